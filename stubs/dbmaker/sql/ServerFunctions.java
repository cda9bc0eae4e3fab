/*
 * Stand-in for the database server's built-in functions and procedures (the server can't be had): the Java
 * methods behind the catalog's aliases SYSTEM.OIDTOSTR, GETSYSINFO, GETFILENAME, DWTOSTR, GETSYSTEMOPTION,
 * SETSYSTEMOPTION (catalog.sql), and the helpers the catalog views use (object ids, index keys, the
 * database's files, the backups the server runs itself). H2 calls them with the caller's connection.
 */
package dbmaker.sql;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;

import org.h2.tools.SimpleResultSet;

import zenvedex.JBackupHistory;
import zenvedex.JdmConfig;
import zenvedex.Logical_file;
import zenvedex.String_array;
import zenvedex.ZenveDexDef;

public class ServerFunctions
{
	/** OIDTOSTR(oid, format): the text of an object id (ids are kept as their hex text). */
	public static String oidToStr(String oid, int format)
	{
		return oid;
	}

	/** The 8-byte object id of a named object, as 16 upper-case hex digits. */
	public static String oid(String kind, String name)
	{
		long h = 1125899906842597L;
		String s = kind + "." + name;
		for (int i = 0; i < s.length(); i++)
			h = 31 * h + s.charAt(i);
		return String.format("%016X", h);
	}

