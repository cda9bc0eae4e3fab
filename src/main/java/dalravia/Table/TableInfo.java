/*
 * Builds a three-tab table inspector. Construction reads the column catalog and primary key once,
 * then the permission rows. The column names and types gathered there are reused by the data
 * browser, so getTableSchema must run before any page is shown. setEditable switches the
 * permission tab between read-only and editing, and Confirm turns edits into GRANT and REVOKE
 * statements. The data tab builds its widgets on its first visit, then shows windows of PAGE_SIZE
 * rows through DataTableModel, reusing the frame-wide scrollable result set until the tab is left.
 */
package dalravia.Table;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.Index.IndexList;
import dalravia.TreeNode.TableTreeNode;
import dalravia.View.ViewPermissionRowInfo;
import dalravia.View.ViewPermissionTableModel;
import dalravia.tableCell.BlobEditor;
import dalravia.tableCell.BlobEditorButton;
import dalravia.tableCell.BooleanEditor;
import dalravia.tableCell.BooleanRenderer;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DalraViaAbstractTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;

/**
 * Tabbed table inspector, as ViewInfo is for views: Columns (index 0), Permissions (index 1) and
 * Browse data (index 2, read on its first visit, PAGE_SIZE rows at a time from a scrollable result
 * set kept in DbFrame.frame.tableRS, closed when another tab is chosen). The table's indexes,
 * foreign keys and triggers are the sub nodes of its tree node.
 */
public class TableInfo extends DbaTabbedPane {

	/**
	 * Rows per page in Browse data; Previous and Next move start by this many rows.
	 */
	static final int PAGE_SIZE = 100;

	/**
	 * res is the frame's bundle, used for buttons, tab titles and status text; res1 is the table
	 * resource bundle in the current locale, used for the column headers.
	 */
	private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
	private DBAResourceBundle res1 = new DBAResourceBundle("jdbaproperties.dalravia.TableRes", LocaleManager.getLocale());

	private String table_owner = null;
	private String table_name = null;

	/**
	 * The header order must match the SchemaTableModel slot constants, because getTableSchema
	 * fills each row by those indices.
	 */
	private String[] SchemaColumnNames = { res1.getString("Name"), res1.getString("Type"),
			res1.getString("Precision"), res1.getString("Scale"), res1.getString("Nullable"),
			res1.getString("Primary_Key"), res1.getString("Default_Value"), res1.getString("Constraint") };
	SchemaTableModel schemaTableModel = new SchemaTableModel(SchemaColumnNames);
	/**
	 * permissionTable shows the wrapper, not the model itself, so changes to the model are
	 * announced through permissionAbsModel.
	 */
	ViewPermissionTableModel permissionTableModel = null;
	private DalraViaAbstractTableModel permissionAbsModel = null;
	private JTable permissionTable = null;

	/**
	 * The Browse data panel stays empty until the tab is first chosen; this_stateChanged uses its
	 * component count as the already-built flag.
	 */
	DbaPanel dataPanel = new DbaPanel(DbFrame.helpres, "table.info.browsedata");
	JTable dataTable = null;
	DataTableModel dataModel = null;
	/**
	 * Filled by getTableSchema in catalog column order; DataTableModel pairs entry col of these
	 * lists with column col+1 of select *.
	 */
	private ArrayList columnNames = new ArrayList();
	private ArrayList colTypeNames = new ArrayList();
	/**
	 * start is the zero-based first row of the page shown; total is the row count taken when the
	 * result set was opened.
	 */
	private int start = 0;
	private int total = 0;
	private JLabel rows_Label = new JLabel();

