package dalravia;

import dalravia.tableModel.BasicInfoTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The information panel of one database object, as StatusInfo shows its values: a tab holding a
 * two-column table (BasicInfoTableModel), one row a property: its title and its value.
 * Subclasses add the rows (addInfo, addInfoFromCatalog) and may add more tabs.
 */
public class DbaInfoPane extends DbaTabbedPane {

	protected BasicInfoTableModel infoModel = new BasicInfoTableModel();
	protected JTable infoTable = new JTable(infoModel);
	protected DbaPanel infoPanel = null;

	/**
	 * @param helpId help ID of the tab
	 * @param titleKey the tab's title (frame bundle)
	 */
	public DbaInfoPane(String helpId, String titleKey) {
		infoPanel = new DbaPanel(DbFrame.helpres, helpId);
		JScrollPane jScrollPane1 = new JScrollPane();
		setPreferredSize(new Dimension(300, 300));
		infoPanel.setLayout(new BorderLayout());
		infoPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		infoPanel.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(infoTable, null);
		// No header row; each row is already a title and a value.
		infoTable.setTableHeader(null);
		infoTable.getColumnModel().getColumn(0).setPreferredWidth(150);
		infoTable.getColumnModel().getColumn(1).setPreferredWidth(350);
		// The tab is added only once the panel is complete.
		add(infoPanel, DbFrame.frame.res.getTitle(titleKey));
	}

	/**
	 * Adds a row: the key's text (frame bundle) and the value (null shown empty, texts
	 * right-trimmed).
	 */
	public void addInfo(String key, Object value) {
		if (value == null) {
			value = "";
		} else if (value instanceof String) {
			value = GuiUt.rightTrim((String)value);
		}
		infoModel.addValue(new Object[] {DbFrame.frame.res.getString(key), value});
	}

	/**
	 * Adds a row for each column of the one row that the query finds (values as parameters);
	 * the columns' titles are the keys in the same order. Nothing is added when there is no row.
	 * @return false after showing an SQL error
	 */
	public boolean addInfoFromCatalog(String query, Object[] params, String[] keys) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(query);
			// JDBC parameters count from 1; params must not be null, but may be empty.
			for (int i = 0; i < params.length; i++) {
				stmt.setObject(i + 1, params[i]);
			}
			rs = stmt.executeQuery();
			// Only the first row is used; any further rows are ignored.
			if (rs.next()) {
				for (int i = 0; i < keys.length; i++) {
					// keys must not be longer than the query's column list; values are read as
					// text.
					addInfo(keys[i], rs.getString(i + 1));
				}
			}
			rs.close();
			stmt.close();
			return true;
		} catch (SQLException sqle) {
			DbaObject.close(rs);
			DbaObject.close(stmt);
			// Rows added before the failure stay in the table.
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
			return false;
		}
	}
}
