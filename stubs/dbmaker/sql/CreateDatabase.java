/*
 * Stand-in for the database server's create-database tool (the server can't be had): creates the database
 * of a section of dmconfig.ini (in the working directory) as an H2 database in the section's DB_DBDIR, with
 * the server's catalog (catalog.sql beside this class), the user SYSADM with an empty password, and the
 * journal files the section's DB_JNFIL names.
 *   java dbmaker.sql.CreateDatabase NAME
 */
package dbmaker.sql;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import zenvedex.JdmConfig;
import zenvedex.String_array;

public class CreateDatabase
{
	public static void main(String[] args) throws Exception
	{
		if (args.length != 1) {
			System.err.println("usage: java dbmaker.sql.CreateDatabase NAME   (NAME: a section of dmconfig.ini)");
			System.exit(2);
		}
		create(args[0]);
		System.out.println("Database " + args[0] + " created in " + new File(JdbcOdbcDriver.databasePath(args[0])).getParent());
	}

	/** Creates database name; an SQLException if it exists already or dmconfig.ini has no DB_DBDIR for it. */
	public static void create(String name) throws SQLException
	{
		String path = JdbcOdbcDriver.databasePath(name);
		if (JdbcOdbcDriver.exists(path))
			throw new SQLException("Database " + name + " already exists (" + path + ")");
		String script;
		try (InputStream in = CreateDatabase.class.getResourceAsStream("catalog.sql")) {
			script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		catch (IOException e) {
			throw new SQLException("Can't read the catalog script", e);
		}
		try (Connection h2 = DriverManager.getConnection("jdbc:h2:" + path + ";NON_KEYWORDS=VALUE,UNIQUE", "SYSADM", "");
			Statement s = h2.createStatement()) {
			for (String statement : script.split(";[ \\t]*\\r?\\n")) {
				String sql = statement.replaceAll("(?m)^\\s*--.*$", "").trim().replaceAll(";$", "");
				if (sql.length() > 0)
					s.execute(sql);
			}
			JdbcOdbcConnection.noteCreated(h2);
		}
		createJournals(name, path);
	}

	/** Creates the journal files the section's DB_JNFIL names that are not there yet (also at a start). */
	static void createJournals(String name, String path) throws SQLException
	{
		JdmConfig config = new JdmConfig();
		if (config.fileOpen("dmconfig.ini", name, "r") == 0) {
			String_array journals = (String_array) config.getPara("DB_JNFIL", 53504);
			config.fileClose();
			for (int i = 0; journals != null && i < journals.size(); i++) {
				File journal = new File(journals.content[i]);
				if (!journal.isAbsolute())
					journal = new File(new File(path).getParentFile(), journals.content[i]);
				try {
					journal.createNewFile();
				}
				catch (IOException e) {
					throw new SQLException("Can't create journal file " + journal, e);
				}
			}
		}
	}
}
