/*
 * Hosts the table repair wizard in a dialog and holds the state its panels share: the connection,
 * the log, two table models and the repair flags. Next swaps the visible panel. For a ProcessPanel
 * it arms a short Alarm2, so that wakeUp later runs procStart under a wait cursor. setRepairOption
 * switches the server repair mode for the connection, and dispose switches it off and disconnects
 * before closing.
 */
package zallalix.diagnoseDB;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.ColumnTableModel;
import zenvedex.GuiUt;
import zenvedex.SyscomCommonDatabaseConnection;
import zenvedex.alarm.Alarm2;
import zenvedex.alarm.Sleeper;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import dbmaker.sql.JdbcOdbcConnection;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class RepairTableDialog extends JDialog implements Sleeper{
  private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.DiagnoseRes", LocaleManager.getLocale());
  private JPanel self = new JPanel(new BorderLayout());
  private AbstractWizardPanel current = null;


  String dbname = null;
  String password = null;
  String username = null;
  SyscomCommonDatabaseConnection conn = null;
  /**
   * When true, RepairStatus checks every table with repair on from the start.
   */
  boolean autorepiar = false;
  boolean repaired = false;
  boolean hasError = false;
  /**
   * Holds the last RepairOptionsDlg answer. RepairStatus treats 2 as repairing every later table,
   * and 3 or 4 as leaving errors unrepaired, with 4 also stopping further prompts. Its initial
   * value of 0 means the first failed check prompts the user.
   */
  int     repairoption = 0;
  /**
   * The state last requested through setRepairOption; executeSQL compares against it to skip
   * switches that change nothing.
   */
  boolean isRepairOn = false;
  /**
   * Line separator for the log, CRLF on Windows, so the saved report uses the platform's line
   * endings.
   */
  String  endline = GuiUt.isWindows() ? "\r\n" : "\n";


  /**
   * RepairStatus.executeSQL writes to it, and RepairReport shows and saves it.
   */
  StringBuffer log = new StringBuffer(1024);


  ColumnTableModel checktable_model = new ColumnTableModel(
                                         new String[] {res.getString("Status"),
                                                       res.getString("Owner"),
                                                       res.getString("Table"),
                                                       res.getString("Message")});
  /**
   * Column 0 is an Integer status and column 1 a tablespace name; RepairStatus treats status 4 as
   * a tablespace whose tables must not be repaired.
   */
  ColumnTableModel checkcatalog_model = new ColumnTableModel(
                                         new String[] {res.getString("Status"),
                                                       res.getString("Tablespace"),
                                                       res.getString("Message")});

  public RepairTableDialog(JFrame parent,boolean modal) {
    super(parent,modal);
    this.setSize(640,480);
    this.getContentPane().add(self);
    this.Next(new Introduction(this));
  }

  /**
   * Repair mode is switched off before disconnecting. If creating or closing the statement throws,
   * an error is shown and the method returns early: the connection stays open and the dialog is
   * not disposed.
   */
  public void dispose() {
    Statement stmt = null;
    if(conn != null && conn.isConnected) {
      try {
        stmt = conn.getDbConnection().createStatement();
        this.setRepairOption(conn,stmt,false);
        stmt.close();
      }
      catch(SQLException sqle) {
        GuiUt.showSQLException(this,res.getString("CreateStatement_error"),sqle);
        return;
      }
      conn.disconnect();
      conn = null;
    }
    super.dispose();
  }

  public boolean setRepairOption(SyscomCommonDatabaseConnection conn,Statement stmt,boolean on) {
    Connection dbconn = conn.getDbConnection();
    // older servers take the repair flag as a connection option
    if(conn.getDBMakerVersion() < 3.9) {
      try {
        ((JdbcOdbcConnection)dbconn).setOption(1140,(on ? 1:0));
        // In this path isRepairOn changes only after the option call succeeds.
        isRepairOn = on;
      }
      catch(SQLException sqle) {
        GuiUt.showErrorDlg(this,res.getString("set_repair_option_error") + sqle.getMessage(),null);
        return false;
      }
      return true;
    }
    // Newer servers receive the flag through the SETSYSTEMOPTION procedure on the caller's
    // statement; on failure the error dialog shows the query text and false is returned.
    String query = "call SETSYSTEMOPTION('dbrepair', " + (on ? "'1'" : "'0'") + ")";
    isRepairOn = on;
    try {
      stmt.execute(query);
    }
    catch(SQLException sqle) {
      GuiUt.showErrorDlg(this,query + " error: " + sqle.getMessage(),null);
      return false;
    }
    return true;
  }

  public void Next(AbstractWizardPanel panel) {
    // removeAll, revalidate and repaint together make Swing lay out and draw the new panel in
    // place of the old one.
    self.removeAll();
    current = panel;
    setTitle(res.getString("Frame_title") + " - " + panel.getTitle());
    self.add(current,BorderLayout.CENTER);
    current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    self.revalidate();
    self.repaint();
    // A ProcessPanel does not start here: a 10 ms alarm is armed on this Sleeper, any earlier one
    // is cancelled first, and the work begins in wakeUp.
    if(current instanceof ProcessPanel) {
     Alarm2 clock = new Alarm2();
     clock.cancelAlarm(this);
     clock.setAlarmMilli(this, 10);
    }
    Component comp = current.getFocusComponent();
    if(comp != null)
      comp.requestFocus();
  }

  /**
   * synchronized keeps two wakeUp calls on this dialog from running procStart at once. The wait
   * cursor lasts for the whole run, because procStart returns only after its loop.
   */
  public synchronized void wakeUp() {
    if(current instanceof ProcessPanel) {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      ((ProcessPanel)current).procStart();
      setCursor(Cursor.getDefaultCursor());
    }
  }

}
