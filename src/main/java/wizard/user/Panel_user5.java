/*
 * Builds the final review page of the wizard. The left side has the image and an explanation built
 * from two resource strings. The right side has a labelled SQL text pane inside a scroll pane. The
 * page only creates and places the components; the SQL pane is a package-visible field, so code in
 * the same package can put text into it or read text from it.
 */
package wizard.user;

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

public class Panel_user5 extends JPanel {
  private Wizard_user parentWizard = null;
  /**
   * Shows the SQL statement. It is created along with the panel and is empty until something sets
   * its text.
   */
  SQLTextPane jEditorPane1 = new SQLTextPane();

  public Panel_user5(Wizard_user paraWizard) {
    try {
      parentWizard = paraWizard;
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    JLabel jLabel2 = new JLabel();
    JPanel jPanel1 = new JPanel();
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
    JScrollPane jScrollPane1 = new JScrollPane();
    JScrollPane jScrollPane2 = new JScrollPane();
    JLabel jLabel1 = new JLabel();
    this.setLayout(new XYLayout(640, 440));
    jLabel2.setText(parentWizard.res.getString("Create_User_SQL"));
    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel1.setLayout(new XYLayout());

    // The two strings are joined with no separator, so any spacing between them has to come from
    // the resource text.
    jTextPane1.setText(parentWizard.res.getString("Final_reivew_User")+
                             parentWizard.res.getString("The_sql_script_will")
                             );
    jScrollPane1.setBorder(null);
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
    // The editor fills most of the right panel (363x390 starting at y 33), with its caption label
    // placed above it at y 12.
    jPanel1.add(jScrollPane2, new XYConstraints(12, 33, 363, 390));
    jPanel1.add(jLabel2, new XYConstraints(12, 12, -1, -1));
    jScrollPane2.getViewport().add(jEditorPane1, null);
    this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(jTextPane1, null);
    // This uses the same image as the other later pages, not the one used by the first page.
    ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/userwizard-2.gif");
    jLabel1.setIcon(imgIcon);
  }

}
