/*
 * Checks the Lock and Status pages by opening a second JDBC connection to the sample database
 * whose uncommitted work should appear on them. Each test turns off autocommit on that connection,
 * does its work, selects the node in the tree and reads the page's JTable, then rolls back and
 * closes the connection in finally, so no lock or open transaction is left for later tests.
 */
package dalravia.Monitor;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import dalravia.DbFrame;
import dalravia.DbaStart;
import dalravia.TreeNode.DatabaseTreeNode;

import testutil.Dialogs;
import testutil.SampleDb;
import testutil.Swing;

/** The Lock and Status monitors. */
public class MonitorTest
{
    @Before public void setUp() throws Exception { DbaStart.start(); Dialogs.install(); }
    @After public void tearDown() { Dialogs.uninstall(); }

    @Test public void lockShowsTheLocksOfOtherConnections() throws Exception
    {
        DbaStart.sql("CREATE TABLE SYSADM.LOCK_T1 (A INT)");
        // A separate session, so its locks belong to another connection than the tool's.
        Connection other = DriverManager.getConnection("jdbc:dbmaker:" + SampleDb.NAME, SampleDb.USER, SampleDb.PASSWORD);
        try
        {
            // With autocommit off, the insert's lock is held until the rollback.
            other.setAutoCommit(false);
            Statement stmt = other.createStatement();
            stmt.execute("INSERT INTO SYSADM.LOCK_T1 VALUES (1)");
            DbaStart.select(DatabaseTreeNode.LOCK);
            assertTrue(DbFrame.frame.getContentPanel() instanceof LockInfo);
            JTable table = Swing.find((LockInfo)DbFrame.frame.getContentPanel(), JTable.class);
            boolean found = false;
            for (int i = 0; i < table.getRowCount(); i++)
                found |= "SYSADM.LOCK_T1".equals(table.getValueAt(i, LockRowInfo.NAME));
            assertTrue(found);
            // Reading the locks raised no error dialog.
            assertTrue(Dialogs.shown().isEmpty());
            other.rollback();
        }
        finally
        {
            other.close();
        }
    }

    @Test public void statusShowsTheServerInformation() throws Exception
    {
        DbaStart.select(DatabaseTreeNode.STATUS);
        JTabbedPane status = (JTabbedPane)DbFrame.frame.getContentPanel();
        assertTrue(status instanceof StatusInfo);
        // Eight tabs; tab 7 holds the system information, with Version in its first row.
        assertEquals(8, status.getTabCount());
        JTable system = Swing.find((java.awt.Container)status.getComponentAt(7), JTable.class);
        assertEquals("Version", system.getValueAt(0, 0));
        assertEquals("5.4", system.getValueAt(0, 1));
        // each tab but Data Operation (H2 counts none) has its rows
        for (int tab = 0; tab < 8; tab++)
            assertEquals(status.getTitleAt(tab), tab != 5, Swing.find((java.awt.Container)status.getComponentAt(tab), JTable.class).getRowCount() > 0);
        // Before the other session starts work, tab 2 shows no open transaction.
        assertEquals("0", statusValue(2, "Open Transactions"));

        // another session's open transaction shows when the page is read again
        Connection other = DriverManager.getConnection("jdbc:dbmaker:" + SampleDb.NAME, SampleDb.USER, SampleDb.PASSWORD);
        try
        {
            other.setAutoCommit(false);
            other.createStatement().execute("CREATE TABLE SYSADM.STATUS_T1 (A INT)");
            other.createStatement().execute("INSERT INTO SYSADM.STATUS_T1 VALUES (1)");
            // Selecting Lock and then Status again builds a new Status page, so it reads the
            // current values.
            DbaStart.select(DatabaseTreeNode.LOCK);
            DbaStart.select(DatabaseTreeNode.STATUS);
            assertEquals("1", statusValue(2, "Open Transactions"));
            // Two connections: the tool's own and the other session.
            assertEquals("2", statusValue(4, "Connections"));
            other.rollback();
        }
        finally
        {
            other.close();
        }
    }

    /** The value of a row of a tab of the Status page. */
    private static Object statusValue(int tab, String name)
    {
        // Column 0 holds row names and column 1 their values; null comes back when no row matches.
        JTable table = Swing.find((java.awt.Container)((JTabbedPane)DbFrame.frame.getContentPanel()).getComponentAt(tab), JTable.class);
        for (int i = 0; i < table.getRowCount(); i++)
            if (name.equals(table.getValueAt(i, 0)))
                return table.getValueAt(i, 1);
        return null;
    }
}
