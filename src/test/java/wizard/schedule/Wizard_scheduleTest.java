/*
 * Creates a replication schedule through five pages and then follows it into the database tree.
 * The wizard is opened inside the test, and the after method closes whatever window was stored.
 * The first Next on page two is made to fail on purpose, so the remote database check is
 * exercised. After the final Next, the test checks the success message, finds the schedule in the
 * tree, reads its info page and drops it, so a later run starts without it.
 */
package wizard.schedule;

import static org.junit.Assert.*;

import dalravia.DbFrame;
import dalravia.DbaStart;
import dalravia.Schedule.ScheduleInfo;
import dalravia.TreeNode.DatabaseTreeNode;

import java.awt.Window;

import javax.swing.JTable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Dialogs;
import testutil.Swing;
import wizard.WizardRun;

/**
 * The schedule wizard as the Create menu opens it (CreateObjectChoice(11)), on the sample
 * database.
 */
public class Wizard_scheduleTest
{
	/**
	 * Set inside the test once the wizard is open, for the after method to close.
	 */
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
	public void createsAScheduleToAnOracleDatabase() throws Exception
	{
		final Wizard_schedule w = WizardRun.open(11, null, null, Wizard_schedule.class);
		dlg = w;
		Dialogs.install();
		Swing.edt(() -> {
			w.Next_Button.doClick();
			Panel_schedule2 schedule2 = Swing.find(w.getContentPane(), Panel_schedule2.class);
			schedule2.expressCheckBox.setSelected(true);
			w.Next_Button.doClick();
			// The express box with no remote name is refused, and the second page stays shown.
			assertEquals("Error: Please enter the remote database name", Dialogs.last());
			assertTrue(schedule2.isShowing());
			schedule2.remoteDb_CharField.setText("REMOTEDB");
			// Index 3 is the type that the expected statement names in its TYPE clause.
			schedule2.type_ComboBox.setSelectedIndex(3);
			w.Next_Button.doClick();
			Panel_schedule3 schedule3 = Swing.find(w.getContentPane(), Panel_schedule3.class);
			schedule3.startTime_CharField.setText("2027/01/02 03:04:05");
			// 3600 becomes EVERY 3600 SECONDS in the statement.
			schedule3.periodTextField.Value_Field.setText("3600");
			w.Next_Button.doClick();
			Panel_schedule4 schedule4 = Swing.find(w.getContentPane(), Panel_schedule4.class);
			// not the own type: schema checks off, express cleared
			assertTrue(schedule4.checkSchemaCheckBox.isSelected());
			assertFalse(schedule2.expressCheckBox.isSelected());
			// Retry count 3 with stop on error. The WAIT 5 SECONDS in the expected statement is
			// never set by the test.
			schedule4.retryTimesTextField.Value_Field.setText("3");
			schedule4.stopErrorCheckBox.setSelected(true);
			w.Next_Button.doClick();
			assertEquals("CREATE SCHEDULE FOR REPLICATION TO \"REMOTEDB\"\nTYPE ORACLE\nBEGIN AT '2027/01/02 03:04:05' EVERY 3600 SECONDS"
				+ "\nRETRY 3 TIMES WAIT 5 SECONDS\nSTOP ON ERROR\nNO CHECK SCHEMA",
				Swing.find(w.getContentPane(), Panel_schedule5.class).jEditorPane1.getText());
			w.Next_Button.doClick();
		});
		assertEquals("Information: Create Schedule Successful", Dialogs.last());
		assertFalse(w.isDisplayable());
		// listed, shown on its page, then dropped from the list
		assertTrue(DbaStart.listed(DatabaseTreeNode.SCHEDULE, 0, "REMOTEDB") >= 0);
		DbaStart.selectChild(DatabaseTreeNode.SCHEDULE, "REMOTEDB");
		JTable info = Swing.find((ScheduleInfo)DbFrame.frame.getContentPanel(), JTable.class);
		// Column 1 of the first row holds the remote database name the schedule was made for.
		assertEquals("REMOTEDB", info.getValueAt(0, 1));
		DbaStart.dropListed(DatabaseTreeNode.SCHEDULE, 0, "REMOTEDB");
		assertEquals(-1, DbaStart.listed(DatabaseTreeNode.SCHEDULE, 0, "REMOTEDB"));
	}
}
