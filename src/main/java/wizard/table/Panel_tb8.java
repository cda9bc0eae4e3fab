/*
 * Builds the wizard's final review page, with a picture and a localized help text on the left. On
 * the right is a labelled SQL editor pane for the create-table script. The constructor stores the
 * wizard and runs jbInit; the editor is a package-visible field, and nothing in this class fills
 * it.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Panel_tb8 extends JPanel
{
    SQLTextPane editorPanel = new SQLTextPane();
    private Wizard_tb parentWizard = null;

    public Panel_tb8(Wizard_tb paraWizard)
    {
        try
        {
            parentWizard = paraWizard;
            // Labels come from parentWizard.res, so the wizard must be non-null; any exception is
            // printed and leaves the page partly built.
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        JScrollPane    jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1   = new WizardTextPane(18,12,new StringBuffer().append(parentWizard.res.getString("Final_review_ctw")).
                                                                                  append(parentWizard.res.getString("The_sql_script_will")).toString());
        JScrollPane jScrollPane2 = new JScrollPane();
        JLabel jLabel2 = new JLabel();
        JPanel jPanel1 = new JPanel(new XYLayout());
        setLayout(new XYLayout(640, 440));
        jLabel2.setText(parentWizard.res.getString("Create_Table_SQL"));
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jScrollPane1.setBorder(null);
        add(jPanel1, new XYConstraints(250, 0, 390, 440));
        // The editor's scroll pane takes most of the 390 by 440 right-hand panel, below the
        // caption at its top.
        jPanel1.add(jScrollPane2, new XYConstraints(12, 33, 361, 391));
        jPanel1.add(jLabel2, new XYConstraints(12, 12, -1, -1));
        jScrollPane2.getViewport().add(editorPanel, null);
        jScrollPane1.getViewport().add(jTextPane1, null);
        add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        add(new JLabel(DBAImageResource.getResource(getClass(),"/jdbaimages/tblwizard-2.gif")), new XYConstraints(0, 0, 250, 150));
    }
}
