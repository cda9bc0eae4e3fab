package zallalix.startDB;

import ElreMex.DatabaseConnection;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Wizard host of the start-database-with-new-journal wizard: the database and login, its journal
 * keys as dmconfig.ini has them (origkeys) and as they are to be written (keys).
 */
public class StartDBDialog extends JDialog {
  private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.StartDBRes", LocaleManager.getLocale());
  private JPanel self = new JPanel(new BorderLayout());
  private AbstractWizardPanel current = null;

  /** The journal keys of a section: up to eight journal files ("" for none) and the size. */
  static class JournalKeys {
    /**
     * Exactly eight slots. StartDB_DBName fills at most eight from dmconfig.ini and leaves the
     * others "".
     */
    String[] DB_JNFIL = {"", "", "", "", "", "", "", ""};
    /**
     * Stays null until a value is read from the section.
     */
    String DB_JNLSZ = null;
  }

  String DBName = null;
  String username = null;
  String password = null;
  JournalKeys origkeys = new JournalKeys();
  JournalKeys keys = new JournalKeys();
  /** The connection that started the database: the database runs while it is open. */
  DatabaseConnection conn = null;

  public StartDBDialog(Frame parent,boolean modal) {
    super(parent,modal);
    this.setSize(640,480);
    this.getContentPane().add(self);
    // The first page is shown from the constructor, so the dialog has content before it is made
    // visible.
    this.Next(new StartDB_DBName(this));
  }

  public void Next(AbstractWizardPanel panel) {
    self.removeAll();
    current = panel;
    // Here the page gives its title text itself; RestoreDlg instead looks its page titles up as
    // bundle keys.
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
