/*
 * Menu item that, when chosen, runs the alter-tablespace button handler of the TableSpaceInfo
 * panel currently shown in the frame's content area. It does nothing when another panel is
 * showing.
 */
package dalravia.PopupMenuitem;

import dalravia.DbFrame;
import dalravia.Tablespace.TableSpaceInfo;

import zenvedex.comp.ReflectionAction;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class AlterTablespaceMenuitem extends JMenuItem {

	private String name = null;

	public AlterTablespaceMenuitem(String name) {
		this.name = name;
		setText(DbFrame.frame.res.getString("Alter_Tablespace"));
		try {
			jbInit();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// The listener is bound by method name, so renaming this_actionPerformed means changing
		// this string.
		addActionListener(new ReflectionAction(this,"this_actionPerformed"));
	}

	public void this_actionPerformed(ActionEvent e) {
		Component comp = DbFrame.frame.getContentPanel();
		if(comp instanceof  TableSpaceInfo) {
			TableSpaceInfo tsinfo = (TableSpaceInfo)comp;
			tsinfo.Alter_TS_Button_actionPerformed(null);
		}
	}
}
