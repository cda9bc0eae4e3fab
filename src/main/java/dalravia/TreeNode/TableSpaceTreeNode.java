/*
 * Tree node for one tablespace, keyed by its right-trimmed name. Selecting it puts an information
 * line in the status bar and opens a TableSpaceInfo panel; refresh repeats that display. The icon
 * is loaded once on first request and then shared by every instance.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;
import dalravia.Tablespace.TableSpaceInfo;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

public class TableSpaceTreeNode extends DBATreeNode{

	/**
	 * Public and not final, so a change here also changes the label, lookups and the panel shown
	 * next.
	 */
	public String name;
	private static ImageIcon icon=null;

	public TableSpaceTreeNode(String tablespace_name){
		name = GuiUt.rightTrim(tablespace_name);
	}

	public String getHelpID(){
       return "tablespace.info";      
	}

	public String toString(){
		return name;
	}
	
	public String getTableSpaceName(){
		return name;
	}
	
	public ImageIcon getImageIcon(){
		if(icon == null)
			icon = DBAImageResource.getResource(getClass(),
												"/jdbaimages/single_tablespace.gif");
		return icon;
	}

	public void displayObject(){

        DBAResourceBundle res = DbFrame.frame.getResourceBundle();
        DbFrame.frame.setStatusDisc(
		  GuiUt.mapStringForProperty(res.getString("Information_about"), name));
		DbFrame.frame.setContentPanel(new TableSpaceInfo(name));
	}

	public void displayMenu(MouseEvent e){
		List_Popupmenu popup = new List_Popupmenu(this);
		popup.show(e.getComponent(),e.getX(),e.getY());
	}

	public void localeChanged(LocaleChangeEvent e){}

	/**
	 * Only the first argument is compared with the name, ignoring case; the other two are ignored.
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

}
