package wizard.async;

import wizard.PageWizard;
import wizard.sync.Panel_sync4;
import wizard.sync.Panel_sync6;

import zenvedex.GuiUt;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * The create-asynchronous-replication wizard: the name and table, the source columns (every
 * primary key column among them), the WHERE condition, the destinations (ASyncTableCols), and the
 * statement of them in Panel_sync6's editor, run on Finish.
 */
public class Wizard_async extends PageWizard
{
	/**
	 * Owner and name of each table in Panel_async2's list, by list index.
	 */
	Vector thisDBTableOwnerVector = new Vector();
	Vector thisDBTableNameVector = new Vector();
	/**
	 * The table preselected on Panel_async2 (null: none).
	 */
	private String table_owner;
	private String table_name;
	/**
	 * Panel_async3 as last built, and the list index of the table it lists.
	 */
	private Panel_async3 async3 = null;
	/**
	 * -1 until page 2 is first built.
	 */
	private int async3Table = -1;
	private static final String[] titles = {"Create_Async_Replication_Wizard_Welcome", "Create_Async_Replication_Wizard_Name_the_Replication",
		"Create_Async_Replication_Wizard_Source_Columns", "Create_Async_Replication_Wizard_WHERE_Condition",
		"Create_Async_Replication_Wizard_Destinations", "Create_Async_Replication_Wizard_Final_Review"};

