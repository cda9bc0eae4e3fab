/*
 * Builds the last page of the repair wizard, titled by the wizard_title8 resource. It has a
 * "tables were repaired" message, an empty content area, and a bar with Previous, Finish and help.
 * Previous passes the page given at construction back to RepairTableDialog.Next. Finish disposes
 * the dialog instead of moving on, so no page comes after this one.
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

/**
 * Last page of the repair wizard after a repair: Finish closes the dialog, which turns the repair
 * mode off and logs out.
 */
public class FinalPanel extends AbstractWizardPanel {
  private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.DiagnoseRes", LocaleManager.getLocale());
  private String title = res.getString("wizard_title8");
  private RepairTableDialog redlg = null;
  /**
   * The page that Previous goes back to.
   */
  private AbstractWizardPanel previous = null;

  public FinalPanel(RepairTableDialog redlg,AbstractWizardPanel previous) {
    try {
      this.redlg = redlg;
      this.previous = previous;
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    DbaButton back_Button = new DbaButton(res.getString("Previous"),'P',
                                          new ReflectionAction(this,"back_Button_actionPerformed"));
    DbaButton finish_Button = new DbaButton(res.getString("Finish"),'F',
                                            new ReflectionAction(this,"finish_Button_actionPerformed"));
    SmHelpButton help_Button = new SmHelpButton();

    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    WizardTextArea area1 = new WizardTextArea(title,res.getString("Tables_were_repaired"));

    back_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/previous.gif"));
    finish_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/finish.gif"));
    panel4.add(back_Button,null);
    panel4.add(finish_Button,null);
    // As on the other wizard pages, an EmptyPanel spacer separates the navigation buttons from the
    // help button.
    panel4.add(new EmptyPanel());
    panel4.add(help_Button);

    this.setImage(DBAImageResource.getResource(getClass(),"/svrmgrimages/DiagnoseDB.jpg"));
    this.setButtonBar(panel4);
    this.setTextArea(area1);
    this.setContent(new JPanel(), true);

    // This help id ties the help button to this page's topic.
    SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_DiagnoseDB_FinalPanel",null);
  }

  public void back_Button_actionPerformed(ActionEvent e) {
    redlg.Next(previous);
  }

  /**
   * Finish is the only way forward from this page, and it ends the wizard by disposing the dialog.
   */
  public void finish_Button_actionPerformed(ActionEvent e) {
    redlg.dispose();
  }

  public String getTitle() {
    return title;
  }
}
