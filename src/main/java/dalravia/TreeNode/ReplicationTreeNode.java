/*
 * Tree node for one replication on a table. The constructor trims the names and turns the
 * NUL-separated projected column list into a comma-separated one. Selecting the node shows an
 * information line and opens a ReplicationInfo panel with name, table, columns and type; refresh
 * repeats that display. The icon is loaded once and shared through a static field.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;
import dalravia.Replication.ReplicationInfo;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public class ReplicationTreeNode extends DBATreeNode{

	private String repl_name = null;
	private String table_owner = null;
	private String table_name = null;
	private String type = null;
	private String project_column = "";
	public DefaultMutableTreeNode parent_node = null;

	private static ImageIcon icon=null;
	private String toString = null;
    
	public ReplicationTreeNode(String repl_name,
							   String table_owner,
							   String table_name,
							   String type,
							   String project_column,
							   DefaultMutableTreeNode parent_node){
		this.parent_node = parent_node;
		this.repl_name = GuiUt.rightTrim(repl_name);
		this.table_owner = GuiUt.rightTrim(table_owner);
		this.table_name = GuiUt.rightTrim(table_name);

		// Rebuild the column list as a comma-separated string, splitting on NUL characters
		String str = GuiUt.rightTrim(project_column);
		int index;

		// Pieces are taken from the end back to the start, each added in front of the result, and
		// the remainder is trimmed before the next search. Example "A\0B\0C": NUL at 3 gives "C",
		// then NUL at 1 gives "B,C", then no NUL gives "A,B,C" and the loop stops. An empty input
		// leaves "".
		while(true){
			index = str.lastIndexOf(0);

			// An empty piece still counts as the first, so the next piece is set without a leading
			// comma.
			if(this.project_column.length() == 0)
				this.project_column = str.substring(index+1);
			else
				this.project_column = str.substring(index+1) + "," + this.project_column;

			if(index < 0)
				break;
			else
				str = str.substring(0, index).trim();
		}

		this.type = type;
		// Label shape: name "R1", owner "SCOTT", table "EMP" give "R1 (SCOTT.EMP)".
		toString = this.repl_name + " (" + this.table_owner + "."
			+ this.table_name + ")";
	}

	public String getHelpID(){
		return "replication.info";
	}

	public String toString(){
		return toString;
	}

	public ImageIcon getImageIcon(){
		if(icon == null)
			icon = DBAImageResource.getResource(getClass(),
												"/jdbaimages/single_replication.gif");
		return icon;
	}

	public void displayObject(){

        DBAResourceBundle res = DbFrame.frame.getResourceBundle();
        DbFrame.frame.setStatusDisc(
		  GuiUt.mapStringForProperty(res.getString("Information_about"), repl_name));
		DbFrame.frame.setContentPanel(
								new ReplicationInfo(repl_name, table_owner,
													table_name, project_column,
													type));
	}

	public void displayMenu(MouseEvent e){
		List_Popupmenu popup = new List_Popupmenu(this);
		popup.show(e.getComponent(), e.getX(), e.getY());
	}

	public void localeChanged(LocaleChangeEvent e){}

    /**
     * The argument order is owner, table, replication name, unlike the constructor; all three must
     * match ignoring case.
     */
    public boolean isFound(String table_owner, String table_name, String repl_name){
		if(this.table_owner.equalsIgnoreCase(table_owner) &&
		   this.table_name.equalsIgnoreCase(table_name) &&
		   this.repl_name.equalsIgnoreCase(repl_name))
			return true;
		else
			return false;
	}

	public String getTableOwner(){
		return table_owner;
	}

	public String getTableName(){
		return table_name;
	}

	public String getReplicationName(){
		return repl_name;
	}

    public void refresh(){
		displayObject();
	}
    
}
