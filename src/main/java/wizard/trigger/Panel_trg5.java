/*
 * Builds the wizard page for an optional WHEN condition: a picture and explanatory text on the
 * left, and on the right a bordered panel holding a caption, a scrollable editor for the condition
 * and a read-only pane of examples. The editor is a package-visible field created at declaration,
 * so it exists even if jbInit fails, and other classes in the package can read what the user
 * types.
 */
package wizard.trigger;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class Panel_trg5 extends JPanel
{
    JEditorPane jEditorPane1 = new JEditorPane();
    private Wizard_trg parentWizard = null;

    public
    Panel_trg5(Wizard_trg paraWizard)
    {
        // Exceptions from jbInit are printed and swallowed, leaving the panel partly built.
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
        JLabel jLabel2 = new JLabel();
        JPanel jPanel1 = new JPanel();
        JScrollPane jScrollPane1= new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(20,12);
        JTextPane jTextPane2 = new JTextPane();
        JScrollPane jScrollPane2 = new JScrollPane();
        JLabel jLabel1 = new JLabel();

        setLayout(new XYLayout(640, 440));
        jLabel2.setText(parentWizard.res.getString("WHEN_condition"));
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        // XYLayout places each child at the absolute x, y, width and height given in its
        // XYConstraints, measured inside this inner panel.
        jPanel1.setLayout(new XYLayout());
        jTextPane1.setText(parentWizard.res.getString("Because_you_have") + parentWizard.res.getString("You_can_specify_a"));
        jScrollPane1.setBorder(null);
        jTextPane2.setBackground(Color.lightGray);
        // The example lines show conditions written against the new and old qualifiers.
        jTextPane2.setText(parentWizard.res.getString("For_exsamples_n") + "      new.id = 1\n" + "      old.name = 'Mary'\n");
		// Replaces the light gray set above with the wizard's colour, so the wizard's colour is
		// the one displayed.
		jTextPane2.setBackground(parentWizard.sysColor);
        jTextPane2.setEditable(false);
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        add(jPanel1, new XYConstraints(250, 0, 390, 440));
        jPanel1.add(jScrollPane2, new XYConstraints(13, 30, 359, 264));
        jPanel1.add(jLabel2, new XYConstraints(13, 10, 153, -1));
        jPanel1.add(jTextPane2, new XYConstraints(13, 303, 359, 106));
        jScrollPane2.getViewport().add(jEditorPane1, null);
        add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        jScrollPane1.getViewport().add(jTextPane1, null);

    ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/triggerwizard-2.gif");
    jLabel1.setIcon(imgIcon);

    }



}
