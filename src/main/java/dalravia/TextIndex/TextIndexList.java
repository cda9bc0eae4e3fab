package dalravia.TextIndex;

import dalravia.DbaMenuBar;
import dalravia.DbaObjectList;
import dalravia.TreeNode.DatabaseTreeNode;

import zenvedex.GuiUt;

/**
 * The (signature) text indexes of the database, or of one table (its Text_Index node); Create and
 * Drop. SYSTEM.SYSTEXTINDEX holds the text indexes of both kinds (INDEX_TYPE TEXT or IVF).
 */
public class TextIndexList extends DbaObjectList {

	/**
	 * The list of all tables: owner and table stay null.
	 */
	public TextIndexList() {
		this(DatabaseTreeNode.TEXTINDEX, "textindex.list", "Text_Indexes", "TEXT",
			"The_number_of_text_indexes_is", DbaMenuBar.TEXTINDEX, null, null);
	}

	public TextIndexList(String table_owner, String table_name) {
		this(DatabaseTreeNode.TEXTINDEX, "textindex.list", "Text_Indexes", "TEXT",
			"The_number_of_text_indexes_is", DbaMenuBar.TEXTINDEX,
			GuiUt.rightTrim(table_owner), GuiUt.rightTrim(table_name));
	}

	/**
	 * The text indexes of one kind, of all tables (table_name null) or of one.
	 */
	protected TextIndexList(int type, String helpId, String titleKey, String indexType, String countKey,
			int createCode, String table_owner, String table_name) {
		// indexType goes into the query as a quoted literal; the owner and table of the per-table
		// list are bound as parameters.
		super(type, helpId, titleKey,
			(table_name == null) ? new String[] {"Schema_Name_Big", "Table_Name", "Index", "Column_Names"}
				: new String[] {"Index", "Column_Names"},
			(table_name == null) ? new int[] {100, 140, 140, 200} : new int[] {140, 200},
			(table_name == null)
				? "select TABLE_OWNER, TABLE_NAME, INDEX_NAME, COLUMN_NAMES from SYSTEM.SYSTEXTINDEX "
					+ "where INDEX_TYPE = '" + indexType + "' ORDER BY TABLE_OWNER, TABLE_NAME, INDEX_NAME"
				: "select INDEX_NAME, COLUMN_NAMES from SYSTEM.SYSTEXTINDEX "
					+ "where TABLE_OWNER = ? and TABLE_NAME = ? and INDEX_TYPE = '" + indexType + "' ORDER BY INDEX_NAME",
			countKey, createCode, "DROP INDEX", (table_name == null) ? 3 : 1, table_owner, table_name);
	}

	/**
	 * The index's name (column 0, or 2 in the list of all tables).
	 */
	protected String getIndexName(int row) {
		// The list of all tables puts owner and table before the index, so the index is column 2
		// there.
		return getText(row, (table_name == null) ? 2 : 0);
	}

	protected String getTableText(int row) {
		if (table_name != null) {
			// The per-table list has no owner and table columns, so the list's own owner and table
			// are used.
			return GuiUt.getIDString(table_owner) + "." + GuiUt.getIDString(table_name);
		}
		return GuiUt.getIDString(getText(row, 0)) + "." + GuiUt.getIDString(getText(row, 1));
	}

	/**
	 * DROP INDEX "i" FROM "o"."t", as IndexList drops an index.
	 */
	protected String getDropSQL(int row) {
		return "DROP INDEX " + GuiUt.getIDString(getIndexName(row)) + " FROM " + getTableText(row);
	}
}
