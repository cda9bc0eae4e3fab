/*
 * Builds a user's property page from the catalog. getAuthority reads the DBA and RESOURCE flags
 * first; then Properties rows show them, and two DbaEditPanel tabs are made, one over group
 * membership and one over table and view permissions. Each panel's load refills its model from a
 * query (getGroups, getPermissions), and its getUpdating asks that model for the change statements
 * for this user. The DBA flag and the user's own name also decide which permissions getPermissions
 * reports as held.
 */
package dalravia.User;

import dalravia.DbFrame;
import dalravia.DbaEditPanel;
import dalravia.DbaInfoPane;

import zenvedex.DbaObject;
import zenvedex.GuiUt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A user's page: Properties (name, DBA, Resource), the groups the user is in (UserTableModel)
 * and the user's permissions on tables and views (UserPermissionTableModel); both lists are
 * changed with Start_Modify / Confirm / Cancel.
 */
public class UserInfo extends DbaInfoPane {

	/**
	 * Right-trimmed name, bound into every query here and compared with object owners.
	 */
	private String user = null;
	private boolean isDBA = false;
	private boolean isResource = false;
	private UserTableModel groupModel = new UserTableModel();
	private UserPermissionTableModel permissionModel = new UserPermissionTableModel();

	public UserInfo(String name) {
		super("user.info", "Properties");
		user = GuiUt.rightTrim(name);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// Must run first, since the Properties rows, permissionModel.isResource and later
		// permission loads all read isDBA and isResource.
		getAuthority();
		addInfo("User_Name", user);
		addInfo("DBA", DbFrame.frame.res.getString(isDBA ? "Yes" : "No"));
		addInfo("Resource", DbFrame.frame.res.getString(isResource ? "Yes" : "No"));

		permissionModel.user = user;
		permissionModel.isResource = isResource;

		DbaEditPanel groupPanel = new DbaEditPanel("user.info.group", this, groupModel) {
			protected void load() {
				getGroups();
			}
			protected void setModelEditable(boolean editable) {
				groupModel.setEditable(editable);
			}
			protected Vector getUpdating() {
				return groupModel.getUpdatingUser(user);
			}
		};
		DbaEditPanel permissionPanel = new DbaEditPanel("user.info.permission", this, permissionModel) {
			{
				table.getColumnModel().getColumn(0).setPreferredWidth(200);
			}
			protected void load() {
				getPermissions();
			}
			protected void setModelEditable(boolean editable) {
				permissionModel.setEditable(editable);
			}
			protected Vector getUpdating() {
				return permissionModel.getUpdatingData(user);
			}
		};
		add(groupPanel, DbFrame.frame.res.getTitle("Group"));
		add(permissionPanel, DbFrame.frame.res.getTitle("Permissions"));
		groupPanel.init();
		permissionPanel.init();
	}

	private void getAuthority() throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
				"SELECT DBA, RESOURCE from SYSAUTHUSER where USER_NAME = ?");
			stmt.setString(1, user);
			rs = stmt.executeQuery();
			// With no SYSAUTHUSER row for the user both flags stay false, so the page shows No for
			// DBA and Resource.
			if (rs.next()) {
				isDBA = rs.getShort(1) == 1;
				isResource = rs.getShort(2) == 1;
			}
		} finally {
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
	}

	/**
	 * Every group but PUBLIC (which every user is in), and whether the user is in it.
	 */
	private void getGroups() {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			groupModel.removeAll();
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
				"select g.GROUP_NAME, (select count(*) from SYSTEM.SYSAUTHMEMBER m "
				+ "where m.GROUP_NAME = g.GROUP_NAME and m.MEMBER_NAME = ?) "
				+ "from SYSTEM.SYSAUTHGROUP g where g.GROUP_NAME != 'PUBLIC' ORDER BY g.GROUP_NAME");
			stmt.setString(1, user);
			rs = stmt.executeQuery();
			while (rs.next()) {
				// The scalar subquery counts this user's membership rows in the group, so any
				// count above zero checks the box.
				groupModel.addValue(new Object[] {GuiUt.rightTrim(rs.getString(1)), new Boolean(rs.getInt(2) > 0)});
			}
			rs.close();
			stmt.close();
		} catch (SQLException sqle) {
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
	}

	/**
	 * The user's permissions on every table and view; on the user's own objects (and for a DBA)
	 * all of them.
	 */
	private void getPermissions() {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			permissionModel.removeAll();
			// The left outer join keeps every table and view even without a SYSAUTHTABLE row for
			// the grantee; those columns are then SQL NULL, which getShort reads as 0, so the
			// permission shows as off.
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
				"select t.TABLE_OWNER, t.TABLE_NAME, t.TABLE_TYPE, a.SEL_ALL, a.DEL_ALL, a.INS_ALL, a.UPD_ALL, "
				+ "a.ALT_ALL, a.IDX_ALL, a.REF_ALL from SYSTEM.SYSTABLE t left outer join SYSTEM.SYSAUTHTABLE a "
				+ "on a.TABLE_OWNER = t.TABLE_OWNER and a.TABLE_NAME = t.TABLE_NAME and a.GRANTEE = ? "
				+ "where t.TABLE_TYPE in ('TABLE', 'VIEW') ORDER BY t.TABLE_OWNER, t.TABLE_NAME");
			stmt.setString(1, user);
			rs = stmt.executeQuery();
			while (rs.next()) {
				String owner = GuiUt.rightTrim(rs.getString(1));
				int type = rs.getString(3).trim().equals("VIEW") ? PermissionObject.VIEW : PermissionObject.TABLE;
				// a view has Select to Update only; Execute is for commands and procedures
				int count = (type == PermissionObject.VIEW) ? 4 : 7;
				// Owners and DBAs are shown as holding every applicable permission whatever the
				// grant rows say. Example: another owner's view with only SEL_ALL = 1 gives true
				// for Select and false for the other seven.
				boolean all = isDBA || owner.equals(user);
				boolean[] flags = new boolean[8];
				// Result columns 4 to 10 are Select to Reference in flags order; index 7, Execute,
				// is never set here.
				for (int i = 0; i < count; i++)
					flags[i] = all || rs.getShort(4 + i) == 1;
				permissionModel.addValue(new UserPermissionRowInfo(
					new PermissionObject(owner, GuiUt.rightTrim(rs.getString(2)), type), flags));
			}
			rs.close();
			stmt.close();
		} catch (SQLException sqle) {
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
	}
}
