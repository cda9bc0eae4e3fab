/*
 * Tablespace info pane: the Properties tab shows the name, mode and number of files, and a second
 * tab lists the files. getTableSpaceInfo fills both from the catalog, first from the constructor
 * and again after Alter. The autoExtend field links the two steps: the last read decides both the
 * mode shown and the statement Alter runs.
 */
package dalravia.Tablespace;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaInfoPane;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DalraViaAbstractTableModel;
import dalravia.tableModel.DbaTableModel;
import dalravia.tableModel.FileSize;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A tablespace's page: its properties (name, mode: auto extend or regular, number of files) with
 * Alter, which switches the mode, and its files (name, path, pages and size) in a second tab.
 */
public class TableSpaceInfo extends DbaInfoPane {

	/** the server's page size, for the pages column */
	private static final int PAGE_SIZE = 4096;

	private String name = null;
	/**
	 * Kept from the last successful read; if the catalog returns no row for the name, the previous
	 * value (true at first) stays.
	 */
	private boolean autoExtend = true;
	private DbaTableModel fileModel = null;
	private DalraViaAbstractTableModel absModel = null;

	public TableSpaceInfo(String name) {
		super("tablespace.info", "Properties");
		this.name = GuiUt.rightTrim(name);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the Alter button and the files tab, then loads the data; the header sort listener is
	 * added only after the first load.
	 */
	private void jbInit() throws Exception {
		JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		jPanel2.add(new DbaButton(new Dimension(80, 20), DbFrame.frame.res.getString("Alter"), 'A',
			DBAImageResource.getResource(getClass(), "/jdbaimages/alter.gif"),
			new ReflectionAction(this, "Alter_TS_Button_actionPerformed")), null);
		infoPanel.add(jPanel2, BorderLayout.NORTH);

		DbaPanel jPanel3 = new DbaPanel(DbFrame.helpres, "tablespace.info.files");
		String[] columnNames = {
			DbFrame.frame.res.getString("File_Name"),
			DbFrame.frame.res.getString("Path"),
			DbFrame.frame.res.getString("Size")};
		fileModel = new DbaTableModel(columnNames);
		// The JTable shows absModel, which wraps fileModel, so rows go into fileModel and the
		// change is fired on absModel.
		absModel = new DalraViaAbstractTableModel(fileModel);
		JTable table1 = new JTable(absModel);
		JScrollPane jScrollPane1 = new JScrollPane();
		jPanel3.setLayout(new BorderLayout());
		jPanel3.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		jPanel3.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(table1, null);
		table1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table1.getColumnModel().getColumn(0).setPreferredWidth(140);
		table1.getColumnModel().getColumn(1).setPreferredWidth(300);
		table1.getColumnModel().getColumn(2).setPreferredWidth(120);
		add(jPanel3, DbFrame.frame.res.getTitle("File"));

		getTableSpaceInfo();
		absModel.addMouseListenerToHeaderInTable(table1);
	}

	/**
	 * Reads the tablespace's mode and files into both tabs.
	 */
	private void getTableSpaceInfo() {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// Both models are emptied first so that a reload after Alter replaces the rows instead
			// of adding to them.
			infoModel.removeAll();
			fileModel.removeAll();
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
				"select AUTOEXTEND from SYSTEM.SYSTABLESPACE where TS_NAME = ?");
			stmt.setString(1, name);
			rs = stmt.executeQuery();
			if (rs.next()) {
				autoExtend = rs.getShort(1) == 1;
			}
			rs.close();
			stmt.close();

			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
				"select FILE_NAME, GETFILENAME(FILE_NAME) from SYSTEM.SYSFILE where TS_NAME = ? ORDER BY FILE_NAME");
			stmt.setString(1, name);
			rs = stmt.executeQuery();
			while (rs.next()) {
				String path = rs.getString(2);
				// The size is read from the file at that path on the machine running this program;
				// File.length gives 0 when no such file exists there.
				long size = new File(path).length();
				fileModel.addValue(new DBARowInfo(new Object[] {
					GuiUt.rightTrim(rs.getString(1)), path, new FileSize((int)(size / PAGE_SIZE), size)}));
			}
			rs.close();
			stmt.close();
			rs = null;
			stmt = null;
		} catch (SQLException sqle) {
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
		addInfo("Tablespace_Name", name);
		addInfo("Mode", DbFrame.frame.res.getString(autoExtend ? "Auto_Extend" : "Regular"));
		// The file count is the number of rows loaded just above, not a separate catalog count.
		addInfo("Number_of_files", new Integer(fileModel.getRowCount()));
		infoModel.fireTableDataChanged();
		absModel.fireTableDataChanged();
	}

	/**
	 * Switches the tablespace between auto extend and regular, after asking
	 * (ALTER TABLESPACE "ts" SET AUTOEXTEND ON|OFF). Also the Alter_Tablespace popup item's action.
	 */
	public void Alter_TS_Button_actionPerformed(ActionEvent e) {
		// The mode named in the question is the one being switched to: when autoExtend is true the
		// user is asked about Regular and AUTOEXTEND OFF is sent.
		String mode = DbFrame.frame.res.getString(autoExtend ? "Regular" : "Auto_Extend");
		int reply = GuiUt.showOptionDlg(DbFrame.frame, DbFrame.frame.res.getString("Alter_Tablespace"),
			GuiUt.mapStringForProperty(DbFrame.frame.res.getString("Do_you_want_to_alter_tablespace"),
				new String[] {name, mode}) + " ?");
		if (reply != JOptionPane.YES_OPTION) {
			return;
		}
		// The tablespace is reread only when the statement succeeds, so autoExtend and the page
		// change only after the server accepts the change.
		if (DatabaseConnection.executeSQL("ALTER TABLESPACE " + GuiUt.getIDString(name)
				+ " SET AUTOEXTEND " + (autoExtend ? "OFF" : "ON"))) {
			getTableSpaceInfo();
		}
	}
}
