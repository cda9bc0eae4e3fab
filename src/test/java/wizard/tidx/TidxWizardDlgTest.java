/*
 * Drives the text-index wizard through its pages on the event thread, then checks the result in
 * the administration tool's text-index list. The static setup starts the tool once and creates a
 * three-column table. Before each test a fresh dialog is opened and the message recorder
 * installed; after it the recorder is removed and the dialog closed. One test goes from the name
 * and table through all columns and ordering options to creation, then drops the index. The other
 * shows that an empty name keeps the wizard on its second page.
 */
package wizard.tidx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import dalravia.DbFrame;
import dalravia.DbaStart;
import dalravia.TableNameObject;
import dalravia.TextIndex.TextIndexList;
import dalravia.TreeNode.DatabaseTreeNode;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Dialogs;
import testutil.Swing;
import wizard.WizardRun;

public class TidxWizardDlgTest
{
    /**
     * Opened anew before each test and closed after it, so no page state carries over from one
     * test to the next.
     */
    private TidxWizardDlg dlg;

    @BeforeClass
    public static void start() throws Exception
    {
        DbaStart.start();
        DbaStart.sql("CREATE TABLE SYSADM.TIDXWIZ (ID INT, TITLE VARCHAR(40), BODY VARCHAR(200))");
    }

    @Before
    public void open() throws Exception
    {
        dlg = WizardRun.open(4, null, null, TidxWizardDlg.class);
        Dialogs.install();
    }

    @After
    public void close() throws Exception
    {
        Dialogs.uninstall();
        WizardRun.close(dlg);
    }

    @Test
    public void createsTheTextIndex() throws Exception
    {
        // All steps run in one event-thread task, so each click has changed the page before
        // dlg.current is cast to the next page type; a page that did not change fails as a
        // ClassCastException.
        Swing.edt(() -> {
            ((TidxWizardPanel1)dlg.current).next_Button.doClick();
            TidxWizardPanel2 p2 = (TidxWizardPanel2)dlg.current;
            WizardRun.type(p2.signatureTextIndexNameCharField, "TIDXWIZ_T");
            p2.tableNameComboBox.setSelectedItem(new TableNameObject("SYSADM", "TIDXWIZ"));
            p2.next_Button.doClick();
            TidxWizardPanel3 p3 = (TidxWizardPanel3)dlg.current;
            // Adds every column the page offers; the list row checked later shows only TITLE and
            // BODY.
            p3.listChooser.Add_All_Button_actionPerformed(null);
            p3.next_Button.doClick();
            TidxWizardPanel4 p4 = (TidxWizardPanel4)dlg.current;
            WizardRun.type(p4.scaleField, "30");
            p4.order_CheckBox.doClick();
            p4.descending_RadioButton.doClick();
            p4.next_Button.doClick();
        });
        // The recorded messages serve as the failure text, so if creation fails the error that
        // kept the dialog open is shown.
        assertFalse(Dialogs.shown().toString(), dlg.isDisplayable());
        // listed with its columns, then dropped from the list
        int row = DbaStart.listed(DatabaseTreeNode.TEXTINDEX, 2, "TIDXWIZ_T");
        JTable table = Swing.find((TextIndexList)DbFrame.frame.getContentPanel(), JTable.class);
        // Column 3 of the list's table holds the indexed columns, joined by a comma and a space.
        assertEquals("TITLE, BODY", table.getValueAt(row, 3));
        DbaStart.dropListed(DatabaseTreeNode.TEXTINDEX, 2, "TIDXWIZ_T");
        // A result of -1 means no row has the name any more, so the drop took effect.
        assertEquals(-1, DbaStart.listed(DatabaseTreeNode.TEXTINDEX, 2, "TIDXWIZ_T"));
    }

    @Test
    public void noNextWithoutAnIndexName() throws Exception
    {
        Swing.edt(() -> {
            ((TidxWizardPanel1)dlg.current).next_Button.doClick();
            TidxWizardPanel2 p2 = (TidxWizardPanel2)dlg.current;
            WizardRun.type(p2.signatureTextIndexNameCharField, "");
            p2.next_Button.doClick();
            // Next with an empty name leaves the same page object current instead of moving on.
            assertSame(p2, dlg.current);
        });
    }
}
