/*
 * Tree node for a database user, identified only by its right-trimmed name, which is also its
 * label. Selecting it sets a status message and shows a UserInfo panel; refresh just redisplays.
 * The icon is shared by all instances and loaded on first use.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;
import dalravia.User.UserInfo;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

public class UserTreeNode extends DBATreeNode
{
  private String name;
  private static ImageIcon icon = null;

  public UserTreeNode(String name)
  {
    // Trimming keeps trailing padding out of the label and out of the isFound comparison.
    this.name = GuiUt.rightTrim(name);
  }

  public String getHelpID()
  {
    return "user.info";
  }

  public String toString()
  {
    return name;
  }

  public ImageIcon getImageIcon()
  {
    if (icon == null)
      {
        icon = DBAImageResource.getResource(
            getClass(), "/jdbaimages/single_user.gif");
      }

    return icon;
  }

  public void displayObject()
  {
    DBAResourceBundle res = DbFrame.frame.getResourceBundle();

    DbFrame.frame.setStatusDisc(
        GuiUt.mapStringForProperty(res.getString("Information_about"), name));

    DbFrame.frame.setContentPanel(new UserInfo(name));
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

  public boolean isFound(String name, String n1, String n2)
  {
    // Case-insensitive match on the user name; n1 and n2 are ignored.
    if (this.name.equalsIgnoreCase(name))
      return true;

    return false;
  }

  public void refresh()
  {
    displayObject();
  }

  public String getName()
  {
    return name;
  }
}
