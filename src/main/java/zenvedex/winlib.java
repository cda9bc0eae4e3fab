/*
 * Wraps native Windows registry, service and process routines from the dmjdbaut library behind
 * String-based methods, turning each String into bytes with the platform default charset. The
 * higher methods list ODBC data sources and installed services into a caller's Vector, register or
 * remove an ODBC data source, and start a database. Registry work follows open or create, then
 * read or write, then close, with a one-slot long array that the open call fills and the later
 * calls read. A static driver name, built at class load and rewritten by the constructor, names
 * the driver key and the value written for each data source.
 */
package zenvedex;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

/**
 * winlib defines a list of native calls to the C routines implemented in the dmjdbaut library
 */
public class winlib {


   native protected  int RegOpenKeyEx(long  hKey, byte [] key, long [] phKey);
   native protected  int RegCreateKeyEx(long  hKey, byte [] key, long [] phKey);
   native protected  int RegQueryValueEx(long [] hKey, byte [] lpValueName,int type, byte [] value, int [] size);
   native protected  int RegSetValueEx(long [] hKey, byte [] lpValueName, int type, byte [] data, int dataSize);
   native protected  int RegCloseKey(long [] hKey);
   native protected  int RegDeleteKey(long  hKey, byte [] key);
   native protected  int RegDeleteValue(long [] hKey, byte [] lpValueName);
   native protected  int GetNTService(byte [] buff, int [] size);
   native protected  int RemoveNTService(byte [] dbname);
   native protected  int InstallNTService(byte [] dbname, byte [] password, int startmode);
   native protected  int getDataSource(long [] phKey, int e, DataSource ds);
   native protected  int winExec (byte [] path, int option,  byte [] result);
   native protected  int startDB (byte [] dbname, byte [] user, byte[] password, byte [] result);
   /**
    * The name is a prefix, the trimmed specification version and " Driver"; when VersionManager
    * has no version it returns "", which leaves two spaces before Driver.
    */
   public static  String DBMAKER_ODBC_DRIVER = "DBMaker " + VersionManager.getVersion().trim() +" Driver";

   public winlib() {
        try {
            // The field is static, so each new instance rewrites the name for every user of the
            // class.
            if (!LocaleManager.getIsDBMaker())
                winlib.DBMAKER_ODBC_DRIVER = "DBMaster " + VersionManager.getVersion().trim() +" Driver";

            // If loading fails, only the message is printed; the instance exists, but any native
            // call on it throws UnsatisfiedLinkError.
            System.loadLibrary("dmjdbaut");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("error loadlibrary dmjdbaut");
        }
    }

    /**
     * These wrappers only convert names to bytes and return the native code unchanged; the callers
     * below treat 0 as success.
     */
    public int OpenKey(long  hKey,  String key, long [] phKey) {
        return RegOpenKeyEx(hKey, key.getBytes(),phKey);
    }
    public int CreateKey(long hKey,  String key, long [] phKey) {
        return RegCreateKeyEx(hKey, key.getBytes(),phKey);
    }
    /**
     * As setRegistryKeys uses it, size[0] carries the buffer capacity in and is read afterwards as
     * the number of bytes filled.
     */
    public int QueryValue(long [] hKey,  String variable,  int type, byte [] buffer, int [] size) {
        return RegQueryValueEx(hKey, variable.getBytes(), type,  buffer, size);
    }

    public int SetValue(long [] hKey,  String variable,  int type, byte [] buffer, int size) {
        return RegSetValueEx(hKey, variable.getBytes(), type,  buffer, size);
    }

    public int CloseKey(long [] hKey) {
        return RegCloseKey(hKey);
    }
    public int DeleteKey(long  hKey,  String key) {
        return RegDeleteKey(hKey,key.getBytes());
    }
     public int DeleteValue(long [] hKey,  String variable) {
        return RegDeleteValue(hKey,variable.getBytes());
    }

    public  String exec(String path,  int option) {
        byte [] result = new byte [1024];

        // The return code is not used; the caller receives only the 1024-byte buffer, and nothing
        // trims it.
        winExec(path.getBytes(),   option, result);

        String s = new String(result);
        return s;
    }
    public  String StartDatabase(String dbname, String user, String password, DBAResourceBundle res) {
        byte [] result = new byte [1024];
        int rc = startDB(dbname.getBytes(), user.getBytes(), password.getBytes(), result);
        String s;
        // Codes 0, 2, 3 and 11 map to localized messages from res with the executable name
        // appended; any other code returns the text the native call wrote.
        switch (rc) {
        case 0:
                s = new String(res.getString("dmserver_out_of_memory") + " [ dmserver.exe ]");
                break;
        case 2:
                s = new String(res.getString("dmserver_file_was_not_found") + " [ dmserver.exe ] ");
                break;
        case 3:
                s = new String(res.getString("dmserver_path_was_not_found") + " [ dmserver.exe ]");
                break;
        case 11:
                s = new String(res.getString("dmserver_file_is_invalid") + " [ dmserver.exe ]");
                break;
        default:
                s = new String(result).trim();
                // Code 32 returns that text alone; any other code appends the code minus 32, so 35
                // gives the text followed by " (3)".
                if(rc != 32)
                {
                    s += " (" +Integer.toString(rc-32) + ")";
                }
                break;
        }
        return s;
    }

