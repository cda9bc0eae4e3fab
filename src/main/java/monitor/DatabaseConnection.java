/*
 * Opens and closes a JDBC connection to a named database through the dbmaker driver. The
 * constructor loads the driver and sets the process-wide DM_DRIVER_MODE and DM_CONNECT_MODE system
 * properties from the database configuration. It then connects with auto-commit on and reports the
 * outcome through MonitorFrame.frame.isConnect. disconnect reads the startDB flag recorded at
 * connect time to choose the disconnect mode before closing. getVersion reads the server's version
 * values and the database directory into fields.
 */
package monitor;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;

import dbmaker.sql.JdbcOdbcConnection;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DatabaseConnection {

    Connection dbconn;
    /**
     * Connection URL prefix; the database name is appended to it when connecting.
     */
    public static String dbLoginStr =
			"jdbc:dbmaker:";

    /**
     * Driver class name for connection
     */
    public static String dbDriverName =
        "dbmaker.sql.JdbcOdbcDriver";

    String dbname = "";
    String username = "";

    String dbdir = "";
    Float fileversion;
    Float version;

    private Component dlg = null; // dialog

    public boolean isIDCAP = true;
	/**
	 * True only when the connect mode was set to START_DB; disconnect then sets TERMINATE_DB
	 * before closing.
	 */
	private boolean startDB = false;

    public DatabaseConnection(String dbname,
							  String username,
							  String password,
							  Component dlg) {
        this.dlg = dlg;
		Statement stmt = null;
		try {
			this.dbname = dbname;
			this.username = username;

			Class.forName(dbDriverName);
			JdmConfig config = new JdmConfig();

			// Terminal-server databases use single-user mode; off Windows START_DB is requested
			// and recorded in startDB, while on Windows only CONNECT_DB is used.
			if (config.isTerminalServer(dbname)) {
				System.out.println("DM_DRIVER_MODE=SINGLE_USER");
				System.setProperty("DM_DRIVER_MODE", "SINGLE_USER");
				if (!GuiUt.isWindows()){
					System.out.println("DM_CONNECT_MODE=START_DB");
					System.setProperty("DM_CONNECT_MODE", "START_DB");					
					startDB = true;
				} else { 
					System.out.println("DM_CONNECT_MODE=CONNECT_DB");
					System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
				}
			} else {
				// Any other database uses client-server mode and plain CONNECT_DB.
				System.out.println("DM_DRIVER_MODE=CLIENT_SERVER");
				System.setProperty("DM_DRIVER_MODE", "CLIENT_SERVER");
				
				System.out.println("DM_CONNECT_MODE=CONNECT_DB");
				System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
			}
		              dbconn = DriverManager.getConnection(dbLoginStr + dbname, username, password);
			  
		    dbconn.setAutoCommit(true);
			    ((JdbcOdbcConnection) dbconn).setOption(1126, 2);
			MonitorFrame.frame.isConnect = true;

		} catch (ClassNotFoundException ex) {
		} catch (SQLException sqle) {
			// On an SQL failure the error is shown and isConnect is set to false.
			GuiUt.showSQLException(MonitorFrame.frame, null, sqle);
			MonitorFrame.frame.isConnect = false;
			// A MonitorDlg caller is given a false result.
			if (dlg instanceof MonitorDlg)
				((MonitorDlg) dlg).setResult(false);
			if (dlg instanceof LoginDlg)
				MonitorFrame.frame.isConnect = false;
            DbaObject.close(stmt);
		} catch (Exception ex) {
		}
	    }

    private void getVersion() {
        Statement stmt = null;
    	ResultSet rs = null;

        try {
    	    // Get Dba info
            dbdir = JdmConfig.getDBDir(dbname);

			stmt = dbconn.createStatement();
			// Rows come back ordered by ID; the first row goes to version and the second to
			// fileversion, and either field stays null if its row is missing.
			rs = stmt.executeQuery("select VALUE from SYSTEM.SYSINFO WHERE INFO in ('FILE_VERSION', 'VERSION') ORDER BY ID" );
			if (rs.next())
				version = new Float(rs.getString(1));
			if (rs.next())
				fileversion = new Float(rs.getString(1));

			rs.close();

			// Get database home dir
			if( version >= 3.6f ) {
				rs = stmt.executeQuery( "SELECT GETSYSINFO('DBDIR') FROM SYSTEM.SYSINFO" );
			
				if ( rs.next() ) {
					dbdir = rs.getString(1);
					if ( dbdir != null )
						dbdir = dbdir.trim();
				}
			
				rs.close();
			}
        } catch (SQLException sqle) {
            GuiUt.showSQLException(dlg, null, sqle);
        }
		
		DbaObject.close(rs);
		DbaObject.close(stmt);			
    }

    /**
     * Returns false only when closing throws an SQLException, after the error has been shown and
     * printed; a null connection counts as success.
     */
    public boolean disconnect() {
        try {
            if (dbconn != null) {
				if (startDB) {
					System.out.println("DM_DISCONNECT_MODE=TERMINATE_DB");
					System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
				}
                dbconn.close();
                // the mode is process wide: later closes only disconnect
                System.setProperty("DM_DISCONNECT_MODE", "DISCONNECT_DB");
            }
        } catch (SQLException E) {
        	GuiUt.showSQLException(MonitorFrame.frame, null, E);
        	System.out.println("Transaction failed : " + E.getMessage());
        	E.printStackTrace();
        	return false;
        }
        return true;
    }

}
