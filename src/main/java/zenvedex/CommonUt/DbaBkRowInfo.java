package zenvedex.CommonUt;

/**
 * One row of DbaBkTableModel: a backup directory and its size.
 */
public class DbaBkRowInfo
{
	private Object[] data = new Object[2];

	public DbaBkRowInfo(String directory, String size)
	{
		data[0] = directory;
		data[1] = size;
	}

	/**
	 * col is 0 (directory) or 1 (size); any other value throws ArrayIndexOutOfBoundsException.
	 */
	public Object getValueAt(int col)
	{
		return data[col];
	}

	public void setValueAt(Object value, int col)
	{
		data[col] = value;
	}
}
