/*
 * Popup menu listing the object kinds that can be created. Each CreateObjectMenuitem is built from
 * an integer code and an icon. The constructor collects the items in a Vector, skipping some
 * according to frame flags and the login user name, then adds them to the menu in that order.
 * Because the flags are read only here, a menu that already exists does not change when they do.
 */
package dalravia.MenuObject;

import dalravia.DbFrame;
import dalravia.LoginDlg;
import dalravia.PopupMenuitem.CreateObjectMenuitem;

import zenvedex.resource.DBAImageResource;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class CreateObjectPopupMenu extends JPopupMenu {

	/** OptionList Object */
	private JList OptionList = new JList();

	public CreateObjectPopupMenu() {
		// The order of the addElement calls is the top-to-bottom order of the menu.
		Vector v = new Vector();

		// The tablespace item needs both the local-host flag and the DBA flag.
		if (DbFrame.frame.isLocalHost && DbFrame.frame.isDBA) {
			v.addElement(new CreateObjectMenuitem(9, DBAImageResource.getResource(
					getClass(), "/jdbaimages/tablespace.gif")));
		}
		v.addElement(new CreateObjectMenuitem(8, DBAImageResource.getResource(getClass(),
				"/jdbaimages/table.gif")));
		v.addElement(new CreateObjectMenuitem(13, DBAImageResource.getResource(getClass(),
				"/jdbaimages/foreign_key.gif")));
		v.addElement(new CreateObjectMenuitem(14, DBAImageResource.getResource(getClass(),
				"/jdbaimages/index.gif")));
		v.addElement(new CreateObjectMenuitem(15, DBAImageResource.getResource(getClass(),
				"/jdbaimages/text_index.gif")));
		v.addElement(new CreateObjectMenuitem(18, DBAImageResource.getResource(
				getClass(), "/jdbaimages/ivf_text_index.gif")));
		v.addElement(new CreateObjectMenuitem(10, DBAImageResource.getResource(getClass(),
				"/jdbaimages/trigger.gif")));
		v.addElement(new CreateObjectMenuitem(12, DBAImageResource.getResource(getClass(),
				"/jdbaimages/view.gif")));
		// Added only when the login name is exactly "SYSADM". Unlike CreateObjectListNode, no
		// secure-connection check is made here.
		if (LoginDlg.loginUserName.equals("SYSADM")) {
			v.addElement(new CreateObjectMenuitem(11, DBAImageResource.getResource(getClass(),
					"/jdbaimages/user.gif")));
		}
		v.addElement(new CreateObjectMenuitem(3, DBAImageResource.getResource(getClass(),
				"/jdbaimages/group.gif")));
		v.addElement(new CreateObjectMenuitem(2, DBAImageResource.getResource(getClass(),
				"/jdbaimages/domain.gif")));
		v.addElement(new CreateObjectMenuitem(7, DBAImageResource.getResource(getClass(),
				"/jdbaimages/synonym.gif")));
		v.addElement(new CreateObjectMenuitem(6, DBAImageResource.getResource(getClass(),
				"/jdbaimages/schedule.gif")));
		 v.addElement(new CreateObjectMenuitem(16,
		 DBAImageResource.getResource(getClass(),"/jdbaimages/replication.gif")));
		 v.addElement(new CreateObjectMenuitem(17,
		 DBAImageResource.getResource(getClass(),"/jdbaimages/replication.gif")));
		v.addElement(new CreateObjectMenuitem(0, DBAImageResource.getResource(
				getClass(), "/jdbaimages/stored_command.gif")));
		v.addElement(new CreateObjectMenuitem(4, DBAImageResource.getResource(
				getClass(), "/jdbaimages/stored_procedure.gif")));
		v.addElement(new CreateObjectMenuitem(21, DBAImageResource.getResource(getClass(),
				"/jdbaimages/jarfile.gif")));
		v.addElement(new CreateObjectMenuitem(1, DBAImageResource.getResource(getClass(),
				"/jdbaimages/database_link.gif")));
		 // The schema item appears for either the resource flag or the DBA flag.
		 if(DbFrame.frame.isResource || DbFrame.frame.isDBA)
		  v.addElement(new CreateObjectMenuitem (19,
		  DBAImageResource.getResource(getClass(),"/jdbaimages/schema.gif")));
		// The same exact "SYSADM" match gates the acl item.
		if (LoginDlg.loginUserName.equals("SYSADM"))
			v.addElement(new CreateObjectMenuitem(20, DBAImageResource.getResource(getClass(),
					"/jdbaimages/acl.gif")));

		int size = v.size();
		// Each element is cast to JMenuItem before it is added, so every CreateObjectMenuitem must
		// be a JMenuItem or this loop throws ClassCastException.
		for (int i = 0; i < size; i++) {
			add((JMenuItem) v.elementAt(i));
		}
	}

}
