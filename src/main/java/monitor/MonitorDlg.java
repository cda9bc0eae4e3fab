package monitor;

import com.borland.jbcl.layout.XYConstraints;

import zenvedex.listCell.DBAListCellRenderer;
import zenvedex.comp.ReflectionAction;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Chooses the values of the server's status to monitor; while the monitor is not connected it
 * logs in first, with the fields of LoginDlg.
 */
public class MonitorDlg extends LoginDlg {

  // colours given to new items in turn
  private static final Color[] colors = {Color.red, Color.green, Color.yellow, Color.cyan,
      Color.magenta, Color.orange, Color.pink, Color.white, Color.blue};

  // made in jbInit, which LoginDlg's constructor runs before this class's initializers
  JList key_List;
  private boolean result = false;

  public MonitorDlg(MonitorFrame frame) {
    super(frame);
  }

  void jbInit() throws Exception {
    super.jbInit();
    key_List = new JList(DbmainDef.keys);
    setTitle(res.getString("Monitor_Items"));
    key_List.setCellRenderer(new DBAListCellRenderer());
    key_List.setVisibleRowCount(8);
    panel1.add(new JLabel(res.getString("Monitor_Items")), new XYConstraints(10, 100, 180, 20));
    panel1.add(new JScrollPane(key_List), new XYConstraints(10, 120, 270, 150));
    // The buttons are moved below the item list, which occupies y 120 to 270.
    panel1.remove(OK_Button);
    panel1.remove(Cancel_Button);
    panel1.add(OK_Button, new XYConstraints(100, 280, 80, 20));
    panel1.add(Cancel_Button, new XYConstraints(200, 280, 80, 20));
    // When connected, the fields show the current connection and are disabled, so OK only adds
    // items.
    if (MonitorFrame.frame.isConnect) {
      database_ComboBox.setSelectedItem(MonitorFrame.frame.conn.dbname);
      user_TextField.setText(MonitorFrame.frame.conn.username);
      database_ComboBox.setEnabled(false);
      user_TextField.setEnabled(false);
      password_TextField.setEnabled(false);
    }
  }

  public void setResult(boolean result) {
    this.result = result;
  }

  public boolean getResult() {
    return result;
  }

  /**
   * Logs in unless connected, then adds a monitor item for each chosen value not in use yet.
   */
  public void OK_Button_actionPerformed(ActionEvent e) {
    setResult(true);
    if (!MonitorFrame.frame.isConnect)
      connect();
    // A failed connect returns here and leaves the dialog open.
    if (!result || !MonitorFrame.frame.isConnect)
      return;
    int[] indices = key_List.getSelectedIndices();
    int count = 0;
    // Counts the enabled keys first, so the array has exactly that many slots and none left null.
    for (int i = 0; i < indices.length; i++)
      if (DbmainDef.keys[indices[i]].isEnable())
        count++;
    DataObject[] items = new DataObject[count];
    int size = MonitorFrame.frame.dataset.getItemCount();
    for (int i = 0, j = 0; i < indices.length; i++)
      if (DbmainDef.keys[indices[i]].isEnable()) {
        // Colours continue from the current item count. With 2 items, the first new one gets
        // colors[2], yellow; the tenth item overall wraps back to red.
        items[j] = new DataObject(indices[i], colors[(size + j) % colors.length], 1);
        j++;
      }
    MonitorFrame.frame.addItems(items);
    dispose();
  }
}
