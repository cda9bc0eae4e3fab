package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.tableModel.DbaTableModel;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * The create-table wizard. Its pages are passive panels kept in panels, in step order; the dialog
 * shows one at a time, checks a page before leaving it, and on the last page builds the CREATE
 * TABLE statement from all of them into Panel_tb8's editor and runs the editor text on Finish.
 */
public class Wizard_tb extends JDialog
{
	DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
	JPanel jPanel1 = new JPanel();
	private DbaButton Cancel_Button = new DbaButton();
	DbaButton Next_Button = new DbaButton();
	private DbaButton Previous_Button = new DbaButton();
	private HelpButton help_Button = new HelpButton();
	Color sysColor;
	/**
	 * The pages of the wizard being shown, in step order (Panel_tb3 at index 2); static because the
	 * foreign-key wizard reads the column grid through the class. Each new wizard fills it anew.
	 */
	static Vector panels = new Vector();
	/**
	 * Index in panels of the page shown.
	 */
	int current = -1;
	/**
	 * Title of each step, after the wizard's name.
	 */
	private String[] titles = {"Welcome", "Name_the_Table", "Add_Columns", "Column_Constraints", "Table_Constraint",
		"Unique_Keys", "Foreign_Keys", "Advanced_Information", "Final_Review"};

	public Wizard_tb(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		try
		{
			jbInit();
			pack();
			setResizable(false);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public Wizard_tb(Frame frame)
	{
		super(frame);
		try
		{
			jbInit();
			pack();
			setResizable(false);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception
	{
		getContentPane().setLayout(new BorderLayout());
		sysColor = UIManager.getColor(new UIManager());

		jPanel1.setLayout(new XYLayout(640, 480));
		jPanel1.setPreferredSize(new Dimension(640, 480));
		Next_Button.addActionListener(new ReflectionAction(this, "Next_Button_actionPerformed"));
		Previous_Button.addActionListener(new ReflectionAction(this, "Previous_Button_actionPerformed"));
		Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
		Cancel_Button.setMnemonic('C');
		Cancel_Button.setText(res.getString("Cancel"));
		Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		Previous_Button.setMnemonic('P');
		Previous_Button.setText(res.getString("_Previous"));
		Previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
		Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
		help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));
		DbFrame.frame.enableDialogHelp(getRootPane(), help_Button, "Wizard_tb", null);

		// The pages are built in step order: later pages read the earlier ones while they are built.
		panels = new Vector();
		panels.addElement(new Panel_tb1(this));
		panels.addElement(new Panel_tb2(this));
		Panel_tb3 tb3 = new Panel_tb3(this);
		panels.addElement(tb3);
		panels.addElement(new Panel_tb4(this, tb3.jSchemaCols));
		panels.addElement(new Panel_tb5(this));
		panels.addElement(new Panel_tb55(this));
		panels.addElement(new Panel_tb6(this));
		panels.addElement(new Panel_tb7(this));
		panels.addElement(new Panel_tb8(this));
		showPanel(0);

		getContentPane().add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(Cancel_Button, new XYConstraints(462, 450, -1, -1));
		jPanel1.add(Previous_Button, new XYConstraints(246, 450, -1, -1));
		jPanel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));
		jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));
	}

	/**
	 * Shows page index in place of the current one; on the last page Next becomes Finish.
	 */
	void showPanel(int index)
	{
		if (current >= 0)
			jPanel1.remove((JPanel)panels.elementAt(current));
		current = index;
		jPanel1.add((JPanel)panels.elementAt(current), new XYConstraints(0, 0, 640, 440));
		setTitle(res.getString("Create_Table_Wizard") + " - " + res.getString(titles[current]));
		Previous_Button.setEnabled(current > 0);
		if (current == panels.size() - 1)
		{
			Next_Button.setText(res.getString("Finish"));
			Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
			Next_Button.setMnemonic('F');
		}
		else
		{
			Next_Button.setText(res.getString("Next_"));
			Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
			Next_Button.setMnemonic('N');
		}
		jPanel1.revalidate();
		jPanel1.repaint();
	}

	/**
	 * Next, Enter in a page's field and Finish. The page shown must pass its check before the
	 * next one is shown.
	 */
	public void Next_Button_actionPerformed(ActionEvent e)
	{
		if (current == panels.size() - 1)
		{
			finish();
			return;
		}
		if (!check())
			return;
		if (current + 1 == 3)
			((Panel_tb4)panels.elementAt(3)).jConstraintTableCols.fireTableDataChanged();
		if (current + 1 == panels.size() - 1)
			((Panel_tb8)panels.elementAt(8)).editorPanel.setText(combineSqlString());
		showPanel(current + 1);
	}

	public void Previous_Button_actionPerformed(ActionEvent e)
	{
		Next_Button.setEnabled(true);
		stopEditing();
		showPanel(current - 1);
	}

	public void Cancel_Button_actionPerformed(ActionEvent e)
	{
		setVisible(false);
		dispose();
	}

	/**
	 * Whether the page shown may be left forward: the table must have a name, and at least one
	 * column.
	 */
	boolean check()
	{
		stopEditing();
		if (current == 1 && ((Panel_tb2)panels.elementAt(1)).tableName_TextField.getText().trim().length() == 0)
		{
			GuiUt.showErrorDlg(this, res.getString("Please_enter_the_table_name"), null);
			return false;
		}
		if (current == 2 && ((Panel_tb3)panels.elementAt(2)).jSchemaCols.getRowCount() <= 1)
		{
			GuiUt.showErrorDlg(this, res.getString("Please_add_at_least_one_column"), null);
			return false;
		}
		return true;
	}

	/**
	 * Ends an edit still open in the grid of the page shown, so its value is in the model.
	 */
	private void stopEditing()
	{
		JTable table = null;
		if (current == 2)
			table = ((Panel_tb3)panels.elementAt(2)).jTable1;
		else if (current == 3)
			table = ((Panel_tb4)panels.elementAt(3)).jTable1;
		if (table != null && table.getCellEditor() != null)
			table.getCellEditor().stopCellEditing();
	}

	/**
	 * Runs the statement as the final page's editor holds it; the wizard stays open if it fails.
	 */
	void finish()
	{
		if (DatabaseConnection.executeSQL(this, ((Panel_tb8)panels.elementAt(8)).editorPanel.getText().trim(), false))
		{
			GuiUt.showInformationDlg(this, res.getString("Create_Table_Successful"));
			setVisible(false);
			dispose();
		}
	}

	/**
	 * The CREATE TABLE statement of what the pages hold.
	 */
	public String combineSqlString()
	{
		Panel_tb2 tb2 = (Panel_tb2)panels.elementAt(1);
		Panel_tb3 tb3 = (Panel_tb3)panels.elementAt(2);
		SchemaCols cols = tb3.jSchemaCols;
		ConstraintTableCols constraints = ((Panel_tb4)panels.elementAt(3)).jConstraintTableCols;
		Panel_tb7 tb7 = (Panel_tb7)panels.elementAt(7);
		Vector parts = new Vector();

		// the columns; the grid's last row is its empty entry row
		for (int i = 0; i < cols.getRowCount() - 1; i++)
		{
			StringBuffer col = new StringBuffer().append(GuiUt.getIDString(cols.getColName(i))).append(" ").append(cols.getColType(i));
			if (cols.getTypeSize(i).length() > 0)
			{
				col.append("(").append(cols.getTypeSize(i));
				if (cols.getScale(i).length() > 0)
					col.append(", ").append(cols.getScale(i));
				col.append(")");
			}
			if (cols.getDefaultValue(i).trim().length() > 0)
				col.append(" DEFAULT ").append(cols.getDefaultValue(i).trim());
			if (cols.getNullable(i).equals("false"))
				col.append(" NOT NULL");
			if (constraints.getConstraint(i).length() > 0)
				col.append(" CHECK (").append(constraints.getConstraint(i)).append(")");
			parts.addElement(col.toString());
		}
		if (tb3.selectedPK.size() > 0)
			parts.addElement("PRIMARY KEY (" + tb3.selectedPK.toString() + ")");
		String tableConstraint = ((Panel_tb5)panels.elementAt(4)).TableConstraint_EditorPanel.getText().trim();
		if (tableConstraint.length() > 0)
			parts.addElement("CHECK (" + tableConstraint + ")");
		DbaTableModel uniqueKeys = ((Panel_tb55)panels.elementAt(5)).model;
		for (int i = 0; i < uniqueKeys.getRowCount(); i++)
			parts.addElement("CONSTRAINT " + GuiUt.getIDString((String)uniqueKeys.getValueAt(i, 0)) + " UNIQUE (" + uniqueKeys.getValueAt(i, 1) + ")");
		// slot 3 of a foreign key row is its clause
		CreateTableFKCols foreignKeys = ((Panel_tb6)panels.elementAt(6)).jTableCols;
		for (int i = 0; i < foreignKeys.getRowCount(); i++)
			parts.addElement(foreignKeys.getValueAt(i, 3));

		StringBuffer sql = new StringBuffer("CREATE ");
		if (tb7.temporary_RadioButton.isSelected())
			sql.append("TEMPORARY ");
		sql.append("TABLE ").append(GuiUt.getIDString((String)tb2.owner_ComboBox.getSelectedItem())).append(".")
			.append(GuiUt.getIDString(tb2.tableName_TextField.getText().trim())).append(" (\n");
		for (int i = 0; i < parts.size(); i++)
		{
			sql.append("  ").append(parts.elementAt(i));
			sql.append(i < parts.size() - 1 ? ",\n" : "\n");
		}
		sql.append(")");
		if (tb7.tableLockModel_RadioButton.isSelected())
			sql.append(" LOCK MODE TABLE");
		else if (tb7.rowLockModel_RadioButton.isSelected())
			sql.append(" LOCK MODE ROW");
		else
			sql.append(" LOCK MODE PAGE");
		if (tb7.FillFactor_TextField.getText().trim().length() > 0)
			sql.append(" FILLFACTOR ").append(tb7.FillFactor_TextField.getText().trim());
		if (tb7.NoCache_CheckBox.isSelected())
			sql.append(" NOCACHE");
		return sql.toString();
	}
}
