/*
 * Drives the restore wizard of the server manager end to end against the sample database, one
 * scenario per test. Once per class the sample is created, the manager frame is started, and a
 * global window listener answers the login and restore-choice dialogs and stores each RestoreDlg
 * that opens. Each test sets up data with sql, takes backups through the backup dialogs, opens the
 * wizard from the menu and steps through its pages by calling their button handlers on the event
 * thread. Results are checked through RestoreDlg's static times, the last message recorded by
 * Dialogs, and the rows read back with values. All tests share the sample database and the static
 * wizard field.
 */
package zallalix.restore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.Swing.edt;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ElreMex.DatabaseConnection;
import ElreMex.FullBackupDlg;
import ElreMex.IncrementalBackupDlg;
import ElreMex.RestoreOptionsDlg;
import ElreMex.SmFrame;
import ElreMex.UserPasswordDlg;
import testutil.Dialogs;
import testutil.SampleDb;
import zenvedex.JBackupHistory;
import zenvedex.ZenveDexDef;
import zenvedex.textField.DateTimeField;
import zenvedex.textField.FilePathField;

/**
 * The restore wizard, opened from the server manager's menu, against the sample database.
 */
public class RestoreTest
{
    /**
     * Set only by the listener when a RestoreDlg window opens; openWizard clears it first so a
     * wizard from an earlier test is not reused.
     */
    static RestoreDlg wizard;
    /**
     * Kept in a field so stop can remove the same listener instance.
     */
    static AWTEventListener answers;

    @BeforeClass
    public static void start() throws Exception
    {
        SampleDb.create();
        SmFrame.main(new String[0]);
        // The login dialog is answered with SYSADM and the empty password, the restore choice
        // with its preselected normal restore; the wizard the choice opens is kept.
        answers = new AWTEventListener()
        {
            public void eventDispatched(AWTEvent e)
            {
                // Only WINDOW_OPENED is acted on, so each dialog is answered once per opening, not
                // again on activation or closing events.
                if (e.getID() != WindowEvent.WINDOW_OPENED)
                    return;
                if (e.getSource() instanceof UserPasswordDlg)
                    ((UserPasswordDlg)e.getSource()).OK_Button_actionPerformed(null);
                if (e.getSource() instanceof RestoreOptionsDlg)
                    ((RestoreOptionsDlg)e.getSource()).OK_Button_actionPerformed(null);
                if (e.getSource() instanceof RestoreDlg)
                    wizard = (RestoreDlg)e.getSource();
            }
        };
        // Registered before any test opens a window; the mask limits delivery to window events.
        Toolkit.getDefaultToolkit().addAWTEventListener(answers, AWTEvent.WINDOW_EVENT_MASK);
    }

    @AfterClass
    public static void stop()
    {
        Toolkit.getDefaultToolkit().removeAWTEventListener(answers);
    }

    @Before
    public void setUp()
    {
        Dialogs.install();
    }

    @After
    public void tearDown()
    {
        Dialogs.uninstall();
    }

    /**
     * Depth-first, in component order, each match added before the matches inside it; tests rely
     * on this order when they take an element by index. Returns the list it was given so a call
     * can create the list inline.
     */
    static <T> List<T> findAll(Container c, Class<T> type, List<T> found)
    {
        for (Component k : c.getComponents())
        {
            if (type.isInstance(k))
                found.add(type.cast(k));
            if (k instanceof Container)
                findAll((Container)k, type, found);
        }
        return found;
    }

    static <T> T find(Container c, Class<T> type)
    {
        // The first match in tree order; when none exists, get(0) throws IndexOutOfBoundsException
        // and the test fails there.
        return findAll(c, type, new ArrayList<T>()).get(0);
    }

