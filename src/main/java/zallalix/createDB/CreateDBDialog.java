/*
 * Hosts the create-database wizard in a 640 by 480 dialog and opens it on the introduction page.
 * Each page calls Next with the page to show, and the pages read and write the dialog's
 * package-visible fields, which the last page writes to dmconfig.ini.
 */
package zallalix.createDB;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.Logical_file;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Wizard host of the create-database wizard. Its fields are the dmconfig.ini keys of the new
 * database's section, filled by the pages and written by the last one.
 */
public class CreateDBDialog extends JDialog {
  private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes", LocaleManager.getLocale());
  private JPanel self = new JPanel(new BorderLayout());
  /**
   * The page on show; only Next sets it.
   */
  private AbstractWizardPanel current = null;

  String DBName = null;
  String DB_PtNum = null;
  String DB_Svadr = null;
  String DB_DBDir = null;
  String DB_DBFil = null;
  String DB_BBFil = null;
  String DB_JNLsz = null;
  String DB_Idcap = null;
  Integer DB_Lcode = null;
  String DB_Order = null;
  String DB_Usrfo = null;
  String DB_Fodir = null;
  String DB_Bfrsz = null;
  String DB_USRID = null;
  Logical_file DB_usrBB = null;
  Logical_file DB_usrDB = null;
  String[] DB_TPFil = null;
  String[] DB_JNFil = null;
  /**
   * Starts true, so by default Finish writes a server address and port.
   */
  boolean multiuser = true;

  public CreateDBDialog(Frame parent,boolean modal) {
    super(parent,modal);
    this.setSize(640,480);
    // Pages are swapped inside self rather than in the content pane itself.
    this.getContentPane().add(self);
    this.Next(new CreateDB_Introduction(this));
  }

  /**
   * Clears the old page, titles the dialog "Frame_title - page title", and revalidates and
   * repaints so the change appears in a dialog that may already be visible; the cursor is reset on
   * the incoming page, and focus goes to its focus component when it has one.
   */
  public void Next(AbstractWizardPanel panel) {
    self.removeAll();
    current = panel;
    setTitle(res.getString("Frame_title") + " - " + panel.getTitle());
    self.add(current,BorderLayout.CENTER);
    current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    self.revalidate();
    self.repaint();
    Component comp = current.getFocusComponent();
    if(comp != null)
      comp.requestFocus();
  }
}
