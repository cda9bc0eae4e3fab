/*
 * Represents one category of objects that belong to a table (indexes, text indexes, foreign keys,
 * triggers, replications, IVF text indexes) as a child of a table node, with the category chosen
 * by an integer type code. That code indexes three parallel arrays for the label resource key, the
 * help id and the icon, so the constants and the array positions must stay aligned. Owner and
 * table name are copied from the parent node at construction. displayObject builds the list panel
 * for the category and hands it to the main frame, and refresh first rebuilds the trigger or
 * replication subtree before redisplaying.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.ForeignKey.ForeignKeyList;
import dalravia.IVFTextIndex.IVFTextIndexList;
import dalravia.Index.IndexList;
import dalravia.NoInfo;
import dalravia.Popupmenu.List_Popupmenu;
import dalravia.Replication.ReplicationList;
import dalravia.TextIndex.TextIndexList;
import dalravia.Trigger.TriggerList;

import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

public class TableSubTreeNode extends DBATreeNode
{
  /**
   * These codes double as indexes into resources, helpids and icons, so a new category needs an
   * entry at the same position in all three arrays and a case in displayObject.
   */
  public static final int INDEX = 0;
  public static final int TEXT_INDEX = 1;
  public static final int FOREIGN_KEY = 2;
  public static final int TRIGGER = 3;
  public static final int REPLICATION = 4;
  public static final int IVF_TEXT_INDEX = 5;

  /**
   * Resource bundle keys for the node label, looked up with the type code as index.
   */
  private static String[] resources = 
  { "Index", "Text_Index", "Foreign_Key", "Trigger",
      "Replication", "Ivf_Text_Index" };
      
  private static String[] helpids = 
  { "index.list", "textindex.list", "foreignkey.list", "trigger.list",
      "replication.list", "ivftextindex.list" };
      
  /**
   * Shared by every instance and filled on the first getImageIcon call.
   */
  private static ImageIcon[] icons = null;

  /**
   * Taken from the frame when the node is created and replaced in localeChanged.
   */
  private DBAResourceBundle res = DbFrame.frame.getResourceBundle();

  private String table_owner;
  private String table_name;

  private int type = INDEX;

  private String toString = null;

  /**
   * type must lie in 0..5, or resources[type] throws ArrayIndexOutOfBoundsException; parent_node
   * must not be null because its names are read at once.
   */
  public TableSubTreeNode(int type, TableTreeNode parent_node)
  {
    table_name = parent_node.getTableName();
    table_owner = parent_node.getTableOwner();
    
    this.type = type;

    // The label is cached here and only recomputed in localeChanged.
    toString = res.getString(resources[type]);

    // locale
    LocaleManager.getLocaleManager().addLocaleChangeListener(this);
  }

  public String getHelpID()
  {
    // A type outside the array bounds falls back to the generic "home" help id.
    if (type >= 0 && type < helpids.length)
      {

        return helpids[type];
      }
      
      return "home";
  }

  public String toString()
  {
    return toString;
  }

  // locale
  public void localeChanged(LocaleChangeEvent e)
  {
    // The bundle is fetched again because the frame may now hold one for the new locale; for a
    // FOREIGN_KEY node the label is then re-read from "Foreign_Key".
    res = DbFrame.frame.getResourceBundle();
    toString = res.getString(resources[type]);
  }

  public ImageIcon getImageIcon()
  {
    // Icons are created in type order so that icons[type] lines up with the constants above.
    if (icons == null)
      {
        icons = new ImageIcon[]
            {
              DBAImageResource.getResource(
                  getClass(), "/jdbaimages/index.gif"),
              DBAImageResource.getResource(
                  getClass(), "/jdbaimages/text_index.gif"),
              DBAImageResource.getResource(
                  getClass(), "/jdbaimages/foreign_key.gif"),
              DBAImageResource.getResource(
                  getClass(), "/jdbaimages/trigger.gif"),
              DBAImageResource.getResource(
                  getClass(), "/jdbaimages/replication.gif"),
              DBAImageResource.getResource(
                  getClass(), "/jdbaimages/ivf_text_index.gif") };
      }
      
    return icons[type];
  }

  public void displayObject()
  {
    Component info = null;
    // Trigger and replication lists are built from the parent table node, and the other categories
    // from owner and name; an unknown type shows a NoInfo panel.
    switch(type)
      {
        case INDEX:
          info = new IndexList(table_owner, table_name);
          break;
        case TEXT_INDEX:
          info = new TextIndexList(table_owner, table_name);
          break;
        case FOREIGN_KEY:
          info = new ForeignKeyList(table_owner, table_name);
          break;
        case TRIGGER:
          // The cast assumes the node's tree parent is the TableTreeNode it was built for.
          info = new TriggerList((TableTreeNode) this.getParent());
          break;
        case REPLICATION:
          info = new ReplicationList(
              (TableTreeNode) this.getParent(), table_owner, table_name);
          break;
        case IVF_TEXT_INDEX:
          info = new IVFTextIndexList(table_owner, table_name);
          break;
        default:
          info = new NoInfo();
      }
    
    DbFrame.frame.setContentPanel(info);
  }

  public void displayMenu(MouseEvent e)
  {
    List_Popupmenu popup = new List_Popupmenu(this);
    popup.show(e.getComponent(), e.getX(), e.getY());
  }

  public void refresh()
  {
    // Only the trigger and replication subtrees are rebuilt here; other categories are just
    // redisplayed.
    if (type == TRIGGER)
      {
        DbFrame.frame.treePanel.refreshTriggerTree((TableTreeNode) this.getParent());
      }
    else if (type == REPLICATION)
      {
        DbFrame.frame.treePanel.refreshReplicationTree((TableTreeNode) this.getParent());
      }

    // Runs after the subtree rebuild so the panel shows the reloaded data.
    displayObject();
  }

  public int getType()
  {
    return type;
  }

  public String getTableOwner()
  {
    return table_owner;
  }

  public String getTableName()
  {
    return table_name;
  }

  /**
   * type is parsed as a decimal int and compared with this node's code, so "3" matches a TRIGGER
   * node; n1 and n2 are ignored, and a non-numeric string throws NumberFormatException.
   */
  public boolean isFound(String type, String n1, String n2)
  {
    int value = Integer.parseInt(type);
    if (value == this.type)
      return true;
    else
      return false;
  }
}