	/**
	 * Each button calls the public method named in its ReflectionAction, so those method names
	 * must stay as they are.
	 */
	private DbaButton Permission_Modify_Button = new DbaButton(new Dimension(80, 20), res.getString("Start_Modify"), 'M',
			DBAImageResource.getResource(getClass(), "/jdbaimages/start_modify.gif"),
			new ReflectionAction(this, "Permission_Modify_Button_actionPerformed"));
	private DbaButton Permission_Confirm_Button = new DbaButton(new Dimension(80, 20), res.getString("Confirm"), 'N',
			DBAImageResource.getResource(getClass(), "/jdbaimages/confirm.gif"),
			new ReflectionAction(this, "Permission_Confirm_Button_actionPerformed"));
	private DbaButton Permission_Cancel_Button = new DbaButton(new Dimension(80, 20), res.getString("Cancel"), 'C',
			DBAImageResource.getResource(getClass(), "/jdbaimages/cancel.gif"),
			new ReflectionAction(this, "Permission_Cancel_Button_actionPerformed"));
	private DbaButton Previous_Button = new DbaButton(new Dimension(80, 20), res.getString("Previous"), 'P',
			DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"),
			new ReflectionAction(this, "Previous_Button_actionPerformed"));
	private DbaButton Next_Button = new DbaButton(new Dimension(80, 20), res.getString("Next"), 'X',
			DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"),
			new ReflectionAction(this, "Next_Button_actionPerformed"));

	public TableInfo(TableTreeNode node) {
		// Owner and name are read before jbInit because its queries bind them; an exception is
		// printed and leaves a partly built pane.
		try {
			table_owner = node.getTableOwner();
			table_name = node.getTableName();
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "table.info.schema");
		DbaPanel jPanel2 = new DbaPanel(DbFrame.helpres, "table.info.permission");
		JToolBar jToolBar2 = new JToolBar();

		// Besides the schema model, this fills columnNames and colTypeNames, which the data tab
		// later depends on.
		getTableSchema();
		JTable schemaTable = new JTable(schemaTableModel);
		schemaTable.getTableHeader().setReorderingAllowed(false);
		schemaTable.setDefaultRenderer(Boolean.class, new BooleanRenderer());

		// The table's grants reuse the view permission model and row type.
		permissionTableModel = new ViewPermissionTableModel(table_owner, table_name);
		permissionAbsModel = new DalraViaAbstractTableModel(permissionTableModel);
		permissionTable = new JTable(permissionAbsModel);
		permissionTable.getTableHeader().setReorderingAllowed(false);

		setPreferredSize(new Dimension(300, 300));
		jPanel1.setLayout(new BorderLayout());
		jPanel1.add(new JScrollPane(schemaTable), BorderLayout.CENTER);
		jPanel2.setLayout(new BorderLayout());
		jToolBar2.setFloatable(false);
		jToolBar2.add(Permission_Modify_Button, null);
		jToolBar2.add(Permission_Confirm_Button, null);
		jToolBar2.add(Permission_Cancel_Button, null);
		jPanel2.add(jToolBar2, BorderLayout.NORTH);
		jPanel2.add(new JScrollPane(permissionTable), BorderLayout.CENTER);
		add(jPanel1, res.getTitle("Columns"));
		add(jPanel2, res.getTitle("Permissions"));
		add(dataPanel, res.getTitle("Browse_data"));

		// Read-only mode is set before the first load, so the loaded rows appear greyed and cannot
		// be changed.
		setEditable(false);
		getTablePermission();
		permissionTable.getColumnModel().getColumn(0).setCellRenderer(new UserGroupRenderer());
		permissionTable.setDefaultEditor(Boolean.class, new BooleanEditor(permissionTable, permissionTable.getModel()));
		permissionTable.setDefaultRenderer(Boolean.class,
				new BooleanRenderer(permissionTable.getBackground(), permissionTable.getSelectionBackground()));
		permissionAbsModel.addMouseListenerToHeaderInTable(permissionTable);
	}

