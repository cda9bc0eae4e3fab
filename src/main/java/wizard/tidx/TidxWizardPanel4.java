package wizard.tidx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.IntegerField;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Last page: the total text size, the scale and the order of the index, and the CREATE TEXT INDEX
 * statement built from all pages, which Finish runs. Every change of an option rebuilds the
 * statement.
 */
public class TidxWizardPanel4 extends AbstractWizardPanel {

  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  String title = res.getString("Signature_Step4_title");

  TidxWizardDlg parentDlg = null;
  AbstractWizardPanel previous = null;

  DbaButton cancel_Button = new DbaButton();
  DbaButton next_Button = new DbaButton();
  DbaButton previous_Button = new DbaButton();
  HelpButton help_Button = new HelpButton();

  private JPanel jPanel1 = new JPanel(new XYLayout(640, 44));

  IntegerField totalTextSizeField = new IntegerField(5, true);
  IntegerField scaleField = new IntegerField(5, true);
  JCheckBox order_CheckBox = new JCheckBox();
  JComboBox orderColumnComboBox = new JComboBox();
  JRadioButton ascending_RadioButton = new JRadioButton();
  JRadioButton descending_RadioButton = new JRadioButton();
  SQLTextPane jEditorPane1 = new SQLTextPane();

  //Construct panel
  public TidxWizardPanel4(TidxWizardDlg p, AbstractWizardPanel pv) {

    try {
      parentDlg = p;
      previous = pv;
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  //Component initialization
  void jbInit() throws Exception  {

    setBorder(null);

    JPanel centerPanel = new JPanel(new XYLayout(640, 480));
    JPanel jPanel2 = new JPanel(new XYLayout());
    JPanel jPanel3 = new JPanel(new XYLayout());
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JScrollPane jScrollPane2 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(18, 12, res.getString("Signature_Step4_Description1"));

    jScrollPane1.setBorder(null);
    jScrollPane1.getViewport().add(jTextPane1, null);
    jScrollPane2.getViewport().add(jEditorPane1, null);
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jLabel1.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/tidxwizard-2.gif"));
    jPanel2.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel3.setBorder(BorderFactory.createEtchedBorder());

    totalTextSizeField.setText(Integer.toString(parentDlg.totalTextSize));
    totalTextSizeField.setHorizontalAlignment(SwingConstants.RIGHT);
    scaleField.setText(Integer.toString(parentDlg.scale));
    scaleField.setHorizontalAlignment(SwingConstants.RIGHT);
    KeyAdapter keyAdapter = new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        option_actionPerformed(null);
      }
    };
    totalTextSizeField.addKeyListener(keyAdapter);
    scaleField.addKeyListener(keyAdapter);

    order_CheckBox.setText(res.getString("Order_By"));
    order_CheckBox.setSelected(parentDlg.isOrder);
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
    jPanel2.add(jPanel3, new XYConstraints(12, 8, 363, 124));
    jPanel3.add(new JLabel(res.getString("Total_Text_Size")), new XYConstraints(8, 8, 150, 20));
    jPanel3.add(totalTextSizeField, new XYConstraints(160, 8, 60, 20));
    jPanel3.add(new JLabel("MB"), new XYConstraints(226, 8, -1, 20));
    jPanel3.add(new JLabel(res.getString("Scale")), new XYConstraints(8, 35, 150, 20));
    jPanel3.add(scaleField, new XYConstraints(160, 35, 60, 20));
    jPanel3.add(order_CheckBox, new XYConstraints(6, 62, 150, 20));
    jPanel3.add(orderColumnComboBox, new XYConstraints(160, 62, 190, 20));
    jPanel3.add(ascending_RadioButton, new XYConstraints(140, 90, -1, 20));
    jPanel3.add(descending_RadioButton, new XYConstraints(245, 90, -1, 20));
    jPanel2.add(new JLabel(res.getString("Signature_Step4_SQL_script")), new XYConstraints(12, 140, -1, -1));
    jPanel2.add(jScrollPane2, new XYConstraints(12, 160, 363, 263));

    setLayout(new BorderLayout());
    DbFrame.frame.enableDialogHelp(this, this.help_Button, "Wizard_tidx", null);
    previous_Button.addActionListener(
    new ReflectionAction(this, "previous_Button_actionPerformed"));
    cancel_Button.addActionListener(
    new ReflectionAction(this, "cancel_Button_actionPerformed"));
    next_Button.addActionListener(
    new ReflectionAction(this, "next_Button_actionPerformed"));

    cancel_Button.setMnemonic('C');
    cancel_Button.setText(res.getString("Cancel"));
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    next_Button.setMnemonic('N');
    // the final page: Next runs the statement
    next_Button.setText(res.getString("Finish"));
    previous_Button.setMnemonic('P');
    previous_Button.setText(res.getString("_Previous"));

    previous_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/previous.gif"));
    next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/cancelwizard.gif"));
    help_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/help.gif"));

    add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(cancel_Button,  new XYConstraints(458, 13, -1, -1));
    jPanel1.add(previous_Button,  new XYConstraints(242, 13, -1, -1));
    jPanel1.add(next_Button,  new XYConstraints(333, 13, -1, -1));
    jPanel1.add(help_Button,  new XYConstraints(548, 13, -1, -1));
    add(centerPanel, BorderLayout.CENTER);

    getOrderColumnNames();

    order_CheckBox.addActionListener(new ReflectionAction(this, "option_actionPerformed"));
    orderColumnComboBox.addActionListener(new ReflectionAction(this, "option_actionPerformed"));
    ascending_RadioButton.addActionListener(new ReflectionAction(this, "option_actionPerformed"));
    descending_RadioButton.addActionListener(new ReflectionAction(this, "option_actionPerformed"));
  }

