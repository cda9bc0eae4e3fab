/*
 * Collects the index options: a fill factor, prefilled with 100, and a unique flag. check accepts
 * an empty fill factor or a whole number from 50 to 100. next copies both values onto the shared
 * wizard object and builds a fresh final panel from them.
 */
package wizard.idx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.GuiUt;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.IntegerField;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/** Need to set Advanced Option here
 */
public class Panel_idx4
	extends AbstractWizardPanel {
	/**
	 * Its getValue result is cast to Integer in check and next, and null there means no usable
	 * number.
	 */
	IntegerField integerField = new IntegerField(3, true);
	JCheckBox unique_CheckBox = new JCheckBox();

	private Wizard_idx parentWizard = null;
	private AbstractWizardPanel previous = null;
	private AbstractWizardPanel next = null;

	/**
	 * If jbInit throws, the exception is only printed and the panel may be left partly built.
	 */
	public Panel_idx4(Wizard_idx paraWizard, AbstractWizardPanel previous) {
		super();
		try {
			this.previous = previous;
			this.parentWizard = paraWizard;
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 *	Builds the panel's components.
	 *
	 *@exception  Exception  if something's wrong
	 */
	private void jbInit() throws Exception {
		JLabel jLabel3 = new JLabel();
		JPanel jPanel1 = new JPanel();
		JScrollPane jScrollPane1 = new JScrollPane();
		JLabel jLabel2 = new JLabel();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
		JPanel jPanel2 = new JPanel();
		JPanel jPanel3 = new JPanel();
		JLabel jLabel1 = new JLabel();

		this.setLayout(new XYLayout(640, 440));

		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel1.setLayout(new XYLayout());

		jTextPane1.setText(new String(parentWizard.res.getString("Advance_information_n")
				 + parentWizard.res.getString("You_can_specify_the")));

		jScrollPane1.setBorder(null);

		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setLayout(new XYLayout());
		jPanel3.setLayout(new XYLayout());
		jPanel3.setBorder(BorderFactory.createEtchedBorder());

		jLabel1.setText(parentWizard.res.getString("Fill_Factor_"));
		jLabel2.setText("% (50 ~ 100)");
		unique_CheckBox.setText(parentWizard.res.getString("Unique"));
		// The prefilled 100 sits at the top of the accepted range, so check passes without any
		// edit.
		integerField.setText("100");
		integerField.setHorizontalAlignment(SwingConstants.RIGHT);

		jLabel3.setBorder(BorderFactory.createLoweredBevelBorder());

		add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		add(jPanel1, new XYConstraints(250, 0, 390, 440));
		jPanel1.add(jPanel3, new XYConstraints(19, 383, 350, 35));
		jPanel3.add(jLabel1, new XYConstraints(8, 5, -1, 20));
		jPanel3.add(jLabel2, new XYConstraints(126, 7, -1, 20));
		jPanel3.add(integerField, new XYConstraints(90, 5, 31, -1));
		jPanel1.add(jPanel2, new XYConstraints(19, 332, 350, 36));
		jPanel2.add(unique_CheckBox, new XYConstraints(6, 4, -1, -1));
		add(jLabel3, new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);

		// set the left picture
		ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/idxwizard-2.gif");
		jLabel3.setIcon(imgIcon);
	}

	/**
	 *	get the previous panel
	 *
	 *	@return		previous panel
	 */
	public AbstractWizardPanel previous() {
		return previous;
	}

	/**
	 *	get the next panel
	 *
	 *	@return		next panel
	 */
	public AbstractWizardPanel next() {
		// An empty field stores null here rather than a default.
		parentWizard.fillfactor = (Integer) integerField.getValue();
		parentWizard.isUnique = this.unique_CheckBox.isSelected();
		// A new final panel is made on every call, so the SQL it builds at construction reflects
		// the latest choices on this and earlier panels.
		next = new Panel_idx5(parentWizard, this);
		return next;
	}

	/**
	 *	return the title
	 *
	 *	@return		title
	 */
	public String getTitle() {

		return (parentWizard.res.getString("Create_Index_Wizard_Advance_Information"));
	}

	/**
	 *	get the help ID
	 *
	 *	@return		help id
	 */
	public String getHelpId() {
		return ("Wizard_idx_StepFourHelpIDInformation");
	}

	/**
	 *	Checks that the fill factor is empty or between 50 and 100.
	 *
	 *	@return		return
	 */
	public boolean check() {
		Integer i = (Integer) integerField.getValue();
		// The range is inclusive. For example, 45 or 101 is rejected, 50, 100 or an empty field is
		// accepted, and non-blank text that yields no Integer is rejected.
		if ((i != null && (i.intValue() > 100 || i.intValue() < 50))
				 || (i == null && integerField.getText().trim().length() > 0)) {
			GuiUt.showWarningDlg(this.parentWizard, parentWizard.res.getString("Warning"),
					parentWizard.res.getString("Please_enter_correct_range"));
			return false;
		}
		return true;
	}
}
