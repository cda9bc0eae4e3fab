/*
 * A DbaObjectList set up entirely through its constructor: two columns, the transaction name and
 * state, read from SYSTEM.SYSPENDINGTRANX in name order.
 */
package dalravia.Monitor;

import dalravia.DbaObjectList;
import dalravia.TreeNode.DatabaseTreeNode;

/**
 * The pending (in-doubt) distributed transactions and their state, with Refresh.
 */
public class PendingTranxInfo extends DbaObjectList {

	public PendingTranxInfo() {
		// -1 and null are passed where other lists give a menu code and a DROP statement.
		super(DatabaseTreeNode.PENDINGTRANX, "pendingtransaction.info", "Pending_Transaction",
			new String[] {"Transaction_Name", "Status"},
			new int[] {240, 120},
			"select TRANX_NAME, TRANX_STATE from SYSTEM.SYSPENDINGTRANX ORDER BY TRANX_NAME",
			"The_number_of_pending_transactions_is", -1, null, 0);
	}
}
