package dalravia.StoredProcedure;

import dalravia.DbaInfoPane;

/**
 * Properties of one stored procedure: module, owner and name.
 */
public class StoredProcedureInfo extends DbaInfoPane {

	public StoredProcedureInfo(String module, String owner, String name) {
		// Module first, then owner and name, each one property row.
		super("storedprocedure.info", "Properties");
		addInfo("Module_Name", module);
		addInfo("Schema_Name_Big", owner);
		addInfo("Name", name);
	}
}
