package dalravia;

import dalravia.tableCell.BooleanEditor;
import dalravia.tableCell.BooleanRenderer;
import dalravia.tableModel.DalraViaAbstractTableModel;

import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * A tab whose table of check boxes is changed as ViewInfo's permissions are: Start_Modify reads
 * the rows again and makes them editable (the pane stays on this tab), Confirm runs the statements
 * the changes make (DatabaseConnection.executeMultiSQL) and reads the rows again, Cancel reads them
 * again. Subclasses read the rows, switch the model's edit mode and give the statements.
 */
public abstract class DbaEditPanel extends DbaPanel {

	protected TableModel model = null;
	protected DalraViaAbstractTableModel absModel = null;
	protected JTable table = null;
	private DbaTabbedPane pane = null;

	/**
	 * Field initializers run before the constructor body, so DbFrame.frame and its res must exist
	 * when any subclass is created.
	 */
	private DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20), DbFrame.frame.res.getString("Cancel"), 'C',
		DBAImageResource.getResource(getClass(), "/jdbaimages/cancel.gif"), new ReflectionAction(this, "Cancel_Button_actionPerformed"));
	private DbaButton Confirm_Button = new DbaButton(new Dimension(80, 20), DbFrame.frame.res.getString("Confirm"), 'N',
		DBAImageResource.getResource(getClass(), "/jdbaimages/confirm.gif"), new ReflectionAction(this, "Confirm_Button_actionPerformed"));
	private DbaButton Modify_Button = new DbaButton(new Dimension(80, 20), DbFrame.frame.res.getString("Start_Modify"), 'M',
		DBAImageResource.getResource(getClass(), "/jdbaimages/start_modify.gif"), new ReflectionAction(this, "Modify_Button_actionPerformed"));

	/**
	 * @param pane the tabbed pane this tab is added to
	 */
	public DbaEditPanel(String helpId, DbaTabbedPane pane, TableModel model) {
		super(DbFrame.helpres, helpId);
		this.pane = pane;
		this.model = model;
		// The table shows the sortable wrapper, so events and row indexes go through absModel, not
		// model.
		absModel = new DalraViaAbstractTableModel(model);
		table = new JTable(absModel);
		JToolBar jToolBar1 = new JToolBar();
		JScrollPane jScrollPane1 = new JScrollPane();
		setLayout(new BorderLayout());
		jToolBar1.setFloatable(false);
		jToolBar1.add(Modify_Button, null);
		jToolBar1.add(Confirm_Button, null);
		jToolBar1.add(Cancel_Button, null);
		add(jToolBar1, BorderLayout.NORTH);
		add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(table, null);
		table.getTableHeader().setReorderingAllowed(false);
		table.setDefaultEditor(Boolean.class, new BooleanEditor(table, table.getModel()));
		table.setDefaultRenderer(Boolean.class, new BooleanRenderer(table.getBackground(), table.getSelectionBackground()));
	}

	/** Reads the rows into the model (emptied first). */
	protected abstract void load();

	/** Switches the model's edit mode; on, it keeps the rows as they are now to compare with. */
	protected abstract void setModelEditable(boolean editable);

	/** The statements that the changes since setModelEditable(true) make. */
	protected abstract Vector getUpdating();

	/**
	 * Reads the rows, read-only; for the pane's constructor, after the tab is added.
	 */
	public void init() {
		// Calls pane.releaseTabbedPanel, so pane must not be null and the tab must already be
		// added.
		setEditable(false);
		reload();
		absModel.addMouseListenerToHeaderInTable(table);
	}

	public void reload() {
		load();
		absModel.fireTableChanged(new TableModelEvent(absModel));
	}

	private void setEditable(boolean bEdit) {
		setModelEditable(bEdit);
		Modify_Button.setEnabled(!bEdit);
		Confirm_Button.setEnabled(bEdit);
		Cancel_Button.setEnabled(bEdit);
		table.setForeground(bEdit ? Color.black : Color.gray);
		if (bEdit)
			pane.fixTabbedPanelAt(pane.indexOfComponent(this));
		else
			pane.releaseTabbedPanel();
	}

	public void Modify_Button_actionPerformed(ActionEvent e) {
		// Rows are read again before editing starts, so the rows compared with later are the
		// current ones.
		reload();
		setEditable(true);
	}

	/**
	 * Runs the statements; on failure edit mode and the changes stay, so the user can retry or
	 * cancel.
	 */
	public void Confirm_Button_actionPerformed(ActionEvent e) {
		// Ends the open cell edit so its value is in the model before getUpdating compares.
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		Vector vector = getUpdating();
		StringBuffer query_sb = new StringBuffer();
		for (int i = 0; i < vector.size(); i++)
			query_sb.append((String)vector.elementAt(i)).append(";\n");
		// With no changes nothing is run; the panel just leaves edit mode.
		if (query_sb.length() > 0 && !DatabaseConnection.executeMultiSQL(query_sb.toString()))
			return;
		// On success, leaves edit mode and reads the rows again, as Cancel does.
		Cancel_Button_actionPerformed(null);
	}

	public void Cancel_Button_actionPerformed(ActionEvent e) {
		// The value in the open cell is dropped, not kept.
		if (table.isEditing())
			table.getCellEditor().cancelCellEditing();
		// Edit mode is left before the reload, so the reloaded rows are shown read-only.
		setEditable(false);
		reload();
	}
}
