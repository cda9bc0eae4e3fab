package zallalix.restore;

/**
 * One file object of the backup: index 0 its kind ("s" system, "u" user), 1 the backup file,
 * 2 the original file.
 */
public class FoBackupRowInfo
{
	/**
	 * Always three entries, so an index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
	 */
	private Object data[] = new Object[3];

	public FoBackupRowInfo(String type, String bkname, String origname)
	{
		data[0] = type;
		data[1] = bkname;
		data[2] = origname;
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
