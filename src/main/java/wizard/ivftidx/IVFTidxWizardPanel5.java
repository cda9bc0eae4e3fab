package wizard.ivftidx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.IntegerField;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import wizard.tidx.ColumnObject;

/**
 * Fifth page of the IVF text index wizard: the total text size and the order of the index.
 */
public class IVFTidxWizardPanel5 extends AbstractWizardPanel {

  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  String title = res.getString("IVF_Step5_title");

  IVFTidxWizardDlg parentDlg = null;
  AbstractWizardPanel next = null;
  AbstractWizardPanel previous = null;

  DbaButton cancel_Button = new DbaButton();
  DbaButton next_Button = new DbaButton();
  DbaButton previous_Button = new DbaButton();
  HelpButton help_Button = new HelpButton();

  private JPanel jPanel1 = new JPanel(new XYLayout(640, 44));

  IntegerField totalTextSizeField = new IntegerField(5, true);
  JCheckBox order_CheckBox = new JCheckBox();
  JComboBox orderColumnComboBox = new JComboBox();
  JRadioButton ascending_RadioButton = new JRadioButton();
  JRadioButton descending_RadioButton = new JRadioButton();

  public IVFTidxWizardPanel5(IVFTidxWizardDlg dlg, AbstractWizardPanel previous) {

    try {
      parentDlg = dlg;
      this.previous = previous;
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception  {

    setBorder(null);

    JPanel centerPanel = new JPanel(new XYLayout(640, 480));
    JPanel jPanel2 = new JPanel(new XYLayout());
    JPanel jPanel3 = new JPanel(new XYLayout());
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(18, 12, res.getString("IVF_Step5_Description"));

    jScrollPane1.setBorder(null);
    jScrollPane1.getViewport().add(jTextPane1, null);
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jLabel1.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/tidxwizard-2.gif"));
    jPanel2.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel3.setBorder(BorderFactory.createEtchedBorder());

    totalTextSizeField.setText(Integer.toString(parentDlg.totalTextSize));
    totalTextSizeField.setHorizontalAlignment(SwingConstants.RIGHT);
    order_CheckBox.setText(res.getString("Order_By"));
    order_CheckBox.setSelected(parentDlg.isOrder);
    order_CheckBox.addActionListener(new ReflectionAction(this, "order_CheckBox_actionPerformed"));
    ascending_RadioButton.setText(res.getString("Ascending"));
    descending_RadioButton.setText(res.getString("Descending"));
    ButtonGroup bg = new ButtonGroup();
    bg.add(ascending_RadioButton);
    bg.add(descending_RadioButton);
    ascending_RadioButton.setSelected(parentDlg.isAscending);
    descending_RadioButton.setSelected(!parentDlg.isAscending);

    centerPanel.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    centerPanel.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    centerPanel.add(jPanel2, new XYConstraints(250, 0, 390, 440));
    jPanel2.add(jPanel3, new XYConstraints(12, 300, 363, 97));
    jPanel3.add(new JLabel(res.getString("Total_Text_Size")), new XYConstraints(8, 8, 150, 20));
    jPanel3.add(totalTextSizeField, new XYConstraints(160, 8, 60, 20));
    jPanel3.add(new JLabel("MB"), new XYConstraints(226, 8, -1, 20));
    jPanel3.add(order_CheckBox, new XYConstraints(6, 35, 150, 20));
    jPanel3.add(orderColumnComboBox, new XYConstraints(160, 35, 190, 20));
    jPanel3.add(ascending_RadioButton, new XYConstraints(140, 63, -1, 20));
    jPanel3.add(descending_RadioButton, new XYConstraints(245, 63, -1, 20));

    setLayout(new BorderLayout());
    DbFrame.frame.enableDialogHelp(this, help_Button, "Wizard_ivftidx", null);
    previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
    cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
    next_Button.addActionListener(new ReflectionAction(this, "next_Button_actionPerformed"));
    cancel_Button.setMnemonic('C');
    cancel_Button.setText(res.getString("Cancel"));
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    next_Button.setMnemonic('N');
    next_Button.setText(res.getString("Next_"));
    previous_Button.setMnemonic('P');
    previous_Button.setText(res.getString("_Previous"));
    previous_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/previous.gif"));
    next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/cancelwizard.gif"));
    help_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/help.gif"));

    add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
    jPanel1.add(previous_Button, new XYConstraints(242, 13, -1, -1));
    jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));
    add(centerPanel, BorderLayout.CENTER);

    getOrderColumnNames();
  }

  /**
   * Offers the chosen columns for the order; the fourth page calls it each time it moves here, as
   * the columns may have changed.
   */
  public void getOrderColumnNames() {

    orderColumnComboBox.removeAllItems();
    for(int i = 0; i < parentDlg.selected_columns.length; i++)
      orderColumnComboBox.addItem(parentDlg.selected_columns[i]);
    order_CheckBox_actionPerformed(null);
  }

  public void order_CheckBox_actionPerformed(ActionEvent e) {

    orderColumnComboBox.setEnabled(order_CheckBox.isSelected());
    ascending_RadioButton.setEnabled(order_CheckBox.isSelected());
    descending_RadioButton.setEnabled(order_CheckBox.isSelected());
  }

  /**
   * Stores the options (an empty size field keeps the value before) and shows the last page,
   * its statement rebuilt from them.
   */
  public void next_Button_actionPerformed(ActionEvent e) {

    Integer i = (Integer)totalTextSizeField.getValue();
    if(i != null)
      parentDlg.totalTextSize = i.intValue();
    parentDlg.isOrder = order_CheckBox.isSelected() && orderColumnComboBox.getSelectedItem() != null;
    parentDlg.isAscending = ascending_RadioButton.isSelected();
    parentDlg.orderColumnObject = (ColumnObject)orderColumnComboBox.getSelectedItem();

    if(next == null)
      next = new IVFTidxWizardPanel6(parentDlg, this);
    else
      ((IVFTidxWizardPanel6)next).buildSQL();
    parentDlg.Next(next);
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {

    parentDlg.dispose();
  }

  public void previous_Button_actionPerformed(ActionEvent e) {

    parentDlg.Next(previous);
  }

  public String getTitle() {
    return title;
  }
}
