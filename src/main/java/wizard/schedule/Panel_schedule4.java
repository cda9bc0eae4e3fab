/*
 * Builds the wizard page where the user sets how many times to retry and how many seconds to wait
 * before the next retry, plus the stop-on-error and do-not-check-schema options. The constructor
 * stores the wizard and the second page, then jbInit lays out a left column of picture and help
 * text beside a right panel of controls. Labels come from the wizard's resource bundle. jbInit
 * also ties the options to the database type and to the second page's express checkbox.
 */
package wizard.schedule;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.IntegerRangeField;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Panel_schedule4 extends JPanel
{
	JLabel retryTimesLabel = new JLabel();
	IntegerRangeField retryTimesTextField = new IntegerRangeField(0, Integer.MAX_VALUE, 0);
	JLabel retrySecondsLabel = new JLabel();
	IntegerRangeField retrySecondsTextField = new IntegerRangeField(5, Integer.MAX_VALUE, 0);
	JCheckBox stopErrorCheckBox = new JCheckBox();
	JCheckBox checkSchemaCheckBox = new JCheckBox();
	private Wizard_schedule parentWizard = null;
	private Panel_schedule2 mySchedule2 = null;

	/**
	 * The references are stored before jbInit runs because jbInit reads parentWizard.res and
	 * mySchedule2.expressCheckBox. Any exception is only printed, so the panel may be left half
	 * built.
	 */
	public Panel_schedule4(Wizard_schedule paraWizard, Panel_schedule2 paraSchedule2)
	{
		try
		{
			parentWizard = paraWizard;
			mySchedule2 = paraSchedule2;
			jbInit();

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public Panel_schedule4()
	{
		try
		{
			jbInit();

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Uses fixed XYLayout coordinates on a 640 by 440 page. The left 250 pixels hold the picture
	 * (rows 0 to 150) above the help text (rows 150 to 440), and the right 390 pixels hold jPanel1
	 * with the controls.
	 */
	private void jbInit() throws Exception
	{
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
		JPanel jPanel1 = new JPanel();
		JLabel jLabel1 = new JLabel();
		JPanel jPanel2 = new JPanel();
		JPanel jPanel3 = new JPanel();
		JPanel jPanel4 = new JPanel();

		this.setLayout(new XYLayout(640, 440));

		jTextPane1.setText(new String(parentWizard.res.getString("Retry_times_and_the_Period_Seconds_of_Next_Retry")));

		jScrollPane1.setBorder(null);

		jPanel1.setLayout(new XYLayout());

		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());

		retryTimesLabel.setText(parentWizard.res.getString("Times_of_Retry"));
		retrySecondsLabel.setText(parentWizard.res.getString("Seconds_of_Retry"));
		stopErrorCheckBox.setText(parentWizard.res.getString("Stop_on_error"));
		checkSchemaCheckBox.setText(parentWizard.res.getString("Do_not_check_schema"));

		jPanel2.setBorder(BorderFactory.createEtchedBorder());

		jPanel2.setLayout(new XYLayout());
		jPanel3.setLayout(new XYLayout());
		jPanel4.setLayout(new XYLayout());

		retryTimesTextField.setPreferredSize(new Dimension(4, 19));
		retrySecondsTextField.setPreferredSize(new Dimension(4, 19));

		this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		this.add(jPanel1, new XYConstraints(250, 0, 390, 440));

		// jPanel2 groups the two retry fields, each wrapped in its own XYLayout panel, so that
		// each field has a width of 127.
		jPanel1.add(jPanel2, new XYConstraints(34, 303, 321, 59));
		jPanel2.add(retryTimesLabel, new XYConstraints(9, 6, -1, -1));
		jPanel2.add(jPanel3, new XYConstraints(7, 25, 153, -1));
		jPanel3.add(retryTimesTextField, new XYConstraints(0, 0, 127, -1));
		jPanel2.add(retrySecondsLabel, new XYConstraints(181, 8, -1, -1));
		jPanel2.add(jPanel4, new XYConstraints(180, 24, 135, -1));
		jPanel4.add(retrySecondsTextField, new XYConstraints(0, 0, 127, -1));
		jPanel1.add(checkSchemaCheckBox, new XYConstraints(37, 378, -1, -1));
		jPanel1.add(stopErrorCheckBox, new XYConstraints(220, 377, -1, -1));

		this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);

		ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/schedulewizard-2.gif");
		jLabel1.setIcon(imgIcon);

		// The database-type check and the express check run only here, at construction. If the
		// express box on the second page changes later, this page does not update. When isDBMaker
		// is false, schema checking is forced off and the express option on the second page is
		// turned off and cleared.
		if (parentWizard.isDBMaker == false)
		{
			checkSchemaCheckBox.setSelected(true);
			checkSchemaCheckBox.setEnabled(false);

			mySchedule2.expressCheckBox.setEnabled(false);
			mySchedule2.expressCheckBox.setSelected(false);
		}
		else if( mySchedule2.expressCheckBox.isSelected() )
		{
			stopErrorCheckBox.setEnabled(false);
			stopErrorCheckBox.setSelected(false);
		}

	}
}
