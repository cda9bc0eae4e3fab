/*
 * Modal dialog for editing the OLD and NEW correlation names of a trigger's referencing clause.
 * Both text fields are seeded from the wizard's oldStr and newStr. OK writes the trimmed text back
 * to those same wizard fields, and Cancel closes without touching them. Which fields can be edited
 * is decided once, at construction, from the event buttons of the passed Panel_trg3. An insert
 * trigger has no OLD row and a delete trigger has no NEW row, so the matching field is disabled.
 */
package wizard.trigger;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class Ctrgw_Adv_Dlg extends JDialog {
  private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  DbaButton cancel_Button = new DbaButton();
  DbaButton ok_Button = new DbaButton();
  HelpButton help_Button=new HelpButton();
  JTextField old_TextField = new JTextField();
  JTextField new_TextField = new JTextField();
  private Wizard_trg parentWizard = null;
  private Panel_trg3 panel3 = null;

  /**
   * Both the wizard and the panel references must be stored before jbInit, because it reads
   * parentWizard.oldStr and panel3's radio buttons; an exception during construction is only
   * printed, leaving a partly built dialog.
   */
  public Ctrgw_Adv_Dlg(Frame frame,  Wizard_trg paraWizard,   Panel_trg3 p3) {
    super(frame);
    try {
      parentWizard = paraWizard;
      panel3 = p3;
      jbInit();
      // pack sizes the window from the layout's preferred size, replacing the 450 by 350 size set
      // in jbInit.
      pack();
      setResizable(false);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Same setup as the other constructor but with an explicit title and modality; Panel_trg3 uses
   * this form when not on Windows.
   */
  public Ctrgw_Adv_Dlg(Frame frame, String title, boolean modal,   Wizard_trg paraWizard,   Panel_trg3 p3) {
    super(frame, title, modal);
    try {
      parentWizard = paraWizard;
      panel3 = p3;
      jbInit();
      pack();
      setResizable(false);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Lays out components at fixed coordinates: the image in the top-left 250 by 150 cell and the
   * explanatory text scrolled beneath it, a bevelled panel on the right holding the OLD and NEW
   * groups, and OK, Cancel and Help along the bottom at x 343, 443 and 543.
   */
  void jbInit() throws Exception {
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel1 = new JPanel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
    JPanel jPanel4 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    UIManager.getColor(new UIManager());
    JLabel jLabel1 = new JLabel();
// Binds the Help button and the dialog's root pane to this dialog's help topic id.
DbFrame.frame.enableDialogHelp(getRootPane(),help_Button,"ctrg_adv_dlg_HelpIDInformation",null);
    getContentPane().setLayout(new BorderLayout());
    setSize(new Dimension(450, 350));
    setTitle(res.getString("Create_Trigger"));
    jPanel1.setLayout(new XYLayout(640, 440));
    // The handlers are bound by method name as strings, so ok_Button_actionPerformed and
    // cancel_Button_actionPerformed must keep these exact names and stay public.
    ok_Button.addActionListener(new ReflectionAction(this, "ok_Button_actionPerformed"));
    cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
    cancel_Button.setText(res.getString("Cancel"));
    cancel_Button.setMnemonic('C');
    ok_Button.setText(res.getString("OK"));
    ok_Button.setMnemonic('O');
    jLabel2.setText(res.getString("OLD_"));
    jLabel3.setText(res.getString("NEW_"));
    jTextPane1.setText( res.getString("Referencing_clause_n") +
	  res.getString("In_the_trigger_action"));
    old_TextField.setMaximumSize(new Dimension(4, 20));
    new_TextField.setMaximumSize(new Dimension(4, 20));
    jScrollPane1.setBorder(null);
    jPanel4.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel4.setLayout(new XYLayout());
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setLayout(new XYLayout());
    jPanel3.setLayout(new XYLayout());
    jPanel3.setBorder(BorderFactory.createEtchedBorder());
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    getContentPane().add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jScrollPane1, new XYConstraints(0, 150, 250, 250));
    jPanel1.add(jPanel4, new XYConstraints(250, 0, 390, 400));
    jPanel4.add(jPanel3, new XYConstraints(10, 334, 363, 52));
    jPanel3.add(jLabel3, new XYConstraints(9, 7, -1, -1));
    jPanel3.add(new_TextField, new XYConstraints(8, 23, 341, 17));
    jPanel4.add(jPanel2, new XYConstraints(11, 271, 363, 52));
    jPanel2.add(jLabel2, new XYConstraints(11, 5, -1, -1));
    jPanel2.add(old_TextField, new XYConstraints(8, 23, 341, 17));
    jPanel1.add(ok_Button, new XYConstraints(343, 410, -1, -1));
    jPanel1.add(cancel_Button, new XYConstraints(443, 410, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(543, 410, -1, -1));
    jPanel1.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(jTextPane1, null);

    ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/triggerwizard-2.gif");
    jLabel1.setIcon(imgIcon);
    // Showing the stored values means that reopening the dialog presents the names accepted last
    // time.
    old_TextField.setText(parentWizard.oldStr);
    new_TextField.setText(parentWizard.newStr);
    // Insert and Delete belong to one exclusive button group, so at most one of the two fields is
    // disabled; for Update or Update on Columns both stay editable.
    if (panel3.Insert_RadioButton.isSelected()) {
      jLabel2.setEnabled(false);
      old_TextField.setEnabled(false);
    }
    if (panel3.Delete_RadioButton.isSelected()) {
      jLabel3.setEnabled(false);
      new_TextField.setEnabled(false);
    }
  }
  /**
   * A disabled field is written back too, carrying its seeded value trimmed, and input of only
   * spaces becomes an empty string; dispose releases the window, and Panel_trg3 builds a new
   * dialog on each press.
   */
  public void ok_Button_actionPerformed(ActionEvent e) {
    parentWizard.oldStr = old_TextField.getText().trim();
    parentWizard.newStr = new_TextField.getText().trim();
    setVisible(false);
    dispose();
  }
  /**
   * Closes without writing back, so the wizard keeps the values it had before the dialog opened.
   */
  public void cancel_Button_actionPerformed(ActionEvent e) {
    setVisible(false);
    dispose();
  }
}
