package dalravia.ForeignKey;

import dalravia.DbaMenuBar;
import dalravia.DbaObjectList;
import dalravia.TreeNode.DatabaseTreeNode;

import zenvedex.GuiUt;

/**
 * The foreign keys of the database, or of one table (its Foreign_Key node): the table, the key
 * and the table it refers to; Create and Drop.
 */
public class ForeignKeyList extends DbaObjectList {

	public ForeignKeyList() {
		super(DatabaseTreeNode.FOREIGNKEY, "foreignkey.list", "Foreign_Key",
			new String[] {"Schema_Name_Big", "Table_Name", "Foreign_Key", "Reference_Owner", "Reference_Table"},
			new int[] {100, 140, 140, 100, 140},
			"select FK_TBL_OWNER, FK_TBL_NAME, FK_NAME, PK_TBL_OWNER, PK_TBL_NAME from SYSTEM.SYSFOREIGNKEY "
			+ "ORDER BY FK_TBL_OWNER, FK_TBL_NAME, FK_NAME",
			"The_number_of_foreign_keys_is", DbaMenuBar.FOREIGNKEY, "DROP FOREIGN KEY", 3);
	}

	public ForeignKeyList(String table_owner, String table_name) {
		// Owner and name are right-trimmed and bound, in that order, to the two markers of the
		// query.
		super(DatabaseTreeNode.FOREIGNKEY, "foreignkey.list", "Foreign_Key",
			new String[] {"Foreign_Key", "Reference_Owner", "Reference_Table"},
			new int[] {140, 100, 140},
			"select FK_NAME, PK_TBL_OWNER, PK_TBL_NAME from SYSTEM.SYSFOREIGNKEY "
			+ "where FK_TBL_OWNER = ? and FK_TBL_NAME = ? ORDER BY FK_NAME",
			"The_number_of_foreign_keys_is", DbaMenuBar.FOREIGNKEY, "DROP FOREIGN KEY", 1,
			GuiUt.rightTrim(table_owner), GuiUt.rightTrim(table_name));
	}

	/**
	 * ALTER TABLE "o"."t" DROP FOREIGN KEY "k"
	 */
	protected String getDropSQL(int row) {
		// For one table, the row holds only the key name in column 0, and the table comes from
		// table_owner and table_name.
		if (table_name != null) {
			return "ALTER TABLE " + GuiUt.getIDString(table_owner) + "." + GuiUt.getIDString(table_name)
				+ " DROP FOREIGN KEY " + GuiUt.getIDString(getText(row, 0));
		}
		// In the database-wide list, columns 0 to 2 hold owner, table and key; each goes through
		// GuiUt.getIDString.
		return "ALTER TABLE " + GuiUt.getIDString(getText(row, 0)) + "." + GuiUt.getIDString(getText(row, 1))
			+ " DROP FOREIGN KEY " + GuiUt.getIDString(getText(row, 2));
	}
}
