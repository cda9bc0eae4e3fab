package zallalix.restore;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The files of the chosen full backup: backup file, database file (editable), logical name.
 */
public class FullBackupTableCols extends AbstractTableModel
{
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard", LocaleManager.getLocale());
	private final String[] columnNames = {res.getString("Backup_File"), res.getString("Physical_File"),
		res.getString("Logical_File")};
	private Vector data = new Vector();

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
		return ((FullBackupRowInfo)data.elementAt(row)).getValueAt(col);
	}

	public Class getColumnClass(int c)
	{
		return String.class;
	}

	public boolean isCellEditable(int row, int col)
	{
		return col == 1;
	}

	public void setValueAt(Object value, int row, int col)
	{
		((FullBackupRowInfo)data.elementAt(row)).setValueAt(value, col);
		fireTableCellUpdated(row, col);
	}

	public void addValue(FullBackupRowInfo newData)
	{
		data.addElement(newData);
		fireTableRowsInserted(data.size() - 1, data.size() - 1);
	}

	public void removeAll()
	{
		data.removeAllElements();
		fireTableDataChanged();
	}
}
