/*
 * Stand-in for the database server's JDBC statement class dbmaker.sql.JdbcOdbcStatement (the server and
 * its driver can't be had). Hands each statement on to the embedded H2 statement it wraps: vendor statements
 * that H2 has an equivalent for are rewritten to it; objects H2 has no counterpart of (tablespaces, stored
 * commands and procedures, database links, schedules, replications, access lists, text indexes) are kept in
 * the catalog's own tables; the other vendor statements (backup mode, CHECK, jar files, triggers with an SQL
 * action, ...) are accepted, written to standard error as received, recorded in the list accepted, and change
 * nothing (CHECK TABLE reads the table: one that can't be read fails it).
 * getOptionBytes(1103) gives the journal files of the database.
 */
package dbmaker.sql;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenvedex.JdmConfig;
import zenvedex.Logical_file;

public class JdbcOdbcStatement implements Statement
{
	/** Every statement accepted without effect, as received, in order (tests may read and clear it). */
	public static final List<String> accepted = Collections.synchronizedList(new ArrayList<String>());

	static final int CI = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;
	static final String IDENTIFIER = "(?:\"(?:[^\"]|\"\")*\"|[A-Za-z_][A-Za-z0-9_$#]*)";
	static final String ID = "(" + IDENTIFIER + ")";
	static final Pattern ACCEPTED = Pattern.compile("(BEGIN\\s+(INCREMENTAL\\s+)?BACKUP(\\s+TO\\s+CURRENT)?"
		+ "|END\\s+BACKUP\\s+(DATAFILE|JOURNAL)|ABORT\\s+BACKUP|CHECK\\s+(CATALOG|DB|TABLE|INDEX|TABLESPACE)\\b.*"
		+ "|REBUILD\\s+(IVF\\s+TEXT\\s+)?INDEX\\b.*|ADD\\s+JARFILE\\b.*"
		+ "|CREATE\\s+TRIGGER\\b(?!.*\\bCALL\\s+').*|(GRANT|REVOKE)\\s+(ALTER|INDEX|REFERENCES)\\s+ON\\b.*)", CI);
	static final Pattern UPDATE_STATISTICS = Pattern.compile("UPDATE\\s+STATISTICS\\s+" + ID + "\\s*\\.\\s*" + ID + "(\\s.*|\\(.*)?", CI);
	static final Pattern ALTER_INDEX = Pattern.compile("ALTER\\s+INDEX\\s+" + ID + "\\s+ON\\s+" + ID + "\\s*\\.\\s*" + ID + "\\s+RENAME\\s+TO\\s+" + ID, CI);
	static final Pattern DROP_INDEX = Pattern.compile("DROP\\s+INDEX\\s+" + ID + "\\s+FROM\\s+" + ID + "\\s*\\.\\s*" + ID, CI);
	static final Pattern CREATE_INDEX = Pattern.compile("CREATE\\s+(UNIQUE\\s+)?INDEX\\s+" + ID + "\\s+ON\\s+" + ID + "\\s*\\.\\s*" + ID
		+ "\\s*(\\(.*\\))\\s*?(?:\\s+IN\\s+" + ID + ")?(?:\\s+FILLFACTOR\\s+\\d+)?", CI);
	static final Pattern ADD_TO_GROUP = Pattern.compile("ADD\\s+(.+?)\\s+TO\\s+GROUP\\s+" + ID, CI);
	static final Pattern REMOVE_FROM_GROUP = Pattern.compile("REMOVE\\s+(.+?)\\s+FROM\\s+GROUP\\s+" + ID, CI);
	static final Pattern CREATE_DROP_GROUP = Pattern.compile("(CREATE|DROP)\\s+GROUP\\s+" + ID, CI);
	/** The user wizard's statements: a user with its password, DBA (an H2 admin) or RESOURCE (role) authority. */
	static final Pattern CREATE_USER = Pattern.compile("CREATE\\s+USER\\s+" + ID + "(?:\\s+IDENTIFIED\\s+BY\\s+" + ID + ")?", CI);
	static final Pattern GRANT_AUTHORITY = Pattern.compile("GRANT\\s+(DBA|RESOURCE)\\s+TO\\s+" + ID, CI);
	/** The tablespace wizard's statement: CREATE [AUTOEXTEND] TABLESPACE ts DATAFILE f1 TYPE = DATA, f2 TYPE = BLOB, ... */
	static final Pattern CREATE_TABLESPACE = Pattern.compile("CREATE\\s+(AUTOEXTEND\\s+)?TABLESPACE\\s+" + ID + "(\\s.*)?", CI);
	static final Pattern DATAFILE = Pattern.compile(ID + "\\s+TYPE\\s*=", CI);
	/** The create dialogs' statements for stored commands and procedures: CREATE COMMAND c AS sql, CREATE PROCEDURE p AS 'source' */
	static final Pattern CREATE_COMMAND = Pattern.compile("CREATE\\s+COMMAND\\s+" + ID + "\\s+AS\\s+(.*)", CI);
	static final Pattern CREATE_PROCEDURE = Pattern.compile("CREATE\\s+PROCEDURE\\s+" + ID + "\\s+AS\\s+'(?:[^']|'')*'", CI);
	/** The lists' Drop of those: DROP TABLESPACE ts, DROP COMMAND o.c, DROP PROCEDURE o.p */
	static final Pattern DROP_TABLESPACE = Pattern.compile("DROP\\s+TABLESPACE\\s+" + ID, CI);
	static final Pattern DROP_COMMAND = Pattern.compile("DROP\\s+COMMAND\\s+" + ID + "\\s*\\.\\s*" + ID, CI);
	static final Pattern DROP_PROCEDURE = Pattern.compile("DROP\\s+PROCEDURE\\s+" + ID + "\\s*\\.\\s*" + ID, CI);
	static final Pattern ALTER_TABLESPACE_MODE = Pattern.compile("ALTER\\s+TABLESPACE\\s+" + ID + "\\s+SET\\s+AUTOEXTEND\\s+(ON|OFF)", CI);
	/** The link dialog's CREATE PUBLIC|PRIVATE DATABASE LINK l CONNECT TO db [IDENTIFIED BY user [password]], the list's drop */
	static final Pattern CREATE_LINK = Pattern.compile("CREATE\\s+(PUBLIC|PRIVATE)\\s+DATABASE\\s+LINK\\s+" + ID + "\\s+CONNECT\\s+TO\\s+" + ID
		+ "(?:\\s+IDENTIFIED\\s+BY\\s+" + ID + "(?:\\s+" + ID + ")?)?", CI);
	static final Pattern DROP_LINK = Pattern.compile("DROP\\s+(PUBLIC|PRIVATE)\\s+DATABASE\\s+LINK\\s+" + ID, CI);
	/** CREATE SCHEDULE FOR REPLICATION TO db options, DROP SCHEDULE FOR REPLICATION TO db */
	static final Pattern SCHEDULE = Pattern.compile("(CREATE|DROP)\\s+SCHEDULE\\s+FOR\\s+REPLICATION\\s+TO\\s+" + ID + "(\\s.*)?", CI);
	/** CREATE [ASYNC] REPLICATION r FROM o.t (columns) [WHERE ...] TO ..., DROP REPLICATION r FROM o.t */
	static final Pattern CREATE_REPLICATION = Pattern.compile("CREATE\\s+(?:(A?SYNC)\\s+)?REPLICATION\\s+" + ID + "\\s+FROM\\s+" + ID + "\\s*\\.\\s*" + ID
		+ "\\s*\\(([^)]*)\\)(\\s.*)?", CI);
	static final Pattern DROP_REPLICATION = Pattern.compile("DROP\\s+REPLICATION\\s+" + ID + "\\s+FROM\\s+" + ID + "\\s*\\.\\s*" + ID, CI);
	/** The access list wizard's GRANT ACCESS TO u1, u2 [FROM] addresses and the list's REVOKE ACCESS FROM u address */
	static final Pattern ACCESS = Pattern.compile("(GRANT\\s+ACCESS\\s+TO|REVOKE\\s+ACCESS\\s+FROM)\\s+(" + IDENTIFIER
		+ "(?:\\s*,\\s*" + IDENTIFIER + ")*)\\s+(?:FROM\\s+)?(.+)", CI);
	/** CREATE [IVF] TEXT INDEX i ON o.t (columns) options; a text index is dropped as an index is (DROP_INDEX) */
	static final Pattern CREATE_TEXT_INDEX = Pattern.compile("CREATE\\s+(IVF\\s+)?TEXT\\s+INDEX\\s+" + ID + "\\s+ON\\s+" + ID + "\\s*\\.\\s*" + ID
		+ "\\s*\\(([^)]*)\\).*", CI);
	/** The foreign key list's ALTER TABLE o.t DROP FOREIGN KEY k */
	static final Pattern DROP_FOREIGN_KEY = Pattern.compile("ALTER\\s+TABLE\\s+" + ID + "\\s*\\.\\s*" + ID + "\\s+DROP\\s+FOREIGN\\s+KEY\\s+" + ID, CI);
	static final Pattern HEX_LITERAL = Pattern.compile("'([0-9A-Fa-f]*)'[xX](?![\\w])");
	static final Pattern DB_PREFIX = Pattern.compile("\\b([A-Za-z_][A-Za-z0-9_]*):SYSTEM\\.", CI);
	/** Informix-style "from A a outer B b where a.x = b.GRANTEE and <conditions on b>": the conditions join (values literal or ?). */
	static final Pattern OUTER = Pattern.compile("from\\s+(\\w+)\\s+(\\w+)\\s+outer\\s+(\\w+)\\s+(\\w+)\\s+where\\s+"
		+ "(\\w+\\.\\w+\\s*=\\s*\\w+\\.\\w+\\s+and\\s+TABLE_OWNER\\s*=\\s*(?:'(?:[^']|'')*'|\\?)\\s+and\\s+TABLE_NAME\\s*=\\s*(?:'(?:[^']|'')*'|\\?))(\\s+and\\s+)?", CI);
	/** UNIQUE as a column of SYSTEM.SYSINDEX, where H2 reads the UNIQUE predicate. */
	static final Pattern UNIQUE_COLUMN = Pattern.compile("(?<![\\w\"])((?:\\w+\\.)?)UNIQUE(?=\\s*(=|!=|<>|,|\\bDESC\\b|\\bASC\\b|$))", CI);
	static final Pattern DDL = Pattern.compile("(CREATE|ALTER)\\s+(?:TEMPORARY\\s+)?(TABLE|DOMAIN)\\b.*", CI);
	/** The table wizard's storage options after a new table's columns: lock mode, fill factor, no cache. */
	static final Pattern TABLE_OPTIONS = Pattern.compile("(CREATE\\s+(?:TEMPORARY\\s+)?TABLE\\b.*\\))\\s*LOCK\\s+MODE\\s+(?:TABLE|PAGE|ROW)"
		+ "(?:\\s+FILLFACTOR\\s+\\d+)?(?:\\s+NOCACHE)?", CI);
	static final Pattern LONG_TYPE = Pattern.compile("\\bLONG\\s+(VARCHAR|VARBINARY)\\b", CI);
	static final Pattern DOMAIN_TYPE = Pattern.compile("(?<![\\w.])(OID|FILE|XMLTYPE|XMLFILETYPE)\\b", CI);