	/** The H2 database path of the calling connection: <directory>/<NAME>. */
	private static File databasePath(Connection c) throws SQLException
	{
		try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("CALL DATABASE_PATH()")) {
			rs.next();
			return new File(rs.getString(1));
		}
	}

	/** GETSYSINFO(key): DBDIR is the database's directory; any other key the VALUE of that INFO in SYSTEM.SYSINFO. */
	public static String getSysInfo(Connection c, String key) throws SQLException
	{
		if (key.equalsIgnoreCase("DBDIR"))
			return databasePath(c).getParent();
		try (PreparedStatement ps = c.prepareStatement("SELECT \"VALUE\" FROM SYSTEM.SYSINFO WHERE INFO = ?")) {
			ps.setString(1, key);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	/**
	 * GETFILENAME(file): the full path of one of the database's files (SYSTEM.SYSFILE): a logical name where
	 * dmconfig.ini maps it (a tablespace's file), else the file of that name; relative to the database's directory.
	 */
	public static String getFileName(Connection c, String file) throws SQLException
	{
		File path = databasePath(c);
		Logical_file mapped = mapping(c, file);
		if (mapped != null)
			file = mapped.getFilename();
		return new File(file).isAbsolute() ? file : new File(path.getParentFile(), file).getPath();
	}

	/** The file and pages dmconfig.ini gives a logical name in the database's section, or null. */
	static Logical_file mapping(Connection c, String file) throws SQLException
	{
		JdmConfig config = new JdmConfig();
		if (config.fileOpen("dmconfig.ini", databasePath(c).getName(), "r") != 0)
			return null;
		Logical_file mapped = (Logical_file) config.getPara(file, 53760);
		config.fileClose();
		return mapped;
	}

	/** DWTOSTR(time): a creation time as text. */
	public static String dwToStr(Timestamp time)
	{
		return time == null ? null : new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(time);
	}

	/**
	 * The key columns of an index as the server stores them (SYSINDEX.RESERVE3): for each key column its
	 * position in the table in 2 bytes, low byte first; the top bit of the high byte marks a descending key.
	 */
	public static byte[] idxKeys(Connection c, String schema, String table, String index) throws SQLException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (PreparedStatement ps = c.prepareStatement("SELECT C.ORDINAL_POSITION, X.ORDERING_SPECIFICATION"
			+ " FROM INFORMATION_SCHEMA.INDEX_COLUMNS X JOIN INFORMATION_SCHEMA.COLUMNS C"
			+ " ON C.TABLE_SCHEMA = X.TABLE_SCHEMA AND C.TABLE_NAME = X.TABLE_NAME AND C.COLUMN_NAME = X.COLUMN_NAME"
			+ " WHERE X.INDEX_SCHEMA = ? AND X.TABLE_NAME = ? AND X.INDEX_NAME = ? ORDER BY X.ORDINAL_POSITION")) {
			ps.setString(1, schema);
			ps.setString(2, table);
			ps.setString(3, index);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					int position = rs.getInt(1);
					out.write(position & 0xFF);
					out.write(((position >> 8) & 0x7F) | ("DESC".equals(rs.getString(2)) ? 0x80 : 0));
				}
			}
		}
		return out.toByteArray();
	}

	/**
	 * The database's files (SYSTEM.SYSFILE): FILE_NAME, FILE_OID, TS_NAME; H2 keeps a database in one file, the
	 * tablespaces' files are those their statements named (SYSTEM.SYS_TS_FILE).
	 */
	public static ResultSet dbFiles(Connection c) throws SQLException
	{
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("FILE_NAME", Types.VARCHAR, 255, 0);
		rs.addColumn("FILE_OID", Types.VARCHAR, 16, 0);
		rs.addColumn("TS_NAME", Types.VARCHAR, 128, 0);
		if (c.getMetaData().getURL().startsWith("jdbc:columnlist:"))
			return rs;
		File file = new File(databasePath(c) + ".mv.db");
		if (file.exists())
			rs.addRow(file.getName(), oid("FILE", file.getName()), "DEFTABLESPACE");
		try (Statement s = c.createStatement(); ResultSet files = s.executeQuery("SELECT FILE_NAME, TS_NAME FROM SYSTEM.SYS_TS_FILE")) {
			while (files.next())
				rs.addRow(files.getString(1), oid("FILE", files.getString(1)), files.getString(2));
		}
		return rs;
	}

	/**
	 * GETSYSTEMOPTION(name, out): the server option name from SYSTEM.SYS_OPTION. The backup directory 'bkdir',
	 * unless set there, is the first of DB_BKDIR in dmconfig.ini, else the directory backup in the database's.
	 * The second argument stands for the call's OUT parameter: the value is the function's result.
	 */
	public static String getSystemOption(Connection c, String name, String out) throws SQLException
	{
		try (PreparedStatement ps = c.prepareStatement("SELECT \"VALUE\" FROM SYSTEM.SYS_OPTION WHERE NAME = ?")) {
			ps.setString(1, name.toLowerCase());
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next())
					return rs.getString(1);
			}
		}
		if (!name.equalsIgnoreCase("bkdir"))
			throw new SQLException("Unknown system option " + name);
		File path = databasePath(c);
		JdmConfig config = new JdmConfig();
		if (config.fileOpen("dmconfig.ini", path.getName(), "r") == 0) {
			String_array bkdir = (String_array) config.getPara("DB_BKDIR", 53504);
			config.fileClose();
			if (bkdir != null && bkdir.size() > 0 && bkdir.content[0].trim().length() > 0)
				return bkdir.content[0].trim();
		}
		return new File(path.getParentFile(), "backup").getPath();
	}

	/**
	 * SETSYSTEMOPTION(name, value): sets the server option name. Options fullbk and incbk set to 1 make the
	 * server run an online full or incremental backup itself.
	 */
	public static void setSystemOption(Connection c, String name, String value) throws SQLException
	{
		if ((name.equalsIgnoreCase("fullbk") || name.equalsIgnoreCase("incbk")) && value.equals("1")) {
			backup(c, name.equalsIgnoreCase("incbk"));
			return;
		}
		try (PreparedStatement ps = c.prepareStatement("MERGE INTO SYSTEM.SYS_OPTION(NAME, \"VALUE\") KEY(NAME) VALUES (?, ?)")) {
			ps.setString(1, name.toLowerCase());
			ps.setString(2, value);
			ps.executeUpdate();
		}
	}

	/**
	 * A backup run by the server into its backup directory, recorded in the backup history as the server
	 * manager's backup dialogs record theirs: a full backup copies the database file and the journal files
	 * (DB_JNFIL), an incremental one the journal (H2 keeps its log in the database file) under the name
	 * JdmConfig.getFormatBackupName gives, and needs a full backup before it.
	 */
	private static void backup(Connection c, boolean incremental) throws SQLException
	{
		File path = databasePath(c);
		String name = path.getName();
		File bkdir = new File(getSystemOption(c, "bkdir", null));
		bkdir.mkdirs();
		int fullbkid = Integer.parseInt(getSystemOption(c, "fullbkid", null));
		int bkid = Integer.parseInt(getSystemOption(c, "bkid", null));
		if (incremental && fullbkid == 0)
			throw new SQLException("No full backup of database " + name + " to add an incremental backup to");
		try (Statement s = c.createStatement()) {
			s.execute("CHECKPOINT SYNC");
		}
		JBackupHistory history = new JBackupHistory();
		if (history.FileOpen(name, "", ZenveDexDef.WRITABLE) != ZenveDexDef.RTN_OK)
			throw new SQLException("Can't open the backup history of database " + name);
		try {
			File data = new File(path + ".mv.db");
			if (incremental) {
				String bkname = new JdmConfig().getFormatBackupName(name, bkid, data.getPath(), fullbkid);
				history.setBackupData(bkid, 3, data.getPath(), "", copy(data, new File(bkdir, bkname)), 0);
				setSystemOption(c, "bkid", String.valueOf(bkid + 1));
				return;
			}
			history.setBackupData(0, 2, data.getPath(), data.getName(), copy(data, new File(bkdir, data.getName())), 1);
			JdmConfig config = new JdmConfig();
			String_array journals = null;
			if (config.fileOpen("dmconfig.ini", name, "r") == 0) {
				journals = (String_array) config.getPara("DB_JNFIL", 53504);
				config.fileClose();
			}
			for (int i = 0; journals != null && i < journals.size(); i++) {
				File journal = new File(journals.content[i]);
				if (!journal.isAbsolute())
					journal = new File(path.getParentFile(), journals.content[i]);
				history.setBackupData(0, 2, journal.getPath(), "SYSJNL", copy(journal, new File(bkdir, journal.getName())),
					i == journals.size() - 1 ? 2 : 0);
			}
			setSystemOption(c, "fullbkid", String.valueOf(System.currentTimeMillis() / 1000));
			setSystemOption(c, "bkid", "1");
		}
		finally {
			history.FileClose();
		}
	}

	private static String copy(File from, File to) throws SQLException
	{
		try {
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e) {
			throw new SQLException("Can't copy " + from + " to " + to + ": " + e, e);
		}
		return to.getPath();
	}
}
