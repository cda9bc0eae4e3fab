package dalravia.Monitor;

import dalravia.DbaObjectList;
import dalravia.TreeNode.DatabaseTreeNode;

import monitor.DbmainDef;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The current values of the server's status that the monitor samples (SYSTEM.SYSSTATUS, named as
 * in monitor.DbmainDef), with Refresh.
 */
public class MonitorInfo extends DbaObjectList {

	public MonitorInfo() {
		super(DatabaseTreeNode.MONITOR, "monitor.info", "Database_Monitor",
			new String[] {"Name", "Value"},
			new int[] {240, 120},
			"select KEYNUMBER, VALUE from SYSTEM.SYSSTATUS ORDER BY KEYNUMBER",
			"The_number_of_values_is", -1, null, 0);
	}

	/**
	 * Column 0 gets the DbmainDef name of the key number. A key with no DbmainDef entry keeps the
	 * value from super; if a number appears twice, the last match wins.
	 */
	protected Object[] getRowInfo(ResultSet rs) throws SQLException {
		Object[] data = super.getRowInfo(rs);
		int key = rs.getInt(1);
		for (int i = 0; i < DbmainDef.keys.length; i++) {
			if (DbmainDef.keys[i].getKeyNumber() == key) {
				data[0] = DbmainDef.keys[i].toString();
			}
		}
		return data;
	}
}
