/*
 * Provides a table model over a Vector of FoBackupRowInfo rows. The public flags sysfo and userfo
 * decide whether the backup file in column 1 can be edited, depending on the row's kind. Setting
 * the flags fires no event, and the model reads them each time a cell is asked about.
 */
package zallalix.restore;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The file objects of the backup: kind, backup file (editable while its kind is to be restored),
 * original file. sysfo and userfo follow the page's check boxes.
 */
public class FoBackupTableCols extends AbstractTableModel
{
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard", LocaleManager.getLocale());
	private final String[] columnNames = {res.getString("Type"), res.getString("Backup_File"),
		res.getString("Original_File")};
	private Vector data = new Vector();

	/**
	 * At first only system file objects are to be restored, so only their backup file can be
	 * edited.
	 */
	public boolean sysfo = true;
	public boolean userfo = false;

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
		return ((FoBackupRowInfo)data.elementAt(row)).getValueAt(col);
	}

	public Class getColumnClass(int c)
	{
		return String.class;
	}

	public boolean isCellEditable(int row, int col)
	{
		if (col != 1)
			return false;
		// Any kind other than "s" follows userfo. For example, a "u" row with userfo false cannot
		// be edited.
		return getValueAt(row, 0).equals("s") ? sysfo : userfo;
	}

	public void setValueAt(Object value, int row, int col)
	{
		((FoBackupRowInfo)data.elementAt(row)).setValueAt(value, col);
		fireTableCellUpdated(row, col);
	}

	public void addValue(FoBackupRowInfo newData)
	{
		// Adding a row fires no event, so a view only sees new rows after a later change notice.
		data.addElement(newData);
	}

	public void removeAll()
	{
		data.removeAllElements();
		// Clearing the rows notifies the views that all the data has changed.
		fireTableDataChanged();
	}
}
