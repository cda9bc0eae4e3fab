package zallalix.restore;

/**
 * One row of CrashTableCols: index 0 the journal file, index 1 where it is copied to.
 */
public class CrashRowInfo
{
	private Object data[];

	public CrashRowInfo(String src, String dest)
	{
		this(new Object[] {src, dest});
	}

	/** A row of other columns (FullBackupRowInfo). */
	protected CrashRowInfo(Object[] data)
	{
		// The array is kept as given, so its length sets how many columns the row has.
		this.data = data;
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
