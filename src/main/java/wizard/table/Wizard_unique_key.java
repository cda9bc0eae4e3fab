/*
 * A dialog that collects one unique key: a constraint name and one or more columns picked from a
 * multi-select list. OK checks the trimmed name, the column selection and the name's uniqueness
 * against the first column of the model. Only when all three checks pass does it store the name
 * and the joined column list, then hide. Cancel only clears the name. The dialog is hidden rather
 * than disposed, so the owner can read its fields afterwards and call clear() before showing it
 * again.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.tableModel.DbaTableModel;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.textField.CharField;

import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog of the table wizard that defines one unique key: its name and its columns. After it
 * closes, name is null when it was cancelled; otherwise name and selected_cols (the quoted column
 * list) describe the key.
 */
public class Wizard_unique_key extends JDialog
{
	String name = null;
	String selected_cols = null;
	CharField constraintName_TextField = new CharField(128, true);
	JList columns_List = null;
	private DbaButton OK_Button = new DbaButton();
	private DbaButton Cancel_Button = new DbaButton();
	private Wizard_tb parentWizard = null;
	/**
	 * The unique keys defined so far; a new key may not take the name of one of them.
	 */
	private DbaTableModel model = null;

	public Wizard_unique_key(Wizard_tb owner, String title, boolean modal, String[] columns, DbaTableModel model)
	{
		super(owner, title, modal);
		try
		{
			parentWizard = owner;
			this.model = model;
			// The list must exist before jbInit, which places it in the scroll pane; adding a null
			// component there would throw.
			columns_List = new JList(columns);
			jbInit();
			pack();
			setResizable(false);
		}
		catch (Exception ex)
		{
			// Any failure while building is only printed, so the dialog may open partly laid out.
			ex.printStackTrace();
		}
	}

	public Wizard_unique_key(Wizard_tb owner, String[] columns, DbaTableModel model)
	{
		// This form is non-modal and has no title here; jbInit still sets the localized title.
		super(owner);
		try
		{
			parentWizard = owner;
			this.model = model;
			columns_List = new JList(columns);
			jbInit();
			pack();
			setResizable(false);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		JPanel jPanel1 = new JPanel(new XYLayout(380, 300));
		JScrollPane jScrollPane1 = new JScrollPane();
		// This replaces any title passed to the first constructor with the localized one.
		setTitle(parentWizard.res.getString("Unique_Key"));
		jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		OK_Button.setText(parentWizard.res.getString("OK"));
		// The handler is named by a string, so it must match the public method name below.
		OK_Button.addActionListener(new ReflectionAction(this, "OK_Button_actionPerformed"));
		Cancel_Button.setText(parentWizard.res.getString("Cancel"));
		Cancel_Button.setMnemonic('C');
		Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
		jScrollPane1.getViewport().add(columns_List, null);
		jPanel1.add(new JLabel(parentWizard.res.getString("Constraint_Name_")), new XYConstraints(10, 10, -1, -1));
		jPanel1.add(constraintName_TextField, new XYConstraints(10, 30, 360, 20));
		jPanel1.add(new JLabel(parentWizard.res.getString("Columns")), new XYConstraints(10, 60, -1, -1));
		jPanel1.add(jScrollPane1, new XYConstraints(10, 80, 360, 180));
		jPanel1.add(OK_Button, new XYConstraints(190, 270, -1, -1));
		jPanel1.add(Cancel_Button, new XYConstraints(290, 270, -1, -1));
		getContentPane().add(jPanel1);
	}

	/**
	 * Makes the dialog ready to define another key.
	 */
	public void clear()
	{
		name = null;
		selected_cols = null;
		constraintName_TextField.setText("");
		columns_List.clearSelection();
	}

	public void OK_Button_actionPerformed(ActionEvent e)
	{
		String keyName = constraintName_TextField.getText().trim();
		if (keyName.length() == 0)
		{
			GuiUt.showErrorDlg(this, parentWizard.res.getString("Please_enter_the_constraint_name"), null);
			return;
		}
		if (columns_List.isSelectionEmpty())
		{
			GuiUt.showErrorDlg(this, parentWizard.res.getString("Please_select_some_columns"), null);
			return;
		}
		// The comparison is exact and case-sensitive with String.equals, so "UK1" is rejected when
		// it exists, but "uk1" is accepted.
		for (int i = 0; i < model.getRowCount(); i++)
		{
			if (keyName.equals(model.getValueAt(i, 0)))
			{
				GuiUt.showErrorDlg(this, parentWizard.res.getString("The_constraint_name_already_exists"), null);
				return;
			}
		}
		SelectedFkDescVector columns = new SelectedFkDescVector();
		// getSelectedValues returns the items in list order, not click order, so picking C then A
		// still yields A, C.
		Object[] selected = columns_List.getSelectedValues();
		for (int i = 0; i < selected.length; i++)
			columns.addElement(selected[i]);
		name = keyName;
		selected_cols = columns.toString();
		// Hiding ends a modal show and returns control to the caller, while name and selected_cols
		// stay readable.
		setVisible(false);
	}

	public void Cancel_Button_actionPerformed(ActionEvent e)
	{
		// selected_cols is left as it was, so callers must test name, not selected_cols, to detect
		// a cancel.
		name = null;
		setVisible(false);
	}
}
