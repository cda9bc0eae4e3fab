/*
 * Welcome page of the trigger wizard: a static picture on the left and, on the right, a text pane
 * listing the wizard's six steps. That text is eight localized strings joined in order. The page
 * takes no input and only reads the wizard's resource bundle.
 */
package wizard.trigger;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Panel_trg1 extends JPanel {
  private Wizard_trg parentWizard = null;
  public Panel_trg1(Wizard_trg paraWizard) {
    try {
      // parentWizard must be set before jbInit, which reads its res bundle; a failure is only
      // printed and leaves the page empty.
      parentWizard = paraWizard;
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12, Color.white);
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    jTextPane1.setText(parentWizard.res.getString("Welcome_to_Create_trg1")+
	  parentWizard.res.getString("Trigger_is_the")+
	  parentWizard.res.getString("1Name_the_trigger_n")+
	  parentWizard.res.getString("2Choose_trigger")+
	  parentWizard.res.getString("3Choose_trigger_on") +
	  parentWizard.res.getString("4Enter_WHEN_condition")+
	  parentWizard.res.getString("5Enter_trigger_action")+
	  parentWizard.res.getString("6Final_review"));
    this.setLayout(new XYLayout(640, 440));
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setLayout(new BorderLayout());
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel1.add(jTextPane1, BorderLayout.CENTER);
    // The image column is 244 wide and the text panel starts at x 244 with width 390, so together
    // they fill 634 of the 640-wide layout.
    this.add(jLabel1, new XYConstraints(0, 0, 244, 440));
    this.add(jPanel1, new XYConstraints(244, 0, 390, 440));

    ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/triggerwizard-1.gif");
    jLabel1.setIcon(imgIcon);
  }
}
