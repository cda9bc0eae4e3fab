/*
 * Runs CHECK TABLE for each row of the shared table model, with or without the server repair
 * option, and records a status code and a message for each row. RepairTableDialog starts procStart
 * from wakeUp once Next has installed this panel. executeSQL switches repair through the dialog,
 * writes each query and its outcome to the dialog log, and turns SQL errors into a message string.
 * Whether a table is repaired depends on the dialog's autorepiar flag, its stored repairoption,
 * the answer to a RepairOptionsDlg prompt, and the tablespace status in the catalog model.
 */
package zallalix.diagnoseDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.CheckingStatusRenderer;
import zenvedex.CommonUt.ColumnTableModel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class RepairStatus extends AbstractWizardPanel implements ProcessPanel {
  private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.DiagnoseRes", LocaleManager.getLocale());
  private String title = res.getString("wizard_title6");
  private RepairTableDialog redlg = null;
  private AbstractWizardPanel next1 = null;
  private AbstractWizardPanel previous = null;
  /**
   * This is the same object as redlg.checktable_model, so the statuses and messages written here
   * stay with the dialog for later panels.
   */
  private ColumnTableModel model = null;
  private JTable jtable = null;
  /**
   * Unlike the other buttons, Cancel and Next are fields because procStart enables them when its
   * run ends.
   */
  private DbaButton cancel_Button = new DbaButton(res.getString("Cancel"),'C',
                                            new ReflectionAction(this,"cancel_Button_actionPerformed"));
  private DbaButton next_Button = new DbaButton(res.getString("Next"),'N',
                                          new ReflectionAction(this,"next_Button_actionPerformed"));


  public RepairStatus(RepairTableDialog redlg,AbstractWizardPanel previous) {
    try {
      this.redlg = redlg;
      this.previous = previous;
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    DbaButton back_Button = new DbaButton(res.getString("Previous"),'P',
                                          new ReflectionAction(this,"back_Button_actionPerformed"));


    SmHelpButton help_Button = new SmHelpButton();

    JPanel panel5 = new JPanel(new BorderLayout(10,0));
    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel panel6 = new JPanel(new BorderLayout());
    WizardTextArea area1 = new WizardTextArea(title,res.getString("It_will_show_repaired"));
    model = redlg.checktable_model;
    jtable = new JTable(model);
    JScrollPane jscroll2 = new JScrollPane(jtable);

    back_Button.setEnabled(false);
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    back_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/previous.gif"));
    next_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"));

    jscroll2.setBorder(null);
    jscroll2.setPreferredSize(new Dimension(300, 80));
    jscroll2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

    panel4.add(next_Button,null);
    panel4.add(new EmptyPanel());
    panel4.add(cancel_Button,null);
    panel4.add(help_Button);

    panel6.add(jscroll2,BorderLayout.CENTER);

    this.setImage(DBAImageResource.getResource(getClass(),"/svrmgrimages/DiagnoseDB.jpg"));
    this.setButtonBar(panel4);
    this.setTextArea(area1);
    this.setContent(panel6);

    // Both stay disabled while procStart runs. After a normal end both are enabled; after an
    // exception only Cancel is enabled.
    next_Button.setEnabled(false);
    cancel_Button.setEnabled(false);

    SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_DiagnoseDB_RepairStatus",null);
    // Column 0 holds the Integer status code, which CheckingStatusRenderer draws; columns 1 to 3
    // hold the owner, the table and the message.
    TableColumnModel tcmodel = jtable.getColumnModel();
    TableColumn col = tcmodel.getColumn(0);
    col.setPreferredWidth(10);
    col.setCellRenderer(new CheckingStatusRenderer());
    tcmodel.getColumn(1).setPreferredWidth(80);
    tcmodel.getColumn(2).setPreferredWidth(80);
    tcmodel.getColumn(3).setPreferredWidth(200);
  }

  public void back_Button_actionPerformed(ActionEvent e) {
   redlg.Next(previous);
  }
  public void next_Button_actionPerformed(ActionEvent e) {
   next1 = new RepairReport(redlg,this);
   redlg.Next(next1);
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    redlg.dispose();
  }
  public String getTitle() {
    return title;
  }
  /**
   * Searches column 1 of the catalog model for ts_name, ignoring case. It returns false only when
   * the first matching row has status 4; any other status, or no match at all, gives true. For
   * example, a catalog row (4, "USERTS") makes getTablespaceStatus("userts") false, so the tables
   * in that tablespace are checked but never repaired.
   */
  private boolean getTablespaceStatus(String ts_name) {
    String tmp = null;
    Integer status;

    int size = redlg.checkcatalog_model.getRowCount();
    for(int i = 0; i < size; i++) {
      tmp = (String)redlg.checkcatalog_model.getValueAt(i,1);
      if(tmp.equalsIgnoreCase(ts_name)) {
        status = (Integer)redlg.checkcatalog_model.getValueAt(i,0);
        switch(status.intValue()) {
          case 4:
            return false;
          default:
            return true;
        }
      }
    }
    return true;
  }

  /**
   * Logs the query, tagged when repairon is true, and switches repair through the dialog only when
   * isRepairOn differs from the wanted state. It returns null on success. On SQLException it logs
   * FAIL and each chained message, then returns those messages joined with leading spaces, so a
   * non-null result means the check failed. A failed switch throws instead of returning, which
   * ends procStart's loop.
   */
  private String executeSQL(Statement stmt,String query,boolean repairon) throws Exception {
    redlg.log.append(query);
    if(repairon)
      redlg.log.append(" (repair) ");
    try {
      if((redlg.isRepairOn != repairon) && (!redlg.setRepairOption(redlg.conn,stmt,repairon)))
          throw new Exception("error set repair on");
      stmt.execute(query);
      redlg.log.append(" --> OK " + redlg.endline);
      return null;
    }
    catch(SQLException sqle) {
      redlg.log.append(" --> FAIL " + redlg.endline);
      SQLException tmpe = sqle;
      String msg = "";
      for(; tmpe != null; tmpe = tmpe.getNextException()) {
        redlg.log.append(tmpe.getMessage() + redlg.endline);
        msg += " " + tmpe.getMessage();
      }
      return msg;
    }
  }

  /**
   * TableModelEvent(model) marks all rows changed, so the table repaints both the new status and a
   * message set just before this call.
   */
  private void setStatus(int status ,int row) {
    model.setValueAt(new Integer(status),row,0);
    model.fireTableChanged(new TableModelEvent(model));
  }

  /**
   * Returns 2 exactly when procStart would run the first check with repair on, that is when the
   * tablespace allows repair and autorepiar is set or repairoption is 2; otherwise it returns 1,
   * and a tablespace with status 4 always gives 1.
   */
  private int getStartStep(boolean ts_status) {
    if(!ts_status)
      return 1;
    if(redlg.autorepiar || redlg.repairoption == 2)
      return 2;
    else
      return 1;
  }

  public void procStart() {
    String query = null;
    Statement stmt = null;
    ResultSet rs = null;
    String name = null;
    String owner = null;

    String tsname = null;
    boolean ts_status = true;
    int size,i;
    i = 0;

    String errormsg = null;
    try {
      // A single Statement serves every CHECK TABLE and every repair switch in the loop; if it
      // cannot be created, an error is shown and no row is touched.
      stmt = redlg.conn.getDbConnection().createStatement();
    }
    catch(SQLException sqle) {
      GuiUt.showSQLException(redlg,res.getString("CreateStatement_error"),sqle);
      return;
    }

    boolean repaired_ok = true;
    size = model.getRowCount();
    try {
      for(i = 0; i < size; i++) {
          // repaired_ok is reset for each row. It goes false whenever a run returns an error, and
          // below it decides whether a follow-up plain check runs.
          repaired_ok = true;
          // Status 1 marks the row as being checked before its query runs.
          model.setValueAt(new Integer(1),i,0);
          model.fireTableChanged(new TableModelEvent(model));
          owner = (String)model.getValueAt(i,1);
          name  = (String)model.getValueAt(i,2);
          // Owner, table and tablespace come from columns 1, 2 and 4; GuiUt.getIDString quotes the
          // owner and table names for the query.
          tsname = (String)model.getValueAt(i,4);
          query = "CHECK TABLE " + GuiUt.getIDString(owner) + "." + GuiUt.getIDString(name);
          ts_status = getTablespaceStatus(tsname);
          // repair option 2 means "yes to all", so the check runs with repair on right away
          if(ts_status && ((redlg.autorepiar) || (redlg.repairoption == 2))) {
            errormsg = executeSQL(stmt,query,true);
            if(errormsg != null)
              repaired_ok = false;
            else {
              model.setValueAt(res.getString("Check_ok"),i,3);
              setStatus(2,i);
            }
          }
          else {
            // Otherwise the table is first checked with repair off, and a clean result ends the
            // row with status 2.
            errormsg = executeSQL(stmt,query,false);
            if(errormsg != null) {
              repaired_ok = false;
              // The user is asked only when the tablespace allows repair and repairoption is not
              // 4. The answer is stored in repairoption, so an answer of 2 sends later rows
              // straight to the repair-on path, and 4 suppresses any later prompt.
              if(ts_status && redlg.repairoption != 4) {
                RepairOptionsDlg dlg = new RepairOptionsDlg(
                                       redlg,
                                       res.getString("Repair_option"),true,
                                       res.getString("Errors_found_when_check")
                                       + "(" + query + ")"
                                       + res.getString("Do_you_wnat_to_repair"),
                                       errormsg);
                GuiUt.setCenterLocation(redlg,dlg);
                dlg.show();
                redlg.repairoption = dlg.result;
              }
              // Options 3 and 4, or a tablespace with status 4, leave the error unrepaired: the
              // row gets Error_found and status 4.
              if(!ts_status || (redlg.repairoption == 4) || (redlg.repairoption == 3)) {
                  model.setValueAt(res.getString("Error_found"),i,3);
                  setStatus(4,i);
                  continue;
              }
            }
            else {
              model.setValueAt(res.getString("Check_ok"),i,3);
              setStatus(2,i);
              continue;
            }

            // Any other answer reruns the check with repair on.
            errormsg = executeSQL(stmt,query,true);
            if(errormsg != null)
              repaired_ok = false;
            else {
              // This reset is needed because the failed first check set the flag false; without it
              // the follow-up check below would also run after a repair that succeeded.
              repaired_ok = true;
              model.setValueAt(res.getString("Check_ok"),i,3);
              setStatus(2,i);
            }
          }
          // Reached only when the run with repair on returned an error, in either branch. A plain
          // check then decides the result: a pass gives status 3 and a failure gives status 5. In
          // both cases redlg.repaired is set, so RepairReport offers Next instead of Done.
          if(!repaired_ok){
            errormsg = executeSQL(stmt,query,false);
            redlg.repaired = true;
            if(errormsg != null) {
              model.setValueAt(res.getString("Error_found_repair_fail"),i,3);
              setStatus(5,i);
            }
            else {
              model.setValueAt(res.getString("Error_found_repair_ok"),i,3);
              setStatus(3,i);
            }
          }
        }
    }
      catch(Exception e) {
        System.out.println(e.getMessage());
        DbaObject.close(stmt);
        cancel_Button.setEnabled(true);
        return;
      }
      // Normal end: the statement is closed, and Next and Cancel both become usable.
      DbaObject.close(stmt);
      next_Button.setEnabled(true);
      cancel_Button.setEnabled(true);
  }
}
