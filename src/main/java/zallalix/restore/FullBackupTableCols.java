package zallalix.restore;

/**
 * The files of the chosen full backup: backup file, database file (editable), logical name.
 */
public class FullBackupTableCols extends CrashTableCols
{
	public FullBackupTableCols()
	{
		// Three headers make getColumnCount 3. The inherited rule leaves only column 1, the
		// database file, editable.
		columnNames = new String[] {res.getString("Backup_File"), res.getString("Physical_File"),
			res.getString("Logical_File")};
	}

	public void removeAll()
	{
		data.removeAllElements();
		fireTableDataChanged();
	}
}
