/*
 * Builds the table-naming page of the create-table wizard, with the schema choice and the name
 * field on the right and the picture and help text on the left. Wizard_tb reads owner_ComboBox and
 * tableName_TextField directly, both when it checks this page and when it builds the CREATE TABLE
 * statement. The page keeps no other state. Schema names are read from the server once, when the
 * page is constructed.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.LoginDlg;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.SteppedComboBox;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Wizard page naming the table: its owner (a schema) and its name.
 */
public class Panel_tb2 extends JPanel
{
	CharField tableName_TextField = new CharField(128, true);
	SteppedComboBox owner_ComboBox = new SteppedComboBox();
	private Wizard_tb parentWizard = null;

	public Panel_tb2(Wizard_tb paraWizard)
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
		// The help text comes from the wizard's bundle, so parentWizard must be set before jbInit
		// runs.
		WizardTextPane jTextPane1 = new WizardTextPane(18, 12, parentWizard.res.getString("Name_the_table_nPlease"));
		JPanel jPanel1 = new JPanel(new XYLayout());
		JLabel ownerLabel = new JLabel(parentWizard.res.getString("Table_Owner"));
		JLabel nameLabel = new JLabel(parentWizard.res.getString("Table_Name"));

		setLayout(new XYLayout(640, 440));
		jScrollPane1.setBorder(null);
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		// Enter in the name field acts as Next.
		tableName_TextField.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				// Enter is acted on when the key is released, and Next is called with a null
				// event, so the wizard's check on the table name still applies.
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
					parentWizard.Next_Button_actionPerformed(null);
			}
		});
		jPanel1.add(ownerLabel, new XYConstraints(14, 20, -1, -1));
		jPanel1.add(owner_ComboBox, new XYConstraints(14, 45, 361, 20));
		jPanel1.add(nameLabel, new XYConstraints(14, 80, -1, -1));
		jPanel1.add(tableName_TextField, new XYConstraints(14, 105, 361, 20));
		add(jPanel1, new XYConstraints(250, 0, 390, 440));
		add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		add(new JLabel(DBAImageResource.getResource(getClass(), "/jdbaimages/tblwizard-2.gif")), new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);

		// The owner choices are filled before the login user is selected, so that selection is
		// made against the schema list.
		getSchemaNames();
		// The login user owns the table unless another schema is chosen.
		owner_ComboBox.setSelectedItem(LoginDlg.loginUserName);
	}

	/**
	 * Fills the owner choices with the schemas that are not the system's.
	 */
	private void getSchemaNames()
	{
		Statement stmt = null;
		ResultSet rs = null;
		Vector v = new Vector();
		try
		{
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			// Only schemas whose owner is not SYSTEM are offered, sorted by name. rightTrim drops
			// the trailing blanks of each name.
			rs = stmt.executeQuery("select SCHEMA_NAME from SYSTEM.SYSSCHEMA where SCHEMA_OWNER != 'SYSTEM' order by SCHEMA_NAME");
			while (rs.next())
				v.addElement(GuiUt.rightTrim(rs.getString(1)));
			// The model is replaced only when the query succeeds. After an SQLException the combo
			// box keeps the model it had.
			owner_ComboBox.setModel(new DefaultComboBoxModel(v));
		}
		catch (SQLException e)
		{
			GuiUt.showSQLException(parentWizard, null, e);
		}
		// Both closes run after the try and catch, whether the query succeeded or threw an
		// SQLException.
		DbaObject.close(rs);
		DbaObject.close(stmt);
	}
}
