/*
 * Builds the second wizard step, where the user types an index name and picks a table from the
 * open connection's table list. Next stays disabled until the name field holds text, and each
 * combo box action writes the chosen table into the dialog. On Next, the third step is created
 * once. On later visits it is reloaded with the new table's columns if the table differs from the
 * one it last showed. The trimmed name is then saved in the dialog before the third step is
 * displayed.
 */
package wizard.tidx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.TableNameObject;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class TidxWizardPanel2 extends AbstractWizardPanel {

  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  String title = res.getString("Signature_Step2_title");

  TidxWizardDlg parentDlg = null;
  AbstractWizardPanel next = null;
  /**
   * First step, shown again by Previous.
   */
  AbstractWizardPanel previous = null;

  DbaButton cancel_Button = new DbaButton();
  DbaButton next_Button = new DbaButton();
  DbaButton previous_Button = new DbaButton();
  HelpButton help_Button = new HelpButton();

  private JPanel jPanel1 = new JPanel(new XYLayout(640, 44));
  CharField signatureTextIndexNameCharField = new CharField(128,true);
  JComboBox tableNameComboBox = new JComboBox();

  //Construct panel
  public TidxWizardPanel2(TidxWizardDlg p, AbstractWizardPanel pv) {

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

    JLabel jLabel1 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JPanel jPanel3 = new JPanel(new XYLayout());
    JPanel jPanel2 = new JPanel(new XYLayout());

    JPanel jPanel5 = new JPanel();
    JPanel centerPanel = new JPanel(new XYLayout(640, 480));

    JPanel emptyPane = new JPanel();
    JPanel panel6 = new JPanel(new BorderLayout());
    emptyPane.setPreferredSize(new Dimension(5, 0));

    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(18,12, res.getString("Signature_Step2_Description1"));
    panel6.add(jTextPane1,BorderLayout.CENTER);
    panel6.add(emptyPane,BorderLayout.EAST);

    JLabel jLabel2 = new JLabel();

    jScrollPane1.setBorder(null);
    setBorder(null);
    jPanel3.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setBorder(BorderFactory.createEtchedBorder());

    jLabel2.setText(res.getString("Signature_Step2_Signature_Text_Index_Name"));
    signatureTextIndexNameCharField.setMaximumSize(new Dimension(4, 20));
    // Checked on key release so that Next follows each edit; Enter also advances from here.
    signatureTextIndexNameCharField.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        signatureTextIndexNameCharField_keyReleased(e);
      }
    });
    jLabel5.setText(res.getString("Table_Name_X"));
    jPanel5.setLayout(new XYLayout());
    jPanel5.setBorder(BorderFactory.createEtchedBorder());

    // Added before the model is set; from then on, each combo box action copies the chosen table
    // into the dialog.
    tableNameComboBox.addActionListener(new ReflectionAction(this, "tableNameComboBox_actionPerformed"));

    // The table list is read once, when this panel is built. Because the first step reuses this
    // panel, tables created afterwards do not appear while this dialog lives.
    Vector v = DbFrame.conn_DatabaseConnection.getTableNames();
    DefaultComboBoxModel cbModel = new DefaultComboBoxModel(v);
    tableNameComboBox.setModel(cbModel);

    centerPanel.add(jScrollPane1,  new XYConstraints(0, 150, 250, 290));
    // The right-hand panel starts at x 250 and is 390 wide, filling the 640-pixel width beside the
    // 250-pixel picture column.
    centerPanel.add(jPanel3,  new XYConstraints(250, 0, 390, 440));
    jPanel5.add(jLabel5,  new XYConstraints(12, 4, -1, -1));
    jPanel5.add(tableNameComboBox,  new XYConstraints(14, 22, 320, 20));
    jPanel2.add(signatureTextIndexNameCharField,  new XYConstraints(12, 24, 320, 17));
    jPanel2.add(jLabel2,  new XYConstraints(12, 5, -1, -1));

    jPanel3.add(jPanel2,  new XYConstraints(10, 284, 361, 56));
    jPanel3.add(jPanel5, new XYConstraints(10, 360, 361, 56));
    centerPanel.add(jLabel1,  new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(panel6, null);
    ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/tidxwizard-2.gif");
    jLabel1.setIcon(imgIcon);
    // Disabled until a name is typed; see signatureTextIndexNameCharField_keyReleased.
    next_Button.setEnabled(false);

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
    next_Button.setText(res.getString("Next_"));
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
  }

  public void next_Button_actionPerformed(ActionEvent e) {

    // Example: Next with table A builds the third step for A. Going back, choosing B and pressing
    // Next finds B unequal to A, so that panel's lists are emptied, B's columns are loaded and its
    // Next is disabled. Pressing Next again with B unchanged keeps the user's column choice.
    if(next == null) {
      // Read directly from the combo box because the third panel's constructor loads columns for
      // parentDlg.selectedTableNameObject, and the combo box may not have fired an action for its
      // initial selection.
      parentDlg.selectedTableNameObject = (TableNameObject)tableNameComboBox.getSelectedItem();
      next = new TidxWizardPanel3(parentDlg, this);
    }
    // if a different table has been selected, re-init the next panel...
    else if(!(parentDlg.selectedTableNameObject.equals(parentDlg.oldSelectedTableNameObject))) {
      ((TidxWizardPanel3)next).listChooser.emptyLeftList();
      ((TidxWizardPanel3)next).listChooser.emptyRightList();
      ((TidxWizardPanel3)next).getColumnNames(parentDlg.selectedTableNameObject);
      ((TidxWizardPanel3)next).next_Button.setEnabled(false);
    }

    // remember the table shown on the next panel, so that panel is only
    // re-initialized when the selection changes
    parentDlg.oldSelectedTableNameObject = parentDlg.selectedTableNameObject;

    //save the index name
    parentDlg.indexName = signatureTextIndexNameCharField.getText().trim();

    // Shown only after indexName and oldSelectedTableNameObject are updated, so later steps read
    // the current values.
    parentDlg.Next(next);
  }


  public void cancel_Button_actionPerformed(ActionEvent e) {

    parentDlg.dispose();
  }

  public void previous_Button_actionPerformed(ActionEvent e) {

    // Returns to the cached first step; this panel keeps its entries for a later Next.
    parentDlg.Next(previous);
  }


  public void tableNameComboBox_actionPerformed(ActionEvent e) {

    // Runs on every combo box action; on the next Next, this value is compared with
    // oldSelectedTableNameObject.
    parentDlg.selectedTableNameObject = (TableNameObject)tableNameComboBox.getSelectedItem();
  }

  public String getTitle() {
    return title;
  }

  void signatureTextIndexNameCharField_keyReleased(KeyEvent e) {
    // Compares the untrimmed text, so Next is enabled whenever the field holds any characters.
    if (signatureTextIndexNameCharField.getText().equalsIgnoreCase("")) {
      next_Button.setEnabled(false);
    } else {
      next_Button.setEnabled(true);
    }

    // Enter only advances when Next is enabled, so an empty name never moves on. A null event is
    // passed because the handler does not read it.
    if(e.getKeyCode() == KeyEvent.VK_ENTER && next_Button.isEnabled()) {
      next_Button_actionPerformed(null);
    }
  }
}
