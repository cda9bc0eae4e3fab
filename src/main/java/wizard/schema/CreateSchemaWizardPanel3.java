/*
 * Shows the CREATE SCHEMA statement built from the names stored in the host dialog and runs it
 * when the user presses Finish. The statement is built once when the panel is constructed. Step
 * two calls buildSQL again on each later visit, so the text matches the current names. On success
 * an information message is shown and the dialog is closed. On failure the dialog stays open on
 * this step.
 */
package wizard.schema;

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

public class CreateSchemaWizardPanel3 extends AbstractWizardPanel {

    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
    String title = res.getString("Final_review");
    CreateSchemaWizardDlg parentDlg = null;
    AbstractWizardPanel next = null;
    AbstractWizardPanel previous = null;
    DbaButton cancel_Button = new DbaButton();
    DbaButton next_Button = new DbaButton();
    DbaButton previous_Button = new DbaButton();
    HelpButton help_Button = new HelpButton();
    /**
     * Holds the statement shown for review. Finish executes this pane's text as it is at that
     * moment.
     */
    SQLTextPane jEditorPane1 = new SQLTextPane();

    public CreateSchemaWizardPanel3(CreateSchemaWizardDlg dlg, AbstractWizardPanel previous)
    {
        try {
            this.parentDlg = dlg;
            this.previous = previous;
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    void jbInit() throws Exception
    {
        setBorder(null);
        setLayout(new BorderLayout());
        JPanel centerPanel = new JPanel(new XYLayout());
        JPanel jPanel1 = new JPanel(new XYLayout(640, 44));
        JPanel jPanel2 = new JPanel(new XYLayout());
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(18, 12, res.getString("Create_Schema_Step3_Description"));
        JScrollPane jScrollPane2 = new JScrollPane();

        jScrollPane1.setBorder(null);
        jScrollPane2.getViewport().add(jEditorPane1, null);
        jScrollPane1.getViewport().add(jTextPane1, null);
        // The XY sizes match the other steps, so the image and description line up when steps are
        // swapped.
        centerPanel.setLayout(new XYLayout(640, 480));
        centerPanel.add(jPanel2, new XYConstraints(250, 0, 390, 440));
        centerPanel.add(new JLabel(DBAImageResource.getResource(getClass(), "/jdbaimages/schemawizard-2.gif")),  new XYConstraints(0, 0, 250, 150));
        centerPanel.add(jScrollPane1,  new XYConstraints(0, 150, 250, 290));
        jPanel2.add(jScrollPane2,  new XYConstraints(12, 33, 363, 390));
        jPanel2.add(new JLabel(res.getString("Create_Schema_SQL_Script")), new XYConstraints(12, 12, -1, -1));

        setLayout(new BorderLayout());


        DbFrame.frame.enableDialogHelp(this, help_Button, "wizard.create.schema", null);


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

        previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
        next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
        cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
        help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));

        add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(cancel_Button,  new XYConstraints(458, 13, -1, -1));
        jPanel1.add(previous_Button,  new XYConstraints(242, 13, -1, -1));
        jPanel1.add(next_Button,  new XYConstraints(333, 13, -1, -1));
        jPanel1.add(help_Button,  new XYConstraints(548, 13, -1, -1));
        add(centerPanel, BorderLayout.CENTER);

        // Built last, once the pane is in place. It relies on step two having already set
        // schema_name and authorization_name in the dialog.
        buildSQL();
    }

    /**
     * Runs the pane's trimmed text through DatabaseConnection.executeSQL with this dialog as the
     * owner. The dialog is closed only when that call returns true. Otherwise the user stays here
     * and can go back or cancel.
     */
    public void next_Button_actionPerformed(ActionEvent e)
    {
        DatabaseConnection conn_DatabaseConnection = DbFrame.conn_DatabaseConnection;
        if (DatabaseConnection.executeSQL(parentDlg, jEditorPane1.getText().trim(), false)) {
            GuiUt.showInformationDlg(parentDlg, res.getString("Create_Schema_Successful"));
            parentDlg.setVisible(false);
            parentDlg.dispose();
        }
    }

    public void cancel_Button_actionPerformed(ActionEvent e)
    {
        parentDlg.dispose();
    }

    /**
     * Returns to the step two instance that created this panel, with its inputs still filled in.
     */
    public void previous_Button_actionPerformed(ActionEvent e)
    {
        parentDlg.Next(previous);
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Clears the pane and writes a new statement from the shared fields. For example, schema
     * "sales" with user "bob" gives "CREATE SCHEMA " plus GuiUt.getIDString("sales"), then "
     * AUTHORIZATION " plus GuiUt.getIDString("bob").
     */
    public void buildSQL()
    {
        jEditorPane1.setText("");
        String sqlStr = "CREATE SCHEMA " + GuiUt.getIDString(parentDlg.schema_name);
        // A null authorization name means no user was picked in step two, so the clause is left
        // out.
        if (parentDlg.authorization_name != null)
        {
            sqlStr += " AUTHORIZATION " + GuiUt.getIDString(parentDlg.authorization_name);
        }
        jEditorPane1.setText(sqlStr);
    }
}
