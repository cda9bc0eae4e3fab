/*
 * Swing panel holding the object tree: a root database node over one kind node per type, each kept
 * in the lists array. Kinds that hold objects get a DummyTreeNode placeholder; expanding a kind
 * still holding it runs readChildren, which replaces it with nodes built from catalog queries.
 * Refresh methods reread one kind and restore its expansion and selection. The freeze flag keeps
 * selection events during a rebuild from redisplaying panels. Selecting a node calls its
 * displayObject, and openTree selects an object by its keys.
 */
package dalravia;

import dalravia.TreeNode.CommandTreeNode;
import dalravia.TreeNode.DBATreeNode;
import dalravia.TreeNode.DatabaseTreeNode;
import dalravia.TreeNode.DummyTreeNode;
import dalravia.TreeNode.GroupTreeNode;
import dalravia.TreeNode.ProcedureTreeNode;
import dalravia.TreeNode.ReplicationTreeNode;
import dalravia.TreeNode.RootTreeNode;
import dalravia.TreeNode.ScheduleTreeNode;
import dalravia.TreeNode.TableSpaceTreeNode;
import dalravia.TreeNode.TableSubTreeNode;
import dalravia.TreeNode.TableTreeNode;
import dalravia.TreeNode.TriggerTreeNode;
import dalravia.TreeNode.UserTreeNode;
import dalravia.TreeNode.ViewTreeNode;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaTree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The object tree (DbFrame.frame.treePanel): the database, its 24 object kinds, and under each
 * kind its objects read from the catalog. The objects of a kind are read when it is first opened
 * (a DummyTreeNode stands in for them until then) and again when it is refreshed. Selecting a node
 * shows its panel; the popup trigger opens its menu.
 */
public class TreePanel extends JPanel {

	private RootTreeNode root = null;
	private DefaultTreeModel model = null;
	private DbaTree tree = null;
	/**
	 * Indexed by kind type: buildTree stores the node of type t at lists[t], so the refresh and
	 * open methods reach a kind by its type constant.
	 */
	private DatabaseTreeNode[] lists = new DatabaseTreeNode[24];