  /**
   * Offers the chosen columns for the order and rebuilds the statement; the third page calls it
   * each time it moves here, as its columns may have changed.
   */
  public void getOrderColumnNames() {

    orderColumnComboBox.removeAllItems();
    for(int i = 0; i < parentDlg.selected_columns.length; i++)
      orderColumnComboBox.addItem(parentDlg.selected_columns[i]);
    option_actionPerformed(null);
  }

  /**
   * Stores the options in the dialog and rebuilds the statement. An empty size field keeps the
   * value before.
   */
  public void option_actionPerformed(ActionEvent e) {

    Integer i = (Integer)totalTextSizeField.getValue();
    if(i != null)
      parentDlg.totalTextSize = i.intValue();
    i = (Integer)scaleField.getValue();
    if(i != null)
      parentDlg.scale = i.intValue();
    parentDlg.isOrder = order_CheckBox.isSelected();
    parentDlg.isAscending = ascending_RadioButton.isSelected();
    parentDlg.orderColumnObject = (ColumnObject)orderColumnComboBox.getSelectedItem();

    orderColumnComboBox.setEnabled(parentDlg.isOrder);
    ascending_RadioButton.setEnabled(parentDlg.isOrder);
    descending_RadioButton.setEnabled(parentDlg.isOrder);
    buildSQL();
  }

  /**
   * Runs the text of the editor, with the user's own edits; on failure the wizard stays open.
   */
  public void next_Button_actionPerformed(ActionEvent e) {

    if (DatabaseConnection.executeSQL(parentDlg, jEditorPane1.getText().trim(), false)) {
      GuiUt.showInformationDlg(parentDlg, res.getString("Signature_Step4_SQL_Creation_Successful"));
      parentDlg.setVisible(false);
      parentDlg.dispose();
    }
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

  /**
   * For example CREATE TEXT INDEX "I" ON "O"."T" ("A", "B") TOTAL TEXT SIZE 500 MB SCALE 40
   * ORDER BY "A" ASC.
   */
  public void buildSQL() {

    String sqlStr = "CREATE TEXT INDEX " + GuiUt.getIDString(parentDlg.indexName) + " ON "
        + GuiUt.getIDString(parentDlg.selectedTableNameObject.owner) + "."
        + GuiUt.getIDString(parentDlg.selectedTableNameObject.name) + " (";
    for(int i = 0; i < parentDlg.selected_columns.length; i++) {
      if(i > 0)
        sqlStr = sqlStr + ", ";
      sqlStr = sqlStr + GuiUt.getIDString(((ColumnObject)parentDlg.selected_columns[i]).name);
    }
    sqlStr = sqlStr + ") TOTAL TEXT SIZE " + parentDlg.totalTextSize + " MB SCALE " + parentDlg.scale;
    if(parentDlg.isOrder && parentDlg.orderColumnObject != null) {
      sqlStr = sqlStr + " ORDER BY " + GuiUt.getIDString(parentDlg.orderColumnObject.name);
      sqlStr = sqlStr + (parentDlg.isAscending ? " ASC" : " DESC");
    }
    jEditorPane1.setText(sqlStr);
  }
}
