/*
 * Lists the columns of one table so the user can pick the source columns of an asynchronous
 * replication, and flags each column that belongs to the primary key. The constructor stores the
 * owner and table, then jbInit lays out the page and fills the list last. The columns are
 * therefore read once, when the panel is built, and Wizard_async builds a new panel when another
 * table is chosen. Wizard_async reads the selection from column_List and the key columns from
 * pkInfoVector.
 */
package wizard.async;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.Index.IndexList;
import dalravia.Table.PrimaryKeyVector;

import wizard.sync.ShowPKImage;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.WizardTextPane;
import zenvedex.listCell.DBAListCellRenderer;
import zenvedex.resource.DBAImageResource;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Wizard page for the source columns: the columns of the table chosen on Panel_async2 (primary
 * key columns marked), the ones selected are replicated.
 */
public class Panel_async3 extends JPanel
{
	/**
	 * Wizard_async reads the selected columns from this list; getColumnName replaces its model as
	 * a whole.
	 */
	JList column_List = new JList();
	/**
	 * getColumnName fills this with the table's primary key columns, and Wizard_async checks that
	 * each entry is among the selected columns.
	 */
	PrimaryKeyVector pkInfoVector = new PrimaryKeyVector();
	private Wizard_async parentWizard = null;
	private String tb_owner = null;
	private String tb_name = null;

	public Panel_async3(Wizard_async paraWizard, String tb_owner, String tb_name)
	{
		try
		{
			this.parentWizard = paraWizard;
			this.tb_owner = tb_owner;
			this.tb_name = tb_name;
			jbInit();
		}
		catch(Exception ex)
		{
			// A failure here is only printed, so the page can show without its list filled.
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		JLabel jLabel1 = new JLabel();
		JScrollPane jScrollPane1 = new JScrollPane();
		JScrollPane jScrollPane2 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);

		this.setLayout(new XYLayout(640, 440));
		jTextPane1.setText(parentWizard.res.getString("Select_Source_Columns_Projected_columns_for_every_table_must_contain_its_primary_key_columns"));
		jScrollPane1.setBorder(null);
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		this.add(jScrollPane2, new XYConstraints(250, 0, 390, 440));
		this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);
		jScrollPane2.getViewport().add(column_List, null);
		column_List.setCellRenderer(new DBAListCellRenderer());

		jLabel1.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/asyncwizard-2.gif"));
		getColumnName();
	}

	/**
	 * The table's columns in COLUMN_ORDER, primary key columns marked.
	 */
	private void getColumnName()
	{
		DefaultListModel listModel = new DefaultListModel();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			// The key columns are loaded before the column query so that each row can be looked up
			// in pkInfoVector as it is read.
			IndexList.getIndexKeys(DbFrame.conn_DatabaseConnection.getDbConnection(), pkInfoVector, (short)3, "PRIMARYKEY", tb_owner, tb_name);
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
				"select COLUMN_NAME from SYSTEM.SYSCOLUMN where TABLE_NAME = ? and TABLE_OWNER = ? order by COLUMN_ORDER");
			stmt.setString(1, tb_name);
			stmt.setString(2, tb_owner);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				// Trailing blanks are cut before the lookup, so the name that is compared and
				// shown has none.
				String colname = GuiUt.rightTrim(rs.getString(1));
				listModel.addElement(new ShowPKImage(colname, pkInfoVector.indexOf(colname) >= 0));
			}
		}
		catch(SQLException e)
		{
			GuiUt.showSQLException(parentWizard, null, e);
		}
		// This is reached after success or after a reported SQLException, so both are closed
		// either way; the model is then set even if only some of the rows, or none, were read.
		DbaObject.close(rs);
		DbaObject.close(stmt);
		column_List.setModel(listModel);
	}
}
