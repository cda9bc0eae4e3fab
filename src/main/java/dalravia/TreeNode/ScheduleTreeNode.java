/*
 * Tree node for a schedule to one remote database, keyed by its right-trimmed name. Selecting it
 * opens a ScheduleInfo panel for that database, with no status line set; refresh repeats the
 * display. The icon is loaded once on first request and shared by all instances.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;
import dalravia.Schedule.ScheduleInfo;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.resource.DBAImageResource;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

public class ScheduleTreeNode extends DBATreeNode{

	private String remote_db = null;

	private static ImageIcon icon=null;
	private String toString = null;
    
	public ScheduleTreeNode(String remote_db){
		this.remote_db = GuiUt.rightTrim(remote_db);
		// The label is padded with blanks on both sides: "DB2" becomes " to DB2 ".
		toString = " to " + this.remote_db + " ";
	}
    
	public String getHelpID(){
		return "schedule.info";
	}
    
	public String toString(){
		return toString;
	}

	public ImageIcon getImageIcon(){
		if(icon == null)
			icon = DBAImageResource.getResource(getClass(),
												"/jdbaimages/single_schedule.gif");
		return icon;
	}

	public void displayObject(){
		DbFrame.frame.setContentPanel(new ScheduleInfo(remote_db));
	}

	public void displayMenu(MouseEvent e){
		List_Popupmenu popup = new List_Popupmenu(this);
		popup.show(e.getComponent(), e.getX(), e.getY());
	}

	public void localeChanged(LocaleChangeEvent e){}

	/**
	 * Only the first argument is compared with the remote database, ignoring case; the others are
	 * ignored.
	 */
	public boolean isFound(String remote_db, String dummy1, String dummy2){
		if(this.remote_db.equalsIgnoreCase(remote_db))
			return true;
		else
			return false;
	}

    public void refresh(){
		displayObject();
	}
    
    public String getRemoteDB(){
		return remote_db;
	}

}
