/*
 * Holds a two-column Name/Data table as a Vector of Object[] rows, where each array index is the
 * column index. Callers fill it with addValue, addValueAtIndex and removeAll, and a JTable reads
 * it through the getters.
 */
package dalravia.tableModel;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class BasicInfoTableModel extends AbstractTableModel{
	private String [] columnNames = {
		    "Name",
		    "Data"};
    private Vector data = new Vector();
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
        // Each row is an Object[] indexed directly by col, so a row shorter than the column count
        // throws.
        Object[] one_row = (Object[])data.elementAt(row);
        return one_row[col];
    }
    /**
     * JTable uses this method to determine the default renderer/
     * editor for each cell.
     */
    public Class getColumnClass(int c) {
        // Needs at least one row and a non-null cell in row 0, whose class stands for the whole
        // column.
        return getValueAt(0, c).getClass();
    }

    public void addValue(Object[] newData) {
		data.addElement(newData);
	}
    public void removeAll() {
		data.removeAllElements();
}
    
    public void addValueAtIndex(Object[] newData,int index) {
		// index may range from 0 to the current row count; later rows shift down by one.
		data.insertElementAt(newData, index);
	}

}