    static void sql(String... statements) throws Exception
    {
        // A fresh connection per call; the statements run in the given order on one Statement.
        DatabaseConnection conn = new DatabaseConnection(SampleDb.NAME, SampleDb.USER, SampleDb.PASSWORD, null);
        Statement stmt = conn.dbconn.createStatement();
        for (String s : statements)
            stmt.execute(s);
        stmt.close();
        conn.disconnect();
    }

    /** The wizard as the Restore menu item opens it, on its location page. */
    static PanelRestoreInitLocation openWizard() throws Exception
    {
        wizard = null;
        // The first menu of the frame's menu bar is searched for an item labelled Restore.
        JMenu menu = SmFrame.frame.getJMenuBar().getMenu(0);
        for (int i = 0; i < menu.getItemCount(); i++)
            if (menu.getItem(i).getText().equals("Restore"))
            {
                // Copied into k because the lambda needs an effectively final index.
                int k = i;
                edt(() -> menu.getItem(k).doClick());
            }
        // Dialogs closed the modal wizard as it opened: it is shown again, not blocking, so that the
        // dialogs it opens show as they do for a user (after Dialogs' second hide, 300 ms on).
        Thread.sleep(1000);
        edt(() ->
        {
            // Made non-modal before showing, so setVisible returns and the edt call does not
            // block.
            wizard.setModal(false);
            wizard.setVisible(true);
        });
        // The introduction page's Next leads to the location page, which is returned.
        edt(() -> find(wizard, PanelRestoreIntroduce.class).nextButtonActionPerformed(null));
        return find(wizard, PanelRestoreInitLocation.class);
    }

    static JButton nextButton(Container page) throws Exception
    {
        // getDeclaredField looks only in the page's own class, so each page must declare
        // nextButton itself; setAccessible allows reading it anyway.
        java.lang.reflect.Field f = page.getClass().getDeclaredField("nextButton");
        f.setAccessible(true);
        return (JButton)f.get(page);
    }

    /** An offline full backup of the sample into its default backup folder; its time. */
    static String fullBackup() throws Exception
    {
        FullBackupDlg[] bk = new FullBackupDlg[1];
        // The one-element array lets the lambda hand the dialog out of the event thread.
        edt(() -> bk[0] = new FullBackupDlg(SmFrame.frame, true));
        edt(() -> find(bk[0], JComboBox.class).setSelectedItem(SampleDb.NAME));
        // Sets YES as the answer Dialogs gives to the confirmation the OK handler asks for.
        Dialogs.answer(JOptionPane.YES_OPTION);
        edt(() -> bk[0].OK_Button_actionPerformed(null));
        // The recorded message is the assertion text, so a failure shows what the dialog said.
        assertTrue(Dialogs.last(), Dialogs.last().contains("Backup successfully"));
        JBackupHistory hist = new JBackupHistory();
        hist.FileOpen(SampleDb.NAME, "", ZenveDexDef.READ_ONLY);
        Vector list = hist.getFullBackupList();
        String entry = list.lastElement().toString();
        // From an entry "label:TIME   rest" this returns "TIME", the text between the first colon
        // and the first run of three spaces.
        return entry.substring(entry.indexOf(':') + 1, entry.indexOf("   "));
    }

    /** An incremental backup of the sample; its time (the last record of the history). */
    static String incrementalBackup() throws Exception
    {
        IncrementalBackupDlg[] bk = new IncrementalBackupDlg[1];
        edt(() -> bk[0] = new IncrementalBackupDlg(SmFrame.frame, false));
        edt(() -> find(bk[0], JComboBox.class).setSelectedItem(SampleDb.NAME));
        Dialogs.answer(JOptionPane.YES_OPTION);
        edt(() -> bk[0].OK_Button_actionPerformed(null));
        assertTrue(Dialogs.last(), Dialogs.last().contains("Backup successfully"));
        List<String> lines = java.nio.file.Files.readAllLines(
            new File(System.getProperty("user.dir"), "sampledb/backup/dmBackup.his").toPath());
        // The time is the first tab-separated field of the history file's last line.
        return lines.get(lines.size() - 1).split("\t")[0];
    }

