/*
 * Modal login dialog that fills a combo box with the database names read from dmconfig.ini and
 * prefills the user of the selected database. On OK it closes the frame's current connection and
 * opens a new one through DatabaseConnection. MonitorFrame.frame must already exist, because res
 * is read from it in a field initializer. MonitorDlg extends this class, overriding jbInit and the
 * OK handler, so the layout and connect steps here are reused there.
 */
package monitor;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Logs the monitor in to a database of dmconfig.ini.
 */
public class LoginDlg extends JDialog {

  /**
   * This is a field initializer, so it runs before the constructor body; constructing the dialog
   * while MonitorFrame.frame is null fails here.
   */
  DBAResourceBundle res = MonitorFrame.frame.res;

  JPanel panel1 = new JPanel(new XYLayout());
  JComboBox database_ComboBox = new JComboBox();
  JTextField user_TextField = new JTextField();
  JPasswordField password_TextField = new JPasswordField();
  DbaButton OK_Button = null;
  DbaButton Cancel_Button = null;

  public LoginDlg(MonitorFrame frame) {
    super(frame, true);
    try {
      // This runs from the superclass constructor, so an overriding jbInit in a subclass runs
      // before that subclass's own field initializers.
      jbInit();
      pack();
      setResizable(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    setTitle(res.getString("Login"));
    OK_Button = new DbaButton(res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
    Cancel_Button = new DbaButton(res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
    OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
    Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));

    Vector names = JdmConfig.getDatabaseNames("dmconfig.ini", false);
    for (int i = 0; i < names.size(); i++)
      database_ComboBox.addItem(names.elementAt(i));
    database_ComboBox.addActionListener(new ReflectionAction(this, "database_ComboBox_actionPerformed"));
    // Called once directly because adding the first name to the empty box already selects it
    // before the listener is attached; without this call the user field would stay blank.
    database_ComboBox_actionPerformed(null);

    panel1.add(new JLabel(res.getString("Database")), new XYConstraints(10, 10, 90, 20));
    panel1.add(database_ComboBox, new XYConstraints(100, 10, 180, 20));
    panel1.add(new JLabel(res.getString("User_name")), new XYConstraints(10, 40, 90, 20));
    panel1.add(user_TextField, new XYConstraints(100, 40, 180, 20));
    panel1.add(new JLabel(res.getString("Password")), new XYConstraints(10, 70, 90, 20));
    panel1.add(password_TextField, new XYConstraints(100, 70, 180, 20));
    panel1.add(OK_Button, new XYConstraints(100, 110, 80, 20));
    panel1.add(Cancel_Button, new XYConstraints(200, 110, 80, 20));
    panel1.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));
    getContentPane().add(panel1);
  }

  /**
   * The user of the chosen database's section is the default user.
   */
  public void database_ComboBox_actionPerformed(ActionEvent e) {
    Object name = database_ComboBox.getSelectedItem();
    if (name == null)
      return;
    String user = JdmConfig.getUserId(name.toString());
    user_TextField.setText(user == null ? "" : user);
    // Switching databases clears the password, so a password typed for one database is not carried
    // over to the next.
    password_TextField.setText("");
  }

  public void OK_Button_actionPerformed(ActionEvent e) {
    if (connect())
      dispose();
  }

  public void Cancel_Button_actionPerformed(ActionEvent e) {
    dispose();
  }

  /**
   * Closes the monitor's connection and logs in with the dialog's database, user and password;
   * DatabaseConnection shows why a login failed.
   */
  boolean connect() {
    Object name = database_ComboBox.getSelectedItem();
    // If dmconfig.ini lists no databases, nothing is selected and OK leaves the dialog open
    // without touching the current connection.
    if (name == null)
      return false;
    // The old connection is closed before the attempt, so a failed login leaves the frame
    // disconnected rather than still on the previous database.
    MonitorFrame.frame.disconnect();
    DatabaseConnection conn = new DatabaseConnection(name.toString(), user_TextField.getText(),
        new String(password_TextField.getPassword()), this);
    // Success is judged by the frame's isConnect flag, which disconnect has just set to false, and
    // not by conn itself.
    if (!MonitorFrame.frame.isConnect)
      return false;
    // setConnection stores conn and starts sampling, so it must only receive a connection that
    // logged in.
    MonitorFrame.frame.setConnection(conn);
    return true;
  }
}
