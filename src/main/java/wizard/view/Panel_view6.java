/*
 * Builds the final wizard page that shows SQL in jEditorPane1, an SQLTextPane inside a bordered,
 * labelled panel on the right, with the wizard image and an explanatory text on the left. All
 * texts are read from parentWizard.res in jbInit, which the constructor calls only after
 * parentWizard is stored; exceptions are printed and leave the page partly built.
 */
package wizard.view;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.editorPanel.SQLTextPane;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Panel_view6 extends JPanel
{

    /**
     * A field rather than a local, so the SQL pane can still be reached once the page exists.
     */
    SQLTextPane jEditorPane1 = new SQLTextPane();
    private Wizard_view parentWizard = null;

    public Panel_view6(Wizard_view paraWizard)
    {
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

    private void jbInit() throws Exception
    {

        JLabel jLabel1 = new JLabel();
        JLabel jLabel2 = new JLabel();

        JPanel jPanel1 = new JPanel();

        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(20,12);

        JScrollPane jScrollPane2 = new JScrollPane();

        // The preferred size matches the 640 by 440 XYLayout; the smaller setSize value is
        // whatever size the panel has until a layout resizes it.
        this.setLayout(new XYLayout(640, 440));
        this.setPreferredSize(new Dimension(640, 440));
        this.setSize(new Dimension(400, 260));

        jLabel2.setText(parentWizard.res.getString("Create_View_SQL"));

        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel1.setLayout(new XYLayout());

        // The help text is two resource strings joined with no separator.
        jTextPane1.setText(parentWizard.res.getString("Final_review_view6") + parentWizard.res.getString("The_sql_script_will"));
        jScrollPane1.setBorder(null);

        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());

        this.add(jPanel1, new XYConstraints(250, 0, 390, 440));

        jPanel1.add(jScrollPane2, new XYConstraints(12, 33, 362, 388));
        jPanel1.add(jLabel2, new XYConstraints(12, 12, -1, -1));
        jScrollPane2.getViewport().add(jEditorPane1, null);

        this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
        jScrollPane1.getViewport().add(jTextPane1, null);
        ImageIcon imgIcon = zenvedex.resource.DBAImageResource.getResource(this.getClass(),"/jdbaimages/viewwizard-2.gif");
        jLabel1.setIcon(imgIcon);
    }

}
