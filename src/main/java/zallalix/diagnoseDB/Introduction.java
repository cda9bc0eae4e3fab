/*
 * Builds the first page of the repair wizard: a text area with the introduction, an empty content
 * area, and Next, Cancel and help buttons. Next creates the login page the first time it is
 * pressed and passes this page as that page's previous one. Later presses reuse the same
 * RepairLogin, so going back and forward keeps what the user typed there. Cancel disposes the
 * whole dialog.
 */
package zallalix.diagnoseDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * First page of the repair wizard; it only leads on to the login.
 */
public class Introduction extends AbstractWizardPanel {
  private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.DiagnoseRes", LocaleManager.getLocale());
  private String title = res.getString("wizard_title1");
  private RepairTableDialog redlg = null;
  /**
   * The cached login page, made on the first Next and reused after that.
   */
  private AbstractWizardPanel next1 = null;

  public Introduction(RepairTableDialog redlg) {
    try {
      this.redlg = redlg;
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    DbaButton next_Button = new DbaButton(res.getString("Next"),'N',
                                          new ReflectionAction(this,"next_Button_actionPerformed"));
    DbaButton cancel_Button = new DbaButton(res.getString("Cancel"),'C',
                                            new ReflectionAction(this,"cancel_Button_actionPerformed"));
    SmHelpButton help_Button = new SmHelpButton();

    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    WizardTextArea area1 = new WizardTextArea(title,res.getString("This_wizard_checks_tables"));

    // Puts the label to the left of the icon, so the next arrow comes after the text.
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    next_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"));
    panel4.add(next_Button,null);
    panel4.add(new EmptyPanel());
    panel4.add(cancel_Button,null);
    panel4.add(help_Button);

    this.setImage(DBAImageResource.getResource(getClass(),"/svrmgrimages/DiagnoseDB.jpg"));
    this.setButtonBar(panel4);
    this.setTextArea(area1);
    this.setContent(new JPanel(), true);

    SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_DiagnoseDB_Introduction",null);
  }

  public void next_Button_actionPerformed(ActionEvent e) {
    // Creating the page only once keeps the entered login across Previous and Next.
    if(next1 == null)
      next1 = new RepairLogin(redlg,this);
    redlg.Next(next1);
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    redlg.dispose();
  }

  public String getTitle() {
    return title;
  }
}
