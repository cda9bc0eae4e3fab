package dalravia.Schedule;

import dalravia.DbaInfoPane;

/**
 * The replication schedule to one remote database.
 */
public class ScheduleInfo extends DbaInfoPane {

	/**
	 * Only the remote database name is shown for a schedule.
	 */
	public ScheduleInfo(String remote_db) {
		super("schedule.info", "Properties");
		addInfo("Remote_Database", remote_db);
	}
}
