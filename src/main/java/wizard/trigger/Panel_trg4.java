/*
 * Builds a wizard page that shows a picture in the top-left corner, an explanatory text below it
 * and, filling the right side, a table of columns backed by a TriggerTableCols model. The model
 * receives the wizard, so ticking cells in the table can switch the wizard's Next button.
 */
package wizard.trigger;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class Panel_trg4 extends JPanel
{
    /**
     * Package-visible, so classes in this package can reach the model that jbInit creates.
     */
    TriggerTableCols jTriggerTableCols = null;
    private JTable jTable1 = null;
    private Wizard_trg parentWizard = null;

    public
    Panel_trg4(Wizard_trg paraWizard)
    {
	// Any exception from jbInit is only printed, so the panel may be shown partly built.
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
        // The model needs the wizard reference so that its setValueAt can enable or disable the
        // wizard's Next button.
        jTriggerTableCols = new TriggerTableCols(parentWizard);
        jTable1 = new JTable(jTriggerTableCols);
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(18,12);
	JScrollPane jScrollPane2 = new JScrollPane();
	JLabel jLabel1 = new JLabel();

        setLayout(new XYLayout(640, 440));
	jTextPane1.setText(parentWizard.res.getString("You_have_chosen") + parentWizard.res.getString("Please_choose_the_trg4") + parentWizard.res.getString("So_the_trigger_will"));
	jScrollPane1.setBorder(null);
	jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
	add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
	jScrollPane1.getViewport().add(jTextPane1, null);
	add(jScrollPane2, new XYConstraints(250, 0, 390, 440));
	add(jLabel1, new XYConstraints(0, 0, 250, 150));
	jScrollPane2.getViewport().add(jTable1, null);


    ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/triggerwizard-2.gif");
    jLabel1.setIcon(imgIcon);

    }



}
