/*
 * Stand-in for dmjsvrut, the database server's native utility library that zenvedex.svrmgrlib binds
 * (the server and its libraries can't be had). It overrides, in Java, the svrmgrlib members that
 * zenvedex.JRestore and zenvedex.JRestoreFO call:
 *   utrolsvr      the server's offline restore: shuts the database down (dbmaker.sql.JdbcOdbcDriver.terminate),
 *                 copies the current journals (DB_JNFIL of the chosen dmconfig.ini) to the journal backup
 *                 folder when one is given, copies back the files of the latest full backup taken at or before
 *                 the restore time and then the incremental backups after it up to that time, as the backup
 *                 history (zenvedex.JBackupHistory's file) records them (backup file -> source file; ".gz"
 *                 copies are unzipped), and the chosen kinds of file objects of the file-object map;
 *                 writes a log (dmRestore.log beside the history) and puts the result, ending with the log's
 *                 path in quotes, into the message buffer. 0 = restored.
 *                 (The stand-in server's journal is its database file, so each incremental backup is a copy
 *                 of it: restoring to a time is restoring the full backup, then those copies in turn.)
 *   utOpenFoMap, utGetFoBkInfo, utGetNextFo, utCloseFoMap
 *                 read a file-object map: a text file, first line "database TAB time TAB backup name", then one
 *                 line a file object "type TAB backup file TAB original file" (type 0 system, 1 user; a relative
 *                 backup file is in the map's folder). utGetNextFo returns 0 for an object, 1 at the end.
 */
