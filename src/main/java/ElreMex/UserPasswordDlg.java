/*
 * Login dialog that shows a database name and asks for a user ID and password, pre-filling the
 * user ID from JdmConfig's default for that database. Each constructor stores the name and help
 * id, builds the view, packs it and fixes the size. The forms without a title and modal flag make
 * the dialog modal. The caller shows the dialog, and once OK, Cancel or Enter hides it, reads
 * getResult, getUserName and getPassword.
 */
package ElreMex;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class UserPasswordDlg extends JDialog
{
	private CharField User_Name = new CharField(128, true);
	private CharPasswordField Password = new CharPasswordField(16, true);
	private String name = "";

	/**
	 * Stays false unless OK is chosen, so closing the window any other way reads as a cancel.
	 */
	private boolean result = false;
	/**
	 * Help topic passed to enableDialogHelp; every constructor replaces this default.
	 */
	private String helpid = "home";
	public UserPasswordDlg(Frame frame, String title, boolean modal, String name, String helpid)
	{
		super(frame, title, modal);
		this.name = name;
		this.helpid = helpid;
		try
		{
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	public UserPasswordDlg(Frame frame, String name, String helpid)
	{
		super(frame);
		setModal(true);
		this.name = name;
		this.helpid = helpid;
		try
		{
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	public UserPasswordDlg(Dialog dialog, String title, boolean modal, String name, String helpid)
	{
		super(dialog, title, modal);
		this.name = name;
		this.helpid = helpid;
		try
		{
			jbInit();
			pack();
			setResizable(false);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	public UserPasswordDlg(Dialog dialog, String name, String helpid)
	{
		super(dialog);
		setModal(true);
		this.name = name;
		this.helpid = helpid;
		try
		{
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
		// The handlers are named here by strings, so renaming OK_Button_actionPerformed or
		// Cancel_Button_actionPerformed means changing these strings as well.
		DbaButton OK_Button = new DbaButton(SmFrame.frame.res.getString("OK"),'O',new ReflectionAction(this, "OK_Button_actionPerformed"));
		JPanel jPanel2 = new JPanel();
		DbaButton Cancel_Button = new DbaButton(SmFrame.frame.res.getString("Cancel"),'C',new ReflectionAction(this, "Cancel_Button_actionPerformed"));
		OK_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/ok.gif"));
		Cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"));

		SmHelpButton help_Button = new SmHelpButton();
		JLabel Database_Name = new JLabel();
		JPanel panel1 = new JPanel();
		JLabel jLabel3 = new JLabel();
		JLabel jLabel4 = new JLabel();
		JPanel jPanel1 = new JPanel();
		XYLayout xYLayout1 = new XYLayout();
		// dialog
		SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, helpid ,null);
		// jbInit runs after the superclass constructor, so this localized title replaces any title
		// passed in.
		setTitle(SmFrame.frame.res.getString("Login"));
		panel1.setLayout(new VerticalFlowLayout());
		jPanel1.setLayout(xYLayout1);
		JLabel jLabel1 = new JLabel();

		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText(SmFrame.frame.res.getString("Database_Name"));
		Database_Name.setText(name);
		jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel3.setText(SmFrame.frame.res.getString("User_ID"));
		jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel4.setText(SmFrame.frame.res.getString("Password"));
		User_Name.setPreferredSize(new Dimension(63, 20));
		User_Name.addKeyListener(new java.awt.event.KeyAdapter()
			{
				public void keyPressed(KeyEvent e)
				{
					User_Name_keyPressed(e);
				}
			});
		Password.setPreferredSize(new Dimension(94, 20));
		Password.addKeyListener(new java.awt.event.KeyAdapter()
			{
				public void keyPressed(KeyEvent e)
				{
					Password_keyPressed(e);
				}
			});
		// Looked up by the database name given to the constructor, which is why each constructor
		// sets name before calling jbInit.
		String user = JdmConfig.getDefaultUser(name);
		User_Name.setText(user);

		// add to view
		getContentPane().add(panel1);

		panel1.add(jPanel1, null);
		panel1.add(jPanel2, null);
		jPanel2.add(OK_Button, null);
		jPanel2.add(Cancel_Button, null);
		jPanel2.add(help_Button, null);
		// Labels sit in a 105-pixel column at x 0 and fields start at x 110. The rows are at y 0,
		// 25 and 50 for database name, user ID and password.
		jPanel1.add(jLabel1,      new XYConstraints(0, 0, 105, 20));
		jPanel1.add(jLabel3,      new XYConstraints(0, 25, 105, 20));
		jPanel1.add(jLabel4,      new XYConstraints(0, 50, 105, 20));
		jPanel1.add(User_Name,    new XYConstraints(110, 25, 160, -1));
		jPanel1.add(Database_Name,  new XYConstraints(110, 0, 280, 20));
		jPanel1.add(Password,   new XYConstraints(110, 50, 160, -1));
	}
	public String getUserName()
	{
		return User_Name.getText();
	}
	public String getPassword()
	{
		// Copies the password field's characters into a new String on every call.
		return new String(Password.getPassword());
	}
	public boolean getResult()
	{
		return result;
	}
	/**
	 * The event is not read, which lets the key handlers call this with null. Hiding a modal
	 * dialog returns control to the code that showed it.
	 */
	public void OK_Button_actionPerformed(ActionEvent e)
	{
		result = true;
		setVisible(false);
	}
	public void Cancel_Button_actionPerformed(ActionEvent e)
	{
		result = false;
		setVisible(false);
	}
	// Enter confirms the dialog once a user name is given
	void User_Name_keyPressed(KeyEvent e)
	{
		if(e.getKeyCode() == 10)
		{
			if(User_Name.getText().length() > 0) OK_Button_actionPerformed(null);
		}
	}
	/**
	 * Only the user name is checked, so Enter confirms even with an empty password.
	 */
	void Password_keyPressed(KeyEvent e)
	{
		if(e.getKeyCode() == 10)
		{
			if(User_Name.getText().length() > 0) OK_Button_actionPerformed(null);
		}
	}
}
