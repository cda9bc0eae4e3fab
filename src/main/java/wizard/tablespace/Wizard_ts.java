package wizard.tablespace;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;

import wizard.PageWizard;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.Logical_file;

import java.awt.Frame;

import javax.swing.JPanel;

/**
 * The create-tablespace wizard: the name and mode (regular or auto-extend), the files, and the
 * CREATE TABLESPACE statement of them in Panel_ts4's editor, run on Finish. The statement names
 * the files by their logical names; as for any database file, dmconfig.ini maps each logical name
 * to its physical file (and offset) and size in the database's section, written on Finish.
 */
public class Wizard_ts extends PageWizard
{
	/**
	 * Regular mode chosen (Panel_ts2 writes it when a mode button fires; auto-extend is its default).
	 */
	boolean isRegular = false;
	private static final String[] titles = {"Create_Tablespace_Wizard_Welcome", "Create_Tablespace_Wizard_Name_the_Tablespace",
		"Create_Tablespace_Wizard_Add_Files", "Create_Tablespace_Wizard_Final_Review"};

	public Wizard_ts(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		try
		{
			jbInit(titles, "Wizard_ts");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public Wizard_ts(Frame frame)
	{
		super(frame);
		try
		{
			jbInit(titles, "Wizard_ts");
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
			return new Panel_ts1(this);
		case 1:
			return new Panel_ts2(this);
		case 2:
			return new Panel_ts3(this);
		default:
			return new Panel_ts4(this);
		}
	}

	/**
	 * The tablespace must have a name and at least one file; a file needs its logical name,
	 * physical name and size. A name the file table just rejected keeps the wizard on its page
	 * (the table said why).
	 */
	protected boolean check()
	{
		// Only the page being left is checked, so a name typed and then erased on page 1 is caught
		// only when leaving page 1.
		if (current == 1 && ((Panel_ts2)page(1)).tableSpace_TextField.getText().trim().length() == 0)
		{
			GuiUt.showErrorDlg(this, res.getString("Please_enter_the_tablespace_name"), null);
			return false;
		}
		if (current == 2)
		{
			Panel_ts3 ts3 = (Panel_ts3)page(2);
			// This ends any cell edit so the model holds the typed value; a value the table
			// rejects sets ts3.error.
			ts3.jTable1.editingStopped(null);
			if (ts3.error)
			{
				// The flag is reset so that the next press of Next checks again.
				ts3.error = false;
				return false;
			}
			int files = 0;
			for (int i = 0; i < ts3.model.getRowCount(); i++)
			{
				// Rows without a logical name are skipped here, and they are also left out of
				// dmconfig.ini and the statement.
				if (text(ts3, i, 0).length() == 0)
					continue;
				if (text(ts3, i, 1).length() == 0 || text(ts3, i, 2).length() == 0)
				{
					// One incomplete row fails the whole page. For example, rows (F1, p1, 10) and
					// (F2, "", "") give files = 0.
					files = 0;
					break;
				}
				files++;
			}
			if (files == 0)
			{
				GuiUt.showErrorDlg(this, res.getString("Please_enter_the_logical_name_physical_name_and_size_of_each_file"), null);
				return false;
			}
		}
		return true;
	}

	/**
	 * Every cell read here must hold a non-null value.
	 */
	private static String text(Panel_ts3 ts3, int row, int col)
	{
		return ts3.model.getValueAt(row, col).toString().trim();
	}

	/**
	 * Entering the review page rebuilds the statement, so edits made there before going back are
	 * replaced.
	 */
	protected void prepare(int index)
	{
		if (index == 3)
			((Panel_ts4)page(3)).jEditorPane1.setText(combineSqlString());
	}

	/**
	 * Maps the files' logical names in dmconfig.ini, then runs the statement; when it fails the
	 * names are taken out again.
	 */
	protected void finish()
	{
		Panel_ts3 ts3 = (Panel_ts3)page(2);
		JdmConfig config = new JdmConfig();
		// The names are written before the statement runs; if the file cannot be opened, the
		// statement runs without them.
		if (config.fileOpen("dmconfig.ini", DbFrame.conn_DatabaseConnection.dbname, "r+") == 0)
		{
			// Logical_file takes columns 0, 1, 2 and 4; column 3, the type, goes only into the
			// statement.
			for (int i = 0; i < ts3.model.getRowCount(); i++)
				if (text(ts3, i, 0).length() > 0)
					config.insertPara(text(ts3, i, 0),
						new Logical_file(text(ts3, i, 0), text(ts3, i, 1), text(ts3, i, 2), text(ts3, i, 4)), 53760);
			config.fileClose();
		}
		// On failure the wizard stays open, and the names just written are removed when the file
		// opens.
		if (DatabaseConnection.executeSQL(this, ((Panel_ts4)page(3)).jEditorPane1.getText().trim(), false))
		{
			GuiUt.showInformationDlg(this, res.getString("Create_Tablespace_Successful"));
			setVisible(false);
			dispose();
		}
		else if (config.fileOpen("dmconfig.ini", DbFrame.conn_DatabaseConnection.dbname, "r+") == 0)
		{
			for (int i = 0; i < ts3.model.getRowCount(); i++)
				if (text(ts3, i, 0).length() > 0)
					config.procDelete(text(ts3, i, 0), 0);
			config.fileClose();
		}
	}

	/**
	 * CREATE [AUTOEXTEND] TABLESPACE "name" DATAFILE f1 TYPE = DATA, f2 TYPE = BLOB, ...: one
	 * entry for each file row with a logical name.
	 */
	String combineSqlString()
	{
		Panel_ts3 ts3 = (Panel_ts3)page(2);
		StringBuffer sql = new StringBuffer("CREATE ");
		// Regular mode leaves out AUTOEXTEND, while the default writes CREATE AUTOEXTEND
		// TABLESPACE.
		if (!isRegular)
			sql.append("AUTOEXTEND ");
		sql.append("TABLESPACE ").append(GuiUt.getIDString(((Panel_ts2)page(1)).tableSpace_TextField.getText().trim()))
			.append(" DATAFILE ");
		String separator = "";
		for (int i = 0; i < ts3.model.getRowCount(); i++)
		{
			if (text(ts3, i, 0).length() == 0)
				continue;
			// Logical names and types go in as typed, without quoting, for example F1 TYPE = DATA,
			// F2 TYPE = BLOB.
			sql.append(separator).append(text(ts3, i, 0)).append(" TYPE = ").append(text(ts3, i, 3));
			separator = ", ";
		}
		return sql.toString();
	}
}
