/*
 * Checks the database, user, group, tablespace and session pages, each a JTabbedPane whose tabs
 * hold JTables. table finds the JTable in a tab of the current content panel; value and rowOf find
 * a row by its trimmed column 0. Edit tabs follow Modify, cell edits, then Confirm, and each
 * change is checked both in the catalog tables through DbaStart.count and on the page read again.
 * Names use a PAGE_ prefix, since the database is shared by every test in the JVM.
 */
package dalravia;

import static org.junit.Assert.*;

import java.awt.Container;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import dalravia.Database.DatabaseInfo;
import dalravia.Group.GroupInfo;
import dalravia.Monitor.SessionInfo;
import dalravia.Tablespace.TableSpaceInfo;
import dalravia.TreeNode.DatabaseTreeNode;
import dalravia.User.UserInfo;

import testutil.Dialogs;
import testutil.SampleDb;
import testutil.Swing;

/** The database, user, group, tablespace and session pages. */
public class ObjectPagesTest
{
    @Before public void setUp() throws Exception { DbaStart.start(); Dialogs.install(); }
    @After public void tearDown() { Dialogs.uninstall(); }

    private static JTable table(int tab)
    {
        // The current content panel must be a tabbed page, or the cast fails.
        JTabbedPane pane = (JTabbedPane)DbFrame.frame.getContentPanel();
        return Swing.find((Container)pane.getComponentAt(tab), JTable.class);
    }

    /** The value in column col of the row whose column 0 is key; null when none. */
    private static Object value(JTable table, String key, int col)
    {
        // Column 0 is trimmed before comparing, so padded labels still match.
        for (int i = 0; i < table.getRowCount(); i++)
            if (table.getValueAt(i, 0).toString().trim().equals(key))
                return table.getValueAt(i, col);
        // null when no row matches, which makes an assertEquals on it fail.
        return null;
    }

    @Test public void databasePageShowsNameDirectoryAndVersion() throws Exception
    {
        // Selecting the root shows the DatabaseInfo page.
        Swing.edt(() -> DbFrame.frame.treePanel.selectRoot());
        assertTrue(DbFrame.frame.getContentPanel() instanceof DatabaseInfo);
        JTable info = table(0);
        assertEquals(SampleDb.NAME, value(info, "Database Name", 1));
        // The directory shown must equal the one the connection reports.
        assertEquals(DbFrame.conn_DatabaseConnection.getDBDir(), value(info, "Database Directory", 1));
        assertEquals("5.4", value(info, "Version", 1));
    }

