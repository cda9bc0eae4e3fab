/*
 * Second step of the add jar file wizard, collecting a jar file name and a physical path in two
 * text fields. Next stays disabled until the name field holds text, a check rerun on each key
 * release in that field, and Enter there acts as Next when allowed. Next copies both trimmed
 * values onto AddJarfileWizardDlg and moves to the third step, creating it once and afterwards
 * asking it to rebuild its SQL; Previous returns to the panel passed in.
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
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class WizardPanel2 extends AbstractWizardPanel {
    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",
            LocaleManager.getLocale());
    String title = res.getString("Add_Jarfile_Step2_title");

    //定义父窗口
    AddJarfileWizardDlg parentDlg = null;
    //初始化后一窗口
    AbstractWizardPanel next = null;
    //初始化前一窗口
    AbstractWizardPanel previous = null;
    //定义按钮
    DbaButton cancel_Button = new DbaButton();
    DbaButton next_Button = new DbaButton();
    DbaButton previous_Button = new DbaButton();
    HelpButton help_Button = new HelpButton();
    private JPanel jPanel1 = new JPanel(new XYLayout(640, 44));//按钮的容器面板

    /**
     * Name and path input fields; both values are trimmed only when Next copies them to the
     * dialog.
     */
    CharField nameCharField = new CharField(128, true);
    CharField pathCharField = new CharField(255, true);

    public WizardPanel2(AddJarfileWizardDlg dlg, AbstractWizardPanel previous) {
        try {
            parentDlg = dlg;
            this.previous = previous;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        //COMPONENTS
        JLabel jLabel1 = new JLabel();
        JLabel jLabel5 = new JLabel();
        JPanel jPanel3 = new JPanel(new XYLayout());
        JPanel jPanel2 = new JPanel(new XYLayout());
        JPanel jPanel5 = new JPanel();
        JPanel centerPanel = new JPanel(new XYLayout(640, 480));
        JPanel emptyPane = new JPanel();
        JPanel panel6 = new JPanel(new BorderLayout());
        // A 5 pixel empty strip east of the description keeps the text away from the scroll pane's
        // right edge.
        emptyPane.setPreferredSize(new Dimension(5, 0));
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(18, 12,
                res.getString("Add_Jarfile_Step2_Description"));
        panel6.add(jTextPane1, BorderLayout.CENTER);
        panel6.add(emptyPane, BorderLayout.EAST);

        JLabel jLabel2 = new JLabel();

        jScrollPane1.setBorder(null);
        this.setBorder(null);
        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jLabel2.setText(res.getString("Jarfile_name"));

        nameCharField.setMaximumSize(new Dimension(4, 20));
        nameCharField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                nameCharField_keyReleased(e);
            }
        });
        jLabel5.setText(res.getString("Jarfile_physical_path"));
        jPanel5.setLayout(new XYLayout());
        jPanel5.setBorder(BorderFactory.createEtchedBorder());

        // Left column: picture at the top (250 by 150) with the scrolling description below it;
        // the etched right panel holds the name group at y 284 and the path group at y 360.
        centerPanel.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        centerPanel.add(jPanel3, new XYConstraints(250, 0, 390, 440));

        jPanel5.add(jLabel5, new XYConstraints(12, 4, -1, -1));
        jPanel5.add(pathCharField, new XYConstraints(14, 22, 320, 20));

        jPanel2.add(nameCharField, new XYConstraints(12, 24, 320, 17));
        jPanel2.add(jLabel2, new XYConstraints(12, 5, -1, -1));
        jPanel3.add(jPanel2, new XYConstraints(10, 284, 361, 56));
        jPanel3.add(jPanel5, new XYConstraints(10, 360, 361, 56));

        centerPanel.add(jLabel1, new XYConstraints(0, 0, 250, 150));

        jScrollPane1.getViewport().add(panel6, null);

        ImageIcon imgIcon =
                DBAImageResource.getResource(this.getClass(),"/jdbaimages/jarfilewizard-2.gif");
        jLabel1.setIcon(imgIcon);


        // Starts disabled because the name field is empty when the panel is built; only
        // nameCharField_keyReleased turns it on.
        next_Button.setEnabled(false);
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
        jPanel1.add(previous_Button, new XYConstraints(242, 13, -1, -1));
        jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
        jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));

        add(centerPanel, BorderLayout.CENTER);
    }

    public void next_Button_actionPerformed(ActionEvent e) {
        // The values are written to the dialog first, so they are in place before the next step is
        // built or refreshed.
        parentDlg.jarfile_name = nameCharField.getText().trim();
        parentDlg.jarfile_path = pathCharField.getText().trim();
        // The first visit constructs WizardPanel3; later visits reuse it and call its buildSQL so
        // it works from the values just stored.
        if (next == null) {
            next = new WizardPanel3(parentDlg, this);
        } else {
            ((WizardPanel3) next).buildSQL();
        }
        parentDlg.Next(next);
    }

    public void cancel_Button_actionPerformed(ActionEvent e) {
        parentDlg.dispose();
    }

    public void previous_Button_actionPerformed(ActionEvent e) {
        // Shows the earlier panel instance that was passed to the constructor, not a new one.
        parentDlg.Next(previous);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Runs on key releases in the name field only; typing in the path field never changes the
     * button state, so an empty path does not block Next.
     */
    void nameCharField_keyReleased(KeyEvent e) {
        // The untrimmed text is tested, so a name of only spaces enables Next even though the
        // value stored on the dialog trims to an empty string.
        if(nameCharField.getText().equalsIgnoreCase("")){
            next_Button.setEnabled(false);
        }else{
            next_Button.setEnabled(true);
        }
        // Enter triggers Next only when the button is enabled, so pressing Enter in an empty name
        // field does nothing; the null event is never read by next_Button_actionPerformed.
        if (e.getKeyCode() == KeyEvent.VK_ENTER && next_Button.isEnabled()) {
            next_Button_actionPerformed(null);
        }
    }
}
