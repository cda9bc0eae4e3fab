package monitor;

import zenvedex.DbaObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * One monitored value of the server: its key, how its line is drawn, and its last 60 samples,
 * oldest first; a sample of -1 means none was taken yet.
 */
public class DataObject {

  private DBAResourceBundle res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());

  int keyindex = 0;
  String key = null;
  Color color = Color.red;
  int linewidth = 1;
  ProportionObject proportion = new ProportionObject(res.getString("auto"), 5.0);

  private int[] data = new int[60];

  public DataObject(int keyindex, Color color, int linewidth) {
    this.keyindex = keyindex;
    this.key = DbmainDef.keys[keyindex].key;
    this.color = color;
    this.linewidth = linewidth;
    clear();
  }

  /**
   * Takes the value's current sample from the server's status table and appends it to the
   * samples. Returns false when there is no connection or the server does not answer.
   */
  public boolean update() {
    if (MonitorFrame.frame == null || !MonitorFrame.frame.isConnect)
      return false;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Stays -1 when the status table has no row for the key number, yet update still appends it
    // and returns true.
    int value = -1;
    try {
      stmt = MonitorFrame.frame.conn.dbconn.prepareStatement("SELECT VALUE FROM SYSTEM.SYSSTATUS WHERE KEYNUMBER = ?");
      stmt.setInt(1, DbmainDef.keys[keyindex].getKeyNumber());
      rs = stmt.executeQuery();
      if (rs.next())
        value = rs.getInt(1);
    } catch (SQLException e) {
      e.printStackTrace();
      // A failed query appends nothing, so the samples do not shift.
      return false;
    } finally {
      DbaObject.close(rs);
      DbaObject.close(stmt);
    }
    // Drops the oldest sample and appends the new one last. Starting from all -1, one update
    // leaves the value in data[59] and -1 in data[0..58].
    System.arraycopy(data, 1, data, 0, data.length - 1);
    data[data.length - 1] = value;
    return true;
  }

  public void clear() {
    for (int i = 0; i < data.length; i++)
      data[i] = -1;
  }

  /**
   * Returns the array itself, so callers see later updates.
   */
  public int[] getData() {
    return data;
  }
}
