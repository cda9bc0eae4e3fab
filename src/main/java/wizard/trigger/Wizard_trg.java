package wizard.trigger;

import dalravia.DbFrame;
import dalravia.TableNameObject;

import wizard.PageWizard;

import zenvedex.DbaObject;
import zenvedex.GuiUt;

import java.awt.Frame;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * The create-trigger wizard: the name and table, when and on what event it fires (and the
 * referencing names of a row trigger, Ctrgw_Adv_Dlg), the columns of an update on columns, the
 * WHEN condition, the action, and the CREATE TRIGGER statement of them in Panel_trg7's editor,
 * run on Finish. The columns page is shown only for an update on columns.
 */
public class Wizard_trg extends PageWizard
{
	/**
	 * The referencing names of the old and new row (Ctrgw_Adv_Dlg).
	 */
	String oldStr = "";
	String newStr = "";
	Vector ownerVector = new Vector();
	Vector tableVector = new Vector();
	/**
	 * The table preselected on Panel_trg2 (null: none).
	 */
	private String table_owner;
	private String table_name;
	/**
	 * The table whose columns Panel_trg4 lists.
	 */
	private TableNameObject columnsOf = null;
	private static final String[] titles = {"Create_Trigger_Wizard_Welcome", "Create_Trigger_Wizard_Name_the_Trigger",
		"Create_Trigger_Wizard_Choose_Trigger", "Create_Trigger_Wizard_Choose_Trigger_On", "Create_Trigger_Wizard_WHEN_Condition",
		"Create_Trigger_Wizard_Trigger_Action", "Create_Trigger_Wizard_Final_Review"};

