/*
 * Builds the last wizard page: a picture and explanatory text on the left, and on the right a
 * bordered panel holding a caption and a scrollable SQL text pane. The pane is a package-visible
 * field created at declaration, so classes in the package can reach it and it exists even if
 * jbInit fails.
 */
package wizard.trigger;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Panel_trg7 extends JPanel
{
    SQLTextPane jEditorPane1 = new SQLTextPane();
    private Wizard_trg parentWizard = null;

    public
    Panel_trg7(Wizard_trg paraWizard)
    {
       // A failure in jbInit is printed and otherwise ignored.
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
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(20,12);
        JScrollPane jScrollPane2 = new JScrollPane();
        JLabel jLabel1 = new JLabel();


        setLayout(new XYLayout(640, 440));
        jLabel2.setText(parentWizard.res.getString("Create_Trigger_SQL"));
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel1.setLayout(new XYLayout());
        jTextPane1.setText(parentWizard.res.getString("Final_review_trg7") + parentWizard.res.getString("The_sql_script_will"));
        jScrollPane1.setBorder(null);
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        add(jPanel1, new XYConstraints(250, 0, 390, 440));
        // With no example pane on this page, the editor's scroll pane takes nearly the full height
        // of the inner panel, 389 of 440 pixels.
        jPanel1.add(jScrollPane2, new XYConstraints(12, 33, 360, 389));
        jPanel1.add(jLabel2, new XYConstraints(12, 12, -1, -1));
        jScrollPane2.getViewport().add(jEditorPane1, null);
        add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        // The left column uses the same coordinates as the other pages: the picture at 0,0 sized
        // 250 by 150, and the text at 0,150 sized 250 by 290.
        jScrollPane1.getViewport().add(jTextPane1, null);

    ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/triggerwizard-2.gif");
    jLabel1.setIcon(imgIcon);

    }



}
