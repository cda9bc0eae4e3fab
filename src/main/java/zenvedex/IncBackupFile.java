package zenvedex;

/**
 * One incremental backup as a row of the restore wizard: whether it is to be restored, its
 * backup id, its backup file and the time it was made ("yyyy/MM/dd HH:mm:ss").
 */
public class IncBackupFile
{
    private Object[] values;

    public IncBackupFile(boolean selected, int bkid, String backupFile, String time)
    {
        values = new Object[] {Boolean.valueOf(selected), Integer.valueOf(bkid), backupFile, time};
    }

    /**
     * Column 0 is the Boolean selection, 1 the Integer backup id, 2 the backup file and 3 the
     * time.
     */
    public Object getValueAt(int col)
    {
        // A col outside 0..3 throws ArrayIndexOutOfBoundsException.
        return values[col];
    }

    public void setValueAt(Object value, int col)
    {
        // The value's type is not checked against the column.
        values[col] = value;
    }
}
