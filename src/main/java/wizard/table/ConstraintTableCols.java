package wizard.table;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the column-constraint page: one row per named column of the column grid, its
 * name and its constraint. The constraint is kept in the grid's row (slot 7), so it follows the
 * column when the grid changes.
 */
public class ConstraintTableCols extends AbstractTableModel
{
	DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
	final String[] columnNames = {res.getString("Column_Name"), res.getString("Column_Constraint")};
	private SchemaCols schemaCols = null;

	public ConstraintTableCols(SchemaCols model)
	{
		schemaCols = model;
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	/**
	 * The grid's last row is its empty entry row and has no constraint.
	 */
	public int getRowCount()
	{
		// A grid holding only its entry row gives 0 rows here.
		return schemaCols.getRowCount() - 1;
	}

	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	public Object getValueAt(int row, int col)
	{
		if (col == 0)
			return schemaCols.getValueAt(row, 0);
		// Slot 7 of the grid row holds the constraint, so row i here is grid row i.
		return schemaCols.getValueAt(row, 7);
	}

	public boolean isCellEditable(int row, int col)
	{
		return col == 1;
	}

	/**
	 * Only column 1 is editable, so every edit goes to the constraint slot.
	 */
	public void setValueAt(Object value, int row, int col)
	{
		schemaCols.setValueAt(value, row, 7);
	}

	/**
	 * The constraint of column row, "" when none.
	 */
	public String getConstraint(int row)
	{
		return schemaCols.getValueAt(row, 7).toString().trim();
	}
}
