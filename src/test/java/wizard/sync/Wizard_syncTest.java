/*
 * Opens the synchronous replication wizard the way a table's menu item does, by way of the kind
 * dialog, and builds a two-column replication to a public link. The menu item and the kind dialog
 * show their windows from later events, so the test polls for each window instead of holding a
 * reference. Column picking goes through fields read by name, and a first pick that leaves out the
 * key is checked to be refused. listedShownAndDropped is public and static, so other replication
 * tests can reuse its list, page and drop checks.
 */
package wizard.sync;

import static org.junit.Assert.*;

import dalravia.MenuObject.CreateReplicationDlg;
import dalravia.DbFrame;
import dalravia.DbaStart;
import dalravia.PopupMenuitem.CreateReplicationMenuitem;
import dalravia.Replication.ReplicationInfo;
import dalravia.TreeNode.DatabaseTreeNode;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Dialogs;
import testutil.Swing;
import wizard.WizardRun;

/**
 * The synchronous replication wizard as a table's Create Replication item opens it (the kind
 * chosen in CreateReplicationDlg, then CreateObjectChoice(12, owner, table)), on the sample
 * database, to a link made as the link dialog makes it.
 */
public class Wizard_syncTest
{
	private Window dlg;

	@BeforeClass
	public static void start() throws Exception
	{
		DbaStart.start();
		DbaStart.sql("CREATE TABLE WZ11B_S(ID INT PRIMARY KEY, NAME VARCHAR(10), X INT)");
		DbaStart.sql("CREATE PUBLIC DATABASE LINK LNK CONNECT TO REMOTEDB IDENTIFIED BY SYSADM");
	}

	@After
	public void close() throws Exception
	{
		Dialogs.uninstall();
		WizardRun.close(dlg);
	}

	/**
	 * Scans the open windows for a showing instance of cls, up to 400 rounds with 50 ms sleeps, at
	 * least 20 s, before failing.
	 */
	private static <T extends Window> T showing(Class<T> cls) throws Exception
	{
		for (int i = 0; i < 400; i++)
		{
			for (Window w : Window.getWindows())
				if (cls.isInstance(w) && w.isShowing())
				{
					// Once the window is found, a 100 ms pause and an empty event task let pending
					// events finish before the window is used.
					Thread.sleep(100);
					Swing.edt(() -> {});
					return cls.cast(w);
				}
			Thread.sleep(50);
		}
		throw new AssertionError(cls.getName() + " did not open");
	}

	@Test
	public void createsAReplicationOfATablesPrimaryKeyAndName() throws Exception
	{
		// invokeLater returns at once, so the windows the handler opens can be found by polling.
		SwingUtilities.invokeLater(() -> new CreateReplicationMenuitem("SYSADM", "WZ11B_S", null).this_actionPerformed(null));
		final CreateReplicationDlg kind = showing(CreateReplicationDlg.class);
		// OK in the kind dialog opens the wizard for the table the menu item was given.
		Swing.edt(() -> kind.OK_Button_actionPerformed(null));
		final Wizard_sync w = showing(Wizard_sync.class);
		dlg = w;
		Dialogs.install();
		Swing.edt(() -> {
			w.next_Button.doClick();
			Panel_sync2 sync2 = Swing.find(w.getContentPane(), Panel_sync2.class);
			assertEquals("SYSADM.WZ11B_S", sync2.table_ComboBox.getSelectedItem());
			// Next stays disabled until a replication name is typed.
			assertFalse(w.next_Button.isEnabled());
			WizardRun.type(sync2.replicationName_CharField, "WZ11B_R");
			w.next_Button.doClick();
			Panel_sync3 sync3 = Swing.find(w.getContentPane(), Panel_sync3.class);
			((JList)WizardRun.field(sync3, "source_List")).setSelectedIndices(new int[] {1, 2});
			((JButton)WizardRun.field(sync3, "add_Button")).doClick();
			// Source indices 1 and 2 are NAME and X, which leaves out ID, so Next must refuse
			// because the primary key is missing.
			w.next_Button.doClick();
			assertEquals("Error: Projected columns must contain the primary key columns", Dialogs.last());
			assertTrue(sync3.isShowing());
			((JList)WizardRun.field(sync3, "target_List")).setSelectedIndex(1);
			((JButton)WizardRun.field(sync3, "remove_Button")).doClick();
			((JList)WizardRun.field(sync3, "source_List")).setSelectedIndex(0);
			((JButton)WizardRun.field(sync3, "add_Button")).doClick();
			// The target held NAME and X. Removing index 1 drops X, and the source then holds only
			// ID at index 0, so the columns become NAME, ID in that order.
			w.next_Button.doClick();
			// This text becomes the WHERE clause of the statement.
			Swing.find(w.getContentPane(), Panel_sync4.class).jEditorPane1.setText("ID > 10");
			w.next_Button.doClick();
			Panel_sync5 sync5 = Swing.find(w.getContentPane(), Panel_sync5.class);
			// The link made in start is preselected and shown with its public marker.
			assertEquals("(PUBLIC)LNK", sync5.dblink_ComboBox.getSelectedItem().toString());
			assertEquals("NAME, ID", sync5.columns_CharField.getText());
			// Only the target table name is set; owner SYSADM carries over into the TO clause.
			sync5.tableName_CharField.setText("COPY");
			w.next_Button.doClick();
			assertEquals("CREATE REPLICATION \"WZ11B_R\"\nFROM \"SYSADM\".\"WZ11B_S\" (NAME, ID)\nWHERE ID > 10"
				+ "\nTO LNK:\"SYSADM\".\"COPY\" (NAME, ID)",
				Swing.find(w.getContentPane(), Panel_sync6.class).jEditorPane1.getText());
			w.next_Button.doClick();
		});
		assertEquals("Information: Create Sync Replication Successful", Dialogs.last());
		assertFalse(w.isDisplayable());
		listedShownAndDropped("WZ11B_R", "SYSADM.WZ11B_S", "SYNC", "NAME,ID");
	}

	/** The replication is listed, shown on its page with its kind and columns, then dropped from the list. */
	public static void listedShownAndDropped(String name, String table, String type, String columns) throws Exception
	{
		assertTrue(DbaStart.listed(DatabaseTreeNode.REPLICATION, 0, name) >= 0);
		// The tree child is named by the replication followed by its source table in parentheses.
		DbaStart.selectChild(DatabaseTreeNode.REPLICATION, name + " (" + table + ")");
		JTable info = Swing.find((ReplicationInfo)DbFrame.frame.getContentPanel(), JTable.class);
		// Rows 3 and 4 of the info table's second column hold the kind and the columns; the
		// columns are listed without a space after the comma.
		assertEquals(type, info.getValueAt(3, 1));
		assertEquals(columns, info.getValueAt(4, 1));
		DbaStart.dropListed(DatabaseTreeNode.REPLICATION, 0, name);
		assertEquals(-1, DbaStart.listed(DatabaseTreeNode.REPLICATION, 0, name));
	}
}
