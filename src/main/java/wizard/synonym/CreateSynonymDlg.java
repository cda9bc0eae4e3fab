/*
 * Builds the dialog through CreateObjectDlg.init, with a combo box holding the connection's table
 * names as the object to pick. getStatement then puts the typed name in as given, while the chosen
 * table's owner and name each pass through GuiUt.getIDString.
 */
package wizard.synonym;

import dalravia.DbFrame;
import dalravia.TableNameObject;

import wizard.CreateObjectDlg;

import zenvedex.GuiUt;

import java.awt.Frame;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Modal dialog that creates a synonym, another name for a table: CREATE SYNONYM <name> FOR
 * <owner>.<table>, the table chosen from the database's tables.
 */
public class CreateSynonymDlg extends CreateObjectDlg {

	private JComboBox Table_Name = new JComboBox();

	public CreateSynonymDlg(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		jbInit();
	}

	public CreateSynonymDlg(Frame frame) {
		super(frame);
		jbInit();
	}

	private void jbInit() {
		// The table choices are read once, when the dialog is built.
		Table_Name.setModel(new DefaultComboBoxModel(DbFrame.conn_DatabaseConnection.getTableNames()));
		init("Create_Synonym", "Synonym_Name", "Table_Name", Table_Name, "Create_Synonym_SQL",
			"A_synonym_is_another_name_for_a_table", "CreateSynonymDlgHelpIDInformation", "/jdbaimages/synonym.gif");
	}

	protected String getStatement(String name) {
		TableNameObject table = (TableNameObject)Table_Name.getSelectedItem();
		// With nothing chosen there is no statement to build, so null is returned.
		if ( table == null )
			return null;
		return "CREATE SYNONYM " + name + " FOR " + GuiUt.getIDString(table.owner) + "." + GuiUt.getIDString(table.name);
	}
}