    static List<Integer> values(String table) throws Exception
    {
        List<Integer> v = new ArrayList<Integer>();
        DatabaseConnection conn = new DatabaseConnection(SampleDb.NAME, SampleDb.USER, SampleDb.PASSWORD, null);
        // Ordered by A so the list, compared as a string, does not depend on row order in the
        // table.
        ResultSet rs = conn.dbconn.createStatement().executeQuery("select A from " + table + " order by A");
        while (rs.next())
            v.add(rs.getInt(1));
        conn.disconnect();
        return v;
    }

    @Test
    public void restoreToTheBackupTimeBringsBackTheTableAsItWas() throws Exception
    {
        sql("create table RESTORE_T (A int)", "insert into RESTORE_T values (1)");
        String backupTime = fullBackup();

        // Changes made after the backup, which the restore must undo.
        sql("update RESTORE_T set A = 2", "insert into RESTORE_T values (3)");

        PanelRestoreInitLocation location = openWizard();
        edt(() ->
        {
            find(location, JComboBox.class).setSelectedItem(SampleDb.NAME);
            find(location, DateTimeField.class).setInitValue(backupTime);
            location.nextButtonActionPerformed(null);
        });
        edt(() -> find(wizard, PanelCopyCrashJNL.class).nextButtonActionPerformed(null));
        edt(() -> find(wizard, PanelRestoreOnlineFullBackup.class).nextButtonActionPerformed(null));
        // The online full backup page takes its begin time from the backup just made.
        assertEquals(backupTime, RestoreDlg.fullBackupBeginTime);
        // the current journals are copied aside, but not replayed: the restore stops at the backup
        edt(() ->
        {
            PanelRestoreCrashJNL crash = find(wizard, PanelRestoreCrashJNL.class);
            assertEquals("./sampledb/SAMPLE.JNL", find(crash, JTable.class).getValueAt(0, 0));
            // Unchecked so the copied journals are not replayed and the restore ends at the backup
            // time.
            find(crash, JCheckBox.class).setSelected(false);
            crash.nextButtonActionPerformed(null);
        });
        assertEquals(backupTime, RestoreDlg.restoreTime);
        // Cleared so Dialogs.last afterwards is the message from finishing.
        Dialogs.clear();
        edt(() -> find(wizard, PanelRestoreSummary.class).finshButtonActionPerformed(null));

        assertTrue(Dialogs.last(), Dialogs.last().startsWith("Information:"));
        assertTrue(Dialogs.last(), Dialogs.last().contains("Database SAMPLE restored to " + backupTime));
        // The current journal was copied into sampledb/temp.
        assertTrue(new File(System.getProperty("user.dir"), "sampledb/temp/SAMPLE.JNL").isFile());
        // Only the backed-up row 1 remains: the update to 2 and the inserted 3 are gone.
        assertEquals("[1]", values("RESTORE_T").toString());
    }

