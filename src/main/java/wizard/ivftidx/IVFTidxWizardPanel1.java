/*
 * Builds the wizard's first, introductory step: a picture on the left, the description text on the
 * right, and a button bar at the bottom. Pressing Next creates the second step once and asks the
 * owning dialog to show it. Later presses reuse that same step, so values typed there survive
 * moving back and forth. Cancel closes the whole dialog.
 */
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

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**This class holds the first panel in the IVF text index wizard. It shows
 * the introduction text for the wizard.
 */
public class IVFTidxWizardPanel1 extends AbstractWizardPanel
{
  DBAResourceBundle res = new DBAResourceBundle(
    "jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  String title = res.getString("IVF_Step1_Introduction");
  /**
   * Set in the constructor before jbInit runs; the button handlers use it to switch steps or to
   * close the wizard.
   */
  IVFTidxWizardDlg parentDlg = null;
  /**
   * Created lazily on the first Next press and kept, so returning to this step and pressing Next
   * again reuses the same second step.
   */
  AbstractWizardPanel next = null;

  DbaButton cancel_Button = new DbaButton();
  DbaButton next_Button = new DbaButton();
  DbaButton previous_Button = new DbaButton();
  HelpButton help_Button = new HelpButton();
  private JPanel jPanel1 = new JPanel(new XYLayout(640, 44));

  public IVFTidxWizardPanel1(IVFTidxWizardDlg dlg)
  {
    try
    {
      parentDlg = dlg;
      jbInit();
    }
    catch(Exception e)
    {
      // A failure while building the panel is only printed, so the wizard can still show a partly
      // built step.
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception
  {
    WizardTextPane jTextPane1 = new WizardTextPane(20,12, Color.white);
    JPanel jPanel2 = new JPanel();
    JLabel jLabel1 = new JLabel();
    // Fixed pixel positions inside this 640 by 480 layout place the picture in the left 244 pixels
    // and the text panel in the remaining 390.
    JPanel centerPanel = new JPanel(new XYLayout(640, 480));

    jTextPane1.setText(res.getString("IVF_Step1_Description1")  +
		       res.getString("IVF_Step1_Description2"));

    setLayout(new XYLayout(640, 480));
    setBorder(null);
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setLayout(new BorderLayout());

    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());

    jPanel2.add(jTextPane1, BorderLayout.CENTER);

    centerPanel.add(jLabel1, new XYConstraints(0, 0, 244, 440));
    centerPanel.add(jPanel2, new XYConstraints(244, 0, 390, 440));

    ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/tidxwizard-1.gif");
    jLabel1.setIcon(imgIcon);

    // The XYLayout set earlier is replaced here, so the step ends up with BorderLayout: the button
    // bar goes south and centerPanel fills the center.
    setLayout(new BorderLayout());
    DbFrame.frame.enableDialogHelp(this, help_Button, "Wizard_ivftidx",null);  //ENABLE HELP

    // Handlers are bound by method name through ReflectionAction, so renaming any
    // *_actionPerformed method silently breaks its button.
    previous_Button.addActionListener(
        new ReflectionAction(this,"previous_Button_actionPerformed"));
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
    // Only Cancel, Next and Help are placed in the bar, so this first step offers no way back.
    jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
    jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));

    add(centerPanel, BorderLayout.CENTER);
    next_Button.setEnabled(true);


  }

  public void next_Button_actionPerformed(ActionEvent e)
  {
    if (next==null)
      next = new IVFTidxWizardPanel2(parentDlg, this);
    // Passing the cached step keeps whatever the user entered on it.
    parentDlg.Next(next);
  }

  public void cancel_Button_actionPerformed(ActionEvent e)
  {
    // Disposing the parent dialog ends the whole wizard, not just this step.
    parentDlg.dispose();
  }

  public String getTitle()
  {
    // Read by the dialog's Next to build the window title.
    return title;
  }
}
