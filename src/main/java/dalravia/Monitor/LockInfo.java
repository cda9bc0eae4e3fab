/*
 * Shows the database's current locks in one tab. It queries lock rows for tables, files and
 * tablespaces, loads them into LockTableModel, and lists them in a JTable through a wrapping
 * DalraViaAbstractTableModel. Each refresh runs getLockInfo, which rebuilds the rows under the
 * current checkbox and combo filters, then getComboBoxList, which rebuilds both filter combos from
 * those rows. Refreshes come from the constructor, the Refresh button, either system checkbox and
 * the Alarm2 timer, which calls wakeUp and is re-armed only after a successful load. The static
 * isRefreshing flag stops a timer tick from querying while a manual refresh is running.
 */
package dalravia.Monitor;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public class LockInfo extends DbaTabbedPane implements Sleeper{

    /**
     * Localized labels and titles for the tab; LockTableModel loads the same bundle name for its
     * column headers.
     */
    private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.MonitorRes",LocaleManager.getLocale());
    /**
     * Holds the raw lock rows; getLockInfo refills it and getComboBoxList reads it to build the
     * filter lists.
     */
    private LockTableModel model = new LockTableModel();
    /**
     * Wraps model and is the model the JTable actually shows, so change events are fired on it
     * rather than on model.
     */
    private DalraViaAbstractTableModel absModel = new DalraViaAbstractTableModel(model);
    private JTable table = new JTable(absModel);
    private JCheckBox show_system_table = new JCheckBox();
    private JCheckBox show_system_level = new JCheckBox();
    /**
     * Item 0 of each combo is always the string "All"; the other items are LockRowInfo rows, shown
     * by object name, or Integer connection ids, and getLockInfo tells them apart by type or by
     * the "All" text.
     */
    private JComboBox Object_Name_Filter = new JComboBox();
    private JComboBox Connection_ID_Filter = new JComboBox();
    private JCheckBox Auto_Refresh_Checkbox = new JCheckBox();

    /**
     * Stays null until the first load succeeds or auto-refresh is ticked; wakeUp uses it without a
     * check, which works because it only runs after setAlarm was called on a non-null clock.
     */
    private Alarm2 clock = null;
    /**
     * Static, so one flag is shared by every LockInfo instance; Refresh_Button_actionPerformed
     * sets it and wakeUp checks it.
     */
    private static boolean isRefreshing = false;

    public LockInfo() {
        try {
            jbInit();
        }
        catch (Exception e) {
            // Any exception while building the panel is only printed, so the tab may be left
            // partly built.
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "lock.info");
        JPanel jPanel2 = new JPanel();
        JPanel jPanel3 = new JPanel();
        JPanel jPanel4 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JLabel jLabel2 = new JLabel();

        JScrollPane jScrollPane1 = new JScrollPane();

        jPanel1.setLayout(new BorderLayout(5, 5));
        show_system_table.setText(res.getString("Show_system_table"));
        show_system_table.addActionListener(new ReflectionAction(this, "show_system_table_actionPerformed"));
        jPanel2.setLayout(new XYLayout());
        show_system_level.setText(res.getString("Show_system_level"));
        show_system_level.addActionListener(new ReflectionAction(this, "show_system_level_actionPerformed"));
        jPanel3.setLayout(new BorderLayout());
        jPanel4.setLayout(new BorderLayout());

        DbaButton Refresh_Button = new DbaButton(
                new Dimension(120, 20),
                res.getString("Refresh"),
                'R',
                DBAImageResource.getResource(getClass(),"/jdbaimages/refresh.gif"),
                new ReflectionAction(this, "Refresh_Button_actionPerformed"));
        jScrollPane1.setPreferredSize(new Dimension(400, 300));

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText(res.getString("Object_"));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText(res.getString("Connection_ID") + ":");
        Object_Name_Filter.setMinimumSize(new Dimension(200, 24));
        Object_Name_Filter.setPreferredSize(new Dimension(200, 24));
        Connection_ID_Filter.setMinimumSize(new Dimension(200, 24));
        Connection_ID_Filter.setPreferredSize(new Dimension(200, 24));

        // The checkbox starts from the same stored auto-refresh setting that wakeUp reads.
        if (DbFrame.frame.px.getAutoRefresh()) {
            Auto_Refresh_Checkbox.setSelected(true);
        }
        else {
            Auto_Refresh_Checkbox.setSelected(false);
        }
        Auto_Refresh_Checkbox.setMargin(new Insets(0, 0, 0, 0));
        Auto_Refresh_Checkbox.setText(res.getString("Auto_Refresh"));
        Auto_Refresh_Checkbox.addActionListener(new ReflectionAction(this, "Auto_Refresh_Checkbox_actionPerformed"));

        jPanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        this.add(jPanel1, res.getTitle("Lock"));
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jPanel1.add(jPanel3, BorderLayout.NORTH);
        jPanel3.add(jPanel2, BorderLayout.CENTER);
        // Fixed pixel positions: the checkboxes sit in the left column at y 0 and 27, and each
        // label at x 190 lines up with its combo at x 298 on the same row.
        jPanel2.add(show_system_table, new XYConstraints(0, 0, -1, -1));
        jPanel2.add(show_system_level, new XYConstraints(0, 27, -1, -1));
        jPanel2.add(Connection_ID_Filter, new XYConstraints(298, 28, 181, 20));
        jPanel2.add(jLabel1, new XYConstraints(190, 0, 104, 27));
        jPanel2.add(jLabel2, new XYConstraints(190, 27, 104, 27));
        jPanel2.add(Object_Name_Filter, new XYConstraints(298, 3, 181, 20));
        jPanel3.add(jPanel4, BorderLayout.NORTH);
        jPanel4.add(Refresh_Button, BorderLayout.WEST);
        jPanel4.add(Auto_Refresh_Checkbox, BorderLayout.EAST);
        // With auto-resize off the columns keep the widths set in initColumnSizes and the scroll
        // pane scrolls horizontally instead of squeezing them.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Fixed column order keeps each view column at the model index that initColumnSizes sized
        // it for.
        table.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.getViewport().add(table, null);

        // Seeding each combo with "All" gives it a selected item before the first getLockInfo,
        // which calls toString on the connection selection, and makes getComboBoxList take its
        // clear-and-restore branch.
        DefaultComboBoxModel object_model = new DefaultComboBoxModel();
        object_model.addElement(new String("All"));
        Object_Name_Filter.setModel(object_model);
        DefaultComboBoxModel connection_model = new DefaultComboBoxModel();
        connection_model.addElement(new String("All"));
        Connection_ID_Filter.setModel(connection_model);

        // The timer is armed only when the initial load succeeds; otherwise it starts only from
        // Auto_Refresh_Checkbox_actionPerformed.
        boolean result = getLockInfo();
        getComboBoxList();
        if (result) {
            clock = new Alarm2();
            clock.setAlarm(this, DbFrame.frame.px.getAutoRefreshTime());
        }

        initColumnSizes();
        absModel.addMouseListenerToHeaderInTable(table);
    }

    /**
     * Rebuilds the model from three lock queries joined with union and returns whether they ran;
     * callers arm the timer only on true. The monitor on this instance serializes it with wakeUp
     * and getComboBoxList.
     */
    synchronized private boolean getLockInfo() {
        Statement stmt = null;
        ResultSet rs = null;
        try {
            // Clearing first moves the current rows into the model's previous-rows store, so if a
            // query then fails the table ends empty.
            model.removeAll();
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            String query = "SELECT CONNECTION_ID FROM SYSCONINFO";
            rs = stmt.executeQuery(query);
            // If the query returns several rows the last CONNECTION_ID wins; with none, 0 is used
            // in the exclusions below.
            int my_connection_id = 0;
            while (rs.next()) {
                my_connection_id = rs.getInt(1);
            }
            rs.close();

            // Table, file and tablespace locks, excluding those held by this connection
            String query1 = "";
            String query2 = "";
            String query3 = "";

            // On newer file versions the first column is the object id turned into text by
            // OIDTOSTR, otherwise it is the raw LK_OBJECT_ID; either way the raw id is selected
            // again as column 9 for the object filter.
            if (DbFrame.conn_DatabaseConnection.isFileVersionLater35()) {
                query1 = "select OIDTOSTR(a.LK_OBJECT_ID,1), ";
            }
            else {
                query1 = "select a.LK_OBJECT_ID, ";
            }
            // All three branches select nine columns in the same order so the union lines up:
            // object id, name, level, connection, user, status, current mode, new mode, raw id.
            query1 += 	"rtrim(b.TABLE_OWNER)||'.'||b.TABLE_NAME, a.LK_GRAN, " +
                    "c.CONNECTION_ID, c.USER_NAME, a.LK_STATUS, " +
                    "a.LK_CURRENT_MODE, a.LK_NEW_MODE, a.LK_OBJECT_ID " +
                    "from SYSTEM.SYSLOCK a, SYSTEM.SYSTABLE b, SYSTEM.SYSUSER c " +
                    "where a.TABLE_ID=b.TABLE_OID " +
                    "and a.TABLE_ID != '0000000000000000'x " +
                    "and a.HOLD_LK_CONNECTION = c.CONNECTION_ID " +
                    "and a.HOLD_LK_CONNECTION != " + my_connection_id;
            // Only the table branch joins SYSTABLE, so the owner filter applies to it alone; the
            // level filter is also added only to this branch.
            if (!show_system_table.isSelected()) {
                query1 += " and b.TABLE_OWNER != 'SYSTEM' ";
            }
            if (!show_system_level.isSelected()) {
                query1 += " and a.LK_GRAN != 'SYSTEM' ";
            }

            if (DbFrame.conn_DatabaseConnection.isFileVersionLater35()) {
                query2 += "select OIDTOSTR(a2.LK_OBJECT_ID,1), ";
            }
            else {
                query2 += "select a2.LK_OBJECT_ID, ";
            }
            // The file and tablespace branches put a constant 'FILE' or 'TABLESPACE' in the level
            // column, which LockRowInfo shows as SYSTEM.
            query2 += 	"b2.FILE_NAME, 'FILE', " +
                    "c2.CONNECTION_ID, c2.USER_NAME, a2.LK_STATUS, " +
                    "a2.LK_CURRENT_MODE, a2.LK_NEW_MODE, a2.LK_OBJECT_ID " +
                    "from SYSTEM.SYSLOCK a2, SYSTEM.SYSFILE b2, SYSTEM.SYSUSER c2 " +
                    "where a2.LK_OBJECT_ID=b2.FILE_OID " +
                    "and a2.HOLD_LK_CONNECTION = c2.CONNECTION_ID " +
                    "and a2.HOLD_LK_CONNECTION != " + my_connection_id;
            if (DbFrame.conn_DatabaseConnection.isFileVersionLater35()) {
                query3 += "select OIDTOSTR(a3.LK_OBJECT_ID,1), ";
            }
            else {
                query3 += "select a3.LK_OBJECT_ID, ";
            }
            query3 += "b3.TS_NAME, 'TABLESPACE', " +
                    "c3.CONNECTION_ID, c3.USER_NAME, a3.LK_STATUS, " +
                    "a3.LK_CURRENT_MODE, a3.LK_NEW_MODE, a3.LK_OBJECT_ID " +
                    "from SYSTEM.SYSLOCK a3, SYSTEM.SYSTABLESPACE b3, SYSTEM.SYSUSER c3 " +
                    "where a3.LK_OBJECT_ID=b3.TS_OID " +
                    "and a3.HOLD_LK_CONNECTION = c3.CONNECTION_ID " +
                    "and a3.HOLD_LK_CONNECTION != " + my_connection_id;

            // An object filter is a LockRowInfo taken from the combo; its raw OID is appended as a
            // hex literal against each branch's own id column.
            Object object = Object_Name_Filter.getSelectedItem();
            if (object instanceof LockRowInfo) {
                LockRowInfo one_row = (LockRowInfo) object;
                String oid = (String) one_row.getValueAt(LockRowInfo.OID);
                query2 += " and b2.FILE_OID = '" + oid + "'x";
                query3 += " and b3.TS_OID = '" + oid + "'x";
                query1 += " and a.TABLE_ID = '" + oid + "'x";
            }
            // Connection items are Integer or "All", so toString yields either a numeric id
            // appended unquoted or the text that turns the filter off.
            String connection_id = Connection_ID_Filter.getSelectedItem().toString();
            if (!connection_id.equals("All")) {
                query1 += " and a.HOLD_LK_CONNECTION = " + connection_id;
                query2 += " and a2.HOLD_LK_CONNECTION = " + connection_id;
                query3 += " and a3.HOLD_LK_CONNECTION = " + connection_id;
            }

            // union also drops duplicate rows, and order by 1 sorts the combined result by the
            // object id column.
            query = query1 + "\n union \n" + query2 + "\n union \n" + query3 + " order by 1 ";
            System.out.println("lock query = " + query);

            rs = stmt.executeQuery(query);
            while (rs.next()) {
                // object_id and oid are kept untrimmed, and getInt yields 0 for a null connection
                // id.
                String object_id = rs.getString(1);
                // A null in any of the trimmed columns is read as an empty string.
                String object_name = trimOrEmpty(rs.getString(2));
                String lk_gran = trimOrEmpty(rs.getString(3));
                int lk_connection = rs.getInt(4);
                String user_name = trimOrEmpty(rs.getString(5));
                String lk_status = trimOrEmpty(rs.getString(6));
                String lk_current_mode = trimOrEmpty(rs.getString(7));
                String lk_new_mode = trimOrEmpty(rs.getString(8));
                String oid = rs.getString(9);
                LockRowInfo one_row = new LockRowInfo(object_id, object_name, lk_gran, lk_connection, user_name, lk_status, lk_current_mode, lk_new_mode, oid);
                model.addValue(one_row);
            }
            rs.close();
            stmt.close();
            rs = null;
            stmt = null;

            // A change event built from the source alone tells the JTable that all rows changed,
            // so it redraws every row.
            absModel.fireTableChanged(new TableModelEvent(absModel));
            return true;
        }
        catch (SQLException sqle) {
            // On failure the event still fires so the already cleared table repaints empty, an
            // error dialog is shown, and false keeps the timer from being re-armed.
            DbaObject.close(rs);
            DbaObject.close(stmt);
            absModel.fireTableChanged(new TableModelEvent(absModel));
            GuiUt.showSQLException(DbFrame.frame, null, sqle);
            return false;
        }
    }

    private static String trimOrEmpty(String s) {
        return s == null ? "" : s.trim();
    }

    /**
     * Rebuilds both filter combos from the rows just loaded and keeps the user's choice where
     * possible; because it reads the filtered result, an active filter narrows the choices offered
     * in both lists.
     */
    synchronized private void getComboBoxList() {
        DefaultComboBoxModel object_model = (DefaultComboBoxModel) Object_Name_Filter.getModel();
        Object selected_object = null;
        if (object_model.getSize() > 0) {
            selected_object = object_model.getSelectedItem();
            // removeAllElements clears the selection, so the first addElement below selects "All"
            // by default and the earlier choice is put back only afterwards.
            object_model.removeAllElements();
        }
        object_model.addElement(new String("All"));

        DefaultComboBoxModel connection_model = (DefaultComboBoxModel) Connection_ID_Filter.getModel();
        Object selected_connection = null;
        if (connection_model.getSize() > 0) {
            selected_connection = connection_model.getSelectedItem();
            connection_model.removeAllElements();
        }
        connection_model.addElement(new String("All"));

        int size = model.getRowCount();
        Vector v = new Vector();
        String object_name = null;
        Integer connection_id = null;
        int selected_index = -1;
        // Object entries are deduplicated by name through v, keeping the first LockRowInfo seen
        // for each name, and connection ids through getIndexOf, which compares Integers by value.
        // Example: rows named A, B, A with "B" selected before give v = [A, B], selected_index 2
        // and the list [All, A, B].
        for (int i = 0; i < size; i++) {
            object_name = (String) model.getValueAt(i, LockRowInfo.NAME);
            if (v.indexOf(object_name) < 0) {
                object_model.addElement(model.getRowInfo(i));
                v.addElement(object_name);
                // v.size() equals the model index, since "All" occupies index 0
                if (object_name.equals(selected_object.toString())) {
                    selected_index = v.size();
                }
            }
            connection_id = (Integer) model.getValueAt(i, LockRowInfo.LK_CONNECTION);
            if (connection_model.getIndexOf(connection_id) < 0) {
                connection_model.addElement(connection_id);
            }
        }
        v.removeAllElements();
        v = null;
        // If the old object name no longer appears, selected_index stays -1 and the combo stays on
        // "All".
        if (selected_index >= 0) {
            object_model.setSelectedItem(object_model.getElementAt(selected_index));
        }

        Object_Name_Filter.setModel(object_model);
        // The previous connection is restored by value even when no current row holds it.
        connection_model.setSelectedItem(selected_connection);
        Connection_ID_Filter.setModel(connection_model);

    }

    /**
     * Gives the eight displayed columns their preferred widths in model order and sets one
     * renderer, built on model, for all of them; sizes needs one entry per column, since a longer
     * array would make getColumn fail.
     */
    private void initColumnSizes() {
        TableColumn column;
        ColorRenderer renderer = new ColorRenderer(model);

        int[] sizes = {100, 60, 60, 80, 80, 80, 80, 80};
        for (int i = 0; i < sizes.length; i++) {
            column = table.getColumnModel().getColumn(i);
            column.setPreferredWidth(sizes[i]);
            column.setCellRenderer(renderer);
        }
    }

    /**
     * Either system checkbox reruns the query by the same path as the Refresh button, so the
     * isRefreshing guard applies to it too.
     */
    public void show_system_table_actionPerformed(ActionEvent e) {
        Refresh_Button_actionPerformed(e);
    }

    public void show_system_level_actionPerformed(ActionEvent e) {
        Refresh_Button_actionPerformed(e);
    }

    /**
     * This is the Alarm2 callback. The timer is only re-armed while the tab is showing,
     * auto-refresh is on and the query succeeds, or a manual refresh is running. Otherwise it
     * stops until the checkbox is ticked again.
     */
    synchronized public void wakeUp() {
        // During a manual refresh the tick skips its own query but re-arms, so the timer keeps
        // running.
        if (isRefreshing) {
            if (isShowing() && DbFrame.frame.px.getAutoRefresh())
                clock.setAlarm(this, DbFrame.frame.px.getAutoRefreshTime());
            return;
        }
        if (isShowing() && DbFrame.frame.px.getAutoRefresh()) {
            boolean result = getLockInfo();
            getComboBoxList();
            if (result) {
                clock.setAlarm(this, DbFrame.frame.px.getAutoRefreshTime());
            }
        }
    }

    /**
     * Guards against re-entry and tells wakeUp to stand aside; finally resets the flag even if
     * loading throws an unchecked exception, so later ticks are not blocked.
     */
    public void Refresh_Button_actionPerformed(ActionEvent e) {
        if (isRefreshing) return;
        isRefreshing = true;
        try {
            getLockInfo();
            getComboBoxList();
        }
        finally {
            isRefreshing = false;
        }
    }

    public void Auto_Refresh_Checkbox_actionPerformed(ActionEvent e) {
        // Ticking records the setting and arms the timer at once; unticking only records it, and
        // no alarm is cancelled here, so stopping depends on wakeUp finding getAutoRefresh false.
        if (Auto_Refresh_Checkbox.isSelected()) {
            DbFrame.frame.px.updateVariables(3, "true");
            // This re-arms the timer that stopped in wakeUp, creating it if the first load failed.
            if (clock == null) {
                clock = new Alarm2();
            }
            clock.setAlarm(this, DbFrame.frame.px.getAutoRefreshTime());
        }
        else {
            DbFrame.frame.px.updateVariables(3, "false");
        }
    }

}
