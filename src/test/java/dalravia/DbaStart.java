package dalravia;

import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JLabel;
import javax.swing.tree.TreePath;

import dalravia.TreeNode.DatabaseTreeNode;

import testutil.SampleDb;

/**
 * Test helper: starts the administration tool on the sample database the way DbFrame.main does
 * (frame, login dialog filled and confirmed, window built), once per JVM.
 */
public class DbaStart
{
    public static DbFrame start() throws Exception
    {
        if (DbFrame.frame != null && DbFrame.frame.treePanel != null)
            return DbFrame.frame;
        SampleDb.create();
        DbFrame frame = new DbFrame();
        LoginDlg dlg = new LoginDlg(frame, "", true);
        dlg.Database_Name.setSelectedItem(SampleDb.NAME);
        dlg.User_Name.setText(SampleDb.USER);
        dlg.Password.setText(SampleDb.PASSWORD);
        dlg.OK_Button_actionPerformed(null);
        if (!dlg.getResult())
            throw new IllegalStateException("login failed");
        frame.startFrame();
        return frame;
    }

    /** Runs SQL as the tool does. */
    public static void sql(String sql) throws Exception
    {
        Statement stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
        stmt.execute(sql);
        stmt.close();
    }

    public static int count(String query) throws Exception
    {
        Statement stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
        ResultSet rs = stmt.executeQuery(query);
        rs.next();
        int n = rs.getInt(1);
        stmt.close();
        return n;
    }

    /** Selects the object kind in the tree, as a click does, and returns its node. */
    public static DatabaseTreeNode select(int type)
    {
        DatabaseTreeNode node = (DatabaseTreeNode)DbFrame.frame.treePanel.getTree().getModel()
            .getChild(DbFrame.frame.treePanel.getTree().getModel().getRoot(), type);
        DbFrame.frame.treePanel.getTree().clearSelection();
        DbFrame.frame.treePanel.getTree().setSelectionPath(new TreePath(node.getPath()));
        return node;
    }

    /** The text of the tool's status line, the label at the foot of its window. */
    public static String status()
    {
        BorderLayout layout = (BorderLayout)DbFrame.frame.getContentPane().getLayout();
        return ((JLabel)layout.getLayoutComponent(BorderLayout.SOUTH)).getText();
    }
}
