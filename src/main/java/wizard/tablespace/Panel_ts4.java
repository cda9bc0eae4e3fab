/*
 * Builds the last wizard page: the help text and image on the left, and on the right a labeled SQL
 * text pane inside a bevelled scroll pane. The panel only lays out components; it does not fill
 * the SQL pane itself. The pane is kept in a package-visible field so that code outside jbInit can
 * set and read its text.
 */
package wizard.tablespace;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Panel_ts4 extends JPanel {
    /**
     * The only component kept beyond jbInit; every other component is a local variable of jbInit.
     */
    SQLTextPane  jEditorPane1 = new SQLTextPane();
    private Wizard_ts parentWizard = null;
    
    public Panel_ts4(Wizard_ts paraWizard) {
        try {
            parentWizard = paraWizard;
            jbInit();
            
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception {
        final JLabel jLabel1 = new JLabel(DBAImageResource.getResource(getClass(),"/jdbaimages/tblspacewizard-2.gif"));
        final JLabel jLabel2 = new JLabel(parentWizard.res.getString("Create_Tablespace_SQL"));
        final JPanel jPanel1 = new JPanel();
        final JScrollPane jScrollPane1 = new JScrollPane();
        final WizardTextPane jTextPane1 = new WizardTextPane(20,12,
                                           parentWizard.res.getString("Final_review_ts4")
                                           +parentWizard.res.getString("The_sql_script_will"));
        final JScrollPane jScrollPane2 = new JScrollPane();
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new XYLayout());
        jScrollPane1.setBorder(null);
        jScrollPane1.getViewport().add(jTextPane1, null);
        
        jScrollPane2.setBorder(BorderFactory.createLoweredBevelBorder());
        // These sizes only matter to layouts that consult them; the scroll pane holding the editor
        // is itself given a fixed 359 by 387 box below.
        jEditorPane1.setPreferredSize(new Dimension(224, 2));
        jEditorPane1.setMinimumSize(new Dimension(224, 2));
        jScrollPane2.getViewport().add(jEditorPane1, null);
        
        // The label sits at y=12 and the SQL area starts at y=33 beneath it, both inside the
        // 390-wide right panel.
        jPanel1.add(jScrollPane2,     new XYConstraints(12, 33, 359, 387));
        jPanel1.add(jLabel2,      new XYConstraints(12, 12, -1, -1));
        setLayout(new XYLayout(640, 440));
        add(jPanel1,      new XYConstraints(250, 0, 390, 440));
        add(jLabel1,     new XYConstraints(0, 0, 250, 150));
        add(jScrollPane1,     new XYConstraints(0, 150, 250, 290));
    }
}
