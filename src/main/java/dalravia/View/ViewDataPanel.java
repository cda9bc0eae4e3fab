/*
 * Pages through a view's rows. initPanel copies column names and types from the parent's schema
 * model, builds a quoted select and the toolbar, then shows page 0. showPage opens the shared
 * scrollable result set only when none is open, counts its rows, and wraps the window from start
 * to end in a new model each time; Previous and Next move that window by PAGE_SIZE.
 */
package dalravia.View;

import dalravia.DbFrame;
import dalravia.Table.SchemaTableModel;
import dalravia.Table.SchemaType;
import dalravia.tableCell.BlobEditor;
import dalravia.tableCell.BlobEditorButton;
import dalravia.tableModel.DalraViaAbstractTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;

/**
 * The Browse data tab of a ViewInfo: the view's rows, PAGE_SIZE at a time, read from a scrollable
 * result set kept in DbFrame.frame.tableRS (ViewInfo closes it when another tab is chosen; a page
 * change then opens it again). Column names and types come from the parent's schemaTableModel;
 * large-object cells open in a BlobEditor.
 */
public class ViewDataPanel extends DbaPanel {

	static final int PAGE_SIZE = 100;

	private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
	private ViewInfo parent = null;
	private ArrayList columnNames = new ArrayList();
	private ArrayList colTypeNames = new ArrayList();
	private String query = null;
	/**
	 * Zero-based index of the first row shown; total is the row count found when the result set
	 * was opened.
	 */
	private int start = 0;
	private int total = 0;

	JTable table = null;
	ViewBrowseDataTableModel model = null;
	private JLabel rows_Label = new JLabel();
	private DbaButton Previous_Button = new DbaButton(new Dimension(80, 20), res.getString("Previous"), 'P',
			DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"),
			new ReflectionAction(this, "Previous_Button_actionPerformed"));
	private DbaButton Next_Button = new DbaButton(new Dimension(80, 20), res.getString("Next"), 'N',
			DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"),
			new ReflectionAction(this, "Next_Button_actionPerformed"));

	public ViewDataPanel(String helpId, ViewInfo parent) {
		super(DbFrame.helpres, helpId);
		this.parent = parent;
	}

	/**
	 * Builds the tab and shows the first page.
	 */
	public void initPanel() {
		SchemaTableModel schema = parent.schemaTableModel;
		for (int i = 0; i < schema.getRowCount(); i++) {
			columnNames.add(schema.getValueAt(i, SchemaTableModel.NAME));
			colTypeNames.add(schema.getValueAt(i, SchemaTableModel.TYPE));
		}
		// Doubling any double quote inside owner or name keeps each one a single delimited
		// identifier, so names with spaces, lower case or quotes still work.
		query = "select * from \"" + parent.view_owner.replace("\"", "\"\"") + "\".\""
				+ parent.view_name.replace("\"", "\"\"") + "\"";

		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.add(Previous_Button);
		toolBar.add(Next_Button);
		toolBar.add(rows_Label);
		table = new JTable();
		table.getTableHeader().setReorderingAllowed(false);
		setLayout(new BorderLayout());
		add(toolBar, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		showPage(0);
	}

	private void showPage(int first) {
		try {
			// A result set left open by an earlier page is reused, and total is not recounted
			// then.
			if (DbFrame.frame.tableRS == null) {
				Statement stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement(
						ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				DbFrame.frame.tableRS = stmt.executeQuery(query);
				// Moving to the last row and reading its number gives the row count; on an empty
				// result getRow gives 0.
				DbFrame.frame.tableRS.last();
				total = DbFrame.frame.tableRS.getRow();
			}
		} catch (SQLException sqle) {
			// On error the shared result set is closed and cleared so the next page change opens a
			// fresh one; start and the table keep their old state.
			DbaObject.close(DbFrame.frame.tableRS);
			DbFrame.frame.tableRS = null;
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
			return;
		}
		start = first;
		// Example: with total 250, pages run 0 to 100, 100 to 200 and 200 to 250; the last shows
		// 201 - 250 / 250 and disables Next.
		int end = Math.min(start + PAGE_SIZE, total);
		model = new ViewBrowseDataTableModel(DbFrame.frame.tableRS, columnNames, colTypeNames, query, start, end);
		DalraViaAbstractTableModel absModel = new DalraViaAbstractTableModel(model);
		table.setModel(absModel);
		for (int col = 0; col < colTypeNames.size(); col++) {
			// Large-object columns get a BlobEditor on table column col + 1, one past their
			// position in the schema list.
			if (SchemaType.isBlobType(colTypeNames.get(col).toString()))
				table.getColumnModel().getColumn(col + 1).setCellEditor(new BlobEditor(new BlobEditorButton()));
		}
		absModel.addMouseListenerToHeaderInTable(table);
		// An empty view shows 0 - 0 / 0 rather than 1 - 0.
		rows_Label.setText("  " + (total == 0 ? 0 : start + 1) + " - " + end + " / " + total);
		Previous_Button.setEnabled(start > 0);
		Next_Button.setEnabled(end < total);
	}

	public void Previous_Button_actionPerformed(ActionEvent e) {
		showPage(Math.max(0, start - PAGE_SIZE));
	}

	public void Next_Button_actionPerformed(ActionEvent e) {
		showPage(start + PAGE_SIZE);
	}
}
