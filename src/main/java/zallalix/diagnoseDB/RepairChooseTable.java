/*
 * Lists the tables on the wizard's connection and lets the user check all of them or a selection.
 * When the page is built, every row of SYSTEM.SYSTABLE of type TABLE or SYSTEM TABLE is read into
 * the table. Next runs CHECK TABLESPACE on each tablespace of SYSTEM.SYSTABLESPACE, writes each
 * statement and its result to redlg.log, and records a status per tablespace in
 * redlg.checkcatalog_model. It then fills redlg.checktable_model with the chosen tables, resets
 * the dialog's repair flags and shows a new RepairStatus page. redlg.conn must already be
 * connected when this page is built, which RepairLogin ensures.
 */
package zallalix.diagnoseDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Table choice of the repair wizard: the tables to check (all, or those selected) and whether
 * errors are repaired without asking. Next checks the catalog of each tablespace, then fills the
 * models RepairStatus works through.
 */
public class RepairChooseTable extends AbstractWizardPanel {
  private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.DiagnoseRes", LocaleManager.getLocale());
  private String title = res.getString("wizard_title3");
  private RepairTableDialog redlg = null;
  private AbstractWizardPanel previous = null;

  /** Rows {owner, table, tablespace}. */
  private ColumnTableModel model = new ColumnTableModel(new String[] {res.getString("Owner"),
                                                                     res.getString("Table"),
                                                                     res.getString("Tablespace")});
  private JTable jtable = new JTable(model);
  /**
   * Starts checked, so at first the table is disabled and every table is checked.
   */
  private JCheckBox all_CheckBox = new JCheckBox(res.getString("Check_all_tables"), true);
  /**
   * Its state is copied to redlg.autorepiar when Next is pressed.
   */
  private JCheckBox auto_CheckBox = new JCheckBox(res.getString("Repair_without_asking"), false);

