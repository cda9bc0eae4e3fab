/*
 * Creates the source table and a public link LNK2 once, then drives the wizard on the event
 * thread. The test picks the table and name, picks two columns, and passes page 4 unchanged. On
 * page 5 it first presses Next with no destination to check the refusal. It then adds two
 * destinations through LNK2 and checks the statement preview. Finally it creates the replication
 * and leaves the listing check to the sync test's shared helper.
 */
package wizard.async;

import static org.junit.Assert.*;

import dalravia.DbaStart;

import java.awt.Window;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Dialogs;
import testutil.Swing;
import wizard.WizardRun;
import wizard.sync.Wizard_syncTest;

/**
 * The asynchronous replication wizard as the Create menu opens it (CreateObjectChoice(13)), on the
 * sample database, to a link made as the link dialog makes it.
 */
public class Wizard_asyncTest
{
	private Window dlg;

	@BeforeClass
	public static void start() throws Exception
	{
		DbaStart.start();
		DbaStart.sql("CREATE TABLE WZ11B_A(ID INT PRIMARY KEY, NAME VARCHAR(10), X INT)");
		DbaStart.sql("CREATE PUBLIC DATABASE LINK LNK2 CONNECT TO REMOTEDB IDENTIFIED BY SYSADM");
	}

	@After
	public void close() throws Exception
	{
		Dialogs.uninstall();
		WizardRun.close(dlg);
	}

	@Test
	public void createsAReplicationToTwoRemoteTables() throws Exception
	{
		final Wizard_async w = WizardRun.open(13, null, null, Wizard_async.class);
		dlg = w;
		// Installed only after the wizard shows, since Dialogs would otherwise close the wizard
		// itself.
		Dialogs.install();
		Swing.edt(() -> {
			w.Next_Button.doClick();
			Panel_async2 async2 = Swing.find(w.getContentPane(), Panel_async2.class);
			async2.tableName_ComboBox.setSelectedItem("SYSADM.WZ11B_A");
			WizardRun.type(async2.replicationName_TextField, "WZ11B_AR");
			w.Next_Button.doClick();
			Panel_async3 async3 = Swing.find(w.getContentPane(), Panel_async3.class);
			// Indices 0 and 1 are ID and NAME, the first two columns of WZ11B_A, so X is left out
			// of both the source and target lists.
			async3.column_List.setSelectedIndices(new int[] {0, 1});
			w.Next_Button.doClick();
			w.Next_Button.doClick();
			Panel_async5 async5 = Swing.find(w.getContentPane(), Panel_async5.class);
			w.Next_Button.doClick();
			// The error dialog is recorded as "title: text" and closed, and the wizard stays on
			// page 5.
			assertEquals("Error: Please add a destination", Dialogs.last());
			assertTrue(async5.isShowing());
			for (int i = 0; i < async5.dblink_ComboBox.getItemCount(); i++)
				if (async5.dblink_ComboBox.getItemAt(i).toString().equals("(PUBLIC)LNK2"))
					async5.dblink_ComboBox.setSelectedIndex(i);
			async5.add_Button_actionPerformed(null);
			// Two adds give two destination rows. Row 0 keeps the source table name and both
			// columns.
			async5.add_Button_actionPerformed(null);
			async5.jASyncTableCols.setValueAt("COPY", 1, 2);
			// Row 1 is changed to table COPY (column 2) with only column ID (column 3), which
			// gives the second TO target in the preview.
			async5.jASyncTableCols.setValueAt("ID", 1, 3);
			w.Next_Button.doClick();
			assertEquals("CREATE ASYNC REPLICATION \"WZ11B_AR\"\nFROM \"SYSADM\".\"WZ11B_A\" (ID, NAME)"
				+ "\nTO LNK2:\"SYSADM\".\"WZ11B_A\" (ID, NAME),\nLNK2:\"SYSADM\".\"COPY\" (ID)",
				Swing.find(w.getContentPane(), wizard.sync.Panel_sync6.class).jEditorPane1.getText());
			w.Next_Button.doClick();
		});
		assertEquals("Information: Create Async Replication Successful", Dialogs.last());
		assertFalse(w.isDisplayable());
		// Checks that the replication is listed with kind ASYNC and columns ID,NAME, then drops
		// it.
		Wizard_syncTest.listedShownAndDropped("WZ11B_AR", "SYSADM.WZ11B_A", "ASYNC", "ID,NAME");
	}
}
