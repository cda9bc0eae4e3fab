/*
 * Checks two things: the schema wizard creates a schema owned by the chosen user, and an empty
 * name stops it on its name page. Pages are reached through dlg.current, so each cast names the
 * page the previous Next must have shown. The result is read from the system catalog after the
 * dialog closes.
 */
package wizard.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import dalravia.DbaStart;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Dialogs;
import testutil.Swing;
import wizard.WizardRun;

public class CreateSchemaWizardDlgTest
{
    private CreateSchemaWizardDlg dlg;

    @BeforeClass
    public static void start() throws Exception
    {
        DbaStart.start();
    }

    @Before
    public void open() throws Exception
    {
        dlg = WizardRun.open(19, null, null, CreateSchemaWizardDlg.class);
        Dialogs.install();
    }

    @After
    public void close() throws Exception
    {
        Dialogs.uninstall();
        WizardRun.close(dlg);
    }

    @Test
    public void createsTheSchema() throws Exception
    {
        Swing.edt(() -> {
            ((CreateSchemaWizardPanel1)dlg.current).next_Button.doClick();
            CreateSchemaWizardPanel2 p2 = (CreateSchemaWizardPanel2)dlg.current;
            // The typed name and the user picked here are both matched in the catalog query below.
            WizardRun.type(p2.schemaNameCharField, "SCHEMAWIZ");
            p2.userNameComboBox.setSelectedItem("SYSADM");
            p2.next_Button.doClick();
            ((CreateSchemaWizardPanel3)dlg.current).next_Button.doClick();
        });
        // The captured dialogs become the failure message if the wizard stays open.
        assertFalse(Dialogs.shown().toString(), dlg.isDisplayable());
        assertEquals(1, DbaStart.count("select count(*) from SYSTEM.SYSSCHEMA where SCHEMA_NAME = 'SCHEMAWIZ'"
            + " and SCHEMA_OWNER = 'SYSADM'"));
    }

    @Test
    public void noNextWithoutASchemaName() throws Exception
    {
        Swing.edt(() -> {
            ((CreateSchemaWizardPanel1)dlg.current).next_Button.doClick();
            CreateSchemaWizardPanel2 p2 = (CreateSchemaWizardPanel2)dlg.current;
            // An empty name must keep Next on the second page.
            WizardRun.type(p2.schemaNameCharField, "");
            p2.next_Button.doClick();
            assertSame(p2, dlg.current);
        });
    }
}
