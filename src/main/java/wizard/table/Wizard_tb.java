package wizard.table;

import dalravia.tableModel.DbaTableModel;

import wizard.PageWizard;

import zenvedex.GuiUt;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * The create-table wizard. Its pages are passive panels kept in panels, in step order; the dialog
 * shows one at a time, checks a page before leaving it, and on the last page builds the CREATE
 * TABLE statement from all of them into Panel_tb8's editor and runs the editor text on Finish.
 */
public class Wizard_tb extends PageWizard
{
	/**
	 * The pages of the wizard being shown, in step order (Panel_tb3 at index 2); static because the
	 * foreign-key wizard reads the column grid through the class. Each new wizard fills it anew.
	 */
	static Vector panels = new Vector();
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
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception
	{
		// The pages are built in step order: later pages read the earlier ones while they are built.
		panels = new Vector();
		panels.addElement(new Panel_tb1(this));
		panels.addElement(new Panel_tb2(this));
		Panel_tb3 tb3 = new Panel_tb3(this);
		panels.addElement(tb3);
		// Panel_tb4 gets Panel_tb3's grid model itself, so the constraints are stored in the
		// grid's rows.
		panels.addElement(new Panel_tb4(this, tb3.jSchemaCols));
		panels.addElement(new Panel_tb5(this));
		panels.addElement(new Panel_tb55(this));
		panels.addElement(new Panel_tb6(this));
		panels.addElement(new Panel_tb7(this));
		panels.addElement(new Panel_tb8(this));
		jbInit(titles, "Wizard_tb");
	}

	protected JPanel page(int index)
	{
		return (JPanel)panels.elementAt(index);
	}

	protected JPanel createPanel(int index)
	{
		return page(index);
	}

	protected String title(String key)
	{
		return res.getString("Create_Table_Wizard") + " - " + res.getString(key);
	}

	/**
	 * Before the column constraints and the final review are shown, they take in the pages before.
	 */
	protected void prepare(int next)
	{
		if (next == 3)
			((Panel_tb4)panels.elementAt(3)).jConstraintTableCols.fireTableDataChanged();
		// The last page's statement is rebuilt on each entry, which replaces edits made there
		// before.
		if (next == panels.size() - 1)
			((Panel_tb8)panels.elementAt(8)).editorPanel.setText(combineSqlString());
	}

	/**
	 * Previous first ends an edit still open in the page shown.
	 */
	protected int previousIndex()
	{
		// Editing stops while current still names the page being left.
		stopEditing();
		return current - 1;
	}

	/**
	 * Whether the page shown may be left forward: the table must have a name, and at least one
	 * column.
	 */
	protected boolean check()
	{
		// Editing stops before the checks, so a value still being typed into a cell counts.
		stopEditing();
		if (current == 1 && ((Panel_tb2)panels.elementAt(1)).tableName_TextField.getText().trim().length() == 0)
		{
			GuiUt.showErrorDlg(this, res.getString("Please_enter_the_table_name"), null);
			return false;
		}
		// A single row is only the empty entry row, which means there are no columns yet.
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
	protected void finish()
	{
		execute(((Panel_tb8)panels.elementAt(8)).editorPanel.getText(), "Create_Table_Successful");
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
			// A size of 10 with a scale of 2 gives "(10, 2)". A scale without a size is left out.
			if (cols.getTypeSize(i).length() > 0)
			{
				col.append("(").append(cols.getTypeSize(i));
				if (cols.getScale(i).length() > 0)
					col.append(", ").append(cols.getScale(i));
				col.append(")");
			}
			if (cols.getDefaultValue(i).trim().length() > 0)
				col.append(" DEFAULT ").append(cols.getDefaultValue(i).trim());
			// Nullable is compared as the text "false"; any other value adds nothing.
			if (cols.getNullable(i).equals("false"))
				col.append(" NOT NULL");
			// Constraint row i is grid row i, so each constraint goes with its own column.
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
		// The owner is the combo's selected schema, passed through getIDString.
		sql.append("TABLE ").append(GuiUt.getIDString((String)tb2.owner_ComboBox.getSelectedItem())).append(".")
			.append(GuiUt.getIDString(tb2.tableName_TextField.getText().trim())).append(" (\n");
		for (int i = 0; i < parts.size(); i++)
		{
			sql.append("  ").append(parts.elementAt(i));
			// A comma follows every part except the last.
			sql.append(i < parts.size() - 1 ? ",\n" : "\n");
		}
		sql.append(")");
		// A lock mode is always written; PAGE is used when neither table nor row is selected.
		if (tb7.tableLockModel_RadioButton.isSelected())
			sql.append(" LOCK MODE TABLE");
		else if (tb7.rowLockModel_RadioButton.isSelected())
			sql.append(" LOCK MODE ROW");
		else
			sql.append(" LOCK MODE PAGE");
		// The fill factor goes in as typed; a blank field leaves it out.
		if (tb7.FillFactor_TextField.getText().trim().length() > 0)
			sql.append(" FILLFACTOR ").append(tb7.FillFactor_TextField.getText().trim());
		if (tb7.NoCache_CheckBox.isSelected())
			sql.append(" NOCACHE");
		return sql.toString();
	}
}
