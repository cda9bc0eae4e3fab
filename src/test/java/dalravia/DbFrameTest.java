/*
 * Tests login and the main window of the administration tool. DbaStart.start builds the frame and
 * logs in once per JVM and afterwards returns the same frame, so every test here shares
 * DbFrame.frame and its static connection. Dialogs is installed before each test and removed
 * after, which lets the tests count the dialogs raised and read their text.
 */
package dalravia;

import static org.junit.Assert.*;

import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import dalravia.TreeNode.DatabaseTreeNode;

import testutil.Dialogs;
import testutil.SampleDb;
import testutil.Swing;

public class DbFrameTest
{
    @Before public void setUp() { Dialogs.install(); }
    @After public void tearDown() { Dialogs.uninstall(); }

    @Test public void wrongPasswordIsRefusedAndTheDialogStays() throws Exception
    {
        DbaStart.start();
        // The connection held before the failed attempt, so the test can check that a refused
        // login leaves it in place.
        DatabaseConnection before = DbFrame.conn_DatabaseConnection;
        LoginDlg dlg = new LoginDlg(DbFrame.frame, "", true);
        dlg.Database_Name.setSelectedItem(SampleDb.NAME);
        dlg.User_Name.setText(SampleDb.USER);
        dlg.Password.setText("wrong");
        // The OK handler runs on the event thread, as a button click would.
        Swing.edt(() -> dlg.OK_Button_actionPerformed(null));
        assertFalse(dlg.getResult());
        assertSame(before, DbFrame.conn_DatabaseConnection);
        // The refusal raises exactly one dialog, and the login dialog reports no result.
        assertEquals(1, Dialogs.shown().size());
    }

    @Test public void loginOpensTheToolOnTheDatabase() throws Exception
    {
        DbFrame frame = DbaStart.start();
        // The sample user logs in as SYSADM, which makes the frame a DBA session.
        assertEquals("SYSADM", LoginDlg.loginUserName);
        assertEquals(SampleDb.NAME, DbFrame.conn_DatabaseConnection.dbname);
        assertTrue(frame.isDBA);
        assertTrue(frame.isShowing());
        assertEquals(SampleDb.NAME, frame.px.getLoginDbName());
    }

    @Test public void theTreeShowsTheTables() throws Exception
    {
        DbaStart.start();
        // A fresh table, then a refresh of the table tree, so the node list includes it.
        DbaStart.sql("CREATE TABLE SYSADM.TREE_T1 (A INT)");
        DbFrame.frame.treePanel.refreshTableTree();
        DatabaseTreeNode tables = DbaStart.select(DatabaseTreeNode.TABLE);
        // Expanding the Tables node loads its children before they are searched.
        DbFrame.frame.treePanel.getTree().expandPath(new TreePath(tables.getPath()));
        boolean found = false;
        for (int i = 0; i < tables.getChildCount(); i++)
            if (tables.getChildAt(i).toString().equals("SYSADM.TREE_T1"))
            {
                found = true;
                assertEquals(6, tables.getChildAt(i).getChildCount());
            }
        assertTrue(found);
    }

    @Test public void aCancelledCreateObjectChoiceOpensNothing() throws Exception
    {
        DbaStart.start();
        // A choice of -1, as from a cancelled chooser, must open no dialog at all.
        Swing.edt(() -> DbFrame.frame.menubar.CreateObjectChoice(-1));
        assertEquals(0, Dialogs.shown().size());
    }
}
