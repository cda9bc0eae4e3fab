/*
 * Wizard page for the trigger's timing, event and granularity, each chosen with radio buttons held
 * in their own ButtonGroup. The Advanced Setting button opens Ctrgw_Adv_Dlg for the OLD and NEW
 * names. It is enabled only while For each row is chosen. The radio buttons are package-visible
 * because that dialog reads the Insert and Delete choices when it opens.
 */
package wizard.trigger;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class Panel_trg3 extends JPanel {
  JRadioButton Before_RadioButton = new JRadioButton();
  JRadioButton After_RadioButton = new JRadioButton();
  JRadioButton Insert_RadioButton = new JRadioButton();
  JRadioButton Update_RadioButton = new JRadioButton();
  JRadioButton Delete_RadioButton = new JRadioButton();
  JRadioButton forEachRow_RadioButton = new JRadioButton();
  JRadioButton forEachStatement_RadioButton = new JRadioButton();
  JRadioButton updateOnColumns_RadioButton = new JRadioButton();
  DbaButton advButton = new DbaButton();
  private Wizard_trg parentWizard = null;
  public Panel_trg3(Wizard_trg paraWizard) {
    try {
      parentWizard = paraWizard;
      jbInit();
    }

    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    JPanel jPanel2 = new JPanel();
    JPanel jPanel1 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel1 = new JLabel();
    this.setLayout(new XYLayout(640, 440));
    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel1.setLayout(new XYLayout());
    jTextPane1.setText(parentWizard.res.getString("Please_choose_the_trg3"));
    jScrollPane1.setBorder(null);
    jLabel3.setText(parentWizard.res.getString("Trigger_Action_Time_"));
    // Defaults are Before, Insert and For each statement; because statement level is the default,
    // the advanced button starts disabled below.
    Before_RadioButton.setSelected(true);
    Before_RadioButton.setText(parentWizard.res.getString("Before"));
    After_RadioButton.setText(parentWizard.res.getString("After"));
    jLabel4.setText(parentWizard.res.getString("Trigger_Event_"));
    Insert_RadioButton.setSelected(true);
    Insert_RadioButton.setText(parentWizard.res.getString("Insert"));
    Update_RadioButton.setText(parentWizard.res.getString("Update"));
    Delete_RadioButton.setText(parentWizard.res.getString("Delete"));
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setLayout(new XYLayout());
    jPanel3.setLayout(new XYLayout());
    jPanel3.setBorder(BorderFactory.createEtchedBorder());
    jPanel4.setBorder(BorderFactory.createEtchedBorder());
    jPanel4.setLayout(new XYLayout());
    jLabel5.setText(parentWizard.res.getString("Trigger_Type_"));
    forEachRow_RadioButton.setText(parentWizard.res.getString("For_each_row"));
    forEachStatement_RadioButton.setSelected(true);
    forEachStatement_RadioButton.setText( parentWizard.res.getString("For_each_statement"));
    updateOnColumns_RadioButton.setText(parentWizard.res.getString("Update_on_Columns"));
    advButton.addActionListener(new ReflectionAction(this, "advButton_actionPerformed"));
    advButton.setEnabled(false);
    advButton.setPreferredSize(new Dimension(120, 20));
    advButton.setMargin(new Insets(0, 0, 0, 0));
    advButton.setText(parentWizard.res.getString("Advance_Setting"));
    advButton.setMnemonic('A');
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    // bg1 holds all four event buttons, including Update on Columns, so choosing that one
    // deselects plain Update.
    ButtonGroup bg1 = new ButtonGroup();
    bg1.add(Update_RadioButton);
    bg1.add(Delete_RadioButton);
    bg1.add(updateOnColumns_RadioButton);
    bg1.add(Insert_RadioButton);
    ButtonGroup bg2 = new ButtonGroup();
    bg2.add(forEachRow_RadioButton);
    bg2.add(forEachStatement_RadioButton);
    // Only the row and statement buttons have a listener; the dialog reads the event choice each
    // time it is opened, so a later event change reaches it only on the next opening.
    forEachRow_RadioButton.addActionListener(new ReflectionAction(this, "radioButton67_actionPerformed"));
    forEachStatement_RadioButton.addActionListener(new ReflectionAction(this,"radioButton67_actionPerformed"));
    ButtonGroup bg3 = new ButtonGroup();
    bg3.add(Before_RadioButton);
    bg3.add(After_RadioButton);
    this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
    jPanel1.add(jPanel4, new XYConstraints(14, 340, 355, -1));
    jPanel4.add(forEachRow_RadioButton, new XYConstraints(176, 21, 155, -1));
    jPanel4.add(forEachStatement_RadioButton, new XYConstraints(8, 19, 165, -1));
    jPanel4.add(jLabel5, new XYConstraints(8, 2, -1, -1));
    jPanel1.add(jPanel3, new XYConstraints(14, 232, 355, 95));
    // Replaces the XYLayout set earlier on jPanel3, stacking the label above a 2 by 2 grid filled
    // row by row: Insert and Update on top, Delete and Update on Columns below.
    jPanel3.setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP, 10, 5, true, false));
    JPanel jPanel3_1 = new JPanel();
    jPanel3_1.setLayout(new GridLayout(2,2));
    jPanel3.add(jLabel4);
    jPanel3.add(jPanel3_1);
    jPanel3_1.add(Insert_RadioButton);
    jPanel3_1.add(Update_RadioButton);
    jPanel3_1.add(Delete_RadioButton);
    jPanel3_1.add(updateOnColumns_RadioButton);

    jPanel1.add(advButton, new XYConstraints(237, 400, 130, -1));
    jPanel1.add(jPanel2, new XYConstraints(14, 165, 355, -1));
    jPanel2.add(jLabel3, new XYConstraints(10, 0, -1, 24));
    jPanel2.add(After_RadioButton, new XYConstraints(84, 23, -1, -1));
    jPanel2.add(Before_RadioButton, new XYConstraints(10, 19, -1, 33));
    this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(jTextPane1, null);
    ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/triggerwizard-2.gif");
    jLabel1.setIcon(imgIcon);
  }

  /**
   * Shared handler for both granularity buttons; it reads the current selection rather than the
   * event source, so the result is the same whichever button fired.
   */
  public void radioButton67_actionPerformed(ActionEvent e) {
    if (forEachRow_RadioButton.isSelected()) {
      advButton.setEnabled(true);
    } else {
      advButton.setEnabled(false);
    }
  }

  /**
   * The dialog receives this panel so it can read the event buttons, and the wizard so it can read
   * and store oldStr and newStr.
   */
  public void advButton_actionPerformed(ActionEvent e) {
    Ctrgw_Adv_Dlg dlg=null;
    // On Windows the dialog is built without a title or modal flag, and elsewhere with an empty
    // title and modal true; setModal below makes it modal in both cases.
    if (DbFrame.isWindows) {
      dlg = new Ctrgw_Adv_Dlg(DbFrame.frame, parentWizard,   this);
    } else {
      dlg = new Ctrgw_Adv_Dlg(DbFrame.frame, "", true,   parentWizard,   this);
    }
    GuiUt.setCenterLocation(DbFrame.frame, dlg);

    dlg.setModal(true);
    // Because the dialog is modal, show blocks until OK or Cancel disposes it, so any wizard
    // values set by OK are in place when this method returns.
    dlg.show();
  }
}
