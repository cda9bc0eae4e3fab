/*
 * Stand-in for the database server's JDBC connection class dbmaker.sql.JdbcOdbcConnection (the server and its
 * driver can't be had). Wraps a connection to the embedded H2 database: statements go through
 * JdbcOdbcStatement (vendor statements rewritten), the vendor options setOption/getOptionInt/getOptionStr
 * are the server's options kept in the catalog (SYSTEM.SYS_OPTION), and DM_DISCONNECT_MODE=TERMINATE_DB at
 * close() shuts the database down.
 */
package dbmaker.sql;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public class JdbcOdbcConnection implements Connection
{
	final Connection h2;
	/** The database name of the URL (a section of dmconfig.ini) and the H2 database path. */
	final String dbName;
	final String path;
	/** The backup begun on this connection: "FULL", "INCREMENTAL" or null. */
	String backup;
	/** Options that are the connection's own (set and read back here). */
	private final Map<Integer, Integer> options = new HashMap<Integer, Integer>();

	JdbcOdbcConnection(Connection h2, String dbName, String path)
	{
		this.h2 = h2;
		this.dbName = dbName;
		this.path = path;
	}

	/** The server option behind an option code, or null for a connection option. */
	private static String systemOption(int option)
	{
		switch (option) {
		case 1120: return "bmode";      // backup mode: 0 none, 1 data, 2 data and BLOB files
		case 1140: return "dbrepair";   // repair mode of CHECK TABLE
		default: return null;
		}
	}

	public void setOption(int option, int value) throws SQLException
	{
		String name = systemOption(option);
		if (name != null)
			ServerFunctions.setSystemOption(h2, name, String.valueOf(value));
		else
			options.put(option, value);
	}

	/** Option 28: 1 when unquoted names are taken in upper case. */
	public int getOptionInt(int option) throws SQLException
	{
		if (option == 28) {
			try (PreparedStatement ps = h2.prepareStatement("SELECT SETTING_VALUE FROM INFORMATION_SCHEMA.SETTINGS WHERE SETTING_NAME = ?")) {
				ps.setString(1, "DATABASE_TO_UPPER");
				try (ResultSet rs = ps.executeQuery()) {
					return rs.next() && Boolean.parseBoolean(rs.getString(1)) ? 1 : 0;
				}
			}
		}
		String name = systemOption(option);
		if (name != null)
			return Integer.parseInt(ServerFunctions.getSystemOption(h2, name, null));
		if (!options.containsKey(option))
			throw new SQLException("Connection option " + option + " is not set");
		return options.get(option);
	}

	/** Option 1123: the server's backup directory. */
	public String getOptionStr(int option) throws SQLException
	{
		if (option != 1123)
			throw new SQLException("Connection option " + option + " is not supported");
		return ServerFunctions.getSystemOption(h2, "bkdir", null);
	}

	/** Records the creation time of the tables and indexes that have none yet, and drops the records of those gone. */
	void noteCreated() throws SQLException
	{
		noteCreated(h2);
	}

	static void noteCreated(Connection h2) throws SQLException
	{
		try (Statement s = h2.createStatement()) {
			s.execute("DELETE FROM SYSTEM.SYS_OBJ_EXTRA E WHERE E.KIND = 'TABLE' AND NOT EXISTS (SELECT 1 FROM INFORMATION_SCHEMA.TABLES T"
				+ " WHERE T.TABLE_SCHEMA = E.OWNER AND T.TABLE_NAME = E.NAME)");
			s.execute("DELETE FROM SYSTEM.SYS_OBJ_EXTRA E WHERE E.KIND = 'INDEX' AND NOT EXISTS (SELECT 1 FROM INFORMATION_SCHEMA.INDEXES I"
				+ " WHERE I.INDEX_SCHEMA = E.OWNER AND I.INDEX_NAME = E.NAME)");
			s.execute("INSERT INTO SYSTEM.SYS_OBJ_EXTRA(OWNER, NAME, KIND) SELECT T.TABLE_SCHEMA, T.TABLE_NAME, 'TABLE' FROM INFORMATION_SCHEMA.TABLES T"
				+ " WHERE T.TABLE_SCHEMA <> 'INFORMATION_SCHEMA' AND NOT EXISTS (SELECT 1 FROM SYSTEM.SYS_OBJ_EXTRA E"
				+ " WHERE E.KIND = 'TABLE' AND E.OWNER = T.TABLE_SCHEMA AND E.NAME = T.TABLE_NAME)");
			s.execute("INSERT INTO SYSTEM.SYS_OBJ_EXTRA(OWNER, NAME, KIND) SELECT I.INDEX_SCHEMA, I.INDEX_NAME, 'INDEX' FROM INFORMATION_SCHEMA.INDEXES I"
				+ " WHERE I.TABLE_SCHEMA <> 'INFORMATION_SCHEMA' AND NOT EXISTS (SELECT 1 FROM SYSTEM.SYS_OBJ_EXTRA E"
				+ " WHERE E.KIND = 'INDEX' AND E.OWNER = I.INDEX_SCHEMA AND E.NAME = I.INDEX_NAME)");
		}
	}

	/** Records the tablespace a statement named for an object (H2 has none). */
	void noteTablespace(String owner, String name, String kind, String tablespace) throws SQLException
	{
		try (PreparedStatement ps = h2.prepareStatement("UPDATE SYSTEM.SYS_OBJ_EXTRA SET TS_NAME = ? WHERE OWNER = ? AND NAME = ? AND KIND = ?")) {
			ps.setString(1, tablespace);
			ps.setString(2, owner);
			ps.setString(3, name);
			ps.setString(4, kind);
			ps.executeUpdate();
		}
	}

	public Statement createStatement() throws SQLException { return new JdbcOdbcStatement(this, h2.createStatement()); }
	public Statement createStatement(int type, int concurrency) throws SQLException { return new JdbcOdbcStatement(this, h2.createStatement(type, concurrency)); }
	public Statement createStatement(int type, int concurrency, int holdability) throws SQLException { return new JdbcOdbcStatement(this, h2.createStatement(type, concurrency, holdability)); }
	/**
	 * Prepared and callable statements are H2's own and are not wrapped as createStatement's are,
	 * so the SQL is rewritten only once, here. Their getConnection gives the H2 connection, not
	 * this one, whereas JDBC has Statement.getConnection return the connection that produced the
	 * statement.
	 */
	public PreparedStatement prepareStatement(String sql) throws SQLException { return h2.prepareStatement(h2sql(sql)); }
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException { return h2.prepareStatement(h2sql(sql), autoGeneratedKeys); }
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException { return h2.prepareStatement(h2sql(sql), columnIndexes); }
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException { return h2.prepareStatement(h2sql(sql), columnNames); }
	public PreparedStatement prepareStatement(String sql, int type, int concurrency) throws SQLException { return h2.prepareStatement(h2sql(sql), type, concurrency); }
	public PreparedStatement prepareStatement(String sql, int type, int concurrency, int holdability) throws SQLException { return h2.prepareStatement(h2sql(sql), type, concurrency, holdability); }
	public CallableStatement prepareCall(String sql) throws SQLException { return h2.prepareCall(h2sql(sql)); }
	public CallableStatement prepareCall(String sql, int type, int concurrency) throws SQLException { return h2.prepareCall(h2sql(sql), type, concurrency); }
	public CallableStatement prepareCall(String sql, int type, int concurrency, int holdability) throws SQLException { return h2.prepareCall(h2sql(sql), type, concurrency, holdability); }

	private String h2sql(String sql) throws SQLException
	{
		String h2sql = JdbcOdbcStatement.rewrite(sql, dbName);
		return h2sql == null ? sql : h2sql;
	}

	/**
	 * H2's metadata, except getTables, which gives the server's table types (TABLE, SYSTEM TABLE, VIEW) from
	 * SYSTEM.SYSTABLE, and getIndexInfo, which takes a null table and names a primary key's index PRIMARYKEY.
	 */
	public DatabaseMetaData getMetaData() throws SQLException
	{
		DatabaseMetaData md = h2.getMetaData();
		return (DatabaseMetaData) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {DatabaseMetaData.class},
			(proxy, method, args) -> {
				switch (method.getName()) {
				case "getConnection": return this;
				// The catalog argument (args[0]) is ignored, and TABLE_CAT and REMARKS always come
				// back null. The rows have 5 columns, where JDBC's getTables describes 10
				// (TYPE_CAT through REF_GENERATION are absent here).
				case "getTables": return getTables((String) args[1], (String) args[2], (String[]) args[3]);
				// The catalog and approximate arguments (args[0], args[4]) are ignored. Every row
				// has TYPE tableIndexOther and a CARDINALITY and PAGES of 0, where JDBC describes
				// CARDINALITY as the number of unique values in the index; no tableIndexStatistic
				// row is given.
				case "getIndexInfo": return getIndexInfo((String) args[1], (String) args[2], (Boolean) args[3]);
				default:
					try {
						return method.invoke(md, args);
					}
					catch (InvocationTargetException e) {
						throw e.getCause();
					}
				}
			});
	}

	private ResultSet getTables(String schemaPattern, String tablePattern, String[] types) throws SQLException
	{
		String sql = "SELECT CAST(NULL AS VARCHAR) AS TABLE_CAT, TABLE_OWNER AS TABLE_SCHEM, TABLE_NAME, TABLE_TYPE, CAST(NULL AS VARCHAR) AS REMARKS"
			+ " FROM SYSTEM.SYSTABLE WHERE TABLE_OWNER LIKE ? AND TABLE_NAME LIKE ?";
		if (types != null)
			sql += " AND TABLE_TYPE IN (" + String.join(",", java.util.Collections.nCopies(types.length, "?")) + ")";
		PreparedStatement ps = h2.prepareStatement(sql + " ORDER BY TABLE_TYPE, TABLE_OWNER, TABLE_NAME");
		ps.setString(1, schemaPattern == null ? "%" : schemaPattern);
		ps.setString(2, tablePattern == null ? "%" : tablePattern);
		for (int i = 0; types != null && i < types.length; i++)
			ps.setString(3 + i, types[i]);
		ps.closeOnCompletion();
		return ps.executeQuery();
	}

	private ResultSet getIndexInfo(String schema, String table, boolean unique) throws SQLException
	{
		PreparedStatement ps = h2.prepareStatement("SELECT CAST(NULL AS VARCHAR) AS TABLE_CAT, I.TABLE_SCHEMA AS TABLE_SCHEM, I.TABLE_NAME,"
			+ " I.INDEX_TYPE_NAME NOT IN ('PRIMARY KEY', 'UNIQUE INDEX') AS NON_UNIQUE, CAST(NULL AS VARCHAR) AS INDEX_QUALIFIER,"
			+ " CASE WHEN I.INDEX_TYPE_NAME = 'PRIMARY KEY' THEN 'PRIMARYKEY' ELSE I.INDEX_NAME END AS INDEX_NAME,"
			+ " CAST(" + DatabaseMetaData.tableIndexOther + " AS SMALLINT) AS TYPE, CAST(C.ORDINAL_POSITION AS SMALLINT) AS ORDINAL_POSITION,"
			+ " C.COLUMN_NAME, CASE WHEN C.ORDERING_SPECIFICATION = 'DESC' THEN 'D' ELSE 'A' END AS ASC_OR_DESC,"
			+ " CAST(0 AS BIGINT) AS CARDINALITY, CAST(0 AS BIGINT) AS PAGES, CAST(NULL AS VARCHAR) AS FILTER_CONDITION"
			+ " FROM INFORMATION_SCHEMA.INDEXES I JOIN INFORMATION_SCHEMA.INDEX_COLUMNS C"
			+ " ON C.INDEX_SCHEMA = I.INDEX_SCHEMA AND C.INDEX_NAME = I.INDEX_NAME AND C.TABLE_NAME = I.TABLE_NAME"
			+ " WHERE I.TABLE_SCHEMA <> 'INFORMATION_SCHEMA' AND I.TABLE_SCHEMA = COALESCE(?, I.TABLE_SCHEMA) AND I.TABLE_NAME = COALESCE(?, I.TABLE_NAME)"
			+ " AND (? = FALSE OR I.INDEX_TYPE_NAME IN ('PRIMARY KEY', 'UNIQUE INDEX'))"
			+ " ORDER BY NON_UNIQUE, I.TABLE_SCHEMA, I.TABLE_NAME, I.INDEX_NAME, C.ORDINAL_POSITION");
		ps.setString(1, schema);
		ps.setString(2, table);
		ps.setBoolean(3, unique);
		ps.closeOnCompletion();
		return ps.executeQuery();
	}

	/** With DM_DISCONNECT_MODE=TERMINATE_DB the database is shut down: every connection to it closes. */
	public void close() throws SQLException
	{
		JdbcOdbcDriver.closed(this);
		if ("TERMINATE_DB".equals(System.getProperty("DM_DISCONNECT_MODE")) && !h2.isClosed()) {
			try (Statement s = h2.createStatement()) {
				s.execute("SHUTDOWN");
			}
		}
		h2.close();
	}

	public <T> T unwrap(Class<T> iface) throws SQLException { return iface.isInstance(this) ? iface.cast(this) : h2.unwrap(iface); }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this) || h2.isWrapperFor(iface); }
	public void abort(Executor p0) throws SQLException { h2.abort(p0); }
	public void clearWarnings() throws SQLException { h2.clearWarnings(); }
	public void commit() throws SQLException { h2.commit(); }
	public Array createArrayOf(String p0, Object[] p1) throws SQLException { return h2.createArrayOf(p0, p1); }
	public Blob createBlob() throws SQLException { return h2.createBlob(); }
	public Clob createClob() throws SQLException { return h2.createClob(); }
	public NClob createNClob() throws SQLException { return h2.createNClob(); }
	public SQLXML createSQLXML() throws SQLException { return h2.createSQLXML(); }
	public Struct createStruct(String p0, Object[] p1) throws SQLException { return h2.createStruct(p0, p1); }
	public boolean getAutoCommit() throws SQLException { return h2.getAutoCommit(); }
	public String getCatalog() throws SQLException { return h2.getCatalog(); }
	public Properties getClientInfo() throws SQLException { return h2.getClientInfo(); }
	public String getClientInfo(String p0) throws SQLException { return h2.getClientInfo(p0); }
	public int getHoldability() throws SQLException { return h2.getHoldability(); }
	public int getNetworkTimeout() throws SQLException { return h2.getNetworkTimeout(); }
	public String getSchema() throws SQLException { return h2.getSchema(); }
	public int getTransactionIsolation() throws SQLException { return h2.getTransactionIsolation(); }
	public Map<String, Class<?>> getTypeMap() throws SQLException { return h2.getTypeMap(); }
	public SQLWarning getWarnings() throws SQLException { return h2.getWarnings(); }
	public boolean isClosed() throws SQLException { return h2.isClosed(); }
	public boolean isReadOnly() throws SQLException { return h2.isReadOnly(); }
	public boolean isValid(int p0) throws SQLException { return h2.isValid(p0); }
	public String nativeSQL(String p0) throws SQLException { return h2.nativeSQL(p0); }
	public void releaseSavepoint(Savepoint p0) throws SQLException { h2.releaseSavepoint(p0); }
	public void rollback() throws SQLException { h2.rollback(); }
	public void rollback(Savepoint p0) throws SQLException { h2.rollback(p0); }
	public void setAutoCommit(boolean p0) throws SQLException { h2.setAutoCommit(p0); }
	public void setCatalog(String p0) throws SQLException { h2.setCatalog(p0); }
	public void setClientInfo(String p0, String p1) throws SQLClientInfoException { h2.setClientInfo(p0, p1); }
	public void setClientInfo(Properties p0) throws SQLClientInfoException { h2.setClientInfo(p0); }
	public void setHoldability(int p0) throws SQLException { h2.setHoldability(p0); }
	public void setNetworkTimeout(Executor p0, int p1) throws SQLException { h2.setNetworkTimeout(p0, p1); }
	public void setReadOnly(boolean p0) throws SQLException { h2.setReadOnly(p0); }
	public Savepoint setSavepoint() throws SQLException { return h2.setSavepoint(); }
	public Savepoint setSavepoint(String p0) throws SQLException { return h2.setSavepoint(p0); }
	public void setSchema(String p0) throws SQLException { h2.setSchema(p0); }
	public void setTransactionIsolation(int p0) throws SQLException { h2.setTransactionIsolation(p0); }
	public void setTypeMap(Map<String, Class<?>> p0) throws SQLException { h2.setTypeMap(p0); }
}
