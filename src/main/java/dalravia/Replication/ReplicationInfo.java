package dalravia.Replication;

import dalravia.DbaInfoPane;

/**
 * Properties of one replication: its name, table, kind and the columns it replicates.
 */
public class ReplicationInfo extends DbaInfoPane {

	/**
	 * @param project_column the replicated columns, comma separated
	 * @param type the kind (REPL_TYPE)
	 */
	public ReplicationInfo(String repl_name, String table_owner, String table_name,
			String project_column, String type) {
		// Property rows appear in the order added: name, owner, table, kind, then the columns.
		super("replication.info", "Properties");
		addInfo("Replication_Name", repl_name);
		addInfo("Schema_Name_Big", table_owner);
		addInfo("Table_Name", table_name);
		addInfo("Type", type);
		addInfo("Column_Names", project_column);
	}
}
