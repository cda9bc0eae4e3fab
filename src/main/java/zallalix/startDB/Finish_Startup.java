/*
 * Shows a read-only summary of the start, and on Finish stores the non-blank journal rows and the
 * size in the chosen database's dmconfig.ini section, then connects with the wizard's login.
 * Everything it uses (DBName, username, password, keys) comes from the shared StartDBDialog, so
 * the earlier pages must have filled it in. The journals array is built once in jbInit, and that
 * same array is both displayed and written. Previous shows the page passed in, and Cancel disposes
 * the whole dialog.
 */
package zallalix.startDB;

import ElreMex.DatabaseConnection;
import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.String_array;
import zenvedex.ZenveDexDef;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Last page of the start-database wizard: Finish writes the new journal files and size
 * (DB_JNFIL, DB_JNLSZ) to the database's section and starts the database with them.
 */
public class Finish_Startup
    extends AbstractWizardPanel {
  private DBAResourceBundle res = new DBAResourceBundle(
      "svrmgrproperties.svrmgr.StartDBRes", LocaleManager.getLocale());
  private String title = res.getString("Start_database");
  private StartDBDialog dio = null;
  private AbstractWizardPanel previous = null;
  private String[] journals = null;

  /**
   * dio and previous are set before jbInit runs, because jbInit reads dio.keys at once. An
   * exception in jbInit is only printed, which can leave the page partly built.
   */
  public Finish_Startup(StartDBDialog dio, AbstractWizardPanel previous) {
    try {
      this.dio = dio;
      this.previous = previous;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    DbaButton back_Button = new DbaButton(new Dimension(80, 20),
        res.getString("Previous"), 'P',
        DBAImageResource.getResource(this.getClass(), "/dbautimages/previous.gif"),
        new ReflectionAction(this, "back_Button_actionPerformed"));
    DbaButton finish_Button = new DbaButton(new Dimension(80, 20),
        res.getString("Finish"), 'F',
        DBAImageResource.getResource(this.getClass(), "/dbautimages/finish.gif"),
        new ReflectionAction(this, "finish_Button_actionPerformed"));
    DbaButton cancel_Button = new DbaButton(new Dimension(80, 20),
        res.getString("Cancel"), 'C',
        DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"),
        new ReflectionAction(this, "cancel_Button_actionPerformed"));
    SmHelpButton help_Button = new SmHelpButton();
    JPanel jpanel1 = new JPanel();
    JPanel jpanel5 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel jpanel3 = new JPanel(new BorderLayout());
    WizardTextArea textArea = new WizardTextArea(this.title,
                                                 res.getString("Press_Finish_to_start"));
    JTextArea summary = new JTextArea();

    // The rows left blank are no journal files.
    Vector v = new Vector();
    // Rows keep their order and are trimmed, and empty or blank ones are dropped. For example, {"
    // a.jnl", "", "b.jnl", "  ", ...} gives {"a.jnl", "b.jnl"}. With every row blank, journals is
    // an empty array.
    for (int i = 0; i < dio.keys.DB_JNFIL.length; i++) {
      if (dio.keys.DB_JNFIL[i] != null && dio.keys.DB_JNFIL[i].trim().length() > 0) {
        v.addElement(dio.keys.DB_JNFIL[i].trim());
      }
    }
    journals = new String[v.size()];
    v.copyInto(journals);

    summary.setEditable(false);
    summary.setText(res.getString("Database") + " : " + dio.DBName + "\n"
                    + res.getString("Journal_files") + " : " + new String_array(journals).toDisplay() + "\n"
                    + res.getString("New_jnl_fs") + " : " + dio.keys.DB_JNLSZ + "\n");
    // An empty 80-pixel panel that keeps a gap between Finish and Cancel in the right-aligned bar.
    jpanel1.setPreferredSize(new Dimension(80, 0));
    finish_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    jpanel5.add(back_Button);
    jpanel5.add(finish_Button);
    jpanel5.add(jpanel1);
    jpanel5.add(cancel_Button);
    jpanel5.add(help_Button);
    jpanel3.add(new JScrollPane(summary), BorderLayout.CENTER);

    setImage(DBAImageResource.getResource(getClass(), "/svrmgrimages/StartDB.jpg"));
    setButtonBar(jpanel5);
    setTextArea(textArea);
    setContent(jpanel3);

    SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_StartDB_Finish", null);
  }

  /**
   * Returns to the page that created this one; that page is reused, so what was typed there is
   * still shown.
   */
  public void back_Button_actionPerformed(ActionEvent e) {
    dio.Next(previous);
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    dio.dispose();
  }

  /**
   * Writes the keys, then starts the database; the connection that started it stays open (the
   * database runs) after the dialog closes.
   */
  public void finish_Button_actionPerformed(ActionEvent e) {
    JdmConfig config = new JdmConfig();
    // Opens the database's section for update. If this fails, the error shows the file path,
    // nothing is written and no start is tried, and the dialog stays open so the user can go back
    // or retry.
    if (config.fileOpen("dmconfig.ini", dio.DBName, "r+") != ZenveDexDef.RTN_OK) {
      GuiUt.showErrorDlg(dio, res.getString("Cant_write_dmconfig"), config.filePath("dmconfig.ini"));
      return;
    }
    // The keys are written before connecting, so the start below runs with the new journal files
    // and size.
    config.insertPara("DB_JNFIL", new String_array(journals), 53504);
    config.insertPara("DB_JNLSZ", dio.keys.DB_JNLSZ, 4096);
    config.fileClose();

    // The wait cursor is shown only while the DatabaseConnection is being constructed.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    DatabaseConnection conn = new DatabaseConnection(dio.DBName, dio.username, dio.password, dio);
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    // On failure the method just returns: the dialog stays open and dio.conn keeps its earlier
    // value.
    if (!conn.result) {
      return;
    }
    // The connection is kept on the dialog, so it outlives this page and the dialog.
    dio.conn = conn;
    GuiUt.showSuccessDlg(dio, res.getString("Database_started"), dio.DBName);
    dio.dispose();
  }

  public String getTitle() {
    return title;
  }
}
