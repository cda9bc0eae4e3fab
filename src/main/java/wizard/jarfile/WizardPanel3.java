/*
 * Final review step of the add-jarfile wizard: it shows an editable SQL statement built from the
 * jar name and path held by the parent dialog, and runs it when the user presses Finish. The
 * constructor stores the dialog and the earlier panel, lays out the image, the description text
 * and the SQL pane, wires the buttons, then fills the pane once through buildSQL. Finish executes
 * the pane's trimmed text, so hand edits reach the database, and the dialog closes only when
 * execution reports success. Previous gives the stored earlier panel back to the parent dialog.
 */
package wizard.jarfile;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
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
 * final review for add jarfile wizard
 */

public class WizardPanel3 extends AbstractWizardPanel {

    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
    String title = res.getString("Final_review");
    /**
     * Must be set before jbInit runs, because buildSQL reads jarfile_name and jarfile_path from
     * it; with a null dialog jbInit throws, the constructor only prints the trace, and the panel
     * is left partly built.
     */
    AddJarfileWizardDlg parentDlg = null; //Reference to parent

    /**
     * Not assigned in this class; Finish ends the wizard instead of moving on.
     */
    AbstractWizardPanel next = null;
    AbstractWizardPanel previous = null;

    DbaButton cancel_Button = new DbaButton();
    DbaButton next_Button = new DbaButton();
    DbaButton previous_Button = new DbaButton();
    HelpButton help_Button = new HelpButton();


    /**
     * Holds the generated statement, and its current text, not the dialog's fields, is what Finish
     * executes.
     */
    SQLTextPane jEditorPane1 = new SQLTextPane();

    public WizardPanel3(AddJarfileWizardDlg dlg, AbstractWizardPanel previous) {
        try {
            parentDlg = dlg;
            this.previous = previous;
            // The SQL is built here, during construction, so the name and path must already be on
            // the dialog; later changes to them do not show until buildSQL is called again.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        setBorder(null);

        setLayout(new BorderLayout());

        JPanel centerPanel = new JPanel(new XYLayout());

        JPanel jPanel1 = new JPanel(new XYLayout(640, 44));
        JPanel jPanel2 = new JPanel(new XYLayout());
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(18, 12, res.getString("Add_Jarfile_Step3_Description"));
        JScrollPane jScrollPane2 = new JScrollPane();

        jScrollPane1.setBorder(null);
        jScrollPane2.getViewport().add(jEditorPane1, null);
        jScrollPane1.getViewport().add(jTextPane1, null);

        centerPanel.setLayout(new XYLayout(640, 480));
        centerPanel.add(jPanel2, new XYConstraints(250, 0, 390, 440));
        centerPanel.add(new JLabel(DBAImageResource.getResource(this.getClass(), "/jdbaimages/jarfilewizard-2.gif")),
                    new XYConstraints(0, 0, 250, 150));
        centerPanel.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        jPanel2.add(jScrollPane2, new XYConstraints(12, 33, 363, 390));
        jPanel2.add(new JLabel(res.getString("Add_Jarfile_SQL_Script")), new XYConstraints(12, 12, -1, -1));
        this.setLayout(new BorderLayout());

        DbFrame.frame.enableDialogHelp(this, help_Button, "wizard.create.jarfile", null);

        // Each handler is named by a string, so these names must match the public methods below.
        previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
        cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
        next_Button.addActionListener(new ReflectionAction(this, "next_Button_actionPerformed"));

        cancel_Button.setMnemonic('C');
        cancel_Button.setText(res.getString("Cancel"));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        next_Button.setMnemonic('N');
        next_Button.setText(res.getString("Finish"));
        previous_Button.setMnemonic('P');
        previous_Button.setText(res.getString("_Previous"));
        previous_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/previous.gif"));
        next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/next.gif"));
        cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/cancelwizard.gif"));
        help_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/help.gif"));

        this.add(jPanel1, BorderLayout.SOUTH);
        // Fixed x positions in the 640 by 44 bottom strip put the buttons left to right as
        // Previous, Finish, Cancel, Help.
        jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
        jPanel1.add(previous_Button, new XYConstraints(242, 13, -1, -1));
        jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
        jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));
        this.add(centerPanel, BorderLayout.CENTER);

        buildSQL();
    }

    public void next_Button_actionPerformed(ActionEvent e) {


        String sqlStr = jEditorPane1.getText().trim();
        // When execution reports failure, nothing else happens and the dialog stays open, so the
        // user can edit the script and press Finish again.
        if (DatabaseConnection.executeSQL(parentDlg, sqlStr, false)) {
            GuiUt.showInformationDlg(parentDlg, res.getString("Add_Jarfile_Successful"));
            parentDlg.setVisible(false);
            parentDlg.dispose();
        }
    }


    public void cancel_Button_actionPerformed(ActionEvent e) {
        // Closes the wizard without running any SQL.
        parentDlg.dispose();
    }

    public void previous_Button_actionPerformed(ActionEvent e) {
        // Returns to the panel passed to the constructor.
        parentDlg.Next(previous);
    }

    public String getTitle() {
        return title;
    }


    public void buildSQL() {
        jEditorPane1.setText("");
        // For example, name J1 and path /tmp/a.jar give ADD JARFILE J1 /tmp/a.jar, the two values
        // joined by single spaces as they stand.
        String sqlStr = "ADD JARFILE " + parentDlg.jarfile_name + " " + parentDlg.jarfile_path;
        jEditorPane1.setText(sqlStr);
    }


}
