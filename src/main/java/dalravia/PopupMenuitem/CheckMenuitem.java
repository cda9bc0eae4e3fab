/*
 * Menu item that runs one of five CHECK statements, picked by its type constant, after a
 * confirmation dialog. The type indexes titles, msgs and successfulstrs, so the constants 0 to 4
 * must match the order of those arrays. On OK it builds the SQL, runs it on the frame's shared
 * connection under a wait cursor, and reports success or the SQLException.
 */
package dalravia.PopupMenuitem;

import dalravia.DbFrame;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaMenuItem;
import zenvedex.comp.ReflectionAction;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

public class CheckMenuitem extends DbaMenuItem {

	public static final int CHECKDB = 0;
	public static final int CHECKCATALOG = 1;
	public static final int CHECKTABLE = 2;
	public static final int CHECKINDEX = 3;
	public static final int CHECKTABLESPACE = 4;

	private String[] titles = {DbFrame.frame.res.getString("Check_Database"),
								DbFrame.frame.res.getString("Check_Catalog"),
								DbFrame.frame.res.getString("Check_Table"),
								DbFrame.frame.res.getString("Check_Index"),
								DbFrame.frame.res.getString("Check_Tablespace")};

	private String[] successfulstrs = {DbFrame.frame.res.getString("Check_Database_Successful"),
								DbFrame.frame.res.getString("Check_Catalog_Successful"),
								DbFrame.frame.res.getString("Check_Table_Successful"),
								DbFrame.frame.res.getString("Check_Index_Successful"),
								DbFrame.frame.res.getString("Check_Tablespace_Successful")};

	private String[] msgs = {DbFrame.frame.res.getString("Do_you_want_to_check_database"),
								DbFrame.frame.res.getString("Do_you_want_to_check_catalog"),
								DbFrame.frame.res.getString("Do_you_want_to_check_table"),
								DbFrame.frame.res.getString("Do_you_want_to_check_index"),
								DbFrame.frame.res.getString("Do_you_want_to_check_tablespace")};

	/**
	 * Must be one of the CHECK constants; titles[type] in jbInit is its first use as an index.
	 */
	private int type = CHECKDB;
	private String name = null;
	/**
	 * table_owner and table_name are used only for table and index checks; name is used for index
	 * and tablespace checks.
	 */
	private String table_owner = null;
	private String table_name = null;

	public CheckMenuitem(int type,String name, String table_owner, String table_name) {
		super();
		this.type = type;
		this.name = name;
		this.table_owner = table_owner;
		this.table_name = table_name;
		try {
			jbInit();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		setText(titles[type]);
		addActionListener(new ReflectionAction(this,"this_actionPerformed"));
	}

	// Doubles embedded quotes so a name stays inside its quoted identifier
	private static String quoteName(String s) {
		// Returns null for null input; for example, a"b becomes a""b.
		return s == null ? null : s.replace("\"", "\"\"");
	}

	public void this_actionPerformed(ActionEvent e) {
		int reply = GuiUt.showOptionDlg(DbFrame.frame,titles[type],msgs[type]);
		//用户没有选择确定，退出
		if(reply != JOptionPane.OK_OPTION) {
			return;
		}
		String query =  null;
		switch(type) {
			case CHECKCATALOG:
				query = "CHECK CATALOG";
				break;
			case CHECKTABLE:
				query = "CHECK TABLE \"" + quoteName(table_owner) + "\".\"" + quoteName(table_name) + "\"";
				break;
			case CHECKINDEX:
				query = "CHECK INDEX \"" + quoteName(table_owner) + "\".\"" + quoteName(table_name) + "\".\"" + quoteName(name) + "\"";
				break;
			case CHECKTABLESPACE:
				query = "CHECK TABLESPACE \"" + quoteName(name) + "\"";
				break;
			default:
				query = "CHECK DB";
				break;
		}

		// The cursor is reset after the try block, whether the statement succeeded or raised
		// SQLException.
		DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		Statement stmt = null;
		try {
			Connection conn = DbFrame.conn_DatabaseConnection.getDbConnection();
			stmt = conn.createStatement();
			stmt.execute(query);
			// Closed here on success; on SQLException the catch block closes it instead.
			stmt.close();
			GuiUt.showInformationDlg(DbFrame.frame,successfulstrs[type]);
		}catch(SQLException sqle) {
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame,null,sqle);
		}
		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}
}
