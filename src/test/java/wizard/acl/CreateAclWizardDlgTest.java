/*
 * Runs the ACL wizard that Create menu code 20 opens, page by page, through dlg.current. Each test
 * gets a fresh wizard in open(), with Dialogs installed only after the wizard shows, and close()
 * disposes it afterwards. allowSysadm() moves from page 1 through the users page and leaves the
 * wizard on the addresses page. Both tests then go on from there inside one event-thread step.
 */
package wizard.acl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import dalravia.DbaStart;
import dalravia.TreeNode.DatabaseTreeNode;

import java.awt.event.MouseEvent;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Dialogs;
import testutil.Swing;
import wizard.WizardRun;

public class CreateAclWizardDlgTest
{
    private CreateAclWizardDlg dlg;

    @BeforeClass
    public static void start() throws Exception
    {
        DbaStart.start();
    }

    @Before
    public void open() throws Exception
    {
        dlg = WizardRun.open(20, null, null, CreateAclWizardDlg.class);
        Dialogs.install();
    }

    @After
    public void close() throws Exception
    {
        Dialogs.uninstall();
        WizardRun.close(dlg);
    }

    /** Checks the user in the users page, as a click on its box does; returns the addresses page. */
    private CreateAclWizardPanel3 allowSysadm()
    {
        ((CreateAclWizardPanel1)dlg.current).next_Button.doClick();
        // The page shown changes with each Next, so the page is read again from dlg.current after
        // every click.
        CreateAclWizardPanel2 p2 = (CreateAclWizardPanel2)dlg.current;
        JTable users = Swing.find(p2, JTable.class);
        for (int i = 0; i < users.getRowCount(); i++)
            if (users.getValueAt(i, 0).toString().trim().equals("SYSADM"))
                users.setValueAt(Boolean.TRUE, i, 1);
        // The box was ticked through the table model, so a mouse release is sent so the page
        // reacts as it does to a real click.
        users.dispatchEvent(new MouseEvent(users, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false));
        p2.next_Button.doClick();
        return (CreateAclWizardPanel3)dlg.current;
    }

    @Test
    public void grantsAccess() throws Exception
    {
        Swing.edt(() -> {
            CreateAclWizardPanel3 p3 = allowSysadm();
            // Typed through WizardRun.type so that the page's key listeners see the address.
            WizardRun.type(p3.jEditorPane1, "127.0.0.1");
            p3.next_Button.doClick();
            ((CreateAclWizardPanel4)dlg.current).next_Button.doClick();
        });
        assertFalse(Dialogs.shown().toString(), dlg.isDisplayable());
        // listed, then dropped from the list
        assertEquals(0, DbaStart.listed(DatabaseTreeNode.ACL, 1, "127.0.0.1"));
        DbaStart.dropListed(DatabaseTreeNode.ACL, 1, "127.0.0.1");
        assertEquals(-1, DbaStart.listed(DatabaseTreeNode.ACL, 1, "127.0.0.1"));
    }

    @Test
    public void noNextWithoutAnAddress() throws Exception
    {
        Swing.edt(() -> {
            CreateAclWizardPanel3 p3 = allowSysadm();
            // An address of spaces only counts as no address: Next leaves page 3 current.
            WizardRun.type(p3.jEditorPane1, "  ");
            p3.next_Button.doClick();
            assertSame(p3, dlg.current);
        });
    }
}
