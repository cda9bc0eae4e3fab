/*
 * Journal page of the create-database wizard. It asks for the journal file names, entered as one
 * blank-separated field, and the journal size. When built, it fills both fields from the host
 * dialog: either an existing section's values or a default journal named after the database.
 * Nothing reaches the dialog until Next, which splits the names back into an array, stores the
 * size, and shows a newly built final page.
 */
package zallalix.createDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerRangeField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 *  wizard for create database: journal files and journal size
 */
public class CreateDB_Journal extends AbstractWizardPanel {

    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes",LocaleManager.getLocale());
    private String title = res.getString("Create_Database_Journal");
    private CreateDBDialog dlg = null;
    /**
     * The page shown by Previous, passed in by whichever page created this one.
     */
    private AbstractWizardPanel previous = null;

    /** The journal files as dmconfig.ini writes them: names separated by blanks. */
    private CharField journalCharField = new CharField(255,true);
    /**
     * Bounded to the range that the label beside it shows, 100 to 524287.
     */
    private IntegerRangeField jnlszIntegerRangeField = new IntegerRangeField(524287, 100);

    public CreateDB_Journal(CreateDBDialog dlg,AbstractWizardPanel previous){
        try{
            this.dlg = dlg;
            this.previous = previous;
            jbInit();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception{
        DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Previous"), 'P',
          DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"),
          new ReflectionAction(this,"back_Button_actionPerformed"));
        DbaButton next_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Next"), 'N',
          DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"),
          new ReflectionAction(this,"next_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C',
          DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
          new ReflectionAction(this,"cancel_Button_actionPerformed"));
        SmHelpButton help_Button = new SmHelpButton();

        JLabel jlabel2 = new JLabel(res.getString("Journal_files") + " :");
        JLabel jlabel3 = new JLabel(res.getString("Journal_size") + " :");
        // This text repeats the size field's bounds, so the two must be changed together.
        JLabel jlabel4 = new JLabel("(100 ~ 524287)");
        WizardTextArea textArea = new WizardTextArea(title,res.getString("Journal_files_are"));
        jlabel2.setPreferredSize(new Dimension(150,15));
        jlabel3.setPreferredSize(new Dimension(150,15));
        journalCharField.setPreferredSize(new Dimension(300,20));
        jnlszIntegerRangeField.setPreferredSize(new Dimension(150,20));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel2.add(back_Button);
        panel2.add(next_Button);
        panel2.add(new EmptyPanel());
        panel2.add(cancel_Button);
        panel2.add(help_Button);

        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel4.add(jlabel2);
        panel4.add(journalCharField);
        JPanel panel5 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel5.add(jlabel3);
        panel5.add(jnlszIntegerRangeField);
        panel5.add(jlabel4);
        JPanel panel9 = new JPanel(new VerticalFlowLayout());
        panel9.add(panel4);
        panel9.add(panel5);

        setImage(DBAImageResource.getResource(getClass(), "/svrmgrimages/CreateDB.jpg"));
        setButtonBar(panel2);
        setTextArea(textArea);
        setContent(panel9);
        SmFrame.frame.enableDialogHelp(this, help_Button,"wizard_CreateDB_Journal",null);

        // An existing section's journal files, else one journal named after the database.
        if (dlg.DB_JNFil != null) {
            // Joins the names with single blanks; for example, {"A.JNL", "B.JNL"} gives "A.JNL
            // B.JNL", the form that next_Button_actionPerformed splits again.
            String list = "";
            for (int i = 0; i < dlg.DB_JNFil.length; i++)
                list += (i > 0 ? " " : "") + dlg.DB_JNFil[i];
            journalCharField.setText(list);
        } else {
            // For example, a database named TEST gets "TEST.JNL".
            journalCharField.setText(dlg.DBName + ".JNL");
        }
        // Without a stored size, the field keeps its own initial value.
        if (dlg.DB_JNLsz != null)
            jnlszIntegerRangeField.setInitValue(dlg.DB_JNLsz);
    }

    /**
     * Leaving by Previous does not copy this page's fields into the dialog; only Next does.
     */
    public void back_Button_actionPerformed(ActionEvent e) {
        dlg.Next(previous);
    }

    public void cancel_Button_actionPerformed(ActionEvent e) {
        dlg.dispose();
    }

    public void next_Button_actionPerformed(ActionEvent e) {
        // Trims the text, then splits on runs of whitespace, so "  A.JNL   B.JNL " gives {"A.JNL",
        // "B.JNL"}. A blank field stores null, which the final page shows as empty and writes as
        // an empty list.
        String list = journalCharField.getText().trim();
        dlg.DB_JNFil = list.length() > 0 ? list.split("\\s+") : null;
        dlg.DB_JNLsz = jnlszIntegerRangeField.getStringValue();
        // A new final page is built on every Next, because its summary is fixed in its constructor
        // and must show the values just stored.
        dlg.Next(new CreateDB_Finish(dlg,this));
    }

    public String getTitle() {
        return title;
    }

    /**
     * CreateDBDialog.Next puts the focus here when it shows this page.
     */
    public Component getFocusComponent() {
        return journalCharField;
    }
}
