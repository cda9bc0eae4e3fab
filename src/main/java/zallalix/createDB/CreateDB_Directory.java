/*
 * Second wizard page: collects the database directory into the shared CreateDBDialog and opens
 * side dialogs for tablespace and temporary-file setup. The path field is prefilled from DB_DBDir
 * when an earlier step set it, and Next stays enabled only while the trimmed path is non-empty.
 * Next saves the path and moves to a journal page that is created once and then reused. Previous
 * returns to the page that built this one.
 */
package zallalix.createDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.DetailDialog;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.FilePathField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 *  wizard for create database: Database Directory wizard
 *
 *
 */

public class CreateDB_Directory extends AbstractWizardPanel {

    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes",LocaleManager.getLocale());
    private String title = res.getString("Create_Database_DBDIR");
    private CreateDBDialog dlg = null;
    private AbstractWizardPanel previous = null;
    /**
     * Journal page cached after the first Next, so entries made there survive going back and
     * forward through this page.
     */
    private AbstractWizardPanel next = null;

    private DbaButton next_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Next"), 'N',
      DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"),
      new ReflectionAction(this,"next_Button_actionPerformed"));
    private FilePathField dbDirFilePathField = new FilePathField(dlg, null, res.getString("Open_Directory"), true);


    /**
     *  Constructor
     *
     */
    public CreateDB_Directory(CreateDBDialog dlg,AbstractWizardPanel previous){
        // Setup errors are only printed, leaving a partly built page rather than failing the
        // caller.
        try{
            this.dlg = dlg;
            this.previous = previous;
            jbInit();
      }
      catch(Exception ex){
            ex.printStackTrace();
      }

    }
    /**
     *  Component initialization
     *
     *
     */
    void jbInit() throws Exception{
        DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Previous"), 'P',
          DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"),
          new ReflectionAction(this,"back_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C',
          DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
          new ReflectionAction(this,"cancel_Button_actionPerformed"));

        // These two icon-only buttons open detail dialogs instead of moving through the wizard.
        DbaButton tableSpace_Button = new DbaButton(new Dimension(50, 50), true, "", 'A',
          DBAImageResource.getResource(getClass(), "/svrmgrimages/tablespace.gif"),
          new ReflectionAction(this,"tableSpace_Button_actionPerformed"));

        DbaButton temporary_Button = new DbaButton(new Dimension(50, 50), true, "", 'A',
          DBAImageResource.getResource(getClass(), "/svrmgrimages/temporary.gif"),
          new ReflectionAction(this,"temporary_Button_actionPerformed"));

        SmHelpButton help_Button = new SmHelpButton();

        JLabel jlabel2 = new JLabel(res.getString("Database_directory_") + " :");
        JLabel jlabel4 = new JLabel(res.getString("Setup_system_and_user"));
        JLabel jlabel5 = new JLabel(res.getString("Setup_temporary_file"));
        WizardTextArea textArea = new WizardTextArea(title,res.getString("Database_directory_is"));

        dbDirFilePathField.setBorder(BorderFactory.createLoweredBevelBorder());
        dbDirFilePathField.setPreferredSize(new Dimension(300,20));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel2.add(back_Button);
        panel2.add(next_Button);
        panel2.add(new EmptyPanel());
        panel2.add(cancel_Button);
        panel2.add(help_Button);

        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel4.add(jlabel2);
        panel4.add(dbDirFilePathField);

        JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel panel8_1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel8.add(tableSpace_Button);
        panel8.add(jlabel4);
        panel8_1.add(temporary_Button);
        panel8_1.add(jlabel5);

        JPanel panel9 = new JPanel(new VerticalFlowLayout());
        panel9.add(panel4);
        panel9.add(panel8);
        panel9.add(panel8_1);
        panel9.setBorder(
            BorderFactory.createCompoundBorder(
            BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        setImage(DBAImageResource.getResource(getClass(), "/svrmgrimages/CreateDB.jpg"));
        setButtonBar(panel2);
        setTextArea(textArea);
        setContent(panel9);
        SmFrame frame=SmFrame.frame;
        frame.enableDialogHelp(this, help_Button,"wizard_CreateDB_Directory",null);

        // DB_DBDir is set when the name page loaded an existing config section or when this page
        // stored a path earlier; otherwise Next starts disabled until a path is typed.
        if (dlg.DB_DBDir != null) {
            dbDirFilePathField.setText(dlg.DB_DBDir);
            next_Button.setEnabled(true);
        } else {
            next_Button.setEnabled(false);
        }

        // The path field sends an action event on every key release too, so typing re-checks
        // Next.
        dbDirFilePathField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dbDirFilePathField_keyReleased(null);
            }
        });

    }
    /**
     * The trimmed length is tested, so a path of only spaces keeps Next disabled.
     */
    public void dbDirFilePathField_keyReleased(KeyEvent e) {
        next_Button.setEnabled(dbDirFilePathField.getText().trim().length() > 0);
    }
    /**
     *  back button clicked
     *
     *
     */
    public void back_Button_actionPerformed(ActionEvent e) {
        dlg.Next(previous);
    }

    /**
     *  cancel button clicked
     *  Closes dialog box
     *
     */
    public void cancel_Button_actionPerformed(ActionEvent e) {
        dlg.dispose();
    }
    /**
     *  next_Button clicked
     *
     *
     */
    public void next_Button_actionPerformed(ActionEvent e) {
        // The untrimmed text is stored, even though the enable check trimmed it.
        dlg.DB_DBDir = dbDirFilePathField.getText();
        // This page is passed as the journal page's previous page, so Previous there comes back
        // here.
        if(next == null ){ next = new CreateDB_Journal(dlg,this);}
        dlg.Next(next);
    }

    /**
     *  tableSpace_Button clicked
     *
     *
     */
    public void tableSpace_Button_actionPerformed(ActionEvent e) {
        // The typed path is stored first so the tablespace dialog, built with the shared dlg, sees
        // the current directory.
        dlg.DB_DBDir = dbDirFilePathField.getText();
        DetailDialog dlg1 = new DetailDialog(dlg,true);
        dlg1.setContent(new CreateDB_Tablespace(dlg1,dlg));
        dlg1.show();
    }
    /**
     *  temporary_Button clicked
     *
     *
     */
    public void temporary_Button_actionPerformed(ActionEvent e) {
        // Unlike the tablespace button, this one opens its dialog without first storing the typed
        // path into dlg.
        DetailDialog dlg2 = new DetailDialog(dlg,true);
        dlg2.setContent(new CreateDB_Temporary(dlg2,dlg));
        dlg2.show();

    }

    public String getTitle() {
        return title;
    }

    /**
     * Focus goes to child 0 of the path field rather than to the field itself.
     */
    public Component getFocusComponent() {
      return dbDirFilePathField.getComponent(0);
    }
}