    @Test public void userPageChangesGroupsAndPermissions() throws Exception
    {
        DbaStart.sql("CREATE USER PAGE_U1 PASSWORD 'p'");
        DbaStart.sql("CREATE ROLE PAGE_G1");
        DbaStart.sql("CREATE TABLE SYSADM.PAGE_T1 (A INT)");
        Swing.edt(() -> DbFrame.frame.treePanel.openUserTree("PAGE_U1"));
        UserInfo page = (UserInfo)DbFrame.frame.getContentPanel();
        // A new user is not a DBA.
        assertEquals("No", value(table(0), "DBA", 1));

        // Tab 1 of the user page is the group membership editor.
        DbaEditPanel groups = (DbaEditPanel)page.getComponentAt(1);
        Swing.edt(() -> groups.Modify_Button_actionPerformed(null));
        // While a tab is being edited, tab 0 is disabled; Confirm enables it again.
        assertFalse(page.isEnabledAt(0));
        JTable table = table(1);
        assertEquals(Boolean.FALSE, value(table, "PAGE_G1", 1));
        // Column 1 is the membership check box for the group on that row.
        table.setValueAt(Boolean.TRUE, rowOf(table, "PAGE_G1"), 1);
        Swing.edt(() -> groups.Confirm_Button_actionPerformed(null));
        // Confirm wrote the membership into SYSTEM.SYSAUTHMEMBER.
        assertEquals(1, DbaStart.count("select count(*) from SYSTEM.SYSAUTHMEMBER where GROUP_NAME = 'PAGE_G1' and MEMBER_NAME = 'PAGE_U1'"));
        // The table is fetched again, since Confirm rebuilds it with the stored value.
        assertEquals(Boolean.TRUE, value(table(1), "PAGE_G1", 1));
        assertTrue(page.isEnabledAt(0));

        DbaEditPanel permissions = (DbaEditPanel)page.getComponentAt(2);
        Swing.edt(() -> permissions.Modify_Button_actionPerformed(null));
        table = table(2);
        int row = rowOf(table, "SYSADM.PAGE_T1");
        assertEquals(Boolean.FALSE, table.getValueAt(row, 1));
        // Column 8 of this row stays read-only in edit mode.
        assertFalse(table.isCellEditable(row, 8));
        // Columns 1 and 3 map to SEL_ALL and INS_ALL, as the count query below shows, with DEL_ALL
        // left 0.
        table.setValueAt(Boolean.TRUE, row, 1);
        table.setValueAt(Boolean.TRUE, row, 3);
        Swing.edt(() -> permissions.Confirm_Button_actionPerformed(null));
        assertEquals(1, DbaStart.count("select count(*) from SYSTEM.SYSAUTHTABLE where GRANTEE = 'PAGE_U1' "
            + "and TABLE_NAME = 'PAGE_T1' and SEL_ALL = 1 and INS_ALL = 1 and DEL_ALL = 0"));

        // The second round clears only column 1, reusing the row found before; insert must stay
        // granted.
        Swing.edt(() -> permissions.Modify_Button_actionPerformed(null));
        table.setValueAt(Boolean.FALSE, row, 1);
        Swing.edt(() -> permissions.Confirm_Button_actionPerformed(null));
        assertEquals(1, DbaStart.count("select count(*) from SYSTEM.SYSAUTHTABLE where GRANTEE = 'PAGE_U1' "
            + "and TABLE_NAME = 'PAGE_T1' and SEL_ALL = 0 and INS_ALL = 1"));
        // Neither edit raised a dialog.
        assertTrue(Dialogs.shown().isEmpty());
    }

    @Test public void groupPageChangesMembers() throws Exception
    {
        DbaStart.sql("CREATE USER PAGE_U2 PASSWORD 'p'");
        DbaStart.sql("CREATE ROLE PAGE_G2");
        DbaStart.sql("GRANT PAGE_G2 TO PAGE_U2");
        Swing.edt(() -> DbFrame.frame.treePanel.openGroupTree("PAGE_G2"));
        GroupInfo page = (GroupInfo)DbFrame.frame.getContentPanel();
        // The member count row is labelled by the resource text _of_Members; one user was granted
        // the role.
        assertEquals("1", value(table(0), DbFrame.frame.res.getString("_of_Members"), 1));
        JTable table = table(1);
        // Column 2 of the members tab is the member check box.
        assertEquals(Boolean.TRUE, value(table, "PAGE_U2", 2));
        assertEquals(Boolean.FALSE, value(table, "SYSADM", 2));

        DbaEditPanel members = (DbaEditPanel)page.getComponentAt(1);
        Swing.edt(() -> members.Modify_Button_actionPerformed(null));
        table = table(1);
        // Removes PAGE_U2 and adds SYSADM in one confirm.
        table.setValueAt(Boolean.FALSE, rowOf(table, "PAGE_U2"), 2);
        table.setValueAt(Boolean.TRUE, rowOf(table, "SYSADM"), 2);
        Swing.edt(() -> members.Confirm_Button_actionPerformed(null));
        assertEquals(0, DbaStart.count("select count(*) from SYSTEM.SYSAUTHMEMBER where GROUP_NAME = 'PAGE_G2' and MEMBER_NAME = 'PAGE_U2'"));
        assertEquals(1, DbaStart.count("select count(*) from SYSTEM.SYSAUTHMEMBER where GROUP_NAME = 'PAGE_G2' and MEMBER_NAME = 'SYSADM'"));
        assertTrue(Dialogs.shown().isEmpty());
    }

