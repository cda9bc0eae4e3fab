/*
 * This is the final page of the ACL creation wizard. It builds a GRANT ACCESS statement from the
 * parent dialog's user list and IP list, shows it in an editable SQL pane, and runs it when the
 * user presses Finish. The constructor stores the dialog and the previous page, then calls jbInit.
 * jbInit lays out the image, the description, the SQL pane and the button bar, wires each button
 * to a public handler method, and ends by calling buildSQL. buildSQL reads parentDlg.userlist and
 * parentDlg.iplist, so the dialog must fill those in before it constructs this panel.
 */
package wizard.acl;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 *  ACL wizard 정의
 *
 */
//---------------------------------------------------------
// ACL wizard 정의
//---------------------------------------------------------
public class CreateAclWizardPanel4 extends AbstractWizardPanel
{
  /**
   * Localized strings for every label on this page. Field initializers run in order, so this field
   * must stay above title, which reads from it.
   */
  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",
                                                LocaleManager.getLocale());
  String title = res.getString("Final_review");
  /**
   * The owning dialog. It is used to run the SQL, to move between pages, and to read the user and
   * IP lists for the statement.
   */
  CreateAclWizardDlg parentDlg = null;
  AbstractWizardPanel next = null;
  /**
   * The page handed back to the dialog when Previous is pressed, as given to the constructor.
   */
  AbstractWizardPanel previous = null;
  DbaButton cancel_Button = new DbaButton();
  DbaButton next_Button = new DbaButton();
  DbaButton previous_Button = new DbaButton();
  HelpButton help_Button = new HelpButton();
  /**
   * Holds the generated statement. The user may edit it, and whatever text it holds at Finish is
   * what gets executed.
   */
  SQLTextPane jEditorPane1 = new SQLTextPane();

  //---------------------------------------------------------
  // constructor
  //---------------------------------------------------------
  public CreateAclWizardPanel4(CreateAclWizardDlg dlg, AbstractWizardPanel previous) {
    // Any exception from jbInit is only printed, so the panel can end up shown partly built.
    try {
      this.parentDlg = dlg;
      this.previous = previous;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    this.setBorder(null);
    this.setLayout(new BorderLayout());
    JPanel centerPanel=new JPanel(new XYLayout());
    // The button bar is 640 by 44 pixels, and the buttons sit at fixed x positions inside it.
    JPanel jPanel1=new JPanel(new XYLayout(640,44));
    JPanel jPanel2=new JPanel(new XYLayout());
    JScrollPane jScrollPane1=new JScrollPane();
    WizardTextPane jTextPane1=new WizardTextPane(18,12,res.getString("Create_Acl_Step4_Description"));
    JScrollPane jScrollPane2=new JScrollPane();
    jScrollPane1.setBorder(null);
    jScrollPane2.getViewport().add(jEditorPane1, null);
    jScrollPane1.getViewport().add(jTextPane1, null);
    centerPanel.setLayout(new XYLayout(640,480));
    // The right column starts at x=250 and is 390 wide. The left column holds the image (height
    // 150) with the description below it (height 290), so both columns are 440 high.
    centerPanel.add(jPanel2,  new XYConstraints(250, 0, 390, 440));
    centerPanel.add(new JLabel(DBAImageResource.getResource(getClass(),"/jdbaimages/aclwizard-2.gif")), new XYConstraints(0, 0, 250, 150));
    centerPanel.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    jPanel2.add(jScrollPane2, new XYConstraints(12, 33, 363, 390));
    jPanel2.add(new JLabel(res.getString("Create_Acl_SQL_Script")), new XYConstraints(12, 12, -1, -1));
    this.setLayout(new BorderLayout());
    //Tip
    DbFrame.frame.enableDialogHelp(this,help_Button,"wizard.create.acl",null);
    //Listener
    previous_Button.addActionListener(new ReflectionAction(this,"previous_Button_actionPerformed"));
    cancel_Button.addActionListener(new ReflectionAction(this,"cancel_Button_actionPerformed"));
    next_Button.addActionListener(new ReflectionAction(this,"next_Button_actionPerformed"));
    //Properties
    cancel_Button.setMnemonic('C');
    cancel_Button.setText(res.getString("Cancel"));
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    next_Button.setMnemonic('N');
    // On this last page the Next button is labelled Finish, and its text is placed to the left of
    // its icon.
    next_Button.setText(res.getString("Finish"));
    previous_Button.setMnemonic('P');
    previous_Button.setText(res.getString("_Previous"));
    previous_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/previous.gif"));
    next_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/cancelwizard.gif"));
    help_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/help.gif"));
    //Content
    this.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
    jPanel1.add(previous_Button, new XYConstraints(242, 13, -1, -1));
    jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));
    this.add(centerPanel, BorderLayout.CENTER);
    // The SQL pane is filled once, during construction.
    this.buildSQL();
  }

  public void next_Button_actionPerformed(ActionEvent e) {
    // The trimmed pane text is executed. If executeSQL returns false, the dialog stays open so the
    // user can correct the SQL and press Finish again.
    if(DbFrame.conn_DatabaseConnection.executeSQL(this.parentDlg,
                                                  jEditorPane1.getText().trim(),
                                                  false)) {
      GuiUt.showInformationDlg(parentDlg, res.getString("Create_Acl_Successful"));
      // The dialog is only closed after the success message has been acknowledged.
      this.parentDlg.setVisible(false);
      this.parentDlg.dispose();
    }
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    // Closes the wizard without executing anything.
    this.parentDlg.dispose();
  }

  public void previous_Button_actionPerformed(ActionEvent e) {
    // Asks the dialog to show the previous page again. This page's state is left as it is.
    this.parentDlg.Next(previous);
  }

  public String getTitle() {
    return title;
  }  

  public void buildSQL(){
    // The pane is cleared before the new text is set.
    jEditorPane1.setText("");
    // Both lists are appended through their string form with a single space between them. For
    // example, userlist "A" and iplist "B" give "GRANT ACCESS TO A B".
    String sqlStr = new StringBuffer().
                    append("GRANT ACCESS TO ").
                    append(this.parentDlg.userlist).
                    append(" ").
                    append(this.parentDlg.iplist).
                    toString();
    jEditorPane1.setText(sqlStr);
  }
}
