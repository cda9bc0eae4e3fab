package dalravia;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;

import dbmaker.sql.JdbcOdbcConnection;

import java.awt.Component;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * The administration tool's connection to its database (DbFrame.conn_DatabaseConnection), with
 * the statement helpers and name lists its screens and wizards use.
 */
public class DatabaseConnection {
	private Connection dbconn = null;

	static String dbLoginStr = "jdbc:dbmaker:";
	static String dbDriverName = "dbmaker.sql.JdbcOdbcDriver";

	public String dbname = "";
	String username = "";
	String dbdir = "";
	Float fileversion;
	Float version;
	public boolean isDBA = false;
	public boolean isResource = false;
	/**
	 * The server checks the password of every login, so users, groups and access lists can be
	 * created.
	 */
	public boolean isSecure = true;
	public boolean result = false;
	private Component dlg = null;

	public DatabaseConnection(String dbname, String username, String password, Component dlg) {
		this.dlg = dlg;
		try {
			this.dbname = dbname;
			this.username = username;
			Class.forName(dbDriverName);
			JdmConfig config = new JdmConfig();
			// As in the monitor: a terminal-server database is opened in single-user mode, any
			// other one as a client of its running server.
			if (config.isTerminalServer(dbname)) {
				System.setProperty("DM_DRIVER_MODE", "SINGLE_USER");
			} else {
				System.setProperty("DM_DRIVER_MODE", "CLIENT_SERVER");
			}
			System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
			dbconn = DriverManager.getConnection(dbLoginStr + dbname, username, password);
			// Each statement commits on its own, so executeMultiSQL leaves the statements before a
			// failure committed.
			dbconn.setAutoCommit(true);
			((JdbcOdbcConnection)dbconn).setOption(1126, 2);

			// If either query throws, the SQLException branch runs and result stays false.
			getAuthority();
			getVersion();
			result = true;
		} catch (SQLException sqle) {
			GuiUt.showSQLException(dlg, null, sqle);
			result = false;
		} catch (ClassNotFoundException ex) {
			// A missing driver is only printed; result stays false and dbconn stays null.
			System.out.println(ex.getMessage());
		}
	}

