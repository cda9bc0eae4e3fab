/*
 * Builds the right-click menu for one tree node. A Refresh item always comes first. jbInit then
 * adds items chosen by the node's runtime class and, for a DatabaseTreeNode, by its type code.
 * Most added items are menu item classes that carry their own action. Refresh instead calls back
 * into Refresh_Menuitem_actionPerformed by name through ReflectionAction. The Check Index submenu
 * is filled by a catalog query on the frame's shared connection while the menu is built, so it
 * lists the indexes that exist at that moment.
 */
package dalravia.Popupmenu;

import dalravia.DbFrame;
import dalravia.PopupMenuitem.AlterTablespaceMenuitem;
import dalravia.PopupMenuitem.CheckMenuitem;
import dalravia.PopupMenuitem.CreateObjectMenuitem;
import dalravia.PopupMenuitem.CreateReplicationMenuitem;
import dalravia.TreeNode.DBATreeNode;
import dalravia.TreeNode.DatabaseTreeNode;
import dalravia.TreeNode.RootTreeNode;
import dalravia.TreeNode.TableSpaceTreeNode;
import dalravia.TreeNode.TableSubTreeNode;
import dalravia.TreeNode.TableTreeNode;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;

import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Popup menu of a tree node: Refresh, then what can be done on that node (create an object of a
 * kind, check the database, a table, its indexes or a tablespace, alter a tablespace).
 */
public class List_Popupmenu extends JPopupMenu {

	/**
	 * The CreateObjectMenuitem type of each DatabaseTreeNode type; -1 where the kind has none.
	 */
	private static final int[] createTypes = {
		CreateObjectMenuitem.TABLESPACE,
		CreateObjectMenuitem.TABLE,
		CreateObjectMenuitem.VIEW,
		-1, -1, -1, -1, -1,
		CreateObjectMenuitem.USER,
		CreateObjectMenuitem.GROUP,
		CreateObjectMenuitem.SYNONYM,
		CreateObjectMenuitem.DOMAIN,
		CreateObjectMenuitem.INDEX,
		CreateObjectMenuitem.TEXTINDEX,
		CreateObjectMenuitem.FOREIGNKEY,
		CreateObjectMenuitem.TRIGGER,
		CreateObjectMenuitem.COMMAND,
		CreateObjectMenuitem.PROCEDURE,
		CreateObjectMenuitem.DATABASELINK,
		CreateObjectMenuitem.SCHEDULE,
		CreateObjectMenuitem.REPLICATION,
		CreateObjectMenuitem.IVFTEXTINDEX,
		CreateObjectMenuitem.SCHEMA,
		CreateObjectMenuitem.ACL };

	/**
	 * The node the menu was opened on; every choice in jbInit and the Refresh action read it, so
	 * the constructor sets it before jbInit runs.
	 */
	private DBATreeNode node = null;

	public List_Popupmenu(DBATreeNode node) {
		this.node = node;
		// An exception while building is printed and leaves the menu with whatever items were
		// added before it.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		JMenuItem Refresh_Menuitem = new JMenuItem(DbFrame.frame.res.getString("Refresh"));
		// ReflectionAction invokes the public method with this exact name on this menu, so
		// renaming Refresh_Menuitem_actionPerformed breaks the Refresh item.
		Refresh_Menuitem.addActionListener(new ReflectionAction(this, "Refresh_Menuitem_actionPerformed"));
		add(Refresh_Menuitem);

		if (node instanceof RootTreeNode) {
			addSeparator();
			add(new CheckMenuitem(CheckMenuitem.CHECKDB, null, null, null));
			add(new CheckMenuitem(CheckMenuitem.CHECKCATALOG, null, null, null));
		} else if (node instanceof DatabaseTreeNode) {
			// The type code indexes createTypes directly, so the array order must follow
			// DatabaseTreeNode's type numbering; index 1, for example, holds
			// CreateObjectMenuitem.TABLE.
			int type = ((DatabaseTreeNode)node).getType();
			// Replication is tested before the array lookup because it gets its own
			// CreateReplicationMenuitem, even though createTypes also has a REPLICATION entry.
			if (type == DatabaseTreeNode.REPLICATION) {
				addSeparator();
				add(new CreateReplicationMenuitem());
			} else if (createTypes[type] >= 0) {
				// Tablespaces can be created by a DBA on this machine only.
				if (type != DatabaseTreeNode.TABLESPACE
						|| (DbFrame.frame.isLocalHost && DbFrame.frame.isDBA)) {
					// Reached only for a non-negative entry; entries 3 to 7 are -1, so nodes of
					// those types show Refresh alone.
					addSeparator();
					add(new CreateObjectMenuitem(createTypes[type]));
				}
			}
		} else if (node instanceof TableTreeNode) {
			TableTreeNode table = (TableTreeNode)node;
			addSeparator();
			// The owner and table name are the check target; the name slot stays null here, while
			// the tablespace check below uses that slot for its name.
			add(new CheckMenuitem(CheckMenuitem.CHECKTABLE, null,
				table.getTableOwner(), table.getTableName()));
		} else if (node instanceof TableSubTreeNode) {
			TableSubTreeNode sub = (TableSubTreeNode)node;
			// Only the Index and Replication sub nodes get extra items; other sub node kinds keep
			// Refresh alone.
			if (sub.getType() == TableSubTreeNode.INDEX) {
				addSeparator();
				add(getCheckIndexMenu(sub.getTableOwner(), sub.getTableName()));
			} else if (sub.getType() == TableSubTreeNode.REPLICATION) {
				addSeparator();
				add(new CreateReplicationMenuitem(sub.getTableOwner(), sub.getTableName(), sub));
			}
		} else if (node instanceof TableSpaceTreeNode) {
			// The check item and the alter item both act on the same tablespace name, read once
			// from the node.
			String name = ((TableSpaceTreeNode)node).getTableSpaceName();
			addSeparator();
			add(new CheckMenuitem(CheckMenuitem.CHECKTABLESPACE, name, null, null));
			add(new AlterTablespaceMenuitem(name));
		}
	}

	/**
	 * "Check Index" with one item for each index of the table.
	 */
	private JMenu getCheckIndexMenu(String owner, String table) {
		JMenu menu = new JMenu(DbFrame.frame.res.getString("Check_Index"));
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// Owner and table are bound as parameters, and the names come back sorted. Each name
			// is right-trimmed before it becomes both the item text and the check target.
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
				"select INDEX_NAME from SYSTEM.SYSINDEX where TABLE_OWNER = ? and TABLE_NAME = ? ORDER BY INDEX_NAME");
			stmt.setString(1, owner);
			stmt.setString(2, table);
			rs = stmt.executeQuery();
			while (rs.next()) {
				String index = GuiUt.rightTrim(rs.getString(1));
				CheckMenuitem item = new CheckMenuitem(CheckMenuitem.CHECKINDEX, index, owner, table);
				item.setText(index);
				menu.add(item);
			}
		} catch (SQLException sqle) {
			// On a SQL error the dialog is shown, and the submenu keeps any items added before the
			// failure.
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
		// The close calls sit after the catch, so they run after a SQLException as well as after
		// success.
		DbaObject.close(rs);
		DbaObject.close(stmt);
		// A table with no indexes, or a failed query, gives a disabled Check Index entry instead
		// of a submenu that opens on nothing.
		menu.setEnabled(menu.getItemCount() > 0);
		return menu;
	}

	public void Refresh_Menuitem_actionPerformed(ActionEvent e) {
		// What Refresh does is left entirely to the node's own refresh method.
		node.refresh();
	}
}
