package dalravia.StoredCommand;

import dalravia.DbaInfoPane;

/**
 * Properties of one stored command: module, owner, name and number of parameters.
 */
public class StoredCommandInfo extends DbaInfoPane {

	public StoredCommandInfo(String module, String owner, String name, int num_parm) {
		super("storedcommand.info", "Properties");
		addInfo("Module_Name", module);
		addInfo("Schema_Name_Big", owner);
		addInfo("Name", name);
		// The parameter count goes in boxed as an Integer, beside the string values.
		addInfo("Number_of_Parameters", new Integer(num_parm));
	}
}
