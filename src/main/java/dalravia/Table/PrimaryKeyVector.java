package dalravia.Table;

import java.util.Vector;

/**
 * The columns of a primary key: IndexList.getIndexKeys puts bare column names into a
 * PrimaryKeyVector (and {name, asc|desc} pairs into any other vector).
 */
public class PrimaryKeyVector extends Vector {

	/**
	 * Only the type matters: getIndexKeys stores bare names into a vector of this class.
	 */
	public PrimaryKeyVector() {
		super();
	}
}
