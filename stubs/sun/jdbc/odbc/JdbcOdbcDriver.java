/*
 * Stand-in for the JDBC-ODBC bridge sun.jdbc.odbc.JdbcOdbcDriver (part of the JDK up to Java 7, removed
 * since). URL jdbc:odbc:DSN;DRIVER={driver};DATABASE=name as zenvedex.LinuxLib builds it from odbc.ini: no
 * ODBC driver manager is used; the data source is reached through the database server's driver
 * (dbmaker.sql.JdbcOdbcDriver), opening the database its DATABASE attribute names (a section of dmconfig.ini).
 */
package sun.jdbc.odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver
{
	static final String PREFIX = "jdbc:odbc:";

	static {
		try {
			DriverManager.registerDriver(new JdbcOdbcDriver());
		}
		catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
			return null;
		// Only DATABASE is read; the data source isn't looked up, unlike the JDK bridge, which
		// goes through the ODBC driver manager.
		String database = null;
		String[] parts = url.substring(PREFIX.length()).split(";");
		for (int i = 1; i < parts.length; i++) {
			int eq = parts[i].indexOf('=');
			if (eq > 0 && parts[i].substring(0, eq).trim().equalsIgnoreCase("DATABASE"))
				database = parts[i].substring(eq + 1).trim();
		}
		if (database == null || database.length() == 0)
			throw new SQLException("Data source " + parts[0] + " names no database", "IM002");
		try {
			Class.forName("dbmaker.sql.JdbcOdbcDriver");
		}
		catch (ClassNotFoundException e) {
			throw new SQLException("No driver for data source " + parts[0], "IM003", e);
		}
		return DriverManager.getConnection("jdbc:dbmaker:" + database, info);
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
		return 1;
	}

	public int getMinorVersion()
	{
		return 0;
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
