/*
 * Builds the opening page of the wizard. On the left, a label with a lowered bevel shows an image.
 * On the right, an etched panel holds a text pane whose text is put together from three resource
 * strings of the parent wizard. The page has no input controls and keeps no state beyond its link
 * to the wizard.
 */
package wizard.user;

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

public class Panel_user1 extends JPanel {
    /**
     * Provides the resource bundle `res` that every label text comes from; it must be assigned
     * before `jbInit` runs, because `jbInit` reads `parentWizard.res`.
     */
    private Wizard_user parentWizard = null;
    public Panel_user1(Wizard_user paraWizard) {
        try {
            parentWizard = paraWizard;
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        WizardTextPane jTextPane1=new WizardTextPane(20,12,Color.white);
        JPanel jPanel1=new JPanel();
        JLabel jLabel1=new JLabel();
        // The first string is joined directly to the second, and only the second and third have a
        // space between them.
        jTextPane1.setText(parentWizard.res.getString("Welcome_to_Create_User")+
                           parentWizard.res.getString("A_user_identifier")+
                           " "+
                           parentWizard.res.getString("1_Name_the_user")
                );
        this.setLayout(new XYLayout(640,440));
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new BorderLayout());
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel1.add(jTextPane1,BorderLayout.CENTER);
        // The image label takes x 0–244 and the text panel takes x 244–634 of the 640-pixel-wide
        // area, which leaves 6 pixels unused on the right.
        this.add(jLabel1,new XYConstraints(0,0,244,440));
        this.add(jPanel1,new XYConstraints(244,0,390,440));
        // The icon is looked up relative to this class, so the image path has to be reachable from
        // its class loader.
        ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/userwizard-1.gif");
        jLabel1.setIcon(imgIcon);
    }
}