	public TreePanel(String dbname) {
		root = new RootTreeNode(dbname);
		model = new DefaultTreeModel(root);
		tree = new DbaTree(model);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		setLayout(new BorderLayout());
		// Each DBATreeNode supplies its own icon; a node whose toString is null is shown with
		// empty text.
		tree.setCellRenderer(new DefaultTreeCellRenderer() {
			public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel,
					boolean expanded, boolean leaf, int row, boolean hasFocus) {
				super.getTreeCellRendererComponent(t, value, sel, expanded, leaf, row, hasFocus);
				if (value instanceof DBATreeNode) {
					setIcon(((DBATreeNode)value).getImageIcon());
					if (value.toString() == null) {
						setText("");
					}
				}
				return this;
			}
		});
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				tree_valueChanged(e);
			}
		});
		// Reading happens before the expansion is shown, so the placeholder is swapped for real
		// children first. Any node still holding only a placeholder is taken to be a DBATreeNode.
		tree.addTreeWillExpandListener(new TreeWillExpandListener() {
			public void treeWillExpand(TreeExpansionEvent e) {
				Object node = e.getPath().getLastPathComponent();
				if (isNotRead((DefaultMutableTreeNode)node)) {
					readChildren((DBATreeNode)node);
				}
			}
			public void treeWillCollapse(TreeExpansionEvent e) {
			}
		});
		// The popup trigger arrives on press on some platforms and on release on others, so both
		// events are checked.
		tree.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				tree_mousePopup(e);
			}
			public void mouseReleased(MouseEvent e) {
				tree_mousePopup(e);
			}
		});
		buildTree();
		add(new JScrollPane(tree), BorderLayout.CENTER);
	}

	/**
	 * The 24 kinds under the root; kinds that hold objects get a placeholder until opened.
	 */
	private void buildTree() {
		// Clearing first lets refreshTree rebuild everything; each kind gets a fresh node, so old
		// references in lists are dropped.
		root.removeAllChildren();
		for (int type = 0; type < lists.length; type++) {
			lists[type] = new DatabaseTreeNode(type);
			root.add(lists[type]);
			// The placeholder gives the kind an expand handle before any object is read.
			if (hasObjects(type)) {
				lists[type].add(new DummyTreeNode());
			}
		}
		model.nodeStructureChanged(root);
	}

	/**
	 * These ten kinds have catalog objects below them; the other kinds are leaves and are never
	 * read or refreshed.
	 */
	private boolean hasObjects(int type) {
		switch (type) {
		case DatabaseTreeNode.TABLESPACE:
		case DatabaseTreeNode.TABLE:
		case DatabaseTreeNode.VIEW:
		case DatabaseTreeNode.USER:
		case DatabaseTreeNode.GROUP:
		case DatabaseTreeNode.TRIGGER:
		case DatabaseTreeNode.COMMAND:
		case DatabaseTreeNode.PROCEDURE:
		case DatabaseTreeNode.SCHEDULE:
		case DatabaseTreeNode.REPLICATION:
			return true;
		default:
			return false;
		}
	}

	private boolean isNotRead(DefaultMutableTreeNode node) {
		// A read kind with no objects has zero children, so it counts as read and is not queried
		// on every expansion.
		return node.getChildCount() == 1 && node.getChildAt(0) instanceof DummyTreeNode;
	}

	/**
	 * Reads the children of a kind, or of a table's Trigger or Replication node, from the catalog.
	 */
	private void readChildren(DBATreeNode node) {
		// Removes the placeholder, or the old children on a refresh, before adding the new ones.
		node.removeAllChildren();
		if (node instanceof TableSubTreeNode) {
			TableSubTreeNode sub = (TableSubTreeNode)node;
			// The parent is the TableTreeNode that addTableSubNodes attached this sub node to. Sub
			// nodes other than Trigger and Replication get no children here.
			TableTreeNode table = (TableTreeNode)sub.getParent();
			if (sub.getType() == TableSubTreeNode.TRIGGER) {
				ResultSet rs = null;
				PreparedStatement stmt = null;
				try {
					stmt = prepare("select TRIGGER_NAME from SYSTEM.SYSTRIGGER "
						+ "where TABLE_OWNER = ? and TABLE_NAME = ? ORDER BY TRIGGER_NAME");
					stmt.setString(1, table.getTableOwner());
					stmt.setString(2, table.getTableName());
					rs = stmt.executeQuery();
					while (rs.next()) {
						sub.add(new TriggerTreeNode(rs.getString(1), table));
					}
				} catch (SQLException sqle) {
					GuiUt.showSQLException(DbFrame.frame, null, sqle);
				}
				DbaObject.close(rs);
				DbaObject.close(stmt);
			} else if (sub.getType() == TableSubTreeNode.REPLICATION) {
				readReplications(sub, table.getTableOwner(), table.getTableName());
			}
			return;
		}
		int type = ((DatabaseTreeNode)node).getType();
		String query = null;
		switch (type) {
		case DatabaseTreeNode.TABLESPACE:
			query = "select TS_NAME from SYSTEM.SYSTABLESPACE ORDER BY TS_NAME";
			break;
		case DatabaseTreeNode.TABLE:
			// With system tables shown, ordering by TABLE_TYPE first keeps the two groups apart.
			if (getOption("INSYSTBL")) {
				query = "select TABLE_OWNER, TABLE_NAME, TABLE_TYPE from SYSTEM.SYSTABLE "
					+ "where TABLE_TYPE in ('TABLE','SYSTEM TABLE') "
					+ "ORDER BY TABLE_TYPE, TABLE_OWNER, TABLE_NAME";
			} else {
				query = "select TABLE_OWNER, TABLE_NAME, TABLE_TYPE from SYSTEM.SYSTABLE "
					+ "where TABLE_TYPE = 'TABLE' ORDER BY TABLE_OWNER, TABLE_NAME";
			}
			break;
		case DatabaseTreeNode.VIEW:
			query = "select TABLE_OWNER, TABLE_NAME from SYSTEM.SYSTABLE "
				+ "where TABLE_TYPE = 'VIEW' ORDER BY TABLE_OWNER, TABLE_NAME";
			break;
		case DatabaseTreeNode.USER:
			query = "select USER_NAME from SYSTEM.SYSAUTHUSER ORDER BY USER_NAME";
			break;
		case DatabaseTreeNode.GROUP:
			query = "select GROUP_NAME from SYSTEM.SYSAUTHGROUP ORDER BY GROUP_NAME";
			break;
		case DatabaseTreeNode.TRIGGER:
			query = "select TABLE_OWNER, TABLE_NAME, TRIGGER_NAME from SYSTEM.SYSTRIGGER "
				+ "ORDER BY TABLE_OWNER, TABLE_NAME, TRIGGER_NAME";
			break;
		case DatabaseTreeNode.COMMAND:
			query = "select MODULE_NAME, COMMAND_OWNER, COMMAND_NAME, NUM_PARAM from SYSTEM.SYSCOMMAND "
				+ "ORDER BY COMMAND_OWNER, COMMAND_NAME";
			break;
		case DatabaseTreeNode.PROCEDURE:
			query = "select MODULE_NAME, PROC_OWNER, PROC_NAME from SYSTEM.SYSPROCEDURE "
				+ "ORDER BY PROC_OWNER, PROC_NAME";
			break;
		case DatabaseTreeNode.SCHEDULE:
			query = "select REMOTE_DB_NAME from SYSTEM.SYSSCHEDULE ORDER BY REMOTE_DB_NAME";
			break;
		case DatabaseTreeNode.REPLICATION:
			// Null owner and table make readReplications list the replications of every table.
			readReplications(node, null, null);
			return;
		default:
			return;
		}
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			stmt = prepare(query);
			rs = stmt.executeQuery();
			while (rs.next()) {
				// newNode reads the columns by position, so each query above must select them in
				// the order newNode expects.
				node.add(newNode(type, rs));
			}
		} catch (SQLException sqle) {
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
		DbaObject.close(rs);
		DbaObject.close(stmt);
	}

	/**
	 * SCHEDULE falls to the default case; REPLICATION never reaches here because readChildren
	 * handles it separately.
	 */
	private DBATreeNode newNode(int type, ResultSet rs) throws SQLException {
		switch (type) {
		case DatabaseTreeNode.TABLESPACE:
			return new TableSpaceTreeNode(rs.getString(1));
		case DatabaseTreeNode.TABLE:
			TableTreeNode table = new TableTreeNode(rs.getString(1), rs.getString(2), rs.getString(3));
			// Each table gets its sub nodes at once, so only its Trigger and Replication nodes
			// wait to be read.
			addTableSubNodes(table);
			return table;
		case DatabaseTreeNode.VIEW:
			return new ViewTreeNode(GuiUt.rightTrim(rs.getString(1)), GuiUt.rightTrim(rs.getString(2)));
		case DatabaseTreeNode.USER:
			return new UserTreeNode(rs.getString(1));
		case DatabaseTreeNode.GROUP:
			return new GroupTreeNode(rs.getString(1));
		case DatabaseTreeNode.TRIGGER:
			return new TriggerTreeNode(rs.getString(1), rs.getString(2), rs.getString(3));
		case DatabaseTreeNode.COMMAND:
			return new CommandTreeNode(rs.getString(1), rs.getString(2), rs.getString(3), rs.getInt(4));
		case DatabaseTreeNode.PROCEDURE:
			return new ProcedureTreeNode(rs.getString(1), rs.getString(2), rs.getString(3));
		default:
			return new ScheduleTreeNode(rs.getString(1));
		}
	}

	/**
	 * The replications of one table (owner and table given) or of all tables, under node.
	 */
	private void readReplications(DBATreeNode node, String owner, String table) {
		String query = "select REPL_NAME, TABLE_OWNER, TABLE_NAME, REPL_TYPE, PROJECT_COLUMN "
			+ "from SYSTEM.SYSREPLICATION ";
		// The two parameters are added only with a table, so the setString calls below match the
		// placeholders in the query.
		if (table != null) {
			query += "where TABLE_OWNER = ? and TABLE_NAME = ? ";
		}
		query += "ORDER BY REPL_NAME";
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			stmt = prepare(query);
			if (table != null) {
				stmt.setString(1, owner);
				stmt.setString(2, table);
			}
			rs = stmt.executeQuery();
			while (rs.next()) {
				node.add(new ReplicationTreeNode(rs.getString(1), rs.getString(2), rs.getString(3),
					rs.getString(4), rs.getString(5), node));
			}
		} catch (SQLException sqle) {
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
		DbaObject.close(rs);
		DbaObject.close(stmt);
	}

	private PreparedStatement prepare(String query) throws SQLException {
		return DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(query);
	}

	/**
	 * A table's six object kinds; triggers and replications are read when opened.
	 */
	private void addTableSubNodes(TableTreeNode table) {
		// refreshTriggerTree and refreshReplicationTree find a sub node with getChildAt and its
		// type constant, so the order of this loop decides which child they reach.
		table.removeAllChildren();
		for (int type = TableSubTreeNode.INDEX; type <= TableSubTreeNode.IVF_TEXT_INDEX; type++) {
			TableSubTreeNode sub = new TableSubTreeNode(type, table);
			table.add(sub);
			if (type == TableSubTreeNode.TRIGGER || type == TableSubTreeNode.REPLICATION) {
				sub.add(new DummyTreeNode());
			}
		}
	}

	/**
	 * Reads the children of the node again; an opened node stays open.
	 */
	private void refreshNode(DBATreeNode node) {
		// Expansion and selection are saved before the rebuild and restored after it. While the
		// node is frozen, tree_valueChanged ignores it, so reselecting it does not redisplay its
		// panel.
		TreePath path = new TreePath(node.getPath());
		boolean expanded = tree.isExpanded(path);
		TreePath selected = tree.getSelectionPath();
		node.setFreeze(true);
		// A collapsed kind that still holds its placeholder was never opened and is not queried; a
		// collapsed kind that was read is read again.
		if (expanded || !isNotRead(node)) {
			readChildren(node);
		}
		// After the structure change the node appears collapsed, so an opened node is expanded
		// again below.
		model.nodeStructureChanged(node);
		if (expanded) {
			tree.expandPath(path);
		}
		// The selection is kept when its node is still in the tree.
		if (selected != null && ((DefaultMutableTreeNode)selected.getLastPathComponent()).getRoot() == root) {
			tree.setSelectionPath(selected);
		}
		node.setFreeze(false);
	}

	// -- refreshing, called by nodes, lists and dialogs --------------------------------------

	public void refreshTree() {
		// Discards every read kind and returns to the placeholders, then selects the database
		// node.
		buildTree();
		tree.setSelectionPath(new TreePath(root));
	}

	public void refreshTableTree() {
		refreshNode(lists[DatabaseTreeNode.TABLE]);
	}

	public void refreshTableSpaceTree() {
		refreshNode(lists[DatabaseTreeNode.TABLESPACE]);
	}

	public void refreshViewTree() {
		refreshNode(lists[DatabaseTreeNode.VIEW]);
	}

	public void refreshTriggerTree() {
		refreshNode(lists[DatabaseTreeNode.TRIGGER]);
	}

	public void refreshTriggerTree(TableTreeNode table) {
		refreshNode((DBATreeNode)table.getChildAt(TableSubTreeNode.TRIGGER));
	}

	public void refreshUserTree() {
		refreshNode(lists[DatabaseTreeNode.USER]);
	}

	public void refreshGroupTree() {
		refreshNode(lists[DatabaseTreeNode.GROUP]);
	}

	public void refreshCommandTree() {
		refreshNode(lists[DatabaseTreeNode.COMMAND]);
	}

	public void refreshProcedureTree() {
		refreshNode(lists[DatabaseTreeNode.PROCEDURE]);
	}

	public void refreshScheduleTree() {
		refreshNode(lists[DatabaseTreeNode.SCHEDULE]);
	}

	public void refreshReplicationTree(TableTreeNode table) {
		refreshNode((DBATreeNode)table.getChildAt(TableSubTreeNode.REPLICATION));
	}

	public void refreshTableSubTree(TableTreeNode table) {
		// Rebuilding the sub nodes puts the placeholders back under Trigger and Replication, so
		// they are read again when next opened; only the table's own expansion is kept.
		TreePath path = new TreePath(table.getPath());
		boolean expanded = tree.isExpanded(path);
		addTableSubNodes(table);
		model.nodeStructureChanged(table);
		if (expanded) {
			tree.expandPath(path);
		}
	}

	/**
	 * After a list dropped an object: reads that kind again and shows the list once more.
	 * @param type the DatabaseTreeNode type of the list
	 */
	public void afterDropObject(int type) {
		// Kinds without objects have nothing to reread. The null event then redisplays the panel
		// of the selected node, which is the list that dropped the object.
		if (hasObjects(type)) {
			refreshNode(lists[type]);
		}
		tree_valueChanged(null);
	}

	/**
	 * @param name "INSYSTBL": whether system tables are listed with the tables.
	 */
	public boolean getOption(String name) {
		// Any other option name gives false.
		if (name.equals("INSYSTBL")) {
			return DbFrame.frame.px.getShowSystemTable();
		}
		return false;
	}

	// -- opening an object from a list --------------------------------------------------------

	public void openTableTree(String owner, String name) {
		openTree(DatabaseTreeNode.TABLE, owner, name);
	}

	public void openUserTree(String name) {
		openTree(DatabaseTreeNode.USER, name, null);
	}

	public void openGroupTree(String name) {
		openTree(DatabaseTreeNode.GROUP, name, null);
	}

	/**
	 * Opens the kind and selects its object with the keys, which shows the object's panel.
	 */
	private void openTree(int type, String key1, String key2) {
		DatabaseTreeNode list = lists[type];
		// A kind never opened is read directly. A read kind is reread only when the key is
		// missing, for example an object created after the kind was read.
		if (isNotRead(list)) {
			readChildren(list);
			model.nodeStructureChanged(list);
		} else if (findNode(list, key1, key2) == null) {
			// Made since the kind was read: read it again.
			refreshNode(list);
		}
		DBATreeNode node = findNode(list, key1, key2);
		// If the object is still missing after rereading, nothing is selected and the current
		// panel stays.
		if (node != null) {
			TreePath path = new TreePath(node.getPath());
			// Expanding the parent makes the node visible; selecting it fires tree_valueChanged,
			// which shows its panel.
			tree.expandPath(path.getParentPath());
			tree.setSelectionPath(path);
			tree.scrollPathToVisible(path);
		}
	}

	private DBATreeNode findNode(DatabaseTreeNode list, String key1, String key2) {
		int count = list.getChildCount();
		for (int i = 0; i < count; i++) {
			DBATreeNode node = (DBATreeNode)list.getChildAt(i);
			// Users and groups pass null as key2, since one name identifies them.
			if (node.isFound(key1, key2, null)) {
				return node;
			}
		}
		return null;
	}

	public void selectRoot() {
		tree.setSelectionPath(new TreePath(root));
	}

	public DbaTree getTree() {
		return tree;
	}

	/**
	 * Shows the panel of the selected node; called with null to show it again.
	 */
	public void tree_valueChanged(TreeSelectionEvent e) {
		TreePath path = tree.getSelectionPath();
		if (path == null) {
			return;
		}
		Object node = path.getLastPathComponent();
		// A frozen node is being rebuilt by refreshNode, so its panel is not shown again.
		if (!(node instanceof DBATreeNode) || ((DBATreeNode)node).isFreeze()) {
			return;
		}
		DBATreeNode dbaNode = (DBATreeNode)node;
		DbFrame.frame.setHelpMenuitem(dbaNode.getHelpID());
		// The wait cursor covers displayObject, which may query the database.
		DbFrame.frame.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
		dbaNode.displayObject();
		DbFrame.frame.setCursor(java.awt.Cursor.getDefaultCursor());
	}

	/**
	 * The popup trigger selects the node under the mouse and opens its menu.
	 */
	void tree_mousePopup(MouseEvent e) {
		// Ordinary clicks are left to the tree's own selection handling.
		if (!e.isPopupTrigger()) {
			return;
		}
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		if (path == null) {
			return;
		}
		// Selecting first shows the node's panel, so its menu opens for the node under the mouse
		// and not for the earlier selection.
		tree.setSelectionPath(path);
		((DBATreeNode)path.getLastPathComponent()).displayMenu(e);
	}
}