	final JdbcOdbcConnection conn;
	final Statement st;

	JdbcOdbcStatement(JdbcOdbcConnection conn, Statement st)
	{
		this.conn = conn;
		this.st = st;
	}

	/**
	 * The H2 form of one vendor statement, or null for a statement accepted without effect.
	 * A name in a statement is the vendor's: quoted, or unquoted (then upper case).
	 */
	static String rewrite(String sql, String dbName) throws SQLException
	{
		String s = sql.trim();
		while (s.endsWith(";"))
			s = s.substring(0, s.length() - 1).trim();
		if (ACCEPTED.matcher(s).matches())
			return null;
		Matcher m = UPDATE_STATISTICS.matcher(s);
		if (m.matches())
			return "ANALYZE TABLE " + m.group(1) + "." + m.group(2);
		m = ALTER_INDEX.matcher(s);
		if (m.matches())
			return "ALTER INDEX " + m.group(2) + "." + m.group(1) + " RENAME TO " + m.group(4);
		m = DROP_INDEX.matcher(s);
		if (m.matches()) {
			return "DROP INDEX " + m.group(2) + "." + m.group(1);
		}
		m = CREATE_INDEX.matcher(s);
		if (m.matches())
			return "CREATE " + (m.group(1) == null ? "" : "UNIQUE ") + "INDEX " + m.group(3) + "." + m.group(2)
				+ " ON " + m.group(3) + "." + m.group(4) + " " + m.group(5);
		// H2 grants a role to one grantee a statement
		m = ADD_TO_GROUP.matcher(s);
		if (m.matches())
			return eachMember("GRANT " + m.group(2) + " TO ", m.group(1));
		m = REMOVE_FROM_GROUP.matcher(s);
		if (m.matches())
			return eachMember("REVOKE " + m.group(2) + " FROM ", m.group(1));
		m = CREATE_USER.matcher(s);
		if (m.matches())
			return "CREATE USER " + m.group(1) + " PASSWORD '" + (m.group(2) == null ? "" : name(m.group(2)).replace("'", "''")) + "'";
		// H2 ignores an unquoted GRANT RESOURCE (its own compatibility form)
		m = GRANT_AUTHORITY.matcher(s);
		if (m.matches())
			return m.group(1).equalsIgnoreCase("DBA") ? "ALTER USER " + m.group(2) + " ADMIN TRUE" : "GRANT \"RESOURCE\" TO " + m.group(2);
		// groups are H2 roles
		m = CREATE_DROP_GROUP.matcher(s);
		if (m.matches())
			return m.group(1) + " ROLE " + m.group(2);
		m = DROP_FOREIGN_KEY.matcher(s);
		if (m.matches())
			return "ALTER TABLE " + m.group(1) + "." + m.group(2) + " DROP CONSTRAINT " + m.group(1) + "." + m.group(3);
		// H2 has no lock modes, fill factors or caching choices for a table
		m = TABLE_OPTIONS.matcher(s);
		if (m.matches())
			s = m.group(1);

		// OIDs are upper-case hex strings in the catalog, so '..'x becomes '..'
		s = HEX_LITERAL.matcher(s).replaceAll("'$1'");
		m = DB_PREFIX.matcher(s);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			if (!m.group(1).equalsIgnoreCase(dbName))
				throw new SQLException("Catalog of another database (" + m.group(1) + ") can't be read from " + dbName);
			m.appendReplacement(sb, "SYSTEM.");
		}
		m.appendTail(sb);
		s = sb.toString();
		m = OUTER.matcher(s);
		sb = new StringBuffer();
		while (m.find())
			m.appendReplacement(sb, Matcher.quoteReplacement("from " + m.group(1) + " " + m.group(2) + " left outer join "
				+ m.group(3) + " " + m.group(4) + " on " + m.group(5) + (m.group(6) == null ? "" : " where ")));
		m.appendTail(sb);
		s = sb.toString();
		boolean ddl = DDL.matcher(s).matches();
		return outsideQuotes(s, ddl);
	}

	/** Rewrites the parts of s outside quotes: in DDL the vendor's types, elsewhere UNIQUE as a column. */
	private static String outsideQuotes(String s, boolean ddl)
	{
		StringBuilder out = new StringBuilder();
		int i = 0;
		while (i < s.length()) {
			char c = s.charAt(i);
			if (c == '\'' || c == '"') {
				int j = s.indexOf(c, i + 1);
				while (j >= 0 && j + 1 < s.length() && s.charAt(j + 1) == c)
					j = s.indexOf(c, j + 2);
				j = j < 0 ? s.length() : j + 1;
				out.append(s, i, j);
				i = j;
				continue;
			}
			int j = i;
			while (j < s.length() && s.charAt(j) != '\'' && s.charAt(j) != '"')
				j++;
			String part = s.substring(i, j);
			if (!ddl)
				part = UNIQUE_COLUMN.matcher(part).replaceAll("$1\"UNIQUE\"");
			else {
				Matcher m = LONG_TYPE.matcher(part);
				StringBuffer sb = new StringBuffer();
				while (m.find())
					m.appendReplacement(sb, m.group(1).equalsIgnoreCase("VARCHAR") ? "CLOB" : "BLOB");
				m.appendTail(sb);
				part = sb.toString();
				part = DOMAIN_TYPE.matcher(part).replaceAll("SYSTEM.$1");
			}
			out.append(part);
			i = j;
		}
		return out.toString();
	}

	/** One statement (head + member) for each name in a list of names. */
	private static String eachMember(String head, String members)
	{
		StringBuilder sb = new StringBuilder();
		Matcher m = Pattern.compile(ID).matcher(members);
		while (m.find())
			sb.append(sb.length() == 0 ? "" : "; ").append(head).append(m.group(1));
		return sb.toString();
	}

	/** The catalog name of a vendor identifier: unquoted, or upper case when it was not quoted. */
	static String name(String id)
	{
		if (id.startsWith("\""))
			return id.substring(1, id.length() - 1).replace("\"\"", "\"");
		return id.toUpperCase();
	}

	/** Splits a script into its statements at each ; outside quotes. */
	static List<String> split(String sql)
	{
		List<String> list = new ArrayList<String>();
		int start = 0;
		char quote = 0;
		for (int i = 0; i < sql.length(); i++) {
			char c = sql.charAt(i);
			if (quote != 0) {
				if (c == quote)
					quote = 0;
			}
			else if (c == '\'' || c == '"')
				quote = c;
			else if (c == ';') {
				list.add(sql.substring(start, i));
				start = i + 1;
			}
		}
		list.add(sql.substring(start));
		list.removeIf(x -> x.trim().length() == 0);
		return list;
	}

	public boolean execute(String sql) throws SQLException
	{
		List<String> statements = split(sql);
		boolean result = false;
		for (String one : statements)
			result = executeOne(one);
		return result;
	}

	private boolean executeOne(String sql) throws SQLException
	{
		if (record(sql) >= 0)
			return false;
		String h2sql = rewrite(sql, conn.dbName);
		if (h2sql == null) {
			accept(sql);
			return false;
		}
		boolean result = st.execute(h2sql);
		afterExecute(sql);
		return result;
	}

	public ResultSet executeQuery(String sql) throws SQLException
	{
		String h2sql = rewrite(sql, conn.dbName);
		return new JdbcOdbcResultSet(this, st.executeQuery(h2sql == null ? sql : h2sql));
	}

	public int executeUpdate(String sql) throws SQLException
	{
		int recorded = record(sql);
		if (recorded >= 0)
			return recorded;
		String h2sql = rewrite(sql, conn.dbName);
		if (h2sql == null) {
			accept(sql);
			return 0;
		}
		int count = st.executeUpdate(h2sql);
		afterExecute(sql);
		return count;
	}

	public void addBatch(String sql) throws SQLException
	{
		String h2sql = rewrite(sql, conn.dbName);
		st.addBatch(h2sql == null ? sql : h2sql);
	}

	/**
	 * A statement on an object H2 has no counterpart of writes the object's record in the catalog's own tables:
	 * tablespaces (with their files, which the server makes where dmconfig.ini maps their logical names, of the
	 * 4096-byte pages it gives them),
	 * stored commands (with the number of their ? parameters) and procedures owned by the user, database
	 * links, schedules, replications (their columns NUL separated), access lists (a record for each user and
	 * address) and text indexes.
	 * @return the number of records written, or -1 for any other statement (also for the drop of an index
	 * that is not a text index)
	 */
	private int record(String sql) throws SQLException
	{
		String s = sql.trim().replaceFirst("[\\s;]+$", "");
		Matcher m;
		if ((m = CREATE_TABLESPACE.matcher(s)).matches()) {
			String ts = name(m.group(2));
			int count = update("INSERT INTO SYSTEM.SYSTABLESPACE(TS_NAME, TS_OID, AUTOEXTEND) VALUES (?, SYSTEM.MKOID('TABLESPACE', ?), ?)",
				ts, ts, m.group(1) == null ? 0 : 1);
			Matcher file = DATAFILE.matcher(m.group(3) == null ? "" : m.group(3));
			while (file.find()) {
				String logical = name(file.group(1));
				update("INSERT INTO SYSTEM.SYS_TS_FILE(FILE_NAME, TS_NAME) VALUES (?, ?)", logical, ts);
				String path = ServerFunctions.getFileName(conn.h2, logical);
				Logical_file mapped = ServerFunctions.mapping(conn.h2, logical);
				try {
					if (new File(path).createNewFile() && mapped != null)
						try (RandomAccessFile f = new RandomAccessFile(path, "rw")) {
							f.setLength(Long.parseLong(mapped.getPagenum()) * 4096);
						}
				}
				catch (IOException e) {
					throw new SQLException("Can't make file " + file.group(1) + " of tablespace " + ts + ": " + e, e);
				}
			}
			return count;
		}
		if ((m = ALTER_TABLESPACE_MODE.matcher(s)).matches())
			return update("UPDATE SYSTEM.SYSTABLESPACE SET AUTOEXTEND = ? WHERE TS_NAME = ?", m.group(2).equalsIgnoreCase("ON") ? 1 : 0, name(m.group(1)));
		if ((m = DROP_TABLESPACE.matcher(s)).matches()) {
			update("DELETE FROM SYSTEM.SYS_TS_FILE WHERE TS_NAME = ?", name(m.group(1)));
			return update("DELETE FROM SYSTEM.SYSTABLESPACE WHERE TS_NAME = ?", name(m.group(1)));
		}
		if ((m = CREATE_COMMAND.matcher(s)).matches())
			return update("INSERT INTO SYSTEM.SYSCOMMAND(MODULE_NAME, COMMAND_OWNER, COMMAND_NAME, NUM_PARAM) VALUES ('', CURRENT_USER, ?, ?)",
				name(m.group(1)), m.group(2).replaceAll("'[^']*'", "").replaceAll("[^?]", "").length());
		if ((m = CREATE_PROCEDURE.matcher(s)).matches())
			return update("INSERT INTO SYSTEM.SYSPROCEDURE(MODULE_NAME, PROC_OWNER, PROC_NAME) VALUES ('', CURRENT_USER, ?)", name(m.group(1)));
		if ((m = DROP_COMMAND.matcher(s)).matches())
			return update("DELETE FROM SYSTEM.SYSCOMMAND WHERE COMMAND_OWNER = ? AND COMMAND_NAME = ?", name(m.group(1)), name(m.group(2)));
		if ((m = DROP_PROCEDURE.matcher(s)).matches())
			return update("DELETE FROM SYSTEM.SYSPROCEDURE WHERE PROC_OWNER = ? AND PROC_NAME = ?", name(m.group(1)), name(m.group(2)));
		if ((m = CREATE_LINK.matcher(s)).matches())
			return update("INSERT INTO SYSTEM.SYSDBLINK(LINK_NAME, LINK_TYPE, DB_NAME, USER_NAME) VALUES (?, ?, ?, ?)",
				name(m.group(2)), m.group(1).toUpperCase(), name(m.group(3)), m.group(4) == null ? null : name(m.group(4)));
		if ((m = DROP_LINK.matcher(s)).matches())
			return update("DELETE FROM SYSTEM.SYSDBLINK WHERE LINK_NAME = ? AND LINK_TYPE = ?", name(m.group(2)), m.group(1).toUpperCase());
		if ((m = SCHEDULE.matcher(s)).matches())
			return update(m.group(1).equalsIgnoreCase("CREATE") ? "INSERT INTO SYSTEM.SYSSCHEDULE(REMOTE_DB_NAME) VALUES (?)"
				: "DELETE FROM SYSTEM.SYSSCHEDULE WHERE REMOTE_DB_NAME = ?", name(m.group(2)));
		if ((m = CREATE_REPLICATION.matcher(s)).matches())
			return update("INSERT INTO SYSTEM.SYSREPLICATION(REPL_NAME, TABLE_OWNER, TABLE_NAME, REPL_TYPE, PROJECT_COLUMN) VALUES (?, ?, ?, ?, ?)",
				name(m.group(2)), name(m.group(3)), name(m.group(4)), m.group(1) == null ? "SYNC" : m.group(1).toUpperCase(),
				String.join("\0", names(m.group(5))));
		if ((m = DROP_REPLICATION.matcher(s)).matches())
			return update("DELETE FROM SYSTEM.SYSREPLICATION WHERE REPL_NAME = ? AND TABLE_OWNER = ? AND TABLE_NAME = ?",
				name(m.group(1)), name(m.group(2)), name(m.group(3)));
		if ((m = ACCESS.matcher(s)).matches()) {
			boolean grant = m.group(1).toUpperCase().startsWith("GRANT");
			int count = 0;
			for (String user : names(m.group(2)))
				for (String address : m.group(3).trim().split("[\\s,]+"))
					count += update(grant ? "INSERT INTO SYSTEM.SYSACL(USER_NAME, IP_ADDRESS) VALUES (?, ?)"
						: "DELETE FROM SYSTEM.SYSACL WHERE USER_NAME = ? AND IP_ADDRESS = ?", user, address.replaceAll("^'|'$", ""));
			return count;
		}
		if ((m = CREATE_TEXT_INDEX.matcher(s)).matches())
			return update("INSERT INTO SYSTEM.SYSTEXTINDEX(INDEX_NAME, TABLE_OWNER, TABLE_NAME, INDEX_TYPE, COLUMN_NAMES) VALUES (?, ?, ?, ?, ?)",
				name(m.group(2)), name(m.group(3)), name(m.group(4)), m.group(1) == null ? "TEXT" : "IVF", String.join(", ", names(m.group(5))));
		if ((m = DROP_INDEX.matcher(s)).matches()) {
			int count = update("DELETE FROM SYSTEM.SYSTEXTINDEX WHERE INDEX_NAME = ? AND TABLE_OWNER = ? AND TABLE_NAME = ?",
				name(m.group(1)), name(m.group(2)), name(m.group(3)));
			return count > 0 ? count : -1;
		}
		return -1;
	}

	/** Runs one catalog write with its values as parameters. */
	private int update(String sql, Object... values) throws SQLException
	{
		try (PreparedStatement ps = conn.h2.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++)
				ps.setObject(i + 1, values[i]);
			return ps.executeUpdate();
		}
	}

	/** The catalog names of a comma separated list of names. */
	private static List<String> names(String list)
	{
		List<String> names = new ArrayList<String>();
		Matcher m = Pattern.compile(ID).matcher(list);
		while (m.find())
			names.add(name(m.group(1)));
		return names;
	}

	/** Keeps the catalog's own records of what a statement created: creation times, an index's tablespace. */
	private void afterExecute(String sql) throws SQLException
	{
		String s = sql.trim();
		if (!s.regionMatches(true, 0, "CREATE", 0, 6))
			return;
		conn.noteCreated();
		Matcher m = CREATE_INDEX.matcher(s);
		if (m.matches() && m.group(6) != null && !m.group(6).equalsIgnoreCase("null"))
			conn.noteTablespace(name(m.group(3)), name(m.group(2)), "INDEX", name(m.group(6)));
	}

	/**
	 * A statement with no H2 counterpart: written to standard error and recorded, as received. The backup
	 * statements keep the server's backup bookkeeping (the last full backup, the next journal backup id), and
	 * the start of a backup makes H2 write everything to its file first, so that copies of it are sound.
	 */
	private void accept(String sql) throws SQLException
	{
		System.err.println("accepted by the database stand-in: " + sql);
		accepted.add(sql);
		String s = sql.trim().toUpperCase().replaceAll("\\s+", " ");
		if (s.startsWith("CHECK TABLE ")) {
			// the check reads the whole table: a table that can't be read fails it
			try (Statement check = conn.h2.createStatement()) {
				check.executeQuery("SELECT COUNT(*) FROM " + sql.trim().replaceFirst("(?is)^CHECK\\s+TABLE\\s+", "")).close();
			}
		}
		else if (s.startsWith("BEGIN ")) {
			try (Statement checkpoint = conn.h2.createStatement()) {
				checkpoint.execute("CHECKPOINT SYNC");
			}
			conn.backup = s.startsWith("BEGIN INCREMENTAL") ? "INCREMENTAL" : "FULL";
		}
		else if (s.startsWith("END BACKUP JOURNAL") && conn.backup != null) {
			if (conn.backup.equals("FULL")) {
				ServerFunctions.setSystemOption(conn.h2, "fullbkid", String.valueOf(System.currentTimeMillis() / 1000));
				ServerFunctions.setSystemOption(conn.h2, "bkid", "1");
			}
			else {
				int bkid = Integer.parseInt(ServerFunctions.getSystemOption(conn.h2, "bkid", null));
				ServerFunctions.setSystemOption(conn.h2, "bkid", String.valueOf(bkid + journalFiles().size()));
			}
			conn.backup = null;
		}
		else if (s.startsWith("ABORT BACKUP"))
			conn.backup = null;
	}

	/**
	 * H2 keeps its log in the database file itself: that file is the database's journal, named
	 * under DB_DBDIR as dmconfig.ini gives it.
	 */
	private List<String> journalFiles()
	{
		String dir = JdmConfig.getDBDir(conn.dbName).trim();
		return Collections.singletonList(new File(dir, new File(conn.path).getName() + ".mv.db").getPath());
	}

	/**
	 * Option 1103, after BEGIN INCREMENTAL BACKUP: bytes 0-3 the number of journal files, bytes 4-7 the first
	 * backup id (lowest byte first), then the file names from byte 8, in slots of 80 bytes, zero padded.
	 */
	public byte[] getOptionBytes(int option) throws SQLException
	{
		if (option != 1103)
			throw new SQLException("Statement option " + option + " is not supported");
		List<String> files = journalFiles();
		int bkid = Integer.parseInt(ServerFunctions.getSystemOption(conn.h2, "bkid", null));
		byte[] buf = new byte[8 + 80 * files.size()];
		for (int i = 0; i < 4; i++) {
			buf[i] = (byte) (files.size() >> (8 * i));
			buf[4 + i] = (byte) (bkid >> (8 * i));
		}
		for (int i = 0; i < files.size(); i++) {
			byte[] name = files.get(i).getBytes();
			System.arraycopy(name, 0, buf, 8 + 80 * i, Math.min(name.length, 80));
		}
		return buf;
	}

	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException { return execute(sql); }
	public boolean execute(String sql, int[] columnIndexes) throws SQLException { return execute(sql); }
	public boolean execute(String sql, String[] columnNames) throws SQLException { return execute(sql); }
	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException { return executeUpdate(sql); }
	public int executeUpdate(String sql, int[] columnIndexes) throws SQLException { return executeUpdate(sql); }
	public int executeUpdate(String sql, String[] columnNames) throws SQLException { return executeUpdate(sql); }
	public ResultSet getResultSet() throws SQLException { ResultSet rs = st.getResultSet(); return rs == null ? null : new JdbcOdbcResultSet(this, rs); }
	public ResultSet getGeneratedKeys() throws SQLException { return new JdbcOdbcResultSet(this, st.getGeneratedKeys()); }
	public Connection getConnection() { return conn; }
	public void close() throws SQLException { st.close(); }
	public <T> T unwrap(Class<T> iface) throws SQLException { return iface.isInstance(this) ? iface.cast(this) : st.unwrap(iface); }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this) || st.isWrapperFor(iface); }
	public void cancel() throws SQLException { st.cancel(); }
	public void clearBatch() throws SQLException { st.clearBatch(); }
	public void clearWarnings() throws SQLException { st.clearWarnings(); }
	public void closeOnCompletion() throws SQLException { st.closeOnCompletion(); }
	public int[] executeBatch() throws SQLException { return st.executeBatch(); }
	public int getFetchDirection() throws SQLException { return st.getFetchDirection(); }
	public int getFetchSize() throws SQLException { return st.getFetchSize(); }
	public int getMaxFieldSize() throws SQLException { return st.getMaxFieldSize(); }
	public int getMaxRows() throws SQLException { return st.getMaxRows(); }
	public boolean getMoreResults() throws SQLException { return st.getMoreResults(); }
	public boolean getMoreResults(int p0) throws SQLException { return st.getMoreResults(p0); }
	public int getQueryTimeout() throws SQLException { return st.getQueryTimeout(); }
	public int getResultSetConcurrency() throws SQLException { return st.getResultSetConcurrency(); }
	public int getResultSetHoldability() throws SQLException { return st.getResultSetHoldability(); }
	public int getResultSetType() throws SQLException { return st.getResultSetType(); }
	public int getUpdateCount() throws SQLException { return st.getUpdateCount(); }
	public SQLWarning getWarnings() throws SQLException { return st.getWarnings(); }
	public boolean isCloseOnCompletion() throws SQLException { return st.isCloseOnCompletion(); }
	public boolean isClosed() throws SQLException { return st.isClosed(); }
	public boolean isPoolable() throws SQLException { return st.isPoolable(); }
	public void setCursorName(String p0) throws SQLException { st.setCursorName(p0); }
	public void setEscapeProcessing(boolean p0) throws SQLException { st.setEscapeProcessing(p0); }
	public void setFetchDirection(int p0) throws SQLException { st.setFetchDirection(p0); }
	public void setFetchSize(int p0) throws SQLException { st.setFetchSize(p0); }
	public void setMaxFieldSize(int p0) throws SQLException { st.setMaxFieldSize(p0); }
	public void setMaxRows(int p0) throws SQLException { st.setMaxRows(p0); }
	public void setPoolable(boolean p0) throws SQLException { st.setPoolable(p0); }
	public void setQueryTimeout(int p0) throws SQLException { st.setQueryTimeout(p0); }
}
