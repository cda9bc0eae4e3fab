/*
 * Configures the generic DbaObjectList for procedures. It passes the catalog query sorted by owner
 * then name, three widths matching the three headers, and the DROP PROCEDURE prefix with argument
 * 2.
 */
package dalravia.StoredProcedure;

import dalravia.DbaMenuBar;
import dalravia.DbaObjectList;
import dalravia.TreeNode.DatabaseTreeNode;

/**
 * The stored procedures with their module, with Create and Drop.
 */
public class StoredProcedureList extends DbaObjectList {

	public StoredProcedureList() {
		super(DatabaseTreeNode.PROCEDURE, "storedprocedure.list", "Stored_Procedure",
			new String[] {"Schema_Name_Big", "Name", "Module"},
			new int[] {120, 160, 120},
			"select PROC_OWNER, PROC_NAME, MODULE_NAME from SYSTEM.SYSPROCEDURE "
				+ "ORDER BY PROC_OWNER, PROC_NAME",
			"The_number_of_stored_procedures_is", DbaMenuBar.PROCEDURE, "DROP PROCEDURE", 2);
	}
}
