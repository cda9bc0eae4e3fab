package zallalix.restore;

/**
 * One row of CrashTableCols: index 0 the journal file, index 1 where it is copied to.
 */
public class CrashRowInfo
{
	private Object data[] = new Object[2];

	public CrashRowInfo(String src, String dest)
	{
		data[0] = src;
		data[1] = dest;
	}

	public Object getValueAt(int index)
	{
		return data[index];
	}

	public void setValueAt(Object value, int index)
	{
		data[index] = value;
	}
}
