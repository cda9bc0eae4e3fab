/*
 * Drives the index wizard on the event dispatch thread against a database started once per class,
 * with one plain table and one table with an XML column. Each test opens a fresh wizard on
 * SYSADM.IDXWIZ and then installs the dialog capture. After each test the capture is removed and
 * the wizard closed, so messages never carry over between tests. Tests fill the pages through
 * their fields, press Next, and check one of three things: the SQL the wizard composes, the page
 * it stays on, or the catalog row written once it closes.
 */
package wizard.idx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalravia.DbaStart;
import dalravia.TableNameObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.syscom.tree.DmTree;
import com.syscom.ut.textField.FilePathField;

import java.io.File;
import java.nio.file.Files;

import testutil.Dialogs;
import testutil.Swing;
import wizard.WizardRun;

public class Wizard_idxTest
{
    /**
     * Reopened before each test and closed after it, so no page state survives from one test to
     * the next.
     */
    private Wizard_idx dlg;

    @BeforeClass
    public static void start() throws Exception
    {
        DbaStart.start();
        DbaStart.sql("CREATE TABLE SYSADM.IDXWIZ (A INT, B VARCHAR(20))");
        DbaStart.sql("CREATE TABLE SYSADM.XMLWIZ (ID INT, DOC XMLTYPE)");
    }

    @Before
    public void open() throws Exception
    {
        // as IndexList's create button does for the table it lists
        dlg = WizardRun.open(3, "SYSADM", "IDXWIZ", Wizard_idx.class);
        Dialogs.install();
    }

    @After
    public void close() throws Exception
    {
        Dialogs.uninstall();
        WizardRun.close(dlg);
    }

    @Test
    public void createsTheIndexOnTheTableItWasGiven() throws Exception
    {
        Swing.edt(() -> {
            Panel_idx1 p1 = Swing.find(dlg.getContentPane(), Panel_idx1.class);
            assertEquals(new TableNameObject("SYSADM", "IDXWIZ"), p1.tableName_ComboBox.getSelectedItem());
            p1.indexName_CharField.setText("IDXWIZ_B");
            p1.tsName_ComboBox.setSelectedItem("SYSTABLESPACE");
            // Next leaves the name page for the column page, where B is picked and added by
            // calling the Add handler directly.
            dlg.Next_Button.doClick();

            Panel_idx3 p3 = Swing.find(dlg.getContentPane(), Panel_idx3.class);
            p3.jList1.setSelectedValue("B", false);
            p3.Add_Button_actionPerformed(null);
            dlg.Next_Button.doClick();
            // The two Next presses pass the remaining pages. No fill factor was set anywhere, so
            // the 100 in the expected text is the value the wizard uses by itself.
            dlg.Next_Button.doClick();
            assertEquals("create index \"IDXWIZ_B\" on \"SYSADM\".\"IDXWIZ\" (\"B\")  IN SYSTABLESPACE fillfactor 100",
                dlg.combineSqlString());
            // The last Next runs the statement and closes the dialog, which the check after the
            // lambda relies on.
            dlg.Next_Button.doClick();
        });
        // The captured dialogs serve as the failure message, so an error box explains a wizard
        // that did not close.
        assertFalse(Dialogs.shown().toString(), dlg.isDisplayable());
        // NUM_COL and TS_NAME confirm that the single column and the chosen tablespace reached the
        // catalog, not only the SQL text.
        assertEquals(1, DbaStart.count("select count(*) from SYSTEM.SYSINDEX where INDEX_NAME = 'IDXWIZ_B'"
            + " and TABLE_OWNER = 'SYSADM' and TABLE_NAME = 'IDXWIZ' and NUM_COL = 1 and TS_NAME = 'SYSTABLESPACE'"));
    }

    @Test
    public void staysOnTheFirstPageWithoutAnIndexName() throws Exception
    {
        Swing.edt(() -> {
            // With the index name left empty, Next must keep the first page and raise an error
            // box.
            dlg.Next_Button.doClick();
            assertTrue(Swing.find(dlg.getContentPane(), Panel_idx1.class).isShowing());
        });
        assertTrue(Dialogs.last().contains("Please enter the index name"));
    }

    @Test
    public void xmlIndexOnTheChosenNodeOfADocument() throws Exception
    {
        final File xml = new File("xmlwiz.xml");
        // A namespaced document with prefix l and an id attribute on each book, written into the
        // working directory.
        Files.write(xml.toPath(), "<l:library xmlns:l=\"urn:lib\"><l:book id=\"1\"/><l:book id=\"2\"/></l:library>".getBytes());
        Swing.edt(() -> {
            Panel_idx1 p1 = Swing.find(dlg.getContentPane(), Panel_idx1.class);
            p1.indexName_CharField.setText("XMLWIZ_I");
            p1.tableName_ComboBox.setSelectedItem(new TableNameObject("SYSADM", "XMLWIZ"));
            p1.xml_CheckBox.setSelected(true);
            dlg.Next_Button.doClick();

            Panel_xml px = Swing.find(dlg.getContentPane(), Panel_xml.class);
            Swing.find(px, FilePathField.class).setText(xml.getAbsolutePath());
            // Calling the path field's handler loads the file into the tree before its rows are
            // searched.
            px.xmlField_actionPerformed(null);
            DmTree tree = Swing.find(px, DmTree.class);
            // Selects each row whose last component is @id, so when several rows match, the last
            // one stays selected.
            for (int i = 0; i < tree.getRowCount(); i++)
                if (tree.getPathForRow(i).getLastPathComponent().toString().equals("@id"))
                    tree.setSelectionRow(i);
            dlg.Next_Button.doClick();
            // extract gives no unique index
            assertFalse(Swing.find(dlg.getContentPane(), Panel_idx4.class).unique_CheckBox.isEnabled());
            dlg.Next_Button.doClick();
            // The selected node becomes an extract on DOC with the node's absolute path and the
            // prefix mapping. With no tablespace chosen, DEFTABLESPACE appears.
            assertEquals("create index \"XMLWIZ_I\" on \"SYSADM\".\"XMLWIZ\" (extract(DOC, '/l:library/l:book/@id',"
                + " 'l=\"urn:lib\" '))  IN DEFTABLESPACE fillfactor 100", dlg.combineSqlString());
        });
    }
}
