package zenvedex;

import zenvedex.system.IniFile;

import java.io.File;
import java.util.Map;
import java.util.Vector;

/**
 * Reads and writes the server's configuration file dmconfig.ini, one section per database. A
 * relative file name is found in the working directory. Values are read and written by type code:
 * 4096 a String, 8192 an Integer, 51200 a date-time String, 53504 a String_array (entries separated
 * by blanks, an entry holding blanks in double quotes), 53760 a Logical_file ("file pages" or "file
 * offset pages").
 */
public class JdmConfig
{
    private static final int TYPE_STRING = 4096;
    private static final int TYPE_INTEGER = 8192;
    private static final int TYPE_STRING_ARRAY = 53504;
    private static final int TYPE_LOGICAL_FILE = 53760;

    private static final int ERR_FILE = -1;
    private static final int ERR_SECTION = -2;
    private static final int ERR_NOT_WRITABLE = -3;
    private static final int ERR_VALUE = -4;

    /**
     * The server's values of the numeric keywords that callers use without a null check, for a
     * section that lacks them: backups not compressed, identifiers upper-cased, user file objects
     * allowed.
     */
    private static final Map<String, String> DEFAULTS = Map.of("DB_BKZIP", "0", "DB_IDCAP", "1", "DB_USRFO", "1");

    private IniFile ini = null;
    private String section = null;
    private boolean writable = false;

    public JdmConfig()
    {
    }

    /**
     * The full path of a configuration file: a relative name is taken in the working directory.
     */
    public String filePath(String iniFile)
    {
        if (new File(iniFile).isAbsolute())
            return iniFile;
        return new File(System.getProperty("user.dir"), iniFile).getPath();
    }

    /**
     * Opens a database's section; mode "r" reads, "r+" also writes, "w+" also adds the section when
     * it is absent. Returns RTN_OK, or nonzero when the file can't be read or has no such section.
     */
    public int fileOpen(String iniFile, String section, String mode)
    {
        // Any earlier section is dropped first, so a failed open leaves getPara returning null.
        fileClose();
        String path = filePath(iniFile);
        if (!new File(path).isFile())
            return ERR_FILE;
        IniFile f = new IniFile(path, false);
        if (!f.hasSubject(section))
        {
            // mode "w+" adds the section of a new database (written with its first key)
            if (mode.indexOf('w') < 0)
                return ERR_SECTION;
            f.getLines().addElement("[" + section + "]");
        }
        ini = f;
        this.section = section;
        // Mode "w" without '+' adds the section but leaves it read-only.
        writable = mode.indexOf('+') >= 0;
        return ZenveDexDef.RTN_OK;
    }

    public void fileClose()
    {
        ini = null;
        section = null;
        writable = false;
    }

    /**
     * The keyword's value as the type code asks, or null when it is absent (or not a number for
     * 8192); an absent numeric keyword that has a server default (DEFAULTS) gives that default.
     */
    public Object getPara(String keyword, int type)
    {
        if (ini == null)
            return null;
        String value = ini.getValue(section, keyword);
        // Defaults apply to type 8192 only. The keyword is upper-cased just for this lookup.
        if (value == null && type == TYPE_INTEGER)
            value = DEFAULTS.get(keyword.toUpperCase());
        if (value == null)
            return null;
        switch (type)
        {
            case TYPE_INTEGER:
                try
                {
                    // Only an optional sign and decimal digits parse; "" or "0x10" gives null.
                    return new Integer(value);
                }
                catch (NumberFormatException e)
                {
                    return null;
                }

            case TYPE_STRING_ARRAY:
                return new String_array(tokens(value));

            case TYPE_LOGICAL_FILE:
            {
                String[] t = tokens(value);
                if (t.length == 0)
                    return null;
                // One token is the file only, two are file and pages, and three are file, offset
                // and pages. Tokens past the third are ignored.
                if (t.length == 1)
                    return new Logical_file(keyword, t[0], "", null);
                if (t.length == 2)
                    return new Logical_file(keyword, t[0], t[1], null);
                return new Logical_file(keyword, t[0], t[2], t[1]);
            }

            default:
                return value;
        }
    }

