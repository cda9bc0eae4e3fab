/*
 * Builds the wizard's final review page. The left side shows a picture and explanatory text built
 * from two resource strings, and the right side shows a labelled, scrollable SQL text pane.
 * Nothing here fills that pane; it is a package-visible field, so any text it shows must be set
 * from outside this class.
 */
package wizard.group;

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

public class Panel_group4 extends JPanel {
        /**
         * Package-visible and created with the panel, so it already exists when jbInit places it
         * in the right-hand scroll pane.
         */
        SQLTextPane jEditorPane1 = new SQLTextPane();
        private Wizard_group parentWizard = null;

  public Panel_group4(Wizard_group paraWizard) {
    // Failures while building, such as a null wizard, are only printed.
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

  //Component initialization
  private void jbInit() throws Exception  {

    JLabel          jLabel1 = new JLabel();
    JLabel      jLabel2 = new JLabel();
    JPanel        jPanel1 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane  jTextPane1 = new WizardTextPane(20,12);
    JScrollPane jScrollPane2 = new JScrollPane();
    this.setLayout(new XYLayout(640, 440));
    jLabel2.setText(parentWizard.res.getString("Create_Group_SQL"));
    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel1.setLayout(new XYLayout());
    // The two review strings are joined in order with no separator added between them.
    jTextPane1.setText(new String(new StringBuffer().append(parentWizard.res.getString("Final_reivew_group")).append(parentWizard.res.getString("The_sql_script_will")).toString()));
    jScrollPane1.setBorder(null);
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    this.add(jPanel1,               new XYConstraints(250, 0, 390, 440));
    jPanel1.add(jScrollPane2,     new XYConstraints(12, 33, 363, 390));
    jPanel1.add(jLabel2,      new XYConstraints(12, 12, -1, -1));
    jScrollPane2.getViewport().add(jEditorPane1, null);
    this.add(jScrollPane1,    new XYConstraints(0, 150, 250, 290));
    this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(jTextPane1, null);
    ImageIcon   imgIcon = DBAImageResource.getResource(getClass(),"/jdbaimages/groupwizard-2.gif");
    jLabel1.setIcon(imgIcon);
  }
}
