/*
 * Root node for one database, labelled with the localized word for database and the database name.
 * It registers itself for locale changes so the label follows the current bundle. Selecting it
 * shows a DatabaseInfo panel, and refresh rebuilds the whole tree through the frame's tree panel
 * before redisplaying.
 */
package dalravia.TreeNode;

import dalravia.Database.DatabaseInfo;
import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;

import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

/**
 * This nodeobject is root node
 * of tree.
 * @see DBATreeNode
 */
public class RootTreeNode extends DBATreeNode {

	/**
	 * Read during construction, so DbFrame.frame must be set up before the root is created.
	 */
	private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
	private String dbname = "";
	private ImageIcon icon = DBAImageResource.getResource(
		getClass(), "/jdbaimages/database.gif");

	private boolean isFreeze = false;

	private String toString;

    public RootTreeNode(String name) {
		dbname = name;
		toString = res.getString("Database") + " ("
								+ dbname + ")";
		// Registration keeps the node referenced by the locale manager for as long as that manager
		// holds its listeners.
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
	}

	public String getHelpID(){
        return "home";
	}

	public void localeChanged(LocaleChangeEvent e){
		res = DbFrame.frame.getResourceBundle();
		toString = res.getString("Database") + " ("
								+ dbname + ")";
	}

    public String toString(){
		return toString;
	}

	public ImageIcon getImageIcon(){
		return icon;
	}

	public void displayObject(){
		DatabaseInfo databaseInfo1 = new DatabaseInfo();
		DbFrame.frame.setContentPanel(databaseInfo1);
	}

	public void displayMenu(MouseEvent e){
		List_Popupmenu popup = new List_Popupmenu(this);
		popup.show(e.getComponent(),e.getX(),e.getY());
	}

	/**
	 * The whole tree is rebuilt first, then the panel is recreated.
	 */
	public void refresh(){
		DbFrame.frame.treePanel.refreshTree();
		displayObject();
	}

}
