package zallalix.diagnoseDB;

/**
 * A wizard page whose work RepairTableDialog starts (off the event thread) once the page is shown.
 */
public interface ProcessPanel {
  /**
   * Called off the event thread, so any Swing update belongs on the event thread.
   */
  void procStart();
}
