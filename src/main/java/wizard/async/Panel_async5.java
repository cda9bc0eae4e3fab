/*
 * Collects the destinations of an asynchronous replication as rows of an editable table. The
 * database links are read into a combo box when the panel is built. Add appends a row for the
 * chosen link, prefilled from sourceOwner, sourceTable and sourceColumns, which Wizard_async sets
 * in prepare before this page is shown; Remove drops the selected row. Wizard_async reads the rows
 * from jASyncTableCols to check that there is at least one and to write the TO part of the
 * statement.
 */
package wizard.async;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import wizard.sync.DblinkObject;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Wizard page for the destinations: Add puts a row for the database link chosen (DblinkObject),
 * starting with the source table and columns, into the ASyncTableCols table, where its remote
 * owner, table, columns and options are edited; Remove takes the selected row out.
 */
public class Panel_async5 extends JPanel
{
	JComboBox dblink_ComboBox = new JComboBox();
	/**
	 * This row model is shared with dest_Table, so rows added or removed here show in the table
	 * and are what the wizard reads.
	 */
	ASyncTableCols jASyncTableCols = new ASyncTableCols();
	DbaTable dest_Table = new DbaTable(jASyncTableCols);
	/**
	 * What a new row starts with: the source table's owner and name and the source columns.
	 */
	String sourceOwner = "";
	String sourceTable = "";
	String sourceColumns = "";
	private DbaButton add_Button = new DbaButton();
	private DbaButton remove_Button = new DbaButton();
	private Wizard_async parentWizard = null;

	public Panel_async5(Wizard_async paraWizard)
	{
		try
		{
			parentWizard = paraWizard;
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		JLabel jLabel1 = new JLabel();
		JLabel jLabel2 = new JLabel();
		JPanel jPanel1 = new JPanel();
		JScrollPane jScrollPane1 = new JScrollPane();
		JScrollPane jScrollPane2 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);

		this.setLayout(new XYLayout(640, 440));
		jTextPane1.setText(parentWizard.res.getString("Select_the_destination_columns_to_be_accepted_replicating"));
		jLabel2.setText(parentWizard.res.getString("Database_Link"));
		add_Button.setText(parentWizard.res.getString("add_"));
		remove_Button.setText(parentWizard.res.getString("_remove"));
		// Each handler is named by a string here, so renaming add_Button_actionPerformed or
		// remove_Button_actionPerformed means changing these strings too.
		add_Button.addActionListener(new ReflectionAction(this, "add_Button_actionPerformed"));
		remove_Button.addActionListener(new ReflectionAction(this, "remove_Button_actionPerformed"));
		jScrollPane1.setBorder(null);
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel1.setLayout(new XYLayout());
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		this.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
		this.add(jPanel1, new XYConstraints(0, 150, 640, 290));
		jPanel1.add(jLabel2, new XYConstraints(10, 10, -1, -1));
		jPanel1.add(dblink_ComboBox, new XYConstraints(120, 8, 200, -1));
		jPanel1.add(add_Button, new XYConstraints(330, 6, 90, 20));
		jPanel1.add(remove_Button, new XYConstraints(430, 6, 90, 20));
		jPanel1.add(jScrollPane2, new XYConstraints(10, 36, 616, 244));
		jScrollPane2.getViewport().add(dest_Table, null);
		this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);

		jLabel1.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/asyncwizard-2.gif"));
		getDblinks();
	}

	/**
	 * The database links of the database, each as (type)name.
	 */
	private void getDblinks()
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
				"select LINK_TYPE, LINK_NAME, USER_NAME from SYSTEM.SYSDBLINK order by LINK_NAME");
			rs = stmt.executeQuery();
			// Each row's type, name and user become one combo entry, in LINK_NAME order; if an
			// SQLException occurs, the entries added before it stay.
			while(rs.next())
				dblink_ComboBox.addItem(new DblinkObject(rs.getString(1), rs.getString(2), rs.getString(3)));
		}
		catch(SQLException e)
		{
			GuiUt.showSQLException(parentWizard, null, e);
		}
		// This is reached after success or after a reported error, so the result set and statement
		// are closed either way.
		DbaObject.close(rs);
		DbaObject.close(stmt);
	}

	public void add_Button_actionPerformed(ActionEvent e)
	{
		DblinkObject link = (DblinkObject)dblink_ComboBox.getSelectedItem();
		// When no link was found the combo box is empty and nothing is selected, so Add does
		// nothing.
		if (link == null)
			return;
		// The new row starts with the link's name, the source owner, table and columns, and an
		// empty fifth value that the user fills in the table.
		jASyncTableCols.addValue(new ASyncRowInfo(link.name, sourceOwner, sourceTable, sourceColumns, ""));
		// This tells the table that the whole model changed, so the new row is drawn.
		jASyncTableCols.fireTableDataChanged();
	}

	public void remove_Button_actionPerformed(ActionEvent e)
	{
		// A cell still being edited is committed first, so its value is not written after the rows
		// below it have moved up.
		if (dest_Table.isEditing())
			dest_Table.getCellEditor().stopCellEditing();
		// getSelectedRow returns -1 when no row is selected, so Remove does nothing in that case.
		if (dest_Table.getSelectedRow() >= 0)
			jASyncTableCols.removeValue(dest_Table.getSelectedRow());
	}
}
