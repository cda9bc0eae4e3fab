/*
 * Checks the view detail panel. A view is made over a table with a CLOB and opened through the
 * Views node, and its three tabs are checked in turn: the definition text, the permissions with a
 * grant and a revoke, and the data with a LOB shown in a dialog. Like the table panel, it uses the
 * frame's tableRS, which is null again once the data tab is left.
 */
package dalravia.View;

import static org.junit.Assert.*;

import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import dalravia.DbFrame;
import dalravia.DbaStart;
import dalravia.TreeNode.DBATreeNode;
import dalravia.TreeNode.DatabaseTreeNode;
import dalravia.tableCell.BlobEditorButton;

import testutil.Dialogs;
import testutil.Swing;

public class ViewInfoTest
{
    @Before public void setUp() throws Exception { DbaStart.start(); Dialogs.install(); }
    @After public void tearDown() { Dialogs.uninstall(); }

    /** Selects the view's node under Views, as a click in the tree does. */
    private static ViewInfo open(String owner, String name) throws Exception
    {
        // All tree work runs as one event-thread task. The Views node is selected, refreshed and
        // expanded before the search so that the new view is among its children. Every child
        // matching owner and name is selected, and the last match wins.
        Swing.edt(() -> {
            DatabaseTreeNode views = DbaStart.select(DatabaseTreeNode.VIEW);
            DbFrame.frame.treePanel.refreshViewTree();
            DbFrame.frame.treePanel.getTree().expandPath(new TreePath(views.getPath()));
            for (int i = 0; i < views.getChildCount(); i++)
            {
                DBATreeNode node = (DBATreeNode)views.getChildAt(i);
                if (node.isFound(owner, name, null))
                    DbFrame.frame.treePanel.getTree().setSelectionPath(new TreePath(node.getPath()));
            }
        });
        return (ViewInfo)DbFrame.frame.getContentPanel();
    }

    @Test public void definitionPermissionsAndData() throws Exception
    {
        DbaStart.sql("CREATE TABLE SYSADM.VI_T (ID INT, NOTE CLOB)");
        DbaStart.sql("INSERT INTO SYSADM.VI_T VALUES (1, 'view text'), (2, NULL)");
        DbaStart.sql("CREATE VIEW SYSADM.VI_V AS SELECT ID, NOTE FROM SYSADM.VI_T");
        DbaStart.sql("CREATE USER VI_U1 PASSWORD ''");
        ViewInfo info = open("SYSADM", "VI_V");

        // definition
        assertTrue(Swing.find(info, JEditorPane.class).getText().toUpperCase().contains("VI_T"));

        // permissions: grant select to a user, then take it back
        JTable perm = Swing.find((java.awt.Container)info.getComponentAt(1), JTable.class);
        // -1 marks a grantee that was not found.
        int row = -1, pub = -1;
        for (int i = 0; i < perm.getRowCount(); i++)
        {
            if (perm.getValueAt(i, 0).toString().equals("VI_U1"))
                row = i;
            if (perm.getValueAt(i, 0).toString().equals("PUBLIC"))
                pub = i;
        }
        assertTrue(row >= 0);
        // PUBLIC is listed without the grant it does not hold
        assertEquals(Boolean.FALSE, perm.getValueAt(pub, 1));
        assertEquals(Boolean.FALSE, perm.getValueAt(row, 1));
        final int r = row;
        Swing.edt(() -> {
            // Modify must come first, or the check box cell cannot be edited; the click toggles
            // the unchecked cell to TRUE before Confirm writes it.
            info.Permission_Modify_Button_actionPerformed(null);
            // a click on the check box, as the user does
            assertTrue(perm.editCellAt(r, 1));
            ((JCheckBox)perm.getEditorComponent()).doClick();
            info.Permission_Confirm_Button_actionPerformed(null);
        });
        assertEquals(1, DbaStart.count("select count(*) from SYSTEM.SYSAUTHTABLE where GRANTEE = 'VI_U1' "
            + "and TABLE_NAME = 'VI_V' and SEL_ALL = 1"));
        // The revoke sets the value in the model directly instead of clicking.
        Swing.edt(() -> {
            info.Permission_Modify_Button_actionPerformed(null);
            perm.setValueAt(Boolean.FALSE, r, 1);
            info.Permission_Confirm_Button_actionPerformed(null);
        });
        // The count covers all objects of VI_U1, so no grant of any kind may remain.
        assertEquals(0, DbaStart.count("select count(*) from SYSTEM.SYSAUTHTABLE where GRANTEE = 'VI_U1'"));
        assertTrue(Dialogs.shown().toString(), Dialogs.shown().isEmpty());

        // data, read when its tab is first shown; column 0 is the blank leading column
        Swing.edt(() -> info.setSelectedIndex(2));
        // The data panel keeps its own table; column 0 is blank, so the view's columns start at
        // index 1.
        JTable data = info.viewDataPanel.table;
        assertEquals(2, data.getRowCount());
        assertEquals("1", data.getValueAt(0, 1));
        // 'view text' has 9 characters, hence <CLOB> 9.
        assertEquals("<CLOB> 9", data.getValueAt(0, 2).toString());
        Swing.edt(() -> {
            assertTrue(data.editCellAt(0, 2));
            ((BlobEditorButton)data.getEditorComponent()).doClick();
        });
        assertEquals(Dialogs.shown().toString(), 1, Dialogs.shown().size());
        assertTrue(Dialogs.last(), Dialogs.last().contains("view text"));
        Swing.edt(() -> info.setSelectedIndex(0));
        // Going back to tab 0 closes the result set the data tab opened.
        assertNull(DbFrame.frame.tableRS);
    }
}
