/*
 * Session monitor tab: a table of the server's connections plus a text area for the selected
 * session's SQL command. getSessionInfo reads this tool's connection ID, then builds a 19-column
 * row in SessionTableModel for every session, collects the waiter/waited pairs and applies them
 * with setWaitInfo only after all rows exist, then fires one full change through the wrapper
 * absModel. Refresh, the Auto_Refresh checkbox and the Alarm2 callback wakeUp all lead to that
 * load; loading and wakeUp are synchronized on the panel, and wakeUp checks isRefreshing for a
 * manual refresh in progress.
 */
package dalravia.Monitor;

import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.tableModel.DalraViaAbstractTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.alarm.Alarm2;
import zenvedex.alarm.Sleeper;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

/**
 * Session monitor tab: the connections to the database (this tool's own marked with "*"), what
 * each runs and which sessions wait for which. Reloads on Refresh or, with Auto_Refresh, through
 * an Alarm2 timer as LockInfo does. The current SQL command of the selected session is shown in
 * full below the table.
 */
public class SessionInfo extends DbaTabbedPane implements Sleeper {

	/**
	 * Labels here come from the MonitorRes bundle, not from the frame's bundle.
	 */
	private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.MonitorRes", LocaleManager.getLocale());
	private SessionTableModel model = new SessionTableModel();
	/**
	 * The table shows this wrapper, which also adds header sorting; model holds the data and the
	 * change flags that ColorRenderer reads.
	 */
	private DalraViaAbstractTableModel absModel = new DalraViaAbstractTableModel(model);
	private JTable table1 = new JTable(absModel);
	private JTextArea SQL_Text = new JTextArea();
	private JCheckBox Auto_Refresh_Checkbox = new JCheckBox();

	/**
	 * Null until the first load succeeds or auto refresh is switched on.
	 */
	private Alarm2 clock = null;
	private boolean isRefreshing = false;

	/** column of the current SQL command in SessionTableModel */
	private static final int SQL_COMMAND = 5;
	/**
	 * Rows 0 to 16 hold query columns 1 to 17 (the row index plus one); 17 and 18 are the wait
	 * columns, and WAIT_CONNECTION, query column 18, is kept only as a wait edge.
	 */
	private static final int COLUMN_COUNT = 19;
	/** the query's columns after the connection ID that are counts */
	private static final int FIRST_COUNT = 7;
	/**
	 * Row indexes 7 to 16 read query columns 8 to 17, NUM_SCAN to JNL_BLOCKS, as integers.
	 */
	private static final int LAST_COUNT = 16;