  public RepairChooseTable(RepairTableDialog redlg,AbstractWizardPanel previous) {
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
    DbaButton next_Button = new DbaButton(res.getString("Next"),'N',
                                          new ReflectionAction(this,"next_Button_actionPerformed"));
    DbaButton cancel_Button = new DbaButton(res.getString("Cancel"),'C',
                                            new ReflectionAction(this,"cancel_Button_actionPerformed"));
    SmHelpButton help_Button = new SmHelpButton();

    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel panel6 = new JPanel(new BorderLayout());
    JPanel panel7 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    WizardTextArea area1 = new WizardTextArea(title,res.getString("Choose_the_tables"));
    JScrollPane jscroll2 = new JScrollPane(jtable);

    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    back_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/previous.gif"));
    next_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"));
    jscroll2.setPreferredSize(new Dimension(300, 80));
    all_CheckBox.addActionListener(new ReflectionAction(this,"all_CheckBox_actionPerformed"));

    panel4.add(back_Button,null);
    panel4.add(next_Button,null);
    panel4.add(new EmptyPanel());
    panel4.add(cancel_Button,null);
    panel4.add(help_Button);
    panel7.add(all_CheckBox);
    panel7.add(auto_CheckBox);
    panel6.add(jscroll2,BorderLayout.CENTER);
    panel6.add(panel7,BorderLayout.SOUTH);

    this.setImage(DBAImageResource.getResource(getClass(),"/svrmgrimages/DiagnoseDB.jpg"));
    this.setButtonBar(panel4);
    this.setTextArea(area1);
    this.setContent(panel6);

    SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_DiagnoseDB_ChooseTable",null);

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      // The two table types are bound as parameters, and the rows come ordered by owner and then
      // table name.
      stmt = redlg.conn.getDbConnection().prepareStatement(
        "select TABLE_OWNER, TABLE_NAME, TS_NAME from SYSTEM.SYSTABLE where TABLE_TYPE in (?, ?) order by TABLE_OWNER, TABLE_NAME");
      stmt.setString(1, "TABLE");
      stmt.setString(2, "SYSTEM TABLE");
      rs = stmt.executeQuery();
      while(rs.next())
        model.addValue(new Object[] {rs.getString(1).trim(), rs.getString(2).trim(), rs.getString(3).trim()});
    }
    catch(SQLException sqle) {
      // On failure the error is shown and the list keeps whatever rows were read before it.
      GuiUt.showSQLException(redlg,null,sqle);
    }
    // The catch block does not return, so these closes run on both success and failure.
    DbaObject.close(rs);
    DbaObject.close(stmt);
    // Called with null to apply the check box's starting state to the table.
    all_CheckBox_actionPerformed(null);
  }

  public void all_CheckBox_actionPerformed(ActionEvent e) {
    // While all tables is checked, the table is disabled and its selection cleared, so unchecking
    // later shows no stale selection.
    jtable.setEnabled(!all_CheckBox.isSelected());
    if(all_CheckBox.isSelected())
      jtable.clearSelection();
  }

  public void back_Button_actionPerformed(ActionEvent e) {
    redlg.Next(previous);
  }

  /**
   * CHECK TABLESPACE for each tablespace (the catalog check) (status 2, or 4 when it is bad), then the chosen tables,
   * each row {status 0, owner, table, message, tablespace}.
   */
  public void next_Button_actionPerformed(ActionEvent e) {
    // null stands for every row; otherwise these are the selected row indices. With all unchecked
    // and nothing selected, Next does nothing.
    int[] rows = all_CheckBox.isSelected() ? null : jtable.getSelectedRows();
    if(rows != null && rows.length == 0)
      return;
    Statement stmt = null;
    ResultSet rs = null;
    // Both models and hasError are cleared, so a second pass after Previous starts from nothing.
    redlg.checkcatalog_model.removeAll();
    redlg.checktable_model.removeAll();
    redlg.hasError = false;
    try {
      stmt = redlg.conn.getDbConnection().createStatement();
      rs = stmt.executeQuery("select TS_NAME from SYSTEM.SYSTABLESPACE");
      // Each catalog row is {status, tablespace name, message}, with status 0 until the check has
      // run.
      while(rs.next())
        redlg.checkcatalog_model.addValue(new Object[] {new Integer(0), rs.getString(1).trim(), ""});
      // All names are read in before any CHECK runs, because running another statement on the same
      // Statement would close this result set.
      rs.close();
      for(int i = 0; i < redlg.checkcatalog_model.getRowCount(); i++) {
        String query = "CHECK TABLESPACE " + GuiUt.getIDString((String)redlg.checkcatalog_model.getValueAt(i,1));
        // The log gets the statement, then " --> OK", or " --> FAIL" followed by the error message
        // on its own line.
        redlg.log.append(query);
        try {
          stmt.execute(query);
          redlg.log.append(" --> OK " + redlg.endline);
          // Status 2 means the check passed, and column 2 gets the localized "ok" text.
          redlg.checkcatalog_model.setValueAt(new Integer(2),i,0);
          redlg.checkcatalog_model.setValueAt(res.getString("Check_ok"),i,2);
        }
        catch(SQLException sqle) {
          redlg.log.append(" --> FAIL " + redlg.endline + sqle.getMessage() + redlg.endline);
          redlg.checkcatalog_model.setValueAt(new Integer(4),i,0);
          redlg.checkcatalog_model.setValueAt(sqle.getMessage(),i,2);
          redlg.hasError = true;
        }
      }
    }
    catch(SQLException sqle) {
      GuiUt.showSQLException(redlg,res.getString("CreateStatement_error"),sqle);
      DbaObject.close(rs);
      DbaObject.close(stmt);
      return;
    }
    // rs has already been closed on this path, so only the statement is left to close.
    DbaObject.close(stmt);
    // Tables in a bad tablespace are checked but never repaired (RepairStatus).
    if(redlg.hasError)
      GuiUt.showErrorDlg(redlg,res.getString("Catalog_errors_found"),null);

    // For example, with all unchecked and rows {2, 5}, size is 2 and r takes 2 and then 5. With
    // all checked, r simply runs over every row of model.
    int size = rows == null ? model.getRowCount() : rows.length;
    for(int i = 0; i < size; i++) {
      int r = rows == null ? i : rows[i];
      redlg.checktable_model.addValue(new Object[] {new Integer(0), model.getValueAt(r,0),
                                                    model.getValueAt(r,1), "", model.getValueAt(r,2)});
    }
    // The dialog's repair state is reset before each new RepairStatus page.
    redlg.autorepiar = auto_CheckBox.isSelected();
    redlg.repairoption = 0;
    redlg.repaired = false;
    // A new status page is made on every Next, unlike the cached pages, so it always reflects the
    // models just filled.
    redlg.Next(new RepairStatus(redlg,this));
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    redlg.dispose();
  }

  public String getTitle() {
    return title;
  }
}
