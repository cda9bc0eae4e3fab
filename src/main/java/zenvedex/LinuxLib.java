/*
 * Builds a list of unixODBC data sources by reading odbc.ini files: the user's ~/.odbc.ini first,
 * then /etc/odbc.ini, or /usr/local/etc/odbc.ini only when /etc/odbc.ini does not exist.
 * getUnixOdbcDSNs drives the reads, and parseINIFile adds a LinuxDSN for each section that gives a
 * name, driver and database, skipping entries already listed, so user entries come before system
 * ones. getUnixOdbcDSNNames reduces the list to names, and main tries a JDBC-ODBC connection to
 * each data source.
 */
package zenvedex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * 获取UnixODBC的DSN配置信息的类
 * 暂无如何测试连接DSN的通用方法
 */
public class LinuxLib
{
    public LinuxLib()
    {
    }

    public static void main(String[] args)
    {
        ArrayList dsnNames = getUnixOdbcDSNs();
        LinuxDSN dsn = null;
        for (int i = 0; i < dsnNames.size(); i++)
        {
            dsn = (LinuxDSN) dsnNames.get(i);
            // Every DSN is tried with user SYSADM and an empty password; testConnect prints a
            // failure and the loop goes on.
            testConnect(dsn, "SYSADM", "");
        }
    }

    /**
     * 测试Unix ODBC连接
     * @param dsn LinuxDSN
     * @param userName String
     * @param passWord String
     */
    private static void testConnect(LinuxDSN dsn, String userName, String passWord)
    {
        try
        {
            // Loading the bridge class by name registers it with DriverManager before
            // getConnection needs it; if the class is missing, the exception is printed and no
            // connection is tried.
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            // For DSN ABC, driver X and database D, the URL is
            // jdbc:odbc:ABC;DRIVER={X};DATABASE=D.
            String dsnUrl = "jdbc:odbc:" + dsn.getDsnName() + ";"
                + "DRIVER={" + dsn.getDriver()+ "};"
                + "DATABASE=" + dsn.getDatabase();
            System.out.println(dsnUrl);
            Connection conn = DriverManager.getConnection(dsnUrl, userName,
                passWord);
            String catalog = conn.getCatalog();
            System.out.println(catalog);
            conn.close();

        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();

        }
        catch (SQLException e)
        {
            e.printStackTrace();

        }
    }

    /**
     * 取UnixODBC的DSN名称
     * @return Vector
     */
    public static Vector getUnixOdbcDSNNames()
    {
        Vector dsnNames = new Vector();

        ArrayList unixOdbcDSNs = getUnixOdbcDSNs();
        LinuxDSN dsn = null;
        for (int i = 0; i < unixOdbcDSNs.size(); i++)
        {
            dsn = (LinuxDSN) unixOdbcDSNs.get(i);
            dsnNames.add(dsn.getDsnName());
        }

        return dsnNames;
    }

    /**
     * 取UnixODBC配置的DSN
     * @return DSNNames
     */
    public static ArrayList getUnixOdbcDSNs()
    {
        ArrayList dsnNames = new ArrayList();

        // The user file is parsed first, so when both files define the same DSN the user one is
        // kept and the system one is reported as omitted.
        String usrHome = System.getProperties().getProperty("user.home");
        //取用户定制的DSN
        File usrODBCINI = new File(usrHome + "/.odbc.ini");
        if (usrODBCINI.exists())
        {
            parseINIFile(dsnNames, usrODBCINI);
        }
        //取系统定制的DSN
        File sysODBCINI = new File("/etc/odbc.ini");
        if (sysODBCINI.exists())
        {
            parseINIFile(dsnNames, sysODBCINI);
        }
        else //兼容配置文件在/usr/local/etc下的Linux机器
        {
            // This path is read only when /etc/odbc.ini is missing; when both exist, only /etc is
            // used.
            sysODBCINI = new File("/usr/local/etc/odbc.ini");
            if (sysODBCINI.exists())
            {
                parseINIFile(dsnNames, sysODBCINI);
            }
        }

        return dsnNames;
    }

    /**
     * 分析odbc.ini文件，按配置文件顺序把DSN加入dsnNames
     * @param dsnNames ArrayList
     * @param fileName File
     */
    private static void parseINIFile(ArrayList dsnNames, File fileName)
    {
        try
        {
            FileInputStream fis = new FileInputStream(fileName);
            InputStreamReader isr = new InputStreamReader(fis);

            BufferedReader bf = new BufferedReader(isr);
            String line = null;
            int preIndex = -1;
            int sufIndex = -1;

            String dsnName = null;
            String driver = null;
            String database = null;

            String key = null;
            String value = null;

            LinuxDSN dsn = null;

            // State carries across lines: a line with both [ and ] starts a section, and any other
            // line is tried as key=value. dsnName, driver and database are cleared only after a
            // complete DSN is built, so a Driver or Database value from a section that never
            // completes stays set for the next section.
            while ( (line = bf.readLine()) != null)
            {
                preIndex = line.indexOf("[");
                sufIndex = line.indexOf("]");

                if (preIndex != -1 && sufIndex != -1)
                {
                    // The name is the text between the first [ and the first ]; for example, [ORA]
                    // gives ORA.
                    dsnName = line.substring(preIndex + 1, sufIndex);
                }
                else
                {
                    // The split is at the first =, so later = signs stay in the value: Database =
                    // a=b gives key Database and value a=b.
                    preIndex = line.indexOf("=");
                    if (preIndex != -1)
                    {
                        key = line.substring(0, preIndex).trim();
                        value = line.substring(preIndex + 1).trim();
                    }
                    else
                    {
                        key = null;
                    }
                    if (key != null && key.length() > 0)
                    {
                        if (key.equalsIgnoreCase("Driver"))
                        {
                            driver = value;
                        }
                        else if (key.equalsIgnoreCase("Database"))
                        {
                            database = value;
                        }
                    }
                }

                // A DSN is built once all three parts are non-empty, in either order of Driver and
                // Database. After that, no new DSN forms until another header sets dsnName again.
                if (dsnName != null && dsnName.length() > 0
                    && driver != null && driver.length() > 0
                    && database != null && database.length() > 0)
                {
                    dsn = new LinuxDSN(dsnName, driver, database);
                    // The duplicate test uses LinuxDSN's equals.
                    if (!dsnNames.contains(dsn))
                    {
                        dsnNames.add(dsn);

                        dsnName = null;
                        driver = null;
                        database = null;
                    }
                    else
                    {
                        System.out.println("Omit DSN name: \"" + dsnName
                                           + "\" in config file "
                                           + fileName.getAbsolutePath() + " .");

                        dsnName = null;
                        driver = null;
                        database = null;
                    }
                }
            }

        }
        catch (FileNotFoundException e)
        {
            // This catch must come before the IOException one, because FileNotFoundException is
            // its subclass and Java rejects a superclass catch placed first.
            System.out.println("Can not get " + fileName + " file.");
            e.printStackTrace();

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