	public void this_stateChanged(ChangeEvent e) {
		super.this_stateChanged(e);
		int index = getSelectedIndex();
		// Guards against an index outside the tabs, such as -1 when no tab is selected.
		if (index < 0 || index >= getComponentCount())
			return;
		// Leaving the Browse data tab closes the frame's result set.
		if (index != 2 && DbFrame.frame.tableRS != null) {
			DbaObject.close(DbFrame.frame.tableRS);
			DbFrame.frame.tableRS = null;
		}
		if (index == 2 && dataPanel.getComponentCount() == 0) {
			// The wait cursor covers the first load, which runs the full query and scrolls to the
			// last row to count rows.
			DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			initDataPanel();
			DbFrame.frame.setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * The table's columns from the catalog, its primary key columns through IndexList.
	 */
	private void getTableSchema() {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			Vector pk = new PrimaryKeyVector();
			// getIndexKeys puts bare column names into a PrimaryKeyVector, so pk.contains(name)
			// can test each column directly.
			IndexList.getIndexKeys(DbFrame.conn_DatabaseConnection.getDbConnection(), pk, (short) 3,
					DbFrame.conn_DatabaseConnection.dbname, null, table_owner, table_name);
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
					"select COLUMN_NAME, TYPE_NAME, LENGTH, SCALE, NULLABLE, DEFAULT_VALUE "
					+ "from SYSTEM.SYSCOLUMN where TABLE_OWNER = ? and TABLE_NAME = ? order by COLUMN_ORDER");
			stmt.setString(1, table_owner);
			stmt.setString(2, table_name);
			rs = stmt.executeQuery();
			while (rs.next()) {
				// The type is lower-cased so the literal comparisons below and the SchemaType
				// lookups match.
				String name = GuiUt.rightTrim(rs.getString(1));
				String type = GuiUt.rightTrim(rs.getString(2)).toLowerCase();
				Object[] data = new Object[8];
				data[SchemaTableModel.NAME] = name;
				data[SchemaTableModel.TYPE] = type;
				// Size is shown only for length-bearing types, and scale only for decimal.
				if (type.equals("binary") || type.equals("char") || type.equals("decimal")
						|| type.equals("varchar") || type.equals("nchar") || type.equals("nvarchar"))
					data[SchemaTableModel.SIZE] = Integer.toString(rs.getInt(3));
				else
					data[SchemaTableModel.SIZE] = "";
				data[SchemaTableModel.SCALE] = type.equals("decimal") ? Integer.toString(rs.getInt(4)) : "";
				// Nullable is true only when the catalog value is exactly 1.
				data[SchemaTableModel.NULLABLE] = Boolean.valueOf(rs.getShort(5) == 1);
				data[SchemaTableModel.PRIMARYKEY] = Boolean.valueOf(pk.contains(name));
				// A SQL NULL default is shown as empty text.
				data[SchemaTableModel.DEFAULT] = (rs.getString(6) == null) ? "" : rs.getString(6);
				data[SchemaTableModel.CONSTRAINT] = "";
				schemaTableModel.addValue(new DBARowInfo(data));
				// Kept in catalog order for the data browser, which builds its table columns from
				// these two lists.
				columnNames.add(name);
				colTypeNames.add(type);
			}
			// Closed here on success; the catch closes them on failure.
			rs.close();
			stmt.close();
		} catch (SQLException sqle) {
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
	}

	/**
	 * The users and groups with their select permission on the table, as ViewInfo reads a view's.
	 */
	private void getTablePermission() {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			boolean includePublic = false;
			// Three unioned parts give users with their select, DBA and RESOURCE flags, groups
			// other than PUBLIC, and PUBLIC's own grant row if one exists.
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
					"select USER_NAME, SEL_ALL, 'USER', DBA, RESOURCE from "
					+ "SYSAUTHUSER usr outer SYSAUTHTABLE au "
					+ "where usr.USER_NAME = au.GRANTEE and TABLE_OWNER = ? and TABLE_NAME = ?"
					+ " union all "
					+ "select GROUP_NAME, SEL_ALL, 'GROUP', 0, 0 "
					+ "from SYSAUTHGROUP grp outer SYSAUTHTABLE au "
					+ "where grp.GROUP_NAME = au.GRANTEE and TABLE_OWNER = ? and TABLE_NAME = ? and GROUP_NAME != 'PUBLIC'"
					+ " union all "
					+ "select GRANTEE, SEL_ALL, 'GROUP', 0, 0 from SYSAUTHTABLE au "
					+ "where TABLE_OWNER = ? and TABLE_NAME = ? and GRANTEE = 'PUBLIC'");
			// Each part takes owner then name, so parameters are bound in pairs: i = 0 fills 1 and
			// 2, i = 1 fills 3 and 4, and i = 2 fills 5 and 6.
			for (int i = 0; i < 3; i++) {
				stmt.setString(2 * i + 1, table_owner);
				stmt.setString(2 * i + 2, table_name);
			}
			rs = stmt.executeQuery();
			while (rs.next()) {
				String grantee = GuiUt.rightTrim(rs.getString(1));
				// Finding PUBLIC here means it has a grant row, so the placeholder row below is
				// skipped.
				if (grantee.equals("PUBLIC"))
					includePublic = true;
				// Example: a user with dba 1 and sel_all 0 is still shown with select 1, while a
				// RESOURCE user gets 1 only when the grantee equals the table owner.
				short sel_all = rs.getShort(2);
				short dba = rs.getShort(4);
				short resource = rs.getShort(5);
				// DBA users, and RESOURCE users who own the table, always may select.
				permissionTableModel.addValue(new ViewPermissionRowInfo(grantee,
						(dba == 1 || (resource == 1 && grantee.equals(table_owner))) ? (short) 1 : sel_all,
						rs.getString(3), dba == 1, resource == 1));
			}
			rs.close();
			stmt.close();
			// With no PUBLIC grant, a PUBLIC group row with select 0 is added so PUBLIC still
			// appears in the list.
			if (!includePublic)
				permissionTableModel.addValue(new ViewPermissionRowInfo("PUBLIC", (short) 0, "GROUP"));
		} catch (SQLException sqle) {
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
	}