   public int getServiceNames(Vector v) {
        String name;
        byte [] buff = new byte[1280 * 10];
        int [] size  = new int[1];
        // 100 is the number of 128-byte slots the 12,800-byte buffer holds; after the call size[0]
        // is read as the count of names, which must not exceed 100.
        size[0] = 100;
        int rc = GetNTService(buff, size);
        // On a nonzero code no name is added to v.
        if (rc != 0) return rc;
        // each service name occupies a fixed 128 byte slot
        for(int i = 0; i < size[0]; i++) {
            // Slot i spans bytes i*128 through i*128+127, and trim strips the spaces and zero
            // bytes that pad it.
            name = new String(buff, i*128,128);
            v.addElement(name.trim());

        }
        return rc;
    }

    public int removeService(String dbname) {
        return RemoveNTService(dbname.getBytes());
    }

    public int installService(String dbname, String password, int startmode) {
        return InstallNTService(dbname.getBytes(), password.getBytes(),startmode);
    }

    public int getDataSourceNames( Vector v){
        // check current user first (HKEY_CURRENT_USER)
        DataSource ds;
        long [] phKey = new long[1];
        // Current-user entries and then local-machine entries are appended to the same vector, so
        // a data source listed under both appears twice.
        int rc = OpenKey(-2147483647L , "SOFTWARE\\ODBC\\ODBC.INI\\ODBC Data Sources", phKey );

        if (rc == 0) {
            int count = 0;
            while (true) {
                ds = new DataSource();
                // Indexes run from 0 upward, and a code other than RTN_OK ends the listing.
                rc = getDataSource(phKey, count, ds);
                if (rc != ZenveDexDef.RTN_OK) break;
                v.addElement(ds);
                count++;
            }
            rc = CloseKey(phKey);
        } else
            System.out.println ("can't RegOpenKeyEx SOFTWARE\\ODBC\\ODBC.INI\\ODBC Data Sources");

        // next for system (HKEY_LOCAL_MACHINE)
        rc = OpenKey(-2147483646L, "SOFTWARE\\ODBC\\ODBC.INI\\ODBC Data Sources", phKey );
        // phKey is reused here, and the method returns the code of the last call made, either this
        // CloseKey or the failed OpenKey, so the current-user result does not affect it.
        if (rc == 0) {
            int count = 0;
            while (true) {
                ds = new DataSource();
                rc = getDataSource(phKey, count, ds);
                if (rc != ZenveDexDef.RTN_OK) break;
                v.addElement(ds);
                count++;
            }
            rc = CloseKey(phKey);
        } else {
            System.out.println ("can't RegOpenKeyEx SOFTWARE\\ODBC\\ODBC.INI\\ODBC Data Sources");
        }


        return rc;

    }


    /**
     * add to a particular key.
     */
    public boolean setODBCRegistryKeys(long key, byte[] driver, String dbname, String dbdir, String svr_address, String svr_port) {

        //add if not exist key Software\\ODBC\\ODBC.INI\\ODBC Data Sources
        long [] phKey = new long[1];
        int rc = OpenKey (key, "Software\\ODBC\\ODBC.INI\\ODBC Data Sources", phKey);
        if (rc != 0) {
            System.out.println ("can't RegOpenKeyEx Software\\ODBC\\ODBC.INI\\ODBC Data Sources");
            return false;
        }

        //add value into the key Software\\ODBC\\ODBC.INI\\ODBC Data Sources
        rc = SetValue(phKey, dbname, 1, DBMAKER_ODBC_DRIVER.getBytes(), DBMAKER_ODBC_DRIVER.length());
        if (rc != 0)
            System.out.println ("error SetValue variable="+dbname + " driver="+DBMAKER_ODBC_DRIVER);
        rc = CloseKey(phKey);

        // A failure to create the data source key returns false; results from there on are
        // ignored.
        rc = CreateKey  (key, "Software\\ODBC\\ODBC.INI\\"+dbname, phKey);
        if (rc != 0) {
            System.out.println ("can't RegCreateKeyEx Software\\ODBC\\ODBC.INI\\"+dbname);
            return false;
        }
        rc = SetValue   (phKey, "DB_DbDir", 1, dbdir.getBytes(), dbdir.getBytes().length);


        // A nonempty server address marks the data source as client/server and stores the address
        // and port; otherwise it is single-user and no port is stored.
        if (svr_address != null && svr_address.length()>0) {
            String str = "Server";
            rc = SetValue(phKey, "DB_DbRole", 1, str.getBytes(), str.length());

            str = "ClientServer";
            rc = SetValue(phKey, "DB_DbType", 1, str.getBytes(), str.length());

            rc = SetValue(phKey, "DB_SvAdr", 1, svr_address.getBytes(), svr_address.getBytes().length);
            rc = SetValue(phKey, "DB_PtNum", 1, svr_port.getBytes(), svr_port.getBytes().length);
        } else {
            String str = "SingleUser";
            rc = SetValue(phKey, "DB_DbType", 1, str.getBytes(), str.length());
        }

        //leave User ID to empty
        byte [] b = new byte[0];
        // A zero-length array writes an empty value for the user ID and description.
        rc = SetValue(phKey, "DB_UsrID", 1, b, 0);
        rc = SetValue(phKey, "Description", 1, b, 0);
        // driver holds the driver path bytes that setRegistryKeys resolved.
        rc = SetValue(phKey, "Driver", 1, driver, driver.length);


        rc = CloseKey(phKey);
        return true;
    }




