/*
 * Tree node for one group, keyed by its right-trimmed name. Selecting it puts an information line
 * in the status bar and opens a GroupInfo panel; refresh repeats that display. The icon is loaded
 * once on first request and shared by all instances.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Group.GroupInfo;
import dalravia.Popupmenu.List_Popupmenu;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

/**
 * This nodeobject displays information
 * of each group.
 * @see GroupInfo
 * @see DBATreeNode
 */
public class GroupTreeNode extends DBATreeNode {

	private String name;
	private static ImageIcon icon=null;

	public GroupTreeNode(String name){
		// The name serves as both label and lookup key, so trailing blanks from the source are
		// removed here.
		this.name = GuiUt.rightTrim(name);
	}

	public String getHelpID(){
		return "group.info";
	}

	public String toString(){
		return name;
	}

	public ImageIcon getImageIcon(){
		if(icon == null)
			icon = DBAImageResource.getResource(getClass(),
												"/jdbaimages/single_group.gif");
		return icon;
	}

	public void displayObject(){

		DBAResourceBundle res = DbFrame.frame.getResourceBundle();
		DbFrame.frame.setStatusDisc(
					GuiUt.mapStringForProperty(
						res.getString("Information_about"), name));
		DbFrame.frame.setContentPanel(new GroupInfo(name));
	}

	public void displayMenu(MouseEvent e){
		List_Popupmenu popup = new List_Popupmenu(this);
		popup.show(e.getComponent(), e.getX(), e.getY());
	}

	public void localeChanged(LocaleChangeEvent e){}

	/**
	 * Only the first argument is used, compared to the name ignoring case; the other two are
	 * ignored.
	 */
	public boolean isFound(String name, String dummy1, String dummy2){
		if(this.name.equalsIgnoreCase(name))
			return true;
		else
			return false;
	}

	public void refresh(){
		displayObject();
	}

	public String getName(){
		return name;
	}

}
