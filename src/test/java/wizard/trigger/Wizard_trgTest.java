/*
 * Drives the trigger wizard page by page, checks the CREATE TRIGGER text it builds, and then
 * checks what it sends. WZ11_T has two columns, so the column page has something to choose from.
 * Each test stores its wizard in dlg so that teardown can close it. The first test builds an AFTER
 * UPDATE OF row trigger with a REFERENCING clause, a WHEN condition and a body. The second shows
 * that a DELETE trigger skips the column page and that a blank name is refused.
 */
package wizard.trigger;

import static org.junit.Assert.*;

import dalravia.DbFrame;
import dalravia.DbaStart;
import dalravia.TableNameObject;

import dbmaker.sql.JdbcOdbcStatement;

import java.awt.Window;
import java.util.Arrays;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Dialogs;
import testutil.Swing;
import wizard.WizardRun;

/**
 * The trigger wizard as a table's trigger list opens it (CreateObjectChoice(5, owner, table)), on
 * the sample database. The stand-in accepts the statement (H2 can't run a vendor trigger body).
 */
public class Wizard_trgTest
{
	/**
	 * Held in a field so the after-test close reaches whichever wizard the test opened.
	 */
	private Window dlg;

	@BeforeClass
	public static void start() throws Exception
	{
		DbaStart.start();
		DbaStart.sql("CREATE TABLE WZ11_T(C1 INT, C2 VARCHAR(10))");
	}

	@After
	public void close() throws Exception
	{
		Dialogs.uninstall();
		WizardRun.close(dlg);
	}

	@Test
	public void createsARowTriggerOnUpdateOfAColumn() throws Exception
	{
		// Cleared first so the final check sees only the statement this wizard sends.
		JdbcOdbcStatement.accepted.clear();
		// Opened with owner and table, so the table page starts with WZ11_T already selected, as
		// the next assertion shows.
		final Wizard_trg w = WizardRun.open(5, "SYSADM", "WZ11_T", Wizard_trg.class);
		dlg = w;
		Swing.edt(() -> {
			w.Next_Button.doClick();
			Panel_trg2 trg2 = Swing.find(w.getContentPane(), Panel_trg2.class);
			assertEquals(new TableNameObject("SYSADM", "WZ11_T"), trg2.tableName_ComboBox.getSelectedItem());
			WizardRun.type(trg2.triggerName_TextField, "WZ11_TRG");
			w.Next_Button.doClick();
			Panel_trg3 trg3 = Swing.find(w.getContentPane(), Panel_trg3.class);
			trg3.After_RadioButton.setSelected(true);
			trg3.updateOnColumns_RadioButton.setSelected(true);
			trg3.forEachRow_RadioButton.doClick();
			// The advanced dialog is built directly here rather than through a button. Its OK
			// copies the alias fields into the statement, and the expected text shows they are
			// trimmed: ' n ' becomes n.
			Ctrgw_Adv_Dlg adv = new Ctrgw_Adv_Dlg(DbFrame.frame, "", true, w, trg3);
			adv.old_TextField.setText("o");
			adv.new_TextField.setText(" n ");
			adv.ok_Button_actionPerformed(null);
			w.Next_Button.doClick();
			Panel_trg4 trg4 = Swing.find(w.getContentPane(), Panel_trg4.class);
			// Row 0 lists C1 in column 0, and with no column ticked yet Next stays disabled.
			assertEquals("C1", trg4.jTriggerTableCols.getValueAt(0, 0));
			assertFalse(w.Next_Button.isEnabled());
			// Ticking row 1 (C2) in column 1 enables Next, and C2 is what appears after UPDATE OF.
			trg4.jTriggerTableCols.setValueAt(Boolean.TRUE, 1, 1);
			assertTrue(w.Next_Button.isEnabled());
			w.Next_Button.doClick();
			Swing.find(w.getContentPane(), Panel_trg5.class).jEditorPane1.setText("new.C2 <> old.C2");
			w.Next_Button.doClick();
			Swing.find(w.getContentPane(), Panel_trg6.class).jEditorPane1.setText("update WZ11_T set C1 = C1 + 1");
			w.Next_Button.doClick();
			assertEquals("CREATE TRIGGER \"WZ11_TRG\"\nAFTER UPDATE OF C2 ON \"SYSADM\".\"WZ11_T\"\nREFERENCING OLD AS o NEW AS n"
				+ "\nFOR EACH ROW\nWHEN (new.C2 <> old.C2)\nupdate WZ11_T set C1 = C1 + 1",
				Swing.find(w.getContentPane(), Panel_trg7.class).jEditorPane1.getText());
		});
		// Installed only now, so the recorder holds just the outcome of the last Next, which runs
		// the statement.
		Dialogs.install();
		Swing.edt(() -> w.Next_Button.doClick());
		assertEquals("Information: Create Trigger Successful", Dialogs.last());
		assertFalse(w.isDisplayable());
		// Exactly one statement was sent, and it matches the text shown on the last page.
		assertEquals(Arrays.asList("CREATE TRIGGER \"WZ11_TRG\"\nAFTER UPDATE OF C2 ON \"SYSADM\".\"WZ11_T\"\nREFERENCING OLD AS o NEW AS n"
			+ "\nFOR EACH ROW\nWHEN (new.C2 <> old.C2)\nupdate WZ11_T set C1 = C1 + 1"), JdbcOdbcStatement.accepted);
	}

	@Test
	public void aStatementTriggerSkipsTheColumnsAndAnEmptyNameStopsTheWizard() throws Exception
	{
		final Wizard_trg w = WizardRun.open(5, null, null, Wizard_trg.class);
		dlg = w;
		Dialogs.install();
		Swing.edt(() -> {
			w.Next_Button.doClick();
			Panel_trg2 trg2 = Swing.find(w.getContentPane(), Panel_trg2.class);
			// Next stays disabled while the name field is empty.
			assertFalse(w.Next_Button.isEnabled());
			// Whitespace alone is enough to enable Next, yet the click shows the error and the
			// name page stays showing.
			WizardRun.type(trg2.triggerName_TextField, " ");
			w.Next_Button.doClick();
			assertEquals("Error: Please enter the trigger name", Dialogs.last());
			assertTrue(trg2.isShowing());
			WizardRun.type(trg2.triggerName_TextField, "WZ11_TRG2");
			w.Next_Button.doClick();
			Swing.find(w.getContentPane(), Panel_trg3.class).Delete_RadioButton.setSelected(true);
			w.Next_Button.doClick();
			assertNotNull(Swing.find(w.getContentPane(), Panel_trg5.class));
			w.Next_Button.doClick();
			// Two more clicks pass the condition and body pages, both left empty.
			w.Next_Button.doClick();
			// With only Delete chosen, the statement starts with BEFORE DELETE.
			assertTrue(Swing.find(w.getContentPane(), Panel_trg7.class).jEditorPane1.getText()
				.startsWith("CREATE TRIGGER \"WZ11_TRG2\"\nBEFORE DELETE ON "));
		});
	}
}
