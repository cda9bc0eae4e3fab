/*
 * Runs the user wizard through its name, privilege, group and SQL pages. It checks the generated
 * statements, the catalog rows they produce, and a login as the new user. Group WZ10_UG is created
 * once so that the group page has something to offer. The second test shows that a blank name
 * keeps the wizard on its page with an error message.
 */
package wizard.user;

import static org.junit.Assert.*;

import dalravia.DatabaseConnection;
import dalravia.DbaStart;

import java.awt.Window;

import javax.swing.JList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Dialogs;
import testutil.SampleDb;
import testutil.Swing;
import wizard.WizardRun;
import zenvedex.comp.DbaButton;

/**
 * The user wizard as the Create menu opens it (CreateObjectChoice(7)), on the sample database.
 */
public class Wizard_userTest
{
	private Window dlg;

	@BeforeClass
	public static void start() throws Exception
	{
		DbaStart.start();
		DbaStart.sql("CREATE GROUP WZ10_UG");
	}

	@After
	public void close() throws Exception
	{
		Dialogs.uninstall();
		WizardRun.close(dlg);
	}

	@Test
	public void createsAUserWhoJoinsAGroupAndLogsIn() throws Exception
	{
		final Wizard_user w = WizardRun.open(7, null, null, Wizard_user.class);
		dlg = w;
		Swing.edt(() -> {
			w.Next_Button.doClick();
			Panel_user2 user2 = Swing.find(w.getContentPane(), Panel_user2.class);
			WizardRun.type(user2.userName_TextField, "WZ10_U");
			user2.jPasswordField1.setText("pw10");
			w.Next_Button.doClick();
			Swing.find(w.getContentPane(), Panel_user3.class).resource_CheckBox.setSelected(true);
			w.Next_Button.doClick();
			// The group page's list and Add button are reached by field name through
			// WizardRun.field; each list entry carries a '( Group ) ' prefix before the group
			// name.
			Panel_user4 user4 = Swing.find(w.getContentPane(), Panel_user4.class);
			((JList)WizardRun.field(user4, "jList1")).setSelectedValue("( Group ) WZ10_UG", false);
			((DbaButton)WizardRun.field(user4, "Add_Button")).doClick();
			w.Next_Button.doClick();
			// The three statements are joined by ';' and a newline, and the ADD line keeps the
			// double space the wizard emits.
			assertEquals("CREATE USER \"WZ10_U\" IDENTIFIED BY \"pw10\";\nGRANT RESOURCE TO \"WZ10_U\";\nADD  \"WZ10_U\" TO GROUP \"WZ10_UG\"",
				Swing.find(w.getContentPane(), Panel_user5.class).jEditorPane1.getText());
		});
		// Installed after the pages, so Dialogs.last() is the message from the final Next.
		Dialogs.install();
		Swing.edt(() -> w.Next_Button.doClick());
		assertEquals("Information: Create User Successful", Dialogs.last());
		assertFalse(w.isDisplayable());

		// One membership row, plus one user row with RESOURCE set and DBA not set, show that both
		// GRANT and ADD ran.
		assertEquals(1, DbaStart.count("select count(*) from SYSTEM.SYSAUTHMEMBER where GROUP_NAME = 'WZ10_UG' and MEMBER_NAME = 'WZ10_U'"));
		assertEquals(1, DbaStart.count("select count(*) from SYSAUTHUSER where USER_NAME = 'WZ10_U' and DBA = 0 and RESOURCE = 1"));
		// Logging in with the chosen password confirms the IDENTIFIED BY part; the connection is
		// closed so it does not outlive the test.
		DatabaseConnection login = new DatabaseConnection(SampleDb.NAME, "WZ10_U", "pw10", null);
		assertTrue(login.result);
		login.getDbConnection().close();
	}

	@Test
	public void anEmptyUserNameStopsTheWizardAtItsPage() throws Exception
	{
		final Wizard_user w = WizardRun.open(7, null, null, Wizard_user.class);
		dlg = w;
		Dialogs.install();
		Swing.edt(() -> {
			w.Next_Button.doClick();
			Panel_user2 user2 = Swing.find(w.getContentPane(), Panel_user2.class);
			assertFalse(w.Next_Button.isEnabled());
			// Next was disabled for the empty field; with spaces typed, the click gives the error
			// and the page stays showing.
			WizardRun.type(user2.userName_TextField, "  ");
			w.Next_Button.doClick();
			assertEquals("Error: Please enter the user name", Dialogs.last());
			assertTrue(user2.isShowing());
		});
	}
}
