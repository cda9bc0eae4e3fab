/*
 * Tablespace list: the sorted catalog names in one 200-pixel Name column, with DROP TABLESPACE and
 * the remaining settings passed to DbaObjectList.
 */
package dalravia.Tablespace;

import dalravia.DbaMenuBar;
import dalravia.DbaObjectList;
import dalravia.TreeNode.DatabaseTreeNode;

/**
 * The tablespaces of the database, with Create and Drop.
 */
public class TableSpaceList extends DbaObjectList {

	public TableSpaceList() {
		super(DatabaseTreeNode.TABLESPACE, "tablespace.list", "Tablespaces",
			new String[] {"Name"},
			new int[] {200},
			"select TS_NAME from SYSTEM.SYSTABLESPACE ORDER BY TS_NAME",
			"The_number_of_tablespaces_is", DbaMenuBar.TABLESPACE, "DROP TABLESPACE", 1);
	}
}
