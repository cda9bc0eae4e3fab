/*
 * Tree node for one stored procedure, identified by module, owner and name. Selecting it shows an
 * information line built as module.owner.name and opens a StoredProcedureInfo panel; refresh
 * repeats that display. The icon is loaded once on first request and shared through a static
 * field.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;
import dalravia.StoredProcedure.StoredProcedureInfo;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

public class ProcedureTreeNode extends DBATreeNode{

	private String modulename, proc_owner, proc_name;

	private String toString;
	private static ImageIcon icon=null;

    public ProcedureTreeNode( String modulename, String proc_owner, String proc_name ){

		// The module is trimmed on both sides, while owner and name only lose trailing blanks; a
		// null module throws NullPointerException here.
		this.modulename = modulename.trim();
		this.proc_owner = GuiUt.rightTrim(proc_owner);
		this.proc_name = GuiUt.rightTrim(proc_name);
		// The label leaves out the module, so procedures with the same owner and name in different
		// modules show the same text: "APP.PROC".
		toString = this.proc_owner + "." + this.proc_name;
    }

    public String getHelpID(){
        return  "storedprocedure.info" ;
    }

    public String toString(){
        return toString;
    }

	public ImageIcon getImageIcon(){
		if(icon == null)
			icon = DBAImageResource.getResource(getClass(),
												"/jdbaimages/single_stored_procedure.gif");
		return icon;
	}

    public void displayObject(){

        DBAResourceBundle res = DbFrame.frame.getResourceBundle();
        DbFrame.frame.setStatusDisc( 
		        GuiUt.mapStringForProperty(
					res.getString( "Information_about" ),
					modulename + "." + proc_owner + "." + proc_name
				)
		);
        DbFrame.frame.setContentPanel( new StoredProcedureInfo( modulename, proc_owner, proc_name ) );
    }

    public void displayMenu( MouseEvent e ){
	
		List_Popupmenu popup = new List_Popupmenu( this );
		popup.show( e.getComponent(), e.getX(), e.getY() );
    }

    public void localeChanged( LocaleChangeEvent e ){}
    /**
     * All three parts must match ignoring case, so the module does tell such same-labelled nodes
     * apart in a search.
     */
    public boolean isFound( String modulename, String proc_owner, String proc_name ){
	
		if( this.modulename.equalsIgnoreCase( modulename ) &&
			this.proc_owner.equalsIgnoreCase( proc_owner ) &&
			this.proc_name.equalsIgnoreCase(  proc_name  ) )
			return true;
		else
			return false;
	}

    public void refresh(){
        displayObject();
    }

    public String getProcOwner(){
		return proc_owner;
    }
    public String getProcName(){
        return proc_name;
    }
    public String getModuleName(){
		return modulename;
    }
}
