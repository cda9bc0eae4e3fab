package zenvedex.boundaryValue;

/**
 * Base of the boundary rules: the kind of rule, which BoundaryManager's table names by the
 * ITEM_TYPE_ constants.
 */
public abstract class BoundaryItem implements BoundaryValue {

	public static final int ITEM_TYPE_DATE = 1 ;
	public static final int ITEM_TYPE_GENERIC = 2 ;
	public static final int ITEM_TYPE_LENGTH = 3 ;
	public static final int ITEM_TYPE_SIZE = 4 ;
	public static final int ITEM_TYPE_ITERVAL = 5 ;

	/**
	 * Stays 0, a value no ITEM_TYPE_ constant uses, until a subclass calls setType.
	 */
	private int type = 0 ;

	public int getType() {
		return type;
	}

	protected void setType(int type) {
		this.type = type;
	}
}
