/*
 * Drives the server manager's start-database wizard through a new set of journal files. It checks
 * dmconfig.ini, the files on disk, and that the server runs. setUp saves the DB_JNFIL and DB_JNLSZ
 * values from the sample's section. tearDown writes them back, deleting DB_JNLSZ if it was absent,
 * so each test leaves the configuration as it found it. newJournals fills the eight journal rows
 * and the size field and presses Next. One test finishes and starts the database; the other shows
 * a duplicate name being refused.
 */
package zallalix.startDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testutil.Swing.edt;
import static testutil.Swing.find;

import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ElreMex.DatabaseConnection;
import ElreMex.SmFrame;
import testutil.Dialogs;
import zallalix.SmRun;
import testutil.SampleDb;
import zenvedex.JdmConfig;
import zenvedex.String_array;
import zenvedex.textField.IntegerRangeField;

/**
 * The start-with-new-journal wizard, as the server manager's menu item opens it, on the sample
 * database; the sample's journal keys are put back after each test.
 */
public class StartDBTest
{
    /**
     * Read before each test; a null jnlsz means the section had no such key.
     */
    static String jnfil;
    static String jnlsz;

    @BeforeClass
    public static void start() throws Exception
    {
        SmRun.start();
    }

    @Before
    public void setUp()
    {
        Dialogs.install();
        JdmConfig config = new JdmConfig();
        config.fileOpen("dmconfig.ini", SampleDb.NAME, "r");
        jnfil = (String)config.getPara("DB_JNFIL", 4096);
        jnlsz = (String)config.getPara("DB_JNLSZ", 4096);
        config.fileClose();
    }

    @After
    public void tearDown()
    {
        Dialogs.uninstall();
        JdmConfig config = new JdmConfig();
        config.fileOpen("dmconfig.ini", SampleDb.NAME, "r+");
        config.insertPara("DB_JNFIL", jnfil, 4096);
        // A key that was absent before the test is removed, not written back as empty.
        if (jnlsz == null)
            config.procDelete("DB_JNLSZ", 0);
        else
            config.insertPara("DB_JNLSZ", jnlsz, 4096);
        config.fileClose();
    }

    /** The wizard on its journal page for the sample, the rows typed and Next pressed. */
    static StartDBDialog newJournals(String... names) throws Exception
    {
        StartDBDialog[] dlg = new StartDBDialog[1];
        edt(() ->
        {
            dlg[0] = new StartDBDialog(SmFrame.frame, true);
            StartDB_DBName first = find(dlg[0], StartDB_DBName.class);
            find(first, JComboBox.class).setSelectedItem(SampleDb.NAME);
            first.next_Button_actionPerformed(null);
            StartDB_NewJournal page = find(dlg[0], StartDB_NewJournal.class);
            JTable table = find(page, JTable.class);
            // Every one of the eight rows is written, the unused ones as empty strings, so only
            // the given names count.
            for (int i = 0; i < 8; i++)
                table.setValueAt(i < names.length ? names[i] : "", i, 0);
            find(page, IntegerRangeField.class).setValue("1000");
            page.next_Button_actionPerformed(null);
        });
        return dlg[0];
    }

    @Test
    public void startsTheSampleWithTwoNewJournalFiles() throws Exception
    {
        StartDBDialog dlg = newJournals("SVRWIZ1.JNL", "SVRWIZ2.JNL");
        edt(() -> find(dlg, Finish_Startup.class).finish_Button_actionPerformed(null));
        assertTrue(Dialogs.last(), Dialogs.last().contains("Database started"));
        try
        {
            JdmConfig config = new JdmConfig();
            config.fileOpen("dmconfig.ini", SampleDb.NAME, "r");
            // The list key is read with a different second argument and comes back as a
            // String_array whose display joins the names with a space.
            assertEquals("SVRWIZ1.JNL SVRWIZ2.JNL", ((String_array)config.getPara("DB_JNFIL", 53504)).toDisplay());
            assertEquals("1000", config.getPara("DB_JNLSZ", 4096));
            config.fileClose();
            String dbdir = JdmConfig.getDBDir(SampleDb.NAME);
            assertTrue(new File(dbdir, "SVRWIZ1.JNL").isFile());
            assertTrue(new File(dbdir, "SVRWIZ2.JNL").isFile());
            // The server must be running with the new journals.
            assertTrue(DatabaseConnection.isServerOn(SampleDb.NAME, SampleDb.USER, SampleDb.PASSWORD));
        }
        finally
        {
            // Shut down in finally, so the sample database is not left running for later tests
            // even when an assertion fails.
            DatabaseConnection.shutdowndatabase(dlg.conn.dbconn);
        }
    }

    @Test
    public void duplicateJournalNameIsRefused() throws Exception
    {
        // The empty second row lies between two equal names, so the duplicate is caught across a
        // gap.
        StartDBDialog dlg = newJournals("SVRWIZ1.JNL", "", "SVRWIZ1.JNL");
        assertTrue(Dialogs.last(), Dialogs.last().contains("Duplicate jnl name"));
        assertNull(find(dlg, Finish_Startup.class));
        // Nothing was stored: the first journal slot is still empty, and the finish page was never
        // reached.
        assertEquals("", dlg.keys.DB_JNFIL[0]);
    }
}
