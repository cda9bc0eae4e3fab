/*
 * Builds a final review page: an editor holding the replication statement, under a title chosen by
 * a resource key the caller passes, beside the usual picture and description. The page does not
 * build the statement itself. Wizard_schedule, for one, sets the editor text on entering the page
 * and executes whatever text it holds on Finish, so edits made here are what runs.
 */
package wizard.sync;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import wizard.PageWizard;

import zenvedex.comp.WizardTextPane;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Final review page showing the replication statement in an editor pane; the sync and the async
 * replication wizards each show it with their own picture and title.
 */
public class Panel_sync6 extends JPanel
{
  /**
   * Public so the wizard can write the generated statement and read back the edited one.
   */
  public SQLTextPane jEditorPane1 = new SQLTextPane();
  private PageWizard parentWizard = null;
  /**
   * A resource key, not display text; jbInit looks it up in the parent wizard's bundle.
   */
  private String sqlTitle;
  private String picture;

  public Panel_sync6(PageWizard paraWizard, String sqlTitle, String picture)
  {
    try
    {
      parentWizard = paraWizard;
      this.sqlTitle = sqlTitle;
      this.picture = picture;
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
    WizardTextPane jTextPane1 = new WizardTextPane(20,12);
    JScrollPane jScrollPane1 = new JScrollPane();
    JScrollPane jScrollPane2 = new JScrollPane();

    this.setLayout(new XYLayout(640, 440));
    jLabel2.setText(parentWizard.res.getString(sqlTitle));
    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel1.setLayout(new XYLayout());
    // The description is two resource strings joined with nothing between them.
    jTextPane1.setText(parentWizard.res.getString("Final_review_of_SQL_script") + parentWizard.res.getString("The_sql_script_will"));
    jScrollPane1.setBorder(null);
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
    jPanel1.add(jScrollPane2, new XYConstraints(12, 33, 363, 390));
    jPanel1.add(jLabel2, new XYConstraints(12, 12, -1, -1));
    jScrollPane2.getViewport().add(jEditorPane1, null);
    this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(jTextPane1, null);

    jLabel1.setIcon(DBAImageResource.getResource(getClass(), picture));
  }
}
