/*
 * Hosts the IVF text index wizard as a dialog whose single content panel is swapped as the user
 * moves between steps. Each step receives this dialog and calls Next to show another step. Steps
 * also write the choices gathered so far into its package-visible fields for later steps to read.
 */
package wizard.ivftidx;

import dalravia.TableNameObject;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

import wizard.tidx.ColumnObject;

public class IVFTidxWizardDlg extends JDialog 
{
  DBAResourceBundle res = new DBAResourceBundle(
    "jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  /**
   * Step 2 compares this with oldSelectedTableNameObject to detect that the user went back and
   * picked another table.
   */
  TableNameObject selectedTableNameObject = null; // global reference
  TableNameObject oldSelectedTableNameObject = null; // global reference
  AbstractWizardPanel current = null;
  JPanel self = new JPanel(new BorderLayout(10, 0));         
  Object[] selected_columns = null;
  int totalTextSize = 500;
  boolean isOrder = false;
  boolean isAscending = true;
  ColumnObject orderColumnObject = null;
  String logName = null;
  String phyName = null;
  String indexName = null;
  
  public IVFTidxWizardDlg(Frame parent, boolean modal) 
  {
    super(parent, modal);
    setSize(640,500);
    // Create the 1st IVF text index wizard panel
    Next(new IVFTidxWizardPanel1(this));
    getContentPane().add(self);
    self.add(current, BorderLayout.CENTER);
  }
  
  public void Next(AbstractWizardPanel panel)
  {
    // The old step must be removed first, because BorderLayout.CENTER holds one component and the
    // new step replaces it there.
    self.removeAll();
    current = panel;
    // The title bar joins the wizard's name with the title of the step now shown.
    setTitle(res.getString("Create_IVF_Text_Index_Wizard")+" "+panel.getTitle());
    self.add(current, BorderLayout.CENTER);
    current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    // Revalidate and repaint are needed because the component tree changed after the dialog may
    // already be visible; without them the old step could stay drawn.
    self.revalidate();
    self.repaint();
    current.grabFocus();
  }
}
