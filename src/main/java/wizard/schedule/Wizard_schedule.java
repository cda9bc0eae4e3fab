package wizard.schedule;

import wizard.PageWizard;

import zenvedex.GuiUt;

import java.awt.Frame;

import javax.swing.JPanel;

/**
 * The create-schedule wizard (asynchronous replication to a remote database): the remote database
 * and its type, the start time and period, the retries and options (Panel_schedule4, built for
 * the type and express option chosen), and the statement of them in Panel_schedule5's editor, run
 * on Finish.
 */
public class Wizard_schedule extends PageWizard
{
	/**
	 * The remote database is of this server's own type (Panel_schedule2); Panel_schedule4 reads it.
	 */
	boolean isDBMaker = true;
	/**
	 * Panel_schedule4 as last built, and the type and express option it was built for.
	 */
	private Panel_schedule4 schedule4 = null;
	private boolean schedule4Type;
	private boolean schedule4Express;
	/**
	 * One title per page, in page index order 0 to 4.
	 */
	private static final String[] titles = {"Create_Schedule_Wizard_Welcome", "Create_Schedule_Wizard_Remote_Database",
		"Create_Schedule_Wizard_Start_Time_and_Period", "Create_Schedule_Wizard_Retry", "Create_Schedule_Wizard_Final_Review"};
	/**
	 * Indexed by the type combo box. Slot 0 is never appended, since TYPE is added only for an
	 * index above 0.
	 */
	private static final String[] types = {"", "INFORMIX", "MICROSOFT", "ORACLE", "SYBASE"};

	public Wizard_schedule(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		try
		{
			jbInit(titles, "Wizard_schedule");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public Wizard_schedule(Frame frame)
	{
		super(frame);
		try
		{
			jbInit(titles, "Wizard_schedule");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	protected JPanel createPanel(int index)
	{
		switch (index)
		{
		case 0:
			return new Panel_schedule1(this);
		case 1:
			return new Panel_schedule2(this);
		case 2:
			return new Panel_schedule3(this);
		case 3:
			// Page 3 comes from page() below, which never passes index 3 to super.page.
			return null;
		default:
			// Covers index 4 and any higher index.
			return new Panel_schedule5(this);
		}
	}

	/**
	 * Panel_schedule4 sets itself up from the type and express option once, when built: it is
	 * built anew when they changed since.
	 */
	protected JPanel page(int index)
	{
		if (index != 3)
			return super.page(index);
		Panel_schedule2 schedule2 = (Panel_schedule2)super.page(1);
		// A new Panel_schedule4 is built on the first visit, or when the type or the express box
		// changed since the last build.
		if (schedule4 == null || schedule4Type != isDBMaker || schedule4Express != schedule2.expressCheckBox.isSelected())
		{
			// Express is enabled to match the type before Panel_schedule4 is built and reads it.
			schedule2.expressCheckBox.setEnabled(isDBMaker);
			schedule4Type = isDBMaker;
			schedule4 = new Panel_schedule4(this, schedule2);
			// Recorded after the build, because Panel_schedule4 may clear the express box. This
			// value is what it left.
			schedule4Express = schedule2.expressCheckBox.isSelected();
		}
		return schedule4;
	}

	/**
	 * The schedule must have a remote database and a start time.
	 */
	protected boolean check()
	{
		// Each test applies only while leaving its own page (current 1 or 2).
		if (current == 1 && ((Panel_schedule2)page(1)).remoteDb_CharField.getText().trim().length() == 0)
		{
			GuiUt.showErrorDlg(this, res.getString("Please_enter_the_remote_database_name"), null);
			return false;
		}
		if (current == 2 && ((Panel_schedule3)page(2)).startTime_CharField.getText().trim().length() == 0)
		{
			GuiUt.showErrorDlg(this, res.getString("Please_enter_the_start_time"), null);
			return false;
		}
		return true;
	}

	protected void prepare(int index)
	{
		// Rebuilt every time page 4 is prepared, which replaces any edits made in the editor
		// before going back.
		if (index == 4)
			((Panel_schedule5)page(4)).jEditorPane1.setText(combineSqlString());
	}

	protected void finish()
	{
		// Runs the editor's text, so edits made on the final page are what gets executed.
		execute(((Panel_schedule5)page(4)).jEditorPane1.getText(), "Create_Schedule_Successful");
	}

	/**
	 * CREATE SCHEDULE FOR REPLICATION TO "db" [TYPE INFORMIX|MICROSOFT|ORACLE|SYBASE]
	 * BEGIN AT 'start' EVERY n SECONDS RETRY n TIMES WAIT n SECONDS [STOP ON ERROR]
	 * [NO CHECK SCHEMA] [EXPRESS], one clause a line.
	 */
	String combineSqlString()
	{
		Panel_schedule2 schedule2 = (Panel_schedule2)page(1);
		Panel_schedule3 schedule3 = (Panel_schedule3)page(2);
		Panel_schedule4 schedule4 = (Panel_schedule4)page(3);
		StringBuffer sql = new StringBuffer("CREATE SCHEDULE FOR REPLICATION TO ")
			.append(GuiUt.getIDString(schedule2.remoteDb_CharField.getText().trim()));
		// Index 0 means the same type as this database, so no TYPE clause is added.
		if (schedule2.type_ComboBox.getSelectedIndex() > 0)
			sql.append("\nTYPE ").append(types[schedule2.type_ComboBox.getSelectedIndex()]);
		sql.append("\nBEGIN AT '").append(schedule3.startTime_CharField.getText().trim())
			.append("' EVERY ").append(schedule3.periodTextField.getInt()).append(" SECONDS")
			.append("\nRETRY ").append(schedule4.retryTimesTextField.getInt())
			.append(" TIMES WAIT ").append(schedule4.retrySecondsTextField.getInt()).append(" SECONDS");
		if (schedule4.stopErrorCheckBox.isSelected())
			sql.append("\nSTOP ON ERROR");
		if (schedule4.checkSchemaCheckBox.isSelected())
			sql.append("\nNO CHECK SCHEMA");
		if (schedule2.expressCheckBox.isSelected())
			sql.append("\nEXPRESS");
		return sql.toString();
	}
}
