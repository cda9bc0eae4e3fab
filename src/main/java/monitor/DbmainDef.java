package monitor;

/**
 * The values of the server's status that the monitor can sample. The key number of each is the
 * KEYNUMBER of its row in the server's status table SYSTEM.SYSSTATUS.
 */
public class DbmainDef {

  /**
   * The position in this array is DataObject.keyindex and the row of MonitorDlg's list, so
   * reordering changes which value existing items sample.
   */
  public static KeyObject[] keys = {
    new KeyObject("Connections", 0),
    new KeyObject("Active_Transactions", 1),
    new KeyObject("Running_Statements", 2),
    new KeyObject("Locks", 3),
    new KeyObject("Blocked_Sessions", 4),
    new KeyObject("File_Reads", 5),
    new KeyObject("File_Writes", 6),
    new KeyObject("Cache_Size", 7),
    new KeyObject("Pages", 8)};
}
