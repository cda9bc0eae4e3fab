/*
 * The second page of the create-domain wizard, which collects the domain name, base data type,
 * precision and scale, text converter, default value and constraint text. jbInit fills the type
 * list from SchemaType and the converter list from the open database connection. It also lays out
 * the form and sets the wizard title and the Next button state. While the page is in use, the name
 * field's key listener keeps Next enabled only for a non-empty name. The type combo handler
 * enables just the inputs that fit the chosen type.
 */
package wizard.domain;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.Table.SchemaType;

import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerField;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

//For create domain wizard
public class Panel_domain2 extends JPanel {
	private Wizard_domain parentWizard = null;
	/**
	 * These labels are fields, not locals, because the type handler toggles their enabled state
	 * together with their inputs.
	 */
	private JLabel jLabel3 = new JLabel();
	private JLabel jLabel4 = new JLabel();
	private JLabel jLabel5 = new JLabel();

	private JLabel textConvertLabel = new JLabel();

	/**
	 * These are package-private so other classes in wizard.domain can read the entered values.
	 */
	CharField domainName_TextField = new CharField(128, true);
	JComboBox dataType_ComboBox = new JComboBox();
	IntegerField precision_TextField = new IntegerField(10, 0, 4);
	IntegerField scale_TextField = new IntegerField(0, 0, 4);
	JTextField default_TextField = new JTextField();
	JEditorPane constraint_EditorPane = new JEditorPane();
	JComboBox textConvertComboBox = new JComboBox();
	
	public Panel_domain2(Wizard_domain paraWizard) {
		super();
		try {
			parentWizard = paraWizard; 
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	
	private void getTypeName()
	{
		// Offers the basic types except serial. removeElement drops only the first match and does
		// nothing if serial is absent.
		Vector v = SchemaType.getBasicTypes();
		v.removeElement("serial");   
		ComboBoxModel cbm = new DefaultComboBoxModel(v);
		dataType_ComboBox.setModel(cbm);
	}
	
	private void getTextConverterName()
	{
		// Converter names come from DbFrame.conn_DatabaseConnection, so that connection must be
		// set when the page is built. The type handler selects index 0 of this list, which
		// JComboBox rejects with IllegalArgumentException when the list is empty.
		Vector v = DbFrame.conn_DatabaseConnection.
								getTextConverterName();
		ComboBoxModel cbm = new DefaultComboBoxModel(v);
		textConvertComboBox.setModel(cbm);
	}

	private void jbInit() throws Exception {
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
		JPanel jPanel2 = new JPanel();
		JPanel jPanel1 = new JPanel();
		JLabel jLabel2 = new JLabel();
		JLabel jLabel1 = new JLabel();
		JLabel jLabel6 = new JLabel();
		JLabel jLabel7 = new JLabel();
		
		this.setLayout(new XYLayout(640, 440));
		jTextPane1.setText(new String(new StringBuffer()
				.append(parentWizard.res.getString("Name_the_domain"))
				.append(parentWizard.res.getString("they_will_be_used"))
				.toString()));
		jScrollPane1.setBorder(null);
		jPanel1.setLayout(new XYLayout());
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jLabel2.setText(parentWizard.res.getString("Domain_Name"));
		domainName_TextField.setMaximumSize(new Dimension(4, 20));
		domainName_TextField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				domainName_TextField_keyReleased(e);
			}
		});
		getTextConverterName();
		jLabel1.setText(parentWizard.res.getString("Domain_Data_Type"));
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setLayout(new XYLayout());
		jLabel3.setEnabled(false);
		jLabel3.setText(parentWizard.res.getString("Domain_Precision"));
		jLabel4.setEnabled(false);
		jLabel4.setText(parentWizard.res.getString("Domain_Scale"));
		jLabel5.setText(parentWizard.res.getString("Domain_Default"));
		jLabel6.setText(parentWizard.res.getString("Domain_Constraint"));
		textConvertLabel.setText(parentWizard.res.getString("Text_Converter"));
		constraint_EditorPane.setBorder(BorderFactory.createLoweredBevelBorder());
		dataType_ComboBox.addActionListener(new ReflectionAction(this,  "dataType_ComboBox_actionPerformed"));
		// Precision, scale and converter start disabled, matching the state the type handler sets
		// for types that have no size and no converter.
		precision_TextField.setEnabled(false);
		scale_TextField.setEnabled(false);
		textConvertComboBox.setEnabled(false);
		textConvertLabel.setEnabled(false);
		jLabel7.setBorder(BorderFactory.createLoweredBevelBorder());
		this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
		jPanel1.add(jLabel2, new XYConstraints(27, 14, 94, -1));
		jPanel1.add(domainName_TextField, new XYConstraints(25, 32, 333, 17));
		jPanel1.add(jLabel1, new XYConstraints(25, 61, 75, -1));
		jPanel1.add(dataType_ComboBox, new XYConstraints(25, 81, 333, 19));
		jPanel1.add(jPanel2, new XYConstraints(26, 100, 333, 50));
		jPanel2.add(precision_TextField, new XYConstraints(25, 22, 129, 17));
		jPanel2.add(scale_TextField, new XYConstraints(180, 22, 129, 17));
		jPanel2.add(jLabel4, new XYConstraints(181, 2, 67, -1));
		jPanel2.add(jLabel3, new XYConstraints(25, 2, 86, -1));
		jPanel1.add(textConvertLabel, new XYConstraints(25, 160, -1, -1));
		jPanel1.add(textConvertComboBox, new XYConstraints(25, 180, 333, 19));
		jPanel1.add(jLabel5, new XYConstraints(25, 204, -1, -1));
		jPanel1.add(default_TextField, new XYConstraints(25, 224, 333, 17));
		jPanel1.add(jLabel6, new XYConstraints(25, 253, -1, -1));
		jPanel1.add(constraint_EditorPane, new XYConstraints(25, 275, 333, 147));
		this.add(jLabel7, new XYConstraints(0, 0, 250, 150));

