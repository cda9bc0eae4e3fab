/*
 * Table model for the lock rows that also remembers the rows from the previous refresh. removeAll
 * moves the current rows into old_data before LockInfo adds new ones, and isUpdated compares a
 * cell with the same lock in that earlier set. The eight column headers follow the order of
 * LockRowInfo's index constants, so getValueAt passes the column index straight through.
 */
package dalravia.Monitor;

import dalravia.tableModel.ColumnSorting;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class LockTableModel extends AbstractTableModel implements ColumnSorting, MonitorTableModel{

    private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.MonitorRes",LocaleManager.getLocale());
    private String[] columnNames = {
        res.getString("Object_Name"),
        res.getString("Level"),
        res.getString("Object_ID"),
        res.getString("Login_Name"),
        res.getString("Connection_ID"),
        res.getString("Lock_Mode"),
        res.getString("Waiting_Mode"),
        res.getString("Status")};

    private Vector data = new Vector();
    private Vector old_data = new Vector();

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
        LockRowInfo rowData = (LockRowInfo)data.elementAt(row);
        return rowData.getValueAt(col);
    }

    /**
     * The class is read from the first row's value, so it follows what the rows hold: String for
     * most columns and Integer for the connection id.
     */
    public Class getColumnClass(int c) {
        LockRowInfo rowData = (LockRowInfo)data.elementAt(0);
        return rowData.getValueAt(c).getClass();
    }

    public void setValueAt(Object value, int row, int col){
        LockRowInfo rowData = (LockRowInfo)data.elementAt(row);
        rowData.setValueAt(value, col);
    }

    public void addValue(LockRowInfo newData){
        data.addElement(newData);
    }

    // Keeps the previous rows so isUpdated can compare against them
    public void removeAll(){
        // Two calls with no rows added in between leave old_data empty, so every cell then counts
        // as updated.
        old_data.removeAllElements();
        old_data.addAll(data);
        data.removeAllElements();
    }

    /**
     * Swaps the rows at the two indexes in place; rows are LockRowInfo objects, so all their
     * columns move together.
     */
    public void switchOrder(int godown, int goup){
        Object downRow = data.elementAt(godown);
        Object upRow = data.elementAt(goup);
        data.setElementAt(downRow, goup);
        data.setElementAt(upRow, godown);
    }

    // True if the row is new or the cell value differs from the previous refresh
    public boolean isUpdated(int row, int col){
        int count = old_data.size();
        int index = 0;

        Object new_connection_id = getValueAt(row, LockRowInfo.LK_CONNECTION);
        Object new_oid = getValueAt(row, LockRowInfo.ID);
        Object new_level = getValueAt(row, LockRowInfo.LK_GRAM);
        Object new_object_name = getValueAt(row, LockRowInfo.NAME);
        Object old_connection_id = null;
        Object old_oid = null;
        Object old_level = null;
        Object old_object_name = null;

        LockRowInfo old_row = null;
        for (index = 0; index < count; index++) {
            old_row = (LockRowInfo) old_data.elementAt(index);
            old_connection_id = old_row.getValueAt(LockRowInfo.LK_CONNECTION);
            old_oid = old_row.getValueAt(LockRowInfo.ID);
            old_level = old_row.getValueAt(LockRowInfo.LK_GRAM);
            old_object_name = old_row.getValueAt(LockRowInfo.NAME);
            if (new_oid.equals(old_oid) &&
                new_level.equals(old_level) &&
                new_connection_id.equals(old_connection_id) &&
                new_object_name.equals(old_object_name)) {
                break;
            }
        }

        if (index < count) {
            Object old_value = old_row.getValueAt(col);
            Object new_value = getValueAt(row, col);
            if (old_value.equals(new_value)) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public LockRowInfo getRowInfo(int row){
        return (LockRowInfo)data.elementAt(row);
    }
}
