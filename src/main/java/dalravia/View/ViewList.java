package dalravia.View;

import dalravia.DbaMenuBar;
import dalravia.DbaObjectList;
import dalravia.TreeNode.DatabaseTreeNode;

/**
 * The views: owner, name and number of columns, with Create and Drop.
 */
public class ViewList extends DbaObjectList {

	public ViewList() {
		// Only catalog rows of type VIEW, sorted by owner then name; NUM_COL fills the column
		// count.
		super(DatabaseTreeNode.VIEW, "view.list", "Views",
			new String[] {"Schema_Name_Big", "Name", "_of_column"},
			new int[] {120, 200, 80},
			"select TABLE_OWNER, TABLE_NAME, NUM_COL from SYSTEM.SYSTABLE where TABLE_TYPE = 'VIEW' "
				+ "ORDER BY TABLE_OWNER, TABLE_NAME",
			"The_number_of_views_is", DbaMenuBar.VIEW, "DROP VIEW", 2);
	}
}
