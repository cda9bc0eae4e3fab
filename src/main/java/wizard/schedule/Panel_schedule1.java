/*
 * Welcome page of the replication schedule wizard: a fixed panel with an image on the left and the
 * wizard's introduction on the right. Every string comes from the parent wizard's resource bundle,
 * joined in one order into a single text pane, and nothing on the page reacts to input.
 */
package wizard.schedule;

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

public class Panel_schedule1 extends JPanel {

    private Wizard_schedule parentWizard = null;

    /**
     * Construct the panel
     */
    public Panel_schedule1(Wizard_schedule paraWizard) {
        try {
            // Must be set before jbInit, which reads parentWizard.res; a null wizard makes jbInit
            // throw, the trace is printed, and the panel stays empty.
            parentWizard = paraWizard;
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Component initialization
     *
     * @throws java.lang.Exception
     */
    private void jbInit() throws Exception {

        WizardTextPane jTextPane1 = new WizardTextPane(20, 12, Color.white);
        JPanel jPanel1 = new JPanel();
        JLabel jLabel1 = new JLabel();

        // The eight resource strings are joined with no separator, so any line breaks or spacing
        // between the numbered steps must already be inside the strings themselves.
        jTextPane1.setText(parentWizard.res.getString("Welcome_to_Create_Asynchronous_Table_Replication_Schedule") +
                    parentWizard.res.getString("Before_creating_asynchronous_replications_to_the_remote_tables") +
                    parentWizard.res.getString("You_can_create_several_schedules_for_different_remote_database_in_the_same_source_database") +
                    parentWizard.res.getString("This_wizard_helps_you_create_a_new_asynchronous_table_replication_schedule_by_going_through_the_following_steps") +
                    parentWizard.res.getString("1_Select_remote_database_name_database_type") +
                    parentWizard.res.getString("2_Set_the_start_time_of_replicating_and_the_replicating_period") +
                    parentWizard.res.getString("3_Set_the_retry_times_and_the_period_seconds_of") +
                    parentWizard.res.getString("4_Final_review_of_SQL_script"));

        this.setLayout(new XYLayout(640, 440));
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new BorderLayout());
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel1.add(jTextPane1, BorderLayout.CENTER);
        // The label takes the first 244 pixels and the text panel the next 390, so together they
        // fill 634 of the 640 pixel width.
        this.add(jLabel1, new XYConstraints(0, 0, 244, 440));
        this.add(jPanel1, new XYConstraints(244, 0, 390, 440));

        // The icon is set after layout; the label itself has no text, only this image.
        ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/schedulewizard-1.gif");
        jLabel1.setIcon(imgIcon);

    }
}
