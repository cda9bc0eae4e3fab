package wizard.ivftidx;

import com.borland.jbcl.layout.XYConstraints;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;

import wizard.tidx.ColumnObject;
import wizard.tidx.TidxOptionsPanel;

/**
 * Fifth page of the IVF text index wizard: the total text size and the order of the index.
 */
public class IVFTidxWizardPanel5 extends TidxOptionsPanel {

  IVFTidxWizardDlg parentDlg = null;
  AbstractWizardPanel next = null;

  public IVFTidxWizardPanel5(IVFTidxWizardDlg dlg, AbstractWizardPanel previous) {

    super(dlg, previous, "IVF_Step5_title");
    try {
      parentDlg = dlg;
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception  {

    initPage("IVF_Step5_Description", 35, "Wizard_ivftidx", "Next_");
    // Starts from the values kept on the dialog, so going back and forward again keeps the user's
    // settings.
    setOptions(parentDlg.totalTextSize, parentDlg.isOrder, parentDlg.isAscending);
    order_CheckBox.addActionListener(new ReflectionAction(this, "order_CheckBox_actionPerformed"));
    jPanel2.add(jPanel3, new XYConstraints(12, 300, 363, 97));

    getOrderColumnNames();
  }

  /**
   * Offers the chosen columns for the order; the fourth page calls it each time it moves here, as
   * the columns may have changed.
   */
  public void getOrderColumnNames() {

    setOrderColumns(parentDlg.selected_columns);
    // Called with a null event, so the enabled state of the order controls matches the check box
    // after the columns are replaced.
    order_CheckBox_actionPerformed(null);
  }

  public void order_CheckBox_actionPerformed(ActionEvent e) {

    enableOrder(order_CheckBox.isSelected());
  }

  /**
   * Stores the options (an empty size field keeps the value before) and shows the last page,
   * its statement rebuilt from them.
   */
  public void next_Button_actionPerformed(ActionEvent e) {

    parentDlg.totalTextSize = getTotalTextSize(parentDlg.totalTextSize);
    // Ordering counts as on only if the box is checked and a column is chosen, so an empty combo
    // box gives false.
    parentDlg.isOrder = order_CheckBox.isSelected() && orderColumnComboBox.getSelectedItem() != null;
    parentDlg.isAscending = ascending_RadioButton.isSelected();
    // Stored even when ordering is off, and it may be null.
    parentDlg.orderColumnObject = (ColumnObject)orderColumnComboBox.getSelectedItem();

    if(next == null)
      next = new IVFTidxWizardPanel6(parentDlg, this);
    else
      ((IVFTidxWizardPanel6)next).buildSQL();
    parentDlg.Next(next);
  }

  public void previous_Button_actionPerformed(ActionEvent e) {

    parentDlg.Next(previous);
  }
}