package zenvedex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class dmjsvrut extends svrmgrlib
{
    private static final Map<Long, FoMap> foMaps = new HashMap<Long, FoMap>();
    private static long lastHandle = 0;

    private static String str(byte[] b)
    {
        return new String(b).trim();
    }

    private static void put(String s, byte[] b)
    {
        byte[] s1 = s.getBytes();
        System.arraycopy(s1, 0, b, 0, Math.min(s1.length, b.length));
    }

    public int utrolsvr(int foType, int offline, byte[] rTimeB, byte[] dbB, byte[] cfgB, byte[] hisB,
        byte[] foHisB, byte[] jnlBkDirB, byte[] msg, int outType)
    {
        String rTime = str(rTimeB), db = str(dbB), cfg = str(cfgB), his = str(hisB);
        String foHis = str(foHisB), jnlBkDir = str(jnlBkDirB);
        File log = new File(new File(his).getAbsoluteFile().getParentFile(), "dmRestore.log");
        PrintWriter out = null;
        try
        {
            out = new PrintWriter(log, "UTF-8");
            out.println("restore of " + db + " to " + rTime);
            dbmaker.sql.JdbcOdbcDriver.terminate(db);
            out.println("database " + db + " shut down");

            JdmConfig config = new JdmConfig();
            if (config.fileOpen(cfg, db, "r") != ZenveDexDef.RTN_OK)
                throw new IOException("no section " + db + " in " + cfg);
            String dbdir = (String)config.getPara("DB_DBDIR", 4096);
            String_array jnfil = (String_array)config.getPara("DB_JNFIL", 53504);
            config.fileClose();
            if (jnlBkDir.length() > 0 && jnfil != null)
            {
                new File(jnlBkDir).mkdirs();
                for (int i = 0; i < jnfil.content.length; i++)
                {
                    File j = new File(jnfil.content[i]);
                    if (!j.isAbsolute())
                        j = new File(dbdir, jnfil.content[i]);
                    if (j.exists())
                        copy(out, j, new File(jnlBkDir, j.getName()));
                }
            }

            // time, backup id, type, tag, logical name, source file, backup file
            List<String[]> records = new ArrayList<String[]>();
            for (String line : Files.readAllLines(new File(his).toPath()))
            {
                String[] r = line.split("\t", -1);
                if (r.length == 7)
                    records.add(r);
            }
            int t = GuiUt.convertStrToTime(rTime);
            int full = -1;
            for (int i = 0; i < records.size(); i++)
            {
                String[] r = records.get(i);
                if ((r[2].equals("1") || r[2].equals("2")) && r[3].equals("1") && GuiUt.convertStrToTime(r[0]) <= t)
                    full = i;
            }
            if (full < 0)
                throw new IOException("no full backup taken at or before " + rTime + " in " + his);
            out.println("full backup of " + records.get(full)[0]);
            for (int i = full; i < records.size(); i++)
            {
                String[] r = records.get(i);
                boolean fullRecord = r[2].equals("1") || r[2].equals("2");
                if (i > full && fullRecord && r[3].equals("1"))
                    break;
                if (fullRecord ? r[0].equals(records.get(full)[0]) : GuiUt.convertStrToTime(r[0]) <= t)
                    copy(out, new File(r[6]), new File(r[5]));
            }

            if (foType != 0 && foHis.length() > 0)
            {
                List<String> lines = Files.readAllLines(new File(foHis).toPath());
                for (int i = 1; i < lines.size(); i++)
                {
                    String[] f = lines.get(i).split("\t", -1);
                    if (f.length == 3 && (f[0].equals("0") ? (foType & 1) != 0 : (foType & 2) != 0))
                    {
                        File bk = new File(f[1]);
                        if (!bk.isAbsolute())
                            bk = new File(new File(foHis).getAbsoluteFile().getParentFile(), f[1]);
                        copy(out, bk, new File(f[2]));
                    }
                }
            }
            out.println("done");
            out.close();
            put("Database " + db + " restored to " + rTime + ", log in \"" + log.getPath() + "\"", msg);
            return 0;
        }
        catch (Exception e)
        {
            if (out != null)
            {
                out.println("error: " + e.getMessage());
                out.close();
            }
            put("Restore of " + db + " failed: " + e.getMessage() + ", log in \"" + log.getPath() + "\"", msg);
            return -1;
        }
    }

    private static void copy(PrintWriter out, File from, File to) throws IOException
    {
        InputStream in = new FileInputStream(from);
        if (from.getName().endsWith(".gz") && !to.getName().endsWith(".gz"))
            in = new GZIPInputStream(in);
        try
        {
            Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        finally
        {
            in.close();
        }
        out.println("copied " + from.getPath() + " to " + to.getPath());
    }

    /** An open file-object map: its header and objects, and the next object to read. */
    private static class FoMap
    {
        List<String[]> lines = new ArrayList<String[]>();
        int next = 1;
    }

    public int utOpenFoMap(long[] pHandle, byte[] pTapeName)
    {
        FoMap map = new FoMap();
        File f = new File(str(pTapeName));
        try
        {
            for (String line : Files.readAllLines(f.toPath()))
            {
                String[] r = line.split("\t", -1);
                if (r.length == 3)
                    map.lines.add(r);
            }
        }
        catch (IOException e)
        {
            return -1;
        }
        if (map.lines.isEmpty())
            return -1;
        for (int i = 1; i < map.lines.size(); i++)
            if (!new File(map.lines.get(i)[1]).isAbsolute())
                map.lines.get(i)[1] = new File(f.getAbsoluteFile().getParentFile(), map.lines.get(i)[1]).getPath();
        synchronized (foMaps)
        {
            pHandle[0] = ++lastHandle;
            foMaps.put(pHandle[0], map);
        }
        return 0;
    }

    private static FoMap foMap(long[] pHandle)
    {
        synchronized (foMaps)
        {
            return foMaps.get(pHandle[0]);
        }
    }

    public void utCloseFoMap(long[] pHandle)
    {
        synchronized (foMaps)
        {
            foMaps.remove(pHandle[0]);
        }
    }

    /** The map's header: database, time, backup name; pFoBkInfo[0] the number of objects. */
    public void utGetFoBkInfo(long[] pHandle, byte[] pDbName, byte[] pTime, byte[] pBkName, int[] pFoBkInfo)
    {
        FoMap map = foMap(pHandle);
        put(map.lines.get(0)[0], pDbName);
        put(map.lines.get(0)[1], pTime);
        put(map.lines.get(0)[2], pBkName);
        pFoBkInfo[0] = map.lines.size() - 1;
    }

    /** The next object: pFoBkInfo[0] its type (0 system, 1 user), its backup file and original file. */
    public int utGetNextFo(long[] pHandle, int[] pFoBkInfo, byte[] pLogfileName, byte[] pFoName)
    {
        FoMap map = foMap(pHandle);
        if (map == null)
            return -1;
        if (map.next >= map.lines.size())
            return 1;
        String[] r = map.lines.get(map.next++);
        pFoBkInfo[0] = r[0].equals("0") ? 0 : 1;
        put(r[1], pLogfileName);
        put(r[2], pFoName);
        return 0;
    }
}
