/*
 * Holds the list of plotted DataObject items and drives their periodic sampling. setTimer
 * schedules a wake-up on an Alarm with a delay chosen by range. On each wakeUp every item is
 * updated in order, samples may be written to an export file, and the monitor frame is repainted.
 * Adding or removing an item flips the matching KeyObject's isEnable flag, so the key list can
 * show whether that key is in use.
 */
package monitor;

import zenvedex.GuiUt;
import zenvedex.alarm.Alarm;
import zenvedex.alarm.Sleeper;

import java.awt.Color;
import java.util.Vector;

public class DataSet implements Sleeper {

  private Vector v = new Vector(5);
  Color background = Color.black;
  Color gridline = new Color(54, 133, 54);
  int gridwidth = 10; //px

  int rangehi = 100; //default 100%
  int rangelow = 0;  //default 0%

  /**
   * Offset that the table model counts back from when it reads each item's samples; with linepos 0
   * the value column reads sample 59.
   */
  int linepos = 0; //index of data

  /**
   * Time-scale selector from 0 to 3; it picks the timer delay in setTimer and the axis label step
   * in getAscNumber.
   */
  short range = 0;
  private Alarm clock = null;

  public DataSet() {
    clock = new Alarm();
  }
  public void cancelTimer() {
    clock.cancelAlarm( this);
  }
  public void setTimer() {
    // Any pending alarm for this set is cancelled before a new one is set; a range outside 0..3
    // leaves no alarm scheduled.
    clock.cancelAlarm( this);
    if (range == 0)
        clock.setAlarm(this, 5L);
    else if (range == 1)
      clock.setAlarm(this, 120L);
    else if (range == 2)
      clock.setAlarm(this, 3600L);
    else if (range == 3)
      clock.setAlarm(this, 86400L);
  }

  public int getItemCount() {
    return v.size();
  }

  public Vector getItemVector() {
    return v;
  }

  public DataObject getItem(int index) {
    return (DataObject)v.elementAt(index);
  }

  public void removeItem(int index) {
    DataObject obj = (DataObject)v.elementAt(index);
    KeyObject kobj = DbmainDef.keys[obj.keyindex];
    kobj.isEnable = true;
    v.removeElementAt(index);
  }

  public void addItem(DataObject obj) {
    KeyObject kobj = DbmainDef.keys[obj.keyindex];
    kobj.isEnable = false;
    v.addElement(obj);
  }

  public void clearData() {
    DataObject obj = null;
    for (int i = 0, size = v.size(); i < size; i++) {
      obj = (DataObject) v.elementAt(i);
      obj.clear();
    }
  }

  /**
   * Multiplier for the axis labels: HorizontalBar labels every fifth gridline with 5 times this,
   * so range 0 reads 0, -25, -50 and ranges 2 and 3 read 0, -5, -10.
   */
  public int getAscNumber() {
    switch (range) {
      case 0:
        return 5;
      case 1:
        return 2;
      case 2:
      case 3:
        return 1;
    }
    return 1;
  }

  public synchronized void wakeUp() {
    int size = v.size();
    DataObject obj = null;
    for (int i = 0; i < size; i++) {
      obj = (DataObject) v.elementAt(i);
      // One failed update ends the round: later items are not updated, and no export or repaint
      // happens.
      if (!obj.update())
        return;
    }
    if ( MonitorFrame.frame != null ) {
        // The export start time is taken once from the server time, on the first completed round
        // with export turned on.
        if ( MonitorFrame.frame.px.getExportMonitorItem2ExternalFile() && MonitorFrame.frame.px.first_item_time == 0 )
            MonitorFrame.frame.px.first_item_time = GuiUt.convertStrToTime( MonitorFrame.frame.getServerTime() );

        if ( MonitorFrame.frame.px.getExportMonitorItem2ExternalFile() && size > 0 )
          MonitorFrame.frame.writeDataIntoFile();

      MonitorFrame.frame.repaint();
    }
  }
}
