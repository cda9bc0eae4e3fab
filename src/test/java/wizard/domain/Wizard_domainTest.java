/*
 * Fills page 2 on the event thread before Dialogs is installed. It then installs Dialogs and
 * queues YES for the dialog that shows the statement. Last, it presses Next and checks both
 * recorded dialogs, the wizard's closing and the catalog row.
 */
package wizard.domain;

import static org.junit.Assert.*;

import dalravia.DbaStart;

import java.awt.Window;

import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Dialogs;
import testutil.Swing;
import wizard.WizardRun;

/**
 * The domain wizard as the Create menu opens it (CreateObjectChoice(9)), on the sample database.
 */
public class Wizard_domainTest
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
	public void createsTheDomain() throws Exception
	{
		final Wizard_domain w = WizardRun.open(9, null, null, Wizard_domain.class);
		dlg = w;
		Swing.edt(() -> {
			w.Next_Button.doClick();
			Panel_domain2 domain2 = Swing.find(w.getContentPane(), Panel_domain2.class);
			WizardRun.type(domain2.domainName_TextField, "WZ10_D");
			domain2.dataType_ComboBox.setSelectedItem("decimal");
			// Set without key events, unlike the name field.
			domain2.precision_TextField.setText("6");
			domain2.scale_TextField.setText("2");
			domain2.default_TextField.setText("5");
			domain2.constraint_EditorPane.setText("VALUE > 0");
		});
		Dialogs.install();
		// The first dialog shown on this Next asks to confirm the statement, so YES answers it and
		// shown().get(0) holds it.
		Dialogs.answer(JOptionPane.YES_OPTION);
		Swing.edt(() -> w.Next_Button.doClick());
		assertEquals("Create Domain SQL: CREATE DOMAIN \"WZ10_D\" decimal(6, 2) DEFAULT 5 CHECK (VALUE > 0)", Dialogs.shown().get(0));
		assertEquals("Information: Create Domain Successful", Dialogs.last());
		assertFalse(w.isDisplayable());

		// The type was chosen as lower-case decimal but is matched here as DECIMAL.
		assertEquals(1, DbaStart.count("select count(*) from SYSTEM.SYSDOMAIN where DOMAIN_NAME = 'WZ10_D' and TYPE_NAME = 'DECIMAL'"));
	}
}
