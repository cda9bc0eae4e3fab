package dalravia;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Modal login dialog of the administration tool: database (a section of dmconfig.ini), user and
 * password. OK opens DbFrame.conn_DatabaseConnection; a refused login leaves the dialog open.
 */
public class LoginDlg extends JDialog
{
	/**
	 * The user that logged in, in upper case as the server keeps user names.
	 */
	public static String loginUserName = "";

	JComboBox Database_Name = new JComboBox();
	CharField User_Name = new CharField(128, true);
	CharPasswordField Password = new CharPasswordField(16, true);

	/**
	 * Stays false unless a login succeeded, so closing the window counts as cancel.
	 */
	private boolean result = false;

	public LoginDlg(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		try
		{
			// If building the dialog throws, the error is printed and the dialog is still shown,
			// possibly incomplete.
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception
	{
		DbaButton OK_Button = new DbaButton(DbFrame.frame.res.getString("OK"),'O',new ReflectionAction(this, "OK_Button_actionPerformed"));
		DbaButton Cancel_Button = new DbaButton(DbFrame.frame.res.getString("Cancel"),'C',new ReflectionAction(this, "Cancel_Button_actionPerformed"));
		OK_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/ok.gif"));
		Cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"));
		HelpButton help_Button = new HelpButton();
		JPanel panel1 = new JPanel();
		JPanel jPanel1 = new JPanel();
		JPanel jPanel2 = new JPanel();
		JLabel jLabel1 = new JLabel();
		JLabel jLabel3 = new JLabel();
		JLabel jLabel4 = new JLabel();

		DbFrame.frame.enableDialogHelp(getRootPane(), help_Button, "login", null);
		setTitle(DbFrame.frame.res.getString("Login"));
		panel1.setLayout(new VerticalFlowLayout());
		jPanel1.setLayout(new XYLayout());
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText(DbFrame.frame.res.getString("Database_Name"));
		jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel3.setText(DbFrame.frame.res.getString("User_ID"));
		jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel4.setText(DbFrame.frame.res.getString("Password"));
		User_Name.setPreferredSize(new Dimension(63, 20));
		Password.setPreferredSize(new Dimension(94, 20));
		// Enter in either field confirms, through the fields' own action event.
		User_Name.addActionListener(new ReflectionAction(this, "OK_Button_actionPerformed"));
		Password.addActionListener(new ReflectionAction(this, "OK_Button_actionPerformed"));

		// The databases of dmconfig.ini; the one used last is chosen first.
		Vector names = JdmConfig.getDatabaseNames("dmconfig.ini", false);
		Database_Name.setModel(new DefaultComboBoxModel(names));
		// The saved database is chosen only while dmconfig.ini still lists it; otherwise the
		// combo's first entry stays.
		if (names.contains(DbFrame.frame.px.getLoginDbName())) {
			Database_Name.setSelectedItem(DbFrame.frame.px.getLoginDbName());
		}
		// The listener is added after the saved selection is made, so it does not fire for it; the
		// direct call below fills the default user once for the starting database.
		Database_Name.addActionListener(new ReflectionAction(this, "Database_Name_actionPerformed"));
		Database_Name_actionPerformed(null);

		getContentPane().add(panel1);
		panel1.add(jPanel1, null);
		panel1.add(jPanel2, null);
		jPanel2.add(OK_Button, null);
		jPanel2.add(Cancel_Button, null);
		jPanel2.add(help_Button, null);
		jPanel1.add(jLabel1,      new XYConstraints(0, 0, 105, 20));
		jPanel1.add(jLabel3,      new XYConstraints(0, 25, 105, 20));
		jPanel1.add(jLabel4,      new XYConstraints(0, 50, 105, 20));
		jPanel1.add(Database_Name,  new XYConstraints(110, 0, 160, 20));
		jPanel1.add(User_Name,    new XYConstraints(110, 25, 160, -1));
		jPanel1.add(Password,   new XYConstraints(110, 50, 160, -1));
	}

	/**
	 * Fills in the default user of the chosen database.
	 */
	public void Database_Name_actionPerformed(ActionEvent e)
	{
		Object name = Database_Name.getSelectedItem();
		if (name == null)
			return;
		String user = JdmConfig.getDefaultUser((String)name);
		// A missing or empty default user leaves the typed user name alone.
		if (user != null && user.length() > 0)
			User_Name.setText(user);
	}

	public boolean getResult()
	{
		return result;
	}

	/**
	 * Connects; on success the dialog is hidden, on failure the error has been shown and the
	 * dialog stays for another try.
	 */
	public void OK_Button_actionPerformed(ActionEvent e)
	{
		String dbname = (String)Database_Name.getSelectedItem();
		// The user name is upper-cased before connecting, and that form is kept in loginUserName.
		// With no database or an empty user, OK does nothing and the dialog stays.
		String user = User_Name.getText().trim().toUpperCase();
		if (dbname == null || user.length() == 0)
			return;
		DatabaseConnection conn = new DatabaseConnection(dbname, user,
			new String(Password.getPassword()), this);
		// On a refused login the previous connection, login name and saved database are all left
		// unchanged.
		if (!conn.result)
			return;
		// Only after a successful login is the connection published, the user recorded and the
		// database saved for the next start.
		DbFrame.conn_DatabaseConnection = conn;
		loginUserName = user;
		DbFrame.frame.px.updateVariables(DbaPreference.LOGINDBNAME, dbname);
		// result is set before hiding, so a caller that reads getResult after the modal show sees
		// true.
		result = true;
		setVisible(false);
	}

	public void Cancel_Button_actionPerformed(ActionEvent e)
	{
		result = false;
		setVisible(false);
	}
}
