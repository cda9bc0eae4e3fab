package dalravia.Trigger;

import dalravia.DbaInfoPane;

import zenvedex.GuiUt;

/**
 * Properties of one trigger: its name, table, when it fires, on which event, and for each row or
 * statement (SYSTEM.SYSTRIGGER).
 */
public class TriggerInfo extends DbaInfoPane {

	public TriggerInfo(String name, String table_owner, String table_name) {
		super("trigger.info", "Properties");
		// Trailing blanks are cut before the names are shown and before they are bound as query
		// parameters.
		name = GuiUt.rightTrim(name);
		table_owner = GuiUt.rightTrim(table_owner);
		table_name = GuiUt.rightTrim(table_name);
		addInfo("Trigger_Name", name);
		addInfo("Schema_Name_Big", table_owner);
		addInfo("Table_Name", table_name);
		// The parameters follow the placeholders in order: owner, table, then trigger name. The
		// three result columns fill the three labels in the same order.
		addInfoFromCatalog("select TRIGGER_TIME, TRIGGER_EVENT, FOR_EACH from SYSTEM.SYSTRIGGER "
				+ "where TABLE_OWNER = ? and TABLE_NAME = ? and TRIGGER_NAME = ?",
				new Object[] {table_owner, table_name, name},
				new String[] {"Trigger_Time", "Trigger_Event", "For_Each"});
	}
}
