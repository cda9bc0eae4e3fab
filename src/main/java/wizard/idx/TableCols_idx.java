/*
 * Table model over a Vector of RowInfo_idx rows with two header columns, Column_Name and Desc,
 * that also serves as a ListModel whose elements are each row's column 0 value. Cell reads and
 * writes are delegated to the row objects.
 */
package wizard.idx;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

public class TableCols_idx extends AbstractTableModel implements
		ListModel
{
	private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
	private final String[] columnNames =
	{ res.getString("Column_Name"), res.getString("Desc") };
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
		return columnNames[col].toString().trim();
	}

	public Object getValueAt(int row, int col)
	{
		RowInfo_idx rowData = (RowInfo_idx) data.elementAt(row);
		return rowData.getValueAt(col);
	}

	/**
	 * Takes the class from row 0, so calling it while the model is empty throws.
	 */
	public Class getColumnClass(int c)
	{
		RowInfo_idx rowData = (RowInfo_idx) data.elementAt(0);
		return rowData.getValueAt(c).getClass();
	}

	/**
	 * These mutators fire no change events, so attached views are not told about the change by
	 * these methods.
	 */
	public void addValue(RowInfo_idx newData)
	{
		data.addElement(newData);
	}

	public void removeValue(int x)
	{
		data.remove(x);
	}

	public void removeAll()
	{
		data.removeAllElements();
	}

	/**
	 * Column 1 is always editable. Other columns are editable only when the row's value at index 2
	 * is the Boolean.TRUE instance itself, since == compares identity.
	 */
	public boolean isCellEditable(int row, int col)
	{
		if (col == 1)
		{
			return true;
		}
		else
		{
			RowInfo_idx rowData = (RowInfo_idx) data.elementAt(row);
			if (rowData.getValueAt(2) == Boolean.TRUE)
				return true;
			else
				return false;
		}
	}

	public void setValueAt(Object value, int row, int col)
	{
		RowInfo_idx rowData = (RowInfo_idx) data.elementAt(row);
		rowData.setValueAt(value, col);
	}


	/**
	 * List listeners are ignored, so list views get no change notifications.
	 */
	public void addListDataListener(ListDataListener l)
	{
	}

	public void removeListDataListener(ListDataListener l)
	{
	}

	public int getSize()
	{
		return getRowCount();
	}

	public Object getElementAt(int index)
	{
		return getValueAt(index, 0);
	}

}
