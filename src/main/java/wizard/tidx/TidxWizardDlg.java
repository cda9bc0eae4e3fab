/*
 * Hosts a multi-step wizard in a 640x500 dialog and holds the state its panels share. Each panel
 * writes the chosen table, the previously shown table, the chosen columns and the index name into
 * this dialog's fields, then moves to another step by passing that panel to Next.
 */
package wizard.tidx;

import dalravia.TableNameObject;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class TidxWizardDlg extends JDialog {

  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());

  TableNameObject selectedTableNameObject = null;
  TableNameObject oldSelectedTableNameObject = null;

  AbstractWizardPanel current = null;
  JPanel self = new JPanel(new BorderLayout(10,0));
  Object[] selected_columns = null;
  int totalTextSize = 500;
  int scale = 40;

  boolean isOrder = false;
  boolean isAscending = true;
  ColumnObject orderColumnObject = null;
  String indexName = null;

  //Construct the dialog
  public TidxWizardDlg(Frame parent, boolean modal) {

    super(parent, modal);
    setSize(640,500);
    Next(new TidxWizardPanel1(this));
    getContentPane().add(self);
    self.add(current, BorderLayout.CENTER);
  }

  /**
   * Swaps the shown panel by clearing self and adding p, then titles the window with the wizard
   * name plus p.getTitle(). It revalidates and repaints so the change appears in an already
   * visible dialog.
   */
  public void Next(AbstractWizardPanel p) {

    self.removeAll();
    current = p;
    setTitle(res.getString("Create_Signature_Text_Index_Wizard") + " " + p.getTitle());
    self.add(current, BorderLayout.CENTER);
    current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    self.revalidate();
    self.repaint();
    current.grabFocus();
  }
}
