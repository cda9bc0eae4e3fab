package zenvedex;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * The backup history of a database: the file dmBackup.his in its backup directory, to which every
 * backup adds one record per file it copied, and from which the restore reads the backups.
 *
 * One record a line, its fields separated by tabs:
 * time ("yyyy/MM/dd HH:mm:ss", when the history was opened for that backup), backup id,
 * backup type (1 offline full, 2 online full, 3 incremental, 4 incremental to current),
 * tag (1 the first record of a full backup, 2 its last journal, 0 the others),
 * logical name ("" for incremental backups), source file, backup file.
 */
public class JBackupHistory
{
    private static final String HISTORY_FILE = "dmBackup.his";

    private PrintWriter writer = null;
    private String time = null;
    /** The records read from a history opened read-only, each a String[7]. */
    private Vector records = new Vector();

    /**
     * Opens the history of database dbname at path, or when path is "" at dmBackup.his in the
     * database's backup directory: the first DB_BKDIR entry of its dmconfig.ini section, else
     * DB_DBDIR (or the working directory) followed by "backup". WRITABLE appends to it (creating
     * the file and its directory), READ_ONLY reads it. Returns ZenveDexDef.RTN_OK, or -1 when it
     * can't be opened.
     */
    public int FileOpen(String dbname, String path, int mode)
    {
        if (path == null || path.length() == 0)
        {
            path = getDefaultPath(dbname);
            if (path == null)
                return -1;
        }
        // Every record written through this opening carries this one time, so all files of one
        // backup share it. The restore picks out a full backup by this time.
        time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
        // Reopening drops the records of an earlier read. After a WRITABLE open the records stay
        // empty.
        records.removeAllElements();
        try
        {
            if (mode == ZenveDexDef.WRITABLE)
            {
                // The history stays in the database's backup directory even when a backup is
                // written elsewhere, so that directory is made when it is not there yet.
                File dir = new File(path).getAbsoluteFile().getParentFile();
                dir.mkdirs();
                // Opening with append true keeps the records of earlier backups.
                writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(path, true), "UTF-8"));
            }
            else
            {
                BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
                String line;
                while ((line = in.readLine()) != null)
                {
                    // Limit -1 keeps trailing empty fields, so a record with an empty last field
                    // still has 7 fields. Lines with any other field count are skipped.
                    String[] r = line.split("\t", -1);
                    if (r.length == 7)
                        records.addElement(r);
                }
                in.close();
            }
        }
        catch (IOException e)
        {
            System.out.println(e.getMessage());
            return -1;
        }
        return ZenveDexDef.RTN_OK;
    }

    private String getDefaultPath(String dbname)
    {
        JdmConfig config = new JdmConfig();
        if (config.fileOpen("dmconfig.ini", dbname, "r") != ZenveDexDef.RTN_OK)
            return null;
        String bkdir = null;
        // Only the first DB_BKDIR entry is used.
        String_array bkdir_sa = (String_array) config.getPara("DB_BKDIR", 53504);
        if (bkdir_sa != null && bkdir_sa.content.length > 0)
            bkdir = bkdir_sa.content[0].trim();
        if (bkdir == null || bkdir.length() == 0)
        {
            String dbdir = (String) config.getPara("DB_DBDIR", 4096);
            if (dbdir == null || dbdir.length() == 0)
                dbdir = System.getProperty("user.dir");
            // For example, DB_DBDIR /db/x gives /db/x/backup, and the history is
            // /db/x/backup/dmBackup.his.
            bkdir = new File(dbdir, "backup").getPath();
        }
        config.fileClose();
        return new File(bkdir, HISTORY_FILE).getPath();
    }

    public void FileClose()
    {
        if (writer != null)
        {
            writer.close();
            writer = null;
        }
    }

    /**
     * Records one copied file of a backup.
     */
    public void setBackupData(int bkid, int backup_type, String src_file, String logical_name,
        String backup_file, int tag)
    {
        // Needs a history opened WRITABLE and not yet closed, because writer is null otherwise.
        // The line is flushed at once, so records written before a backup stops are on disk.
        writer.println(time + "\t" + bkid + "\t" + backup_type + "\t" + tag + "\t"
            + logical_name + "\t" + src_file + "\t" + backup_file);
        writer.flush();
    }

    /**
     * The full backups, oldest first, each as "n:time   type".
     */
    public Vector getFullBackupList()
    {
        DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale());
        Vector list = new Vector();
        for (int i = 0; i < records.size(); i++)
        {
            String[] r = (String[]) records.elementAt(i);
            // Only tag 1 counts, so each full backup is listed once. The numbers run from 1 in
            // file order, the same n that getFullBackupInfo takes.
            if (isFullBackup(r) && r[3].equals("1"))
            {
                String type = res.getString(r[2].equals("1") ? "Off_Line_Full_Backup" : "On_Line_Full_Backup");
                list.addElement((list.size() + 1) + ":" + r[0] + "   " + type);
            }
        }
        return list;
    }

    /**
     * The files (FullBackupFile) of the n-th full backup, counted from 1.
     */
    public Vector getFullBackupInfo(int n)
    {
        Vector files = new Vector();
        int count = 0;
        for (int i = 0; i < records.size(); i++)
        {
            String[] r = (String[]) records.elementAt(i);
            // Incremental records are skipped, so they never join the full backup before them.
            if (!isFullBackup(r))
                continue;
            // The full backups are counted as getFullBackupList numbers them. The records of
            // backup n run from its tag-1 record up to the next one.
            if (r[3].equals("1"))
                count++;
            if (count == n)
                files.addElement(new FullBackupFile(r[6], r[5], r[4]));
        }
        return files;
    }

    private boolean isFullBackup(String[] r)
    {
        return r[2].equals("1") || r[2].equals("2");
    }
}
