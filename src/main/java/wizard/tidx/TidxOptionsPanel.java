/*
 * An abstract base for the options page of a text index wizard. The subclass constructor passes a
 * title key, then calls initPage to build the picture, description, option rows and button strip.
 * It then calls setOptions and setOrderColumns to show the wizard's values, and getTotalTextSize
 * to read the size field back. initPage fills jPanel3 but never adds it to jPanel2, so the
 * subclass must place it. initPage also wires Previous and Next to handlers by name that this
 * class does not define; only Cancel is handled here, by disposing the dialog.
 */
package wizard.tidx;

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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * The options page of the text index wizards (TidxWizardPanel4, IVFTidxWizardPanel5): the total
 * text size and the order of the index in jPanel3, which the page places in jPanel2 beside its
 * picture and description, and the Cancel, Previous, Next and Help buttons below.
 */
public abstract class TidxOptionsPanel extends AbstractWizardPanel {

  /**
   * Each page loads its own bundle with the locale in effect when the page is created.
   */
  protected DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  private String title;
  private JDialog dialog;
  /**
   * This is the page that the subclass's Previous handler navigates back to.
   */
  protected AbstractWizardPanel previous = null;

  public DbaButton cancel_Button = new DbaButton();
  public DbaButton next_Button = new DbaButton();
  public DbaButton previous_Button = new DbaButton();
  public HelpButton help_Button = new HelpButton();

  /**
   * The strip is 640 wide, the same width as the center panel above it.
   */
  private JPanel jPanel1 = new JPanel(new XYLayout(640, 44));
  protected JPanel jPanel2 = new JPanel(new XYLayout());
  /**
   * This panel only receives the option rows here; a subclass must add it to jPanel2 itself.
   */
  protected JPanel jPanel3 = new JPanel(new XYLayout());

  public IntegerField totalTextSizeField = new IntegerField(5, true);
  public JCheckBox order_CheckBox = new JCheckBox();
  public JComboBox orderColumnComboBox = new JComboBox();
  public JRadioButton ascending_RadioButton = new JRadioButton();
  public JRadioButton descending_RadioButton = new JRadioButton();

  /**
   * Only the title is resolved here; no components are built until initPage runs.
   */
  protected TidxOptionsPanel(JDialog dialog, AbstractWizardPanel previous, String titleKey) {

    this.dialog = dialog;
    this.previous = previous;
    title = res.getString(titleKey);
  }

  /**
   * Builds the page with the description under the picture, the order rows from orderY down in
   * jPanel3, the page's help ID and the text of its Next button.
   */
  protected void initPage(String descriptionKey, int orderY, String helpID, String nextKey) {

    setBorder(null);

    JPanel centerPanel = new JPanel(new XYLayout(640, 480));
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(18, 12, res.getString(descriptionKey));

    jScrollPane1.setBorder(null);
    jScrollPane1.getViewport().add(jTextPane1, null);
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jLabel1.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/tidxwizard-2.gif"));
    jPanel2.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel3.setBorder(BorderFactory.createEtchedBorder());

    totalTextSizeField.setHorizontalAlignment(SwingConstants.RIGHT);
    order_CheckBox.setText(res.getString("Order_By"));
    ascending_RadioButton.setText(res.getString("Ascending"));
    descending_RadioButton.setText(res.getString("Descending"));
    // Grouping makes the two directions mutually exclusive, so exactly one ends up selected after
    // setOptions.
    ButtonGroup bg = new ButtonGroup();
    bg.add(ascending_RadioButton);
    bg.add(descending_RadioButton);

    // On the left, the 150-high picture sits above the 290-high description, together 440, the
    // same height as jPanel2 on the right (x 250 to 640).
    centerPanel.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    centerPanel.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    centerPanel.add(jPanel2, new XYConstraints(250, 0, 390, 440));
    jPanel3.add(new JLabel(res.getString("Total_Text_Size")), new XYConstraints(8, 8, 150, 20));
    jPanel3.add(totalTextSizeField, new XYConstraints(160, 8, 60, 20));
    jPanel3.add(new JLabel("MB"), new XYConstraints(226, 8, -1, 20));
    // orderY places the order row; the direction buttons sit 28 below it. For example,
    // TidxWizardPanel4 passes 62, which puts them at 90 and leaves row 35 free for its scale
    // field.
    jPanel3.add(order_CheckBox, new XYConstraints(6, orderY, 150, 20));
    jPanel3.add(orderColumnComboBox, new XYConstraints(160, orderY, 190, 20));
    jPanel3.add(ascending_RadioButton, new XYConstraints(140, orderY + 28, -1, 20));
    jPanel3.add(descending_RadioButton, new XYConstraints(245, orderY + 28, -1, 20));

    setLayout(new BorderLayout());
    DbFrame.frame.enableDialogHelp(this, help_Button, helpID, null);
    // Each handler is looked up by its string name, so the subclass methods must carry exactly
    // these names.
    previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
    cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
    next_Button.addActionListener(new ReflectionAction(this, "next_Button_actionPerformed"));
    cancel_Button.setMnemonic('C');
    cancel_Button.setText(res.getString("Cancel"));
    // The text is placed left of the icon, so the next arrow follows the label.
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    next_Button.setMnemonic('N');
    next_Button.setText(res.getString(nextKey));
    previous_Button.setMnemonic('P');
    previous_Button.setText(res.getString("_Previous"));
    previous_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/previous.gif"));
    next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/cancelwizard.gif"));
    help_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/help.gif"));

    add(jPanel1, BorderLayout.SOUTH);
    // From left to right the buttons are Previous (242), Next (333), Cancel (458) and Help (548).
    jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
    jPanel1.add(previous_Button, new XYConstraints(242, 13, -1, -1));
    jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));
    add(centerPanel, BorderLayout.CENTER);
  }

  /** Shows the options the wizard holds. */
  protected void setOptions(int totalTextSize, boolean isOrder, boolean isAscending) {

    totalTextSizeField.setText(Integer.toString(totalTextSize));
    order_CheckBox.setSelected(isOrder);
    ascending_RadioButton.setSelected(isAscending);
    descending_RadioButton.setSelected(!isAscending);
  }

  /** Offers the columns for the order. */
  protected void setOrderColumns(Object[] columns) {

    // Emptying and refilling the box makes the first added column the selection, which notifies
    // any action listeners already attached to it.
    orderColumnComboBox.removeAllItems();
    for(int i = 0; i < columns.length; i++)
      orderColumnComboBox.addItem(columns[i]);
  }

  /** The order column and direction can be chosen only when the index is ordered. */
  protected void enableOrder(boolean isOrder) {

    // The check box itself stays enabled, so the user can always switch ordering back on.
    orderColumnComboBox.setEnabled(isOrder);
    ascending_RadioButton.setEnabled(isOrder);
    descending_RadioButton.setEnabled(isOrder);
  }

  /** The size typed, or the value before when the field is empty. */
  protected int getTotalTextSize(int before) {

    // The field's value is read as an Integer; if it is empty, for example with before = 500, the
    // method returns 500 unchanged.
    Integer i = (Integer)totalTextSizeField.getValue();
    return i != null ? i.intValue() : before;
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {

    // This closes the wizard without running any statement.
    dialog.dispose();
  }

  /**
   * This returns the localized title resolved in the constructor.
   */
  public String getTitle() {
    return title;
  }
}
