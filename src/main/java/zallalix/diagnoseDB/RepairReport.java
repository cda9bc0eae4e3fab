/*
 * Shows the log gathered during the table check and repair as the report step of the repair
 * wizard, and lets the user save that log to a file. The panel reads the shared RepairTableDialog
 * for its content: the log fills the text pane and the repaired flag chooses the buttons. The
 * button handlers then go back, go on to a FinalPanel, or close the whole dialog.
 */
package zallalix.diagnoseDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

public class RepairReport extends AbstractWizardPanel {
  private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.DiagnoseRes", LocaleManager.getLocale());
  private String title = res.getString("wizard_title7");
  /**
   * Owning wizard dialog; it supplies the log, the repaired flag and the database name, and it
   * performs every page switch and the final dispose.
   */
  private RepairTableDialog redlg = null;
  private AbstractWizardPanel next1 = null;
  private AbstractWizardPanel previous = null;

  /**
   * Exceptions from building the layout are printed and swallowed, so a failing jbInit leaves a
   * partly built panel instead of stopping the wizard.
   */
  public RepairReport(RepairTableDialog redlg,AbstractWizardPanel previous) {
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
    DbaButton cancel_Button = new DbaButton(res.getString("Cancel"),'C',
                                            new ReflectionAction(this,"cancel_Button_actionPerformed"));
    DbaButton save_Button = new DbaButton(res.getString("Save"),'S',
                                          new ReflectionAction(this,"save_Button_actionPerformed"));
    // next_Button gets no text, icon or action at creation; its listener is added below, and its
    // label and icon are chosen at the end of jbInit from redlg.repaired.
    DbaButton next_Button = new DbaButton();

    SmHelpButton help_Button = new SmHelpButton();

    JTextPane textpanel = new JTextPane();
    JPanel panel5 = new JPanel(new BorderLayout(10,0));
    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel panel6 = new JPanel(new BorderLayout());
    WizardTextArea area1 = new WizardTextArea(title,res.getString("This_is_the_status"));
    JScrollPane jscroll2 = new JScrollPane(textpanel);

    back_Button.setEnabled(false);
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    next_Button.setMnemonic('N');
    back_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/previous.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"));
    save_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/save.gif"));

    jscroll2.setVerticalScrollBarPolicy(
        javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    textpanel.setEditable(false);
    // The pane shows the log as it stands when the panel is built; the Save handler reads
    // redlg.log again when it writes.
    textpanel.setText(redlg.log.toString());

    next_Button.addActionListener(
        new ReflectionAction(this,"next_Button_actionPerformed"));

    SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_DiagnoseDB_RepairReport",null);

    JPanel panel7 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    panel7.add(save_Button,null);
    panel6.add(jscroll2,BorderLayout.CENTER);
    panel6.add(panel7,BorderLayout.SOUTH);

    this.setImage(DBAImageResource.getResource(getClass(),"/svrmgrimages/DiagnoseDB.jpg"));
    this.setButtonBar(panel4);
    this.setTextArea(area1);
    this.setContent(panel6);


    // Button bar order is next or done, then a spacer, then either a second spacer or Cancel, then
    // Help, so both layouts fill the same number of slots.
    panel4.add(next_Button);
    panel4.add(new EmptyPanel());
    // With no table sent through repair, the wizard ends here: the button reads Done, and
    // next_Button_actionPerformed closes the dialog instead of opening FinalPanel.
    if(!redlg.repaired) {
      panel4.add(new EmptyPanel());
      next_Button.setText(res.getString("Done"));
      next_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/done.gif"));
    }
    else {
      panel4.add(cancel_Button);
      next_Button.setText(res.getString("Next"));
      next_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/next.gif"));
    }
    panel4.add(help_Button);
  }

  public void save_Button_actionPerformed(ActionEvent e) {
    FileOutputStream out;
    // The chooser starts in the database directory reported by JdmConfig, or in the JVM working
    // directory when that lookup gives null.
    String dbdir =  JdmConfig.getDBDir(redlg.dbname);
    if(dbdir == null)
      dbdir =  System.getProperty("user.dir");
    JFileChooser chooser = new JFileChooser(dbdir);
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    chooser.setMultiSelectionEnabled(false);
    // The chooser is modal; any result other than approval leaves the method without writing.
    int state = chooser.showDialog(redlg,res.getString("Save"));
    File f = null;
    if(state == JFileChooser.APPROVE_OPTION) {
      f = chooser.getSelectedFile();
      try {
        out = new FileOutputStream(f);
        // The log is written with the platform default charset, and an existing file is
        // overwritten. On an IOException the message is printed and shown to the user.
        out.write(redlg.log.toString().getBytes());
        out.close();
      }
      catch(IOException ioe) {
        System.out.println(ioe.getMessage());
        GuiUt.showErrorDlg(redlg, ioe.getMessage(), null);
      }
    }
  }

  public void back_Button_actionPerformed(ActionEvent e) {
   redlg.Next(previous);
  }
  /**
   * This follows the choice made in jbInit. When redlg.repaired is false the button is Done and
   * closes the dialog; otherwise a new FinalPanel is built with this panel as its back target.
   */
  public void next_Button_actionPerformed(ActionEvent e) {
   if(!redlg.repaired) {
      cancel_Button_actionPerformed(e);
      return;
    }
   next1 = new FinalPanel(redlg,this);
   redlg.Next(next1);
  }

  /**
   * Closing goes through RepairTableDialog.dispose, which also switches the repair option off and
   * disconnects.
   */
  public void cancel_Button_actionPerformed(ActionEvent e) {
    redlg.dispose();
  }
  /**
   * RepairTableDialog.Next reads this to build the window title.
   */
  public String getTitle() {
    return title;
  }
}
