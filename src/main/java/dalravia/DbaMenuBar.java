/*
 * Builds the tool's menu bar, a File menu with Exit and a Help menu with one item, and turns a
 * create-object code into the wizard dialog for that kind. Every part reads DbFrame.frame, its res
 * bundle and its mainHB help broker, so the frame's constructor must have run before this bar is
 * built. CreateObjectChoice picks the wizard by code, and for most kinds also by platform. It
 * centres the dialog over the frame and shows it. DbFrame.setHelpMenuitem later changes the help
 * ID of Help_Menuitem as the shown panel changes.
 */
package dalravia;

import wizard.acl.CreateAclWizardDlg;
import wizard.async.Wizard_async;
import wizard.command.CreateStoredCommandDlg;
import wizard.databaselink.CreateDatabaseLinkDlg;
import wizard.domain.Wizard_domain;
import wizard.group.Wizard_group;
import wizard.idx.Wizard_idx;
import wizard.ivftidx.IVFTidxWizardDlg;
import wizard.jarfile.AddJarfileWizardDlg;
import wizard.procedure.CreateStoredProcedureDlg;
import wizard.schedule.Wizard_schedule;
import wizard.schema.CreateSchemaWizardDlg;
import wizard.sync.Wizard_sync;
import wizard.synonym.CreateSynonymDlg;
import wizard.table.Wizard_fk_ctw;
import wizard.table.Wizard_tb;
import wizard.tablespace.Wizard_ts;
import wizard.tidx.TidxWizardDlg;
import wizard.trigger.Wizard_trg;
import wizard.user.Wizard_user;
import wizard.view.Wizard_view;

import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.help.CSH;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Menu bar of the administration tool (DbFrame.frame.menubar). CreateObjectChoice opens the
 * create wizard of an object kind; the codes are those of CreateObjectListNode.
 */
public class DbaMenuBar extends JMenuBar {

	/**
	 * These codes are the switch cases of CreateObjectChoice, and DbaObjectList passes one as its
	 * createCode. There is no code 17, so that value reaches the default branch like any other
	 * unlisted value.
	 */
	public static final int TABLESPACE = 0;
	public static final int TABLE = 1;
	public static final int FOREIGNKEY = 2;
	public static final int INDEX = 3;
	public static final int TEXTINDEX = 4;
	public static final int TRIGGER = 5;
	public static final int VIEW = 6;
	public static final int USER = 7;
	public static final int GROUP = 8;
	public static final int DOMAIN = 9;
	public static final int SYNONYM = 10;
	public static final int SCHEDULE = 11;
	public static final int SYNC = 12;
	public static final int ASYNC = 13;
	public static final int COMMAND = 14;
	public static final int PROCEDURE = 15;
	public static final int DATABASELINK = 16;
	public static final int IVFTEXTINDEX = 18;
	public static final int SCHEMA = 19;
	public static final int ACL = 20;
	public static final int ADDJARS = 21;

	/**
	 * Package-private so that DbFrame.setHelpMenuitem can reach it. It is created at declaration,
	 * so it exists before jbInit sets its text.
	 */
	JMenuItem Help_Menuitem = new JMenuItem();

	public DbaMenuBar() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads DbFrame.frame.res for every label, so a locale change only shows in menus built after
	 * it.
	 */
	private void jbInit() throws Exception {
		JMenu File_Menu = new JMenu(DbFrame.frame.res.getString("File"));
		JMenuItem Exit_Menuitem = new JMenuItem(DbFrame.frame.res.getString("Exit"));
		// The handler is named by a string, so Exit_Menuitem_actionPerformed must keep exactly
		// that name.
		Exit_Menuitem.addActionListener(new ReflectionAction(this, "Exit_Menuitem_actionPerformed"));
		File_Menu.add(Exit_Menuitem);

		JMenu Help_Menu = new JMenu(DbFrame.frame.res.getString("Help"));
		Help_Menuitem.setText(DbFrame.frame.res.getString("Help"));
		// Opens the help page of what is shown now; without a help set it stays disabled.
		if (DbFrame.frame.mainHB == null) {
			Help_Menuitem.setEnabled(false);
		} else {
			CSH.setHelpIDString(Help_Menuitem, "home");
			// DisplayHelpFromSource reads the help ID of the clicked item when it is clicked.
			// "home" therefore applies only until DbFrame.setHelpMenuitem sets a panel's ID.
			Help_Menuitem.addActionListener(new CSH.DisplayHelpFromSource(DbFrame.frame.mainHB));
		}
		Help_Menu.add(Help_Menuitem);

		add(File_Menu);
		add(Help_Menu);
	}

	public void Exit_Menuitem_actionPerformed(ActionEvent e) {
		// exitTool disconnects, disposes the frame and calls System.exit, so this never returns.
		DbFrame.frame.exitTool();
	}

	/**
	 * Opens the create wizard of the kind and returns when it is closed.
	 */
	public void CreateObjectChoice(int choice) {
		// A null owner and name mean no table is chosen, and the wizards that take a table get
		// nulls.
		CreateObjectChoice(choice, null, null);
	}

