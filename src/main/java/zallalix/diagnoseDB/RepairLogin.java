/*
 * Builds the login page of the repair wizard. The database list is read from dmconfig.ini when the
 * page is built. Picking a database fills its default user and clears the password. Next compares
 * the database, user and password with those stored on redlg. If any differ, or there is no
 * connection, it drops the old connection and opens a new one. On success the connection and login
 * are stored on redlg, and the cached table page is thrown away so it is rebuilt with that
 * connection's tables.
 */
package zallalix.diagnoseDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.JdmConfig;
import zenvedex.SyscomCommonDatabaseConnection;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Login page of the repair wizard: the database to check and the user that logs in to it.
 */
public class RepairLogin extends AbstractWizardPanel {
  private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.DiagnoseRes", LocaleManager.getLocale());
  private String title = res.getString("wizard_title2");
  private RepairTableDialog redlg = null;
  private AbstractWizardPanel previous = null;
  /**
   * The cached RepairChooseTable page, set back to null whenever a new connection is made.
   */
  private AbstractWizardPanel next1 = null;

  /**
   * The database names are read only once, when the page is built.
   */
  private JComboBox databaseName_ComboBox = new JComboBox(JdmConfig.getDatabaseNames("dmconfig.ini", false));
  private CharField userName_TextField = new CharField(128);
  private CharPasswordField password_TextField = new CharPasswordField(16);

  public RepairLogin(RepairTableDialog redlg,AbstractWizardPanel previous) {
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
    DbaButton next_Button = new DbaButton(res.getString("Next"),'N',
                                          new ReflectionAction(this,"next_Button_actionPerformed"));
    DbaButton cancel_Button = new DbaButton(res.getString("Cancel"),'C',
                                            new ReflectionAction(this,"cancel_Button_actionPerformed"));
    SmHelpButton help_Button = new SmHelpButton();

    JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel panel6 = new JPanel(new VerticalFlowLayout());
    JPanel panel7 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel panel9 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    WizardTextArea area1 = new WizardTextArea(title,res.getString("Choose_the_database"));
    JLabel jlabel3 = new JLabel(res.getString("Database"));
    JLabel jlabel4 = new JLabel(res.getString("User_name"));
    JLabel jlabel5 = new JLabel(res.getString("Password"));

    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    back_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/previous.gif"));
    next_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"));
    databaseName_ComboBox.setPreferredSize(new Dimension(253, 20));
    userName_TextField.setPreferredSize(new Dimension(253, 20));
    password_TextField.setPreferredSize(new Dimension(253, 20));
    jlabel3.setPreferredSize(new Dimension(80, 20));
    jlabel4.setPreferredSize(new Dimension(80, 20));
    jlabel5.setPreferredSize(new Dimension(80, 20));
    databaseName_ComboBox.addActionListener(new ReflectionAction(this,"databaseName_ComboBox_actionPerformed"));

    panel4.add(back_Button,null);
    panel4.add(next_Button,null);
    panel4.add(new EmptyPanel());
    panel4.add(cancel_Button,null);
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

    this.setImage(DBAImageResource.getResource(getClass(),"/svrmgrimages/DiagnoseDB.jpg"));
    this.setButtonBar(panel4);
    this.setTextArea(area1);
    this.setContent(panel6);

    SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_DiagnoseDB_Login",null);
    // Called with null so the user field starts with the default for the database selected at
    // first.
    databaseName_ComboBox_actionPerformed(null);
  }

  /**
   * The database's default user fills the user field.
   */
  public void databaseName_ComboBox_actionPerformed(ActionEvent e) {
    // The selected item is null when the list is empty, and then the user field is emptied.
    Object name = databaseName_ComboBox.getSelectedItem();
    String user = name == null ? null : JdmConfig.getDefaultUser(name.toString());
    userName_TextField.setText(user == null ? "" : user);
    // The password is cleared on every change, so one database's password is never sent to
    // another.
    password_TextField.setText("");
  }

  public void back_Button_actionPerformed(ActionEvent e) {
    redlg.Next(previous);
  }

  /**
   * Logs in again when the login changed, and builds the table choice for that connection.
   */
  public void next_Button_actionPerformed(ActionEvent e) {
    // With no database in the list, Next does nothing.
    if(databaseName_ComboBox.getSelectedItem() == null)
      return;
    String dbname = databaseName_ComboBox.getSelectedItem().toString();
    String username = userName_TextField.getText();
    String password = new String(password_TextField.getPassword());
    // For example, the same database and user with a changed password still makes a new
    // connection.
    if(redlg.conn == null || !dbname.equals(redlg.dbname) || !username.equals(redlg.username) ||
       !password.equals(redlg.password)) {
      // The old connection is dropped before the new attempt. If that attempt fails, redlg.conn
      // stays null, so the next press of Next tries again even with the same values.
      if(redlg.conn != null) {
        redlg.conn.disconnect();
        redlg.conn = null;
      }
      // The connection is opened on the calling thread, so the wait cursor shows while the
      // constructor blocks.
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      SyscomCommonDatabaseConnection conn = new SyscomCommonDatabaseConnection(dbname, username, password, redlg);
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      // On a failed login nothing is stored and the wizard stays on this page.
      if(!conn.isConnected)
        return;
      redlg.conn = conn;
      redlg.dbname = dbname;
      redlg.username = username;
      redlg.password = password;
      // The cached table page listed the old connection's tables, so it must be rebuilt.
      next1 = null;
    }
    // When the login is unchanged, the existing table page and its selection are reused.
    if(next1 == null)
      next1 = new RepairChooseTable(redlg,this);
    redlg.Next(next1);
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    redlg.dispose();
  }

  public String getTitle() {
    return title;
  }

  /**
   * The password field gets the focus, because the user name is already filled in.
   */
  public Component getFocusComponent() {
    return password_TextField;
  }
}
