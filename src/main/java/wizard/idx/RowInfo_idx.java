package wizard.idx;

/**
 * One row of TableCols_idx: [0] the column name or expression text, [1] the desc flag, [2] the
 * expression flag. The flags are the Boolean.TRUE and Boolean.FALSE instances themselves.
 */
public class RowInfo_idx
{
	/**
	 * Always three slots. Any index outside 0 to 2 in getValueAt or setValueAt throws
	 * ArrayIndexOutOfBoundsException.
	 */
	Object[] data = new Object[3];

	/**
	 * A row for a column of the table.
	 */
	public RowInfo_idx(String colName)
	{
		data[0] = colName;
		data[1] = Boolean.FALSE;
		data[2] = Boolean.FALSE;
	}

	/**
	 * An empty expression row, its text typed in the table.
	 */
	public RowInfo_idx()
	{
		data[0] = "";
		data[1] = Boolean.FALSE;
		data[2] = Boolean.TRUE;
	}

	public Object getValueAt(int index)
	{
		return data[index];
	}

	public void setValueAt(Object obj, int index)
	{
		data[index] = obj;
	}
}
