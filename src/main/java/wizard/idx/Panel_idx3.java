/*
 * Lets the user pick the columns of a new index. A list on the left holds the indexable columns of
 * the table chosen earlier in the wizard, loaded by a query when the panel is built. A table on
 * the right holds the chosen index columns, each with a name, a descending flag and an expression
 * flag. The buttons and double-clicks move names between the two, and each move ends in
 * setButtonStatus so the buttons match the current list and table. check rejects an empty table,
 * and next turns the rows into the column text of the index SQL, stored on the shared wizard
 * object.
 */
package wizard.idx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.TableNameObject;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/** This Panel let user to choose index columns
 */
public class Panel_idx3
	extends AbstractWizardPanel {
	/**
	 * Backing model of destTable, where column 0 is the name or expression, column 1 the
	 * descending flag and column 2 the expression flag, as read in next().
	 */
	TableCols_idx jTableCols_idx = new TableCols_idx();
	private DbaButton Add_Button = new DbaButton(new Dimension(90, 20), true);
	private DbaButton Remove_Button = new DbaButton(new Dimension(90, 20), true);
	private DbaButton Add_All_Button = new DbaButton(new Dimension(90, 20), true);
	private DbaButton Remove_All_Button = new DbaButton(new Dimension(90, 20), true);
	private DbaButton Expression_Button = new DbaButton(new Dimension(90, 20), true);
	DbaButton XmlIndex_Button = new DbaButton(new Dimension(260, 20), true);
	JList jList1 = new JList<>();
	DbaTable destTable = new DbaTable(jTableCols_idx);
	private Wizard_idx parentWizard = null;

	/**
	 * Checked in addListToTable before any column moves.
	 */
	private static final int MAX_INDEXED_COLUMN = 32; // maximum number of columns in an index
	private AbstractWizardPanel previous = null;
	private AbstractWizardPanel next = null;

	public Panel_idx3(Wizard_idx paraWizard, AbstractWizardPanel previous) {
		super();
		try {
			this.parentWizard = paraWizard;
			this.previous = previous;
			// If jbInit throws, the exception is only printed and the panel may be left partly
			// built.
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 *  Sets the widths of the index column table's columns.
	 */
	private void setColumnWidth() {
		int otherWidth = 0;

		TableColumnModel tcm = destTable.getColumnModel();
		// Widths are in pixels and hold because jbInit turns auto-resize off for this table.
		tcm.getColumn(0).setPreferredWidth(196);
		tcm.getColumn(1).setPreferredWidth(60);
	}

	/**
	 *  Updates the enabled state of the buttons.
	 */
	public void setButtonStatus() {
		setButtonStatus(jList1, destTable);
	}

	/**
	 *  Updates the enabled state of the buttons from the list and table state.
	 */
	private void setButtonStatus(JList list,
			JTable table) {
		// all buttons
		Add_All_Button.setEnabled(list.getModel().getSize() > 0);
		Remove_All_Button.setEnabled(table.getRowCount() > 0);
		Add_Button.setEnabled(!list.getSelectionModel().isSelectionEmpty());
		Remove_Button.setEnabled(!table.getSelectionModel().isSelectionEmpty());
		// The XML index button needs both the wizard's isXmlIndex flag and exactly one index
		// column, so adding a second column disables it again.
		XmlIndex_Button.setEnabled(parentWizard.isXmlIndex && table.getRowCount() == 1);
	}

	/**
	 * jbInit
	 *
	 * @throws Exception
	 *		 if something's wrong
	 */
	private void jbInit()
			throws Exception {
		JScrollPane jScrollPane2 = new JScrollPane();
		JLabel jLabel1 = new JLabel();
		JScrollPane jScrollPane3 = new JScrollPane();
		JPanel jPanel1 = new JPanel();
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);

		this.setLayout(new XYLayout(640, 440));

		jTextPane1.setText(parentWizard.res.getString("Choose_the_column_s")
				+ parentWizard.res.getString("You_can_choose_one_or"));

		jScrollPane1.setBorder(null);
		jPanel1.setLayout(new XYLayout());
		Add_Button.setText(parentWizard.res.getString("add_"));
		// Each handler is named by a string that matches a public method below, so renaming a
		// handler means changing its string too.
		Add_Button.addActionListener(new ReflectionAction(this, "Add_Button_actionPerformed"));
		Remove_Button.setText(parentWizard.res.getString("_remove"));
		Remove_Button.addActionListener(new ReflectionAction(this, "Remove_Button_actionPerformed"));
		Add_All_Button.setText(parentWizard.res.getString("add_all_"));
		Add_All_Button.addActionListener(new ReflectionAction(this, "Add_All_Button_actionPerformed"));
		Remove_All_Button.setText(parentWizard.res.getString("_remove_all"));
		Remove_All_Button.addActionListener(new ReflectionAction(this, "Remove_All_Button_actionPerformed"));
		Expression_Button.setText(parentWizard.res.getString("expression_index"));
		Expression_Button.addActionListener(new ReflectionAction(this, "Expression_Button_actionPerformed"));
		XmlIndex_Button.setText(parentWizard.res.getString("XML_index_setting"));
		XmlIndex_Button.addActionListener(new ReflectionAction(this, "XmlIndex_Button_actionPerformed"));

		jScrollPane3.setAutoscrolls(true);
		jScrollPane3.setBorder(BorderFactory.createLoweredBevelBorder());
		jScrollPane2.setAutoscrolls(true);
		// With auto-resize off, the widths from setColumnWidth are kept and the columns are not
		// squeezed to fit the scroll pane.
		destTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		destTable.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						destTable_mouseClicked(e);
					}
				});

		// The list starts with the queried column names, and later code casts its model back to
		// DefaultListModel to move names in and out.
		jList1.setModel(getColumnName());
		jList1.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						jList1_mouseClicked(e);
					}
				});

		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());

		jList1.addListSelectionListener(new ReflectionListSelection(this, "jList1_valueChanged"));

		add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
		add(jPanel1, new XYConstraints(0, 150, 640, 290));
		jPanel1.add(Add_Button, new XYConstraints(275, 35, -1, -1));
		jPanel1.add(Remove_Button, new XYConstraints(275, 70, -1, -1));
		jPanel1.add(Add_All_Button, new XYConstraints(275, 120, -1, -1));
		jPanel1.add(Remove_All_Button, new XYConstraints(275, 155, -1, -1));
		jPanel1.add(Expression_Button, new XYConstraints(275, 190, -1, -1));
		jPanel1.add(jScrollPane2, new XYConstraints(0, 0, 260, 290));
		jScrollPane2.getViewport().add(jList1, null);

		// Selection changes in either the list or the table re-run setButtonStatus, so Add and
		// Remove follow what is selected.
		destTable.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this, "table_valueChanged"));

		jPanel1.add(jScrollPane3, new XYConstraints(380, 0, 260, 288));
		add(jLabel1, new XYConstraints(0, 0, 250, 150));
		jScrollPane3.getViewport().add(destTable, null);
		jScrollPane1.getViewport().add(jTextPane1, null);

		//set the column width
		setColumnWidth();

		// set the left picture
		ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/idxwizard-2.gif");
		jLabel1.setIcon(imgIcon);

		// At this point the table is empty, so only Add All can be on, and only if the query
		// returned columns.
		setButtonStatus(jList1, destTable);
	}

	/**
	 * Adding columns to the index columns list.
	 */
	private void addListToTable() {
		int[] selected = jList1.getSelectedIndices();
		// The limit counts rows already chosen plus the new selection. For example, 30 rows plus 3
		// selected is 33, so the error shows and nothing moves.
		if (selected.length + jTableCols_idx.getRowCount() > MAX_INDEXED_COLUMN) {
			GuiUt.showErrorDlg(parentWizard, parentWizard.res.getString("Be_indexed_Columns"), null);
			return;
		}

		DefaultListModel model = (DefaultListModel) jList1.getModel();

		Vector<Object> v = new Vector<>();

		// after delete let the panel select nothing
		for (int i = selected.length - 1; i >= 0; i--) {
			// Going from the last selected index to the first keeps the lower indices valid while
			// names are removed. It also leaves v in reverse list order: selecting {1, 4} gives v
			// = [name4, name1].
			v.addElement(model.elementAt(selected[i]).toString().trim());
			model.removeElementAt(selected[i]);
			jList1.setModel(model);
		}
		jList1.revalidate();
		jList1.repaint();

		destTable.revalidate();
		destTable.repaint();
		jList1.clearSelection();

		// Reading v backwards restores the list order, so name1 is appended before name4.
		for (int i = v.size() - 1; i >= 0; i--) {
			RowInfo_idx newRow = new RowInfo_idx(v.elementAt(i).toString());
			jTableCols_idx.addValue(newRow);
		}

		destTable.clearSelection();
		setButtonStatus(jList1, destTable);
	}

	/**
	 * Rebuild the source list when removing an element from the columns list.
	 * It does the opposite of the method {@link #addListToTable()}
	 */
	private void removeTableToList() {
		// Selected rows come back in ascending order.
		int[] selectedRow = destTable.getSelectedRows();
		int currentRow = 0;
		DefaultListModel model = (DefaultListModel) jList1.getModel();

		int i = 0;
		// Removing the highest selected row first keeps the lower indices pointing at the right
		// rows. For example, rows {0, 2} are removed as 2, then 0.
		for (i = selectedRow.length - 1; i >= 0; i--) {
			//if it is a expression index, add nothing to first list
			if (!((Boolean) jTableCols_idx.getValueAt(selectedRow[i], 2)).booleanValue()) {
				// Returned names go to the end of the list, not back to their earlier position.
				model.addElement(jTableCols_idx.getValueAt(selectedRow[i], 0));
			}
			jTableCols_idx.removeValue(selectedRow[i]);

		}

		jList1.revalidate();
		jList1.repaint();

		destTable.revalidate();
		destTable.repaint();

		destTable.clearSelection();
		jList1.clearSelection();

		setButtonStatus(jList1, destTable);
	}

	public void Expression_Button_actionPerformed(ActionEvent e) {
		// Adds a row built with no column name. This path does not go through the 32-column check
		// in addListToTable.
		RowInfo_idx newRow = new RowInfo_idx();
		jTableCols_idx.addValue(newRow);
		jTableCols_idx.fireTableRowsInserted(0, jTableCols_idx.getSize());
		setButtonStatus(jList1, destTable);
	}

	public void XmlIndex_Button_actionPerformed(ActionEvent e) {
	}

	public void Add_Button_actionPerformed(ActionEvent e) {

		addListToTable();
	}

	public void Remove_Button_actionPerformed(ActionEvent e) {
		removeTableToList();
	}

	public void Add_All_Button_actionPerformed(ActionEvent e) {
		jList1.clearSelection();
		// Selects every list entry and reuses addListToTable, so the 32-column limit still
		// applies. If the list and table together exceed it, nothing moves.
		jList1.setSelectionInterval(0, jList1.getModel().getSize() - 1);
		addListToTable();
		setButtonStatus(jList1, destTable);
	}

	public void Remove_All_Button_actionPerformed(ActionEvent e) {
		int range = 0;
		DefaultListModel model = (DefaultListModel) jList1.getModel();
		// The count is taken once before the loop. Each pass then reads row 0 and removes it.
		range = destTable.getRowCount();

		for (int i = 0; i < range; i++) {
			// Only non-expression rows go back to the list; expression rows are simply dropped.
			if (jTableCols_idx.getValueAt(0, 2) == Boolean.FALSE) {
				model.addElement(jTableCols_idx.getValueAt(0, 0));
			}
			jTableCols_idx.removeValue(0);
		}

		jList1.revalidate();
		jList1.repaint();

		destTable.revalidate();
		destTable.repaint();

		destTable.clearSelection();
		setButtonStatus(jList1, destTable);
	}

	void jList1_mouseClicked(MouseEvent e) {
		// The first click of a double-click has already selected the entry, so the add works on
		// that selection.
		if (e.getClickCount() == 2) {
			addListToTable();
		}
	}

	void destTable_mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			removeTableToList();
		}
	}

	public void jList1_valueChanged(ListSelectionEvent e) {
		setButtonStatus(jList1, destTable);
	}

	public void table_valueChanged(ListSelectionEvent e) {
		setButtonStatus(jList1, destTable);
	}

	/**
	 *	Loads the indexable column names of the chosen table.
	 *
	 *	@return		The column names
	 */

	private DefaultListModel getColumnName() {
		// The model is returned even when the query fails. In that case it holds whatever rows
		// were read before the error, possibly none.
		DefaultListModel listModel = new DefaultListModel<>();

		TableNameObject tnObj = parentWizard.tnObj;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// Selects the column names of the table picked earlier, matched by name and owner, in
			// column order. Columns whose type name starts with LONG, or is FILE or NCLOB, are
			// left out.
			String queryStr =
					"select COLUMN_NAME from SYSTEM.SYSCOLUMN " + " where TABLE_NAME = ?"
					+ " and TABLE_OWNER = ?"
					// exclude LONG, FILE and NCLOB columns
					+ " and not (TYPE_NAME like 'LONG%') and (TYPE_NAME != 'FILE') and (TYPE_NAME != 'NCLOB') "
					+ " order by COLUMN_ORDER";
			// Uses the application-wide connection held by DbFrame.
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(queryStr);
			stmt.setString(1, tnObj.name);
			stmt.setString(2, tnObj.owner);
			rs = stmt.executeQuery();
			int count = 0;
			while (rs.next()) {
				listModel.addElement(rs.getString(1));
				count++;
			}
			rs.close();
			stmt.close();
			return listModel;
		}
		catch (SQLException qtne) {
			// On an SQL error, the error is shown and the statement and result set are closed
			// here, since the normal close calls above were skipped.
			GuiUt.showSQLException(this, null, qtne);
			System.out.println(qtne.getMessage());
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
		return listModel;
	}

	/**
	 *  get the previous panel
	 *
	 *  @return    previous panel
	 */
	public AbstractWizardPanel previous() {
		return previous;
	}

	/**
	 *  get the next panel
	 *
	 *  @return    next panel
	 */
	public AbstractWizardPanel next() {
		// Joins the rows into one clause. For example, rows (A, desc off, not expr) and (B, desc
		// on, not expr) give getIDString("A") + ", " + getIDString("B") + " desc".
		String tmpStr = "";
		TableModel tm3 = this.destTable.getModel();
		int currentRowCount = tm3.getRowCount();
		for (int i = 0; i < currentRowCount; i++) {
			String colname = (String) tm3.getValueAt(i, 0);
			boolean isDesc = ((Boolean) tm3.getValueAt(i, 1)).booleanValue();
			boolean isExpr = ((Boolean) tm3.getValueAt(i, 2)).booleanValue();
			if (i > 0) {
				tmpStr = tmpStr + ", ";
			}
			if (!isExpr) {
				// Plain column names go through GuiUt.getIDString, while expression text is copied
				// as typed.
				tmpStr = tmpStr + GuiUt.getIDString(colname);
			}
			else {
				tmpStr = tmpStr + colname;
			}
			if (isDesc) {
				tmpStr = tmpStr + " desc";
			}
		}
		// The clause is rebuilt from the table on every forward move, so removing or reordering
		// columns after going back is picked up.
		parentWizard.indexColumns = tmpStr;

		// The next panel is built once and reused, so its fill factor and unique entries survive
		// going back and forward.
		if (next == null) {
			next = new Panel_idx4(parentWizard, this);
		}
		return next;
	}

	/**
	 *  return the title
	 *
	 *  @return    title
	 */
	public String getTitle() {
		return (parentWizard.res.getString("Create_Index_Wizard_Choose_the"));
	}

	/**
	 *  get the help ID
	 *
	 *  @return    help ID
	 */
	public String getHelpId() {
		return ("Wizard_idx_StepThreeHelpIDInformation");
	}

	/**
	 *  Checks that at least one index column was chosen.
	 *
	 *  @return    status
	 */
	public boolean check() {
		// Commits any cell still being edited into the model, so the row count here and the values
		// read by next() are current.
		destTable.editingStopped(null);

		if (destTable.getRowCount() == 0) {
			GuiUt.showWarningDlg(this.parentWizard, parentWizard.res.getString("Warning"),
					parentWizard.res.getString("Please_select_some_columns"));
			return false;
		}
		return true;
	}
}
