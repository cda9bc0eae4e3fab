/*
 * Shows the first, introductory step of the ACL wizard: a picture on the left, the localized
 * description on the right, and Cancel, Next and Help buttons along the bottom. Pressing Next
 * creates the second step once and hands it to the dialog's Next method, which swaps it in. Cancel
 * disposes the whole dialog.
 */
package wizard.acl;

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

public class CreateAclWizardPanel1 extends AbstractWizardPanel {

    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
    String title = res.getString("Create_Acl_Step1_title");
    CreateAclWizardDlg parentDlg = null;
    /**
     * Cached step-two panel, kept after the first Next so its user list and ticks survive moving
     * back and forth.
     */
    AbstractWizardPanel next = null;
    DbaButton cancel_Button = new DbaButton();
    DbaButton next_Button = new DbaButton();
    DbaButton previous_Button = new DbaButton();
    HelpButton help_Button = new HelpButton();

    private JPanel jPanel1 = new JPanel(new XYLayout(640, 44));

    /**
     * Exceptions from building the layout are printed and swallowed, so a failed build still
     * leaves a panel object to show.
     */
    public CreateAclWizardPanel1(CreateAclWizardDlg dlg) {
        try {
            parentDlg = dlg;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12, Color.white);
        JPanel jPanel2 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JPanel centerPanel = new JPanel(new XYLayout(640, 480));
        // The two description texts are joined without a separator, so any spacing between them
        // must be in the resource text.
        jTextPane1.setText(res.getString("Create_Acl_Step1_Description1") + res.getString("Create_Acl_Step1_Description2"));


        this.setLayout(new XYLayout(640, 480));
        this.setBorder(null);

        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new BorderLayout());
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel2.add(jTextPane1, BorderLayout.CENTER);

        centerPanel.add(jLabel1, new XYConstraints(0, 0, 244, 423));
        centerPanel.add(jPanel2, new XYConstraints(244, 0, 390, 423));
        ImageIcon imgIcon;
        
		imgIcon = DBAImageResource.getResource(getClass(),"/jdbaimages/aclwizard-1.gif");        
        jLabel1.setIcon(imgIcon);
        // Replaces the XYLayout set above before anything is added to this panel, so it ends up
        // with the button strip at the south and the picture and text in the center.
        this.setLayout(new BorderLayout());

        DbFrame.frame.enableDialogHelp(this, help_Button, "wizard.create.acl", null);
        previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
        // Handler names are given as strings; they must match the public methods below.
        cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
        next_Button.addActionListener(new ReflectionAction(this, "next_Button_actionPerformed"));


        cancel_Button.setMnemonic('C');
        cancel_Button.setText(res.getString("Cancel"));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        next_Button.setMnemonic('N');
        next_Button.setText(res.getString("Next_"));
        previous_Button.setMnemonic('P');
        previous_Button.setText(res.getString("_Previous"));
        previous_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/previous.gif") );
        next_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/next.gif"));
        cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/cancelwizard.gif"));
        help_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/help.gif"));
        this.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
        jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
        jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));
        this.add(centerPanel, BorderLayout.CENTER);
    	// Step one only informs, so Next is available at once, unlike later steps that wait for
    	// input.
    	next_Button.setEnabled(true);


    }

    /**
     * Passing this panel as the previous step lets step two's Previous button come back to this
     * same instance.
     */
    public void next_Button_actionPerformed(ActionEvent e) {
        if (next == null)
            next = new CreateAclWizardPanel2(parentDlg, this);
        parentDlg.Next(next);
    }

    public void cancel_Button_actionPerformed(ActionEvent e) {
        parentDlg.dispose();
    }

    /**
     * The dialog appends this title to its own window title whenever the step is shown.
     */
    public String getTitle() {
        return title;
    }
}
