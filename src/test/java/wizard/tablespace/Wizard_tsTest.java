/*
 * Creates an autoextend tablespace with two files through the tablespace wizard and checks four
 * results: the statement, the success message, the dmconfig.ini entry for one file, and the
 * tablespace's page in the database tree. A second test leaves a file's size out and checks that
 * the wizard stays on the file page. Each test opens its own wizard and stores it for the after
 * method to close.
 */
package wizard.tablespace;

import static org.junit.Assert.*;

import dalravia.DbFrame;
import dalravia.DbaStart;
import dalravia.Tablespace.TableSpaceInfo;
import dalravia.TreeNode.DatabaseTreeNode;

import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.JTable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Dialogs;
import testutil.SampleDb;
import testutil.Swing;
import wizard.WizardRun;
import zenvedex.JdmConfig;

/**
 * The tablespace wizard as the Create menu opens it (CreateObjectChoice(0)), on the sample database.
 */
public class Wizard_tsTest
{
	private Window dlg;

	@BeforeClass
	public static void start() throws Exception
	{
		DbaStart.start();
	}

	@After
	public void close() throws Exception
	{
		Dialogs.uninstall();
		WizardRun.close(dlg);
	}

	@Test
	public void createsAnAutoExtendTablespaceWithItsFile() throws Exception
	{
		final Wizard_ts w = WizardRun.open(0, null, null, Wizard_ts.class);
		dlg = w;
		Swing.edt(() -> {
			w.Next_Button.doClick();
			WizardRun.type(Swing.find(w.getContentPane(), Panel_ts2.class).tableSpace_TextField, "WZ11_TS");
			w.Next_Button.doClick();
			Panel_ts3 ts3 = Swing.find(w.getContentPane(), Panel_ts3.class);
			// Row 0 gets the logical name, physical name, size and type in columns 0 to 3.
			ts3.model.setValueAt("WZ11F1", 0, 0);
			ts3.model.setValueAt("wz11f1.db", 0, 1);
			ts3.model.setValueAt("100", 0, 2);
			ts3.model.setValueAt("BLOB", 0, 3);
			// Filling row 0 left a second, empty row, which takes the next file.
			assertEquals(2, ts3.model.getRowCount());
			ts3.model.setValueAt("WZ11F0", 1, 0);
			ts3.model.setValueAt("wz11f0.db", 1, 1);
			// No type is set for row 1, and the statement shows it as DATA.
			ts3.model.setValueAt("50", 1, 2);
			w.Next_Button.doClick();
			// The statement names the files by logical name and type only; sizes and physical
			// names do not appear in it.
			assertEquals("CREATE AUTOEXTEND TABLESPACE \"WZ11_TS\" DATAFILE WZ11F1 TYPE = BLOB, WZ11F0 TYPE = DATA",
				Swing.find(w.getContentPane(), Panel_ts4.class).jEditorPane1.getText());
		});
		// Capture starts after the preview, so last() holds the creation result.
		Dialogs.install();
		Swing.edt(() -> w.Next_Button.doClick());
		assertEquals("Information: Create Tablespace Successful", Dialogs.last());
		assertFalse(w.isDisplayable());

		assertEquals(1, DbaStart.count("select count(*) from SYSTEM.SYSTABLESPACE where TS_NAME = 'WZ11_TS' and AUTOEXTEND = 1"));
		JdmConfig config = new JdmConfig();
		assertEquals(0, config.fileOpen("dmconfig.ini", SampleDb.NAME, "r"));
		// The entry for WZ11F1 holds the physical name and the size, separated by a space.
		assertEquals("wz11f1.db 100", config.getPara("WZ11F1", 4096));
		config.fileClose();
		// its page lists both files, where dmconfig.ini puts them,
		DbaStart.selectChild(DatabaseTreeNode.TABLESPACE, "WZ11_TS");
		TableSpaceInfo page = (TableSpaceInfo)DbFrame.frame.getContentPanel();
		// The file table sits inside the page's component at index 1.
		JTable files = Swing.find((Container)page.getComponentAt(1), JTable.class);
		assertEquals(2, files.getRowCount());
		// WZ11F0 is listed first even though it was entered second.
		assertEquals("WZ11F0", files.getValueAt(0, 0));
		// The physical name is shown resolved against the database directory.
		assertEquals(new File(DbFrame.conn_DatabaseConnection.getDBDir(), "wz11f1.db").getPath(), files.getValueAt(1, 1));
		// of the pages dmconfig.ini gives them
		assertEquals("50(200 K)", files.getValueAt(0, 2).toString());
		assertEquals("100(400 K)", files.getValueAt(1, 2).toString());
	}

	@Test
	public void aFileWithoutItsSizeStopsTheWizardAtItsPage() throws Exception
	{
		final Wizard_ts w = WizardRun.open(0, null, null, Wizard_ts.class);
		dlg = w;
		Dialogs.install();
		Swing.edt(() -> {
			w.Next_Button.doClick();
			WizardRun.type(Swing.find(w.getContentPane(), Panel_ts2.class).tableSpace_TextField, "WZ11_TS2");
			w.Next_Button.doClick();
			Panel_ts3 ts3 = Swing.find(w.getContentPane(), Panel_ts3.class);
			ts3.model.setValueAt("WZ11F2", 0, 0);
			ts3.model.setValueAt("wz11f2.db", 0, 1);
			// Row 0 has no size, so Next is refused and the file page stays shown.
			w.Next_Button.doClick();
			assertEquals("Error: Please enter the logical name physical name and size of each file", Dialogs.last());
			assertTrue(ts3.isShowing());
		});
	}
}
