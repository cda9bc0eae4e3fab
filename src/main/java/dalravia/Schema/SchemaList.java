package dalravia.Schema;

import dalravia.DbaMenuBar;
import dalravia.DbaObjectList;
import dalravia.TreeNode.DatabaseTreeNode;

/**
 * The schemas and their owners, with Create and Drop. The server's own schemas (owner SYSTEM) are
 * not listed.
 */
public class SchemaList extends DbaObjectList {

	public SchemaList() {
		// Schemas owned by SYSTEM are filtered out in the query itself; the rest sort by name.
		super(DatabaseTreeNode.SCHEMA, "schema.list", "Schema",
			new String[] {"Name", "Owner"},
			new int[] {160, 120},
			"select SCHEMA_NAME, SCHEMA_OWNER from SYSSCHEMA where SCHEMA_OWNER != 'SYSTEM' ORDER BY SCHEMA_NAME",
			"The_number_of_schemas_is", DbaMenuBar.SCHEMA, "DROP SCHEMA", 1);
	}
}
