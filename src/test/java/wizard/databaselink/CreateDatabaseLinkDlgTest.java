/*
 * Each test opens the link dialog (Create menu code 16) fresh and installs Dialogs after it shows.
 * It sets the private fields by reflection on the event thread and presses the dialog's own OK
 * button. The link test reads the new row from the DatabaseLinkList and drops it again. The second
 * test leans on that drop: it requires SYSDBLINK to hold no link at all, whichever order the tests
 * run in.
 */
package wizard.databaselink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import dalravia.DatabaseLink.DatabaseLinkList;
import dalravia.DbFrame;
import dalravia.DbaStart;
import dalravia.TreeNode.DatabaseTreeNode;

import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Dialogs;
import testutil.SampleDb;
import testutil.Swing;
import wizard.WizardRun;

public class CreateDatabaseLinkDlgTest
{
    /**
     * Set in open() for each test and disposed in close() if it is still displayable.
     */
    private CreateDatabaseLinkDlg dlg;

    @BeforeClass
    public static void start() throws Exception
    {
        DbaStart.start();
    }

    @Before
    public void open() throws Exception
    {
        dlg = WizardRun.open(16, null, null, CreateDatabaseLinkDlg.class);
        Dialogs.install();
    }

    @After
    public void close() throws Exception
    {
        Dialogs.uninstall();
        WizardRun.close(dlg);
    }

    @Test
    public void createsTheLink() throws Exception
    {
        Swing.edt(() -> {
            // Typed rather than set, so the dialog's key listeners see the name.
            WizardRun.type((JTextComponent)WizardRun.field(dlg, "Database_Link"), "LINKWIZ");
            // choosing the database fills in its user from dmconfig.ini
            ((JComboBox)WizardRun.field(dlg, "DatabaseName")).setSelectedItem(SampleDb.NAME);
            ((JButton)WizardRun.field(dlg, "OK_Button")).doClick();
        });
        // If the dialog is still open, the failure message lists the dialogs recorded, such as an
        // error message.
        assertFalse(Dialogs.shown().toString(), dlg.isDisplayable());
        // listed with its kind, database and user, then dropped from the list
        int row = DbaStart.listed(DatabaseTreeNode.DATABASELINK, 0, "LINKWIZ");
        JTable table = Swing.find((DatabaseLinkList)DbFrame.frame.getContentPanel(), JTable.class);
        // The database name and user come from the sample dmconfig.ini that SampleDb supplies.
        // PUBLIC is the kind shown for the link.
        assertEquals(Arrays.asList("LINKWIZ", "PUBLIC", "SAMPLE", "SYSADM"), Arrays.asList(table.getValueAt(row, 0),
            table.getValueAt(row, 1), table.getValueAt(row, 2), table.getValueAt(row, 3)));
        DbaStart.dropListed(DatabaseTreeNode.DATABASELINK, 0, "LINKWIZ");
        // After the drop, -1 means no row in column 0 holds LINKWIZ.
        assertEquals(-1, DbaStart.listed(DatabaseTreeNode.DATABASELINK, 0, "LINKWIZ"));
    }

    @Test
    public void noOkWithoutALinkName() throws Exception
    {
        Swing.edt(() -> {
            ((JComboBox)WizardRun.field(dlg, "DatabaseName")).setSelectedItem(SampleDb.NAME);
            // The name is emptied after the database is chosen, so OK sees a blank name with
            // everything else filled in.
            WizardRun.type((JTextComponent)WizardRun.field(dlg, "Database_Link"), "");
            ((JButton)WizardRun.field(dlg, "OK_Button")).doClick();
        });
        // A count of 0 holds only because createsTheLink drops the link it created.
        assertEquals(0, DbaStart.count("select count(*) from SYSTEM.SYSDBLINK"));
    }
}