	/**
	 * Reads the DBA and RESOURCE flags of the login user.
	 */
	private void getAuthority() throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = dbconn.prepareStatement("select DBA, RESOURCE from SYSTEM.SYSAUTHUSER where USER_NAME = ?");
			stmt.setString(1, username);
			rs = stmt.executeQuery();
			// A user with no row keeps both flags false.
			if (rs.next()) {
				// A flag counts only when it is exactly 1.
				isDBA = rs.getShort(1) == 1;
				isResource = rs.getShort(2) == 1;
			}
		} finally {
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
	}

	private void getVersion() throws SQLException {
		Statement stmt = null;
		ResultSet rs = null;
		try {
			// The configured directory is kept as dbdir when the version is below 3.6 or cannot be
			// read.
			dbdir = JdmConfig.getDBDir(dbname);

			stmt = dbconn.createStatement();
			// ORDER BY ID puts the VERSION row before the FILE_VERSION row.
			rs = stmt.executeQuery("select VALUE from SYSTEM.SYSINFO WHERE INFO in ('FILE_VERSION', 'VERSION') ORDER BY ID");
			if (rs.next()) {
				// If no row comes back, version stays null, and the 3.6 test below treats that as
				// an older server.
				version = new Float(rs.getString(1));
			}
			if (rs.next()) {
				fileversion = new Float(rs.getString(1));
			}
			rs.close();
			if (version != null && version.floatValue() >= 3.6F) {
				// From version 3.6 on, the directory reported by the server replaces the one taken
				// from the configuration file.
				rs = stmt.executeQuery("SELECT GETSYSINFO('DBDIR') FROM SYSTEM.SYSINFO");
				if (rs.next()) {
					dbdir = rs.getString(1);
					// A null reply leaves dbdir null.
					if (dbdir != null) {
						dbdir = dbdir.trim();
					}
				}
				rs.close();
			}
		} finally {
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
	}

	public Connection getDbConnection() {
		return dbconn;
	}

	public String getDBDir() {
		return dbdir;
	}

	/**
	 * @return true when the database runs on this machine: its dmconfig.ini section names no
	 * server address, or an address of this machine.
	 */
	public boolean isLocalHost() {
		JdmConfig config = new JdmConfig();
		String address = null;
		if (config.fileOpen("dmconfig.ini", dbname, "r") == 0) {
			address = (String)config.getPara("DB_SVADR", 4096);
			config.fileClose();
		}
		// No address, or only blanks, means the server runs here.
		if (address == null || address.trim().length() == 0) {
			return true;
		}
		try {
			InetAddress inet = InetAddress.getByName(address.trim());
			return inet.isLoopbackAddress() || NetworkInterface.getByInetAddress(inet) != null;
		} catch (IOException e) {
			// A name that cannot be resolved counts as remote.
			return false;
		}
	}

	public boolean isFileVersionLater35() {
		// Strictly above 3.5, so file version 3.5 itself gives false, and so does an unknown file
		// version.
		return fileversion != null && fileversion.floatValue() > 3.5F;
	}

	public boolean disconnect() {
		try {
			if (dbconn != null) {
				dbconn.close();
			}
			return true;
		} catch (SQLException sqle) {
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
			return false;
		}
	}

	/**
	 * @return the user tables as TableNameObject, ordered by owner and name.
	 */
	public Vector getTableNames() {
		return getNames("select TABLE_OWNER, TABLE_NAME from SYSTEM.SYSTABLE "
			+ "where TABLE_TYPE = 'TABLE' ORDER BY TABLE_OWNER, TABLE_NAME", true);
	}

	/**
	 * @return the user names; element 0 is an empty entry, standing for "no user".
	 */
	public Vector getUserNames() {
		Vector v = getNames("SELECT USER_NAME from SYSTEM.SYSAUTHUSER ORDER BY USER_NAME", false);
		// Index 0 shifts every name by one, so list positions are one more than rows of the query.
		v.insertElementAt("", 0);
		return v;
	}

	/**
	 * @return the text converters a long or LOB domain can use; element 0 is an empty entry,
	 * standing for "none".
	 */
	public Vector getTextConverterName() {
		Vector v = getNames("SELECT CONVERTER_NAME from SYSTEM.SYSCONVERTER ORDER BY CONVERTER_NAME", false);
		v.insertElementAt("", 0);
		return v;
	}

	/**
	 * On an error the names read so far are returned; the vector is never null.
	 */
	private Vector getNames(String query, boolean isTable) {
		Vector v = new Vector();
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = dbconn.createStatement();
			rs = stmt.executeQuery(query);
			while (rs.next()) {
				if (isTable) {
					v.addElement(new TableNameObject(rs.getString(1), rs.getString(2)));
				} else {
					// Plain names are right-trimmed; table owner and name are passed as read.
					v.addElement(GuiUt.rightTrim(rs.getString(1)));
				}
			}
		} catch (SQLException sqle) {
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
		// Closed on both paths, after success or after the error is shown.
		DbaObject.close(rs);
		DbaObject.close(stmt);
		return v;
	}

	/**
	 * Asks, then drops the table.
	 * @return true when the table was dropped.
	 */
	public boolean dropTable(String owner, String name) {
		// The prompt shows owner.name as given; the statement quotes each part through
		// getIDString.
		return dropObject("Drop_Table", "Do_you_want_to_drop_table", owner + "." + name,
			"DROP TABLE " + GuiUt.getIDString(owner) + "." + GuiUt.getIDString(name));
	}

	public boolean dropUser(String name) {
		return dropObject("Drop_User", "Do_you_want_to_drop_user", name,
			"DROP USER " + GuiUt.getIDString(name));
	}

	public boolean dropGroup(String name) {
		return dropObject("Drop_Group", "Do_you_want_to_drop_group", name,
			"DROP GROUP " + GuiUt.getIDString(name));
	}

	/**
	 * Asks (title and prompt are ToolRes keys; the prompt is followed by name), then runs query.
	 * @return true when the object was dropped.
	 */
	public boolean dropObject(String title, String prompt, String name, String query) {
		int reply = GuiUt.showOptionDlg(DbFrame.frame, DbFrame.frame.res.getString(title),
			GuiUt.mapStringForProperty(DbFrame.frame.res.getString(prompt), name) + " ?");
		// Any answer but Yes, including closing the box, drops nothing.
		if (reply != JOptionPane.YES_OPTION) {
			return false;
		}
		return executeSQL(query);
	}

	/**
	 * Runs one statement on the tool's connection; an error is shown over the frame.
	 * @return true on success.
	 */
	public static boolean executeSQL(String sql) {
		return executeSQL(DbFrame.frame, sql);
	}

	/**
	 * @param parent the window an error is shown over.
	 */
	public static boolean executeSQL(Component parent, String sql) {
		Statement stmt = null;
		try {
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			stmt.execute(sql);
			stmt.close();
			return true;
		} catch (SQLException sqle) {
			// The statement is closed before the error is shown; execution stops at the first
			// failure.
			DbaObject.close(stmt);
			GuiUt.showSQLException(parent, null, sqle);
			return false;
		}
	}

	/**
	 * The wizards' form; every caller passes false for the third argument, and nothing here
	 * depends on it.
	 */
	public static boolean executeSQL(Component parent, String sql, boolean flag) {
		return executeSQL(parent, sql);
	}

	/**
	 * Runs statements joined by ";\n" one after the other, stopping at the first that fails.
	 */
	public static boolean executeMultiSQL(String sqls) {
		// Only a semicolon followed directly by '\n' separates statements, so "a;\nb;" gives "a"
		// and "b;".
		String[] statements = sqls.split(";\n");
		for (int i = 0; i < statements.length; i++) {
			// Blank pieces between separators are skipped rather than sent to the server.
			if (statements[i].trim().length() == 0) {
				continue;
			}
			if (!executeSQL(statements[i])) {
				// The statements before the failing one stay committed, because autocommit is on.
				return false;
			}
		}
		return true;
	}
}