	private void setEditable(boolean bEdit) {
		// One switch for the whole tab sets the model's edit flag and enables Modify only outside
		// editing. It greys the text when read-only and holds the tabbed pane on tab 1 while
		// editing.
		permissionTableModel.isEditable = bEdit;
		Permission_Modify_Button.setEnabled(!bEdit);
		Permission_Confirm_Button.setEnabled(bEdit);
		Permission_Cancel_Button.setEnabled(bEdit);
		permissionTable.setForeground(bEdit ? Color.black : Color.gray);
		if (bEdit)
			fixTabbedPanelAt(1);
		else
			releaseTabbedPanel();
	}

	private void reloadPermission() {
		// Rows are cleared before rereading so they are not doubled, then the change is announced
		// through the wrapper the JTable listens to.
		permissionTableModel.removeAll();
		getTablePermission();
		permissionAbsModel.fireTableChanged(new TableModelEvent(permissionAbsModel));
	}

	public void Permission_Modify_Button_actionPerformed(ActionEvent e) {
		setEditable(true);
		// Rows are reloaded on entering edit mode so edits start from the grants currently in
		// effect.
		reloadPermission();
		DbFrame.frame.setStatusDisc(res.getString("Start_modifying_table"));
	}

	/**
	 * Runs the GRANT / REVOKE statements of the changes, then leaves edit mode and reloads.
	 */
	public void Permission_Confirm_Button_actionPerformed(ActionEvent e) {
		// A cell still being edited is committed first; otherwise its last change would be missing
		// when the statements are built.
		if (permissionTable.isEditing())
			permissionTable.getCellEditor().stopCellEditing();
		Vector vector = permissionTableModel.getUpdatingPermission(table_owner, table_name);
		StringBuffer query_sb = new StringBuffer();
		for (int i = 0; i < vector.size(); i++)
			query_sb.append((String)vector.elementAt(i)).append(";\n");
		// All statements run as one batch joined by semicolons. Nothing runs when there are no
		// changes. On failure the method returns and edit mode stays on.
		if (query_sb.length() > 0 && !DatabaseConnection.executeMultiSQL(query_sb.toString()))
			return;
		// Success reuses Cancel to leave edit mode and reload the grants now in effect.
		Permission_Cancel_Button_actionPerformed(null);
	}

