package dalravia;

import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import dalravia.TreeNode.DatabaseTreeNode;

import testutil.Dialogs;
import testutil.SampleDb;
import testutil.Swing;

/**
 * Test helper: starts the administration tool on the sample database the way DbFrame.main does
 * (frame, login dialog filled and confirmed, window built), once per JVM.
 */
public class DbaStart
{
    public static DbFrame start() throws Exception
    {
        // A frame without a treePanel never reached startFrame, so it is built again. Otherwise
        // every caller in the JVM shares one frame, one login and one database. That is why tests
        // give their objects names of their own.
        if (DbFrame.frame != null && DbFrame.frame.treePanel != null)
            return DbFrame.frame;
        // The sample database exists before the login dialog is built, so the dialog can select
        // its name.
        SampleDb.create();
        DbFrame frame = new DbFrame();
        LoginDlg dlg = new LoginDlg(frame, "", true);
        dlg.Database_Name.setSelectedItem(SampleDb.NAME);
        dlg.User_Name.setText(SampleDb.USER);
        dlg.Password.setText(SampleDb.PASSWORD);
        dlg.OK_Button_actionPerformed(null);
        // A refused login stops here, rather than leaving tests to fail later on a frame without a
        // connection.
        if (!dlg.getResult())
            throw new IllegalStateException("login failed");
        // Builds the window only after the login has been accepted.
        frame.startFrame();
        return frame;
    }

    /** Runs SQL as the tool does. */
    public static void sql(String sql) throws Exception
    {
        // Uses the tool's own connection, so what the tool reads afterwards sees the change.
        Statement stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
        stmt.execute(sql);
        stmt.close();
    }

    public static int count(String query) throws Exception
    {
        Statement stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
        ResultSet rs = stmt.executeQuery(query);
        // The query must return a row; on an empty result getInt throws SQLException.
        rs.next();
        int n = rs.getInt(1);
        stmt.close();
        return n;
    }

    /** Selects the object kind in the tree, as a click does, and returns its node. */
    public static DatabaseTreeNode select(int type)
    {
        // The type constant is the index of the kind's node among the root's children.
        DatabaseTreeNode node = (DatabaseTreeNode)DbFrame.frame.treePanel.getTree().getModel()
            .getChild(DbFrame.frame.treePanel.getTree().getModel().getRoot(), type);
        // Clearing first makes selecting the node already selected a change again, so the page is
        // built and read anew.
        DbFrame.frame.treePanel.getTree().clearSelection();
        DbFrame.frame.treePanel.getTree().setSelectionPath(new TreePath(node.getPath()));
        return node;
    }

    /** The row of the kind's list (shown by selecting the kind) whose column col shows text; -1 when none. */
    public static int listed(int type, int col, String text)
    {
        select(type);
        // The kind's page must be a DbaObjectList; other pages fail the cast.
        JTable table = Swing.find((DbaObjectList)DbFrame.frame.getContentPanel(), JTable.class);
        for (int i = 0; i < table.getRowCount(); i++)
            if (table.getValueAt(i, col).toString().equals(text))
                return i;
        return -1;
    }

    /** Drops the object that the kind's list shows in that row with the list's Drop, answering Yes. */
    public static void dropListed(int type, int col, String text) throws Exception
    {
        int row = listed(type, col, text);
        DbaObjectList list = (DbaObjectList)DbFrame.frame.getContentPanel();
        // The object must be listed. With row -1, setRowSelectionInterval throws
        // IllegalArgumentException.
        Swing.find(list, JTable.class).setRowSelectionInterval(row, row);
        // The answer is set before the press because Drop asks for confirmation first.
        Dialogs.answer(JOptionPane.YES_OPTION);
        Swing.edt(() -> list.Drop_Button_actionPerformed(null));
    }

    /** Opens the kind's node (reading its objects) and selects the object whose label holds text, as a click does. */
    public static void selectChild(int type, String text) throws Exception
    {
        DatabaseTreeNode node = select(type);
        Swing.edt(() -> DbFrame.frame.treePanel.getTree().expandPath(new TreePath(node.getPath())));
        // Every matching child is selected in turn, so the last match is the one left selected.
        for (int i = 0; i < node.getChildCount(); i++)
            if (node.getChildAt(i).toString().contains(text))
                DbFrame.frame.treePanel.getTree().setSelectionPath(
                    new TreePath(((DefaultMutableTreeNode)node.getChildAt(i)).getPath()));
    }

    /** The text of the tool's status line, the label at the foot of its window. */
    public static String status()
    {
        // Needs a BorderLayout content pane with a JLabel at SOUTH, or a cast fails.
        BorderLayout layout = (BorderLayout)DbFrame.frame.getContentPane().getLayout();
        return ((JLabel)layout.getLayoutComponent(BorderLayout.SOUTH)).getText();
    }
}
