/*
 * Builds the wizard's first, introductory step: a picture beside a localized description, above a
 * button row with Next, Cancel and Help. Next creates the second step once and hands it to the
 * dialog's Next. Returning here and going forward again therefore shows the same second-step panel
 * with its entries intact. Cancel disposes the whole dialog.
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

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class TidxWizardPanel1 extends AbstractWizardPanel {

  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  /**
   * Read once at construction; the dialog's Next appends it to the window title.
   */
  String title = res.getString("Signature_Step1_title");

  TidxWizardDlg parentDlg = null;
  /**
   * Second step, created on the first Next click and reused afterwards.
   */
  AbstractWizardPanel next = null;

  DbaButton cancel_Button = new DbaButton();
  DbaButton next_Button = new DbaButton();
  DbaButton previous_Button = new DbaButton();
  HelpButton help_Button = new HelpButton();

  /**
   * Button row, 44 pixels high, in which the buttons sit at fixed x positions.
   */
  private JPanel jPanel1 = new JPanel(new XYLayout(640, 44));

  public TidxWizardPanel1(TidxWizardDlg p) {

    // Exceptions from jbInit are only printed, so a failure leaves a partly built panel rather
    // than stopping the dialog.
    try {
      parentDlg = p;
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  //Component initialization
  void jbInit() throws Exception  {

    WizardTextPane jTextPane1 = new WizardTextPane(20,12,Color.white);
    JPanel jPanel2 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JPanel centerPanel = new JPanel(new XYLayout(640, 480));

    // The two resource strings are joined with no separator, so any spacing between them must be
    // in the strings themselves.
    jTextPane1.setText(res.getString("Signature_Step1_Description1") + res.getString("Signature_Step1_Description2"));
    setLayout(new XYLayout(640,480));
    setBorder(null);
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setLayout(new BorderLayout());
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel2.add(jTextPane1,BorderLayout.CENTER);
    centerPanel.add(jLabel1,new XYConstraints(0, 0, 244, 440));
    centerPanel.add(jPanel2,new XYConstraints(244, 0, 390, 440));
    ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/tidxwizard-1.gif");
    jLabel1.setIcon(imgIcon);

    // Replaces the XYLayout set above, so the centre panel and the button row are placed by
    // BorderLayout regions.
    setLayout(new BorderLayout());
    DbFrame.frame.enableDialogHelp(this, this.help_Button, "Wizard_tidx", null);
    // ReflectionAction dispatches by method name, so renaming a handler below without changing
    // these strings breaks its button.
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
    // A width and height of -1 leave each button at its preferred size.
    jPanel1.add(cancel_Button,  new XYConstraints(458, 13, -1, -1));
    jPanel1.add(next_Button,  new XYConstraints(333, 13, -1, -1));
    jPanel1.add(help_Button,  new XYConstraints(548, 13, -1, -1));

    add(centerPanel, BorderLayout.CENTER);
    next_Button.setEnabled(true);
  }

  public void next_Button_actionPerformed(ActionEvent e) {

    // Passing this as the previous panel lets the second step's Previous button return to this
    // same instance.
    if(next == null)
      next = new TidxWizardPanel2(parentDlg, this);

    parentDlg.Next(next);
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {

    // Closes the dialog from the first step, before any wizard state has been written.
    parentDlg.dispose();
  }

  public String getTitle() {
    return title;
  }
}
