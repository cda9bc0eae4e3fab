/*
 * Builds the wizard page for naming the group, with a picture and help text on the left and a
 * labelled name field on the right. The page drives the wizard's Next button from the field: Next
 * is enabled only while the field holds text, checked once when the page is built and again after
 * every key release. Pressing Enter in the field calls the wizard's Next handler directly, as if
 * Next had been clicked.
 */
package wizard.group;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Panel_group2 extends JPanel
{
    private Wizard_group parentWizard             = null;
    /**
     * Package-visible so that other code in wizard.group can read the entered group name.
     */
    CharField            groupName_TextField      = new CharField(128,true);


    public Panel_group2(Wizard_group paraWizard) {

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
    private void jbInit() throws Exception {

    JScrollPane     jScrollPane1            = new JScrollPane();
    WizardTextPane  jTextPane1              = new WizardTextPane(20,12);
    JPanel          jPanel1                 = new JPanel();
    JPanel          jPanel2             = new JPanel();
    JLabel          jLabel2                 = new JLabel();
    JLabel          jLabel1                 = new JLabel();
        
        this.setLayout(new XYLayout(640, 440));
        jTextPane1.setText(new String(parentWizard.res.getString("Name_the_group")));
    
        jScrollPane1.setBorder(null);
        jPanel1.setLayout(new XYLayout());
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new XYLayout());
        jLabel2.setText(parentWizard.res.getString("Group_Name"));
        groupName_TextField.setMaximumSize(new java.awt.Dimension(4, 20));
        groupName_TextField.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                groupName_TextField_keyReleased(e);
            }
        });
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        this.add(jScrollPane1,    new XYConstraints(0, 150, 250, 290));
        this.add(jPanel1,    new XYConstraints(250, 0, 390, 440));
        jPanel1.add(jPanel2, new XYConstraints(14, 360, 361, 56));
        jPanel2.add(groupName_TextField, new XYConstraints(12, 24, 333, 17));
        jPanel2.add(jLabel2, new XYConstraints(12, 5, -1, -1));
        this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
        jScrollPane1.getViewport().add(jTextPane1, null);

    // Sets the initial button state, so the wizard's Next_Button must already exist when this
    // panel is constructed; otherwise the exception is only printed by the constructor.
    if( groupName_TextField.getText().equalsIgnoreCase("") )
    {
        parentWizard.Next_Button.setEnabled(false);
    }
    else
    {
        parentWizard.Next_Button.setEnabled(true);
    }

    ImageIcon   imgIcon = DBAImageResource.getResource(getClass(),"/jdbaimages/groupwizard-2.gif");
    jLabel1.setIcon(imgIcon);
    }

  /**
   * A name made only of spaces counts as non-empty here, so it also enables Next.
   */
  void groupName_TextField_keyReleased(KeyEvent e) {
    if( groupName_TextField.getText().equalsIgnoreCase("") )
    {
        parentWizard.Next_Button.setEnabled(false);
    }
    else
    {
        parentWizard.Next_Button.setEnabled(true);
    }

    // The Enter check runs after the enable step and does not depend on it, so Enter calls the
    // Next handler even when the field is empty, and the handler receives a null event.
    if( e.getKeyCode() == KeyEvent.VK_ENTER )
    {
        parentWizard.Next_Button_actionPerformed(null);
    }
  }
}
