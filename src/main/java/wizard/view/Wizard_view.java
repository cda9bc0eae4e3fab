package wizard.view;

import dalravia.DbFrame;
import dalravia.TableNameObject;

import wizard.PageWizard;

import zenvedex.DbaObject;
import zenvedex.GuiUt;

import java.awt.Frame;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;

/**
 * The create-view wizard: schema and name, the tables (with aliases), the columns of those tables
 * (with aliases), the WHERE condition, and the CREATE VIEW statement of them in Panel_view6's
 * editor, run on Finish. Choosing to edit the SQL directly goes from the name to the editor, which
 * then holds the start of the statement.
 */
public class Wizard_view extends PageWizard
{
	/**
	 * Six titles in createPanel's index order. Index 5 is the final review, which holds the
	 * editor.
	 */
	private static final String[] titles = {"Create_View_Wizard_Welcome", "Create_View_Wizard_Name_the_View",
		"Create_View_Wizard_Select_Tables", "Create_View_Wizard_Select_Columns", "Create_View_Wizard_WHERE_Condition",
		"Create_View_Wizard_Final_Review"};

	public Wizard_view(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		try
		{
			jbInit(titles, "Wizard_view");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public Wizard_view(Frame frame)
	{
		super(frame);
		try
		{
			jbInit(titles, "Wizard_view");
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
			return new Panel_view1(this);
		case 1:
			return new Panel_view2(this);
		case 2:
			return new Panel_view3(this);
		case 3:
			return new Panel_view4(this);
		case 4:
			return new Panel_view5(this);
		default:
			return new Panel_view6(this);
		}
	}

	private boolean editSqlDirect()
	{
		return ((Panel_view2)page(1)).editSqlDirect_RadioButton.isSelected();
	}

	protected int nextIndex()
	{
		// When direct SQL is chosen, Next on the name page jumps straight to the editor page.
		return current == 1 && editSqlDirect() ? 5 : current + 1;
	}

	protected int previousIndex()
	{
		// This mirrors nextIndex, so Back from the editor returns to the name page when the middle
		// pages were skipped.
		return current == 5 && editSqlDirect() ? 1 : current - 1;
	}

	/**
	 * The view must have a name, at least one table and at least one column.
	 */
	protected boolean check()
	{
		if (current == 1 && ((Panel_view2)page(1)).viewName_TextField.getText().trim().length() == 0)
		{
			GuiUt.showErrorDlg(this, res.getString("Please_enter_the_view_name"), null);
			return false;
		}
		if (current == 2)
		{
			Panel_view3 view3 = (Panel_view3)page(2);
			// Commits a cell still being edited, such as an alias, so the value is kept before the
			// rows are counted.
			view3.jTable1.editingStopped(null);
			if (view3.jTableCols.getRowCount() == 0)
			{
				GuiUt.showErrorDlg(this, res.getString("Please_choose_a_table"), null);
				return false;
			}
		}
		if (current == 3)
		{
			Panel_view4 view4 = (Panel_view4)page(3);
			view4.jTable1.editingStopped(null);
			if (view4.jTableCols.getRowCount() == 0)
			{
				GuiUt.showErrorDlg(this, res.getString("Please_select_some_columns"), null);
				return false;
			}
		}
		return true;
	}

	protected void prepare(int index)
	{
		// The columns are rebuilt each time page 3 is entered, so earlier column choices are
		// dropped.
		if (index == 3)
			fillColumns();
		else if (index == 5)
			((Panel_view6)page(5)).jEditorPane1.setText(combineSqlString());
	}

	protected void finish()
	{
		execute(((Panel_view6)page(5)).jEditorPane1.getText(), "Create_View_Successful");
	}

	/**
	 * Offers on Panel_view4 every column of every table chosen on Panel_view3 (under its alias, if
	 * any); nothing is chosen yet.
	 */
	private void fillColumns()
	{
		Panel_view3.TableCols tables = ((Panel_view3)page(2)).jTableCols;
		Panel_view4 view4 = (Panel_view4)page(3);
		DefaultListModel model = new DefaultListModel();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			// One prepared statement is reused for every chosen table, with owner and name bound
			// again on each row.
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
				"select COLUMN_NAME from SYSTEM.SYSCOLUMN where TABLE_OWNER = ? and TABLE_NAME = ? order by COLUMN_ORDER");
			for (int i = 0; i < tables.getRowCount(); i++)
			{
				TableNameObject table = (TableNameObject)tables.getValueAt(i, 0);
				stmt.setString(1, table.owner);
				stmt.setString(2, table.name);
				rs = stmt.executeQuery();
				while (rs.next())
					model.addElement(new ColumnObject(table, tables.getValueAt(i, 1).toString().trim(), GuiUt.rightTrim(rs.getString(1))));
				rs.close();
			}
		} catch (SQLException e)
		{
			// On an SQL error, the columns read so far still go into the list below.
			GuiUt.showSQLException(this, null, e);
		}
		// These run after both the normal path and the error path.
		DbaObject.close(rs);
		DbaObject.close(stmt);
		// Earlier chosen columns are cleared, because they may belong to tables no longer chosen.
		view4.jTableCols.removeAll();
		view4.jTableCols.fireTableDataChanged();
		view4.jList1.setModel(model);
		view4.setButtonStatus(view4.jList1, view4.jTable1);
	}

	/**
	 * CREATE VIEW schema.name AS SELECT the columns chosen (each AS its alias, if any) FROM the
	 * tables chosen (each with its alias, if any) WHERE the condition, if any; only the first line
	 * when the SQL is edited directly.
	 */
	String combineSqlString()
	{
		Panel_view2 view2 = (Panel_view2)page(1);
		StringBuffer sql = new StringBuffer("CREATE VIEW ")
			.append(GuiUt.getIDString(view2.schemaComboBox.getSelectedItem().toString())).append(".")
			.append(GuiUt.getIDString(view2.viewName_TextField.getText().trim())).append(" AS\n");
		// With direct SQL, only the header line "CREATE VIEW schema.name AS\n" is returned, for
		// the user to finish.
		if (editSqlDirect())
			return sql.toString();
		TableCols columns = ((Panel_view4)page(3)).jTableCols;
		sql.append("SELECT ");
		for (int i = 0; i < columns.getRowCount(); i++)
		{
			// Columns go in through their own toString, while aliases go through getIDString.
			sql.append(i == 0 ? "" : ", ").append(columns.getValueAt(i, 0));
			String alias = columns.getValueAt(i, 1).toString().trim();
			if (alias.length() > 0)
				sql.append(" AS ").append(GuiUt.getIDString(alias));
		}
		Panel_view3.TableCols tables = ((Panel_view3)page(2)).jTableCols;
		sql.append("\nFROM ");
		for (int i = 0; i < tables.getRowCount(); i++)
		{
			TableNameObject table = (TableNameObject)tables.getValueAt(i, 0);
			sql.append(i == 0 ? "" : ", ").append(GuiUt.getIDString(table.owner)).append(".").append(GuiUt.getIDString(table.name));
			String alias = tables.getValueAt(i, 1).toString().trim();
			if (alias.length() > 0)
				sql.append(" ").append(GuiUt.getIDString(alias));
		}
		// The condition is taken verbatim. Blank text means no WHERE clause.
		String where = ((Panel_view5)page(4)).jEditorPane1.getText().trim();
		if (where.length() > 0)
			sql.append("\nWHERE ").append(where);
		return sql.toString();
	}
}
