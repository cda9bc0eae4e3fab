package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.Table.SchemaType;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;

/**
 * Wizard page with the column grid: name, type, precision, scale, nullable, default value and
 * primary key of each column; the grid always ends with an empty row to type the next column
 * into. The key columns, in the order they were checked, are kept in selectedPK.
 */
public class Panel_tb3 extends JPanel
{
	/**
	 * Its own bundle: the foreign-key wizard builds this page for an existing table, with no
	 * table wizard.
	 */
	DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
	/**
	 * The grid model is given this panel.
	 */
	SchemaCols jSchemaCols = new SchemaCols(this);
	DbaTable jTable1 = new DbaTable(jSchemaCols);
	/**
	 * The primary key's columns; its text is the quoted column list.
	 */
	SelectedFkDescVector selectedPK = new SelectedFkDescVector();
	JTextField PrimaryKey_TextField = new JTextField();
	DbaButton Remove_Button = new DbaButton();
	private Wizard_tb parentWizard = null;

	public Panel_tb3(Wizard_tb paraWizard)
	{
		try
		{
			parentWizard = paraWizard;
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		JScrollPane jScrollPane1 = new JScrollPane();
		JScrollPane jScrollPane2 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(18, 12, res.getString("Add_columns_to_the_table_nPlease"));
		JPanel jPanel1 = new JPanel(new BorderLayout());
		JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));

		setLayout(new XYLayout(640, 440));
		jScrollPane1.setBorder(null);
		jScrollPane2.setBorder(null);
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());

		// The entry row goes in first, so the grid always has at least one row.
		jSchemaCols.addEmptyRow();
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Column names use the same 128-character field as the table name on Panel_tb2.
		jTable1.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(new CharField(128, true)));
		jTable1.getColumnModel().getColumn(0).setPreferredWidth(140);
		// The type choices are read once, when the page is built. A later domain will not be
		// offered until a new page is built.
		jTable1.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox(getTypeNames())));
		jTable1.getColumnModel().getColumn(1).setPreferredWidth(110);
		jTable1.getColumnModel().getColumn(5).setPreferredWidth(110);

		PrimaryKey_TextField.setEditable(false);
		Remove_Button.setBorder(BorderFactory.createRaisedBevelBorder());
		Remove_Button.setText(res.getString("Remove"));
		Remove_Button.setMnemonic('R');
		Remove_Button.addActionListener(new ReflectionAction(this, "Remove_Button_actionPerformed"));

		jPanel2.add(new JLabel(res.getString("Primary_Key")));
		jPanel2.add(PrimaryKey_TextField);
		PrimaryKey_TextField.setColumns(30);
		jPanel2.add(Remove_Button);
		jPanel1.add(jScrollPane2, BorderLayout.CENTER);
		jPanel1.add(jPanel2, BorderLayout.SOUTH);
		jScrollPane2.getViewport().add(jTable1, null);
		jScrollPane1.getViewport().add(jTextPane1, null);
		add(new JLabel(DBAImageResource.getResource(getClass(), "/jdbaimages/tblwizard-2.gif")), new XYConstraints(0, 0, 250, 150));
		add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
		add(jPanel1, new XYConstraints(0, 150, 640, 290));
	}

	/**
	 * The column types to choose from: the server's own, then the domains.
	 */
	private Vector getTypeNames()
	{
		Vector v = SchemaType.getBasicTypes();
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			rs = stmt.executeQuery("select DOMAIN_NAME from SYSTEM.SYSDOMAIN order by DOMAIN_NAME");
			// Trailing blanks are stripped from each domain name.
			while (rs.next())
				v.addElement(GuiUt.rightTrim(rs.getString(1)));
		}
		catch (SQLException e)
		{
			GuiUt.showSQLException(parentWizard, null, e);
		}
		DbaObject.close(rs);
		DbaObject.close(stmt);
		return v;
	}

	/**
	 * Removes the selected columns; the empty last row stays.
	 */
	public void Remove_Button_actionPerformed(ActionEvent e)
	{
		// An edit in progress is cancelled, not stopped, so its value is not written into a row
		// that is removed or shifted.
		if (jTable1.getCellEditor() != null)
			jTable1.getCellEditor().cancelCellEditing();
		int[] rows = jTable1.getSelectedRows();
		// Rows go from the last selected to the first, so removing one does not shift the indexes
		// of those still to remove.
		for (int i = rows.length - 1; i >= 0; i--)
		{
			// The last row is the entry row; it is never removed, even when it is selected.
			if (rows[i] >= jSchemaCols.getRowCount() - 1)
				continue;
			// The column leaves the primary key before its row goes, while getColName can still
			// read its name.
			selectedPK.removeElement(jSchemaCols.getColName(rows[i]));
			jSchemaCols.removeSelectedRow(rows[i]);
		}
		PrimaryKey_TextField.setText(selectedPK.toString());
		// One change event is fired after all the removals.
		jSchemaCols.fireTableChanged(new TableModelEvent(jSchemaCols));
	}
}
