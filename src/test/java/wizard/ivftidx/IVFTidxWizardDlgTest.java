/*
 * Walks the IVF text index wizard page by page, reaching each page through dlg.current rather than
 * by searching the content pane. A shared helper brings a test to the storage path page with a
 * name, the table and every column chosen. Tests then fill in or leave out storage rows and check
 * whether the wizard finishes or stays on that page. The storage page's Next writes an entry into
 * the sample database's section of dmconfig.ini, so the class removes that entry once all its
 * tests have run.
 */
package wizard.ivftidx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dalravia.DbaStart;
import dalravia.TableNameObject;
import dalravia.TreeNode.DatabaseTreeNode;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Dialogs;
import testutil.SampleDb;
import testutil.Swing;
import wizard.WizardRun;
import zenvedex.JdmConfig;

public class IVFTidxWizardDlgTest
{
    private IVFTidxWizardDlg dlg;

    @BeforeClass
    public static void start() throws Exception
    {
        DbaStart.start();
        DbaStart.sql("CREATE TABLE SYSADM.IVFWIZ (ID INT, TITLE VARCHAR(40), BODY VARCHAR(200))");
    }

    @AfterClass
    public static void removeStoragePath()
    {
        // Next on the storage path page wrote the logical name into the database's section
        JdmConfig config = new JdmConfig();
        // The IVFWIZ entry is deleted and the file closed only when fileOpen returns 0; any other
        // result skips both.
        if (config.fileOpen("dmconfig.ini", SampleDb.NAME, "r+") == 0)
        {
            config.procDelete("IVFWIZ", 0);
            config.fileClose();
        }
    }

    @Before
    public void open() throws Exception
    {
        // Opened with no owner or table, so the table is chosen on the second page.
        dlg = WizardRun.open(18, null, null, IVFTidxWizardDlg.class);
        Dialogs.install();
    }

    @After
    public void close() throws Exception
    {
        Dialogs.uninstall();
        WizardRun.close(dlg);
    }

    /** Name, table and all text columns chosen; returns the storage path page. */
    private IVFTidxWizardPanel4 toStoragePage()
    {
        ((IVFTidxWizardPanel1)dlg.current).next_Button.doClick();
        // Each cast assumes the previous Next moved on; a page that refuses surfaces as a
        // ClassCastException rather than as an assertion.
        IVFTidxWizardPanel2 p2 = (IVFTidxWizardPanel2)dlg.current;
        WizardRun.type(p2.ivfTextIndexNameCharField, "IVFWIZ_T");
        p2.tableNameComboBox.setSelectedItem(new TableNameObject("SYSADM", "IVFWIZ"));
        p2.next_Button.doClick();
        IVFTidxWizardPanel3 p3 = (IVFTidxWizardPanel3)dlg.current;
        // Add All moves every column of IVFWIZ into the chosen list.
        p3.listChooser.Add_All_Button_actionPerformed(null);
        p3.next_Button.doClick();
        return (IVFTidxWizardPanel4)dlg.current;
    }

    @Test
    public void createsTheIvfTextIndex() throws Exception
    {
        Swing.edt(() -> {
            IVFTidxWizardPanel4 p4 = toStoragePage();
            // Logical name in column 1 and physical path in column 2 are filled before the tick in
            // column 0, so the ticked row is complete when Next checks it.
            p4.model.setValueAt("IVFWIZ", 0, 1);
            p4.model.setValueAt("ivfwiz", 0, 2);
            p4.model.setValueAt(Boolean.TRUE, 0, 0);
            p4.next_Button.doClick();
            IVFTidxWizardPanel5 p5 = (IVFTidxWizardPanel5)dlg.current;
            WizardRun.type(p5.totalTextSizeField, "100");
            // doClick toggles the order box on, just as a user click would.
            p5.order_CheckBox.doClick();
            p5.next_Button.doClick();
            ((IVFTidxWizardPanel6)dlg.current).next_Button.doClick();
        });
        assertFalse(Dialogs.shown().toString(), dlg.isDisplayable());
        // listed, then dropped from the list
        assertTrue(DbaStart.listed(DatabaseTreeNode.IVFTEXTINDEX, 2, "IVFWIZ_T") >= 0);
        DbaStart.dropListed(DatabaseTreeNode.IVFTEXTINDEX, 2, "IVFWIZ_T");
        assertEquals(-1, DbaStart.listed(DatabaseTreeNode.IVFTEXTINDEX, 2, "IVFWIZ_T"));
    }

    @Test
    public void staysOnTheStoragePageWithoutAPhysicalPath() throws Exception
    {
        Swing.edt(() -> {
            IVFTidxWizardPanel4 p4 = toStoragePage();
            // Only the logical name is given, so the empty physical path must make Next refuse
            // with the message below.
            p4.model.setValueAt("IVFWIZ2", 0, 1);
            p4.model.setValueAt(Boolean.TRUE, 0, 0);
            p4.next_Button.doClick();
            assertSame(p4, dlg.current);
        });
        assertTrue(Dialogs.last().contains("IVF Step4 specify all data"));
    }

    @Test
    public void staysOnTheStoragePageWithTheBlankRowTicked() throws Exception
    {
        Swing.edt(() -> {
            IVFTidxWizardPanel4 p4 = toStoragePage();
            // The model's last row is the blank one; ticking it with nothing typed must also be
            // refused.
            p4.model.setValueAt(Boolean.TRUE, p4.model.getRowCount() - 1, 0);
            p4.next_Button.doClick();
            assertSame(p4, dlg.current);
        });
        assertTrue(Dialogs.last().contains("IVF Step4 specify all data"));
    }
}
