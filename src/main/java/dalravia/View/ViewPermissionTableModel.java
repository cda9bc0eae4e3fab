package dalravia.View;

import dalravia.DbFrame;
import dalravia.tableModel.ColumnSorting;

import zenvedex.GuiUt;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The grantees of a view (or table) and their select permission. While isEditable, the select
 * cell of every grantee that is not a DBA (nor the owner with RESOURCE) can be changed;
 * getUpdatingPermission then gives the GRANT / REVOKE statements of the changes.
 */
public class ViewPermissionTableModel extends AbstractTableModel implements ColumnSorting {

	private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
	private String[] columnNames = { res.getString("User_Group"), res.getString("Select") };
	private Vector data = new Vector();
	private String owner = null;

	public boolean isEditable = false;

	public ViewPermissionTableModel(String owner, String name) {
		this.owner = owner;
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return data.size();
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Class getColumnClass(int col) {
		// Column 0 holds the row object, which is drawn through its toString.
		return (col == 1) ? Boolean.class : ViewPermissionRowInfo.class;
	}

	/** Column 0 is the row itself (its text is the grantee), column 1 the select flag. */
	public Object getValueAt(int row, int col) {
		ViewPermissionRowInfo info = (ViewPermissionRowInfo)data.elementAt(row);
		return (col == 0) ? (Object)info : info.getSelect();
	}

	public boolean isCellEditable(int row, int col) {
		if (!isEditable || col != 1)
			return false;
		ViewPermissionRowInfo info = (ViewPermissionRowInfo)data.elementAt(row);
		// A DBA's row, or the owner's row when the owner has Resource, always keeps select and
		// cannot be edited. The owner given to the constructor is compared as given with the
		// trimmed grantee.
		return !info.isDBA && !(info.isResource && info.grantee.equals(owner));
	}

	public void setValueAt(Object value, int row, int col) {
		// Values that are not Boolean are ignored.
		if (col == 1 && value instanceof Boolean) {
			((ViewPermissionRowInfo)data.elementAt(row)).setSelect((Boolean)value);
			fireTableCellUpdated(row, col);
		}
	}

	public void addValue(ViewPermissionRowInfo row) {
		data.addElement(row);
	}

	public void removeAll() {
		data.removeAllElements();
	}

	/**
	 * Used by ColumnSorting to swap two rows in place.
	 */
	public void switchOrder(int godown, int goup) {
		Object downRow = data.elementAt(godown);
		Object upRow = data.elementAt(goup);
		data.setElementAt(downRow, goup);
		data.setElementAt(upRow, godown);
	}

	/**
	 * GRANT SELECT for each grantee that was given the permission, REVOKE SELECT for each that
	 * lost it, on the object owner.name.
	 */
	public Vector getUpdatingPermission(String owner, String name) {
		Vector v = new Vector();
		// Uses the owner and name passed in here, not the constructor's owner.
		String object = GuiUt.getIDString(owner) + "." + GuiUt.getIDString(name);
		int size = data.size();
		for (int i = 0; i < size; i++) {
			ViewPermissionRowInfo info = (ViewPermissionRowInfo)data.elementAt(i);
			// Rows that are back at their catalog value produce no statement.
			if (!info.isChanged())
				continue;
			if (info.getSelect().booleanValue())
				v.addElement("GRANT SELECT ON " + object + " TO " + GuiUt.getIDString(info.grantee));
			else
				v.addElement("REVOKE SELECT ON " + object + " FROM " + GuiUt.getIDString(info.grantee));
		}
		return v;
	}
}
