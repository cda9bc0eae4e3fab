package zenvedex;

import java.util.Arrays;
import java.util.Vector;

/**
 * The file-object map of a backup (dmFoMap.his), read through the server's utility library
 * (dmjsvrut): the file objects it holds go into fo (FOBackupObject).
 */
public class JRestoreFO extends dmjsvrut
{
    public Vector fo = new Vector();
    /**
     * The one-element array lets the native open fill in the handle that the later calls use.
     */
    private long[] handle = new long[1];
    private String dbName = "";
    private String time = "";
    private String bkName = "";

    /** Opens the map at path; 0 when it is open. */
    public int utOpenFoMap(String path)
    {
        return utOpenFoMap(handle, path.getBytes());
    }

    /** Reads the whole map into fo; 0 when it was read to its end. */
    public int getFoBkInfo()
    {
        byte[] db = new byte[1024];
        byte[] t = new byte[1024];
        byte[] bk = new byte[1024];
        int[] info = new int[1];
        utGetFoBkInfo(handle, db, t, bk, info);
        // The whole 1024-byte buffer becomes the string; trim drops the zero padding, as NUL is
        // below a blank.
        dbName = new String(db).trim();
        time = new String(t).trim();
        bkName = new String(bk).trim();

        byte[] logfileName = new byte[1024];
        byte[] foName = new byte[1024];
        int rc;
        // Each call sets info[0], which is kept as the object's type. print shows 0 as system,
        // anything else as user.
        while ((rc = utGetNextFo(handle, info, logfileName, foName)) == 0)
        {
            fo.addElement(new FOBackupObject(info[0], new String(logfileName).trim(), new String(foName).trim()));
            // The buffers are cleared so a shorter name doesn't keep the tail of the previous one.
            Arrays.fill(logfileName, (byte)0);
            Arrays.fill(foName, (byte)0);
        }
        // 1 is the end of the map
        return rc == 1 ? 0 : rc;
    }

    public void utCloseFoMap()
    {
        utCloseFoMap(handle);
    }

    public void print()
    {
        System.out.println("file objects of " + dbName + " backed up " + time + " in " + bkName + ":");
        for (int i = 0; i < fo.size(); i++)
        {
            FOBackupObject o = (FOBackupObject)fo.elementAt(i);
            System.out.println((o.type == 0 ? "s " : "u ") + o.bkname + " " + o.origname);
        }
    }
}
