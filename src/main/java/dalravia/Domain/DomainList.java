package dalravia.Domain;

import dalravia.DbaMenuBar;
import dalravia.DbaObjectList;
import dalravia.TreeNode.DatabaseTreeNode;

/**
 * The domains with their data type and length, with Create and Drop. The server's own types
 * (owner SYSTEM) are not listed.
 */
public class DomainList extends DbaObjectList {

	public DomainList() {
		// The query's four columns follow the four headers in order; filtering on DOMAIN_OWNER
		// keeps the SYSTEM types out of the list.
		super(DatabaseTreeNode.DOMAIN, "domain.list", "Domain",
			new String[] {"Schema_Name_Big", "Name", "Type", "Length"},
			new int[] {120, 160, 120, 80},
			"select DOMAIN_OWNER, DOMAIN_NAME, TYPE_NAME, DATA_LEN from SYSTEM.SYSDOMAIN "
				+ "where DOMAIN_OWNER != 'SYSTEM' ORDER BY DOMAIN_OWNER, DOMAIN_NAME",
			"The_number_of_domains_is", DbaMenuBar.DOMAIN, "DROP DOMAIN", 2);
	}
}
