/*
 * Shows a group's catalog properties and a member table listing every user and every other group
 * except PUBLIC, each with a flag for current membership. The constructor passes the properties
 * query to the superclass, then builds an edit panel whose load hook calls getMembers and whose
 * editable and updating hooks both go to the shared memberModel. getMembers refills memberModel
 * from one union query, binding the trimmed group name three times.
 */
package dalravia.Group;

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
 * A group's page: Properties (owner, name, number of members) and its members: every user and
 * every other group, with Include set for those in the group (GroupTableModel), changed with
 * Start_Modify / Confirm / Cancel. PUBLIC, which every user is in, is not offered.
 */
public class GroupInfo extends DbaInfoPane {

	/**
	 * Right-trimmed name, used as the key in every query and passed to getUpdatingGroup.
	 */
	private String group = null;
	/**
	 * Shared by the edit panel's three hooks and getMembers: getMembers fills it, the panel
	 * switches its editing, and the panel's updating list is read from it.
	 */
	private GroupTableModel memberModel = new GroupTableModel();

	public GroupInfo(String name) {
		super("group.info", "Properties");
		group = GuiUt.rightTrim(name);
		addInfoFromCatalog("SELECT GROUP_OWNER, GROUP_NAME, NUM_MEMBERS from SYSAUTHGROUP where GROUP_NAME = ?",
			new Object[] {group}, new String[] {"Group_Owner", "Group_Name", "_of_Members"});

		DbaEditPanel memberPanel = new DbaEditPanel("group.info.member", this, memberModel) {
			protected void load() {
				getMembers();
			}
			protected void setModelEditable(boolean editable) {
				memberModel.setEditable(editable);
			}
			protected Vector getUpdating() {
				return memberModel.getUpdatingGroup(group);
			}
		};
		add(memberPanel, DbFrame.frame.res.getTitle("Member"));
		memberPanel.init();
	}

	private void getMembers() {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// Cleared first so that a reload replaces the rows instead of appending to them.
			memberModel.removeAll();
			// Each user, and each group other than this one and PUBLIC, comes with its count of
			// SYSAUTHMEMBER rows linking it to this group; ORDER BY 2 DESC puts the 'USER' rows
			// before the 'GROUP' rows, then sorts by name.
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
				"select u.USER_NAME, 'USER', (select count(*) from SYSTEM.SYSAUTHMEMBER m "
				+ "where m.GROUP_NAME = ? and m.MEMBER_NAME = u.USER_NAME) from SYSTEM.SYSAUTHUSER u "
				+ "union all select g.GROUP_NAME, 'GROUP', (select count(*) from SYSTEM.SYSAUTHMEMBER m "
				+ "where m.GROUP_NAME = ? and m.MEMBER_NAME = g.GROUP_NAME) from SYSTEM.SYSAUTHGROUP g "
				+ "where g.GROUP_NAME != ? and g.GROUP_NAME != 'PUBLIC' ORDER BY 2 DESC, 1");
			// The same name fills all three placeholders: the user subquery, the group subquery
			// and the exclusion of the group itself.
			stmt.setString(1, group);
			stmt.setString(2, group);
			stmt.setString(3, group);
			rs = stmt.executeQuery();
			while (rs.next()) {
				// Include is true when the count is above zero, for example 1 for a member and 0
				// for a non-member; the type column shows the localized User or Group text.
				memberModel.addValue(new Object[] {GuiUt.rightTrim(rs.getString(1)),
					DbFrame.frame.res.getString(rs.getString(2).equals("USER") ? "User" : "Group"),
					new Boolean(rs.getInt(3) > 0)});
			}
			rs.close();
			stmt.close();
		} catch (SQLException sqle) {
			// On failure the cursor and statement are closed and the error is shown; rows already
			// added stay in the model.
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
	}
}
