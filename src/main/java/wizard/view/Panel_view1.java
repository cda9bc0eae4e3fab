/*
 * Builds the opening page of the view-creation wizard, which has no inputs and only explains the
 * steps. A label showing the wizard image sits at the left of a fixed 640x440 layout, and a
 * bordered panel at the right holds a text pane. That pane's text joins the welcome text and the
 * numbered step descriptions taken from the parent wizard's resources. The parent must be stored
 * before jbInit runs, since jbInit reads its res strings.
 */
package wizard.view;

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

public class Panel_view1 extends JPanel {

  private Wizard_view parentWizard = null;
  public Panel_view1(Wizard_view paraWizard) {
    try {
      this.parentWizard = paraWizard;
      jbInit();
    }
    catch (Exception ex) {
      // Any failure while building is only printed, so the constructor still returns a panel that
      // may be partly built.
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
      WizardTextPane jTextPane1 = new WizardTextPane(20, 12, Color.white);
      JPanel jPanel1 = new JPanel();
      JLabel jLabel1 = new JLabel();
      // Eight resource strings are joined in this order with no separator added, so any spacing or
      // line breaks must be inside the strings.
      jTextPane1.setText(parentWizard.res.getString("Welcome_to_Create_View") +
                         parentWizard.res.getString("Aview_is_like_a") +
                         parentWizard.res.getString("The_view_you_define") +
                         parentWizard.res.getString("1Name_the_view_n") +
                         parentWizard.res.getString("2Select_the_table_s") +
                         parentWizard.res.getString("3Select_the_column_s") +
                         parentWizard.res.getString("4Enter_the_WHERE") +
                         parentWizard.res.getString("5Final_review"));
      this.setLayout(new XYLayout(640, 440));
      jPanel1.setBorder(BorderFactory.createEtchedBorder());
      jPanel1.setLayout(new BorderLayout());
      jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
      jPanel1.add(jTextPane1, BorderLayout.CENTER);
      // The label covers x 0 to 244 and the text panel starts at 244 and is 390 wide, so they sit
      // side by side ending at 634.
      this.add(jLabel1, new XYConstraints(0, 0, 244, 440));
      this.add(jPanel1, new XYConstraints(244, 0, 390, 440));
      
    ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/viewwizard-1.gif");
	   jLabel1.setIcon(imgIcon);

  }
}
