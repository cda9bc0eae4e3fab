/*
 * Menu item that opens CreateReplicationDlg and passes the user's choice to
 * menubar.CreateObjectChoice. When it is built with a name, owner and name are given to the dialog
 * and forwarded with the choice. The no-argument constructor gives the form that is not tied to an
 * object.
 */
package dalravia.PopupMenuitem;

import dalravia.DbFrame;
import dalravia.MenuObject.CreateReplicationDlg;

import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;

public class CreateReplicationMenuitem extends JMenuItem {

	private String owner = null;
	private String name = null;
	private DefaultMutableTreeNode node = null;
	public CreateReplicationMenuitem() {
		this(null,null,null);
	}

	public CreateReplicationMenuitem(String owner, String name,DefaultMutableTreeNode node) {
		super();
		this.node = node;
		this.owner = owner;
		this.name = name;
		setText(DbFrame.frame.res.getString("Create_Replication"));
		try {
			jbInit();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		addActionListener(new ReflectionAction(this,"this_actionPerformed"));
	}

	public void this_actionPerformed(ActionEvent e) {
		CreateReplicationDlg dlg = null;
		// Only name decides which form is used; owner is passed along without being checked.
		if(name == null) {
			if(DbFrame.isWindows) {
				dlg = new CreateReplicationDlg(DbFrame.frame);
			}else {
				dlg = new CreateReplicationDlg(DbFrame.frame,"",true);
			}
		}else {
			if(DbFrame.isWindows) {
				dlg = new CreateReplicationDlg(DbFrame.frame,owner,name);
			}else {
				dlg = new CreateReplicationDlg(DbFrame.frame,"",true,owner,name);
			}
		}
		// Whichever constructor was chosen, the dialog is centered on the frame and its choice is
		// read after show returns.
		GuiUt.setCenterLocation(DbFrame.frame,dlg);
		dlg.show();
		int choice = dlg.getChoice();
		dlg = null;
		System.gc();
		// The choice is forwarded with owner and name only when the item was built with a name.
		if(name != null) {
			DbFrame.frame.menubar.CreateObjectChoice(choice,owner,name);
		}else {

			DbFrame.frame.menubar.CreateObjectChoice(choice);
		}
	}
}
