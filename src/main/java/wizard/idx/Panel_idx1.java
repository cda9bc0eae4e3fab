package wizard.idx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.TableNameObject;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** First page: the welcome text, and the index name, the table and the tablespace of the index
 */
public class Panel_idx1
	extends AbstractWizardPanel {
	CharField indexName_CharField = new CharField(128, true);
	JComboBox tableName_ComboBox = new JComboBox();
	JComboBox tsName_ComboBox = new JComboBox();
	JCheckBox xml_CheckBox = new JCheckBox();

	private Wizard_idx parentWizard = null;
	/**
	 * Built by next() and kept for reuse; rebuilt when the table or the kind of index changes.
	 */
	private AbstractWizardPanel next = null;
	// the table and kind the next page was built for
	private TableNameObject nextTable = null;
	private boolean nextIsXml = false;

	public Panel_idx1(Wizard_idx paraWizard) {
		super();
		try {
			this.parentWizard = paraWizard;
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 *	Builds the panel's components.
	 *
	 *@exception  Exception  if something's wrong
	 */
	private void jbInit() throws Exception {
		JLabel jLabel1 = new JLabel();
		JPanel jPanel1 = new JPanel();
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
		JPanel jPanel2 = new JPanel();
		JPanel jPanel3 = new JPanel();
		JPanel jPanel4 = new JPanel();
		JPanel jPanel5 = new JPanel();

		this.setLayout(new XYLayout(640, 440));

		jTextPane1.setText(parentWizard.res.getString("Welcome_to_Create_Index")
				 + parentWizard.res.getString("1Name_the_index_choose_the_table")
				 + parentWizard.res.getString("2Choose_the_index_columns")
				 + parentWizard.res.getString("3Advance_information")
				 + parentWizard.res.getString("4Final_review"));
		jScrollPane1.setBorder(null);

		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel1.setLayout(new XYLayout());
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setLayout(new XYLayout());
		jPanel3.setBorder(BorderFactory.createEtchedBorder());
		jPanel3.setLayout(new XYLayout());
		jPanel4.setBorder(BorderFactory.createEtchedBorder());
		jPanel4.setLayout(new XYLayout());
		jPanel5.setBorder(BorderFactory.createEtchedBorder());
		jPanel5.setLayout(new XYLayout());
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());

		xml_CheckBox.setText(parentWizard.res.getString("XML_index"));

		// The table IndexList passes is chosen; from the menu none is.
		tableName_ComboBox.setModel(new DefaultComboBoxModel(DbFrame.conn_DatabaseConnection.getTableNames()));
		// JComboBox selects the table only when an equal TableNameObject is in the list; otherwise
		// the selection stays unchanged.
		if (parentWizard.tableName != null && parentWizard.tableName.length() > 0) {
			tableName_ComboBox.setSelectedItem(new TableNameObject(parentWizard.ownerName, parentWizard.tableName));
		}
		// Tablespaces are read once, when the page is built.
		tsName_ComboBox.setModel(new DefaultComboBoxModel(getTablespaceName()));

		add(jLabel1, new XYConstraints(0, 0, 250, 150));
		add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		add(jPanel1, new XYConstraints(250, 0, 390, 440));
		jPanel1.add(jPanel2, new XYConstraints(19, 190, 350, 56));
		jPanel2.add(new JLabel(parentWizard.res.getString("Index_Name_")), new XYConstraints(8, 5, -1, -1));
		jPanel2.add(indexName_CharField, new XYConstraints(8, 24, 330, 20));
		jPanel1.add(jPanel3, new XYConstraints(19, 258, 350, 56));
		jPanel3.add(new JLabel(parentWizard.res.getString("Table_Name")), new XYConstraints(8, 5, -1, -1));
		jPanel3.add(tableName_ComboBox, new XYConstraints(8, 24, 330, 20));
		jPanel1.add(jPanel4, new XYConstraints(19, 326, 350, 56));
		jPanel4.add(new JLabel(parentWizard.res.getString("Tablespace_Name_")), new XYConstraints(8, 5, -1, -1));
		jPanel4.add(tsName_ComboBox, new XYConstraints(8, 24, 330, 20));
		jPanel1.add(jPanel5, new XYConstraints(19, 394, 350, 32));
		jPanel5.add(xml_CheckBox, new XYConstraints(6, 2, -1, -1));
		jScrollPane1.getViewport().add(jTextPane1, null);

		// set the left picture
		ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/idxwizard-1.gif");
		jLabel1.setIcon(imgIcon);
	}

	/**
	 *	Loads the names of the tablespaces.
	 *
	 *	@return		The tablespace names
	 */
	private Vector getTablespaceName() {
		Vector v = new Vector();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
					"select TS_NAME from SYSTEM.SYSTABLESPACE order by TS_NAME");
			rs = stmt.executeQuery();
			while (rs.next()) {
				// Names are trimmed of surrounding blanks before they are listed.
				v.addElement(rs.getString(1).trim());
			}
			rs.close();
			stmt.close();
		}
		catch (SQLException qtne) {
			// After an error, the list holds the names read so far. An empty list leaves tsName
			// null in next().
			GuiUt.showSQLException(this, null, qtne);
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
		return v;
	}

	/**
	 *	get the previous panel
	 *
	 *	@return		null, this is the first panel
	 */
	public AbstractWizardPanel previous() {
		return null;
	}

	/**
	 *	Stores the name, table and tablespace, and gives the column page of the table: the XML one
	 *	for an XML index. That page reads the table's columns when it is built, so it is built
	 *	again when the table or the kind of index changed.
	 *
	 *	@return		next panel
	 */
	public AbstractWizardPanel next() {
		// Stored on every Next, so the later pages read the current values even when the next page
		// is reused.
		parentWizard.indexName = indexName_CharField.getText().trim();
		parentWizard.tnObj = (TableNameObject) tableName_ComboBox.getSelectedItem();
		parentWizard.tsName = (String) tsName_ComboBox.getSelectedItem();
		parentWizard.isXmlIndex = xml_CheckBox.isSelected();

		// A new page is built the first time, when the table is not equal to the one the kept page
		// was built for, or when the XML choice changed. Otherwise the kept page and its column
		// choices come back.
		if (next == null || !parentWizard.tnObj.equals(nextTable) || parentWizard.isXmlIndex != nextIsXml) {
			if (parentWizard.isXmlIndex) {
				// The new page gets this page as the one before it.
				next = new Panel_xml(parentWizard, this);
			}
			else {
				next = new Panel_idx3(parentWizard, this);
			}
			nextTable = parentWizard.tnObj;
			nextIsXml = parentWizard.isXmlIndex;
		}
		return next;
	}

	/**
	 *	return the title
	 *
	 *	@return		title
	 */
	public String getTitle() {
		return (parentWizard.res.getString("Create_Index_Wizard_Name_the_Index"));
	}

	/**
	 *	get the help ID
	 *
	 *	@return		help ID
	 */
	public String getHelpId() {
		return ("Wizard_idx_StepOneHelpIDInformation");
	}

	/**
	 *	Checks that an index name is given and a table chosen.
	 *
	 *	@return		status
	 */
	public boolean check() {
		if (indexName_CharField.getText().trim().length() == 0) {
			GuiUt.showWarningDlg(this.parentWizard, parentWizard.res.getString("Warning"),
					parentWizard.res.getString("Please_enter_the_index_name"));
			return false;
		}
		// Null when the table list is empty or nothing is chosen.
		if (tableName_ComboBox.getSelectedItem() == null) {
			GuiUt.showWarningDlg(this.parentWizard, parentWizard.res.getString("Warning"),
					parentWizard.res.getString("Please_choose_a_table"));
			return false;
		}
		return true;
	}
}
