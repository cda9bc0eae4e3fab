/*
 * Builds a tabbed pane of eight pages, each a DbaPanel with a help ID and a JTable over its own
 * BasicInfoTableModel. A single query on SYSTEM.SYSINFO then fills all the pages. helpids and
 * titles are indexed by the same loop counter, so they must keep the same length and order.
 * Construction errors are only printed.
 */
package dalravia.Monitor;

import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.tableModel.BasicInfoTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class StatusInfo extends DbaTabbedPane{
	private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.MonitorRes",LocaleManager.getLocale());

	private String[] helpids = {"status.info.page&IOstatus",
								"status.info.journalstatus",
								"status.info.transactionstatus",
								"status.info.dataLockstatus",
								"status.info.dataconnectstatus",
								"status.info.dataoperationstatus",
								"status.info.bufferstatus",									
								"status.info.systemstatus"
								};
	private String[] titles = {res.getTitle("Page_IO"),
									res.getTitle("Journal"),
									res.getTitle("Transaction"),
									res.getTitle("Lock"),
									res.getTitle("Connection"),
									res.getTitle("Data_Operation"),
									res.getTitle("Database_Info"),
									res.getTitle("System_Info")};
	private DbaPanel[] panels = null;
	private BasicInfoTableModel[] models = null;

	public StatusInfo() {
		try {
			jbInit();

		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	 private void jbInit() throws Exception {
	 	int size = helpids.length;
		panels = new DbaPanel[size];
		models = new BasicInfoTableModel[size];
		JTable table = null;
		TableColumn c = null;

		for(int i = 0 ; i < size ; i++) {
			panels[i] = new DbaPanel(DbFrame.helpres, helpids[i]);
			models[i] = new BasicInfoTableModel();
			table = new JTable(models[i]);
			panels[i].setLayout(new BorderLayout());
			panels[i].add(table, BorderLayout.CENTER);
			add(panels[i],titles[i]);
			// The first column, which holds the localized label, is fixed at 300 pixels and cannot
			// be resized.
			c = table.getColumnModel().getColumn(0);
			c.setPreferredWidth(300);
			c.setResizable(false);
		}
		// Runs once, at construction, after every model exists, because rows are routed into
		// models by index.
		getStatusInfo();
	}

	private void getStatusInfo() {
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			String query = "SELECT ID, INFO, VALUE FROM SYSTEM.SYSINFO ORDER BY ID";
			rs =  stmt.executeQuery(query);
			String id = null;
			String info = null;
			String value = null;
			Object[] b = null;
			while(rs.next()) {
				id = rs.getString(1);
				b = new Object[2];
				//取得相应的国际化字符串

				b[0] = res.getString(rs.getString(2));
				// Each row becomes a label/value pair; the INFO text is used as a resource key
				// rather than shown directly.
				b[1] = rs.getString(3);
				// The second character of the ID picks the page, so the ID must have at least two
				// characters. For example, '3' gives '3' - '1' = 2, which is the Transaction page.
				// Rows whose character falls outside '1' to '8' are dropped.
				char c = id.charAt(1);
				if(c >= '1' && c <= '8') {
					models[c - '1'].addValue(b);
				}
			}
			rs.close();
			stmt.close();
			rs = null;
			stmt =  null;
		} catch(SQLException sqle) {
			// On a failed query, closes whatever was opened and reports the error over the frame.
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame,null,sqle);
		}
	}
}
