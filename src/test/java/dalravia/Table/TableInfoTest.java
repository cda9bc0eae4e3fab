/*
 * Drives the table detail panel of the admin frame against a live database. Each test creates
 * objects with SQL, opens the table through the tree panel, and then checks the panel's models,
 * its tree sub nodes and its tabs. The open helper leaves the opened TableInfo as the frame's
 * content panel, and shows scans any component tree for a table cell holding a text. Dialogs
 * captures message boxes between setUp and tearDown, so a test can assert that no error box
 * appeared or read the text one showed.
 */
package dalravia.Table;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;

import javax.swing.JTable;
import javax.swing.tree.TreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import dalravia.DbFrame;
import dalravia.DbaStart;
import dalravia.TreeNode.TableSubTreeNode;
import dalravia.TreeNode.TableTreeNode;
import dalravia.tableCell.BlobCellObject;
import dalravia.tableCell.BlobEditorButton;

import testutil.Dialogs;
import testutil.Swing;

public class TableInfoTest
{
    /** A trigger that does nothing (H2 triggers are Java classes). */
    public static class NoopTrigger implements org.h2.api.Trigger
    {
        public void fire(Connection conn, Object[] oldRow, Object[] newRow) { }
    }

    @Before public void setUp() throws Exception { DbaStart.start(); Dialogs.install(); }
    @After public void tearDown() { Dialogs.uninstall(); }

    /**
     * Runs the tree panel's open on the event thread through Swing.edt, then casts whatever
     * content panel the frame shows. A call therefore fails with a ClassCastException if opening
     * did not bring up a TableInfo.
     */
    private static TableInfo open(String owner, String name) throws Exception
    {
        Swing.edt(() -> DbFrame.frame.treePanel.openTableTree(owner, name));
        return (TableInfo)DbFrame.frame.getContentPanel();
    }

    /**
     * Searches depth first and reads every JTable it finds cell by cell through String.valueOf, so
     * a null cell matches the text "null". A table's own children are searched as well, because a
     * JTable is itself a Container. Returns false only after the whole tree was walked.
     */
    private static boolean shows(Container c, String text)
    {
        for (Component child : c.getComponents())
        {
            if (child instanceof JTable)
            {
                JTable t = (JTable)child;
                for (int r = 0; r < t.getRowCount(); r++)
                    for (int col = 0; col < t.getColumnCount(); col++)
                        if (String.valueOf(t.getValueAt(r, col)).contains(text))
                            return true;
            }
            if (child instanceof Container && shows((Container)child, text))
                return true;
        }
        return false;
    }

    @Test public void columnsIndexesForeignKeysAndTriggersOfATable() throws Exception
    {
        DbaStart.sql("CREATE TABLE SYSADM.TI_P (ID INT PRIMARY KEY)");
        DbaStart.sql("CREATE TABLE SYSADM.TI_C (ID INT PRIMARY KEY, NAME VARCHAR(20) DEFAULT 'x' NOT NULL, "
            + "PRICE DECIMAL(8,2), P INT, CONSTRAINT TI_FK FOREIGN KEY (P) REFERENCES SYSADM.TI_P (ID))");
        DbaStart.sql("CREATE INDEX TI_IDX ON SYSADM.TI_C (NAME)");
        DbaStart.sql("CREATE TRIGGER SYSADM.TI_TRG BEFORE INSERT ON SYSADM.TI_C FOR EACH ROW CALL '"
            + NoopTrigger.class.getName() + "'");
        TableInfo info = open("SYSADM", "TI_C");

        SchemaTableModel cols = info.schemaTableModel;
        // Rows follow the declaration order ID, NAME, PRICE, P. Type names come back in lower
        // case, sizes and scales come back as strings, and the default keeps its quotes, so
        // DEFAULT 'x' reads as 'x' with the quotes.
        assertEquals(4, cols.getRowCount());
        assertEquals("ID", cols.getValueAt(0, SchemaTableModel.NAME));
        assertEquals(Boolean.TRUE, cols.getValueAt(0, SchemaTableModel.PRIMARYKEY));
        assertEquals(Boolean.FALSE, cols.getValueAt(0, SchemaTableModel.NULLABLE));
        assertEquals("varchar", cols.getValueAt(1, SchemaTableModel.TYPE));
        assertEquals("20", cols.getValueAt(1, SchemaTableModel.SIZE));
        assertEquals("'x'", cols.getValueAt(1, SchemaTableModel.DEFAULT));
        assertEquals(Boolean.FALSE, cols.getValueAt(1, SchemaTableModel.PRIMARYKEY));
        assertEquals("decimal", cols.getValueAt(2, SchemaTableModel.TYPE));
        assertEquals("2", cols.getValueAt(2, SchemaTableModel.SCALE));
        // P was declared without NOT NULL, so row 3 is the one nullable column; ID is NOT NULL
        // through its primary key.
        assertEquals(Boolean.TRUE, cols.getValueAt(3, SchemaTableModel.NULLABLE));

        // the table node's sub nodes: indexes, foreign keys, triggers
        TableTreeNode node = (TableTreeNode)DbFrame.frame.treePanel.getTree().getSelectionPath().getLastPathComponent();
        // The array is indexed by the sub node type, which also serves as the child index below.
        // Slot 1 stays null because no type the loop visits maps to it; a null text there would
        // make contains throw.
        String[] expected = { "TI_IDX", null, "TI_FK", "TI_TRG" };
        for (int type : new int[] { TableSubTreeNode.INDEX, TableSubTreeNode.FOREIGN_KEY, TableSubTreeNode.TRIGGER })
        {
            TreeNode sub = node.getChildAt(type);
            // Selecting the sub node's path, as a click does, swaps the frame's content panel to
            // the list of indexes, foreign keys or triggers.
            Swing.edt(() -> DbFrame.frame.treePanel.getTree().setSelectionPath(
                new javax.swing.tree.TreePath(((TableSubTreeNode)sub).getPath())));
            assertTrue(expected[type], shows((Container)DbFrame.frame.getContentPanel(), expected[type]));
        }
        // An empty capture list means none of the steps reported an error in a dialog.
        assertTrue(Dialogs.shown().toString(), Dialogs.shown().isEmpty());
    }

