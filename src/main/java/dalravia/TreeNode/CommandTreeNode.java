/*
 * Tree node for one stored command, identified by module, owner and name, with owner and name
 * right-trimmed. Selecting it shows an information line in the status bar and opens a
 * StoredCommandInfo panel built from the stored fields and parameter count; refresh simply repeats
 * that display. The icon is loaded on first request and then shared by every instance through a
 * static field.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;
import dalravia.StoredCommand.StoredCommandInfo;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

public class CommandTreeNode extends DBATreeNode{

	private String modulename, owner, name;
	private int num_parm;
	private static ImageIcon icon=null;
	private String toString = null;
    
	public CommandTreeNode(String modulename, String owner,
						   String name, int num_parm){
		this.modulename = modulename;
		this.owner = GuiUt.rightTrim(owner);
		this.name = GuiUt.rightTrim(name);
		this.num_parm = num_parm;
		// The label is fixed at construction and leaves out the module: owner "SYS  " and name
		// "CMD" give "SYS.CMD".
		toString = this.owner + "." + this.name;
	}
    
	public String getHelpID(){
		return "storedcommand.info";
	}
    
	public String toString(){
		return toString;
	}

	public ImageIcon getImageIcon(){
		if(icon == null)
			icon = DBAImageResource.getResource(getClass(),
												"/jdbaimages/single_stored_command.gif");
		return icon;
	}
    
	public void displayObject(){
        DBAResourceBundle res = DbFrame.frame.getResourceBundle();
        DbFrame.frame.setStatusDisc(
		                    GuiUt.mapStringForProperty(
							  res.getString("Information_about"),
							  modulename + "." + owner + "." + name));
		DbFrame.frame.setContentPanel( new StoredCommandInfo(modulename, owner, name, num_parm));
	}
    
	public void displayMenu(MouseEvent e){
		List_Popupmenu popup = new List_Popupmenu(this);
		popup.show(e.getComponent(), e.getX(), e.getY());
	}
    
	public void localeChanged(LocaleChangeEvent e){}
    
    /**
     * Only owner and name are compared, ignoring case; the module and third argument play no part.
     * The stored values are trimmed but the arguments are not, so "SYS " does not match a stored
     * "SYS".
     */
    public boolean isFound(String owner, String name, String dummy){
		if(this.owner.equalsIgnoreCase(owner) && 
		   this.name.equalsIgnoreCase(name))
			return true;
		else
			return false;
	}

    public void refresh(){
		displayObject();
	}
    
    public String getOwner(){
		return owner;
	}
	public String getName(){
		return name;
	}
    
}
