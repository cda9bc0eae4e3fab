/*
 * Table cell renderer that puts a user or group icon in front of a grantee cell, choosing by the
 * row object's isGroup flag. The cell text still comes from the default renderer, and cells whose
 * value is not a ViewPermissionRowInfo get no icon.
 */
package dalravia.Table;

import dalravia.View.ViewPermissionRowInfo;

import zenvedex.resource.DBAImageResource;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a grantee with the user or the group icon, as the tree shows users and groups.
 */
public class UserGroupRenderer extends DefaultTableCellRenderer {

	/**
	 * Both icons are shared by every instance and loaded once, by the first renderer constructed;
	 * the null check on userIcon alone stands for both, since they are set together.
	 */
	private static ImageIcon userIcon = null;
	private static ImageIcon groupIcon = null;

	public UserGroupRenderer() {
		if (userIcon == null) {
			userIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/single_user.gif");
			groupIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/single_group.gif");
		}
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value instanceof ViewPermissionRowInfo) {
			setIcon(((ViewPermissionRowInfo)value).isGroup() ? groupIcon : userIcon);
		} else {
			// The renderer component is reused for every cell, so the icon must be cleared here or
			// a user or group icon from an earlier cell would remain.
			setIcon(null);
		}
		return this;
	}
}
