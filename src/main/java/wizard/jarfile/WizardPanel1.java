/*
 * Introduction step of the add jar file wizard, showing a picture and description text with Next,
 * Cancel and Help buttons. Next creates the second step on first use and afterwards reuses it,
 * handing it to AddJarfileWizardDlg.Next, while Cancel disposes of the dialog. No Previous button
 * is placed on the button bar.
 */
package wizard.jarfile;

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

public class WizardPanel1 extends AbstractWizardPanel {
    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",
            LocaleManager.getLocale());
    String title = res.getString("Introduction");
    AddJarfileWizardDlg parentDlg = null;
    /**
     * Second step, created lazily on the first Next click and kept so that returning to it
     * preserves what was typed.
     */
    AbstractWizardPanel next = null;

    //定义按钮
    DbaButton cancel_Button = new DbaButton();
    DbaButton next_Button = new DbaButton();
    DbaButton previous_Button = new DbaButton();
    HelpButton help_Button = new HelpButton();
    /**
     * Fixed 640 by 44 bar; the buttons sit at fixed x positions at y 13, with Next at 333, Cancel
     * at 458 and Help at 548.
     */
    private JPanel jPanel1 = new JPanel(new XYLayout(640, 44));//按钮的容器面板

    public WizardPanel1(AddJarfileWizardDlg dlg) {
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

        //设置说明文字
        jTextPane1.setText(res.getString("Add_Jarfile_Step1_Description1")
                + res.getString("Add_Jarfile_Step1_Description2"));

        setLayout(new XYLayout(640, 480));
        setBorder(null);
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new BorderLayout());

        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());

        jPanel2.add(jTextPane1, BorderLayout.CENTER);
        // The picture label fills the left 244 pixels and the etched text panel the next 390, both
        // 440 high.
        centerPanel.add(jLabel1, new XYConstraints(0, 0, 244, 440));
        centerPanel.add(jPanel2, new XYConstraints(244, 0, 390, 440));

        ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(),"/jdbaimages/jarfilewizard-1.gif");
        jLabel1.setIcon(imgIcon);

        // This BorderLayout replaces the XYLayout set above, so the panel ends up with the button
        // bar to the south and centerPanel in the center.
        setLayout(new BorderLayout());

        DbFrame.frame.enableDialogHelp(this, help_Button, "wizard.create.jarfile", null);
        previous_Button.addActionListener(new ReflectionAction(this,"previous_Button_actionPerformed"));
        cancel_Button.addActionListener(new ReflectionAction(this,"cancel_Button_actionPerformed"));
        next_Button.addActionListener(new ReflectionAction(this,"next_Button_actionPerformed"));
        cancel_Button.setMnemonic('C');
        cancel_Button.setText(res.getString("Cancel"));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        next_Button.setMnemonic('N');
        next_Button.setText(res.getString("Next_"));
        previous_Button.setMnemonic('P');
        previous_Button.setText(res.getString("_Previous"));
        previous_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/jdbaimages/previous.gif"));
        next_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/jdbaimages/next.gif"));
        cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/jdbaimages/cancelwizard.gif"));
        help_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/jdbaimages/help.gif"));
        add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
        jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
        jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));

        add(centerPanel, BorderLayout.CENTER);

        // This step has no input to check, so Next is available from the start.
        next_Button.setEnabled(true);
    }

    public void next_Button_actionPerformed(ActionEvent e) {

        // The null check means later clicks reuse the same WizardPanel2, which was given this
        // panel as its previous step.
        if (next == null)
            next = new WizardPanel2(parentDlg, this);
        parentDlg.Next(next);
    }

    public void cancel_Button_actionPerformed(ActionEvent e) {
        parentDlg.dispose();
    }

    public String getTitle() {
        return title;
    }
}
