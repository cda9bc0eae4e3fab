package wizard.table;

import zenvedex.GuiUt;

/**
 * One foreign key of the table being designed, a row of CreateTableFKCols: slot 0 its name, 1 its
 * columns, 2 the referenced key as listed, 3 the key's clause for the statement.
 */
public class CreateTableFkRowInfo
{
	Object[] data = new Object[4];

	/**
	 * @param columns the quoted list of the key's columns.
	 * @param key the unique key it references.
	 */
	public CreateTableFkRowInfo(String name, String columns, ReferenceKey key, String updateAction, String deleteAction)
	{
		data[0] = name;
		data[1] = columns;
		// Slot 2 is the only view of the key that stays separate from the clause.
		data[2] = key.toString();
		// The name goes through getIDString; the columns, the key's column list and the two
		// actions go in as given.
		data[3] = "CONSTRAINT " + GuiUt.getIDString(name) + " FOREIGN KEY (" + columns + ") REFERENCES " + key.toSQLString()
			+ " " + key.columnStr + " ON UPDATE " + updateAction + " ON DELETE " + deleteAction;
	}

	public Object getValueAt(int index)
	{
		return data[index];
	}

	/**
	 * The clause in slot 3 is built once, in the constructor; changing slot 0 or 1 later does not
	 * change it.
	 */
	public void setValueAt(Object value, int index)
	{
		data[index] = value;
	}

	/**
	 * The clause that defines the key, as CREATE TABLE and ALTER TABLE ... ADD take it.
	 */
	public String toSQLString()
	{
		return (String)data[3];
	}
}
