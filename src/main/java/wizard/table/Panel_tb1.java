/*
 * Builds the first page of the table wizard: a picture on the left and, on the right, a welcome
 * text joined from the wizard's resource strings. The constructor stores the wizard, then builds
 * the page from its bundle.
 */
package wizard.table;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The wizard panel with some brief information about what can be done in this
 * wizard.
 */
public class Panel_tb1 extends JPanel
{
	/**
	 * The parent wizard.
	 */
	private Wizard_tb parentWizard	=	null;
	
	/**
	 * Constructor.
	 * @param paraWizard The parent wizard.
	 */
	public Panel_tb1(Wizard_tb paraWizard)
	{
		try
		{
			// This must be set before jbInit, which reads parentWizard.res; any exception is
			// printed and can leave the page partly built.
			parentWizard =	paraWizard;
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * UI.
	 * @throws Exception Any.
	 */
	private void jbInit() throws Exception
	{
		DBAResourceBundle res	=	parentWizard.res;
		// Twelve resource strings are joined in order into one text. Spaces are added only after
		// the second and third pieces, so the other pieces must carry their own spacing or line
		// breaks.
		WizardTextPane jTextPane1	= new WizardTextPane		(20, 12, Color.white,
						res.getString("Welcome_to_Create_Table")					+
						res.getString("Tables_are_the")										+
						" "																								+
						res.getString("Atable_consists_of")								+
						" "																								+
						res.getString("Each_table_is")														+
						res.getString("1Name_the_table_and")							+
						res.getString("2Add_columns_to_the")							+
						res.getString("3Column_constraints_n")						+
						res.getString("4Table_constraint_n")							+
						res.getString("5Table_constraint")								+
						res.getString("6Foreign_key")											+
						res.getString("7Advance_information")							+
						res.getString("8Final_review"));
							  
		// The picture keeps its own width in WEST, and the text pane takes all the remaining space
		// in CENTER.
		this.setLayout(new BorderLayout());
		this.add(new JLabel(DBAImageResource.getResource(this.getClass(), "/jdbaimages/tblwizard-1.gif")), BorderLayout.WEST);
		this.add(jTextPane1, BorderLayout.CENTER);
	}
}
