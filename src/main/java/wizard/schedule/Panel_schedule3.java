/*
 * Builds the schedule wizard's start-time page with two fields that Wizard_schedule reads into the
 * BEGIN AT and EVERY ... SECONDS clauses. Apart from Wizard_schedule.check refusing a blank start
 * time, nothing checks their values.
 */
package wizard.schedule;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerRangeField;

import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Wizard page for the start time of replicating (yyyy/MM/dd HH:mm:ss, now at first) and the
 * replicating period in seconds.
 */
public class Panel_schedule3 extends JPanel
{
	/**
	 * 19 is the length of the pattern written out: 14 digits plus 5 separators. Its trimmed text
	 * is copied between the quotes of BEGIN AT with no format check here.
	 */
	CharField startTime_CharField = new CharField(19, true);
	/**
	 * Read with getInt into EVERY n SECONDS.
	 */
	IntegerRangeField periodTextField = new IntegerRangeField(60, Integer.MAX_VALUE, 1);
	private Wizard_schedule parentWizard = null;

	public Panel_schedule3(Wizard_schedule paraWizard)
	{
		try
		{
			parentWizard = paraWizard;
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
		JPanel jPanel1 = new JPanel();
		JPanel jPanel2 = new JPanel();
		JLabel jLabel1 = new JLabel();
		JLabel jLabel2 = new JLabel();
		JLabel jLabel3 = new JLabel();

		this.setLayout(new XYLayout(640, 440));
		jTextPane1.setText(parentWizard.res.getString("Set_the_start_time_of_replicating_and_the_replicating_period"));
		jScrollPane1.setBorder(null);
		jPanel1.setLayout(new XYLayout());
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setLayout(new VerticalFlowLayout(0, 15, 5, true, false));
		jLabel2.setText(parentWizard.res.getString("Start_Time_yyyy_mm_dd_hh_mm_ss"));
		jLabel3.setText(parentWizard.res.getString("Period_Seconds"));
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		// Formatted once, when the page is built, in the default time zone with a 24-hour hour
		// field; the value does not advance while the wizard stays open.
		startTime_CharField.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
		startTime_CharField.setPreferredSize(new Dimension(4, 19));
		periodTextField.setPreferredSize(new Dimension(4, 19));

		this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
		jPanel1.add(jPanel2, new XYConstraints(13, 301, 362, 118));
		jPanel2.add(jLabel2, null);
		jPanel2.add(startTime_CharField, null);
		jPanel2.add(jLabel3, null);
		jPanel2.add(periodTextField, null);
		this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);

		jLabel1.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/schedulewizard-2.gif"));
	}
}
