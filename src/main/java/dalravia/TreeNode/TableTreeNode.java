/*
 * Tree node for one table, identified by owner and name, both right-trimmed, with the label cached
 * as "owner.table". Selecting it puts a status message on the frame and shows a TableInfo panel,
 * which is also kept in the public tableInfo field. refresh asks the tree panel to rebuild the
 * table's category subtree and then redisplays the node. The icon is shared by all instances and
 * loaded on first use.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;
import dalravia.Table.TableInfo;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

public class TableTreeNode extends DBATreeNode
{
  private String table_owner = null;
  private String table_name = null;
  private String table_type = null;

  private static ImageIcon icon = null;
  private String toString = null;

  public TableTreeNode(String table_owner, String table_name,
      String table_type)
  {
    // Trailing padding is removed so it neither shows in the label nor breaks the comparisons in
    // isFound.
    this.table_name = GuiUt.rightTrim(table_name);
    this.table_owner = GuiUt.rightTrim(table_owner);
    this.table_type = table_type;

    toString = this.table_owner + "." + this.table_name;
  }

  public void finalize() throws Throwable
  {
    // Also clears the shared static icon, so the next getImageIcon call from any instance loads it
    // again.
    table_owner = table_name = table_type = null;
    icon = null;

    super.finalize();
  }

  public String getHelpID()
  {
    return "table.info";
  }

  /**
   * @return owner and table name in the form owner.table
   */
  public String toString()
  {
    return toString;
  }

  public String getTableType()
  {
    return table_type;
  }

  public String getTableName()
  {
    return table_name;
  }

  public String getTableOwner()
  {
    return table_owner;
  }

  public void displayObject()
  {
    DBAResourceBundle res = DbFrame.frame.getResourceBundle();

    DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(
        res.getString("Information_about"), table_owner + "." + table_name));

    // The new panel replaces any earlier one held in tableInfo.
    DbFrame.frame.setContentPanel(tableInfo = new TableInfo(this));
  }

  public void displayMenu(MouseEvent e)
  {
    List_Popupmenu popup = new List_Popupmenu(this);
    popup.show(e.getComponent(), e.getX(), e.getY());
    popup = null;
  }

  public ImageIcon getImageIcon()
  {
    if (icon == null)
      {
        icon = DBAImageResource.getResource(
            getClass(), "/jdbaimages/single_table.gif");
      }

    return icon;
  }

  // locale
  public void localeChanged(LocaleChangeEvent e)
  {
  }

  public boolean isFound(String owner, String name, String n2)
  {
    // Owner and name are compared case-insensitively; the third argument is ignored.
    if (table_owner.equalsIgnoreCase(owner) 
        && table_name.equalsIgnoreCase(name))
      {
        return true;
      }
      
      return false;
  }

  public void refresh()
  {
    // The subtree is rebuilt before the table's own panel is shown again.
    DbFrame.frame.treePanel.refreshTableSubTree(this);

    displayObject();
  }

  public TableInfo tableInfo = null;
}
