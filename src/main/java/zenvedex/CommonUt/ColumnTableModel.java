/*
 * Read-only table model whose rows are Object arrays held in a Vector, with column names taken
 * from the array given to the constructor.
 */
package zenvedex.CommonUt;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ColumnTableModel extends AbstractTableModel {
	private String[] columnNames = new String[0];
	private Vector data = new Vector();

	public ColumnTableModel(String[] header){
		columnNames = header;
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
		Object[] rowData = (Object[]) data.elementAt(row);
		return rowData[col];
	}

	public Class getColumnClass(int c) {
		// The column type is read from row 0, so at least one row with a non-null cell in that
		// column must exist.
		Object[] rowData = (Object[]) data.elementAt(0);
		return rowData[c].getClass();
	}

	public void addValue(Object[] newData){
		// The array itself is stored, so later setValueAt calls change the caller's array; no
		// table event is fired here.
		data.addElement(newData);
	}

	/**
	 * Swaps two rows: switchOrder(3, 2) puts old row 3 at index 2 and old row 2 at index 3.
	 */
	public void switchOrder(int godown, int goup) {
		Object downRow = data.elementAt(godown);
		Object upRow = data.elementAt(goup);
		data.setElementAt(downRow, goup);
		data.setElementAt(upRow, godown);
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public void setValueAt(Object value, int row, int col) {
		Object[] rowData = (Object[])data.elementAt(row);
		rowData[col] = value;
	}

	public void removeRow(int row) {
		data.removeElementAt(row);
	}

	public void removeAll() {
		data.removeAllElements();
	}

	public void addAll(Vector v) {
		data.addAll(v);
	}

	public Object getRowValue(int row){
		return data.elementAt(row);
	}
}
