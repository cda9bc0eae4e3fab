/*
 * Stand-in for the database server's JDBC driver dbmaker.sql.JdbcOdbcDriver (the server and its driver can't
 * be had). URL jdbc:dbmaker:NAME, NAME a section of dmconfig.ini: the database is an embedded H2 database
 * NAME in the section's DB_DBDIR. Read at connect, as the server's driver does:
 *   DM_DRIVER_MODE  SINGLE_USER (the engine runs in this process) or CLIENT_SERVER (connect to a running
 *                   database: one that a connection in this process has open);
 *   DM_CONNECT_MODE CONNECT_DB or START_DB (open an existing database; a start also makes the journal files
 *                   DB_JNFIL names that are not there yet) or CREATE_DB (create it first).
 */
package dbmaker.sql;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import zenvedex.JdmConfig;

public class JdbcOdbcDriver implements Driver
{
	static final String PREFIX = "jdbc:dbmaker:";
	/** The connections open in this process: the databases they reach are the running ones. */
	private static final List<JdbcOdbcConnection> open = new ArrayList<JdbcOdbcConnection>();

	static {
		try {
			DriverManager.registerDriver(new JdbcOdbcDriver());
		}
		catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** The H2 database path of database name: <DB_DBDIR>/<NAME>, DB_DBDIR relative to the working directory. */
	static String databasePath(String name) throws SQLException
	{
		String dir = JdmConfig.getDBDir(name);
		if (dir == null)
			throw new SQLException("Database " + name + " has no DB_DBDIR in dmconfig.ini");
		return new File(dir.trim(), name.toUpperCase()).getAbsoluteFile().toPath().normalize().toString();
	}

	static boolean exists(String path)
	{
		return new File(path + ".mv.db").exists();
	}

	/** Opens the H2 database at path (which must exist) as user. */
	static Connection openH2(String path, String user, String password) throws SQLException
	{
		String owner = user.toUpperCase();
		Connection h2 = DriverManager.getConnection("jdbc:h2:" + path + ";IFEXISTS=TRUE;NON_KEYWORDS=VALUE,UNIQUE", user, password);
		try (PreparedStatement ps = h2.prepareStatement("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = ?")) {
			ps.setString(1, owner);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				if (rs.getInt(1) > 0)
					h2.setSchema(owner);
			}
		}
		// the catalog (SYSAUTHUSER, ...) is read unqualified too
		try (Statement s = h2.createStatement()) {
			s.execute("SET SCHEMA_SEARCH_PATH \"" + h2.getSchema().replace("\"", "\"\"") + "\", SYSTEM, PUBLIC");
		}
		return h2;
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
			return null;
		String name = url.substring(PREFIX.length()).trim();
		String user = info.getProperty("user", "");
		String password = info.getProperty("password", "");
		String path = databasePath(name);
		if ("CREATE_DB".equals(System.getProperty("DM_CONNECT_MODE")))
			CreateDatabase.create(name);
		else if (!exists(path))
			throw new SQLException("Database " + name + " does not exist (" + path + ")");
		else if ("START_DB".equals(System.getProperty("DM_CONNECT_MODE")))
			CreateDatabase.createJournals(name, path);	// a start with new journal files makes them
		if ("CLIENT_SERVER".equals(System.getProperty("DM_DRIVER_MODE")) && !isRunning(path))
			throw new SQLException("Database server of " + name + " is not running");
		JdbcOdbcConnection conn = new JdbcOdbcConnection(openH2(path, user, password), name, path);
		synchronized (open) {
			open.add(conn);
		}
		return conn;
	}

	private static boolean isRunning(String path) throws SQLException
	{
		synchronized (open) {
			for (JdbcOdbcConnection c : open)
				if (c.path.equals(path) && !c.h2.isClosed())
					return true;
		}
		return false;
	}

	/**
	 * Shuts database NAME down, as a close with DM_DISCONNECT_MODE=TERMINATE_DB does: every connection to it in
	 * this process closes (the restore stand-in, zenvedex.dmjsvrut, does this before it replaces the files).
	 */
	public static void terminate(String name) throws SQLException
	{
		String path = databasePath(name);
		List<JdbcOdbcConnection> conns;
		synchronized (open) {
			conns = new ArrayList<JdbcOdbcConnection>(open);
		}
		for (JdbcOdbcConnection c : conns)
			if (c.path.equals(path) && !c.h2.isClosed())
				try (Statement s = c.h2.createStatement()) {
					s.execute("SHUTDOWN");
				}
	}

	static void closed(JdbcOdbcConnection conn)
	{
		synchronized (open) {
			open.remove(conn);
		}
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 5;
	}

	public int getMinorVersion()
	{
		return 4;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
