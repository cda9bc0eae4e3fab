/*
 * Builds a wizard page with one free-text editor for a WHERE condition, framed like the other
 * pages with a picture and a description. The picture path comes from the caller and the parent is
 * any PageWizard, so more than one wizard can show this page. The editor is public for the wizard
 * to read.
 */
package wizard.sync;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import wizard.PageWizard;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Wizard page for the optional WHERE condition on the rows to replicate.
 */
public class Panel_sync4 extends JPanel
{
  /**
   * Nothing on this page checks or trims its text.
   */
  public JEditorPane jEditorPane1 = new JEditorPane();
  private PageWizard parentWizard = null;
  /**
   * Resource path of the picture, read once in jbInit.
   */
  private String picture;

  public Panel_sync4(PageWizard paraWizard, String picture)
  {
    try
    {
      parentWizard = paraWizard;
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
    JScrollPane jScrollPane1 = new JScrollPane();
    JScrollPane jScrollPane2 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(20,12);

    this.setLayout(new XYLayout(640, 440));
    jTextPane1.setText(parentWizard.res.getString("Enter_the_WHERE"));
    jLabel2.setText(parentWizard.res.getString("WHERE_condition"));
    jScrollPane1.setBorder(null);
    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel1.setLayout(new XYLayout());
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
    jPanel1.add(jLabel2, new XYConstraints(13, 10, -1, -1));
    // The editor fills most of the right panel (359 x 390) under its label.
    jPanel1.add(jScrollPane2, new XYConstraints(13, 30, 359, 390));
    jScrollPane2.getViewport().add(jEditorPane1, null);
    this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(jTextPane1, null);

    jLabel1.setIcon(DBAImageResource.getResource(getClass(), picture));
  }
}