	public Wizard_trg(Frame frame, String title, boolean modal, String owner, String name)
	{
		super(frame, title, modal);
		table_owner = owner;
		table_name = name;
		try
		{
			jbInit(titles, "Wizard_trg");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public Wizard_trg(Frame frame, String owner, String name)
	{
		super(frame);
		table_owner = owner;
		table_name = name;
		try
		{
			jbInit(titles, "Wizard_trg");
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
			return new Panel_trg1(this);
		case 1:
			return new Panel_trg2(this, table_owner, table_name);
		case 2:
			return new Panel_trg3(this);
		case 3:
			return new Panel_trg4(this);
		case 4:
			return new Panel_trg5(this);
		case 5:
			return new Panel_trg6(this);
		default:
			return new Panel_trg7(this);
		}
	}

	private boolean updateOnColumns()
	{
		return ((Panel_trg3)page(2)).updateOnColumns_RadioButton.isSelected();
	}

	protected int nextIndex()
	{
		// The columns page (3) is skipped in both directions unless update on columns is chosen:
		// Next from 2 goes to 4, and Previous from 4 goes back to 2.
		return current == 2 && !updateOnColumns() ? 4 : current + 1;
	}

	protected int previousIndex()
	{
		return current == 4 && !updateOnColumns() ? 2 : current - 1;
	}

	/**
	 * The trigger must have a name and a table.
	 */
	protected boolean check()
	{
		if (current == 1)
		{
			Panel_trg2 trg2 = (Panel_trg2)page(1);
			if (trg2.triggerName_TextField.getText().trim().length() == 0)
			{
				GuiUt.showErrorDlg(this, res.getString("Please_enter_the_trigger_name"), null);
				return false;
			}
			if (trg2.tableName_ComboBox.getSelectedItem() == null)
			{
				GuiUt.showErrorDlg(this, res.getString("Please_choose_a_table"), null);
				return false;
			}
		}
		return true;
	}

	/**
	 * Panel_trg4 lists the columns of the table chosen (listed anew when the table changed), with
	 * Next enabled once one is checked; Panel_trg7 gets the statement.
	 */
	protected void prepare(int index)
	{
		if (index == 3)
		{
			TriggerTableCols cols = ((Panel_trg4)page(3)).jTriggerTableCols;
			TableNameObject table = (TableNameObject)((Panel_trg2)page(1)).tableName_ComboBox.getSelectedItem();
			// Columns are listed again only when the selected table is not equal to the one
			// listed, so checks made earlier survive a trip back with the same table.
			if (!table.equals(columnsOf))
			{
				cols.removeAll();
				fillColumns(cols, table);
				columnsOf = table;
				// The view is told after the rows change so that it redraws them.
				cols.fireTableDataChanged();
			}
			boolean checked = false;
			// Column 1 holds each row's check, and Next stays disabled until at least one row is
			// checked.
			for (int i = 0; i < cols.getRowCount(); i++)
				checked |= ((Boolean)cols.getValueAt(i, 1)).booleanValue();
			Next_Button.setEnabled(checked);
		}
		else if (index == 6)
			((Panel_trg7)page(6)).jEditorPane1.setText(combineSqlString());
	}

	private void fillColumns(TriggerTableCols cols, TableNameObject table)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			// Names come back in the table's column order.
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
				"select COLUMN_NAME from SYSTEM.SYSCOLUMN where TABLE_OWNER = ? and TABLE_NAME = ? order by COLUMN_ORDER");
			stmt.setString(1, table.owner);
			stmt.setString(2, table.name);
			rs = stmt.executeQuery();
			// rightTrim drops trailing blanks from the stored names.
			while (rs.next())
				cols.addValue(new TriggerRowInfo(GuiUt.rightTrim(rs.getString(1))));
		} catch (SQLException e)
		{
			// On failure the error is shown, and the list keeps whatever rows were read.
			GuiUt.showSQLException(this, null, e);
		}
		// Both are closed after success and after failure.
		DbaObject.close(rs);
		DbaObject.close(stmt);
	}

	protected void finish()
	{
		execute(((Panel_trg7)page(6)).jEditorPane1.getText(), "Create_Trigger_Successful");
	}

	/**
	 * CREATE TRIGGER "name" BEFORE|AFTER INSERT|UPDATE|DELETE|UPDATE OF c1, .. ON "owner"."table"
	 * [REFERENCING OLD AS o NEW AS n] FOR EACH ROW|STATEMENT [WHEN (condition)] action, one clause
	 * a line. A row trigger references the old row (not on insert) and the new row (not on delete)
	 * by the names given.
	 */
	String combineSqlString()
	{
		Panel_trg2 trg2 = (Panel_trg2)page(1);
		Panel_trg3 trg3 = (Panel_trg3)page(2);
		TableNameObject table = (TableNameObject)trg2.tableName_ComboBox.getSelectedItem();
		StringBuffer sql = new StringBuffer("CREATE TRIGGER ")
			.append(GuiUt.getIDString(trg2.triggerName_TextField.getText().trim())).append("\n")
			.append(trg3.Before_RadioButton.isSelected() ? "BEFORE " : "AFTER ");
		if (trg3.Insert_RadioButton.isSelected())
			sql.append("INSERT");
		else if (trg3.Update_RadioButton.isSelected())
			sql.append("UPDATE");
		else if (trg3.Delete_RadioButton.isSelected())
			sql.append("DELETE");
		else
		{
			// Update on columns lists the checked names as read, without quoting, for example
			// UPDATE OF C1, C2.
			sql.append("UPDATE OF ");
			TriggerTableCols cols = ((Panel_trg4)page(3)).jTriggerTableCols;
			String separator = "";
			for (int i = 0; i < cols.getRowCount(); i++)
				if (((Boolean)cols.getValueAt(i, 1)).booleanValue())
				{
					sql.append(separator).append(cols.getValueAt(i, 0));
					separator = ", ";
				}
		}
		sql.append(" ON ").append(GuiUt.getIDString(table.owner)).append(".").append(GuiUt.getIDString(table.name));
		// A statement trigger ignores the referencing names.
		if (trg3.forEachRow_RadioButton.isSelected())
		{
			String reference = "";
			// Insert has no old row and delete has no new row, so those names are left out. For
			// example, a row trigger on delete with old "O" and new "N" gives REFERENCING OLD AS
			// O.
			if (!trg3.Insert_RadioButton.isSelected() && oldStr.length() > 0)
				reference += " OLD AS " + oldStr;
			if (!trg3.Delete_RadioButton.isSelected() && newStr.length() > 0)
				reference += " NEW AS " + newStr;
			// There is no REFERENCING line when no name applies.
			if (reference.length() > 0)
				sql.append("\nREFERENCING").append(reference);
			sql.append("\nFOR EACH ROW");
		}
		else
			sql.append("\nFOR EACH STATEMENT");
		String when = ((Panel_trg5)page(4)).jEditorPane1.getText().trim();
		// An empty condition leaves out WHEN, and any other condition is wrapped in parentheses.
		if (when.length() > 0)
			sql.append("\nWHEN (").append(when).append(")");
		// The action goes last, exactly as typed.
		sql.append("\n").append(((Panel_trg6)page(5)).jEditorPane1.getText().trim());
		return sql.toString();
	}
}
