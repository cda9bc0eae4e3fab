/*
 * Checks the user and group lists of the admin frame. Each test creates accounts with SQL, selects
 * the USER or GROUP node, and drives the list's buttons while checking both the system catalog
 * tables and what the list shows. table() returns the first JTable in whichever content panel is
 * current, so calling it again after a drop reads the reloaded list.
 */
package dalravia.User;

import static org.junit.Assert.*;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaStart;
import dalravia.Group.GroupList;
import dalravia.TreeNode.DatabaseTreeNode;
import dalravia.TreeNode.UserTreeNode;

import testutil.Dialogs;
import testutil.Swing;

/** The User and Group lists: users and groups, create, drop and membership. */
public class UserGroupListTest
{
    @Before public void setUp() throws Exception { DbaStart.start(); Dialogs.install(); }
    @After public void tearDown() { Dialogs.uninstall(); }

    private JTable table() { return Swing.find((java.awt.Container)DbFrame.frame.getContentPanel(), JTable.class); }

    /**
     * Compares the trimmed string of the cell in col with name and returns -1 when no row matches;
     * users are named in column 0, groups in column 1.
     */
    private int rowOf(JTable table, int col, String name)
    {
        for (int i = 0; i < table.getRowCount(); i++)
            if (table.getValueAt(i, col).toString().trim().equals(name))
                return i;
        return -1;
    }

    @Test public void usersAreListedAndDroppedButNeverSysadm() throws Exception
    {
        DbaStart.sql("CREATE USER LIST_U1 PASSWORD 'p'");
        DbaStart.select(DatabaseTreeNode.USER);
        UserList list = (UserList)DbFrame.frame.getContentPanel();
        JTable table = table();
        // Column 1 is TRUE for SYSADM.
        assertEquals(Boolean.TRUE, table.getValueAt(rowOf(table, 0, "SYSADM"), 1));

        int sysadm = rowOf(table, 0, "SYSADM");
        table.setRowSelectionInterval(sysadm, sysadm);
        // Dropping SYSADM is refused with the localized status text, so the account stays.
        Swing.edt(() -> list.Drop_Button_actionPerformed(null));
        assertEquals(DbFrame.frame.res.getString("Cannot_delete_SYSADM"), DbaStart.status());

        int row = rowOf(table, 0, "LIST_U1");
        table.setRowSelectionInterval(row, row);
        // Dropping an ordinary user asks first; the YES answer lets it through and the row leaves
        // SYSAUTHUSER.
        Dialogs.answer(JOptionPane.YES_OPTION);
        Swing.edt(() -> list.Drop_Button_actionPerformed(null));
        assertEquals(0, DbaStart.count("select count(*) from SYSTEM.SYSAUTHUSER where USER_NAME = 'LIST_U1'"));
        assertEquals(-1, rowOf(table(), 0, "LIST_U1"));
    }

    @Test public void createReloadsTheUsersAndDoubleClickOpensOne() throws Exception
    {
        DbaStart.select(DatabaseTreeNode.USER);
        UserList list = (UserList)DbFrame.frame.getContentPanel();
        // The user is made after the list is shown, so only the Create button's reload brings it
        // in.
        DbaStart.sql("CREATE USER LIST_U2 PASSWORD 'p'");
        Swing.edt(() -> list.Create_Button_actionPerformed(null));
        JTable table = table();
        int row = rowOf(table, 0, "LIST_U2");
        assertTrue(row >= 0);
        table.setRowSelectionInterval(row, row);
        table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_CLICKED,
            System.currentTimeMillis(), 0, 5, 5, 2, false));
        Object node = DbFrame.frame.treePanel.getTree().getSelectionPath().getLastPathComponent();
        assertTrue(node instanceof UserTreeNode);
        assertEquals("LIST_U2", node.toString());
    }

    @Test public void groupsShowTheirMembersAndAreDropped() throws Exception
    {
        DbaStart.sql("CREATE USER LIST_U3 PASSWORD 'p'");
        DbaStart.sql("CREATE ROLE LIST_G1");
        // executeSQL must return true for the membership to be in place before the list is read.
        assertTrue(DatabaseConnection.executeSQL("ADD  \"LIST_U3\" TO GROUP \"LIST_G1\""));
        DbaStart.select(DatabaseTreeNode.GROUP);
        GroupList list = (GroupList)DbFrame.frame.getContentPanel();
        JTable table = table();
        int row = rowOf(table, 1, "LIST_G1");
        // Column 2 counts the group's members: one, LIST_U3.
        assertEquals("1", table.getValueAt(row, 2).toString());

        table.setRowSelectionInterval(row, row);
        Dialogs.answer(JOptionPane.YES_OPTION);
        Swing.edt(() -> list.Drop_Button_actionPerformed(null));
        assertEquals(0, DbaStart.count("select count(*) from SYSTEM.SYSAUTHGROUP where GROUP_NAME = 'LIST_G1'"));
        assertEquals(-1, rowOf(table(), 1, "LIST_G1"));
    }
}
