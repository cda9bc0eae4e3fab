package dalravia;

import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DalraViaAbstractTableModel;
import dalravia.tableModel.DbaTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;

/**
 * The list panel of one kind of database object, built as TableList and GroupList are: one tab
 * with a sortable table of the objects read from the catalog and, above it, Create and Drop
 * (Drop enabled while a row is selected). A kind that cannot be created (createCode -1) has a
 * Refresh button instead. The status line shows the number of objects.
 * Subclasses give the kind, its columns and query, and how one object is dropped.
 */
public abstract class DbaObjectList extends DbaTabbedPane {

	/**
	 * model holds the rows in read order; absModel is the sorted view the table shows.
	 */
	private DbaTableModel model = null;
	private DalraViaAbstractTableModel absModel = null;
	private JTable table1 = null;

	private DbaButton Drop_Button = null;

	private int type;
	private String query;
	private String countKey;
	private int createCode;
	private String drop;
	private int nameColumns;
	/** the table whose objects are listed (null: all of the kind) */
	protected String table_owner = null;
	protected String table_name = null;
	/** the buttons above the table (a kind may add its own) */
	protected JPanel buttonPanel = null;

	/**
	 * @param type the DatabaseTreeNode type of the kind
	 * @param helpId help ID of the tab
	 * @param titleKey tab title
	 * @param columnKeys column titles; the query's columns in the same order
	 * @param sizes preferred column widths
	 * @param query reads the objects
	 * @param countKey status text, followed by the number of objects
	 * @param createCode the kind's DbaMenuBar.CreateObjectChoice code, -1 when it has none
	 * @param drop the statement that drops an object, up to the object's name (e.g. "DROP VIEW")
	 * @param nameColumns how many leading columns name an object: 1 (name) or 2 (owner, name)
	 */
	protected DbaObjectList(int type, String helpId, String titleKey, String[] columnKeys, int[] sizes,
			String query, String countKey, int createCode, String drop, int nameColumns) {
		// No table: owner and name stay null and getList runs the query without parameters.
		this(type, helpId, titleKey, columnKeys, sizes, query, countKey, createCode, drop, nameColumns, null, null);
	}

	/**
	 * The objects of one table: the query takes the table's owner and name as parameters 1 and 2,
	 * and Create opens the wizard for that table.
	 */
	protected DbaObjectList(int type, String helpId, String titleKey, String[] columnKeys, int[] sizes,
			String query, String countKey, int createCode, String drop, int nameColumns,
			String table_owner, String table_name) {
		// Set before jbInit, because jbInit calls getList, which reads all of them.
		this.table_owner = table_owner;
		this.table_name = table_name;
		this.type = type;
		this.query = query;
		this.countKey = countKey;
		this.createCode = createCode;
		this.drop = drop;
		this.nameColumns = nameColumns;
		try {
			jbInit(helpId, titleKey, columnKeys, sizes);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit(String helpId, String titleKey, String[] columnKeys, int[] sizes) throws Exception {
		String[] columnNames = new String[columnKeys.length];
		for (int i = 0; i < columnKeys.length; i++) {
			columnNames[i] = DbFrame.frame.res.getString(columnKeys[i]);
		}
		model = new DbaTableModel(columnNames);
		absModel = new DalraViaAbstractTableModel(model);
		table1 = new JTable(absModel);

		DbaPanel jPanel3 = new DbaPanel(DbFrame.helpres, helpId);
		JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel = jPanel2;
		JScrollPane jScrollPane1 = new JScrollPane();
		setPreferredSize(new Dimension(300, 300));
		jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel3.setLayout(new BorderLayout());
		jPanel3.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		add(jPanel3, DbFrame.frame.res.getTitle(titleKey));
		jPanel3.add(jScrollPane1, BorderLayout.CENTER);
		jPanel3.add(jPanel2, BorderLayout.NORTH);
		// Only kinds with a create code get Create and Drop; otherwise Drop_Button stays null.
		if (createCode >= 0) {
			jPanel2.add(new DbaButton(new Dimension(80, 20), DbFrame.frame.res.getString("Create"), 'C',
				DBAImageResource.getResource(getClass(), "/jdbaimages/create.gif"),
				new ReflectionAction(this, "Create_Button_actionPerformed")), null);
			Drop_Button = new DbaButton(new Dimension(80, 20), DbFrame.frame.res.getString("Drop"), 'R',
				DBAImageResource.getResource(getClass(), "/jdbaimages/drop.gif"),
				new ReflectionAction(this, "Drop_Button_actionPerformed"));
			// Disabled until a row is selected.
			Drop_Button.setEnabled(false);
			jPanel2.add(Drop_Button, null);
		} else {
			jPanel2.add(new DbaButton(new Dimension(80, 20), DbFrame.frame.res.getString("Refresh"), 'R',
				DBAImageResource.getResource(getClass(), "/jdbaimages/refresh.gif"),
				new ReflectionAction(this, "Refresh_Button_actionPerformed")), null);
		}
		jScrollPane1.getViewport().add(table1, null);
		// Auto-resize off, so the given widths are kept and the table scrolls sideways instead.
		table1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// One row at a time, since Drop acts on a single object.
		table1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table1.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this, "table1_valueChanged"));
		// sizes must not be longer than columnKeys.
		for (int i = 0; i < sizes.length; i++) {
			table1.getColumnModel().getColumn(i).setPreferredWidth(sizes[i]);
		}
		// Runs inside the constructor, so an override of getRowInfo runs before the subclass's own
		// fields are set.
		getList();
		absModel.addMouseListenerToHeaderInTable(table1);
	}

