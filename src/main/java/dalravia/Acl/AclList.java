package dalravia.Acl;

import dalravia.DbaMenuBar;
import dalravia.DbaObjectList;
import dalravia.TreeNode.DatabaseTreeNode;

/**
 * The access control list: which user may connect from which IP address, with Create (GRANT
 * ACCESS) and Drop (REVOKE ACCESS).
 */
public class AclList extends DbaObjectList {

	/**
	 * Column indexes into the query's select list; they must follow its order.
	 */
	private static final int USER = 0;
	private static final int IP = 1;

	public AclList() {
		super(DatabaseTreeNode.ACL, "acl.list", "Acl",
			new String[] {"User_Name", "IP_Address"},
			new int[] {160, 200},
			"select USER_NAME, IP_ADDRESS from SYSTEM.SYSACL ORDER BY USER_NAME, IP_ADDRESS",
			"The_number_of_acls_is", DbaMenuBar.ACL, null, 1);
	}

	protected String getObjectName(int row) {
		// User and address are joined by a space, the same form getDropSQL builds its statement
		// from.
		return getText(row, USER) + " " + getText(row, IP);
	}

	/**
	 * The reverse of the create wizard's GRANT ACCESS TO users addresses.
	 */
	protected String getDropSQL(int row) {
		return "REVOKE ACCESS FROM " + getText(row, USER) + " " + getText(row, IP);
	}
}
