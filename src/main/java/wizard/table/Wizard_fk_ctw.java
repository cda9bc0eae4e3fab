package wizard.table;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.TableNameObject;
import dalravia.Table.SchemaType;

import wizard.PageWizard;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Frame;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The foreign-key wizard: names a key, chooses its columns and the unique key of another table it
 * references, and its update and delete actions. Opened from the table wizard, Finish adds the key
 * to that wizard's foreign-key page; opened on an existing table (forTable), Finish adds the key
 * to the table with ALTER TABLE. Its pages are passive panels, shown as Wizard_tb shows its own.
 */
public class Wizard_fk_ctw extends PageWizard
{
	/**
	 * The server's own column types; a type not in it is a domain.
	 */
	Vector typeVector = SchemaType.getBasicTypes();
	/**
	 * The pages, in step order; a page is built when it is first shown.
	 */
	Vector pages = new Vector();
	/**
	 * The table wizard's pages; null when the key is for an existing table.
	 */
	private Vector tbPanels = null;
	/**
	 * The existing table the key is for; null in the table wizard.
	 */
	private TableNameObject table = null;
	private String[] titles = {"Welcome", "Name_the_Foreign_Key", "Referenced_Key", "Update_and_Delete_Actions", "Final_Review"};

	public Wizard_fk_ctw(Wizard_tb owner, String title, boolean modal, Vector panels)
	{
		super(owner, title, modal);
		tbPanels = panels;
		init();
	}

	public Wizard_fk_ctw(Wizard_tb owner, Vector panels)
	{
		super(owner);
		tbPanels = panels;
		init();
	}

	/**
	 * The wizard for a key on the existing table; its columns take the place of the table
	 * wizard's column grid.
	 */
	Wizard_fk_ctw(Frame frame, TableNameObject table)
	{
		super(frame, "", true);
		this.table = table;
		// There is no table wizard here, so parentWizard is null. The panel's own bundle supplies
		// its texts.
		Panel_tb3 tb3 = new Panel_tb3(null);
		getColumns(tb3.jSchemaCols);
		// The static pages vector is replaced by a vector whose slot 2 holds this grid. Code that
		// reads the grid through Wizard_tb.panels then finds the existing table's columns; slots 0
		// and 1 stay null.
		Wizard_tb.panels = new Vector();
		Wizard_tb.panels.addElement(null);
		Wizard_tb.panels.addElement(null);
		Wizard_tb.panels.addElement(tb3);
		init();
	}

	/**
	 * The wizard for a foreign key of an existing table; with no table given it asks which.
	 * @return null when no table was chosen.
	 */
	public static Wizard_fk_ctw forTable(Frame frame, String owner, String name)
	{
		TableNameObject table = null;
		// A given name picks the table directly, with the owner as passed.
		if (name != null)
			table = new TableNameObject(owner, name);
		else
		{
			DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
			// The choices are every table the connection lists.
			Object[] tables = DbFrame.conn_DatabaseConnection.getTableNames().toArray();
			table = (TableNameObject)JOptionPane.showInputDialog(frame, res.getString("Table_Name"),
				res.getString("Create_Foreign_Key_Wizard"), JOptionPane.QUESTION_MESSAGE, null, tables, null);
			// A cancelled choice gives null, and no wizard is made.
			if (table == null)
				return null;
		}
		return new Wizard_fk_ctw(frame, table);
	}

