/*
 * Builds the tablespace wizard's welcome page: an image on the west and, in the center, a text
 * pane whose text joins four strings from the wizard's resource bundle. The wizard passed in must
 * already expose its res bundle, because jbInit reads it. An exception during setup is printed and
 * leaves the panel partly built.
 */
package wizard.tablespace;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class Panel_ts1 extends JPanel {
    private Wizard_ts parentWizard = null;
    
    public Panel_ts1(Wizard_ts paraWizard) {
        try {
            parentWizard = paraWizard;
            jbInit();
            
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception{
        
        // Every string on this page comes from the owning wizard's bundle, so the panel shows that
        // bundle's locale.
        final DBAResourceBundle res=parentWizard.res;
        
        WizardTextPane jTextPane1 = new WizardTextPane(20,12,Color.white,
        
              res.getString("Welcome_to_Create_Tablespace")
               
              +res.getString("In_DBMaker")
               
              +res.getString("1Name_the_tablespace")
               
              +res.getString("2Add_files_to_the"));
        
        setLayout(new BorderLayout());
        add(new JLabel(DBAImageResource.getResource(getClass(),"/jdbaimages/tblspacewizard-1.gif")), BorderLayout.WEST);
        add(jTextPane1, BorderLayout.CENTER);
    }
}