    /**
     * dbname must be non-null; the driver path comes from the registry, and driverPath is used
     * only when the driver key cannot be opened.
     */
    public boolean setRegistryKeys(String dbname, String dbdir, String svr_address, String svr_port, String driverPath) {
        int rc;

        if (dbname == null) {
            System.out.println ("dbname is required");
            return false;
        }

        //read driver from environment (HKEY_LOCAL_MACHINE)
        winlib lib = this;
        long [] phKey = new long[1];
        rc = lib.OpenKey(-2147483646L, "SOFTWARE\\ODBC\\ODBCINST.INI\\"+winlib.DBMAKER_ODBC_DRIVER, phKey);
        byte [] driver = new byte [1024];
        if (rc == 0) {
            int[] size = new int [1];
            size[0] = driver.length;
            // Copying through a String cuts the 1024-byte buffer down to the size[0] bytes
            // reported, so driver.length later matches the stored length.
            rc  = lib.QueryValue(phKey, "Driver", 1, driver, size);
            String driverStr = new String(driver,0,size[0]);
            driver= driverStr.getBytes();
            rc = lib.CloseKey(phKey);
        } else {
            if (driverPath !=null && driverPath.length()>0) {
                driver = driverPath.getBytes();
            } else {
                System.out.println ("can't RegOpenKeyEx SOFTWARE\\ODBC\\ODBCINST.INI\\"+winlib.DBMAKER_ODBC_DRIVER);
                return false;
            }

        }


        // try HKEY_LOCAL_MACHINE first, then HKEY_CURRENT_USER
        boolean result=false;
        // Nulls become "" because setODBCRegistryKeys calls getBytes and length on these
        // arguments.
        result=setODBCRegistryKeys(-2147483646L, driver, dbname, (dbdir==null)?"":dbdir, (svr_address==null)?"":svr_address, (svr_port==null)?"":svr_port);

        if (!result) {
            // Reached when the Data Sources key under HKEY_LOCAL_MACHINE could not be opened or the
            // data source key could not be created there.
            result=setODBCRegistryKeys(-2147483647L, driver, dbname, (dbdir==null)?"":dbdir, (svr_address==null)?"":svr_address, (svr_port==null)?"":svr_port);
        }

        if (!result) {
            System.out.println("failed to add to either HKEY_LOCAL_MACHINE or  HKEY_CURRENT_USER");
        }

     return result;
    }


    /* remove registry key */
    public boolean  removeRegistryKey(long key, String name) {

        // A separate instance is built here instead of this, so its constructor reloads the
        // library and rewrites the driver name again.
        winlib lib = new winlib();
        // The data source key is deleted first; if that fails, the Data Sources list is left
        // unchanged and false is returned.
        int rc =lib.DeleteKey (key, "Software\\ODBC\\ODBC.INI\\"+name);
        if(rc != 0)
        {
           System.out.println ("Error remove registry key for "+name);
           return false;
        }

        long [] phKey = new long[1];

        rc = lib.OpenKey(key, "Software\\ODBC\\ODBC.INI\\ODBC Data Sources", phKey);

        if (rc != 0) {
            System.out.println ("can't RegOpenKeyEx Software\\ODBC\\ODBC.INI\\ODBC Data Sources");
            return false;
        }

        // A failed value deletion is only printed; once the key is gone, the method returns true.
        rc = lib.DeleteValue(phKey, name);
        if(rc != 0)
        {
           System.out.println ("Error delete value "+ name+ " in key Software\\ODBC\\ODBC.INI\\ODBC Data Sources");
        }
        rc = lib.CloseKey(phKey);

        return true;
    }


};
