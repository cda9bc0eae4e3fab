/*
 * Runs every CHECK command reachable from the popup menus of the root node, a table node, its
 * Indexes sub node and the DEFTABLESPACE node, then compares the statements sent, in order.
 * checkAll builds a List_Popupmenu for a node, collect walks its elements depth first into
 * submenus gathering each CheckMenuitem, and every click is preceded by a queued Yes. setUp clears
 * JdbcOdbcStatement.accepted, so only this test's statements are compared.
 */
package dalravia.PopupMenuitem;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import dalravia.DbFrame;
import dalravia.DbaStart;
import dalravia.Popupmenu.List_Popupmenu;
import dalravia.TreeNode.DBATreeNode;
import dalravia.TreeNode.DatabaseTreeNode;
import dalravia.TreeNode.TableSubTreeNode;
import dbmaker.sql.JdbcOdbcStatement;

import testutil.Dialogs;
import testutil.Swing;

/** CHECK DB, CATALOG, TABLE, INDEX and TABLESPACE from the tree nodes' popup menus. */
public class CheckTest
{
    @Before public void setUp() throws Exception
    {
        DbaStart.start();
        Dialogs.install();
        JdbcOdbcStatement.accepted.clear();
    }

    @After public void tearDown() { Dialogs.uninstall(); }

    /** Clicks each CheckMenuitem of the node's popup menu (and its submenus), answering yes. */
    private void checkAll(DBATreeNode node) throws Exception
    {
        List<CheckMenuitem> items = new ArrayList<CheckMenuitem>();
        // The menu is built for the node directly; it is never shown.
        collect(new List_Popupmenu(node).getSubElements(), items);
        for (final CheckMenuitem item : items)
        {
            // One Yes is queued for each click.
            Dialogs.answer(JOptionPane.YES_OPTION);
            // Clicked on the event thread, as a user would.
            Swing.edt(() -> item.doClick());
        }
    }

    private void collect(javax.swing.MenuElement[] elements, List<CheckMenuitem> items)
    {
        for (javax.swing.MenuElement e : elements)
        {
            // Other items are skipped; a JMenu is searched through its own popup menu.
            if (e instanceof CheckMenuitem)
                items.add((CheckMenuitem)e);
            else if (e instanceof JMenu)
                collect(((JMenu)e).getPopupMenu().getSubElements(), items);
        }
    }

    private TreeNode open(TreeNode parent, String label)
    {
        for (int i = 0; i < parent.getChildCount(); i++)
            if (label.equals(parent.getChildAt(i).toString()))
                return parent.getChildAt(i);
        // fail throws, so the return below only satisfies the compiler.
        fail("no node " + label);
        return null;
    }

    @Test public void checksFromThePopupMenus() throws Exception
    {
        DbaStart.sql("CREATE TABLE SYSADM.CHECK_T1 (A INT)");
        DbaStart.sql("CREATE INDEX SYSADM.CHECK_I1 ON SYSADM.CHECK_T1 (A)");
        DBATreeNode root = (DBATreeNode)DbFrame.frame.treePanel.getTree().getModel().getRoot();
        checkAll(root);

        // openTableTree leaves the table's node selected; it is read back from the selection path.
        DbFrame.frame.treePanel.openTableTree("SYSADM", "CHECK_T1");
        DBATreeNode table = (DBATreeNode)DbFrame.frame.treePanel.getTree().getSelectionPath().getLastPathComponent();
        checkAll(table);
        // TableSubTreeNode.INDEX is the position of the Indexes child under a table node.
        checkAll((DBATreeNode)table.getChildAt(TableSubTreeNode.INDEX));

        DatabaseTreeNode tablespaces = DbaStart.select(DatabaseTreeNode.TABLESPACE);
        // Expanding the node loads the tablespaces before open searches them.
        DbFrame.frame.treePanel.getTree().expandPath(new javax.swing.tree.TreePath(tablespaces.getPath()));
        checkAll((DBATreeNode)open(tablespaces, "DEFTABLESPACE"));

        // The order follows the calls: the root's DB and CATALOG checks, then table, index and
        // tablespace, each with quoted names and the index qualified by its table.
        assertEquals("[CHECK DB, CHECK CATALOG, CHECK TABLE \"SYSADM\".\"CHECK_T1\", "
            + "CHECK INDEX \"SYSADM\".\"CHECK_T1\".\"CHECK_I1\", CHECK TABLESPACE \"DEFTABLESPACE\"]",
            JdbcOdbcStatement.accepted.toString());
        // The last dialog is the tablespace check's success message.
        assertTrue(Dialogs.last().contains(DbFrame.frame.res.getString("Check_Tablespace_Successful")));
    }
}