		getTypeName();
		jScrollPane1.getViewport().add(jTextPane1, null);
		// The wizard title and the Next state are set when the panel is built. Next starts
		// disabled because the name field is still empty.
		parentWizard.setTitle(parentWizard.res.getString("Create_Domain_Wizard_Name_the_Domain"));
		parentWizard.nextButton.setEnabled(domainName_TextField.getText().length() > 0); 	
		
		ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(),
				"/jdbaimages/domainwizard-2.gif");
		jLabel7.setIcon(imgIcon);
	}

	void domainName_TextField_keyReleased(KeyEvent e) {
		// Next follows the name on every key release. Enter also calls the wizard's next handler
		// directly, as if Next had been pressed.
		parentWizard.nextButton.setEnabled(domainName_TextField.getText().length() > 0);
		if (e.getKeyCode() == KeyEvent.VK_ENTER)//Allow 'enter' key to go to the next step
			parentWizard.nextButton_actionPerformed(null);
	}

	/**
	 * Enables inputs according to the trimmed type name. binary, char, varchar, nchar and nvarchar
	 * get precision but no scale. file gets only the converter. decimal gets precision and scale,
	 * keeping the typed values. long varbinary, long varchar, clob, blob and nclob get the default
	 * and the converter. Any other type gets only the default. Each branch resets the converter
	 * selection to the first entry.
	 */
	public void dataType_ComboBox_actionPerformed(ActionEvent e)
	{
		if(dataType_ComboBox.getSelectedItem().toString().trim().equals("binary") ||
				dataType_ComboBox.getSelectedItem().toString().trim().equals("char") ||
				dataType_ComboBox.getSelectedItem().toString().trim().equals("varchar") ||
				dataType_ComboBox.getSelectedItem().toString().trim().equals("nchar") ||
				dataType_ComboBox.getSelectedItem().toString().trim().equals("nvarchar"))
		{
			jLabel3.setEnabled(true);
			precision_TextField.setEnabled(true);
			jLabel4.setEnabled(false);
			scale_TextField.setEnabled(false);
			jLabel5.setEnabled(true);
			default_TextField.setEnabled(true);
			// Only this branch overwrites the precision. For example, switching from decimal with
			// precision 18 to varchar shows 10.
			precision_TextField.setText("10");
			textConvertComboBox.setSelectedIndex(0);
			textConvertComboBox.setEnabled(false);
			textConvertLabel.setEnabled(false);
		}
		else if(dataType_ComboBox.getSelectedItem().toString().trim().equals("file"))
		{
			jLabel3.setEnabled(false);
			precision_TextField.setEnabled(false);
			jLabel4.setEnabled(false);
			scale_TextField.setEnabled(false);
			// file is the only type for which the default value is disabled.
			jLabel5.setEnabled(false);
			default_TextField.setEnabled(false);
			textConvertComboBox.setSelectedIndex(0);
			textConvertComboBox.setEnabled(true);
			textConvertLabel.setEnabled(true);
		}
		else if(dataType_ComboBox.getSelectedItem().toString().trim().equals("decimal"))
		{
			jLabel3.setEnabled(true);
			precision_TextField.setEnabled(true);
			jLabel4.setEnabled(true);
			scale_TextField.setEnabled(true);
			jLabel5.setEnabled(true);
			default_TextField.setEnabled(true);
			textConvertComboBox.setSelectedIndex(0);
			textConvertComboBox.setEnabled(false);
			textConvertLabel.setEnabled(false);	
		}
		else if(dataType_ComboBox.getSelectedItem().toString().trim().equals("long varbinary")
				 || dataType_ComboBox.getSelectedItem().toString().trim().equals("long varchar")
				 || dataType_ComboBox.getSelectedItem().toString().trim().equals("clob")
				 || dataType_ComboBox.getSelectedItem().toString().trim().equals("blob")
				 || dataType_ComboBox.getSelectedItem().toString().trim().equals("nclob"))
		{
			jLabel3.setEnabled(false);
			precision_TextField.setEnabled(false);
			jLabel4.setEnabled(false);
			scale_TextField.setEnabled(false);
			jLabel5.setEnabled(true);
			default_TextField.setEnabled(true);
			textConvertComboBox.setSelectedIndex(0);
                        // The large-object types share the converter with file but, unlike file,
                        // keep the default value enabled.
                        textConvertComboBox.setEnabled(true);
			textConvertLabel.setEnabled(true);	
		}
		else
		{
			jLabel3.setEnabled(false);
			precision_TextField.setEnabled(false);
			jLabel4.setEnabled(false);
			scale_TextField.setEnabled(false);
			jLabel5.setEnabled(true);
			default_TextField.setEnabled(true);
			textConvertComboBox.setSelectedIndex(0);
			textConvertComboBox.setEnabled(false);
			textConvertLabel.setEnabled(false);
		}
	}
}