    @Test
    public void restoreToAnIncrementalBackupTimeTakesTheIncrementalBackupsUpToIt() throws Exception
    {
        sql("create table RESTORE_INC (A int)", "insert into RESTORE_INC values (1)");
        fullBackup();
        // Keeps each backup more than a second after the previous one so the recorded times
        // differ.
        Thread.sleep(1100);
        sql("insert into RESTORE_INC values (2)");
        String firstTime = incrementalBackup();
        Thread.sleep(1100);
        sql("insert into RESTORE_INC values (3)");
        incrementalBackup();
        // Row 4 is in no backup and must not come back.
        sql("insert into RESTORE_INC values (4)");

        PanelRestoreInitLocation location = openWizard();
        edt(() ->
        {
            find(location, JComboBox.class).setSelectedItem(SampleDb.NAME);
            find(location, DateTimeField.class).setInitValue(firstTime);
            location.nextButtonActionPerformed(null);
        });
        edt(() -> find(wizard, PanelCopyCrashJNL.class).nextButtonActionPerformed(null));
        edt(() -> find(wizard, PanelRestoreOnlineFullBackup.class).nextButtonActionPerformed(null));
        // both incremental backups are listed, the one up to the restore time checked
        PanelRestoreIncJNL inc = find(wizard, PanelRestoreIncJNL.class);
        javax.swing.JTable table = find(inc, javax.swing.JTable.class);
        // Rows follow the history order: the first incremental, up to the restore time, is
        // checked; the second is not.
        assertEquals(2, table.getRowCount());
        assertEquals(Boolean.TRUE, table.getValueAt(0, 0));
        assertEquals(Boolean.FALSE, table.getValueAt(1, 0));
        edt(() -> inc.nextButtonActionPerformed(null));
        assertEquals(firstTime, RestoreDlg.restoreTime);
        Dialogs.clear();
        edt(() -> find(wizard, PanelRestoreSummary.class).finshButtonActionPerformed(null));

        assertTrue(Dialogs.last(), Dialogs.last().contains("Database SAMPLE restored to " + firstTime));
        // Row 2 comes from the first incremental backup; rows 3 and 4 are beyond the restore time.
        assertEquals("[1, 2]", values("RESTORE_INC").toString());
    }

    @Test
    public void aDatabaseOfAnotherConfigFileChosenAfterComingBackIsTheOneCarriedOn() throws Exception
    {
        // A second database directory with an empty history file and a config file declaring the
        // section OTHER.
        File dir = new File(System.getProperty("user.dir"), "otherdb");
        new File(dir, "backup").mkdirs();
        new File(dir, "backup/dmBackup.his").createNewFile();
        File ini = new File(dir, "other.ini");
        java.nio.file.Files.write(ini.toPath(),
            java.util.Arrays.asList("[OTHER]", "DB_DBDIR = ./otherdb", "DB_JNFIL = OTHER.JNL"));

        PanelRestoreInitLocation location = openWizard();
        edt(() ->
        {
            find(location, JComboBox.class).setSelectedItem(SampleDb.NAME);
            location.nextButtonActionPerformed(null);
        });
        // Previous returns to the same location page object found before, so location is still
        // valid.
        edt(() -> find(wizard, PanelCopyCrashJNL.class).previousButtonActionPerformed(null));
        edt(() ->
        {
            find(location, FilePathField.class).setText(ini.getPath());
            // Rereads the config file so OTHER can be selected in the combo box.
            location.configFilePathFieldEvent();
            find(location, JComboBox.class).setSelectedItem("OTHER");
        });
        // the backup folder is the one the chosen file gives the database
        assertEquals("./otherdb/backup/dmBackup.his", location.getHistoryFilePath());
        edt(() -> location.nextButtonActionPerformed(null));
        PanelCopyCrashJNL copy = find(wizard, PanelCopyCrashJNL.class);
        // The journal path is built from DB_DBDIR and DB_JNFIL of the chosen file.
        assertEquals("./otherdb/OTHER.JNL", find(copy, JTable.class).getValueAt(0, 0));
    }

    @Test
    public void historyFileThatIsNotHisKeepsNextDisabled() throws Exception
    {
        PanelRestoreInitLocation location = openWizard();
        // The second FilePathField in tree order is the history file field; the first is the
        // config file path.
        FilePathField history = findAll(location, FilePathField.class, new ArrayList<FilePathField>()).get(1);
        edt(() ->
        {
            history.setText("backup/dmBackup.txt");
            location.historyFileFieldEvent();
        });
        // A history file without the .his extension leaves Next disabled; changing it back enables
        // it.
        assertFalse(nextButton(location).isEnabled());
        edt(() ->
        {
            history.setText("backup/dmBackup.his");
            location.historyFileFieldEvent();
        });
        assertTrue(nextButton(location).isEnabled());
    }
}
