/*
 * Builds a wizard page where the user picks the referential action for update and for delete, each
 * from the same four choices in the same order. The constructor stores the wizard before it builds
 * the layout, because building the labels needs the wizard's resource bundle. The two combo boxes
 * are the page's only state, and each starts on its first item.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/*
 * A Panel with the actions for the delete and update of the referenced table columns.
 * Actions for delete and update: NO ACTION, SET NULL, CASCADE or SET DEFAULT.
 */
public class Panel_fk4_ctw extends JPanel
{
	/**
	 * Holds the four actions added in jbInit; NO ACTION becomes the selection because it is the
	 * first item added to an empty combo box.
	 */
	JComboBox UpdateAction_ComboBox					= new JComboBox();
	JComboBox DeleteAction_ComboBox					= new JComboBox();

	private Wizard_fk_ctw parentWizard	=	null;

	/**
	 * A failure in jbInit is only printed, which can leave the page partly built with some labels
	 * or items missing.
	 */
	public Panel_fk4_ctw(Wizard_fk_ctw paraWizard)
	{
		try
		{
			// This must be set before jbInit runs, since jbInit reads parentWizard.res for both
			// texts and all labels.
			parentWizard =	paraWizard;
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		JPanel jPanel1					=	new JPanel();
		JScrollPane jScrollPane1		= new JScrollPane();
		WizardTextPane jTextPane1		= new WizardTextPane(15,12);
		JLabel jLabel3					= new JLabel();
		JLabel jLabel4					= new JLabel();
		JPanel jPanel2					= new JPanel();
		JPanel jPanel3					= new JPanel();
		JLabel jLabel1					= new JLabel();

		// The canvas is 640 by 440: the left 250 pixels hold the picture (top 150) over the help
		// text, and the right 390 hold the bevelled panel with both choices.
		setLayout(new XYLayout(640, 440));
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel1.setLayout(new XYLayout());
		jTextPane1.setText(new String	(parentWizard.res.getString("Enter_update_action")+
					 					 parentWizard.res.getString("Please_choose_the")));

		jScrollPane1.setBorder(null);
		jLabel3.setText(parentWizard.res.getString("Update_Action_"));
		jLabel4.setText(parentWizard.res.getString("Delete_Action_"));
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setLayout(new XYLayout());
		jPanel3.setLayout(new XYLayout());
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		this.add(jScrollPane1,   new XYConstraints(0, 150, 250, 290));
		this.add(jPanel1,    new XYConstraints(250, 0, 390, 440));
		jPanel1.add(jPanel3,   new XYConstraints(13, 368, 361, 50));
		jPanel3.add(jLabel4, new XYConstraints(9, 4, -1, -1));
		jPanel3.add(DeleteAction_ComboBox, new XYConstraints(9, 21, 338, 17));
		jPanel1.add(jPanel2,  new XYConstraints(13, 292, 361, 56));
		jPanel2.add(jLabel3,   new XYConstraints(10, 0, -1, 24));
		jPanel2.add(UpdateAction_ComboBox, new XYConstraints(10, 25, 338, 17));
		this.add(jLabel1,  new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);

		// The update list is filled first; the delete list below repeats the same four strings in
		// the same order, so index 0 is NO ACTION and index 3 is SET DEFAULT in both.
		UpdateAction_ComboBox.addItem("NO ACTION");
		UpdateAction_ComboBox.addItem("SET NULL");
		UpdateAction_ComboBox.addItem("CASCADE");
		UpdateAction_ComboBox.addItem("SET DEFAULT");

		DeleteAction_ComboBox.addItem("NO ACTION");
		DeleteAction_ComboBox.addItem("SET NULL");
		DeleteAction_ComboBox.addItem("CASCADE");
		DeleteAction_ComboBox.addItem("SET DEFAULT");
		
		ImageIcon imgIcon				=	DBAImageResource.getResource(this.getClass(), "/jdbaimages/fkwizard-2.gif");
		jLabel1.setIcon(imgIcon);
	}
}
