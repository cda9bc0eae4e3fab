package dalravia.tableModel;

/**
 * One row of a DbaTableModel; the values are kept in column order.
 */
public class DBARowInfo {

	private Object[] data = null;

	/**
	 * Keeps the given array itself; setValueAt writes into it.
	 */
	public DBARowInfo(Object[] data) {
		this.data = data;
	}

	public Object getValueAt(int col) {
		return data[col];
	}

	public void setValueAt(Object value, int col) {
		data[col] = value;
	}
}
