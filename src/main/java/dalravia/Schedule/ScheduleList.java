package dalravia.Schedule;

import dalravia.DbaMenuBar;
import dalravia.DbaObjectList;
import dalravia.TreeNode.DatabaseTreeNode;

/**
 * The replication schedules, one for each remote database, with Create and Drop.
 */
public class ScheduleList extends DbaObjectList {

	public ScheduleList() {
		// Rows are one per remote database, sorted by its name, the only column.
		super(DatabaseTreeNode.SCHEDULE, "schedule.list", "Schedule",
			new String[] {"Remote_Database"},
			new int[] {200},
			"select REMOTE_DB_NAME from SYSTEM.SYSSCHEDULE ORDER BY REMOTE_DB_NAME",
			"The_number_of_schedules_is", DbaMenuBar.SCHEDULE, "DROP SCHEDULE FOR REPLICATION TO", 1);
	}
}