	public SessionInfo() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "session.info");
		JPanel jPanel4 = new JPanel(new BorderLayout());
		JScrollPane jScrollPane1 = new JScrollPane();
		JScrollPane jScrollPane2 = new JScrollPane();

		model.setSessionInfo(this);
		jPanel1.setLayout(new BorderLayout(5, 5));
		jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		DbaButton Refresh_Button = new DbaButton(
				new Dimension(120, 20),
				res.getString("Refresh"),
				'R',
				DBAImageResource.getResource(getClass(), "/jdbaimages/refresh.gif"),
				new ReflectionAction(this, "Refresh_Button_actionPerformed"));
		// Starts from the stored preference in DbFrame.frame.px.
		Auto_Refresh_Checkbox.setSelected(DbFrame.frame.px.getAutoRefresh());
		Auto_Refresh_Checkbox.setMargin(new Insets(0, 0, 0, 0));
		Auto_Refresh_Checkbox.setText(res.getString("Auto_Refresh"));
		Auto_Refresh_Checkbox.addActionListener(new ReflectionAction(this, "Auto_Refresh_Checkbox_actionPerformed"));
		SQL_Text.setEditable(false);
		SQL_Text.setLineWrap(true);
		jScrollPane1.setPreferredSize(new Dimension(400, 300));
		jScrollPane2.setPreferredSize(new Dimension(400, 60));

		add(jPanel1, res.getTitle("Session"));
		jPanel1.add(jPanel4, BorderLayout.NORTH);
		jPanel4.add(Refresh_Button, BorderLayout.WEST);
		jPanel4.add(Auto_Refresh_Checkbox, BorderLayout.EAST);
		jPanel1.add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, jScrollPane1, jScrollPane2), BorderLayout.CENTER);
		jScrollPane1.getViewport().add(table1, null);
		jScrollPane2.getViewport().add(SQL_Text, null);
		table1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table1.getTableHeader().setReorderingAllowed(false);
		table1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table1.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this, "table1_valueChanged"));

		// As in LockInfo: the timer is armed only after a successful first load.
		if (getSessionInfo()) {
			clock = new Alarm2();
			clock.setAlarm(this, DbFrame.frame.px.getAutoRefreshTime());
		}
		// Each of the 19 widths is applied with getColumn(i), so the widths must match the model's
		// column count.
		initColumnSizes();
		absModel.addMouseListenerToHeaderInTable(table1);
	}

	/**
	 * Reloads the sessions; false after showing the SQL error.
	 */
	synchronized private boolean getSessionInfo() {
		Statement stmt = null;
		ResultSet rs = null;
		try {
			model.removeAll();
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			// The loop keeps the last row's ID; with no rows it stays empty and no session gets
			// the star.
			rs = stmt.executeQuery("SELECT CONNECTION_ID FROM SYSCONINFO");
			String my_connection_id = "";
			while (rs.next()) {
				my_connection_id = rs.getString(1).trim();
			}
			rs.close();

			rs = stmt.executeQuery("select CONNECTION_ID, USER_NAME, LOGIN_TIME, LOGIN_IP, LOGIN_HOST, "
					+ "CUR_SQL_CMD, CUR_SQL_TIME, NUM_SCAN, NUM_INSERT, NUM_UPDATE, NUM_DELETE, NUM_TRANX, "
					+ "AVG_JNL_BYTES, FIRST_JNL_BLOCK, FIRST_JNL_OFFSET, JNL_BYTES, JNL_BLOCKS, WAIT_CONNECTION "
					+ "from SYSTEM.SYSUSER order by CONNECTION_ID");
			java.util.Vector waits = new java.util.Vector();
			while (rs.next()) {
				Object[] row = new Object[COLUMN_COUNT];
				String connection_id = rs.getString(1).trim();
				// An ID of 12 that matches becomes 12* in column 0, while the wait edge keeps the
				// plain ID.
				row[0] = connection_id.equals(my_connection_id) ? connection_id + "*" : connection_id;
				for (int i = 1; i < FIRST_COUNT; i++) {
					String value = rs.getString(i + 1);
					// A null text value becomes an empty string.
					row[i] = (value == null) ? "" : value.trim();
				}
				for (int i = FIRST_COUNT; i <= LAST_COUNT; i++) {
					// getInt gives 0 for SQL NULL.
					row[i] = new Integer(rs.getInt(i + 1));
				}
				// Waiting_For and Be_Waited_By are filled from the wait edges below.
				row[17] = "";
				row[18] = "";
				model.addValue(row);
				// Edges are collected and applied after the loop, so both ends of each edge are in
				// the model when setWaitInfo runs.
				String waited = rs.getString(18);
				if (waited != null) {
					waits.addElement(new String[] {connection_id, waited.trim()});
				}
			}
			rs.close();
			stmt.close();
			// Nulled so that the catch block does not close them a second time.
			rs = null;
			stmt = null;
			for (int i = 0; i < waits.size(); i++) {
				String[] edge = (String[])waits.elementAt(i);
				model.setWaitInfo(edge[0], edge[1]);
			}
			// One event, sent after all rows and wait data are in place.
			absModel.fireTableChanged(new TableModelEvent(absModel));
			return true;
		}
		catch (SQLException sqle) {
			// Rows added before the failure remain in the model.
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
			return false;
		}
	}

	private void initColumnSizes() {
		ColorRenderer renderer = new ColorRenderer(model);
		int[] sizes = {90, 80, 130, 100, 100, 200, 130, 60, 60, 60, 60, 60, 80, 80, 80, 80, 80, 80, 80};
		for (int i = 0; i < sizes.length; i++) {
			TableColumn column = table1.getColumnModel().getColumn(i);
			column.setPreferredWidth(sizes[i]);
			// The SQL column keeps the default renderer, so it is never marked red.
			if (i != SQL_COMMAND) {
				column.setCellRenderer(renderer);
			}
		}
	}

	/**
	 * Shows the current SQL command of the selected session (called with null after a sort).
	 */
	public void table1_valueChanged(ListSelectionEvent e) {
		int row = table1.getSelectedRow();
		// The range check also covers a selection left over from a reload with fewer rows.
		if (row < 0 || row >= absModel.getRowCount()) {
			SQL_Text.setText("");
		} else {
			SQL_Text.setText((String)absModel.getValueAt(row, SQL_COMMAND));
		}
	}

	/**
	 * The Alarm2 callback: reloads while the tab is showing and auto refresh is on; during a
	 * manual refresh it only re-arms the timer. A panel no longer shown lets its timer stop.
	 */
	synchronized public void wakeUp() {
		// Otherwise the alarm is not armed again, so the timer lapses until the checkbox arms it.
		if (isShowing() && DbFrame.frame.px.getAutoRefresh()) {
			// During a manual refresh it skips its own load and only re-arms; a failed load leaves
			// the timer unarmed.
			if (isRefreshing || getSessionInfo()) {
				clock.setAlarm(this, DbFrame.frame.px.getAutoRefreshTime());
			}
		}
	}

	public void Refresh_Button_actionPerformed(ActionEvent e) {
		if (isRefreshing) return;
		isRefreshing = true;
		getSessionInfo();
		// The rows have been replaced, so the SQL text is reset from the current selection.
		table1_valueChanged(null);
		isRefreshing = false;
	}

	public void Auto_Refresh_Checkbox_actionPerformed(ActionEvent e) {
		if (Auto_Refresh_Checkbox.isSelected()) {
			// 3 is DbaPreference.AUTOREFRESH; updateVariables writes the value to the file
			// straight away.
			DbFrame.frame.px.updateVariables(3, "true");
			if (clock == null) {
				clock = new Alarm2();
			}
			// Creates the timer if the first load failed, then arms it.
			clock.setAlarm(this, DbFrame.frame.px.getAutoRefreshTime());
		}
		else {
			// Switching off only stores false; the next wakeUp sees it and does not arm the timer
			// again.
			DbFrame.frame.px.updateVariables(3, "false");
		}
	}
}
