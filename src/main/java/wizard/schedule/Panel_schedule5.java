/*
 * Builds the wizard's last page, which shows SQL for an asynchronous schedule in an SQL editor
 * pane next to the same picture and help-text column used by the other pages. The constructor
 * stores the wizard first because jbInit reads its resource bundle for the heading and help text.
 */
package wizard.schedule;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Panel_schedule5 extends JPanel
{
	/**
	 * Package-visible, so other classes in this package can reach the editor that holds the
	 * schedule SQL.
	 */
	SQLTextPane jEditorPane1 = new SQLTextPane();
	private Wizard_schedule parentWizard = null;

	public Panel_schedule5(Wizard_schedule paraWizard)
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
		JLabel jLabel1 = new JLabel();
		JLabel jLabel2 = new JLabel();
		JPanel jPanel1 = new JPanel();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
		JScrollPane jScrollPane1 = new JScrollPane();
		JScrollPane jScrollPane2 = new JScrollPane();

		this.setLayout(new XYLayout(640, 440));

		jLabel2.setText(parentWizard.res.getString("Create_Async_Schedule_SQL"));

		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel1.setLayout(new XYLayout());
		// The help text is two resource strings joined with no separator between them.
		jTextPane1.setText(new String(parentWizard.res.getString("Final_reivew_User") + parentWizard.res.getString("The_sql_script_will")));
		jScrollPane1.setBorder(null);
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
		// The editor's scroll pane fills most of the 390 by 440 right panel, just below the
		// heading label at row 12.
		jPanel1.add(jScrollPane2, new XYConstraints(12, 33, 363, 390));
		jPanel1.add(jLabel2, new XYConstraints(12, 12, -1, -1));
		jScrollPane2.getViewport().add(jEditorPane1, null);
		this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));

		this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);

		ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/schedulewizard-2.gif");
		jLabel1.setIcon(imgIcon);
	}
}
