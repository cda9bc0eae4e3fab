package zallalix.restore;

/**
 * One file of a full backup: index 0 the backup file, 1 the database file, 2 its logical name.
 */
public class FullBackupRowInfo
{
	private Object data[] = new Object[3];

	public FullBackupRowInfo(String backupFile, String physicalFile, String logicalFile)
	{
		data[0] = backupFile;
		data[1] = physicalFile;
		data[2] = logicalFile;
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
