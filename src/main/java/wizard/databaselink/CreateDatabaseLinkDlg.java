/*
 * A modal dialog that collects a link name, a target database, an optional user and password and a
 * public or private owner. It then builds and runs a CREATE ... DATABASE LINK statement. jbInit
 * lays out the form and fills the database list. The combo-box and key listeners turn OK on once a
 * link name is typed and a real database is chosen. OK_Button_actionPerformed assembles the SQL
 * and hands it to DatabaseConnection.executeSQL, and it closes the dialog through the Cancel
 * handler only when that call reports success.
 */
package wizard.databaselink;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public class CreateDatabaseLinkDlg extends JDialog {

	/**
	 * These widgets are fields because the OK and enable-state handlers read them later; all other
	 * controls stay local to jbInit.
	 */
	private CharField User_Name = new CharField(128, true);
	private SteppedComboBox DatabaseName = new SteppedComboBox();
	private CharPasswordField Password = new CharPasswordField(16, true);
	private JRadioButton Public_Button = new JRadioButton();
	private DbaButton OK_Button = new DbaButton();
		
	private CharField Database_Link = new CharField(128, true);

	/**
	 * Exceptions from building the form are printed, not thrown, so the dialog can exist only
	 * partly built. pack runs before setResizable(false), so the size comes from the preferred
	 * sizes. In both constructors jbInit's setTitle replaces any title passed in.
	 */
	public CreateDatabaseLinkDlg(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			pack();
			
			this.setResizable(false);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Same setup as the three-argument form, but the dialog is always modal.
	 */
	public CreateDatabaseLinkDlg(Frame frame) {
		super(frame);
		this.setModal(true);
		try {
			jbInit();
			pack();
			
			this.setResizable(false);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {

		DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
		
		JRadioButton Private_Button = new JRadioButton();
		DbaButton Cancel_Button = new DbaButton();
		HelpButton help_Button = new HelpButton();
		help_Button.setIcon(DBAImageResource.getResource(this.getClass(),  "/dbautimages/help.gif"));
		JPanel jPanel3 = new JPanel();
		JLabel jLabel4 = new JLabel();
		JPanel panel1 = new JPanel();
		JPanel jPanel1 = new JPanel();
		JLabel jLabel1 = new JLabel();
		JLabel jLabel2 = new JLabel();
		JLabel jLabel3 = new JLabel();
		JPanel jPanel2 = new JPanel();
		JPanel jPanel4 = new JPanel();
		JPanel jPanel5 = new JPanel();
		JLabel jLabel5 = new JLabel();
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jEditorPane1 = new WizardTextPane(20, 12);
		
		// Register the dialog's help topic
		DbFrame.frame.enableDialogHelp(getRootPane(), help_Button, "CreateDatabaseLinkDlgHelpIDInformation", null);

		this.setTitle(res.getString("Create_Database_Link_settitle"));
		// The canvas is a fixed 640x440. A 250-wide left column holds the image at (0,0,250,150)
		// and the description at (0,150,250,290), and the form panel fills the remaining 390 from
		// x=250.
		panel1.setLayout(new XYLayout(640, 440));
		jPanel1.setLayout(new GridLayout(4, 2, 5, 5));
		jLabel2.setText(res.getString("Database_Name"));
		jLabel3.setText(res.getString("Database_Link_Name_linkname"));
		jLabel1.setText(res.getString("Password"));
		User_Name.setPreferredSize(new Dimension(4, 20));
		DatabaseName.setPreferredSize(new Dimension(4, 20));
		// Handlers are bound through ReflectionAction by a method-name string, so each string and
		// its public method name must change together.
		DatabaseName.addActionListener(new ReflectionAction(this, "DatabaseName_actionPerformed"));
		Password.setPreferredSize(new Dimension(4, 20));
		jPanel2.setBorder(BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), res.getString("Owner")), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		jPanel2.setLayout(new GridLayout());
		Private_Button.setText(res.getString("Private"));
		Public_Button.setText(res.getString("Public"));
		Cancel_Button.setText(res.getString("Cancel"));
		Cancel_Button.setMnemonic('C');
		Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
		Cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(),  "/dbautimages/cancel.gif"));
		OK_Button.setText(res.getString("Ok"));
		OK_Button.setMnemonic('O');
		OK_Button.addActionListener(new ReflectionAction(this, "OK_Button_actionPerformed"));
		OK_Button.setIcon(DBAImageResource.getResource(this.getClass(),  "/dbautimages/ok.gif"));
		panel1.setPreferredSize(new Dimension(640, 440));
		jLabel4.setText(res.getString("User_Name"));
		// A key listener is used so the OK state is rechecked after every keystroke in the link
		// name.
		Database_Link.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				Database_Link_keyReleased(e);
			}
		});
		jPanel4.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel4.setLayout(new VerticalFlowLayout(2, 20, 5, true, false));
		jPanel1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		jPanel5.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel5.setLayout(new BorderLayout());
		jEditorPane1.setText(new StringBuffer().append(res.getString("Create_Database_Link")).append(" ").append(res.getString("This_allows_you_to_connect_to")).append(" ").append(res.getString("It_also_makes_data_in_a_distributed")).toString());
		Database_Link.setPreferredSize(new Dimension(4, 20));
		jScrollPane1.setBorder(null);
		this.getContentPane().add(panel1);
		panel1.add(jPanel4, new XYConstraints(250, 0, 390, 440));
		jPanel4.add(jPanel1, null);
		jPanel1.add(jLabel3, null);
		jPanel1.add(Database_Link, null);
		jPanel1.add(jLabel2, null);
		jPanel1.add(DatabaseName, null);
		jPanel1.add(jLabel4, null);
		jPanel1.add(User_Name, null);
		jPanel1.add(jLabel1, null);
		jPanel1.add(Password, null);
		jPanel4.add(jPanel2, null);
		jPanel2.add(Public_Button, null);
		jPanel2.add(Private_Button, null);
		jPanel4.add(jPanel3, null);
		jPanel3.add(OK_Button, null);
		jPanel3.add(Cancel_Button, null);
		jPanel3.add(help_Button, null);
		panel1.add(jPanel5, new XYConstraints(0, 0, 250, 150));
		jPanel5.add(jLabel5, BorderLayout.CENTER);
		panel1.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		jScrollPane1.getViewport().add(jEditorPane1, null);
		
		// A two-space entry goes first as the "no database chosen" placeholder. Both enable checks
		// compare against this exact string, so changing it here means changing it there too.
		Vector dbnames = JdmConfig.getDatabaseNames("dmconfig.ini", false);
		dbnames.insertElementAt(new String("  "), 0);
		DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dbnames);
		DatabaseName.setModel(comboModel);
		
		ButtonGroup bg = new ButtonGroup();
		bg.add(Public_Button);
		bg.add(Private_Button);
		// Public is the default owner. OK starts disabled because the link name is empty and the
		// placeholder is selected.
		Public_Button.setSelected(true);
		OK_Button.setEnabled(false);
		
		 jLabel5.setIcon(DBAImageResource.getResource(this.getClass(),  "/jdbaimages/databaselinkwizard.gif"));
	}

	public void OK_Button_actionPerformed(ActionEvent e) {
		// Builds the statement from the current fields. For example, Public, link L, database D,
		// user U and password P give CREATE PUBLIC DATABASE LINK L' CONNECT TO D' IDENTIFIED BY U'
		// P', where each primed value is what GuiUt.getIDString returns for that input.
		String user = User_Name.getText();
		String password = new String(Password.getPassword());
		String dblink = Database_Link.getText();
		String dbname = (String)DatabaseName.getSelectedItem();

		String query="";
		if ( Public_Button.isSelected() == true)
		{
			query = "CREATE PUBLIC DATABASE LINK ";
		}
		else
		{
			query = "CREATE PRIVATE DATABASE LINK ";
		}

		query += GuiUt.getIDString(dblink) +
				" CONNECT TO " +
				GuiUt.getIDString(dbname);
		
		// With an empty user the IDENTIFIED BY clause is left out entirely. A password is appended
		// only after a user, so a password typed without a user is not used.
		if ( user.length() > 0 )
		{
			query += " IDENTIFIED BY " + GuiUt.getIDString(user);
			if ( password.length() > 0 )
				query += " " + GuiUt.getIDString(password);
		}	
		// If the call returns false, the dialog stays open with its input intact. On success it is
		// closed by reusing the Cancel handler, which does not look at its event argument.
		boolean result = DatabaseConnection.executeSQL(this, query);
		if ( result==false )
			return;
		Cancel_Button_actionPerformed(null);
	}

	/**
	 * Hides and disposes the dialog; this runs both for Cancel and after a successful OK.
	 */
	public void Cancel_Button_actionPerformed(ActionEvent e) {
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Choosing the placeholder disables OK. Choosing a real database pre-fills the user name only
	 * when JdmConfig returns a non-empty one for it, and otherwise leaves any typed user. It then
	 * turns OK on only if a link name is already present.
	 */
	public void DatabaseName_actionPerformed(ActionEvent e) {
		
		String dbname = (String)DatabaseName.getSelectedItem();
		if ( dbname.equals("  ") )
		{
			OK_Button.setEnabled(false);
			return;
		}
		
		String username = JdmConfig.getUserId(dbname);
		if ( username != null && username.length() >0 )
			User_Name.setText(username);

		if ( Database_Link.getText().length() >0 )
			OK_Button.setEnabled(true);
	}

	/**
	 * OK is enabled only when a link name is typed and the selected database is not the two-space
	 * placeholder; in every other case it is disabled.
	 */
	void Database_Link_keyReleased(KeyEvent e) {
		if ( Database_Link.getText().length() >0
			 && !DatabaseName.getSelectedItem().equals("  "))
			OK_Button.setEnabled(true);
		else OK_Button.setEnabled(false);
	}
}
