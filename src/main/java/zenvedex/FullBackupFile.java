package zenvedex;

/**
 * One file of a full backup as the backup history records it: the backup copy, the database
 * file it was copied from and that file's logical name.
 */
public class FullBackupFile
{
    public String backup_file;
    public String physical_file;
    public String logical_file;

    /**
     * The values are stored as given, null included; none are checked.
     */
    public FullBackupFile(String backup_file, String physical_file, String logical_file)
    {
        this.backup_file = backup_file;
        this.physical_file = physical_file;
        this.logical_file = logical_file;
    }
}
