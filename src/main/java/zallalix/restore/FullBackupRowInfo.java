package zallalix.restore;

/**
 * One file of a full backup: index 0 the backup file, 1 the database file, 2 its logical name.
 */
public class FullBackupRowInfo extends CrashRowInfo
{
	public FullBackupRowInfo(String backupFile, String physicalFile, String logicalFile)
	{
		// Three entries, matching the three columns of FullBackupTableCols.
		super(new Object[] {backupFile, physicalFile, logicalFile});
	}
}
