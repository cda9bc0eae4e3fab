package dalravia.Database;

import dalravia.DbFrame;
import dalravia.DbaInfoPane;
import dalravia.LoginDlg;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The database's page (root node): its name, directory, the login user and the server's system
 * information (SYSTEM.SYSINFO rows of the System_Info group, named as the status monitor names
 * them).
 */
public class DatabaseInfo extends DbaInfoPane {

	public DatabaseInfo() {
		super("database.info", "Database");
		addInfo("Database_Name", DbFrame.conn_DatabaseConnection.dbname);
		addInfo("Database_Directory", DbFrame.conn_DatabaseConnection.getDBDir());
		addInfo("Login_User", LoginDlg.loginUserName);
		// Runs after the three fixed rows, so the system rows are listed after them.
		getSystemInfo();
	}

	private void getSystemInfo() {
		DBAResourceBundle monitorRes = new DBAResourceBundle("jdbaproperties.dalravia.MonitorRes", LocaleManager.getLocale());
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			rs = stmt.executeQuery("SELECT ID, INFO, VALUE FROM SYSTEM.SYSINFO ORDER BY ID");
			while (rs.next()) {
				// The second character of the ID picks the status group; 8 is System_Info.
				if (rs.getString(1).charAt(1) == '8') {
					String value = rs.getString(3);
					// The trimmed INFO name is the key into MonitorRes, so each row carries the
					// monitor's label.
					infoModel.addValue(new Object[] {monitorRes.getString(rs.getString(2).trim()),
						(value == null) ? "" : GuiUt.rightTrim(value)});
				}
			}
			rs.close();
			stmt.close();
		} catch (SQLException sqle) {
			// Rows added before the error stay on the page.
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
	}
}
