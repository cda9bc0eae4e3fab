package zenvedex;

/**
 * Return codes and file modes shared by the library.
 */
public interface ZenveDexDef
{
    /**
     * The value that signals success.
     */
    int RTN_OK = 0;

    /** Modes of JBackupHistory.FileOpen. */
    int READ_ONLY = 0;
    int WRITABLE = 1;
}
