package dalravia.Monitor;

/**
 * A monitor table whose cells can tell whether they changed since the previous refresh
 * (ColorRenderer shows those in another colour).
 */
public interface MonitorTableModel {
	/**
	 * row and col are model indexes; true makes ColorRenderer draw the cell in red.
	 */
	public boolean isUpdated(int row, int col);
}
