/*
 * First page of the foreign-key wizard: a static welcome screen with an image on the left and a
 * text pane on the right. The pane's text joins five localized strings from the parent wizard's
 * resource bundle. The page keeps only a reference to the wizard and builds its widgets once, in
 * the constructor.
 */
package wizard.table;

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

public class Panel_fk1_ctw extends JPanel
{
   Wizard_fk_ctw parentWizard = null;

   public Panel_fk1_ctw(Wizard_fk_ctw paraWizard)
   {
      try
      {
         parentWizard = paraWizard;
         // parentWizard must be set before jbInit, which reads parentWizard.res. Any exception is
         // printed, which can leave the page partly built.
         jbInit();
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }

   private void jbInit() throws Exception
   {
      WizardTextPane jTextPane1 = new WizardTextPane(20, 12,Color.white);
      JPanel jPanel1 = new JPanel();
      JLabel jLabel1 = new JLabel();
      jTextPane1.setText(new StringBuffer().append(parentWizard.res.getString("Welcome_to_Create_Foreign_Key_ctw")).append(
                              parentWizard.res.getString("For_referential")).append(
                              parentWizard.res.getString("1Name_the_foreign_key_ctw")).append(
                              parentWizard.res.getString("2Choose_the_primary_ctw")).append(
                              parentWizard.res.getString("3Enter_update_action_ctw")).toString());
      // XYLayout places children at fixed coordinates in a 640x440 area. The image label spans x 0
      // to 244 and the text panel spans x 244 to 634 (244 + 390), both at full height.
      this.setLayout(new XYLayout(640, 440));

      jPanel1.setBorder(BorderFactory.createEtchedBorder());
      jPanel1.setLayout(new BorderLayout());

      jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());

      jPanel1.add(jTextPane1, BorderLayout.CENTER);

      this.add(jLabel1, new XYConstraints(0, 0, 244, 440));
      this.add(jPanel1, new XYConstraints(244, 0, 390, 440));
      ImageIcon imgIcon  = DBAImageResource.getResource(getClass(),"/jdbaimages/fkwizard-1.gif");
      // The label's size comes from its XYConstraints, not from the image, so a larger icon is
      // clipped to 244x440.
      jLabel1.setIcon(imgIcon);

   }

} //end of Panel_fk1_ctw