	public void table1_valueChanged(ListSelectionEvent e) {
		if (Drop_Button != null) {
			Drop_Button.setEnabled(!table1.getSelectionModel().isSelectionEmpty());
		}
	}

	/**
	 * Reads the objects into the table and shows their number on the status line.
	 */
	protected void getList() {
		Statement stmt = null;
		ResultSet rs = null;
		try {
			// Emptied first, so reading again does not add the rows twice.
			model.removeAll();
			// A non-null table_name means the query takes owner and name as parameters 1 and 2.
			if (table_name != null) {
				PreparedStatement pstmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(query);
				stmt = pstmt;
				pstmt.setString(1, table_owner);
				pstmt.setString(2, table_name);
				rs = pstmt.executeQuery();
			} else {
				stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
				rs = stmt.executeQuery(query);
			}
			while (rs.next()) {
				model.addValue(new DBARowInfo(getRowInfo(rs)));
			}
			rs.close();
			stmt.close();
			// Set to null once closed, so the catch block does not close them a second time.
			rs = null;
			stmt = null;
			// The count text gets the number of rows, e.g. 12 for 12 objects.
			DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(DbFrame.frame.res.getString(countKey),
				Integer.toString(model.getRowCount())));
			// The event goes to absModel, so the sorted view reads the new rows.
			absModel.fireTableChanged(new TableModelEvent(absModel));
		} catch (SQLException sqle) {
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
	}

	/**
	 * One row of the table from the query's columns: texts right-trimmed, numbers kept for sorting,
	 * null shown empty.
	 */
	protected Object[] getRowInfo(ResultSet rs) throws SQLException {
		// One value per model column; the query must return at least that many columns.
		Object[] data = new Object[model.getColumnCount()];
		for (int i = 0; i < data.length; i++) {
			Object value = rs.getObject(i + 1);
			if (value == null) {
				value = "";
			} else if (value instanceof String) {
				value = GuiUt.rightTrim((String)value);
			} else if (!(value instanceof Number)) {
				value = value.toString();
			}
			data[i] = value;
		}
		return data;
	}

	/**
	 * @return the selected row, -1 when none
	 */
	protected int getSelectedRow() {
		int row = table1.getSelectedRow();
		// Out-of-range indexes are treated as no selection.
		return (row < 0 || row >= absModel.getRowCount()) ? -1 : row;
	}

	/**
	 * @return the text of column col of the row
	 */
	protected String getText(int row, int col) {
		// row and col index absModel, as shown after sorting; values are never null, because
		// getRowInfo turns null into "".
		return absModel.getValueAt(row, col).toString();
	}

	/**
	 * @return the object of the row, as the drop question names it: owner.name or name
	 */
	protected String getObjectName(int row) {
		String name = getText(row, 0);
		// With nameColumns 2 and a row ("SYS", "T1") this gives "SYS.T1".
		for (int i = 1; i < nameColumns; i++) {
			name += "." + getText(row, i);
		}
		return name;
	}

	/**
	 * @return the statement that drops the object of the row: the drop text, then the quoted
	 * [owner.]name
	 */
	protected String getDropSQL(int row) {
		// Each part is quoted on its own, e.g. with drop "DROP VIEW": "DROP VIEW " + quoted owner
		// + "." + quoted name.
		String name = GuiUt.getIDString(getText(row, 0));
		for (int i = 1; i < nameColumns; i++) {
			name += "." + GuiUt.getIDString(getText(row, i));
		}
		return drop + " " + name;
	}

	/**
	 * Opens the kind's create wizard, then reads the kind again and shows the list once more.
	 */
	public void Create_Button_actionPerformed(ActionEvent e) {
		if (table_name != null) {
			DbFrame.frame.menubar.CreateObjectChoice(createCode, table_owner, table_name);
		} else {
			DbFrame.frame.menubar.CreateObjectChoice(createCode);
		}
		// Runs however the wizard was closed, including a cancel.
		afterChange();
	}

	/**
	 * After Create or Drop: reads the kind again and shows the list once more.
	 */
	protected void afterChange() {
		// Used after Create too, not only after a drop.
		DbFrame.frame.treePanel.afterDropObject(type);
	}

	/**
	 * Asks, then drops the selected object.
	 */
	public void Drop_Button_actionPerformed(ActionEvent e) {
		int row = table1.getSelectedRow();
		if (row < 0 || row >= absModel.getRowCount()) return;
		if (DbFrame.conn_DatabaseConnection.dropObject("Drop", "Do_you_want_to_drop",
				getObjectName(row), getDropSQL(row))) {
			afterChange();
		}
	}

	public void Refresh_Button_actionPerformed(ActionEvent e) {
		getList();
	}
}
