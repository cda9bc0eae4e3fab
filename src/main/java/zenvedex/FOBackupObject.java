package zenvedex;

/**
 * One file object in the file-object map of a backup: its kind (0 system, else user), its backup
 * file and its original file.
 */
public class FOBackupObject
{
    /**
     * Any non-zero value counts as user.
     */
    public int type;
    public String bkname;
    public String origname;

    public FOBackupObject(int type, String bkname, String origname)
    {
        this.type = type;
        this.bkname = bkname;
        this.origname = origname;
    }
}