	private void init()
	{
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception
	{
		// There is one slot per title; each stays null until its page is first built.
		for (int i = 0; i < titles.length; i++)
			pages.addElement(null);
		// Page 0 must exist before jbInit(titles, ...), because createPanel returns whatever the
		// slot holds.
		pages.setElementAt(new Panel_fk1_ctw(this), 0);
		jbInit(titles, "Wizard_fk_ctw");
	}

	protected JPanel page(int index)
	{
		return (JPanel)pages.elementAt(index);
	}

	protected JPanel createPanel(int index)
	{
		return page(index);
	}

	protected String title(String key)
	{
		return res.getString("Create_Foreign_Key_Wizard") + " - " + res.getString(key);
	}

	/**
	 * Builds or refreshes the page Next moves to.
	 */
	protected void prepare(int next)
	{
		if (next == 1)
		{
			// the key's name gates Next on its page
			if (pages.elementAt(1) == null)
				pages.setElementAt(new Panel_fk2_ctw(this), 1);
			else
				Next_Button.setEnabled(((Panel_fk2_ctw)pages.elementAt(1)).ForignKeyName_TextField.getText().length() > 0);
		}
		// the keys that fit are looked up for the columns chosen now
		if (next == 2)
			pages.setElementAt(new Panel_fk3_ctw(this, (Panel_fk2_ctw)pages.elementAt(1)), 2);
		// Page 3 is built once, so the chosen actions survive going back and forth.
		if (next == 3 && pages.elementAt(3) == null)
			pages.setElementAt(new Panel_fk4_ctw(this), 3);
		if (next == 4)
		{
			if (pages.elementAt(4) == null)
				pages.setElementAt(new Panel_fk5_ctw(this), 4);
			// The summary is refilled on every entry, from the pages as they are now.
			fillSummary();
		}
	}

	/**
	 * Whether the page shown may be left forward: the key needs a name and columns, and a key
	 * to reference.
	 */
	protected boolean check()
	{
		if (current == 1)
		{
			Panel_fk2_ctw fk2 = (Panel_fk2_ctw)pages.elementAt(1);
			// A column edit still open is ended, so it counts in selectedFk before the count is
			// checked.
			if (fk2.table.getCellEditor() != null)
				fk2.table.getCellEditor().stopCellEditing();
			if (fk2.ForignKeyName_TextField.getText().trim().length() == 0)
			{
				GuiUt.showErrorDlg(this, res.getString("Please_enter_the_foreign_key_name"), null);
				return false;
			}
			if (fk2.selectedFk.size() == 0)
			{
				GuiUt.showErrorDlg(this, res.getString("Please_select_some_columns"), null);
				return false;
			}
		}
		// When no key fits, the combo holds null or another item, which fails the instanceof test.
		if (current == 2 && !(getReferenceKey() instanceof ReferenceKey))
		{
			GuiUt.showErrorDlg(this, res.getString("There_is_no_key_to_reference"), null);
			return false;
		}
		return true;
	}

	private Object getReferenceKey()
	{
		return ((Panel_fk3_ctw)pages.elementAt(2)).ReferencedTableNames_ComboBox.getSelectedItem();
	}

	/**
	 * The final page's summary of the key.
	 */
	private void fillSummary()
	{
		Panel_fk2_ctw fk2 = (Panel_fk2_ctw)pages.elementAt(1);
		Panel_fk4_ctw fk4 = (Panel_fk4_ctw)pages.elementAt(3);
		Panel_fk5_ctw fk5 = (Panel_fk5_ctw)pages.elementAt(4);
		ReferenceKey key = (ReferenceKey)getReferenceKey();
		// Summary rows 0 to 4 hold, in column 1, the name, the key, its columns, the update action
		// and the delete action.
		fk5.model.setValueAt(fk2.ForignKeyName_TextField.getText().trim(), 0, 1);
		fk5.model.setValueAt(key.toString(), 1, 1);
		fk5.model.setValueAt(key.columnStr, 2, 1);
		fk5.model.setValueAt(fk4.UpdateAction_ComboBox.getSelectedItem(), 3, 1);
		fk5.model.setValueAt(fk4.DeleteAction_ComboBox.getSelectedItem(), 4, 1);
		fk5.model.fireTableDataChanged();
	}

	/**
	 * Adds the key to the table wizard's foreign keys, or to the existing table.
	 */
	protected void finish()
	{
		Panel_fk2_ctw fk2 = (Panel_fk2_ctw)pages.elementAt(1);
		Panel_fk4_ctw fk4 = (Panel_fk4_ctw)pages.elementAt(3);
		CreateTableFkRowInfo row = new CreateTableFkRowInfo(fk2.ForignKeyName_TextField.getText().trim(),
			fk2.selectedFk.toString(), (ReferenceKey)getReferenceKey(),
			(String)fk4.UpdateAction_ComboBox.getSelectedItem(), (String)fk4.DeleteAction_ComboBox.getSelectedItem());
		// A null table means the wizard was opened from the table wizard.
		if (table == null)
		{
			// Slot 6 of the table wizard's pages is its foreign-key page.
			Panel_tb6 tb6 = (Panel_tb6)tbPanels.elementAt(6);
			tb6.jTableCols.addValue(row);
			tb6.jTableCols.fireTableDataChanged();
		}
		else
		{
			String sql = "ALTER TABLE " + GuiUt.getIDString(table.owner) + "." + GuiUt.getIDString(table.name) + " ADD "
				+ row.toSQLString();
			// If the statement fails, the method returns and the wizard stays open.
			if (!DatabaseConnection.executeSQL(this, sql, false))
				return;
			GuiUt.showInformationDlg(this, res.getString("Create_Foreign_Key_Successful"));
		}
		setVisible(false);
		dispose();
	}

	/**
	 * Fills the grid with the existing table's columns, followed by the grid's empty row.
	 */
	private void getColumns(SchemaCols cols)
	{
		// The grid is emptied first, so only this table's columns end up in it.
		cols.removeAll();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
				"select COLUMN_NAME, TYPE_NAME, LENGTH from SYSTEM.SYSCOLUMN where TABLE_OWNER = ? and TABLE_NAME = ? order by COLUMN_ORDER");
			stmt.setString(1, table.owner);
			stmt.setString(2, table.name);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				// the grid spells the server's own types in lower case; a domain keeps its name
				String type = GuiUt.rightTrim(rs.getString(2));
				// For example, a type read as INTEGER becomes integer when the basic types hold
				// integer.
				if (typeVector.contains(type.toLowerCase()))
					type = type.toLowerCase();
				// A null LENGTH becomes "".
				String length = rs.getString(3) == null ? "" : GuiUt.rightTrim(rs.getString(3));
				cols.addValue(new SchemaRowInfo(GuiUt.rightTrim(rs.getString(1)), type, length, "", Boolean.TRUE, "", Boolean.FALSE));
			}
		}
		catch (SQLException e)
		{
			GuiUt.showSQLException(DbFrame.frame, null, e);
		}
		DbaObject.close(rs);
		DbaObject.close(stmt);
		// The entry row is added even when the query failed, so the grid keeps its empty last row.
		cols.addEmptyRow();
	}
}
