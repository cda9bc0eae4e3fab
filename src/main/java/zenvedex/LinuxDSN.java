package zenvedex;

/**
 * One unixODBC data source of an odbc.ini file: its name, driver and database.
 * Two data sources are the same when their names are, so LinuxLib drops a name it has already met.
 */
public class LinuxDSN
{
    private String dsnName = null;
    private String driver = null;
    private String database = null;

    public LinuxDSN(String dsnName, String driver, String database)
    {
        this.dsnName = dsnName;
        this.driver = driver;
        this.database = database;
    }

    public String getDsnName()
    {
        return dsnName;
    }

    public String getDriver()
    {
        return driver;
    }

    public String getDatabase()
    {
        return database;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof LinuxDSN))
        {
            return false;
        }
        // Names compare case-sensitively. A null name throws here and in hashCode.
        return dsnName.equals(((LinuxDSN) obj).dsnName);
    }

    public int hashCode()
    {
        // This agrees with equals, so hashed sets and maps keep one data source per name.
        return dsnName.hashCode();
    }
}
