/*
 * Builds the schedule wizard's remote database page: a name field, a type combo and an express
 * box, all read later by Wizard_schedule when it writes the statement. A type change updates the
 * wizard's isDBMaker flag and the express box's enabled state. Wizard_schedule compares that flag
 * and the box's selection with those Panel_schedule4 was built for, to decide whether to rebuild
 * it.
 */
package wizard.schedule;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Wizard page for the remote database of the schedule, its type (index = DatabaseSource type: 0
 * this server's own, 1 Informix, 2 Microsoft, 3 Oracle, 4 Sybase) and the express option, which
 * only a remote database of the own type takes.
 */
public class Panel_schedule2 extends JPanel
{
	/**
	 * Wizard_schedule.check refuses to leave the page while this is blank after trimming; the
	 * trimmed text goes through GuiUt.getIDString into the TO clause.
	 */
	CharField remoteDb_CharField = new CharField(128, true);
	JComboBox type_ComboBox = new JComboBox();
	JCheckBox expressCheckBox = new JCheckBox();
	/**
	 * Source of the shared resource bundle res and owner of the isDBMaker flag the listener
	 * writes.
	 */
	private Wizard_schedule parentWizard = null;

	public Panel_schedule2(Wizard_schedule paraWizard)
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
		jTextPane1.setText(parentWizard.res.getString("Select_the_remote_database_name_and_its_database_type"));
		jScrollPane1.setBorder(null);
		jPanel1.setLayout(new XYLayout());
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setLayout(new VerticalFlowLayout(0, 15, 5, true, false));
		jLabel2.setText(parentWizard.res.getString("Remote_Database_Name"));
		jLabel3.setText(parentWizard.res.getString("Database_Type"));
		expressCheckBox.setText(parentWizard.res.getString("Express"));
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());

		// Item order is the index into Wizard_schedule's types array: index 0 adds no TYPE clause,
		// and indexes 1 to 4 add the matching type word.
		type_ComboBox.addItem(parentWizard.res.getString("Same_as_this_database"));
		type_ComboBox.addItem("Informix");
		type_ComboBox.addItem("Microsoft");
		type_ComboBox.addItem("Oracle");
		type_ComboBox.addItem("Sybase");
		// Added after the items, so filling the combo does not fire it; until the user picks a
		// type, isDBMaker keeps its initial true, which matches index 0.
		type_ComboBox.addActionListener(new ReflectionAction(this, "type_ComboBox_actionPerformed"));
		remoteDb_CharField.setPreferredSize(new Dimension(4, 19));
		type_ComboBox.setPreferredSize(new Dimension(128, 19));

		// The picture sits at the top left, the description below it, and the input panel on the
		// right with its fields near the bottom.
		this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
		jPanel1.add(jPanel2, new XYConstraints(13, 261, 362, 158));
		jPanel2.add(jLabel2, null);
		jPanel2.add(remoteDb_CharField, null);
		jPanel2.add(jLabel3, null);
		jPanel2.add(type_ComboBox, null);
		jPanel2.add(expressCheckBox, null);
		this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);

		jLabel1.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/schedulewizard-2.gif"));
	}

	/**
	 * Sets the wizard's isDBMaker (the remote database is of this server's own type); express is
	 * for such a database only (Panel_schedule4 clears it otherwise).
	 */
	public void type_ComboBox_actionPerformed(ActionEvent e)
	{
		parentWizard.isDBMaker = type_ComboBox.getSelectedIndex() == 0;
		expressCheckBox.setEnabled(parentWizard.isDBMaker);
	}
}
