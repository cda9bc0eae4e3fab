/*
 * Builds a wizard page where the user types a WHERE condition into jEditorPane1, with an image and
 * instructions on the left and a label, the editor and a read-only example box on a bordered panel
 * to the right. All texts come from parentWizard.res, so parentWizard must be set before jbInit
 * runs.
 */
package wizard.view;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class Panel_view5 extends JPanel
{
  /**
   * Kept as a field, unlike the other components, which are locals, so the typed condition stays
   * reachable after construction.
   */
  JEditorPane jEditorPane1 = new JEditorPane();
   private Wizard_view parentWizard=null;
public Panel_view5(Wizard_view paraWizard)
   {
    try
    {
      parentWizard=paraWizard;
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }


  private void jbInit() throws Exception
  {

    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();

    JPanel jPanel1 = new JPanel();

    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(18,12);
    JTextPane jTextPane2 = new JTextPane();

    JScrollPane jScrollPane2 = new JScrollPane();

    // Absolute 640 by 440 layout: image at the top left, help text below it, and the bordered
    // panel filling the right 390 pixels.
    this.setLayout(new XYLayout(640, 440));


    jLabel2.setText(parentWizard.res.getString("WHERE_condition"));

    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel1.setLayout(new XYLayout());

    String s=parentWizard.res.getString("Enter_the_WHERE")+parentWizard.res.getString("If_you_want_to");
    jTextPane1.setText(s);

    jScrollPane1.setBorder(null);

    // This light grey does not last: the background is set again to parentWizard.sysColor two
    // statements later, and only that colour shows.
    jTextPane2.setBackground(Color.lightGray);
    jTextPane2.setText(parentWizard.res.getString("For_exsamples_view5")+"new.id = 1\n"+"old.name = \'Mary\'\n"+"emp.dep_num = dep.dep_num");
    // Match the platform window colour
    jTextPane2.setBackground(parentWizard.sysColor);
    // Disabling the example pane keeps the sample conditions read-only.
    jTextPane2.setEnabled(false);

    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());

    this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
    jPanel1.add(jScrollPane2, new XYConstraints(15, 30, 352, 262));
    jPanel1.add(jLabel2, new XYConstraints(15, 9, 137, -1));
    jPanel1.add(jTextPane2, new XYConstraints(15, 304, 355, 116));
    jScrollPane2.getViewport().add(jEditorPane1 , null);
    this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));

    this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(jTextPane1 , null);
    ImageIcon imgIcon = zenvedex.resource.DBAImageResource.getResource(this.getClass(),"/jdbaimages/viewwizard-2.gif");
    jLabel1.setIcon(imgIcon);
  }

}