	public Wizard_async(Frame frame, String title, boolean modal, String owner, String name)
	{
		super(frame, title, modal);
		table_owner = owner;
		table_name = name;
		try
		{
			jbInit(titles, "Wizard_async");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public Wizard_async(Frame frame, String owner, String name)
	{
		super(frame);
		table_owner = owner;
		table_name = name;
		try
		{
			jbInit(titles, "Wizard_async");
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
			return new Panel_async1(this);
		case 1:
			// No preselected table: Panel_async2 is built without one.
			if (table_name == null)
				return new Panel_async2(this);
			return new Panel_async2(this, table_owner, table_name);
		case 2:
			// Page 2 is built by page() from the table chosen on page 1, not cached here.
			return null;
		case 3:
			return new Panel_sync4(this, "/jdbaimages/asyncwizard-2.gif");
		case 4:
			return new Panel_async5(this);
		default:
			return new Panel_sync6(this, "Create_Async_Replication_SQL", "/jdbaimages/asyncwizard-2.gif");
		}
	}

	/**
	 * Panel_async3 lists the columns of the table chosen when it is built: it is built anew when
	 * another table is chosen.
	 */
	protected JPanel page(int index)
	{
		if (index != 2)
			return super.page(index);
		// This index also indexes thisDBTableOwnerVector and thisDBTableNameVector.
		int table = ((Panel_async2)super.page(1)).tableName_ComboBox.getSelectedIndex();
		// The page is kept while the table stays the same, so its selected columns survive going
		// Back and Next.
		if (async3 == null || async3Table != table)
		{
			async3Table = table;
			async3 = new Panel_async3(this, (String)thisDBTableOwnerVector.elementAt(table), (String)thisDBTableNameVector.elementAt(table));
		}
		return async3;
	}

	/**
	 * The replication must have a name and a table, source columns holding every primary key
	 * column, and a destination.
	 */
	protected boolean check()
	{
		if (current == 1)
		{
			Panel_async2 async2 = (Panel_async2)page(1);
			if (async2.replicationName_TextField.getText().trim().length() == 0)
			{
				GuiUt.showErrorDlg(this, res.getString("Please_enter_the_replication_name"), null);
				return false;
			}
			if (async2.tableName_ComboBox.getSelectedIndex() < 0)
			{
				GuiUt.showErrorDlg(this, res.getString("Please_choose_a_table"), null);
				return false;
			}
		}
		else if (current == 2)
		{
			Panel_async3 async3 = (Panel_async3)page(2);
			// Selected "ID, NAME" gives ",ID,NAME,"; none gives ",," of length 2. With commas on
			// both sides, key column ID does not match ID2.
			String columns = "," + sourceColumns().replaceAll(", ", ",") + ",";
			if (columns.length() == 2)
			{
				GuiUt.showErrorDlg(this, res.getString("Please_select_the_source_columns"), null);
				return false;
			}
			// Every primary key column must be among the selected ones.
			for (int i = 0; i < async3.pkInfoVector.size(); i++)
				if (columns.indexOf("," + async3.pkInfoVector.elementAt(i) + ",") < 0)
				{
					GuiUt.showErrorDlg(this, res.getString("Projected_columns_must_contain_the_primary_key_columns"), null);
					return false;
				}
		}
		else if (current == 4)
		{
			Panel_async5 async5 = (Panel_async5)page(4);
			// Commits the cell being edited so its value is in the model before the rows are
			// counted.
			if (async5.dest_Table.isEditing())
				async5.dest_Table.getCellEditor().stopCellEditing();
			if (async5.jASyncTableCols.getRowCount() == 0)
			{
				GuiUt.showErrorDlg(this, res.getString("Please_add_a_destination"), null);
				return false;
			}
		}
		return true;
	}

	/**
	 * A destination added starts as the source table and columns; Panel_sync6 gets the
	 * statement.
	 */
	protected void prepare(int index)
	{
		if (index == 4)
		{
			Panel_async5 async5 = (Panel_async5)page(4);
			// async3Table was set by page(2) on step 2, before this page comes up.
			async5.sourceOwner = (String)thisDBTableOwnerVector.elementAt(async3Table);
			async5.sourceTable = (String)thisDBTableNameVector.elementAt(async3Table);
			async5.sourceColumns = sourceColumns();
		}
		else if (index == 5)
			((Panel_sync6)page(5)).jEditorPane1.setText(combineSqlString());
	}

	protected void finish()
	{
		// The editor's text is what runs, including any edits made on the last page.
		execute(((Panel_sync6)page(5)).jEditorPane1.getText(), "Create_Async_Replication_Successful");
	}

	/**
	 * The columns selected on Panel_async3, ", " between them.
	 */
	private String sourceColumns()
	{
		Object[] columns = ((Panel_async3)page(2)).column_List.getSelectedValues();
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < columns.length; i++)
			s.append(i == 0 ? "" : ", ").append(columns[i]);
		return s.toString();
	}

	/**
	 * CREATE ASYNC REPLICATION "name" FROM "owner"."table" (c1, ..) [WHERE condition]
	 * TO link:"owner"."table" (d1, ..) options, .. (each destination as ASyncRowInfo writes it),
	 * one clause and one destination a line.
	 */
	String combineSqlString()
	{
		StringBuffer sql = new StringBuffer("CREATE ASYNC REPLICATION ")
			.append(GuiUt.getIDString(((Panel_async2)page(1)).replicationName_TextField.getText().trim()))
			.append("\nFROM ").append(GuiUt.getIDString((String)thisDBTableOwnerVector.elementAt(async3Table)))
			.append(".").append(GuiUt.getIDString((String)thisDBTableNameVector.elementAt(async3Table)))
			.append(" (").append(sourceColumns()).append(")");
		String where = ((Panel_sync4)page(3)).jEditorPane1.getText().trim();
		// An empty condition leaves the WHERE clause out.
		if (where.length() > 0)
			sql.append("\nWHERE ").append(where);
		ASyncTableCols destinations = ((Panel_async5)page(4)).jASyncTableCols;
		sql.append("\nTO ");
		for (int i = 0; i < destinations.getRowCount(); i++)
		{
			// Every cell but the link name is trimmed before ASyncRowInfo writes the clause.
			ASyncRowInfo row = new ASyncRowInfo((String)destinations.getValueAt(i, 0), ((String)destinations.getValueAt(i, 1)).trim(),
				((String)destinations.getValueAt(i, 2)).trim(), ((String)destinations.getValueAt(i, 3)).trim(),
				((String)destinations.getValueAt(i, 4)).trim());
			// Two destinations give "TO d1,\nd2": a comma and a new line between them.
			sql.append(i == 0 ? "" : ",\n").append(row.toSQLString().trim());
		}
		return sql.toString();
	}
}