    @Test public void permissionsAreShownAndGranted() throws Exception
    {
        DbaStart.sql("CREATE TABLE SYSADM.TI_PERM (A INT)");
        DbaStart.sql("CREATE USER TI_U1 PASSWORD ''");
        TableInfo info = open("SYSADM", "TI_PERM");
        int row = -1;
        for (int i = 0; i < info.permissionTableModel.getRowCount(); i++)
        {
            String grantee = info.permissionTableModel.getValueAt(i, 0).toString();
            // The owner holds the grant, so its select column reads TRUE.
            if (grantee.equals("SYSADM"))
                assertEquals(Boolean.TRUE, info.permissionTableModel.getValueAt(i, 1));
            if (grantee.equals("TI_U1"))
                row = i;
        }
        // A new user with no grant is still listed, with FALSE.
        assertTrue(row >= 0);
        assertEquals(Boolean.FALSE, info.permissionTableModel.getValueAt(row, 1));
        // Cells stay read-only until the Modify button is pressed.
        assertFalse(info.permissionTableModel.isCellEditable(row, 1));

        final int r = row;
        // Modify, edit and Confirm run in one event-thread task, in the order a user clicks them;
        // Confirm writes the changed checks as grants.
        Swing.edt(() -> {
            info.Permission_Modify_Button_actionPerformed(null);
            info.permissionTableModel.setValueAt(Boolean.TRUE, r, 1);
            info.Permission_Confirm_Button_actionPerformed(null);
        });
        assertEquals(1, DbaStart.count("select count(*) from SYSTEM.SYSAUTHTABLE where GRANTEE = 'TI_U1' "
            + "and TABLE_NAME = 'TI_PERM' and SEL_ALL = 1"));
        // Confirm also leaves the model read-only again.
        assertFalse(info.permissionTableModel.isEditable);

        Swing.edt(() -> {
            info.Permission_Modify_Button_actionPerformed(null);
            info.permissionTableModel.setValueAt(Boolean.FALSE, r, 1);
            info.Permission_Confirm_Button_actionPerformed(null);
        });
        // Taking the last grant back removes the user's row from SYSAUTHTABLE, so the count drops
        // to 0 even without the SEL_ALL filter.
        assertEquals(0, DbaStart.count("select count(*) from SYSTEM.SYSAUTHTABLE where GRANTEE = 'TI_U1' "
            + "and TABLE_NAME = 'TI_PERM'"));
        assertTrue(Dialogs.shown().toString(), Dialogs.shown().isEmpty());
    }

    @Test public void dataTabShowsRowsAndALargeObject() throws Exception
    {
        DbaStart.sql("CREATE TABLE SYSADM.TI_DATA (ID INT, NOTE CLOB)");
        DbaStart.sql("INSERT INTO SYSADM.TI_DATA VALUES (1, 'hello world'), (2, NULL)");
        TableInfo info = open("SYSADM", "TI_DATA");
        // Tab 2 is the data tab; showing it opens the frame's shared result set.
        Swing.edt(() -> info.setSelectedIndex(2));
        assertNotNull(DbFrame.frame.tableRS);
        JTable table = info.dataTable;
        assertEquals(2, table.getRowCount());
        assertEquals("1", table.getValueAt(0, 0));
        // A LOB cell shows its type and length: 'hello world' is 11 characters, giving <CLOB> 11.
        // A NULL LOB shows as an empty string.
        assertEquals("<CLOB> 11", table.getValueAt(0, 1).toString());
        assertEquals("", table.getValueAt(1, 1).toString());

        // a click on the LOB cell opens its editor button; pressing it shows the text
        Swing.edt(() -> {
            // The editor starts on the LOB cell as a BlobEditorButton; pressing it opens exactly
            // one dialog with the full text.
            assertTrue(table.editCellAt(0, 1));
            ((BlobEditorButton)table.getEditorComponent()).doClick();
        });
        assertEquals(Dialogs.shown().toString(), 1, Dialogs.shown().size());
        assertTrue(Dialogs.last(), Dialogs.last().contains("hello world"));
        // The button press ends editing and leaves the cell object in place.
        assertFalse(table.isEditing());
        assertTrue(table.getValueAt(0, 1) instanceof BlobCellObject);

        // leaving the tab closes the result set
        Swing.edt(() -> info.setSelectedIndex(0));
        assertNull(DbFrame.frame.tableRS);
    }
}
