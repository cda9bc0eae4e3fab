/*
 * Builds the opening page of the group wizard on a fixed 640 by 440 layout. A bevelled picture
 * label sits on the left, and to its right an etched panel holds a text pane showing three of the
 * wizard's resource strings joined in order. The page keeps no state beyond its wizard reference
 * and reacts to no input.
 */
package wizard.group;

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

public class Panel_group1 extends JPanel
{
    private Wizard_group parentWizard = null;


  public Panel_group1(Wizard_group paraWizard) {

    // Any failure while building, including a null wizard, is only printed, which leaves a partly
    // built page.
    try
    {
        parentWizard = paraWizard;
        jbInit();
    }
    catch(Exception ex)
    {
        ex.printStackTrace();
    }
  }

  //Component initialization
  private void jbInit() throws Exception  
  {
    WizardTextPane  jTextPane1 = new WizardTextPane(20,12,Color.white);
    JPanel      jPanel1 = new JPanel();
    JLabel      jLabel1 = new JLabel();
    // parentWizard must be assigned before this runs, since all of the text comes from its res
    // bundle.
    jTextPane1.setText(new StringBuffer().append(parentWizard.res.getString("Welcome_to_Create_Group")).append(parentWizard.res.getString("To_simply_authorization")).append(parentWizard.res.getString("1_Name_the_group")).toString());

    this.setLayout(new XYLayout(640, 440));
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setLayout(new BorderLayout());

    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel1.add(jTextPane1, BorderLayout.CENTER);
    this.add(jLabel1,     new XYConstraints(0, 0, 244, 440));
    this.add(jPanel1,    new XYConstraints(244, 0, 390, 440));

    ImageIcon   imgIcon = DBAImageResource.getResource(getClass(),"/jdbaimages/groupwizard-1.gif");
    jLabel1.setIcon(imgIcon);
  }
 
}
