/*
 * Wizard page where the user picks a target database from the configured list, enters a user name
 * and password, and moves on to the TransferSetting page. Credentials and the open connection are
 * stored on the owning ImXmlDialog, so later pages share them. Next becomes usable once a user
 * name is present. Pressing it, or Enter in either field, connects, records the credentials and
 * builds the following page, which is cached until the database, user or password changes. Back
 * returns to the page passed in, and Cancel disconnects and closes the dialog.
 */
package dorviria.importXML;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.JdmConfig;
import zenvedex.SyscomCommonDatabaseConnection;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DestinationDataSource extends AbstractWizardPanel {
    private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportXmlRes", LocaleManager.getLocale());
    private String title = res.getString("Page_title_chooseDestination");
    private ImXmlDialog imx = null;
    /**
     * This is the page Back returns to.
     */
    private AbstractWizardPanel previous = null;
    /**
     * The cached following page; null means it must be rebuilt with a fresh connection.
     */
    private AbstractWizardPanel next = null;
    private SteppedComboBox databaseName_ComboBox = new SteppedComboBox();
    private CharField userName_TextField = new CharField(128);
    private CharPasswordField password_TextField = new CharPasswordField(16);
  /**
   * Kept as a field because the combo and key handlers enable and disable it.
   */
  private DbaButton next_Button = new DbaButton(
      new Dimension(80, 20),
      true,
      res.getString("Next"),
      'N',
      DBAImageResource.getResource(this.getClass(), "/dbautimages/next.gif"),
      new ReflectionAction(this, "next_Button_actionPerformed")
      );

    /**
     * Exceptions from building the layout are printed and swallowed, which leaves a partly built
     * page in place.
     */
    public DestinationDataSource(ImXmlDialog imx, AbstractWizardPanel previous) {
        try {
            this.imx = imx;
            this.previous = previous;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void jbInit() throws Exception {
  DbaButton back_Button = new DbaButton(
      new Dimension(80, 20),
      true,
      res.getString("Previous"),
      'P',
      DBAImageResource.getResource(this.getClass(), "/dbautimages/previous.gif"),
      new ReflectionAction(this, "back_Button_actionPerformed")
      );

        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C', DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "cancel_Button_actionPerformed"));
        HelpButton help_Button = new HelpButton();

        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel panel6 = new JPanel(new VerticalFlowLayout());
        JPanel panel7 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel panel9 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel panel10 = new JPanel();

        WizardTextArea area1 = new WizardTextArea(title, res.getString("To_where_to_you"));
        JLabel jlabel3 = new JLabel(res.getString("Database"));
        JLabel jlabel4 = new JLabel(res.getString("User_name"));
        JLabel jlabel5 = new JLabel(res.getString("Password"));

        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        panel10.setPreferredSize(new Dimension(80, 0));
        panel10.setBorder(null);

        databaseName_ComboBox.setPreferredSize(new Dimension(253, 20));
        userName_TextField.setBorder(BorderFactory.createLoweredBevelBorder());
        password_TextField.setBorder(BorderFactory.createLoweredBevelBorder());
        userName_TextField.setPreferredSize(new Dimension(253, 20));
        password_TextField.setPreferredSize(new Dimension(253, 20));
        jlabel3.setPreferredSize(new Dimension(80, 20));
        jlabel4.setPreferredSize(new Dimension(80, 20));
        jlabel5.setPreferredSize(new Dimension(80, 20));

        // Database names come from dmconfig.ini. A two-space entry is inserted first as the
        // "nothing chosen" item, and the combo handler recognizes it by that exact string.
        Vector dataSource = JdmConfig.getDatabaseNames("dmconfig.ini", false);
        dataSource.insertElementAt(new String("  "), 0);
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dataSource);
        databaseName_ComboBox.setModel(comboModel);
        databaseName_ComboBox.setMaximumRowCount(6);
        databaseName_ComboBox.addActionListener(new ReflectionAction(this, "databaseName_ComboBox_actionPerformed"));

        userName_TextField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                userName_TextField_keyReleased(e);
            }
        });
        password_TextField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                password_TextField_keyReleased(e);
            }
        });

        panel4.add(back_Button);
        panel4.add(next_Button);
        panel4.add(panel10);
        panel4.add(cancel_Button);
        panel4.add(help_Button);

        panel7.add(jlabel3);
        panel7.add(databaseName_ComboBox);

        panel8.add(jlabel4);
        panel8.add(userName_TextField);

        panel9.add(jlabel5);
        panel9.add(password_TextField);

        panel6.add(panel7);
        panel6.add(panel8);
        panel6.add(panel9);

        this.setImage(DBAImageResource.getResource(this.getClass(), "/dttimages/ImportXML.jpg"));
        this.setButtonBar(panel4);
        this.setTextArea(area1);
        this.setContent(panel6);

        DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ImportXml_DestinationDataSource", null);

        // Starts disabled until a stored or typed user name makes it usable.
        next_Button.setEnabled(false);
    }

    public void back_Button_actionPerformed(ActionEvent e) {
        imx.Next(previous);
    }

    public void next_Button_actionPerformed(ActionEvent e) {

        // A difference from the values saved after the last successful connect drops the cached
        // page and disconnects the old connection. On the first press next is still null, so a
        // connection is made either way.
        if (!imx.dbName.equals(databaseName_ComboBox.getSelectedItem().toString()) ||
            !imx.userID.equals(userName_TextField.getText()) ||
            !imx.passwd.equals(new String(password_TextField.getPassword()))) {
            next = null;

            // The reference is cleared only when the connection was connected; an unconnected one
            // is simply replaced below.
            if (imx.connection != null) {
                if (imx.connection.isConnected) {
                    imx.connection.disconnect();
                    imx.connection = null;
                }
            }
        }
        if (next == null) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            imx.connection = new SyscomCommonDatabaseConnection(databaseName_ComboBox.getSelectedItem().toString(), userName_TextField.getText(), new String(password_TextField.getPassword()), imx);

            // On a failed connect the connection is cleared and the wizard stays on this page with
            // the normal cursor.
            if (!imx.connection.isConnected) {
                imx.connection = null;
                this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }

            // Credentials are stored only after a successful connect, so a failed attempt leaves
            // the earlier values for the next comparison.
            imx.dbName = databaseName_ComboBox.getSelectedItem().toString();
            imx.userID = userName_TextField.getText();
            imx.passwd = new String(password_TextField.getPassword());

            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            next = new TransferSetting(imx, this);
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // If the new page reports a failed initResult, it is discarded and the wizard stays
            // here; the connection is left open.
            if (!((TransferSetting)next).initResult) {
                this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                next = null;
                return;
            }
        }

        imx.Next(next);
    }

    /**
     * The connection is null until this page creates one, hence the null check before
     * disconnecting.
     */
    public void cancel_Button_actionPerformed(ActionEvent e) {

        if (imx.connection != null) {
            if (imx.connection.isConnected) {
                imx.connection.disconnect();
            }
        }
        imx.dispose();
    }

    public String getTitle() {
        return title;
    }

    /**
     * Choosing the blank item clears both fields and disables Next. Choosing a database fills the
     * user name from JdmConfig and enables Next only when that id is non-empty; otherwise the
     * typed name and Next's state stay as they were. The password is cleared in both cases.
     */
    public void databaseName_ComboBox_actionPerformed(ActionEvent e) {
        String name = (String) databaseName_ComboBox.getSelectedItem();

        if (name.equals("  ")) {
            next_Button.setEnabled(false);
            userName_TextField.setText("");
            password_TextField.setText("");
        } else {
            String username = JdmConfig.getUserId(name);

            if (username != null && username.length() > 0) {
                userName_TextField.setText(username);
                next_Button.setEnabled(true);
            }

            password_TextField.setText("");
        }
    }

    /**
     * After each key, Next follows whether the user name is empty. Enter with a non-empty name
     * acts like pressing Next, with a null event.
     */
    void userName_TextField_keyReleased(KeyEvent e) {
        if (userName_TextField.getText().length() > 0) {
            next_Button.setEnabled(true);

            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                next_Button_actionPerformed(null);
            }
        } else
            next_Button.setEnabled(false);
    }

    /**
     * Enter here submits only when a user name exists; other keys leave Next unchanged.
     */
    void password_TextField_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER &&
            (userName_TextField.getText().length() > 0)) {
            next_Button_actionPerformed(null);
        }
    }
}
