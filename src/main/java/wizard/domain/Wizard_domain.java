package wizard.domain;

import wizard.PageWizard;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The create-domain wizard: a welcome page and the page of the domain's name, type, default,
 * constraint and text converter, which is the last. Finish shows the CREATE DOMAIN statement of
 * that page and runs it when the user agrees.
 */
public class Wizard_domain extends PageWizard
{
	/**
	 * The Next button, under the name the pages use.
	 */
	DbaButton nextButton = Next_Button;
	private static final String[] titles = {"Create_Domain_Wizard_Welcome", "Create_Domain_Wizard_Name_the_Domain"};

	public Wizard_domain(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		try
		{
			jbInit(titles, "Wizard_domain");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public Wizard_domain(Frame frame)
	{
		super(frame);
		try
		{
			jbInit(titles, "Wizard_domain");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	protected JPanel createPanel(int index)
	{
		if (index == 0)
			return new Panel_domain1(this);
		return new Panel_domain2(this);
	}

	/**
	 * Same as pressing Next.
	 */
	public void nextButton_actionPerformed(ActionEvent e)
	{
		Next_Button_actionPerformed(e);
	}

	/**
	 * The domain must have a name.
	 */
	protected boolean check()
	{
		if (current == 1 && ((Panel_domain2)page(1)).domainName_TextField.getText().trim().length() == 0)
		{
			GuiUt.showErrorDlg(this, res.getString("Please_enter_the_domain_name"), null);
			return false;
		}
		return true;
	}

	protected void finish()
	{
		String sql = combineSqlString();
		// The statement runs only on YES; any other answer runs nothing.
		if (GuiUt.showOptionDlg(this, res.getString("Create_Domain_SQL"), sql) == JOptionPane.YES_OPTION)
			execute(sql, "Create_Domain_Successful");
	}

	/**
	 * CREATE DOMAIN name type, with the precision and scale where the type takes them, and the
	 * default, constraint and text converter when given.
	 */
	String combineSqlString()
	{
		Panel_domain2 domain2 = (Panel_domain2)page(1);
		StringBuffer sql = new StringBuffer("CREATE DOMAIN ")
			.append(GuiUt.getIDString(domain2.domainName_TextField.getText().trim())).append(" ")
			.append(domain2.dataType_ComboBox.getSelectedItem().toString().trim());
		// Precision is added only when its field is enabled and not empty. Scale goes inside the
		// precision's parentheses, so scale without precision is left out: NUMERIC, 10, 2 gives
		// "NUMERIC(10, 2)".
		if (domain2.precision_TextField.isEnabled() && domain2.precision_TextField.getText().trim().length() > 0)
		{
			sql.append("(").append(domain2.precision_TextField.getText().trim());
			if (domain2.scale_TextField.isEnabled() && domain2.scale_TextField.getText().trim().length() > 0)
				sql.append(", ").append(domain2.scale_TextField.getText().trim());
			sql.append(")");
		}
		// The default is inserted as typed, trimmed.
		if (domain2.default_TextField.isEnabled() && domain2.default_TextField.getText().trim().length() > 0)
			sql.append(" DEFAULT ").append(domain2.default_TextField.getText().trim());
		// Unlike the other fields, the constraint is added whenever it has text, whatever its
		// enabled state.
		if (domain2.constraint_EditorPane.getText().trim().length() > 0)
			sql.append(" CHECK (").append(domain2.constraint_EditorPane.getText().trim()).append(")");
		// The converter's length is tested untrimmed.
		if (domain2.textConvertComboBox.isEnabled() && domain2.textConvertComboBox.getSelectedItem().toString().length() > 0)
			sql.append(" TEXT CONVERTER ").append(GuiUt.getIDString(domain2.textConvertComboBox.getSelectedItem().toString()));
		return sql.toString();
	}
}
