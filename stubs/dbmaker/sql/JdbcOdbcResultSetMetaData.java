/*
 * Stand-in for the database server's JDBC result set metadata class dbmaker.sql.JdbcOdbcResultSetMetaData
 * (the server and its driver can't be had). Wraps H2's metadata and reports the server's type names
 * (VARCHAR, CHAR, DECIMAL, LONG VARCHAR, ...) and its precision of BINARY columns (hex digits, two a byte).
 */
package dbmaker.sql;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class JdbcOdbcResultSetMetaData implements ResultSetMetaData
{
	final ResultSetMetaData rsmd;

	JdbcOdbcResultSetMetaData(ResultSetMetaData rsmd)
	{
		this.rsmd = rsmd;
	}

	public String getColumnTypeName(int column) throws SQLException
	{
		String type = rsmd.getColumnTypeName(column);
		switch (type) {
		case "CHARACTER VARYING": return "VARCHAR";
		case "CHARACTER": return "CHAR";
		case "CHARACTER LARGE OBJECT": return "LONG VARCHAR";
		case "BINARY LARGE OBJECT": return "LONG VARBINARY";
		case "BINARY VARYING": return "VARBINARY";
		case "DOUBLE PRECISION": return "DOUBLE";
		case "NUMERIC": return "DECIMAL";
		default: return type;
		}
	}

	public int getPrecision(int column) throws SQLException
	{
		int precision = rsmd.getPrecision(column);
		return rsmd.getColumnTypeName(column).equals("BINARY") ? 2 * precision : precision;
	}

	public <T> T unwrap(Class<T> iface) throws SQLException { return iface.isInstance(this) ? iface.cast(this) : rsmd.unwrap(iface); }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this) || rsmd.isWrapperFor(iface); }
	public String getCatalogName(int p0) throws SQLException { return rsmd.getCatalogName(p0); }
	public String getColumnClassName(int p0) throws SQLException { return rsmd.getColumnClassName(p0); }
	public int getColumnCount() throws SQLException { return rsmd.getColumnCount(); }
	public int getColumnDisplaySize(int p0) throws SQLException { return rsmd.getColumnDisplaySize(p0); }
	public String getColumnLabel(int p0) throws SQLException { return rsmd.getColumnLabel(p0); }
	public String getColumnName(int p0) throws SQLException { return rsmd.getColumnName(p0); }
	public int getColumnType(int p0) throws SQLException { return rsmd.getColumnType(p0); }
	public int getScale(int p0) throws SQLException { return rsmd.getScale(p0); }
	public String getSchemaName(int p0) throws SQLException { return rsmd.getSchemaName(p0); }
	public String getTableName(int p0) throws SQLException { return rsmd.getTableName(p0); }
	public boolean isAutoIncrement(int p0) throws SQLException { return rsmd.isAutoIncrement(p0); }
	public boolean isCaseSensitive(int p0) throws SQLException { return rsmd.isCaseSensitive(p0); }
	public boolean isCurrency(int p0) throws SQLException { return rsmd.isCurrency(p0); }
	public boolean isDefinitelyWritable(int p0) throws SQLException { return rsmd.isDefinitelyWritable(p0); }
	public int isNullable(int p0) throws SQLException { return rsmd.isNullable(p0); }
	public boolean isReadOnly(int p0) throws SQLException { return rsmd.isReadOnly(p0); }
	public boolean isSearchable(int p0) throws SQLException { return rsmd.isSearchable(p0); }
	public boolean isSigned(int p0) throws SQLException { return rsmd.isSigned(p0); }
	public boolean isWritable(int p0) throws SQLException { return rsmd.isWritable(p0); }
}
