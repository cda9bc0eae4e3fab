/*
 * Shows the index SQL built by the wizard from earlier choices in an editable SQL pane. When check
 * is called, it runs the pane's text on the application's database connection. As the last step,
 * next returns null and isFinal returns true.
 */
package wizard.idx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;

import zenvedex.GuiUt;
import zenvedex.comp.WizardTextPane;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Final view
 *
 */
public class Panel_idx5
	extends AbstractWizardPanel {
	/**
	 * Holds the statement that check executes, so any edits the user makes here are what run.
	 */
	private SQLTextPane jEditorPane1 = new SQLTextPane();
	private Wizard_idx parentWizard = null;

	private AbstractWizardPanel previous = null;

	/** constructor
	 */
	public Panel_idx5(Wizard_idx paraWizard, AbstractWizardPanel previous) {
		super();
		try {
			this.parentWizard = paraWizard;
			this.previous = previous;
			jbInit();
		}
		catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	/**
	 * Builds the panel's components.
	 *
	 * @exception  Exception  if something's wrong
	 */
	private void jbInit() throws Exception {

		JLabel jLabel2 = new JLabel();
		JLabel jLabel1 = new JLabel();
		JPanel jPanel1 = new JPanel();
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
		JScrollPane jScrollPane2 = new JScrollPane();

		this.setLayout(new XYLayout(640, 440));

		jLabel2.setText(parentWizard.res.getString("Create_Index_SQL"));
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel1.setLayout(new XYLayout());

		jTextPane1.setText(new String(parentWizard.res.getString("Final_review_")
				 + parentWizard.res.getString("The_sql_script_will")));
		jScrollPane1.setBorder(null);
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jLabel1.setText("jLabel1");

		add(jPanel1, new XYConstraints(250, 0, 390, 440));
		jPanel1.add(jScrollPane2, new XYConstraints(12, 33, 360, 391));
		jScrollPane2.getViewport().add(jEditorPane1, null);

		jPanel1.add(jLabel2, new XYConstraints(12, 12, -1, -1));
		add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		add(jLabel1, new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);

		// picture
		ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/idxwizard-2.gif");
		jLabel1.setIcon(imgIcon);

		// The SQL is generated once, when the panel is built. Panel_idx4 builds a new instance on
		// each forward move, which keeps this text current.
		jEditorPane1.setText(parentWizard.combineSqlString());
	}

	/**
	 *  get the previous panel
	 *
	 *  @return    previous panel
	 */
	public AbstractWizardPanel previous() {

		return previous;
	}

	/**
	 *  get the next panel
	 *
	 *  @return    next panel
	 */
	public AbstractWizardPanel next() {

		// No step follows this one.
		return null;
	}

	/**
	 *  return the title
	 *
	 *  @return    title
	 */
	public String getTitle() {

		return (parentWizard.res.getString("Create_Index_Wizard_Final_review"));
	}

	/**
	 *  get the help ID
	 *
	 *  @return    help ID
	 */
	public String getHelpId() {
		return ("Wizard_idx_StepFiveHelpIDInformation");
	}

	/**
	 *  Executes the index SQL and reports success.
	 *
	 *  @return    checking status
	 */
	public boolean check() {

		DatabaseConnection conn = DbFrame.conn_DatabaseConnection;

		// Runs the editor text, not a freshly combined string. On success it shows a confirmation
		// and returns true; on failure it returns false.
		if (DatabaseConnection.executeSQL(this, jEditorPane1.getText(), false)) {
			GuiUt.showInformationDlg(this.parentWizard, parentWizard.res.getString("Create_Index_Success"));
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 *  Marks this as the last panel of the wizard.
	 *
	 *  @return    true
	 */
	public boolean isFinal() {
		// Marks this as the last panel of the wizard.
		return true;
	}
}
