package dalravia.View;

/**
 * One grantee of a view's (or table's) permission list: a user or a group, and whether it may
 * select. The value read from the catalog is kept, so a change can be told from it.
 * A DBA, and a RESOURCE user who owns the object, always may select: their row is not editable.
 */
public class ViewPermissionRowInfo {

	public String grantee = null;
	public String type = null;		// "USER" or "GROUP"
	public boolean isDBA = false;
	public boolean isResource = false;
	private short oldSelect = 0;
	private Boolean select = null;

	public ViewPermissionRowInfo(String grantee, short select, String type, boolean isDBA,
			boolean isResource) {
		// Trimmed so it can be compared with the object owner.
		this.grantee = zenvedex.GuiUt.rightTrim(grantee);
		this.type = type;
		this.isDBA = isDBA;
		this.isResource = isResource;
		// The catalog value is kept as read. Only 1 means selected, and isChanged compares against
		// that, not the raw number.
		this.oldSelect = select;
		this.select = Boolean.valueOf(select == 1);
	}

	public ViewPermissionRowInfo(String grantee, short select, String type) {
		this(grantee, select, type, false, false);
	}

	public boolean isGroup() {
		return "GROUP".equals(type);
	}

	public Boolean getSelect() {
		return select;
	}

	public void setSelect(Boolean select) {
		this.select = select;
	}

	public boolean isChanged() {
		// E.g. read as 0 and then set to true is a change; set back to false, it is not.
		return select.booleanValue() != (oldSelect == 1);
	}

	/** The grantee's name: what the grantee column shows and sorts by. */
	public String toString() {
		return grantee;
	}
}
