/*
 * Menu item for creating one kind of database object. Its type constant indexes both text, which
 * gives the label, and method, which names the handler bound through ReflectionAction, so the
 * constants and both arrays must stay in the same order. Each handler forwards to
 * menubar.CreateObjectChoice with a code from that method's own numbering, not the constant. For
 * example, TABLE is 8 here but passes 1. Creating a replication first shows a dialog and forwards
 * its choice.
 */
package dalravia.PopupMenuitem;

import dalravia.DbFrame;
import dalravia.LoginDlg;
import dalravia.MenuObject.CreateReplicationDlg;

import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JMenuItem;

//这个类是创建子对象用的。
public class CreateObjectMenuitem extends JMenuItem {

	/**
	 * Positions in the text and method arrays, not the codes passed to CreateObjectChoice.
	 */
	public static final int COMMAND = 0;
	public static final int DATABASELINK = 1;
	public static final int DOMAIN = 2;
	public static final int GROUP = 3;
	public static final int PROCEDURE = 4;
	public static final int REPLICATION = 5;
	public static final int SCHEDULE = 6;
	public static final int SYNONYM = 7;
	public static final int TABLE = 8;
	public static final int TABLESPACE = 9;
	public static final int TRIGGER = 10;
	public static final int USER = 11;
	public static final int VIEW = 12;

	public static final int FOREIGNKEY = 13;
	public static final int INDEX = 14;
	public static final int TEXTINDEX = 15;
	public static final int SYNC = 16;
	public static final int ASYNC = 17;

	public static final int IVFTEXTINDEX = 18;
	public static final int SCHEMA = 19;

	public static final int ACL = 20;
	public static final int ADDJARS = 21;


	private String[] text = {DbFrame.frame.res.getString("Create_Stored_Command"),
						DbFrame.frame.res.getString("Create_Database_Link"),
						DbFrame.frame.res.getString("Create_Domain"),
						DbFrame.frame.res.getString("Create_Group"),
						DbFrame.frame.res.getString("Create_Stored_Procedure"),
						DbFrame.frame.res.getString("Create_Replication"),
						DbFrame.frame.res.getString("Create_Schedule"),
						DbFrame.frame.res.getString("Create_Synonym"),
						DbFrame.frame.res.getString("Create_Table"),
						DbFrame.frame.res.getString("Create_Tablespace"),
						DbFrame.frame.res.getString("Create_Trigger"),
						DbFrame.frame.res.getString("Create_User"),
						DbFrame.frame.res.getString("Create_View"),
						DbFrame.frame.res.getString("Create_Foreign_Key"),
						DbFrame.frame.res.getString("Create_Index"),
						DbFrame.frame.res.getString("Create_Text_Index"),
						DbFrame.frame.res.getString("Create_Sync_Replication"),
						DbFrame.frame.res.getString("Create_Async_Replication"),
						DbFrame.frame.res.getString("Create_Ivf_Text_Index"),
						DbFrame.frame.res.getString("Create_Schema"),
						DbFrame.frame.res.getString("Create_Acl"),
						DbFrame.frame.res.getString("Create_Add_Jar")};

	/**
	 * ReflectionAction binds each handler below by this name, so renaming a handler means changing
	 * its string here.
	 */
	private String[]  method = {"Create_Stored_Command_actionPerformed",
						"Create_Database_Link_actionPerformed",
						"Create_Domain_actionPerformed",
						"Create_Group_actionPerformed",
						"Create_Stored_Procedure_actionPerformed",
						"Create_Replication_actionPerformed",
						"Create_Schedule_actionPerformed",
						"Create_Synonym_actionPerformed",
						"Create_Table_actionPerformed",
						"Create_Tablespace_actionPerformed",
						"Create_Trigger_actionPerformed",
						"Create_User_actionPerformed",
						"Create_View_actionPerformed",
						"Create_ForeignKey_actionPerformed",
						"Create_Index_actionPerformed",
						"Create_TextIndex_actionPerformed",
						"Create_Sync_actionPerformed",
						"Create_Async_actionPerformed",
						"Create_IvfTextIndex_actionPerformed",
						"Create_Schema_actionPerformed",
						"Create_Acl_actionPerformed",
						"Create_Add_Jar_File_actionPerformed"};

	private int type = COMMAND;

	public CreateObjectMenuitem(int type) {
		super();
		this.type = type;
		setText(text[type]);
		// USER and ACL items stay disabled, with no listener, unless the login name is exactly
		// "SYSADM".
		if((type == USER || type == ACL) && !LoginDlg.loginUserName.equals("SYSADM")) {
			setEnabled(false);
		}else{
			addActionListener(new ReflectionAction(this,method[type]));
		}
	}

	/**
	 * Unlike the other constructor, this one skips the SYSADM check and always attaches the
	 * listener.
	 */
	public CreateObjectMenuitem(int type, Icon icon) {
		super();
		this.type = type;
		setText(text[type]);
		addActionListener(new ReflectionAction(this,method[type]));
		setIcon(icon);
	}

	/**
	 * Codes passed below are: tablespace 0, table 1, foreign key 2, index 3, text index 4, trigger
	 * 5, view 6, user 7, group 8, domain 9, synonym 10, schedule 11, sync 12, async 13, command
	 * 14, procedure 15, link 16. The last four handlers pass 18 to 21, equal to their constants.
	 */
	public void Create_Stored_Command_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(14);
	}

	public void Create_Database_Link_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(16);
	}

	public void Create_Domain_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(9);
	}

	public void Create_Group_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(8);
	}

	public void Create_Stored_Procedure_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(15);
	}

	public void Create_Replication_actionPerformed(ActionEvent e) {
		// On Windows the dialog is built with the frame only; elsewhere an empty string and true
		// are added. In both cases getChoice is read after show returns and passed unchanged as
		// the CreateObjectChoice code.
		CreateReplicationDlg dlg = null;
		if(DbFrame.isWindows) {
			dlg = new CreateReplicationDlg(DbFrame.frame);
		}else {
			dlg = new CreateReplicationDlg(DbFrame.frame,"",true);
		}
		GuiUt.setCenterLocation(DbFrame.frame,dlg);
		dlg.show();
		int choice = dlg.getChoice();
		// Drops the dialog reference and requests a collection before the next creation step
		// opens.
		dlg = null;
		System.gc();
		DbFrame.frame.menubar.CreateObjectChoice(choice);
	}

	public void Create_Schedule_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(11);
	}

	public void Create_Synonym_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(10);
	}

	public void Create_Table_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(1);
	}

	public void Create_Tablespace_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(0);
	}

	public void Create_Trigger_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(5);
	}

	public void Create_User_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(7);
	}

	public void Create_View_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(6);
	}

	public void Create_ForeignKey_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(2);
	}

	public void Create_Index_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(3);
	}

	public void Create_TextIndex_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(4);
	}

	public void Create_Sync_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(12);
	}

	public void Create_Async_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(13);
	}

	public void Create_IvfTextIndex_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(18);
	}

	public void Create_Schema_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(19);
	}

	public void Create_Acl_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(20);
	}

	public void Create_Add_Jar_File_actionPerformed(ActionEvent e) {
		DbFrame.frame.menubar.CreateObjectChoice(21);
	}
}
