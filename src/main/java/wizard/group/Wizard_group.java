package wizard.group;

import wizard.PageWizard;

import zenvedex.GuiUt;

import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.ListModel;

/**
 * The create-group wizard: the group's name, its members (groups and users), and the statements
 * of both in Panel_group4's editor, run on Finish.
 */
public class Wizard_group extends PageWizard
{
	private static final String[] titles = {"Create_Group_Wizard_Welcome", "Create_Group_Wizard_Name_the_Group",
		"Create_Group_Wizard_Add_Members", "Create_Group_Wizard_Final_Review"};

	public Wizard_group(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		try
		{
			jbInit(titles, "Wizard_group");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public Wizard_group(Frame frame)
	{
		super(frame);
		try
		{
			jbInit(titles, "Wizard_group");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	protected JPanel createPanel(int index)
	{
		switch (index)
		{
		case 0:
			return new Panel_group1(this);
		case 1:
			return new Panel_group2(this);
		case 2:
			return new Panel_group3(this);
		default:
			return new Panel_group4(this);
		}
	}

	/**
	 * The group must have a name.
	 */
	protected boolean check()
	{
		if (current == 1 && ((Panel_group2)page(1)).groupName_TextField.getText().trim().length() == 0)
		{
			GuiUt.showErrorDlg(this, res.getString("Please_enter_the_group_name"), null);
			return false;
		}
		return true;
	}

	protected void prepare(int index)
	{
		if (index == 3)
			((Panel_group4)page(3)).jEditorPane1.setText(combineSqlString());
	}

	protected void finish()
	{
		// The editor's text is what runs, including edits made on the last page.
		execute(((Panel_group4)page(3)).jEditorPane1.getText(), "Create_Group_Successful");
	}

	/**
	 * CREATE GROUP, then one ADD .. TO GROUP of all members chosen (in the form of the group list's
	 * own statement).
	 */
	String combineSqlString()
	{
		String group = GuiUt.getIDString(((Panel_group2)page(1)).groupName_TextField.getText().trim());
		StringBuffer sql = new StringBuffer("CREATE GROUP ").append(group);
		ListModel members = ((Panel_group3)page(2)).jList2.getModel();
		for (int i = 0; i < members.getSize(); i++)
		{
			// The first member starts the ADD statement and the others follow after commas: group
			// g with u1 and u2 gives "CREATE GROUP g;\nADD  u1, u2 TO GROUP g", with names as
			// getIDString gives them.
			sql.append(i == 0 ? ";\nADD  " : ", ");
			// Names are right-trimmed before getIDString.
			sql.append(GuiUt.getIDString(GuiUt.rightTrim(((GroupMember)members.getElementAt(i)).name)));
		}
		// With no members, only CREATE GROUP is produced.
		if (members.getSize() > 0)
			sql.append(" TO GROUP ").append(group);
		return sql.toString();
	}
}
