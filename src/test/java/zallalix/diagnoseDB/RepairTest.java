/*
 * Drives the server manager's repair wizard from login to report and checks the per-table status
 * that the check phase writes into checktable_model. Checking runs off the event thread, so each
 * test polls the model for up to 20 seconds, waits a further 200 ms, and only then asserts. The
 * first test checks every table and reads the report. The second drops a chosen table before it is
 * checked, so the check fails and a repair question appears.
 */
package zallalix.diagnoseDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.Swing.edt;
import static testutil.Swing.find;


import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ElreMex.SmFrame;
import testutil.Dialogs;
import zallalix.SmRun;
import testutil.SampleDb;

/**
 * The repair wizard, as the server manager's menu item opens it, on the sample database.
 */
public class RepairTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        SmRun.start();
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

    @Test
    public void checksAllTablesOfTheSampleAndReports() throws Exception
    {
        RepairTableDialog[] dlg = new RepairTableDialog[1];
        edt(() ->
        {
            dlg[0] = new RepairTableDialog(SmFrame.frame, true);
            find(dlg[0], Introduction.class).next_Button_actionPerformed(null);
            RepairLogin login = find(dlg[0], RepairLogin.class);
            find(login, JComboBox.class).setSelectedItem(SampleDb.NAME);
            login.next_Button_actionPerformed(null);
            // Passing the choose page untouched queues all tables, as the report count confirms
            // later.
            find(dlg[0], RepairChooseTable.class).next_Button_actionPerformed(null);
        });
        RepairTableDialog d = dlg[0];
        assertTrue(d.conn.isConnected);
        int tables = d.checktable_model.getRowCount();
        assertTrue(tables > 0);
        assertEquals(2, d.checkcatalog_model.getRowCount());

        // RepairStatus works through the tables on the alarm's thread
        long end = System.currentTimeMillis() + 20000;
        // Waits for the last row's value to reach 2 or more. The 20-second cap turns a stalled
        // check into assertion failures rather than a hang.
        while (System.currentTimeMillis() < end && ((Integer)d.checktable_model.getValueAt(tables - 1, 0)).intValue() < 2)
            Thread.sleep(50);
        // The extra pause lets the checker write its last values before every row is compared.
        Thread.sleep(200);
        for (int i = 0; i < tables; i++)
            assertEquals("row " + i, Integer.valueOf(2), d.checktable_model.getValueAt(i, 0));

        edt(() -> find(d, RepairStatus.class).next_Button_actionPerformed(null));
        String report = find(d, JTextPane.class).getText();
        // The report records each check as the quoted table name followed by its result.
        assertTrue(report, report.contains("CHECK TABLE \"SYSTEM\".\"SYSINFO\" --> OK"));
        // Splitting on 'CHECK TABLE ' gives one more piece than there are occurrences, so the
        // report names exactly as many checks as there are rows.
        assertEquals(tables, report.split("CHECK TABLE ").length - 1);

        edt(() -> find(d, RepairReport.class).next_Button_actionPerformed(null));   // Done
        // Done closes the connection and clears conn, and no message box appeared along the way.
        assertTrue(d.conn == null);
        assertEquals(0, Dialogs.shown().size());
    }

    @Test
    public void aFailedCheckIsNotRepairedWhenTheQuestionIsClosed() throws Exception
    {
        RepairTableDialog[] dlg = new RepairTableDialog[1];
        edt(() ->
        {
            dlg[0] = new RepairTableDialog(SmFrame.frame, true);
            find(dlg[0], Introduction.class).next_Button_actionPerformed(null);
            RepairLogin login = find(dlg[0], RepairLogin.class);
            find(login, JComboBox.class).setSelectedItem(SampleDb.NAME);
            // The connection and login fields are set directly, so the table can be created
            // through that connection before the login page moves on.
            dlg[0].conn = new zenvedex.SyscomCommonDatabaseConnection(SampleDb.NAME, SampleDb.USER, SampleDb.PASSWORD, dlg[0]);
            dlg[0].conn.getDbConnection().createStatement().execute("CREATE TABLE SVRWIZ_GONE (A INT)");
            dlg[0].dbname = SampleDb.NAME;
            dlg[0].username = SampleDb.USER;
            dlg[0].password = SampleDb.PASSWORD;
            login.next_Button_actionPerformed(null);
            // the table is chosen, then dropped before it is checked
            RepairChooseTable choose = find(dlg[0], RepairChooseTable.class);
            // After the page's check box is clicked, the row whose column 1 holds SVRWIZ_GONE is
            // selected, so it is the only table queued.
            find(choose, JCheckBox.class).doClick();
            JTable table = find(choose, JTable.class);
            for (int r = 0; r < table.getRowCount(); r++)
                if (table.getValueAt(r, 1).equals("SVRWIZ_GONE"))
                    table.setRowSelectionInterval(r, r);
            // Dropped after being chosen, so the check runs on a table that no longer exists.
            dlg[0].conn.getDbConnection().createStatement().execute("DROP TABLE SVRWIZ_GONE");
            choose.next_Button_actionPerformed(null);
        });
        RepairTableDialog d = dlg[0];
        assertEquals(1, d.checktable_model.getRowCount());
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && ((Integer)d.checktable_model.getValueAt(0, 0)).intValue() < 2)
            Thread.sleep(50);
        Thread.sleep(200);
        // The failed check ends at 4, with 'Error found' in column 3, unlike the 2 every row
        // reached in the first test.
        assertEquals(Integer.valueOf(4), d.checktable_model.getValueAt(0, 0));
        assertEquals("Error found", d.checktable_model.getValueAt(0, 3));
        // The single recorded dialog is the repair question; it gets no answer, and the log shows
        // FAIL for the table.
        assertEquals(1, Dialogs.shown().size());
        assertTrue(Dialogs.last(), Dialogs.last().startsWith("Repair option:"));
        assertTrue(d.log.toString(), d.log.toString().contains("CHECK TABLE \"SYSADM\".\"SVRWIZ_GONE\" --> FAIL"));
        // Disposed on the event thread, since the report's Done path is not reached here.
        edt(() -> d.dispose());
    }
}
