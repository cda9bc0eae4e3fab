package dalravia.StoredCommand;

import dalravia.DbaMenuBar;
import dalravia.DbaObjectList;
import dalravia.TreeNode.DatabaseTreeNode;

/**
 * The stored commands with their module and number of parameters, with Create and Drop.
 */
public class StoredCommandList extends DbaObjectList {

	public StoredCommandList() {
		// Rows sort by owner, then name; module and parameter count are shown but not sorted on.
		super(DatabaseTreeNode.COMMAND, "storedcommand.list", "Stored_Command",
			new String[] {"Schema_Name_Big", "Name", "Module", "_of_parameter"},
			new int[] {120, 160, 120, 80},
			"select COMMAND_OWNER, COMMAND_NAME, MODULE_NAME, NUM_PARAM from SYSTEM.SYSCOMMAND "
				+ "ORDER BY COMMAND_OWNER, COMMAND_NAME",
			"The_number_of_stored_commands_is", DbaMenuBar.COMMAND, "DROP COMMAND", 2);
	}
}
