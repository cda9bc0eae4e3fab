package wizard.sync;

import wizard.PageWizard;
import wizard.async.ASyncRowInfo;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ListModel;

/**
 * The create-synchronous-replication wizard: the name and table, the source columns (every
 * primary key column among them), the WHERE condition, the destination (database link, remote
 * table and columns), and the statement of them in Panel_sync6's editor, run on Finish.
 */
public class Wizard_sync extends PageWizard
{
	DbaButton next_Button = Next_Button;
	/**
	 * Owner and name of each table in Panel_sync2's list, by list index.
	 */
	Vector thisDBTableOwnerVector = new Vector();
	Vector thisDBTableNameVector = new Vector();
	/**
	 * The table preselected on Panel_sync2 (null: none).
	 */
	private String table_owner;
	private String table_name;
	/**
	 * Panel_sync3 as last built, and the list index of the table it lists.
	 */
	private Panel_sync3 sync3 = null;
	private int sync3Table = -1;
	private static final String[] titles = {"Create_Sync_Replication_Wizard_Welcome", "Create_Sync_Replication_Wizard_Name_the_Replication",
		"Create_Sync_Replication_Wizard_Source_Columns", "Create_Sync_Replication_Wizard_WHERE_Condition",
		"Create_Sync_Replication_Wizard_Destination", "Create_Sync_Replication_Wizard_Final_Review"};

