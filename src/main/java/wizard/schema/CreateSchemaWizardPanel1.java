/*
 * Builds the introduction step of the create-schema wizard: an image on the left and a description
 * on the right, above a row of Cancel, Next and Help buttons. Pressing Next creates the second
 * step the first time and hands it to the host dialog's Next. Cancel disposes of the whole dialog.
 * The host dialog is passed in and kept, so that step two can be given the same host.
 */
package wizard.schema;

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

public class CreateSchemaWizardPanel1 extends AbstractWizardPanel {

    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
    String title = res.getString("Introduction");
    CreateSchemaWizardDlg parentDlg = null;
    /**
     * Step two, created on the first Next and reused after that, so what the user typed there is
     * still there on return.
     */
    AbstractWizardPanel next = null;
    DbaButton cancel_Button = new DbaButton();
    DbaButton next_Button = new DbaButton();
    DbaButton previous_Button = new DbaButton();
    HelpButton help_Button = new HelpButton();
    private JPanel jPanel1 = new JPanel(new XYLayout(640, 44));

    public CreateSchemaWizardPanel1(CreateSchemaWizardDlg dlg)
    {
        try {
            this.parentDlg = dlg;
            // Any exception from building the layout is only printed, so the panel may be shown
            // only partly built.
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Lays out the parts with fixed XY positions sized for the 640 by 500 dialog. The panel's own
     * layout is then switched to BorderLayout, with the buttons at the bottom and the content in
     * the center.
     */
    void jbInit() throws Exception
    {
        WizardTextPane jTextPane1 = new WizardTextPane(20, 12, Color.white);
        JPanel jPanel2 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JPanel centerPanel = new JPanel(new XYLayout(640, 480));

        jTextPane1.setText(res.getString("Create_Schema_Step1_Description1") + res.getString("Create_Schema_Step1_Description2"));

        setLayout(new XYLayout(640, 480));
        setBorder(null);
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new BorderLayout());
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel2.add(jTextPane1, BorderLayout.CENTER);
        centerPanel.add(jLabel1,  new XYConstraints(0, 0, 244, 440));
        centerPanel.add(jPanel2,  new XYConstraints(244, 0, 390, 440));

        ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/schemawizard-1.gif");
        jLabel1.setIcon(imgIcon);

        // This replaces the XYLayout set above. The panel's own children are all added after this
        // line, so BorderLayout places them.
        setLayout(new BorderLayout());


        DbFrame.frame.enableDialogHelp(this, help_Button, "wizard.create.schema", null);


        // Each handler is named by a string. That string must match a public method name on this
        // panel.
        previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
        cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
        next_Button.addActionListener(new ReflectionAction(this, "next_Button_actionPerformed"));
        cancel_Button.setMnemonic('C');
        cancel_Button.setText(res.getString("Cancel"));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        next_Button.setMnemonic('N');
        next_Button.setText(res.getString("Next_"));
        previous_Button.setMnemonic('P');
        previous_Button.setText(res.getString("_Previous"));

        previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
        next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
        cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
        help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));

        add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(cancel_Button,  new XYConstraints(458, 13, -1, -1));
        jPanel1.add(next_Button,  new XYConstraints(333, 13, -1, -1));
        jPanel1.add(help_Button,  new XYConstraints(548, 13, -1, -1));
        add(centerPanel, BorderLayout.CENTER);

        // Next is always enabled on this step because it asks for no input.
        next_Button.setEnabled(true);
    }

    public void next_Button_actionPerformed(ActionEvent e)
    {
        // Passes this panel as the previous step, so Previous on step two returns to this same
        // instance.
        if (next == null) {
            next = new CreateSchemaWizardPanel2(parentDlg, this);
        }
        parentDlg.Next(next);
    }

    /**
     * Cancel closes the entire wizard, not just this step, and nothing is executed.
     */
    public void cancel_Button_actionPerformed(ActionEvent e)
    {
        parentDlg.dispose();
    }

    public String getTitle()
    {
        return title;
    }

}
