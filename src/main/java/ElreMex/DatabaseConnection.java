/*
 * Opens a JDBC connection to a named database and records whether it succeeded, whether the user
 * is a DBA, and the database version and directory. The constructor does all of this work. It
 * picks driver and connect modes through JVM system properties and then connects. Unless it is
 * creating a database, it goes on to query the user's rights and the version. The startDB flag
 * links the constructor to disconnect: a database this object started is terminated when the
 * connection closes. Static helpers probe whether a server answers, using a short timeout, and
 * shut a database down by closing in terminate mode.
 */
package ElreMex;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;

import dbmaker.sql.JdbcOdbcConnection;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DatabaseConnection{
    public Connection dbconn;

    /**
     * The database name is appended to this prefix to form every connection URL used here.
     */
    static String dbLoginStr = "jdbc:dbmaker:";
    static String dbDriverName = "dbmaker.sql.JdbcOdbcDriver";

    String dbname = "";
    String username = "";
    String dbdir = "";
    Float  fileversion;
    Float  version;
    public boolean isDBA = false;
    /**
     * Set true as soon as getConnection returns and cleared by an SQLException; other exceptions
     * are only printed and leave it as it was.
     */
    public boolean result = false;
    /**
     * Defaults to true and is replaced by a driver option read right after connecting.
     */
    public boolean isIDCAP = true;
    private Component dlg = null;
    boolean isConnected =false;
    /**
     * True only when a terminal-server database was opened in START_DB mode on a non-Windows host.
     */
    private boolean startDB = false;

    public DatabaseConnection( String dbname, String username, String password,
        Component dlg) {
        this(dbname, username, password, dlg, false);
    }

    /**
     * Example: for a terminal-server database on a non-Windows host, when not creating, the modes
     * are SINGLE_USER and START_DB and startDB is set. For a database that is not a terminal
     * server, on Windows, the modes are CLIENT_SERVER and CONNECT_DB.
     */
    public DatabaseConnection( String dbname, String username, String password,
        Component dlg, boolean isCreateDB) {
        this.dlg = dlg;
        Statement stmt=null;
        try {
            this.dbname = dbname;
            this.username = username;
            Class.forName(dbDriverName);
        	JdmConfig config = new JdmConfig();
            // These are JVM-wide system properties, so they are set before getConnection and stay
            // in force for later connects in this process until overwritten.
            if( config.isTerminalServer( dbname ) ) {
            	System.setProperty("DM_DRIVER_MODE", "SINGLE_USER");
            	if( isCreateDB ) {
            		System.setProperty("DM_CONNECT_MODE", "CREATE_DB");
            	}
            	else if( !GuiUt.isWindows() )  {
            		System.setProperty("DM_CONNECT_MODE", "START_DB");
                	startDB = true;
            	}
            	else {
                	System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
            	}
            }
        	else {
				if( GuiUt.isWindows() ) {
            		System.setProperty("DM_DRIVER_MODE", "CLIENT_SERVER");
				} 
				else {
            		System.setProperty("DM_DRIVER_MODE", "SINGLE_USER");
				}
            	if( isCreateDB ) {
            		System.setProperty("DM_CONNECT_MODE", "CREATE_DB");
            	}
            	else {
                	System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
            	}
        	}
            dbconn = DriverManager.getConnection( dbLoginStr + dbname, username, password);
            isConnected =true;
            result = true;
            isIDCAP = ( ( JdbcOdbcConnection)dbconn).getOptionInt(28) == 1;

            // A create-database connection stops here, so autocommit, the option call, the DBA
            // check and the version read are skipped, and isDBA stays false.
            if( isCreateDB ) {
            	return;
            }
        	dbconn.setAutoCommit( true);
            ( ( JdbcOdbcConnection)dbconn).setOption(1126, 2);

            // The query uses the username field, which was assigned above before connecting.
            isDBA = isDBA( dbconn);
            getVersion();
        } catch ( SQLException sqle) {
            // With no dialog given, the error is shown over the main frame.
            if (dlg != null)
                GuiUt.showSQLException( dlg, null, sqle);
            else
                GuiUt.showSQLException( SmFrame.frame, null, sqle);
            result = false;
            isConnected =false;
            DbaObject.close( stmt);
            return;
        } catch( ClassNotFoundException ex) {
            System.out.println( ex.getMessage());
        } catch( Exception ex) {
            System.out.println( ex.getMessage());
        }
    }

    /**
     * Takes the first row, ordered by ID, as version and the second as fileversion. dbdir starts
     * from the local config and, for version 3.6 or later, is replaced by the trimmed directory
     * reported by the server.
     */
    private void getVersion() {
        Statement stmt = null;
        ResultSet rs = null;

        try {
            dbdir = JdmConfig.getDBDir( dbname);

            stmt = dbconn.createStatement();
            rs = stmt.executeQuery( "select VALUE from SYSTEM.SYSINFO WHERE INFO in ('FILE_VERSION', 'VERSION') ORDER BY ID");
            if( rs.next() ) {
                version = new Float(rs.getString(1));
            }
            if( rs.next() ) {
                fileversion = new Float(rs.getString(1));
            }
            rs.close();
            if( version >= 3.6F) {
                rs = stmt.executeQuery("SELECT GETSYSINFO('DBDIR') FROM SYSTEM.SYSINFO");
                if( rs.next() ) {
	                dbdir = rs.getString(1);
	                if( dbdir != null ) {
                        dbdir = dbdir.trim();
	                }
                }
                rs.close();
            }
        } catch ( SQLException sqle) {
            GuiUt.showSQLException( dlg, null, sqle);
        }
        // These closes sit after the catch, so they run whether or not a query failed.
        DbaObject.close( rs);
        DbaObject.close( stmt);
    }


    /**
     * When startDB is set, TERMINATE_DB is in force during close so the close also stops the
     * database; the finally block puts DISCONNECT_DB back even if close throws. Returns true when
     * there is no connection at all.
     */
    public boolean disconnect()
    {
        try {
            if (dbconn != null  ) {
            	if( startDB ) {
            		System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
            	}
                try {
                    dbconn.close();
                } finally {
                    if( startDB ) {
                        System.setProperty("DM_DISCONNECT_MODE", "DISCONNECT_DB");
                    }
                }
                isConnected = false;
            }
            return  true;
        }catch(SQLException E) {
            System.out.println("Transaction failed : " + E.getMessage());
            isConnected = false;
            GuiUt.showSQLException( SmFrame.frame, null, E);
            return false;
        }
    }

    /**
     * b starts true, so a user with no matching row counts as a DBA. With several rows the last
     * one wins, and an SQL error gives false.
     */
    public boolean isDBA( Connection conn) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean b = true;
        try {
            stmt = conn.prepareStatement("select DBA from SYSTEM.SYSAUTHUSER where USER_NAME = ?");
            stmt.setString( 1, username);
            rs = stmt.executeQuery();
            while( rs.next() ) {
                b = rs.getBoolean( 1);
            }
            DbaObject.close( rs);
            DbaObject.close( stmt);
        } catch( SQLException sqldbae) {
            DbaObject.close( rs);
            DbaObject.close( stmt);
            GuiUt.showSQLException( SmFrame.frame, null,sqldbae);
            b = false;
        }
        return b;
    }

    /**
     * Writes DB_CTIMO 5 into this database's config section so an unreachable server fails fast,
     * connects in client/server mode, then restores the old value. The restore runs only if the
     * first fileOpen returned 0, because only then is default_ctimo non-null. Any exception yields
     * false.
     */
    public static boolean isServerOn(String dbname,String user,String password) {
        try {
        	JdmConfig config = new JdmConfig();
        	Integer default_ctimo = null;
			int rc = config.fileOpen("dmconfig.ini",dbname,"r+");
			if( rc == 0 ) {
			    default_ctimo = (Integer)config.getPara( "DB_CTIMO", 8192);
				config.insertPara( "DB_CTIMO", new Integer( 5), 8192);
				config.fileClose();
			}

            System.setProperty("DM_DRIVER_MODE", "CLIENT_SERVER");
            System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
            Class.forName(dbDriverName);
            Connection conn;
            try {
                conn = DriverManager.getConnection(dbLoginStr + dbname, user, password);
            } finally {
        	// The original timeout is restored whether or not the connect succeeds.
        	if( default_ctimo != null ) {
				config.fileOpen("dmconfig.ini",dbname,"r+");
		    	config.insertPara( "DB_CTIMO", default_ctimo, 8192);
				config.fileClose();
			}
            }
            if (conn != null) {
                conn.close();
                return true;
            }
            System.out.println("conn is null");
            return false;
        }
        catch(Exception e) {
            System.out.println("exception=" + e.getMessage());
            return false;
        }
    }

    /**
     * Closing while DISCONNECT_DB is TERMINATE_DB stops the database; the mode is then set back to
     * DISCONNECT_DB.
     */
    public static void shutdowndatabase( Connection conn) {
        try {
            System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
            conn.close();
            System.setProperty("DM_DISCONNECT_MODE", "DISCONNECT_DB");
        } catch( SQLException sqle) {
            System.out.println( sqle.getMessage());
        }
    }

    /**
     * Does nothing for terminal-server databases. Otherwise it connects in client/server mode and
     * closes through the terminate path; all failures are only printed.
     */
    public static void shutdowndatabase( String name, String user, String psword) {
        Statement stmt = null;
        try {
            Class.forName(dbDriverName);
            JdmConfig config = new JdmConfig();
			if( config.isTerminalServer( name) ) {
				return;
			}

            System.setProperty("DM_DRIVER_MODE", "CLIENT_SERVER");
            System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
            Connection conn = DriverManager.getConnection(dbLoginStr + name, user, psword);
            ( ( JdbcOdbcConnection)conn).setOption(1126, 2);

            shutdowndatabase(conn);
        } catch( SQLException sqle) {
            System.out.println( sqle.getMessage());
        } catch( ClassNotFoundException ex) {
            System.out.println( ex.getMessage());
        } catch( Exception ex) {
            System.out.println( ex.getMessage());
        }
    }
}
