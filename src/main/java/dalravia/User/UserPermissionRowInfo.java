package dalravia.User;

import zenvedex.GuiUt;

import java.util.Collection;
import java.util.Vector;

/**
 * One row of a user's permissions: the object (PermissionObject) and one Boolean for each of
 * Select, Delete, Insert, Update, Alter, Index, Reference and Execute. makeCopy keeps the row as it
 * is; getUpdatingData gives the GRANT / REVOKE statements that the changes since then make.
 */
public class UserPermissionRowInfo {
	/** the privilege of each column (column 0 is the object) */
	private static final String[] PRIVILEGES = {null, "SELECT", "DELETE", "INSERT", "UPDATE", "ALTER",
		"INDEX", "REFERENCES", "EXECUTE"};

	private Object[] data = null;
	private Object[] old_data = null;

	/**
	 * @param flags the eight permissions, in column order
	 */
	public UserPermissionRowInfo(PermissionObject object, boolean[] flags) {
		// Nine cells: the object, then eight Booleans. flags must hold at least eight values.
		data = new Object[PRIVILEGES.length];
		data[0] = object;
		for (int i = 1; i < data.length; i++)
			data[i] = new Boolean(flags[i - 1]);
	}

	public Object getValueAt(int col) {
		return data[col];
	}

	public void setValueAt(Object value, int col) {
		data[col] = value;
	}

	public void makeCopy() {
		// A shallow copy is enough: setValueAt replaces cells rather than changing them, and
		// Boolean is immutable.
		old_data = data.clone();
	}

	/**
	 * @return GRANT p ON "o"."n" TO "user" for each permission turned on since makeCopy, REVOKE p ON
	 * "o"."n" FROM "user" for each turned off
	 */
	public Collection getUpdatingData(String user) {
		Vector v = new Vector();
		// Before makeCopy there is nothing to compare with, so no statements are produced.
		if (old_data == null)
			return v;
		PermissionObject object = (PermissionObject)data[0];
		String on = " ON " + GuiUt.getIDString(object.owner) + "." + GuiUt.getIDString(object.name);
		for (int i = 1; i < data.length; i++) {
			boolean cur_value = ((Boolean)data[i]).booleanValue();
			boolean old_value = ((Boolean)old_data[i]).booleanValue();
			// E.g. Insert off at makeCopy and on now gives one GRANT INSERT. A cell switched and
			// then switched back gives nothing.
			if (cur_value && !old_value)
				v.addElement("GRANT " + PRIVILEGES[i] + on + " TO " + GuiUt.getIDString(user));
			if (!cur_value && old_value)
				v.addElement("REVOKE " + PRIVILEGES[i] + on + " FROM " + GuiUt.getIDString(user));
		}
		return v;
	}
}
