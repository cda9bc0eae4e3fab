/*
 * Provides a table model over a Vector of CrashRowInfo rows. The number of columns comes from
 * columnNames, which setTableHeader or a subclass can replace, so every row needs at least that
 * many entries. Only column 1 can be edited.
 */
package zallalix.restore;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The current journal files (column 0) and where they are copied to (column 1, editable); with
 * other headers, the rows of FullBackupTableCols.
 */
public class CrashTableCols extends AbstractTableModel
{
	protected DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard", LocaleManager.getLocale());
	protected String[] columnNames = {res.getString("Journal_Files"), res.getString("Destination_Files")};
	protected Vector data = new Vector();

	public void setTableHeader(String h0, String h1)
	{
		// A new header array fires a structure change so that the JTable rebuilds its columns.
		// This method always sets exactly two headers.
		columnNames = new String[] {h0, h1};
		fireTableStructureChanged();
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public int getRowCount()
	{
		return data.size();
	}

	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	public Object getValueAt(int row, int col)
	{
		return ((CrashRowInfo)data.elementAt(row)).getValueAt(col);
	}

	public Class getColumnClass(int c)
	{
		// Every column is reported as a String, whatever its index.
		return String.class;
	}

	public boolean isCellEditable(int row, int col)
	{
		return col == 1;
	}

	public void setValueAt(Object value, int row, int col)
	{
		((CrashRowInfo)data.elementAt(row)).setValueAt(value, col);
		fireTableCellUpdated(row, col);
	}

	public void addValue(CrashRowInfo newData)
	{
		data.addElement(newData);
		// The appended row is at index size - 1, so the insert event covers just that row.
		fireTableRowsInserted(data.size() - 1, data.size() - 1);
	}
}
