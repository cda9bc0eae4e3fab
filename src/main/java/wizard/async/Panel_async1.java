/*
 * This is the welcome page of the asynchronous table replication wizard. It shows a fixed image on
 * the left and, on the right, an introductory text built from resource strings. The strings are
 * read through the parent wizard's res, so the wizard must already be set up when this panel is
 * built.
 */
package wizard.async;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *  비동기 복제 -Wizard panel 1
 *  
 */
//--------------------------------------------------
// Panel_async1
//--------------------------------------------------
public class Panel_async1 extends JPanel
{
	//--------------------------------------------------
	// 부모 Wizrd
	//--------------------------------------------------
	private Wizard_async parentWizard = null;
	//--------------------------------------------------
	// 생성자
	//--------------------------------------------------
	public Panel_async1(Wizard_async paraWizard)
	{
		// Any exception from jbInit is only printed, so the page may appear partly built.
		try
		{
			//------------------------------------------
			// 객체 Assign
			//------------------------------------------
			this.parentWizard = paraWizard;
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	//--------------------------------------------------
	// GUI initialize
	//--------------------------------------------------
	private void jbInit() throws Exception
	{
		// get variables
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12, Color.white);
		JPanel jPanel1 = new JPanel();
		JLabel jLabel1 = new JLabel();

		// Eight resource strings are joined with no separator, so any spacing or line breaks
		// between them must be in the resource values themselves.
		jTextPane1.setText(parentWizard.res.getString("Welcome_to_Create_Asynchronous_Table_Replication_Wizard_Synchronous_table_replication") +
				parentWizard.res.getString("Not_like_the_synchronous_table_replication") +
				parentWizard.res.getString("The_level_of_the_replication_log") +
				parentWizard.res.getString("1_Name_the_Replication_Name_and_Select_Table_Name") +
				parentWizard.res.getString("2_Select_the_source_columns_to_be") +
				parentWizard.res.getString("3_Enter_the_WHERE_clause") +
				parentWizard.res.getString("4_Select_the_destination_columns_to_be_accepted_replicating") +
				parentWizard.res.getString("5_Final_review_of_SQL_script"));

		//------------------------------------------
		// Set up GUI layout
		//------------------------------------------
		this.setLayout(new XYLayout(640, 440));
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.setLayout(new BorderLayout());
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel1.add(jTextPane1, BorderLayout.CENTER);
		// The image takes the left 244 pixels. The text panel starts at x=244 and is 390 wide,
		// which ends at 634 of the 640-pixel width.
		this.add(jLabel1, new XYConstraints(0, 0, 244, 440));
		this.add(jPanel1, new XYConstraints(244, 0, 390, 440));

		//------------------------------------------
		// wizard image
		//------------------------------------------
		ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/asyncwizard-1.gif");
		// The wizard image is loaded from the class path and placed into the left label.
		jLabel1.setIcon(imgIcon);
	}
}
