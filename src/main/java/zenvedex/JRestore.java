package zenvedex;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * The restore of a database from its backups: the backup history it is chosen from, and the
 * restore itself, which the server's utility library (dmjsvrut) does.
 */
public class JRestore extends dmjsvrut
{
    /**
     * The incremental backups (IncBackupFile) taken after the full backup of fullBackupBeginTime
     * and before the next full backup, as the history file hisPath records them; null when the
     * history can't be read.
     */
    public Vector getIncBackupInfo(String dbname, String hisPath, String fullBackupBeginTime)
    {
        Vector incs = new Vector();
        boolean after = false;
        try
        {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(hisPath), "UTF-8"));
            String line;
            while ((line = in.readLine()) != null)
            {
                // time, backup id, type, tag, logical name, source file, backup file
                String[] r = line.split("\t", -1);
                // This is the record shape JBackupHistory writes; other lines are skipped.
                if (r.length != 7)
                    continue;
                // The first record of each full backup decides anew whether the window is open. It
                // opens at the full backup whose time matches and closes at the next full backup.
                if ((r[2].equals("1") || r[2].equals("2")) && r[3].equals("1"))
                {
                    after = r[0].equals(fullBackupBeginTime);
                    // When two full backups share the time, only the later one's incrementals are
                    // kept.
                    if (after)
                        incs.removeAllElements();
                }
                else if (after && (r[2].equals("3") || r[2].equals("4")))
                    incs.addElement(new IncBackupFile(true, Integer.parseInt(r[1]), r[6], r[0]));
            }
            in.close();
        }
        catch (IOException e)
        {
            System.out.println(e.getMessage());
            return null;
        }
        return incs;
    }

    /**
     * Restores database db offline (offline 0) to rTime ("yyyy/MM/dd HH:mm:ss") from the backups
     * that history hisPath records, with the file objects of foType (0 none, 1 system, 2 user,
     * 3 both) from the file-object map foHisPath ("" for none); the current journals are first
     * copied to jnlBkDir. msg gets the result, ending with the log file's path in quotes.
     * Returns 0 on success.
     */
    public int utrolsvr(int foType, int offline, String rTime, String db, String cfgPath,
        String hisPath, String foHisPath, String jnlBkDir, byte[] msg, int outType)
    {
        // getBytes encodes with the platform's default charset.
        return utrolsvr(foType, offline, rTime.getBytes(), db.getBytes(), cfgPath.getBytes(),
            hisPath.getBytes(), foHisPath.getBytes(), jnlBkDir.getBytes(), msg, outType);
    }
}
