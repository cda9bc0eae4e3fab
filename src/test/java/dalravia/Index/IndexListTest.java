/*
 * Drives IndexList's Drop, Rebuild, Rename and statistics buttons against the sample database
 * started by DbaStart. showIndex creates a table and an index with names of the test's own, since
 * the database and its objects stay for the whole JVM, then selects the Indexes node so the
 * content panel becomes an IndexList and selects the index's row on the tab given. setUp clears
 * JdbcOdbcStatement.accepted, so a test can compare the exact SQL sent during it. Effects are
 * checked by counting rows in SYSTEM.SYSINDEX.
 */
package dalravia.Index;

import static org.junit.Assert.*;

import java.awt.Container;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import dalravia.DbFrame;
import dalravia.DbaStart;
import dalravia.TreeNode.DatabaseTreeNode;
import dalravia.TreeNode.TableSubTreeNode;
import dalravia.TreeNode.TableTreeNode;
import dbmaker.sql.JdbcOdbcStatement;
import zenvedex.textField.CharField;

import testutil.Dialogs;
import testutil.Swing;

public class IndexListTest
{
    /**
     * Set by showIndex or by the test itself; the button handlers are called on it.
     */
    private IndexList list;

    @Before public void setUp() throws Exception
    {
        DbaStart.start();
        Dialogs.install();
        // Emptied so the list holds only statements sent by this test.
        JdbcOdbcStatement.accepted.clear();
    }

    @After public void tearDown() { Dialogs.uninstall(); }

    /** Makes the table and index, selects Indexes and the index's row on the given tab; returns the row. */
    private JTable showIndex(String table, String index, int tab) throws Exception
    {
        DbaStart.sql("CREATE TABLE SYSADM." + table + " (A INT, B INT)");
        DbaStart.sql("CREATE INDEX SYSADM." + index + " ON SYSADM." + table + " (A)");
        DbaStart.select(DatabaseTreeNode.INDEX);
        list = (IndexList)DbFrame.frame.getContentPanel();
        // Each tab of the IndexList holds a JTable; column 2 shows the index name.
        JTable t = Swing.find((Container)list.getComponentAt(tab), JTable.class);
        for (int i = 0; i < t.getRowCount(); i++)
            if (t.getValueAt(i, 2).equals(index))
            {
                t.setRowSelectionInterval(i, i);
                return t;
            }
        // fail throws, so the return below only satisfies the compiler.
        fail("no row for " + index);
        return null;
    }

    private int indexes(String index) throws Exception
    {
        // 1 while the index exists, 0 once it is dropped or renamed.
        return DbaStart.count("select count(*) from SYSTEM.SYSINDEX where INDEX_NAME = '" + index + "'");
    }

    @Test public void dropDropsTheSelectedIndex() throws Exception
    {
        showIndex("IDX_T1", "IDX_T1_A", 0);
        // The Yes is queued before the button, which asks for confirmation.
        Dialogs.answer(JOptionPane.YES_OPTION);
        Swing.edt(() -> list.Prop_Drop_Button_actionPerformed(null));
        assertEquals(0, indexes("IDX_T1_A"));
    }

    @Test public void dropOnATablesIndexPageDropsItsPrimaryKey() throws Exception
    {
        DbaStart.sql("CREATE TABLE SYSADM.IDX_T5 (A INT PRIMARY KEY)");
        // openTableTree leaves the table's node selected; it is read back from the selection path.
        Swing.edt(() -> DbFrame.frame.treePanel.openTableTree("SYSADM", "IDX_T5"));
        TableTreeNode table = (TableTreeNode)DbFrame.frame.treePanel.getTree().getSelectionPath().getLastPathComponent();
        Swing.edt(() -> DbFrame.frame.treePanel.getTree().setSelectionPath(
            new TreePath(((TableSubTreeNode)table.getChildAt(TableSubTreeNode.INDEX)).getPath())));
        list = (IndexList)DbFrame.frame.getContentPanel();
        // The table's only index is the one its primary key made, so row 0 is that key.
        Swing.find((Container)list.getComponentAt(0), JTable.class).setRowSelectionInterval(0, 0);
        Dialogs.answer(JOptionPane.YES_OPTION);
        Swing.edt(() -> list.Prop_Drop_Button_actionPerformed(null));
        // Counted by table name: 0 means the key's index is gone.
        assertEquals(0, DbaStart.count("select count(*) from SYSTEM.SYSINDEX where TABLE_NAME = 'IDX_T5'"));
    }

    @Test public void rebuildSendsRebuildIndex() throws Exception
    {
        showIndex("IDX_T2", "IDX_T2_A", 0);
        Dialogs.answer(JOptionPane.YES_OPTION);
        Swing.edt(() -> list.Prop_Rebuild_Button_actionPerformed(null));
        // Rebuild sends one statement with the index and its qualified table quoted, as shown.
        assertEquals("[REBUILD INDEX \"IDX_T2_A\" FOR \"SYSADM\".\"IDX_T2\"]", JdbcOdbcStatement.accepted.toString());
        assertTrue(Dialogs.last().contains(DbFrame.frame.res.getString("rebuild_successfully")));
    }

    @Test public void renameRenamesTheIndex() throws Exception
    {
        showIndex("IDX_T3", "IDX_T3_A", 0);
        // the dialog the Rename button opens
        RenameIndexDlg dlg = new RenameIndexDlg(DbFrame.frame, DbFrame.frame.res.getString("Rename_Index"), true,
            "SYSADM", "IDX_T3", "IDX_T3_A");
        // The rename dialog's CharField takes the new name; OK then renames the index.
        Swing.find(dlg.getContentPane(), CharField.class).setText("IDX_T3_NEW");
        Swing.edt(() -> dlg.OK_Button_actionPerformed(null));
        assertEquals(0, indexes("IDX_T3_A"));
        assertEquals(1, indexes("IDX_T3_NEW"));
    }

    @Test public void updateStatisticsOfTheSelectedIndex() throws Exception
    {
        // Tab 1 is the statistics page of the list.
        showIndex("IDX_T4", "IDX_T4_A", 1);
        Dialogs.answer(JOptionPane.YES_OPTION);
        Swing.edt(() -> list.Statistics_Update_Button_actionPerformed(null));
        // Two dialogs: the confirmation answered Yes and the success message.
        assertEquals(2, Dialogs.shown().size());
        assertTrue(Dialogs.last().contains(DbFrame.frame.res.getString("Statistics_has_been")));
    }
}
