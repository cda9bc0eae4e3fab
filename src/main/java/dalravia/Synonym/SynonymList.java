package dalravia.Synonym;

import dalravia.DbaMenuBar;
import dalravia.DbaObjectList;
import dalravia.TreeNode.DatabaseTreeNode;

/**
 * The synonyms and the tables they stand for, with Create and Drop.
 */
public class SynonymList extends DbaObjectList {

	public SynonymList() {
		// Columns 0 and 1 are the synonym's owner and name; 2 and 3 those of the table it stands
		// for.
		super(DatabaseTreeNode.SYNONYM, "synonym.list", "Synonym",
			new String[] {"Schema_Name_Big", "Name", "Table_Owner", "Table_Name"},
			new int[] {120, 160, 120, 160},
			"select SYNONYM_OWNER, SYNONYM_NAME, TABLE_OWNER, TABLE_NAME from SYSTEM.SYSSYNONYM "
				+ "ORDER BY SYNONYM_OWNER, SYNONYM_NAME",
			"The_number_of_synonyms_is", DbaMenuBar.SYNONYM, "DROP SYNONYM", 2);
	}
}
