/*
 * Table model for a session monitor, where each row is an Object[] whose column 0 holds a
 * connection ID and whose 19 column headers come from a locale resource bundle. To refill it,
 * callers call removeAll, which keeps the previous rows as a snapshot, and then add rows with
 * addValue or addValueAtIndex. isUpdated compares a cell with the snapshot row that has the same
 * connection ID. setWaitInfo appends lock-wait links into columns 17 and 18. switchOrder swaps two
 * rows and then notifies the attached SessionInfo, so setSessionInfo must be called before it.
 */
package dalravia.Monitor;

import dalravia.tableModel.ColumnSorting;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class SessionTableModel extends AbstractTableModel implements ColumnSorting, MonitorTableModel{
	private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.MonitorRes",LocaleManager.getLocale());

	private String[] columnNames =  { res.getString("Connection_ID"),
										res.getString("User_Name"),
										res.getString("Login_Time"),
										res.getString("Login_IP"),
										res.getString("Login_Host"),
										res.getString("Current_SQL_Command"),
										res.getString("Time_of_Current_SQL"),
										res.getString("_Scan"),
										res.getString("_Insert"),
										res.getString("_Update"),
										res.getString("_Delete"),
										res.getString("_Tranx"),
										res.getString("Avg_Journal_Bytes_per"),
										res.getString("1st_Written_Journal"),
										res.getString("1st_Written_Journal1"),
										res.getString("_Journal_Bytes_of"),
										res.getString("Journal_Blocks"),
										res.getString("Waiting_For"),
										res.getString("Be_Waited_By")};
	private Vector data = new Vector();
	/**
	 * Rows as they were before the last removeAll; only isUpdated reads them.
	 */
	private Vector old_data = new Vector();
	private SessionInfo info = null;

	public void setSessionInfo(SessionInfo info) {
		this.info = info;
	}

	public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return data.size();
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
		Object[] rowData = (Object[])data.elementAt(row);
        return rowData[col];
    }

    /**
     * Takes the class from the cell in row 0, so it throws on an empty model and assumes every row
     * holds the same type in a given column.
     */
    public Class getColumnClass(int c) {
		Object[] rowData = (Object[])data.elementAt(0);
        return rowData[c].getClass();
    }

	public void addValue(Object[] newData) {
		data.addElement(newData);
	}

	public void addValueAtIndex(Object[] newData, int index) {
		data.insertElementAt(newData, index);
	}

	public void setValueAt(Object value, int row, int col) {
		Object[] rowData = (Object[])data.elementAt(row);
		rowData[col] = value;
	}

	/**
	 * Moves the current rows into old_data before clearing, so the next refill can be compared
	 * against them by connection ID.
	 */
	public void removeAll() {
		old_data.removeAllElements();
		old_data.addAll(data);
		data.removeAllElements();
	}

	public void switchOrder(int godown, int goup) {
		Object downRow = data.elementAt(godown);
		Object upRow = data.elementAt(goup);

		data.setElementAt(downRow, goup);
		data.setElementAt(upRow, godown);

		// Relies on setSessionInfo having been called; it tells the SessionInfo that rows moved
		// and passes no event.
		info.table1_valueChanged(null);
	}

	/**
	 * Searches old_data linearly for the row whose column 0 equals this row's ID. It returns true
	 * when no such row exists (a new session) or when the cells differ. For example, if old row
	 * "12" has 5 in column 7 and the new row has 6, the result is true.
	 */
	public boolean isUpdated(int row, int col) {
		int count = old_data.size();

		int index = 0;

		Object new_connection_id = getValueAt(row, 0);
		Object old_connection_id = null;
		Object[] old_row = null;
		for(index = 0; index < count; index ++) {
			old_row = (Object[])old_data.elementAt(index);
			old_connection_id = old_row[0];
			if(new_connection_id.equals(old_connection_id)) {
				break;
			}
		}

		// index < count only when the loop broke on a match, so old_row is the matching row;
		// otherwise every snapshot row was checked without a match.
		if(index < count) {
			Object old_value = old_row[col];
			Object new_value = getValueAt(row, col);
			if(old_value.equals(new_value)) {
				return false;
			}else {
				return true;
			}
		}else {
			return true;
		}
	}

	/**
	 * For one wait pair, appends the waiting ID to column 18 of the waited session's row and the
	 * waited ID to column 17 of the waiting session's row. A value is comma-joined when the cell
	 * already has text, for example "4" becomes "4, 9". Both cells must already hold non-null
	 * Strings.
	 */
	public void setWaitInfo(String waiting, String waited) {
		int size = data.size();
		for(int i = 0; i < size; i ++) {
			String connection_id = (String)getValueAt(i, 0);
			// Cuts the ID at its last "*", so a displayed "7*" is matched as "7".
			int pos = connection_id.lastIndexOf("*");
			if(pos >= 0) {
				connection_id = connection_id.substring(0,pos);
			}

			if(connection_id.equals(waited)) {
				String temp = (String)getValueAt(i, 18);
				if(temp.length() > 0) {
					temp = temp + ", " + waiting;
				}else {
					temp = waiting;
				}
				setValueAt(temp, i, 18);
			}
			if(connection_id.equals(waiting)) {
				String temp = (String)getValueAt(i, 17);
				if(temp.length() > 0) {
					temp = temp + ", " + waited;
				}else {
					temp = waited;
				}
				setValueAt(temp, i, 17);
			}
		}
	}

	/**
	 * Column 5 is the only cell the table allows editing.
	 */
	public boolean isCellEditable(int row, int col) {
		if(col == 5) {
			return true;
		}
        return false;
    }
}
