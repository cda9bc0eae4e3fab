/*
 * Builds the wizard page where the user types the trigger's action: a picture and explanatory text
 * on the left, and on the right a bordered panel with a caption, a scrollable editor for SQL
 * statements and a read-only pane of sample statements. The editor is a package-visible field
 * created at declaration, so other classes in the package can read it and it exists even when
 * jbInit fails.
 */
package wizard.trigger;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class Panel_trg6 extends JPanel
{
    JEditorPane jEditorPane1 = new JEditorPane();
    private Wizard_trg parentWizard = null;

    public
    Panel_trg6(Wizard_trg paraWizard)
    {
        // Failures in jbInit are only printed; construction still completes.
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

    private void
    jbInit() throws Exception
    {
        JPanel jPanel1 = new JPanel();
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(20,12);
        JLabel jLabel2 = new JLabel();
        JScrollPane jScrollPane2 = new JScrollPane();
        JTextPane jTextPane2 = new JTextPane();
        JLabel jLabel1 = new JLabel();


        setLayout(new XYLayout(640, 440));
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel1.setLayout(new XYLayout());
	jTextPane1.setText(parentWizard.res.getString("Trigger_action_n") + parentWizard.res.getString("You_can_enter_the_sql"));

        jScrollPane1.setBorder(null);
        jLabel2.setText(parentWizard.res.getString("Trigger_Action_"));
        // This background is overwritten two lines below by the wizard's own colour, which is the
        // one displayed.
        jTextPane2.setBackground(SystemColor.control);
        // The samples show one statement per line: an insert, an update and a delete using the old
        // and new qualifiers, and a procedure call.
        jTextPane2.setText(parentWizard.res.getString("For_example_n") + "\n" + "     insert into tb1 values (old.c1,old.c2)\n" + "     update t1 set c3 = new.c1 * new.c2\n" + "     delete from t1 where new.c1 = old.c1\n" + "     execute procedure proc1");
        jTextPane2.setBackground(parentWizard.sysColor);
		jTextPane2.setEditable(false);
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jLabel1.setText("jLabel1");
        add(jPanel1, new XYConstraints(250, 0, 390, 440));
        jPanel1.add(jScrollPane2, new XYConstraints(12, 33, 360, 252));
        // A width and height of -1 let XYLayout size the caption to its preferred size.
        jPanel1.add(jLabel2, new XYConstraints(12, 12, -1, -1));
        jPanel1.add(jTextPane2, new XYConstraints(12, 297, 362, 126));
        jScrollPane2.getViewport().add(jEditorPane1, null);
        add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        jScrollPane1.getViewport().add(jTextPane1, null);

    // The same picture as on the other pages keeps the left column identical from step to step.
    ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/triggerwizard-2.gif");
    jLabel1.setIcon(imgIcon);

    }



}