	public void Permission_Cancel_Button_actionPerformed(ActionEvent e) {
		setEditable(false);
		reloadPermission();
		DbFrame.frame.setStatusDisc(res.getString("Cancel_modifying_table"));
	}

	private void initDataPanel() {
		// Called only on the first visit, because it adds components and this_stateChanged checks
		// for them.
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.add(Previous_Button);
		toolBar.add(Next_Button);
		toolBar.add(rows_Label);
		dataTable = new JTable();
		dataTable.getTableHeader().setReorderingAllowed(false);
		dataPanel.setLayout(new BorderLayout());
		dataPanel.add(toolBar, BorderLayout.NORTH);
		dataPanel.add(new JScrollPane(dataTable), BorderLayout.CENTER);
		// The first page always starts at row 0.
		showPage(0);
	}

	private void showPage(int first) {
		try {
			// The result set is opened only when none is held, so paging reuses it along with the
			// total counted when it was opened.
			if (DbFrame.frame.tableRS == null) {
				// A scroll-insensitive, read-only cursor lets rows be reached by absolute position
				// and lets the code jump to the end to count them.
				Statement stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement(
						ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				DbFrame.frame.tableRS = stmt.executeQuery("select * from " + GuiUt.getIDString(table_owner)
						+ "." + GuiUt.getIDString(table_name));
				// The last row's number is the row count; on an empty table last finds no row and
				// getRow gives 0.
				DbFrame.frame.tableRS.last();
				total = DbFrame.frame.tableRS.getRow();
			}
		} catch (SQLException sqle) {
			// On failure the result set is dropped so the next call opens a fresh one, and the
			// page shown stays as it was.
			DbaObject.close(DbFrame.frame.tableRS);
			DbFrame.frame.tableRS = null;
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
			return;
		}
		start = first;
		// end is clipped at total: with 250 rows, the third page has start 200 and end 250.
		int end = Math.min(start + PAGE_SIZE, total);
		// Each page gets a new model that reads rows start to end minus one from the shared result
		// set.
		dataModel = new DataTableModel(DbFrame.frame.tableRS, table_owner, table_name, columnNames, colTypeNames, start, end);
		DalraViaAbstractTableModel absModel = new DalraViaAbstractTableModel(dataModel);
		dataTable.setModel(absModel);
		// Each large-object column gets a BlobEditor bound to this page's model, so editors are
		// set again for every new model.
		for (int col = 0; col < colTypeNames.size(); col++) {
			if (SchemaType.isBlobType(colTypeNames.get(col).toString()))
				dataTable.getColumnModel().getColumn(col).setCellEditor(
						new BlobEditor(new BlobEditorButton(), dataTable, dataModel));
		}
		absModel.addMouseListenerToHeaderInTable(dataTable);
		// Shows the 1-based first row, the last row and the total, such as "  101 - 200 / 250"; an
		// empty table shows "  0 - 0 / 0".
		rows_Label.setText("  " + (total == 0 ? 0 : start + 1) + " - " + end + " / " + total);
		// Previous is off on the first page, and Next is off once end reaches total.
		Previous_Button.setEnabled(start > 0);
		Next_Button.setEnabled(end < total);
	}

	public void Previous_Button_actionPerformed(ActionEvent e) {
		// Clamped at 0 so Previous never asks for a negative start.
		showPage(Math.max(0, start - PAGE_SIZE));
	}

	public void Next_Button_actionPerformed(ActionEvent e) {
		// Next is enabled only while end is below total, so the new start always points at an
		// existing row.
		showPage(start + PAGE_SIZE);
	}
}
