/*
 * Creates two users once, then drives the wizard on the event thread. It names the group, selects
 * both users in the private available list, adds them and checks the preview. Dialogs is installed
 * only for the final Next. The test then reads the member count and the member names back through
 * the tool's own connection.
 */
package wizard.group;

import static org.junit.Assert.*;

import dalravia.DbFrame;
import dalravia.DbaStart;

import java.awt.Window;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Dialogs;
import testutil.Swing;
import wizard.WizardRun;

/**
 * The group wizard as the Create menu opens it (CreateObjectChoice(8)), on the sample database.
 */
public class Wizard_groupTest
{
	private Window dlg;

	@BeforeClass
	public static void start() throws Exception
	{
		DbaStart.start();
		DbaStart.sql("CREATE USER WZ10_A IDENTIFIED BY a");
		DbaStart.sql("CREATE USER WZ10_B IDENTIFIED BY b");
	}

	@After
	public void close() throws Exception
	{
		Dialogs.uninstall();
		WizardRun.close(dlg);
	}

	@Test
	public void createsAGroupWithTwoMembers() throws Exception
	{
		final Wizard_group w = WizardRun.open(8, null, null, Wizard_group.class);
		dlg = w;
		Swing.edt(() -> {
			w.Next_Button.doClick();
			WizardRun.type(Swing.find(w.getContentPane(), Panel_group2.class).groupName_TextField, "WZ10_G");
			w.Next_Button.doClick();
			Panel_group3 group3 = Swing.find(w.getContentPane(), Panel_group3.class);
			// The available list is private and is reached by reflection.
			JList available = (JList)WizardRun.field(group3, "jList1");
			ListModel model = available.getModel();
			// Only WZ10_A and WZ10_B match the pattern, so other users in the sample database stay
			// unselected.
			for (int i = 0; i < model.getSize(); i++)
				if (((GroupMember)model.getElementAt(i)).name.matches("WZ10_[AB]"))
					available.addSelectionInterval(i, i);
			((javax.swing.AbstractButton)WizardRun.field(group3, "Add_Button")).doClick();
			// The member list shows the two added users.
			assertEquals(2, group3.jList2.getModel().getSize());
			w.Next_Button.doClick();
			// The preview holds two statements, the group creation and the member addition,
			// separated by ";\n".
			assertEquals("CREATE GROUP \"WZ10_G\";\nADD  \"WZ10_A\", \"WZ10_B\" TO GROUP \"WZ10_G\"",
				Swing.find(w.getContentPane(), Panel_group4.class).jEditorPane1.getText());
		});
		Dialogs.install();
		Swing.edt(() -> w.Next_Button.doClick());
		assertEquals("Information: Create Group Successful", Dialogs.last());
		assertFalse(w.isDisplayable());

		// NUM_MEMBERS for the group is expected to be 2.
		assertEquals(2, DbaStart.count("select NUM_MEMBERS from SYSTEM.SYSAUTHGROUP where GROUP_NAME = 'WZ10_G'"));
		Statement stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
		// Ordered by name so the joined text is stable. Each name is followed by a space, trailing
		// one included.
		ResultSet rs = stmt.executeQuery("select MEMBER_NAME from SYSTEM.SYSAUTHMEMBER where GROUP_NAME = 'WZ10_G' order by MEMBER_NAME");
		StringBuffer members = new StringBuffer();
		while (rs.next())
			members.append(rs.getString(1)).append(" ");
		stmt.close();
		assertEquals("WZ10_A WZ10_B ", members.toString());
	}
}
