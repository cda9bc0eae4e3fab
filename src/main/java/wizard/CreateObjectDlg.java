package wizard;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * Modal dialog that creates one named object from its name and one input (a synonym and its table,
 * a stored command and its SQL text, a stored procedure and its source): the statement they make is
 * shown as they are typed or chosen, and OK runs it through DatabaseConnection.executeSQL. OK stays
 * disabled while the name or the input is empty. Each kind gives its texts, its input and its statement.
 */
public abstract class CreateObjectDlg extends JDialog {

	protected DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
	protected CharField Object_Name = new CharField(128, true);
	protected DbaButton OK_Button = new DbaButton();
	protected JTextArea SQL_TextArea = new JTextArea();

	protected CreateObjectDlg(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
	}

	protected CreateObjectDlg(Frame frame) {
		super(frame);
		// Modal like the other constructor.
		this.setModal(true);
	}

	/**
	 * @param name the new object's name, quoted
	 * @return the statement that creates the object, or null while the input is empty
	 */
	protected abstract String getStatement(String name);

	/**
	 * Builds the dialog; the kind's constructors call it. Texts are keys of ResWizard.
	 * @param input a combo box (its choice) or a text area (typed), shown in a box titled inputKey
	 */
	protected void init(String titleKey, String nameKey, String inputKey, JComponent input,
			String sqlKey, String textKey, String helpId, String image) {
		// A failure is only printed, which can leave the dialog partly built. jbInit ends with
		// update, so getStatement already runs here and needs the kind's fields set.
		try {
			jbInit(titleKey, nameKey, inputKey, input, sqlKey, textKey, helpId, image);
			pack();

			this.setResizable(false);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit(String titleKey, String nameKey, String inputKey, JComponent input,
			String sqlKey, String textKey, String helpId, String image) throws Exception {

		DbaButton Cancel_Button = new DbaButton();
		HelpButton help_Button = new HelpButton();
		help_Button.setIcon(DBAImageResource.getResource(this.getClass(),  "/dbautimages/help.gif"));
		JPanel panel1 = new JPanel();
		JPanel jPanel1 = new JPanel();
		JPanel jPanel2 = new JPanel();
		JPanel jPanel3 = new JPanel();
		JPanel jPanel4 = new JPanel();
		JPanel jPanel5 = new JPanel();
		JPanel jPanel6 = new JPanel();
		JLabel jLabel1 = new JLabel();
		JLabel jLabel5 = new JLabel();
		JScrollPane jScrollPane1 = new JScrollPane();
		JScrollPane jScrollPane2 = new JScrollPane();
		WizardTextPane jEditorPane1 = new WizardTextPane(20, 12);

		// Register the dialog's help topic
		DbFrame.frame.enableDialogHelp(getRootPane(), help_Button, helpId, null);

		this.setTitle(res.getString(titleKey));
		panel1.setLayout(new XYLayout(640, 440));
		panel1.setPreferredSize(new Dimension(640, 440));
		jPanel1.setLayout(new GridLayout(1, 2, 5, 5));
		jPanel1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		jLabel1.setText(res.getString(nameKey));
		// The grid gives both cells the same width, so the field's width follows the label; only
		// the height of 20 takes effect.
		Object_Name.setPreferredSize(new Dimension(4, 20));
		jPanel2.setBorder(BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), res.getString(inputKey)), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		jPanel2.setLayout(new BorderLayout());
		jPanel6.setBorder(BorderFactory.createCompoundBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)), res.getString(sqlKey)), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		jPanel6.setLayout(new BorderLayout());
		SQL_TextArea.setEditable(false);
		SQL_TextArea.setLineWrap(true);
		SQL_TextArea.setWrapStyleWord(true);
		jScrollPane2.setPreferredSize(new Dimension(4, 90));
		Cancel_Button.setText(res.getString("Cancel"));
		Cancel_Button.setMnemonic('C');
		Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
		Cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(),  "/dbautimages/cancel.gif"));
		OK_Button.setText(res.getString("Ok"));
		OK_Button.setMnemonic('O');
		OK_Button.addActionListener(new ReflectionAction(this, "OK_Button_actionPerformed"));
		OK_Button.setIcon(DBAImageResource.getResource(this.getClass(),  "/dbautimages/ok.gif"));
		// the statement follows each key typed in the name or the text, and each choice
		KeyAdapter typed = new KeyAdapter() {
			// keyReleased, not keyTyped, so the field text already includes the key when update
			// reads it.
			public void keyReleased(KeyEvent e) {
				update();
			}
		};
		Object_Name.addKeyListener(typed);
		JComponent box = input;
		// A combo box reports each choice by action event and is placed as it is. A text area is
		// tracked by keys and wrapped in a scroll pane 150 high.
		if (input instanceof JComboBox) {
			((JComboBox)input).addActionListener(new ReflectionAction(this, "Input_actionPerformed"));
		} else {
			input.addKeyListener(typed);
			box = new JScrollPane(input);
			box.setPreferredSize(new Dimension(4, 150));
		}
		jPanel4.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel4.setLayout(new VerticalFlowLayout(2, 20, 5, true, false));
		jPanel5.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel5.setLayout(new BorderLayout());
		jEditorPane1.setText(res.getString(textKey));
		jScrollPane1.setBorder(null);
		this.getContentPane().add(panel1);
		panel1.add(jPanel4, new XYConstraints(250, 0, 390, 440));
		jPanel4.add(jPanel1, null);
		jPanel1.add(jLabel1, null);
		jPanel1.add(Object_Name, null);
		jPanel4.add(jPanel2, null);
		jPanel2.add(box, BorderLayout.CENTER);
		jPanel4.add(jPanel6, null);
		jPanel6.add(jScrollPane2, BorderLayout.CENTER);
		jScrollPane2.getViewport().add(SQL_TextArea, null);
		jPanel4.add(jPanel3, null);
		jPanel3.add(OK_Button, null);
		jPanel3.add(Cancel_Button, null);
		jPanel3.add(help_Button, null);
		panel1.add(jPanel5, new XYConstraints(0, 0, 250, 150));
		jPanel5.add(jLabel5, BorderLayout.CENTER);
		panel1.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		jScrollPane1.getViewport().add(jEditorPane1, null);

		jLabel5.setIcon(DBAImageResource.getResource(this.getClass(),  image));
		// OK starts disabled because the name is empty.
		update();
	}

	/**
	 * Shows the statement of the name and input as they are now; OK is on only when there is one.
	 */
	void update() {
		String name = Object_Name.getText();
		String query = null;
		// An empty name never reaches getStatement. A non-empty one is quoted by GuiUt.getIDString
		// first.
		if ( name.length() > 0 )
			query = getStatement(GuiUt.getIDString(name));
		// When there is no statement, the area is emptied and OK is disabled together.
		SQL_TextArea.setText(query == null ? "" : query);
		OK_Button.setEnabled(query != null);
	}

	public void Input_actionPerformed(ActionEvent e) {
		update();
	}

	/**
	 * Runs the statement shown. If it fails the dialog stays open, so the user can correct the
	 * fields and press OK again.
	 */
	public void OK_Button_actionPerformed(ActionEvent e) {
		// Runs exactly the text shown, which update keeps in step with the name and input.
		boolean result = DatabaseConnection.executeSQL(this, SQL_TextArea.getText());
		if ( result==false )
			return;
		// Success closes the dialog the same way Cancel does: hidden, then disposed.
		Cancel_Button_actionPerformed(null);
	}

	public void Cancel_Button_actionPerformed(ActionEvent e) {
		this.setVisible(false);
		this.dispose();
	}
}
