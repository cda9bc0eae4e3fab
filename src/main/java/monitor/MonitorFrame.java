/*
 * Main window of the monitor, holding menus, a range selector, a chart with a horizontal bar
 * beneath it, and an item table, all sharing one DataSet. The constructor publishes the instance
 * in the static frame before building, because the dialogs and data objects reach the connection,
 * resources and preferences through it. Logging in goes through LoginDlg or MonitorDlg, which call
 * disconnect and then setConnection. Adding items, changing the range and connecting each restart
 * the data set's timer while connected. Changes to items are followed by fireTableDataChanged and
 * repaint so that the table and chart show them.
 */
package monitor;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * The database monitor: a chart and a table of values of the server's status, sampled at the
 * interval of the chosen range. MonitorDlg logs in and chooses the values, LineDialog changes how
 * a value's line is drawn.
 */
public class MonitorFrame extends JFrame {

  /**
   * Set by the constructor before jbInit runs; other classes use it to reach the connection,
   * resources and preferences.
   */
  public static MonitorFrame frame = null;

  public DBAResourceBundle res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());
  // no help set is shipped: help buttons stay disabled
  public HelpBroker mainHB = null;
  /**
   * DataObject.update, LoginDlg.connect and the add and range handlers read this flag to decide
   * whether to sample; disconnect clears it.
   */
  public boolean isConnect = false;
  /**
   * Export_actionPerformed writes these settings, and writeDataIntoFile reads first_item_time from
   * them.
   */
  MonitorPreference px = new MonitorPreference();

  DatabaseConnection conn = null;
  /**
   * The one data set shared by the chart, the bar under it and the item table.
   */
  DataSet dataset = new DataSet();
  ChartPanel chart = null;
  TablePanel tablePanel = null;
  JComboBox range_ComboBox = new JComboBox();

  // the samples are appended to this file while export is on
  static String exportFileName = "monitor.txt";

  public MonitorFrame() {
    // Assigned first, so that anything jbInit builds which reads MonitorFrame.frame finds this
    // instance.
    frame = this;
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    JMenuBar menuBar = new JMenuBar();
    JMenu file_Menu = new JMenu(res.getString("File"));
    JMenu item_Menu = new JMenu(res.getString("Item"));
    JMenuItem connect_MenuItem = new JMenuItem(res.getString("Connect"));
    JMenuItem disconnect_MenuItem = new JMenuItem(res.getString("Disconnect"));
    JCheckBoxMenuItem export_MenuItem = new JCheckBoxMenuItem(res.getString("Export_Items_To_File"));
    JMenuItem exit_MenuItem = new JMenuItem(res.getString("Exit"));
    JMenuItem add_MenuItem = new JMenuItem(res.getString("Add_Item"));
    JMenuItem remove_MenuItem = new JMenuItem(res.getString("Remove_Item"));
    JMenuItem line_MenuItem = new JMenuItem(res.getString("Line_Style"));
    JPanel top_Panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel chart_Panel = new JPanel(new BorderLayout());
    HorizontalBar bar = new HorizontalBar(dataset);

    setTitle(res.getString("Monitor_title"));
    setSize(new Dimension(640, 480));
    // The window is not closed directly; closing runs Exit_actionPerformed, so the connection is
    // closed before the process exits.
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        Exit_actionPerformed(null);
      }
    });

    connect_MenuItem.addActionListener(new ReflectionAction(this, "Connect_actionPerformed"));
    disconnect_MenuItem.addActionListener(new ReflectionAction(this, "Disconnect_actionPerformed"));
    export_MenuItem.addActionListener(new ReflectionAction(this, "Export_actionPerformed"));
    exit_MenuItem.addActionListener(new ReflectionAction(this, "Exit_actionPerformed"));
    add_MenuItem.addActionListener(new ReflectionAction(this, "AddItem_actionPerformed"));
    remove_MenuItem.addActionListener(new ReflectionAction(this, "RemoveItem_actionPerformed"));
    line_MenuItem.addActionListener(new ReflectionAction(this, "LineStyle_actionPerformed"));
    file_Menu.add(connect_MenuItem);
    file_Menu.add(disconnect_MenuItem);
    file_Menu.add(export_MenuItem);
    file_Menu.addSeparator();
    file_Menu.add(exit_MenuItem);
    item_Menu.add(add_MenuItem);
    item_Menu.add(remove_MenuItem);
    item_Menu.add(line_MenuItem);
    menuBar.add(file_Menu);
    menuBar.add(item_Menu);
    setJMenuBar(menuBar);

    // the index of each range is DataSet.range
    range_ComboBox.addItem(res.getString("Range_Seconds"));
    range_ComboBox.addItem(res.getString("Range_Minutes"));
    range_ComboBox.addItem(res.getString("Range_Hours"));
    range_ComboBox.addItem(res.getString("Range_Days"));
    // The listener is attached after the four items are added, so selecting the first item while
    // filling the box does not run Range_actionPerformed.
    range_ComboBox.addActionListener(new ReflectionAction(this, "Range_actionPerformed"));
    top_Panel.add(new JLabel(res.getString("Range")));
    top_Panel.add(range_ComboBox);

    chart = new ChartPanel(dataset);
    bar.setPreferredSize(new Dimension(600, 20));
    chart_Panel.add(chart, BorderLayout.CENTER);
    chart_Panel.add(bar, BorderLayout.SOUTH);

    tablePanel = new TablePanel(dataset);
    tablePanel.setPreferredSize(new Dimension(600, 130));
    // TablePanel.table is static and is set by the TablePanel constructor just above, so this
    // listener must be added after it; a double click opens the line style of the selected row.
    TablePanel.table.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2)
          LineStyle_actionPerformed(null);
      }
    });

    getContentPane().add(top_Panel, BorderLayout.NORTH);
    getContentPane().add(chart_Panel, BorderLayout.CENTER);
    getContentPane().add(tablePanel, BorderLayout.SOUTH);
  }

  /**
   * Takes over a connection that DatabaseConnection made, and starts sampling.
   */
  void setConnection(DatabaseConnection conn) {
    // The connection is assigned before setTimer, since DataObject.update reads frame.conn for
    // every sample.
    this.conn = conn;
    setTitle(res.getString("Monitor_title") + " - " + conn.dbname);
    dataset.setTimer();
  }

  /**
   * Stops sampling and closes the connection.
   */
  void disconnect() {
    // The timer is stopped before the connection is closed, so sampling stops before its
    // connection goes away.
    dataset.cancelTimer();
    // With no connection, only the timer, flag and title are reset.
    if (conn != null)
      conn.disconnect();
    conn = null;
    isConnect = false;
    setTitle(res.getString("Monitor_title"));
  }

  /**
   * Adds items to the data set and takes their first sample at once when connected.
   */
  void addItems(DataObject[] items) {
    // New items are appended in order, so each table row equals the item's index in the data set,
    // which RemoveItem and LineStyle use through getItem(row).
    for (int i = 0; i < items.length; i++)
      dataset.addItem(items[i]);
    ((DataTableModel) TablePanel.table.getModel()).fireTableDataChanged();
    if (isConnect)
      dataset.setTimer();
  }

  public void Connect_actionPerformed(ActionEvent e) {
    LoginDlg dlg = new LoginDlg(this);
    GuiUt.setCenterLocation(this, dlg);
    dlg.setVisible(true);
  }

  public void Disconnect_actionPerformed(ActionEvent e) {
    disconnect();
  }

  public void Export_actionPerformed(ActionEvent e) {
    // The cast needs the checkbox as the event source, so this handler cannot be called with a
    // null event. writeDataIntoFile subtracts first_item_time from the server time, so while it is
    // 0 the first column holds the converted server time itself.
    px.exportMonitorItem2ExternalFile = ((JCheckBoxMenuItem) e.getSource()).isSelected();
    px.first_item_time = 0;
  }

  public void Exit_actionPerformed(ActionEvent e) {
    disconnect();
    dispose();
    // Ends the whole process after the frame is disposed.
    System.exit(0);
  }

  public void AddItem_actionPerformed(ActionEvent e) {
    MonitorDlg dlg = new MonitorDlg(this);
    GuiUt.setCenterLocation(this, dlg);
    dlg.setVisible(true);
  }

  public void RemoveItem_actionPerformed(ActionEvent e) {
    int row = TablePanel.table.getSelectedRow();
    // With no row selected, getSelectedRow returns -1 and nothing is removed.
    if (row < 0)
      return;
    dataset.removeItem(row);
    ((DataTableModel) TablePanel.table.getModel()).fireTableDataChanged();
    repaint();
  }

  /**
   * Opens LineDialog for the selected item and gives the item the width, colour and scale chosen
   * there.
   */
  public void LineStyle_actionPerformed(ActionEvent e) {
    int row = TablePanel.table.getSelectedRow();
    if (row < 0)
      return;
    DataObject obj = dataset.getItem(row);
    LineDialog dlg = new LineDialog(this, obj);
    GuiUt.setCenterLocation(this, dlg);
    dlg.setVisible(true);
    // A null result leaves the item unchanged.
    if (dlg.result == null)
      return;
    // The fields are copied onto the existing item, so its key and samples stay and the table row
    // still refers to the same object.
    obj.linewidth = dlg.result.linewidth;
    obj.color = dlg.result.color;
    obj.proportion = dlg.result.proportion;
    ((DataTableModel) TablePanel.table.getModel()).fireTableDataChanged();
    repaint();
  }

  public void Range_actionPerformed(ActionEvent e) {
    // The combo box index becomes the range: 0 seconds, 1 minutes, 2 hours, 3 days, in the order
    // the items were added.
    dataset.range = (short) range_ComboBox.getSelectedIndex();
    // Samples of the old range are dropped because they were taken at a different interval.
    dataset.clearData();
    if (isConnect)
      dataset.setTimer();
    repaint();
  }

  public void enableHelpAction(Component c, AbstractButton button, String helpId, HelpSet hs) {
    // Without a help broker this returns quietly, leaving the button with no help ID.
    if (mainHB == null)
      return;
    CSH.setHelpIDString(button, helpId);
    mainHB.enableHelpKey(c, helpId, hs);
  }

  /**
   * The server's time as "yyyy/MM/dd HH:mm:ss"; this machine's time when the server does not
   * answer.
   */
  public String getServerTime() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    Statement stmt = null;
    ResultSet rs = null;
    try {
      // Needs conn to be set; only an SQLException falls back to the local time.
      stmt = conn.dbconn.createStatement();
      rs = stmt.executeQuery("SELECT CURRENT_TIMESTAMP");
      // An empty result also falls through to this machine's time.
      if (rs.next())
        return format.format(rs.getTimestamp(1));
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      DbaObject.close(rs);
      DbaObject.close(stmt);
    }
    return format.format(new Date());
  }

  /**
   * Appends the newest sample of every item to the export file: the seconds since the first
   * exported sample, then one value per item.
   */
  public void writeDataIntoFile() {
    StringBuffer line = new StringBuffer();
    line.append(GuiUt.convertStrToTime(getServerTime()) - px.first_item_time);
    for (int i = 0, size = dataset.getItemCount(); i < size; i++) {
      int[] data = dataset.getItem(i).getData();
      line.append('\t').append(data[data.length - 1]);
    }
    try {
      // Opening with append set to true adds to the file in the working directory, creating it if
      // needed; a failed write is shown in an error dialog and that sample is not written again.
      FileWriter writer = new FileWriter(exportFileName, true);
      writer.write(line.toString() + System.getProperty("line.separator"));
      writer.close();
    } catch (IOException e) {
      GuiUt.showErrorDlg(this, e.getMessage(), null);
    }
  }

  public static void main(String[] args) {
    MonitorFrame f = new MonitorFrame();
    f.setVisible(true);
    // The program starts with the add-items dialog, which logs in first because nothing is
    // connected yet.
    f.AddItem_actionPerformed(null);
  }
}
