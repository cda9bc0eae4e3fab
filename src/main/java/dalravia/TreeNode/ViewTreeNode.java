/*
 * Tree node for a view, identified by owner and name, which are stored as given without trimming.
 * The label "owner.view" is built on each toString call. Selecting the node sets a status message
 * and shows a ViewInfo panel; refresh just redisplays it. The icon is shared by all instances and
 * loaded on first use.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;
import dalravia.View.ViewInfo;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

public class ViewTreeNode extends DBATreeNode
{
  private String view_owner, view_name;
  private static ImageIcon icon = null;

  public ViewTreeNode(String view_owner, String view_name)
  {
    // Unlike the other nodes, no right-trim is applied, so isFound compares the names exactly as
    // passed, apart from case.
    this.view_owner = view_owner;
    this.view_name = view_name;
  }

  public String getHelpID()
  {
    return "view.info";
  }

  public String getViewOwner()
  {
    return view_owner;
  }

  public String getViewName()
  {
    return view_name;
  }

  public String toString()
  {
    // Rebuilt on every call instead of being cached.
    return (view_owner +"."+ view_name);
  }

  public ImageIcon getImageIcon()
  {
    if (icon == null)
      {
        icon = DBAImageResource.getResource(
            getClass(), "/jdbaimages/single_view.gif");
      }

    return icon;
  }

  public void displayObject()
  {
    DBAResourceBundle res = DbFrame.frame.getResourceBundle();

    DbFrame.frame.setStatusDisc(
        GuiUt.mapStringForProperty(res.getString("Information_about"), 
        view_owner +"."+ view_name));

    DbFrame.frame.setContentPanel(new ViewInfo(view_owner, view_name));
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

  public boolean isFound(String owner, String name, String n2)
  {
    // Owner and view name are compared case-insensitively; the third argument is ignored.
    if (view_owner.equalsIgnoreCase(owner) && view_name.equalsIgnoreCase(name))
      return true;

    return false;
  }

  public void refresh()
  {
    displayObject();
  }
}