    /**
     * Writes the keyword into the open section at once. Returns RTN_OK, or nonzero when the section
     * was not opened "r+", the value is null or the file can't be written.
     */
    public int insertPara(String keyword, Object value, int type)
    {
        if (ini == null || !writable)
            return ERR_NOT_WRITABLE;
        if (value == null)
            return ERR_VALUE;
        String text;
        // A String_array is written in the form tokens() splits, so getPara reads the same entries
        // back.
        if (type == TYPE_STRING_ARRAY && value instanceof String_array)
            text = ((String_array)value).toDisplay();
        else
            text = value.toString();
        ini.setValue(section, keyword, text);
        // Every change rewrites the whole file at once.
        return ini.save() ? ZenveDexDef.RTN_OK : ERR_FILE;
    }

    /**
     * Removes the keyword from the open section at once; a keyword that is not there is no error.
     */
    public int procDelete(String keyword, int flag)
    {
        if (ini == null || !writable)
            return ERR_NOT_WRITABLE;
        ini.removeVariable(section, keyword);
        return ini.save() ? ZenveDexDef.RTN_OK : ERR_FILE;
    }

    /**
     * A database with no server address is reached only through its files (a terminal server).
     */
    public boolean isTerminalServer(String dbname)
    {
        String svadr = getString(dbname, "DB_SVADR");
        return svadr == null || svadr.length() == 0;
    }

    /**
     * The file name an incremental backup of a journal gets: "<journal file name>.<full backup
     * id>.<backup id>", or null without a journal name.
     */
    public String getFormatBackupName(String dbname, int bkid, String journalName, int fullBackupIdTime)
    {
        if (journalName == null)
            return null;
        // For example, journal /db/x/jnl.jnl with full backup id 12 and bkid 3 gives
        // "jnl.jnl.12.3".
        return new File(journalName).getName() + "." + fullBackupIdTime + "." + bkid;
    }

    /**
     * The section names of a configuration file (a relative name is found in the working
     * directory), in file order. No caller shows what the flag selects; every section is listed.
     */
    public static Vector getDatabaseNames(String iniFile, boolean flag)
    {
        return getDatabaseNames(iniFile, flag, false);
    }

    public static Vector getDatabaseNames(String iniFile, boolean flag1, boolean flag2)
    {
        Vector v = new Vector();
        String[] subjects = new IniFile(new JdmConfig().filePath(iniFile), false).getSubjects();
        for (int i = 0; i < subjects.length; i++)
            v.addElement(subjects[i]);
        return v;
    }

    /**
     * Removes a database's section from a configuration file at once. Returns RTN_OK, or nonzero
     * when the file can't be read or written or has no such section.
     */
    public static int deleteSection(String iniFile, String section)
    {
        String path = new JdmConfig().filePath(iniFile);
        if (!new File(path).isFile())
            return ERR_FILE;
        IniFile f = new IniFile(path, false);
        if (!f.removeSubject(section))
            return ERR_SECTION;
        return f.save() ? ZenveDexDef.RTN_OK : ERR_FILE;
    }

    public static String getDBDir(String dbname)
    {
        return getString(dbname, "DB_DBDIR");
    }

    public static String getUserId(String dbname)
    {
        return getString(dbname, "DB_USRID");
    }

    public static String getDefaultUser(String dbname)
    {
        return getString(dbname, "DB_USRID");
    }

    /**
     * The file is opened and closed on each call. The result is null when the file, the section or
     * the keyword is missing.
     */
    private static String getString(String dbname, String keyword)
    {
        JdmConfig config = new JdmConfig();
        if (config.fileOpen("dmconfig.ini", dbname, "r") != ZenveDexDef.RTN_OK)
            return null;
        String s = (String)config.getPara(keyword, TYPE_STRING);
        config.fileClose();
        return s;
    }

    /**
     * Splits a value at blanks; double quotes keep blanks inside an entry and are removed.
     */
    private static String[] tokens(String value)
    {
        Vector v = new Vector();
        StringBuffer sb = null;
        boolean quoted = false;
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '"')
            {
                // Each quote toggles quoting and starts an entry. So `a "b c" d` gives a, b c and
                // d, and `""` gives one empty entry.
                quoted = !quoted;
                if (sb == null)
                    sb = new StringBuffer();
            }
            else if (Character.isWhitespace(c) && !quoted)
            {
                if (sb != null)
                    v.addElement(sb.toString());
                sb = null;
            }
            else
            {
                if (sb == null)
                    sb = new StringBuffer();
                sb.append(c);
            }
        }
        // An unclosed quote keeps the rest of the value in the last entry.
        if (sb != null)
            v.addElement(sb.toString());
        String[] t = new String[v.size()];
        v.copyInto(t);
        return t;
    }
}
