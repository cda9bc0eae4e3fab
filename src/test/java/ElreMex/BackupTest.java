/*
 * Drives the server manager's backup dialogs the way their menu items open them and checks what
 * each one shows, what it writes to disk and what it adds to the sample's backup history. The
 * sample database is built and the main frame started once for the whole class, so history entries
 * pile up from test to test; tests therefore count the full backups before acting and compare
 * against that count, never against a fixed number. Messages are checked through the Dialogs
 * helper, which each test installs and removes, with answer setting the reply to the next
 * question. The static helpers open a dialog with the sample chosen, read the history and edit the
 * sample's dmconfig.ini section, and the tests that edit it put the keywords back in a finally
 * block.
 */
package ElreMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.Swing.edt;
import static testutil.Swing.find;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Dialogs;
import testutil.SampleDb;
import zenvedex.FullBackupFile;
import zenvedex.JBackupHistory;
import zenvedex.JdmConfig;
import zenvedex.ZenveDexDef;
import zenvedex.textField.FilePathField;

/**
 * The server manager's backups, each started as its menu item does, against the sample database.
 */
public class BackupTest
{
    /** The default backup directory of the sample: DB_DBDIR/backup. */
    static File bkdir;
    /**
     * Registered in start and never removed, so any UserPasswordDlg opened during any test is
     * confirmed as soon as it opens.
     */
    static AWTEventListener login;

