package wizard.databaselink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import dalravia.DbaStart;

import dbmaker.sql.JdbcOdbcStatement;

import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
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
        JdbcOdbcStatement.accepted.clear();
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
            WizardRun.type((JTextComponent)WizardRun.field(dlg, "Database_Link"), "LINKWIZ");
            // choosing the database fills in its user from dmconfig.ini
            ((JComboBox)WizardRun.field(dlg, "DatabaseName")).setSelectedItem(SampleDb.NAME);
            ((JButton)WizardRun.field(dlg, "OK_Button")).doClick();
        });
        assertFalse(Dialogs.shown().toString(), dlg.isDisplayable());
        assertEquals(Arrays.asList("CREATE PUBLIC DATABASE LINK \"LINKWIZ\" CONNECT TO \"SAMPLE\" IDENTIFIED BY \"SYSADM\""),
            JdbcOdbcStatement.accepted);
    }

    @Test
    public void noOkWithoutALinkName() throws Exception
    {
        Swing.edt(() -> {
            ((JComboBox)WizardRun.field(dlg, "DatabaseName")).setSelectedItem(SampleDb.NAME);
            WizardRun.type((JTextComponent)WizardRun.field(dlg, "Database_Link"), "");
            ((JButton)WizardRun.field(dlg, "OK_Button")).doClick();
        });
        assertEquals(0, JdbcOdbcStatement.accepted.size());
    }
}
