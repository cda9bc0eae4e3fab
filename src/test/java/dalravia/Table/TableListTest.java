/*
 * Checks the table list shown when the Tables node of the tree is selected: listing, dropping
 * after a confirmation, creating a table, opening one by double click, and sorting by header. Each
 * test works through the frame's current content panel, looked up again after actions that may
 * rebuild it. Dialogs.answer sets the reply the next confirmation gets.
 */
package dalravia.Table;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import dalravia.DbFrame;
import dalravia.DbaStart;
import dalravia.TreeNode.DatabaseTreeNode;
import dalravia.TreeNode.TableTreeNode;

import testutil.Dialogs;
import testutil.Swing;

public class TableListTest
{
    @Before public void setUp() throws Exception { DbaStart.start(); Dialogs.install(); }
    @After public void tearDown() { Dialogs.uninstall(); }

    /**
     * Column 1 holds the table name. Returns -1 when no row has it, which the tests use to prove a
     * table is gone.
     */
    private int rowOf(JTable table, String name)
    {
        for (int i = 0; i < table.getRowCount(); i++)
            if (table.getValueAt(i, 1).equals(name))
                return i;
        return -1;
    }

    @Test public void selectingTablesShowsTheTableList() throws Exception
    {
        DbaStart.sql("CREATE TABLE SYSADM.LIST_T1 (A INT)");
        DbaStart.select(DatabaseTreeNode.TABLE);
        assertTrue(DbFrame.frame.getContentPanel() instanceof TableList);
        JTable table = Swing.find((TableList)DbFrame.frame.getContentPanel(), JTable.class);
        int row = rowOf(table, "LIST_T1");
        assertTrue(row >= 0);
        assertEquals("SYSADM", table.getValueAt(row, 0));
        // The status line starts with the localized label for the number of tables.
        assertTrue(DbaStart.status().startsWith(DbFrame.frame.res.getString("Number_of_tables")));
    }

    @Test public void dropAsksThenDropsTheSelectedTable() throws Exception
    {
        DbaStart.sql("CREATE TABLE SYSADM.DROP_T1 (A INT)");
        DbaStart.select(DatabaseTreeNode.TABLE);
        TableList list = (TableList)DbFrame.frame.getContentPanel();
        JTable table = Swing.find(list, JTable.class);
        int row = rowOf(table, "DROP_T1");
        // Drop acts on the selected row.
        table.setRowSelectionInterval(row, row);

        // A NO answer must leave the table in place, checked in the catalog table SYSTABLE.
        Dialogs.answer(JOptionPane.NO_OPTION);
        Swing.edt(() -> list.Table_Drop_Button_actionPerformed(null));
        assertEquals(1, DbaStart.count("select count(*) from SYSTEM.SYSTABLE where TABLE_NAME = 'DROP_T1'"));

        Dialogs.answer(JOptionPane.YES_OPTION);
        Swing.edt(() -> list.Table_Drop_Button_actionPerformed(null));
        assertEquals(0, DbaStart.count("select count(*) from SYSTEM.SYSTABLE where TABLE_NAME = 'DROP_T1'"));
        // the list is shown again, without the table
        JTable shown = Swing.find((TableList)DbFrame.frame.getContentPanel(), JTable.class);
        assertEquals(-1, rowOf(shown, "DROP_T1"));
    }

    @Test public void createRefreshesTheTreeAndDoubleClickOpensTheTable() throws Exception
    {
        // The list is shown before the table exists, so CREATE_T1 only appears after the Create
        // button reloads the list.
        DbaStart.select(DatabaseTreeNode.TABLE);
        DbaStart.sql("CREATE TABLE SYSADM.CREATE_T1 (A INT)");
        // on the event thread, as a click: the table wizard it opens is modal (closed by Dialogs)
        Swing.edt(() -> ((TableList)DbFrame.frame.getContentPanel()).Table_Create_Button_actionPerformed(null));
        TableList list = (TableList)DbFrame.frame.getContentPanel();
        JTable table = Swing.find(list, JTable.class);
        int row = rowOf(table, "CREATE_T1");
        assertTrue(row >= 0);
        // The selection is set first so that the double click, a click count of 2 in the event,
        // opens CREATE_T1.
        table.setRowSelectionInterval(row, row);
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false));
        Object node = DbFrame.frame.treePanel.getTree().getSelectionPath().getLastPathComponent();
        assertTrue(node instanceof TableTreeNode);
        // The tree node selected by the double click prints as owner.name.
        assertEquals("SYSADM.CREATE_T1", node.toString());
    }

    @Test public void aHeaderClickSortsTheList() throws Exception
    {
        DbaStart.sql("CREATE TABLE SYSADM.SORT_B (A INT)");
        DbaStart.sql("CREATE TABLE SYSADM.SORT_A (A INT)");
        DbaStart.select(DatabaseTreeNode.TABLE);
        JTable table = Swing.find((TableList)DbFrame.frame.getContentPanel(), JTable.class);
        JTableHeader header = table.getTableHeader();
        // Clicks the middle of the name column's header. The same event is dispatched twice: the
        // first sorts ascending and the second reverses the order.
        Rectangle r = header.getHeaderRect(1);
        MouseEvent click = new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
            r.x + r.width / 2, r.y + r.height / 2, 1, false);
        header.dispatchEvent(click);
        assertTrue(rowOf(table, "SORT_A") < rowOf(table, "SORT_B"));
        header.dispatchEvent(click);
        assertTrue(rowOf(table, "SORT_A") > rowOf(table, "SORT_B"));
        // The status line names the sort column.
        assertTrue(DbaStart.status().contains(table.getColumnName(1)));
    }
}
