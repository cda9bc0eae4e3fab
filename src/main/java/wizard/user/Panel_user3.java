/*
 * Builds the wizard page for security privileges. It shows two check boxes, labelled with the
 * resource strings for DBA and Resource, placed side by side in a titled group box near the bottom
 * of the right-hand panel. The left side repeats the image-and-explanation layout of the name
 * page, using the same image file. The check boxes are package-visible fields, so their checked
 * state can be read from outside this class within the package; the page itself reacts to neither
 * of them.
 */
package wizard.user;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Panel_user3 extends JPanel {
    private Wizard_user parentWizard = null;
    /**
     * Both check boxes start unchecked, which is the `JCheckBox` default, and no listeners are
     * attached to them.
     */
    JCheckBox dba_CheckBox = new JCheckBox();
    JCheckBox resource_CheckBox = new JCheckBox();
    public Panel_user3(Wizard_user paraWizard) {
        try {
            parentWizard = paraWizard;
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        this.setLayout(new XYLayout(640,440));
        JLabel jLabel1=new JLabel();
        JScrollPane jScrollPane1=new JScrollPane();
        WizardTextPane jTextPane1=new WizardTextPane(20,12);
        JPanel jPanel1=new JPanel();
        // The group box is titled with a localized string from the parent wizard's bundle, so
        // `parentWizard` must already be set at this point.
        GroupBox groupBox=new GroupBox(parentWizard.res.getString("Security_Privileges"));
        // The two explanation strings are joined with a single space between them.
        jTextPane1.setText(
            parentWizard.res.getString("DBA_and_Resource_Authority")+
            " "+
            parentWizard.res.getString("Resource_Authority")
            );
        jScrollPane1.setBorder(null);
        jPanel1.setLayout(new XYLayout());
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        // One row and two columns with 5-pixel gaps, so each check box gets half of the group box
        // width.
        groupBox.setLayout(new GridLayout(1,2,5,5));
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        dba_CheckBox.setText(parentWizard.res.getString("DBA"));
        resource_CheckBox.setText(parentWizard.res.getString("Resource"));
        this.add(jScrollPane1,new XYConstraints(0,150,250,290));
        this.add(jPanel1,new XYConstraints(250,0,390,440));
        // Placed at y 365 with a height of 61, so the group box ends at y 426 of the
        // 440-pixel-high panel.
        jPanel1.add(groupBox,new XYConstraints(13,365,361,61));
        groupBox.add(dba_CheckBox,null);
        groupBox.add(resource_CheckBox,null);
        this.add(jLabel1,new XYConstraints(0,0,250,150));
        jScrollPane1.getViewport().add(jTextPane1,null);
        // This reuses the image from the name page, so both pages show the same picture on the
        // left.
        ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/userwizard-2.gif");
        jLabel1.setIcon(imgIcon);
    }
}
