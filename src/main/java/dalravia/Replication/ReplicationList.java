/*
 * Lists replications in one of two modes. The no-argument constructor queries every replication in
 * the catalog. The table constructor binds a table's owner and name as query parameters and shows
 * only name and kind. The inherited table_name and table_owner fields tell the modes apart in
 * Create and Drop. The node field picks how afterChange refreshes.
 */
package dalravia.Replication;

import dalravia.DbFrame;
import dalravia.DbaMenuBar;
import dalravia.DbaObjectList;
import dalravia.PopupMenuitem.CreateReplicationMenuitem;
import dalravia.TreeNode.DatabaseTreeNode;
import dalravia.TreeNode.TableTreeNode;

import zenvedex.GuiUt;

import java.awt.event.ActionEvent;

/**
 * The replications of the database, or of one table (its Replication node); Create asks the kind
 * first (CreateReplicationDlg, as the Create_Replication menu item does), Drop.
 */
public class ReplicationList extends DbaObjectList {

	/**
	 * The tree node of the table whose replications are listed; it is null in the database-wide
	 * list, and afterChange branches on that.
	 */
	private TableTreeNode node = null;

	public ReplicationList() {
		super(DatabaseTreeNode.REPLICATION, "replication.list", "Replication",
			new String[] {"Replication_Name", "Schema_Name_Big", "Table_Name", "Type"},
			new int[] {140, 100, 140, 80},
			"select REPL_NAME, TABLE_OWNER, TABLE_NAME, REPL_TYPE from SYSTEM.SYSREPLICATION "
			+ "ORDER BY TABLE_OWNER, TABLE_NAME, REPL_NAME",
			"The_number_of_replications_is", DbaMenuBar.SYNC, "DROP REPLICATION", 1);
	}

	public ReplicationList(TableTreeNode node, String table_owner, String table_name) {
		super(DatabaseTreeNode.REPLICATION, "replication.list", "Replication",
			new String[] {"Replication_Name", "Type"},
			new int[] {140, 80},
			"select REPL_NAME, REPL_TYPE from SYSTEM.SYSREPLICATION "
			+ "where TABLE_OWNER = ? and TABLE_NAME = ? ORDER BY REPL_NAME",
			"The_number_of_replications_is", DbaMenuBar.SYNC, "DROP REPLICATION", 1,
			GuiUt.rightTrim(table_owner), GuiUt.rightTrim(table_name));
		this.node = node;
	}

	public void Create_Button_actionPerformed(ActionEvent e) {
		// A non-null table_name means the list belongs to one table, so the dialog opens already
		// bound to that table and its node.
		if (table_name != null) {
			new CreateReplicationMenuitem(table_owner, table_name, node).this_actionPerformed(e);
		} else {
			new CreateReplicationMenuitem().this_actionPerformed(e);
		}
		afterChange();
	}

	/**
	 * DROP REPLICATION "r" FROM "o"."t"
	 */
	protected String getDropSQL(int row) {
		// In table mode the rows have no owner or table columns, so those come from the fields.
		// Otherwise row columns 1 and 2 supply them. For example, a row (R1, SYSADM, T1, ...)
		// produces DROP REPLICATION R1 FROM SYSADM.T1, with each name passed through getIDString.
		String table = (table_name != null)
			? GuiUt.getIDString(table_owner) + "." + GuiUt.getIDString(table_name)
			: GuiUt.getIDString(getText(row, 1)) + "." + GuiUt.getIDString(getText(row, 2));
		return "DROP REPLICATION " + GuiUt.getIDString(getText(row, 0)) + " FROM " + table;
	}

	protected void afterChange() {
		if (node == null) {
			super.afterChange();
			return;
		}
		// In table mode the table's replication subtree is rebuilt and the current tree selection
		// shown again, instead of the default list refresh.
		DbFrame.frame.treePanel.refreshReplicationTree(node);
		DbFrame.frame.treePanel.tree_valueChanged(null);
	}
}
