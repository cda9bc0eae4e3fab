package wizard.user;

import wizard.PageWizard;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.ListModel;

/**
 * The create-user wizard: name and password, DBA and RESOURCE authority, the groups to join, and
 * the statements of all of them in Panel_user5's editor, run on Finish.
 */
public class Wizard_user extends PageWizard
{
	/**
	 * The Next button, under the name the pages use.
	 */
	DbaButton next_Button = Next_Button;
	/**
	 * One title per page, in the same order as the indexes createPanel builds; the fifth title
	 * goes with Panel_user5.
	 */
	private static final String[] titles = {"Create_User_Wizard_Welcome", "Create_User_Wizard_Name_the_User",
		"Create_User_Wizard_Security_Privileges", "Create_User_Wizard_Add_to_Groups", "Create_User_Wizard_Final_Review"};

	public Wizard_user(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		try
		{
			jbInit(titles, "Wizard_user");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public Wizard_user(Frame frame)
	{
		super(frame);
		try
		{
			jbInit(titles, "Wizard_user");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Index 4 and any higher index get Panel_user5.
	 */
	protected JPanel createPanel(int index)
	{
		switch (index)
		{
		case 0:
			return new Panel_user1(this);
		case 1:
			return new Panel_user2(this);
		case 2:
			return new Panel_user3(this);
		case 3:
			return new Panel_user4(this);
		default:
			return new Panel_user5(this);
		}
	}

	public void next_Button_actionPerformed(ActionEvent e)
	{
		Next_Button_actionPerformed(e);
	}

	/**
	 * The user must have a name.
	 */
	protected boolean check()
	{
		// Only the name page is checked. A name of nothing but blanks counts as empty because of
		// the trim.
		if (current == 1 && ((Panel_user2)page(1)).userName_TextField.getText().trim().length() == 0)
		{
			GuiUt.showErrorDlg(this, res.getString("Please_enter_the_user_name"), null);
			return false;
		}
		return true;
	}

	protected void prepare(int index)
	{
		// The editor is filled from the earlier pages every time this runs for page 4, so text
		// typed there earlier is replaced.
		if (index == 4)
			((Panel_user5)page(4)).jEditorPane1.setText(combineSqlString());
	}

	protected void finish()
	{
		// The editor's text runs as it stands, so edits made on the last page are what is
		// executed.
		execute(((Panel_user5)page(4)).jEditorPane1.getText(), "Create_User_Successful");
	}

	/**
	 * CREATE USER with the password, a GRANT for each authority chosen, and an ADD .. TO GROUP for
	 * each group chosen (its list entry less the "( Group ) " prefix), one statement a line.
	 */
	String combineSqlString()
	{
		Panel_user2 user2 = (Panel_user2)page(1);
		Panel_user3 user3 = (Panel_user3)page(2);
		String user = GuiUt.getIDString(user2.userName_TextField.getText().trim());
		// An empty password leaves out the IDENTIFIED BY clause.
		String password = new String(user2.jPasswordField1.getPassword());
		// Statements are joined by ";\n", and the last one has no terminator.
		StringBuffer sql = new StringBuffer("CREATE USER ").append(user);
		if (password.length() > 0)
			sql.append(" IDENTIFIED BY ").append(GuiUt.getIDString(password));
		if (user3.dba_CheckBox.isSelected())
			sql.append(";\nGRANT DBA TO ").append(user);
		if (user3.resource_CheckBox.isSelected())
			sql.append(";\nGRANT RESOURCE TO ").append(user);
		// Every entry of jList2 is added. Each entry must begin with "( Group ) ", or substring
		// throws; "( Group ) STAFF" gives STAFF.
		ListModel groups = ((Panel_user4)page(3)).jList2.getModel();
		for (int i = 0; i < groups.getSize(); i++)
			sql.append(";\nADD  ").append(user).append(" TO GROUP ")
				.append(GuiUt.getIDString(groups.getElementAt(i).toString().substring("( Group ) ".length())));
		return sql.toString();
	}
}
