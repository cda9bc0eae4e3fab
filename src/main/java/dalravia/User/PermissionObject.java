package dalravia.User;

/**
 * The object of one row of a user's permissions (column 0 of UserPermissionTableModel): owner,
 * name and kind. The kind decides which permissions apply: TABLE Select to Reference, VIEW Select
 * to Update, COMMAND and PROCEDURE Execute.
 */
public class PermissionObject {
	/**
	 * No kind is numbered 1; type decides which columns of the row apply.
	 */
	public static final int TABLE = 0;
	public static final int VIEW = 2;
	public static final int COMMAND = 3;
	public static final int PROCEDURE = 4;

	public String owner = null;
	public String name = null;
	public int type = TABLE;

	public PermissionObject(String owner, String name, int type) {
		this.owner = owner;
		this.name = name;
		this.type = type;
	}

	/**
	 * Text shown in column 0, e.g. owner SYS and name T give "SYS.T".
	 */
	public String toString() {
		return owner + "." + name;
	}
}