    @BeforeClass
    public static void start() throws Exception
    {
        // The sample must exist before the frame starts and before any dialog lists it.
        SampleDb.create();
        SmFrame.main(new String[0]);
        // Resolved against the working directory; the incremental test reads the history file
        // dmBackup.his from this folder.
        bkdir = new File(System.getProperty("user.dir"), "sampledb/backup");
        // The login dialog is answered with the user it proposes (SYSADM) and the empty password.
        login = new AWTEventListener()
        {
            public void eventDispatched(AWTEvent e)
            {
                // Only WINDOW_OPENED is acted on, so OK is pressed once the dialog is on screen,
                // with a null event as a handler called directly receives.
                if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof UserPasswordDlg)
                    ((UserPasswordDlg)e.getSource()).OK_Button_actionPerformed(null);
            }
        };
        // The mask limits the listener to window events, which is all eventDispatched tests for.
        Toolkit.getDefaultToolkit().addAWTEventListener(login, AWTEvent.WINDOW_EVENT_MASK);
    }

    @Before
    public void setUp()
    {
        // Installed per test so that shown and last report only the messages of the test that is
        // running.
        Dialogs.install();
    }

    @After
    public void tearDown()
    {
        Dialogs.uninstall();
    }

    /** Chooses the sample database in the dialog's database list, which logs in. */
    static void chooseSample(Container dlg) throws Exception
    {
        // The first combo box found is taken as the database list; setSelectedItem runs on the
        // event thread like a user's choice.
        edt(() -> ((JComboBox)find(dlg, JComboBox.class)).setSelectedItem(SampleDb.NAME));
    }

    /** The full backup dialog, as its menu item opens it, with the sample chosen; dir (when not
     * null) typed as the backup directory. */
    static FullBackupDlg fullBackupDlg(boolean offline, File dir) throws Exception
    {
        // A one-element array lets the lambda run on the event thread hand back the dialog it
        // creates, since a lambda cannot assign a local variable.
        FullBackupDlg[] dlg = new FullBackupDlg[1];
        edt(() -> dlg[0] = new FullBackupDlg(SmFrame.frame, offline));
        chooseSample(dlg[0]);
        if (dir != null)
            edt(() ->
            {
                ((FilePathField)find(dlg[0], FilePathField.class)).setText(dir.getPath());
                // setText raises no key event, so the handler a keystroke would run is called
                // directly, with a null event.
                dlg[0].BK_Directory_keyReleased(null);
            });
        return dlg[0];
    }

    static int rows(Container dlg)
    {
        // The row count of the first table in the dialog, which the server test reads as the
        // number of files listed for backup.
        return ((JTable)find(dlg, JTable.class)).getRowCount();
    }

    /** The full backups in the sample's history (none before the first backup). */
    static Vector fullBackups()
    {
        JBackupHistory hist = new JBackupHistory();
        // Any result other than RTN_OK gives an empty list, so a count taken before the first
        // backup is 0.
        if (hist.FileOpen(SampleDb.NAME, "", ZenveDexDef.READ_ONLY) != ZenveDexDef.RTN_OK)
            return new Vector();
        Vector list = hist.getFullBackupList();
        hist.FileClose();
        return list;
    }

    static Vector lastFullBackupFiles()
    {
        JBackupHistory hist = new JBackupHistory();
        hist.FileOpen(SampleDb.NAME, "", ZenveDexDef.READ_ONLY);
        // The number of full backups is passed as the index, which these tests read as the newest
        // backup; there is no check of FileOpen here, so at least one backup must exist.
        Vector files = hist.getFullBackupInfo(hist.getFullBackupList().size());
        hist.FileClose();
        return files;
    }

    @Test
    public void menuOpensEachBackupDialog() throws Exception
    {
        // Menu 0 is expected to hold the six backup items in the order of titles.
        JMenu menu = SmFrame.frame.getJMenuBar().getMenu(0);
        String[] titles = {"Off Line Full Backup:", "On Line Full Backup:", "Incremental Backup:",
            "Incremental Backup to current:", "On line FB byServer:", "Incremental backup by backupServer:"};
        for (int i = 0; i < titles.length; i++)
        {
            int k = i;
            // k is a fresh copy per pass because the lambda can capture only an effectively final
            // variable.
            edt(() -> menu.getItem(k).doClick());
        }
        List<String> shown = Dialogs.shown();
        // Exactly one dialog per item, in menu order; startsWith allows the titles to go on past
        // the colon.
        assertEquals(titles.length, shown.size());
        for (int i = 0; i < titles.length; i++)
            assertTrue(shown.get(i), shown.get(i).startsWith(titles[i]));
    }

    @Test
    public void offlineFullBackupCopiesFilesAndConfigAndWritesHistory() throws Exception
    {
        // Taken first because earlier tests may already have added full backups.
        int before = fullBackups().size();
        File dir = new File(System.getProperty("user.dir"), "bk-offline");
        FullBackupDlg dlg = fullBackupDlg(true, dir);
        // YES is queued for the question the OK button asks before copying.
        Dialogs.answer(JOptionPane.YES_OPTION);
        edt(() -> dlg.OK_Button_actionPerformed(null));

        // The last message is passed as the assertion text, so a failure shows what was actually
        // displayed.
        assertTrue(Dialogs.last(), Dialogs.last().contains("Backup successfully"));
        assertTrue(new File(dir, "dmconfig.ini").isFile());
        assertEquals(before + 1, fullBackups().size());
        assertTrue(fullBackups().lastElement().toString().endsWith("Off Line Full Backup"));
        boolean data = false, journal = false;
        for (Object o : lastFullBackupFiles())
        {
            FullBackupFile f = (FullBackupFile)o;
            // Every backup file sits directly in the chosen folder, and Files.mismatch returns -1
            // only when the copy and its source are byte-identical.
            assertEquals(dir, new File(f.backup_file).getParentFile());
            assertEquals(-1, Files.mismatch(new File(f.physical_file).toPath(), new File(f.backup_file).toPath()));
            // The flags show that both a data file (.mv.db) and the journal SYSJNL were among the
            // copied files.
            data |= f.physical_file.endsWith(".mv.db");
            journal |= f.logical_file.equals("SYSJNL");
        }
        assertTrue(data && journal);
    }

    @Test
    public void onlineFullBackupRunsInBackupMode() throws Exception
    {
        int before = fullBackups().size();
        // Cleared so the list holds only the statements issued by this backup.
        dbmaker.sql.JdbcOdbcStatement.accepted.clear();
        // A null folder leaves the backup directory the dialog proposes.
        FullBackupDlg dlg = fullBackupDlg(false, null);
        Dialogs.answer(JOptionPane.YES_OPTION);
        edt(() -> dlg.OK_Button_actionPerformed(null));

        assertTrue(Dialogs.last(), Dialogs.last().contains("Backup successfully"));
        // The statements must come in this order: backup mode begun, then ended for the data files
        // and then for the journal.
        assertEquals("[BEGIN BACKUP, END BACKUP DATAFILE, END BACKUP JOURNAL]",
            dbmaker.sql.JdbcOdbcStatement.accepted.toString());
        assertEquals(before + 1, fullBackups().size());
        assertTrue(fullBackups().lastElement().toString().endsWith("On Line Full Backup"));
        for (Object o : lastFullBackupFiles())
            assertTrue(new File(((FullBackupFile)o).backup_file).isFile());
    }

    @Test
    public void incrementalBackupCopiesTheJournalWithTheChange() throws Exception
    {
        // The change is made through a separate connection that is closed again before the backup
        // starts.
        DatabaseConnection conn = new DatabaseConnection(SampleDb.NAME, SampleDb.USER, SampleDb.PASSWORD, null);
        Statement stmt = conn.dbconn.createStatement();
        stmt.execute("create table SVRMGR_INC (A int)");
        stmt.execute("insert into SVRMGR_INC values (42)");
        stmt.close();
        conn.disconnect();

        IncrementalBackupDlg[] dlg = new IncrementalBackupDlg[1];
        edt(() -> dlg[0] = new IncrementalBackupDlg(SmFrame.frame, false));
        chooseSample(dlg[0]);
        Dialogs.answer(JOptionPane.YES_OPTION);
        edt(() -> dlg[0].OK_Button_actionPerformed(null));

        assertTrue(Dialogs.last(), Dialogs.last().contains("Backup successfully"));
        // The newest history line is split on tabs; field 2 holds the backup type, and field 6 is
        // used as the path of the journal copy.
        List<String> lines = Files.readAllLines(new File(bkdir, "dmBackup.his").toPath());
        String[] r = lines.get(lines.size() - 1).split("\t");
        assertEquals("3", r[2]);
        // The backup of the journal holds the new row: opened as a database, it has the table.
        File copy = new File(System.getProperty("user.dir"), "inccopy.mv.db");
        // The backup is copied to a name ending in .mv.db, so the test opens a copy and leaves the
        // backup itself untouched.
        Files.copy(new File(r[6]).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The H2 URL takes the path without its .mv.db suffix, so "inccopy.mv.db" opens as
        // database "inccopy".
        Connection c = DriverManager.getConnection("jdbc:h2:" + copy.getPath().replace(".mv.db", ""), "SYSADM", "");
        ResultSet rs = c.createStatement().executeQuery("select A from SYSADM.SVRMGR_INC");
        assertTrue(rs.next());
        assertEquals(42, rs.getInt(1));
        c.close();
    }

    @Test
    public void serverFullBackupIsLaunchedAndRecorded() throws Exception
    {
        int before = fullBackups().size();
        RemoteOnlineBackup[] dlg = new RemoteOnlineBackup[1];
        edt(() -> dlg[0] = new RemoteOnlineBackup(SmFrame.frame, false, true));
        chooseSample(dlg[0]);
        Dialogs.answer(JOptionPane.YES_OPTION);
        edt(() -> dlg[0].OK_Button_actionPerformed(null));

        // Both the dialog's result and its launch message are checked, together with a new history
        // entry whose files all exist.
        assertTrue(dlg[0].getResult());
        assertTrue(Dialogs.last(), Dialogs.last().contains("Online full BK success lanuch"));
        assertEquals(before + 1, fullBackups().size());
        for (Object o : lastFullBackupFiles())
            assertTrue(new File(((FullBackupFile)o).backup_file).isFile());
    }

    @Test
    public void backupFolderThatCannotBeMadeIsReported() throws Exception
    {
        int before = fullBackups().size();
        // The parent folder does not exist either, so creating only the last level would fail.
        File dir = new File(System.getProperty("user.dir"), "no-such-parent/bk");
        FullBackupDlg dlg = fullBackupDlg(true, dir);
        // Cleared after the dialog is set up, so exactly the messages caused by OK are counted.
        Dialogs.clear();
        edt(() -> dlg.OK_Button_actionPerformed(null));

        // One message only: no confirmation is asked before the folder error.
        assertEquals(1, Dialogs.shown().size());
        assertTrue(Dialogs.last(), Dialogs.last().contains("Backup directory not exist " + dir.getPath()));
        // The missing parent is still absent, so no folders were made, and the history is
        // unchanged.
        assertTrue(!dir.getParentFile().exists());
        assertEquals(before, fullBackups().size());
    }

    /**
     * Edits the sample's section opened read-write: a null value deletes the keyword, any other is
     * inserted with the type code as given; these tests pair 4096 with String values and 8192 with
     * Integer values.
     */
    static void setPara(String key, Object value, int type)
    {
        JdmConfig config = new JdmConfig();
        config.fileOpen("dmconfig.ini", SampleDb.NAME, "r+");
        if (value == null)
            config.procDelete(key, 0);
        else
            config.insertPara(key, value, type);
        config.fileClose();
    }

    /**
     * Reads one keyword from the sample's section opened read-only; the caller must pass the type
     * code the keyword was stored with.
     */
    static Object getPara(String key, int type)
    {
        JdmConfig config = new JdmConfig();
        config.fileOpen("dmconfig.ini", SampleDb.NAME, "r");
        Object o = config.getPara(key, type);
        config.fileClose();
        return o;
    }

    @Test
    public void onlineBackupDeclinedAtOverwriteIsAbortedAndNotRecorded() throws Exception
    {
        int before = fullBackups().size();
        File dir = new File(System.getProperty("user.dir"), "bk-declined");
        // A file with the sample's data-file name is put in the folder beforehand so that the
        // backup meets a file it would overwrite.
        dir.mkdir();
        Files.write(new File(dir, "SAMPLE.mv.db").toPath(), "old".getBytes());
        dbmaker.sql.JdbcOdbcStatement.accepted.clear();
        FullBackupDlg dlg = fullBackupDlg(false, dir);
        // NO declines the overwrite; Cancel then closes the dialog.
        Dialogs.answer(JOptionPane.NO_OPTION);
        edt(() -> dlg.OK_Button_actionPerformed(null));
        edt(() -> dlg.Cancel_Button_actionPerformed(null));

        // Backup mode was begun and then aborted, with no END statements in between.
        assertEquals("[BEGIN BACKUP, ABORT BACKUP]", dbmaker.sql.JdbcOdbcStatement.accepted.toString());
        // The declined file still holds its old bytes and no history entry was added.
        assertEquals("old", new String(Files.readAllBytes(new File(dir, "SAMPLE.mv.db").toPath())));
        assertEquals(before, fullBackups().size());
    }

    @Test
    public void compressedBackupWritesGzipCopies() throws Exception
    {
        File dir = new File(System.getProperty("user.dir"), "bk-zip");
        // DB_BKZIP=1 turns compression on; the finally block sets it back to 0 so later tests
        // write plain copies even if this one fails.
        setPara("DB_BKZIP", Integer.valueOf(1), 8192);
        try
        {
            FullBackupDlg dlg = fullBackupDlg(true, dir);
            edt(() -> dlg.OK_Button_actionPerformed(null));
        }
        finally
        {
            setPara("DB_BKZIP", Integer.valueOf(0), 8192);
        }
        Vector files = lastFullBackupFiles();
        // At least two files, such as the data file and the journal, are expected in the newest
        // backup.
        assertTrue(files.size() >= 2);
        for (Object o : files)
        {
            FullBackupFile f = (FullBackupFile)o;
            assertTrue(f.backup_file, f.backup_file.endsWith(".gz"));
            // Each copy is decompressed and must equal the current bytes of the file it was made
            // from.
            byte[] copy = new GZIPInputStream(new FileInputStream(f.backup_file)).readAllBytes();
            assertTrue(Arrays.equals(Files.readAllBytes(new File(f.physical_file).toPath()), copy));
        }
    }

    @Test
    public void offlineBackupOfServerDatabaseIsRefusedWhileServerRunsAndKeepsItsAddress() throws Exception
    {
        // An address and a port make the sample a server database; the finally block deletes both
        // keywords again.
        setPara("DB_SVADR", "127.0.0.1", 4096);
        setPara("DB_PTNUM", Integer.valueOf(23000), 8192);
        try
        {
            // The server is on while the database is open in this process.
            DatabaseConnection server = new DatabaseConnection(SampleDb.NAME, SampleDb.USER, SampleDb.PASSWORD, null);
            FullBackupDlg dlg = fullBackupDlg(true, null);
            // The refusal message appears while the dialog is being opened, and the file table
            // stays empty.
            assertTrue(Dialogs.last(), Dialogs.last().contains("Cant do offline backup while server is on"));
            assertEquals(0, rows(dlg));
            server.disconnect();

            // Server off: the files are read directly, and the address is put back afterwards.
            FullBackupDlg dlg2 = fullBackupDlg(true, null);
            // With the server connection closed, the dialog lists at least two files.
            assertTrue(rows(dlg2) >= 2);
            assertEquals("127.0.0.1", getPara("DB_SVADR", 4096));
            assertEquals(Integer.valueOf(23000), getPara("DB_PTNUM", 8192));
            edt(() -> dlg2.Cancel_Button_actionPerformed(null));
        }
        finally
        {
            // A null value makes setPara delete the keyword rather than store an empty one.
            setPara("DB_SVADR", null, 4096);
            setPara("DB_PTNUM", null, 8192);
        }
    }
}
