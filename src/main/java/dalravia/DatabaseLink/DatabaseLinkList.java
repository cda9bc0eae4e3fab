package dalravia.DatabaseLink;

import dalravia.DbaMenuBar;
import dalravia.DbaObjectList;
import dalravia.TreeNode.DatabaseTreeNode;

import zenvedex.GuiUt;

/**
 * The database links: name, PUBLIC or PRIVATE, the remote database and the user they connect as,
 * with Create and Drop.
 */
public class DatabaseLinkList extends DbaObjectList {

	/**
	 * Column indexes into the query's select list; reordering that list means changing these.
	 */
	private static final int NAME = 0;
	private static final int TYPE = 1;

	public DatabaseLinkList() {
		// drop is null because getDropSQL below builds the statement itself; one leading name
		// column.
		super(DatabaseTreeNode.DATABASELINK, "databaselink.list", "Database_Link",
			new String[] {"Name", "Type", "Database_Name", "User_Name"},
			new int[] {160, 80, 160, 120},
			"select LINK_NAME, LINK_TYPE, DB_NAME, USER_NAME from SYSTEM.SYSDBLINK ORDER BY LINK_NAME",
			"The_number_of_database_links_is", DbaMenuBar.DATABASELINK, null, 1);
	}

	/**
	 * DROP PUBLIC|PRIVATE DATABASE LINK, as the link was created.
	 */
	protected String getDropSQL(int row) {
		// TYPE is put in unquoted as the keyword, and only the name goes through getIDString.
		return "DROP " + getText(row, TYPE) + " DATABASE LINK " + GuiUt.getIDString(getText(row, NAME));
	}
}