	/**
	 * As CreateObjectChoice(int), with the table the new object is for chosen already
	 * (owner and name null: none).
	 */
	public void CreateObjectChoice(int choice, String owner, String name) {
		// Only the default branch and the FOREIGNKEY branch leave dlg null, and both return before
		// it is used.
		JDialog dlg = null;
		switch (choice) {
		case TABLESPACE:
			// On Windows the one-argument constructor is used; elsewhere the title "" and true are
			// passed. For example, on Linux TABLESPACE builds Wizard_ts(frame, "", true).
			if (DbFrame.isWindows) {
				dlg = new Wizard_ts(DbFrame.frame);
			} else {
				dlg = new Wizard_ts(DbFrame.frame, "", true);
			}
			dlg.setModal(true);
			break;
		case TRIGGER:
			// from a table's trigger list, with that table chosen already
			if (DbFrame.isWindows) {
				dlg = new Wizard_trg(DbFrame.frame, owner, name);
			} else {
				dlg = new Wizard_trg(DbFrame.frame, "", true, owner, name);
			}
			dlg.setModal(true);
			break;
		case INDEX:
			// INDEX is chosen by name, not by platform. An owner given with a null name still
			// opens the wizard with no table.
			if (name != null) {
				dlg = new Wizard_idx(DbFrame.frame, owner, name);
			} else {
				dlg = new Wizard_idx(DbFrame.frame);
			}
			dlg.setModal(true);
			break;
		case TABLE:
			if (DbFrame.isWindows) {
				dlg = new Wizard_tb(DbFrame.frame);
			} else {
				dlg = new Wizard_tb(DbFrame.frame, "", true);
			}
			dlg.setModal(true);
			break;
		case FOREIGNKEY:
			// The foreign-key wizard on an existing table; with none given it asks which first.
			dlg = Wizard_fk_ctw.forTable(DbFrame.frame, owner, name);
			// forTable may return null, and then nothing is shown.
			if (dlg == null) {
				return;
			}
			break;
		case VIEW:
			if (DbFrame.isWindows) {
				dlg = new Wizard_view(DbFrame.frame);
			} else {
				dlg = new Wizard_view(DbFrame.frame, "", true);
			}
			dlg.setModal(true);
			break;
		case USER:
			if (DbFrame.isWindows) {
				dlg = new Wizard_user(DbFrame.frame);
			} else {
				dlg = new Wizard_user(DbFrame.frame, "", true);
			}
			dlg.setModal(true);
			break;
		case GROUP:
			if (DbFrame.isWindows) {
				dlg = new Wizard_group(DbFrame.frame);
			} else {
				dlg = new Wizard_group(DbFrame.frame, "", true);
			}
			dlg.setModal(true);
			break;
		case DOMAIN:
			if (DbFrame.isWindows) {
				dlg = new Wizard_domain(DbFrame.frame);
			} else {
				dlg = new Wizard_domain(DbFrame.frame, "", true);
			}
			dlg.setModal(true);
			break;
		case SCHEDULE:
			if (DbFrame.isWindows) {
				dlg = new Wizard_schedule(DbFrame.frame);
			} else {
				dlg = new Wizard_schedule(DbFrame.frame, "", true);
			}
			dlg.setModal(true);
			break;
		case SYNC:
			// from a table's replication list, with that table chosen already
			if (DbFrame.isWindows) {
				dlg = new Wizard_sync(DbFrame.frame, owner, name);
			} else {
				dlg = new Wizard_sync(DbFrame.frame, "", true, owner, name);
			}
			dlg.setModal(true);
			break;
		case ASYNC:
			// from a table's replication list, with that table chosen already
			if (DbFrame.isWindows) {
				dlg = new Wizard_async(DbFrame.frame, owner, name);
			} else {
				dlg = new Wizard_async(DbFrame.frame, "", true, owner, name);
			}
			dlg.setModal(true);
			break;
		case TEXTINDEX:
			// These kinds get true in the constructor and no setModal call here.
			dlg = new TidxWizardDlg(DbFrame.frame, true);
			break;
		case IVFTEXTINDEX:
			dlg = new IVFTidxWizardDlg(DbFrame.frame, true);
			break;
		case DATABASELINK:
			if (DbFrame.isWindows) {
				dlg = new CreateDatabaseLinkDlg(DbFrame.frame);
			} else {
				dlg = new CreateDatabaseLinkDlg(DbFrame.frame, "", true);
			}
			break;
		case SYNONYM:
			if (DbFrame.isWindows) {
				dlg = new CreateSynonymDlg(DbFrame.frame);
			} else {
				dlg = new CreateSynonymDlg(DbFrame.frame, "", true);
			}
			break;
		case COMMAND:
			if (DbFrame.isWindows) {
				dlg = new CreateStoredCommandDlg(DbFrame.frame);
			} else {
				dlg = new CreateStoredCommandDlg(DbFrame.frame, "", true);
			}
			break;
		case PROCEDURE:
			if (DbFrame.isWindows) {
				dlg = new CreateStoredProcedureDlg(DbFrame.frame);
			} else {
				dlg = new CreateStoredProcedureDlg(DbFrame.frame, "", true);
			}
			break;
		case SCHEMA:
			dlg = new CreateSchemaWizardDlg(DbFrame.frame, true);
			break;
		case ACL:
			dlg = new CreateAclWizardDlg(DbFrame.frame, true);
			break;
		case ADDJARS:
			dlg = new AddJarfileWizardDlg(DbFrame.frame, true);
			break;
		default:
			// A cancelled choice, and kinds whose wizard is not here.
			return;
		}
		// The dialog is centred over the main frame before it is shown.
		GuiUt.setCenterLocation(DbFrame.frame, dlg);
		// For a modal dialog this blocks until the wizard closes, so DbaObjectList.afterChange
		// rereads the list only after the create is finished.
		dlg.show();
	}
}
