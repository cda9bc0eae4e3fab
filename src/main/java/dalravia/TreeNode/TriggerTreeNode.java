/*
 * Tree node for a trigger, identified by table owner, table name and trigger name, all
 * right-trimmed. The three-string constructor labels the node "owner.table.trigger". The
 * constructor taking a parent table node delegates to it and then replaces the label with the
 * trigger name alone. Selecting the node sets a status message and shows a TriggerInfo panel;
 * refresh only redisplays it.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;
import dalravia.Trigger.TriggerInfo;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

public class TriggerTreeNode extends DBATreeNode
{
  private String name;
  private String table_owner, table_name;

  private static ImageIcon icon = null;
  private String toString = null;

  public TriggerTreeNode(String name, TableTreeNode parent_node)
  {
    // Delegating here does the trimming and sets the full label, which the next statement then
    // overwrites.
    this(parent_node.getTableOwner(), parent_node.getTableName(), name);

    // under a table node only the trigger name is shown
    toString = name;
  }

  public TriggerTreeNode(String _table_owner, String _table_name, String _name)
  {
    table_name = GuiUt.rightTrim(_table_name);
    table_owner = GuiUt.rightTrim(_table_owner);

    name = GuiUt.rightTrim(_name);

    // For owner "SYS", table "T1" and trigger "TRG" the label is "SYS.T1.TRG".
    toString = table_owner + "." + table_name + "." + name;
  }

  public String getHelpID()
  {
    return "trigger.info";
  }

  public String getTableOwner()
  {
    return table_owner;
  }

  public String getTableName()
  {
    return table_name;
  }

  public String getTriggerName()
  {
    return name;
  }

  public String toString()
  {
    return toString;
  }

  public ImageIcon getImageIcon()
  {
    if (icon == null)
      {
        icon = DBAImageResource.getResource(
            getClass(), "/jdbaimages/single_trigger.gif");
      }

    return icon;
  }

  public void displayObject()
  {
    DBAResourceBundle res = DbFrame.frame.getResourceBundle();

    // The status text combines the localized word for "Trigger" with the trigger name.
    DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(
        res.getString("Information_about"), 
        res.getString("Trigger") + " " + name));

    DbFrame.frame.setContentPanel(new TriggerInfo(
        name, table_owner, table_name));
  }

  public void displayMenu(MouseEvent e)
  {
    List_Popupmenu popup = new List_Popupmenu(this);
    popup.show(e.getComponent(), e.getX(), e.getY());
  }

  // locale
  public void localeChanged(LocaleChangeEvent e)
  {
  }

  public boolean isFound(String owner, String table, String trigger_name)
  {

    // All three names must match, ignoring case; ("sys", "t1", "trg") matches the node above.
    if (table_owner.equalsIgnoreCase(owner) 
        && table_name.equalsIgnoreCase(table)
        && name.equalsIgnoreCase(trigger_name))
      {
        return true;
      }
      
      return false;
  }

  public void refresh()
  {
    displayObject();
  }
}
