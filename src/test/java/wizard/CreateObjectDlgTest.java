/*
 * Each test opens one dialog through WizardRun.open and keeps it in dlg, and create() then works
 * on that dialog, so a test has to open before it calls create(). create() installs Dialogs only
 * after the dialog is showing, types the name and the input on the event thread, and keeps the SQL
 * preview before pressing OK. It then requires that no message dialog opened and that the dialog
 * closed. The sample database is started once per class. The table every object refers to is made
 * once for all tests.
 */
package wizard;

import static org.junit.Assert.*;

import dalravia.DbFrame;
import dalravia.DbaMenuBar;
import dalravia.DbaStart;
import dalravia.TableNameObject;
import dalravia.Synonym.SynonymList;
import dalravia.TreeNode.DatabaseTreeNode;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Dialogs;
import testutil.Swing;
import wizard.command.CreateStoredCommandDlg;
import wizard.procedure.CreateStoredProcedureDlg;
import wizard.synonym.CreateSynonymDlg;

/**
 * The synonym, stored command and stored procedure dialogs as the Create menu opens them
 * (CreateObjectChoice 10, 14, 15), on the sample database: each object is created and then shown
 * under its tree node or in its list.
 */
public class CreateObjectDlgTest
{
    /**
     * Set by each test so that close() can dispose a dialog that a failing test left open.
     */
    private CreateObjectDlg dlg;

    @BeforeClass
    public static void start() throws Exception
    {
        DbaStart.start();
        // Made once for the class. The synonym's table and the stored command's query both use it.
        DbaStart.sql("CREATE TABLE SYSADM.WZ12_T (A INT)");
    }

    @After
    public void close() throws Exception
    {
        // If a test never installed Dialogs, this does nothing, because uninstall only removes a
        // listener it registered.
        Dialogs.uninstall();
        WizardRun.close(dlg);
    }

    /** Fills the name and the input as a user does, then presses OK; returns the statement shown. */
    private String create(String name, Swing.Step input) throws Exception
    {
        final String[] shown = new String[1];
        // Installing Dialogs earlier would let it close the modal create dialog itself, because it
        // closes any modal dialog when it opens.
        Dialogs.install();
        Swing.edt(() -> {
            WizardRun.type(dlg.Object_Name, name);
            input.run();
            // Read before OK, because the dialog is no longer displayable afterwards. The preview
            // follows the name and input through the key-release events that WizardRun.type sends.
            shown[0] = dlg.SQL_TextArea.getText();
            dlg.OK_Button.doClick();
        });
        // An empty list means no error or confirmation dialog opened between typing and closing.
        assertEquals(new ArrayList<String>(), Dialogs.shown());
        assertFalse(dlg.isDisplayable());
        return shown[0];
    }

    /** Opens the kind in the tree, as a click does, and returns the texts of its objects. */
    private static List<String> treeObjects(int type) throws Exception
    {
        final List<String> names = new ArrayList<String>();
        Swing.edt(() -> {
            DatabaseTreeNode node = DbaStart.select(type);
            // The children are read in the same event-thread step, right after the path is
            // expanded.
            DbFrame.frame.treePanel.getTree().expandPath(new TreePath(node.getPath()));
            for (int i = 0; i < node.getChildCount(); i++)
                names.add(node.getChildAt(i).toString());
        });
        return names;
    }

    @Test
    public void createsASynonymShownInTheSynonymList() throws Exception
    {
        dlg = WizardRun.open(DbaMenuBar.SYNONYM, null, null, CreateSynonymDlg.class);
        // The owner and table in the expected statement come from the TableNameObject chosen in
        // the private Table_Name combo box.
        assertEquals("CREATE SYNONYM \"WZ12_S\" FOR \"SYSADM\".\"WZ12_T\"", create("WZ12_S", () ->
            ((JComboBox)WizardRun.field(dlg, "Table_Name")).setSelectedItem(new TableNameObject("SYSADM", "WZ12_T"))));
        final boolean[] listed = new boolean[1];
        Swing.edt(() -> {
            DbaStart.select(DatabaseTreeNode.SYNONYM);
            JTable table = Swing.find((SynonymList)DbFrame.frame.getContentPanel(), JTable.class);
            // The flag is OR-ed, so it is set if any row has the name in column 1 and the table in
            // column 3.
            for (int i = 0; i < table.getRowCount(); i++)
                listed[0] |= table.getValueAt(i, 1).toString().equals("WZ12_S")
                    && table.getValueAt(i, 3).toString().equals("WZ12_T");
        });
        assertTrue(listed[0]);
    }

    @Test
    public void createsAStoredCommandShownUnderItsTreeNode() throws Exception
    {
        dlg = WizardRun.open(DbaMenuBar.COMMAND, null, null, CreateStoredCommandDlg.class);
        // The typed text ends in a newline that the expected statement lacks. The bare ? and the
        // quoted '?' both appear unchanged.
        assertEquals("CREATE COMMAND \"WZ12_C\" AS select A from SYSADM.WZ12_T where A = ? or A = '?'", create("WZ12_C", () ->
            WizardRun.type((JTextComponent)WizardRun.field(dlg, "SQL_Text"), "select A from SYSADM.WZ12_T where A = ? or A = '?'\n")));
        assertTrue(treeObjects(DatabaseTreeNode.COMMAND).contains("SYSADM.WZ12_C"));
        // The command text has one bare ? and one quoted '?', and the check on its NUM_PARAM row
        // expects 1.
        assertEquals(1, DbaStart.count("select NUM_PARAM from SYSTEM.SYSCOMMAND where COMMAND_NAME = 'WZ12_C'"));
    }

    @Test
    public void createsAStoredProcedureShownUnderItsTreeNode() throws Exception
    {
        dlg = WizardRun.open(DbaMenuBar.PROCEDURE, null, null, CreateStoredProcedureDlg.class);
        // The body is wrapped in single quotes and its own quotes are doubled, so return 'x'
        // becomes return ''x''.
        assertEquals("CREATE PROCEDURE \"WZ12_P\" AS 'begin\n  return ''x'';\nend'", create("WZ12_P", () ->
            WizardRun.type((JTextComponent)WizardRun.field(dlg, "Source"), "begin\n  return 'x';\nend")));
        assertTrue(treeObjects(DatabaseTreeNode.PROCEDURE).contains("SYSADM.WZ12_P"));
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception
    {
        dlg = WizardRun.open(DbaMenuBar.COMMAND, null, null, CreateStoredCommandDlg.class);
        Dialogs.install();
        Swing.edt(() -> {
            WizardRun.type((JTextComponent)WizardRun.field(dlg, "SQL_Text"), "select A from SYSADM.WZ12_T");
            // The SQL text is typed first and the name emptied last, so the check below shows that
            // an empty name clears the preview even when SQL text exists.
            WizardRun.type(dlg.Object_Name, "");
            assertEquals("", dlg.SQL_TextArea.getText());
            dlg.OK_Button.doClick();
        });
        // OK is disabled, so the click did nothing. The dialog stays open and no message dialog
        // was recorded.
        assertFalse(dlg.OK_Button.isEnabled());
        assertTrue(dlg.isDisplayable());
        assertEquals(0, Dialogs.shown().size());
    }
}
