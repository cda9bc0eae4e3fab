/*
 * Builds the wizard's first, introductory page: a fixed image on the left and, on the right, a
 * text pane with the welcome text and five numbered steps. All of the text comes from the parent
 * wizard's resource bundle, so the wizard must be stored before jbInit runs.
 */
package wizard.sync;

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

/*
left pane: image label
right pane: text pane
*/
public class Panel_sync1 extends JPanel
{
  private Wizard_sync parentWizard = null;
  
  /**
   * Any exception while building the page is only printed, which can leave the panel partly
   * filled.
   */
  public Panel_sync1(Wizard_sync paraWizard)
  {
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

 private void jbInit() throws Exception
 {
    WizardTextPane jTextPane1 = new WizardTextPane(20,12,Color.white);
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
 
    // The eight resource strings are joined in this order with no separators, so any spacing or
    // line breaks have to be inside the strings themselves.
    jTextPane1.setText(
          new StringBuffer()
          .append(parentWizard.res.getString("Welcome_to_Create_Synchronous_Table_Replication_Two"))
          .append(parentWizard.res.getString("An_elaborate_handshake_mechanism_across_the_network_allows"))
          .append(parentWizard.res.getString("Source_and_destination_database_must_be_in_Distributed_database_mode"))
          .append(parentWizard.res.getString("1_Name_the_Replication_Name_and_Select_Table_Name_S"))
          .append(parentWizard.res.getString("2_Select_the_source_columns_to_be_replicated")) 
          .append(parentWizard.res.getString("3_Enter_the_WHERE_clause"))
          .append(parentWizard.res.getString("4_Select_the_destination_columns_to_be_accepted_replicating"))
          .append(parentWizard.res.getString("5_Final_review_of_SQL_script"))
          .toString()
     );
 
     this.setLayout(new XYLayout(640, 440));
     jPanel1.setBorder(BorderFactory.createEtchedBorder());
     jPanel1.setLayout(new BorderLayout());
     jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
     jPanel1.add(jTextPane1, BorderLayout.CENTER);
     // Places parts at fixed positions in the 640 by 440 area: the image label covers x 0 to 244
     // and the bordered text panel covers x 244 to 634.
     this.add(jLabel1, new XYConstraints(0, 0, 244, 440));
     this.add(jPanel1, new XYConstraints(244, 0, 390, 440));

     ImageIcon imgIcon = DBAImageResource.getResource(getClass(),"/jdbaimages/syncwizard-1.gif");
     jLabel1.setIcon(imgIcon);
  }    
}
