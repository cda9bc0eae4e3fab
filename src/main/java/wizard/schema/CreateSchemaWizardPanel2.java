/*
 * Collects the new schema's name and an optional authorization user, then passes both to the host
 * dialog for the review step. The user list comes from the current database connection. Next stays
 * disabled until the name field has text. On Next the values are stored in the dialog before step
 * three is created or told to rebuild its SQL, and that step reads them. Previous shows the panel
 * this step was built with.
 */
package wizard.schema;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class CreateSchemaWizardPanel2 extends AbstractWizardPanel {


    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
    String title = res.getString("Create_Schema_Step2_title");

    CreateSchemaWizardDlg parentDlg = null;

    AbstractWizardPanel next = null;
    AbstractWizardPanel previous = null;
    DbaButton cancel_Button = new DbaButton();
    DbaButton next_Button = new DbaButton();
    DbaButton previous_Button = new DbaButton();
    HelpButton help_Button = new HelpButton();
    private JPanel jPanel1 = new JPanel(new XYLayout(640, 44));

    /**
     * The schema name entered here is trimmed and becomes the dialog's schema_name when Next is
     * pressed.
     */
    CharField schemaNameCharField = new CharField(128, true);
    /**
     * Holds the user names from the connection, and the entry at index 0 means no authorization
     * user. A DefaultComboBoxModel built from a non-empty vector selects that first entry.
     */
    SteppedComboBox userNameComboBox = new SteppedComboBox();



    public CreateSchemaWizardPanel2(CreateSchemaWizardDlg dlg, AbstractWizardPanel previous)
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
        JLabel jLabel1 = new JLabel();
        JLabel jLabel5 = new JLabel();
        JPanel jPanel3 = new JPanel(new XYLayout());
        JPanel jPanel2 = new JPanel(new XYLayout());
        JPanel jPanel5 = new JPanel();
        JPanel centerPanel = new JPanel(new XYLayout(640, 480));
        JPanel emptyPane = new JPanel();
        JPanel panel6 = new JPanel(new BorderLayout());
        emptyPane.setPreferredSize(new Dimension(5, 0));
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(18, 12, res.getString("Create_Schema_Step2_Description"));
        panel6.add(jTextPane1, BorderLayout.CENTER);
        panel6.add(emptyPane, BorderLayout.EAST);
        JLabel jLabel2 = new JLabel();

        jScrollPane1.setBorder(null);

        setBorder(null);
        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jLabel2.setText(res.getString("Schema_name_b"));
        schemaNameCharField.setMaximumSize(new Dimension(4, 20));
        // Checks the name on each key release, so Next follows whether the field is empty.
        schemaNameCharField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                schemaNameCharField_keyReleased(e);
            }
        });
        jLabel5.setText(res.getString("Authorization_user_name"));
        jPanel5.setLayout(new XYLayout());
        jPanel5.setBorder(BorderFactory.createEtchedBorder());

        // The combo box model wraps the connection's vector of user names.
        Vector v = DbFrame.conn_DatabaseConnection.getUserNames();
        DefaultComboBoxModel cbModel = new DefaultComboBoxModel(v);
        userNameComboBox.setModel(cbModel);

        centerPanel.add(jScrollPane1,  new XYConstraints(0, 150, 250, 290));
        centerPanel.add(jPanel3,  new XYConstraints(250, 0, 390, 440));
        jPanel5.add(jLabel5, new XYConstraints(12, 4, -1, -1));
        jPanel5.add(userNameComboBox, new XYConstraints(14, 22, 320, 20));
        // If the user is not a DBA the list is disabled, so the selection stays on the first
        // entry. Index 0 then gives a null authorization_name and no AUTHORIZATION clause.
        if(DbFrame.frame.isDBA == false)
        {
            jLabel5.setEnabled(false);
            userNameComboBox.setEnabled(false);
        }

        jPanel2.add(schemaNameCharField,  new XYConstraints(12, 24, 320, 17));
        jPanel2.add(jLabel2,  new XYConstraints(12, 5, -1, -1));
        jPanel3.add(jPanel2,  new XYConstraints(10, 284, 361, 56));
        jPanel3.add(jPanel5,  new XYConstraints(10, 360, 361, 56));
        centerPanel.add(jLabel1, new XYConstraints(0, 0, 250, 150));
        jScrollPane1.getViewport().add(panel6, null);

        ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/schemawizard-2.gif");
        jLabel1.setIcon(imgIcon);
        // Next starts disabled because the schema name field is empty when the panel is built.
        next_Button.setEnabled(false);

        setLayout(new BorderLayout());


        DbFrame.frame.enableDialogHelp(this, help_Button, "wizard.create.schema", null);


        previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
        cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
        next_Button.addActionListener(new ReflectionAction(this, "next_Button_actionPerformed"));
        cancel_Button.setMnemonic('C');
        cancel_Button.setText(res.getString("Cancel"));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        next_Button.setMnemonic('N');
        next_Button.setText(res.getString("Next_"));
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

    }



    /**
     * The shared fields must be set before step three exists or is rebuilt, because it builds its
     * SQL from them.
     */
    public void next_Button_actionPerformed(ActionEvent e)
    {
        // A selected index of 0 or less, whether the first entry or no selection (-1), gives no
        // authorization user. For example, index 3 stores that item's trimmed text.
        if (userNameComboBox.getSelectedIndex() <= 0)
        {
            parentDlg.authorization_name = null;
        }
        else
        {
            parentDlg.authorization_name = userNameComboBox.getSelectedItem().toString().trim();
        }
        parentDlg.schema_name = schemaNameCharField.getText().trim();

        // On the first visit the constructor of step three builds the SQL. On later visits that
        // panel already exists, so buildSQL is called to pick up any changed name or user.
        if (next == null) {
            next = new CreateSchemaWizardPanel3(parentDlg, this);
        } else {
            ((CreateSchemaWizardPanel3) next).buildSQL();
        }
        parentDlg.Next(next);
    }

    public void cancel_Button_actionPerformed(ActionEvent e)
    {
        parentDlg.dispose();
    }

    /**
     * Goes back to the stored step one, so its state is kept and no new panel is built.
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
     * Runs from the field's key listener and also triggers Next when Enter is pressed.
     */
    void schemaNameCharField_keyReleased(KeyEvent e) {
        if (schemaNameCharField.getText().equalsIgnoreCase("")) {
            next_Button.setEnabled(false);
        } else {
            next_Button.setEnabled(true);
        }
        // Enter acts as Next, and only while Next is enabled.
        if (e.getKeyCode() == KeyEvent.VK_ENTER && next_Button.isEnabled()) {
            next_Button_actionPerformed(null);
        }
    }
}
