/*
 * Runs the add-jar-file wizard through its three pages and checks the statement it issues. Before
 * each test the statement class's static accepted list is cleared, so the assertion sees only this
 * wizard's statements. The test checks that list rather than the database, so the jar path is
 * never looked at here.
 */
package wizard.jarfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import dalravia.DbaStart;

import dbmaker.sql.JdbcOdbcStatement;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Dialogs;
import testutil.Swing;
import wizard.WizardRun;

public class AddJarfileWizardDlgTest
{
    private AddJarfileWizardDlg dlg;

    @BeforeClass
    public static void start() throws Exception
    {
        DbaStart.start();
    }

    @Before
    public void open() throws Exception
    {
        dlg = WizardRun.open(21, null, null, AddJarfileWizardDlg.class);
        Dialogs.install();
        // accepted is static, so without this clear a statement from an earlier test would still
        // be in it.
        JdbcOdbcStatement.accepted.clear();
    }

    @After
    public void close() throws Exception
    {
        Dialogs.uninstall();
        WizardRun.close(dlg);
    }

    @Test
    public void addsTheJarFile() throws Exception
    {
        Swing.edt(() -> {
            ((WizardPanel1)dlg.current).next_Button.doClick();
            WizardPanel2 p2 = (WizardPanel2)dlg.current;
            WizardRun.type(p2.nameCharField, "jarwiz");
            p2.pathCharField.setText("/tmp/jarwiz.jar");
            p2.next_Button.doClick();
            ((WizardPanel3)dlg.current).next_Button.doClick();
        });
        assertFalse(Dialogs.shown().toString(), dlg.isDisplayable());
        // Exactly one statement, with the name and path unquoted and separated by single spaces.
        assertEquals(Arrays.asList("ADD JARFILE jarwiz /tmp/jarwiz.jar"), JdbcOdbcStatement.accepted);
    }

    @Test
    public void noNextWithoutAName() throws Exception
    {
        Swing.edt(() -> {
            ((WizardPanel1)dlg.current).next_Button.doClick();
            WizardPanel2 p2 = (WizardPanel2)dlg.current;
            // Typing an empty name must leave Next on the second page, which assertSame checks by
            // identity.
            WizardRun.type(p2.nameCharField, "");
            p2.next_Button.doClick();
            assertSame(p2, dlg.current);
        });
    }
}
