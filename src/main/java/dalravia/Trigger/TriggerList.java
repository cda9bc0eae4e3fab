/*
 * Lists triggers from SYSTEM.SYSTRIGGER, either database-wide with owner, table and trigger
 * columns, or for one table with only the trigger name and the owner and table bound as query
 * parameters; the DROP TRIGGER text is built to match the layout shown.
 */
package dalravia.Trigger;

import dalravia.DbFrame;
import dalravia.DbaMenuBar;
import dalravia.DbaObjectList;
import dalravia.TreeNode.DatabaseTreeNode;
import dalravia.TreeNode.TableTreeNode;

import zenvedex.GuiUt;

/**
 * The triggers of the database, or of one table (its Trigger node), with Create and Drop.
 */
public class TriggerList extends DbaObjectList {

	/**
	 * Set only by the per-table constructor; afterChange tells the database-wide list by null
	 * here.
	 */
	private TableTreeNode node = null;

	public TriggerList() {
		super(DatabaseTreeNode.TRIGGER, "trigger.list", "Triggers",
			new String[] {"Schema_Name_Big", "Table_Name", "Trigger_Name"},
			new int[] {100, 140, 140},
			"select TABLE_OWNER, TABLE_NAME, TRIGGER_NAME from SYSTEM.SYSTRIGGER ORDER BY TABLE_OWNER, TABLE_NAME, TRIGGER_NAME",
			"The_number_of_triggers_is", DbaMenuBar.TRIGGER, "DROP TRIGGER", 3);
	}

	public TriggerList(TableTreeNode node) {
		super(DatabaseTreeNode.TRIGGER, "trigger.list", "Triggers",
			new String[] {"Trigger_Name"},
			new int[] {200},
			"select TRIGGER_NAME from SYSTEM.SYSTRIGGER where TABLE_OWNER = ? and TABLE_NAME = ? ORDER BY TRIGGER_NAME",
			"The_number_of_triggers_is", DbaMenuBar.TRIGGER, "DROP TRIGGER", 1,
			node.getTableOwner(), node.getTableName());
		this.node = node;
	}

	/**
	 * A trigger is named in its table's schema.
	 */
	protected String getDropSQL(int row) {
		// A set table_name is taken as the one-column layout, so column 0 is the trigger name,
		// qualified by table_owner; otherwise column 0 is the owner and column 2 the trigger name.
		if (table_name != null) {
			return "DROP TRIGGER " + GuiUt.getIDString(table_owner) + "." + GuiUt.getIDString(getText(row, 0));
		}
		return "DROP TRIGGER " + GuiUt.getIDString(getText(row, 0)) + "." + GuiUt.getIDString(getText(row, 2));
	}

	protected void afterChange() {
		if (node == null) {
			super.afterChange();
			return;
		}
		// For a per-table list the table's trigger subtree is rebuilt and the selection handler
		// re-run with no event, instead of the superclass behaviour.
		DbFrame.frame.treePanel.refreshTriggerTree(node);
		DbFrame.frame.treePanel.tree_valueChanged(null);
	}
}
