package zenvedex;

import dbmaker.sql.JdbcOdbcConnection;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A login to a database named in dmconfig.ini, made in the constructor the way the server manager's
 * DatabaseConnection makes it; a failed login is shown to the owner and leaves isConnected false.
 */
public class SyscomCommonDatabaseConnection
{
    static String dbLoginStr = "jdbc:dbmaker:";
    static String dbDriverName = "dbmaker.sql.JdbcOdbcDriver";

    public boolean isConnected = false;

    private Connection dbconn = null;
    private float version = 0;
    private boolean startDB = false;
    private Component owner = null;

    public SyscomCommonDatabaseConnection(String dbname, String username, String password, Component owner)
    {
        this.owner = owner;
        try
        {
            // Loading the driver class registers it with DriverManager.
            Class.forName(dbDriverName);
            JdmConfig config = new JdmConfig();
            // The modes are JVM-wide system properties read by the driver at connect time.
            if (config.isTerminalServer(dbname))
            {
                System.setProperty("DM_DRIVER_MODE", "SINGLE_USER");
                if (!GuiUt.isWindows())
                {
                    // the engine is started in-process; disconnect() terminates it again
                    System.setProperty("DM_CONNECT_MODE", "START_DB");
                    startDB = true;
                }
                else
                    System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
            }
            else
            {
                // With a server address, Windows connects as a client and other systems in
                // single-user mode.
                System.setProperty("DM_DRIVER_MODE", GuiUt.isWindows() ? "CLIENT_SERVER" : "SINGLE_USER");
                System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");
            }
            dbconn = DriverManager.getConnection(dbLoginStr + dbname, username, password);
            isConnected = true;
            dbconn.setAutoCommit(true);
            ((JdbcOdbcConnection)dbconn).setOption(1126, 2);
            version = readVersion();
        }
        catch (SQLException sqle)
        {
            GuiUt.showSQLException(owner, null, sqle);
            isConnected = false;
        }
        catch (ClassNotFoundException ex)
        {
            // A missing driver leaves isConnected false and dbconn null, without a dialog.
            System.out.println(ex.getMessage());
        }
    }

    private float readVersion() throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        float v = 0;
        try
        {
            stmt = dbconn.prepareStatement("select VALUE from SYSTEM.SYSINFO where INFO = ?");
            stmt.setString(1, "VERSION");
            rs = stmt.executeQuery();
            if (rs.next())
                v = Float.parseFloat(rs.getString(1).trim());
        }
        finally
        {
            // Closed in finally, so a failed query doesn't leave the statement open.
            DbaObject.close(rs);
            DbaObject.close(stmt);
        }
        return v;
    }

    public Connection getDbConnection()
    {
        return dbconn;
    }

    /**
     * The server's version as SYSTEM.SYSINFO gives it (for example 5.4).
     */
    public float getDBMakerVersion()
    {
        return version;
    }

    public boolean disconnect()
    {
        try
        {
            if (dbconn != null)
            {
                // TERMINATE_DB is set only for an engine this connection started, so the engine
                // stops with it.
                if (startDB)
                    System.setProperty("DM_DISCONNECT_MODE", "TERMINATE_DB");
                dbconn.close();
                // the mode is process wide: later closes only disconnect
                System.setProperty("DM_DISCONNECT_MODE", "DISCONNECT_DB");
            }
            // The connection is marked closed even when it was never made.
            isConnected = false;
            return true;
        }
        catch (SQLException sqle)
        {
            isConnected = false;
            GuiUt.showSQLException(owner, null, sqle);
            return false;
        }
    }
}