    @Test public void tablespacePageShowsItsFilesAndAlterSwitchesTheMode() throws Exception
    {
        DatabaseTreeNode tablespaces = DbaStart.select(DatabaseTreeNode.TABLESPACE);
        // Expanding the Tablespaces node loads its children before they are searched.
        DbFrame.frame.treePanel.getTree().expandPath(new TreePath(tablespaces.getPath()));
        TreeNode node = null;
        for (int i = 0; i < tablespaces.getChildCount(); i++)
            if (tablespaces.getChildAt(i).toString().trim().equals("DEFTABLESPACE"))
                node = tablespaces.getChildAt(i);
        DbFrame.frame.treePanel.getTree().setSelectionPath(new TreePath(((javax.swing.tree.DefaultMutableTreeNode)node).getPath()));
        TableSpaceInfo page = (TableSpaceInfo)DbFrame.frame.getContentPanel();
        JTable files = table(1);
        // The default tablespace has one file, named after the database with ".mv.db", and column
        // 1 is its path on disk.
        assertEquals(1, files.getRowCount());
        assertEquals(SampleDb.NAME + ".mv.db", files.getValueAt(0, 0));
        assertTrue(new java.io.File(files.getValueAt(0, 1).toString()).isFile());
        // Alter toggles the mode: Auto Extend becomes Regular (AUTOEXTEND 0), and the second Alter
        // sets it back to 1 for later tests.
        assertEquals("Auto Extend", value(table(0), "Mode", 1));

        Dialogs.answer(JOptionPane.YES_OPTION);
        Swing.edt(() -> page.Alter_TS_Button_actionPerformed(null));
        assertEquals(0, DbaStart.count("select AUTOEXTEND from SYSTEM.SYSTABLESPACE where TS_NAME = 'DEFTABLESPACE'"));
        assertEquals("Regular", value(table(0), "Mode", 1));
        Dialogs.answer(JOptionPane.YES_OPTION);
        Swing.edt(() -> page.Alter_TS_Button_actionPerformed(null));
        assertEquals(1, DbaStart.count("select AUTOEXTEND from SYSTEM.SYSTABLESPACE where TS_NAME = 'DEFTABLESPACE'"));
    }

    @Test public void sessionsShowEveryConnectionAndMarkOurOwn() throws Exception
    {
        // A second connection, so the page has at least two sessions to show.
        Connection other = DriverManager.getConnection("jdbc:dbmaker:" + SampleDb.NAME, SampleDb.USER, SampleDb.PASSWORD);
        try
        {
            DbaStart.select(DatabaseTreeNode.SESSION);
            assertTrue(DbFrame.frame.getContentPanel() instanceof SessionInfo);
            JTable table = table(0);
            int own = 0;
            // The tool's own session is the one row whose column 0 ends with "*"; exactly one
            // must.
            for (int i = 0; i < table.getRowCount(); i++)
                if (table.getValueAt(i, 0).toString().endsWith("*"))
                    own++;
            assertEquals(1, own);
            assertTrue(table.getRowCount() >= 2);
            // The first row belongs to SYSADM.
            assertEquals("SYSADM", table.getValueAt(0, 1));
            assertTrue(Dialogs.shown().isEmpty());
        }
        finally
        {
            other.close();
        }
    }

    /**
     * Same trimmed column 0 match as value; -1 when no row matches.
     */
    private static int rowOf(JTable table, String key)
    {
        for (int i = 0; i < table.getRowCount(); i++)
            if (table.getValueAt(i, 0).toString().trim().equals(key))
                return i;
        return -1;
    }
}
