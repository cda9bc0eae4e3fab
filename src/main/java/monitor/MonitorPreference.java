package monitor;

/**
 * The monitor's settings (MonitorFrame.frame.px): whether each sample is also written to the
 * export file, and the server time of the first sample written there.
 */
public class MonitorPreference {

  boolean exportMonitorItem2ExternalFile = false;
  /**
   * Subtracted from the server time in the first column of each exported line.
   */
  int first_item_time = 0;

  public boolean getExportMonitorItem2ExternalFile() {
    return exportMonitorItem2ExternalFile;
  }
}