	public Wizard_sync(Frame frame, String title, boolean modal, String owner, String name)
	{
		super(frame, title, modal);
		table_owner = owner;
		table_name = name;
		try
		{
			jbInit(titles, "Wizard_sync");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public Wizard_sync(Frame frame, String owner, String name)
	{
		super(frame);
		table_owner = owner;
		table_name = name;
		try
		{
			jbInit(titles, "Wizard_sync");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void next_Button_actionPerformed(ActionEvent e)
	{
		Next_Button_actionPerformed(e);
	}

	protected JPanel createPanel(int index)
	{
		switch (index)
		{
		case 0:
			return new Panel_sync1(this);
		case 1:
			if (table_name == null)
				return new Panel_sync2(this);
			return new Panel_sync2(this, table_owner, table_name);
		case 2:
			// No panel is made here: page() builds Panel_sync3 itself, because its columns depend
			// on the table chosen on page 1.
			return null;
		case 3:
			return new Panel_sync4(this, "/jdbaimages/syncwizard-2.gif");
		case 4:
			return new Panel_sync5(this);
		default:
			return new Panel_sync6(this, "Create_Sync_Replication_SQL", "/jdbaimages/syncwizard-2.gif");
		}
	}

	/**
	 * Panel_sync3 lists the columns of the table chosen when it is built: it is built anew when
	 * another table is chosen.
	 */
	protected JPanel page(int index)
	{
		if (index != 2)
			return super.page(index);
		Panel_sync2 sync2 = (Panel_sync2)super.page(1);
		// Building a new panel drops the columns picked before. If the table is unchanged, the
		// same panel and its choices are kept.
		if (sync3 == null || sync3Table != sync2.table_ComboBox.getSelectedIndex())
		{
			// The index is recorded here. prepare and combineSqlString read the source owner and
			// name from the vectors at this index.
			sync3Table = sync2.table_ComboBox.getSelectedIndex();
			sync3 = new Panel_sync3(this, sync2);
		}
		return sync3;
	}

	/**
	 * The replication must have a name and a table, source columns holding every primary key
	 * column, and a destination link and table.
	 */
	protected boolean check()
	{
		if (current == 1)
		{
			Panel_sync2 sync2 = (Panel_sync2)page(1);
			if (sync2.replicationName_CharField.getText().trim().length() == 0)
			{
				GuiUt.showErrorDlg(this, res.getString("Please_enter_the_replication_name"), null);
				return false;
			}
			if (sync2.table_ComboBox.getSelectedIndex() < 0)
			{
				GuiUt.showErrorDlg(this, res.getString("Please_choose_a_table"), null);
				return false;
			}
		}
		else if (current == 2)
		{
			Panel_sync3 sync3 = (Panel_sync3)page(2);
			// Commas at both ends make each name match whole. For the columns A, AB this gives
			// ",A,AB,", and a key column B, sought as ",B,", is not found.
			String columns = "," + columnList(sync3.target_List.getModel()).replaceAll(", ", ",") + ",";
			// The text ",," (length 2) means no columns were chosen.
			if (columns.length() == 2)
			{
				GuiUt.showErrorDlg(this, res.getString("Please_select_the_source_columns"), null);
				return false;
			}
			// Every primary key column must be among the chosen columns, or Next is refused.
			for (int i = 0; i < sync3.pkInfoVector.size(); i++)
				if (columns.indexOf("," + sync3.pkInfoVector.elementAt(i) + ",") < 0)
				{
					GuiUt.showErrorDlg(this, res.getString("Projected_columns_must_contain_the_primary_key_columns"), null);
					return false;
				}
		}
		else if (current == 4)
		{
			Panel_sync5 sync5 = (Panel_sync5)page(4);
			if (sync5.dblink_ComboBox.getSelectedItem() == null)
			{
				GuiUt.showErrorDlg(this, res.getString("Please_choose_a_database_link"), null);
				return false;
			}
			if (sync5.tableName_CharField.getText().trim().length() == 0)
			{
				GuiUt.showErrorDlg(this, res.getString("Please_enter_the_destination_table_name"), null);
				return false;
			}
		}
		return true;
	}

	/**
	 * The destination starts as the source table and columns; Panel_sync6 gets the statement.
	 */
	protected void prepare(int index)
	{
		if (index == 4)
		{
			Panel_sync5 sync5 = (Panel_sync5)page(4);
			// These fields are filled only when empty, so a destination typed earlier is kept when
			// the page is entered again.
			if (sync5.tableName_CharField.getText().trim().length() == 0)
			{
				// sync3Table is already set here, because page 2 was built before page 4 could be
				// reached.
				sync5.tableOwner_CharField.setText((String)thisDBTableOwnerVector.elementAt(sync3Table));
				sync5.tableName_CharField.setText((String)thisDBTableNameVector.elementAt(sync3Table));
			}
			if (sync5.columns_CharField.getText().trim().length() == 0)
				sync5.columns_CharField.setText(columnList(((Panel_sync3)page(2)).target_List.getModel()));
		}
		else if (index == 5)
			((Panel_sync6)page(5)).jEditorPane1.setText(combineSqlString());
	}

	protected void finish()
	{
		// The editor text runs as it stands, so edits made there are part of what runs.
		execute(((Panel_sync6)page(5)).jEditorPane1.getText(), "Create_Sync_Replication_Successful");
	}

	/**
	 * The items of a column list, ", " between them.
	 */
	private static String columnList(ListModel model)
	{
		StringBuffer s = new StringBuffer();
		// An empty model gives "".
		for (int i = 0; i < model.getSize(); i++)
			s.append(i == 0 ? "" : ", ").append(model.getElementAt(i));
		return s.toString();
	}

	/**
	 * CREATE REPLICATION "name" FROM "owner"."table" (c1, ..) [WHERE condition]
	 * TO link:"owner"."table" (d1, ..), one clause a line (the destination as ASyncRowInfo
	 * writes it).
	 */
	String combineSqlString()
	{
		Panel_sync5 sync5 = (Panel_sync5)page(4);
		StringBuffer sql = new StringBuffer("CREATE REPLICATION ")
			.append(GuiUt.getIDString(((Panel_sync2)page(1)).replicationName_CharField.getText().trim()))
			.append("\nFROM ").append(GuiUt.getIDString((String)thisDBTableOwnerVector.elementAt(sync3Table)))
			.append(".").append(GuiUt.getIDString((String)thisDBTableNameVector.elementAt(sync3Table)))
			.append(" (").append(columnList(((Panel_sync3)page(2)).target_List.getModel())).append(")");
		String where = ((Panel_sync4)page(3)).jEditorPane1.getText().trim();
		// The WHERE clause is left out when the condition is blank.
		if (where.length() > 0)
			sql.append("\nWHERE ").append(where);
		// The destination clause is ASyncRowInfo's text for the chosen link, owner, table and
		// columns, trimmed.
		sql.append("\nTO ").append(new ASyncRowInfo(((DblinkObject)sync5.dblink_ComboBox.getSelectedItem()).name,
			sync5.tableOwner_CharField.getText().trim(), sync5.tableName_CharField.getText().trim(),
			sync5.columns_CharField.getText().trim(), "").toSQLString().trim());
		return sql.toString();
	}
}
