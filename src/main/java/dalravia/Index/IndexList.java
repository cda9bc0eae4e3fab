/*
 * Shows the indexes of one table, or of every table when no table name is given, in a pane with
 * two tabs: Properties lists each index with its tablespace, type, key columns and creation time,
 * and Statistics shows page, level, leaf, distinct-key and cluster counts plus the index size as a
 * percentage of its table's pages. getIndexInfo reads SYSTEM.SYSINDEX and builds one IndexRowInfo
 * and one IndexStatRowInfo per index, then fills the key column text from JDBC index metadata.
 * Both table models read the shared table_name field to decide whether owner and table columns
 * appear, so it must be set before the models build their columns. The buttons drop, rebuild,
 * rename or create indexes, or update statistics, through SQL and then reload the lists. The
 * static getIndexKeys helpers describe one index's key columns for other callers.
 */
package dalravia.Index;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.Table.PrimaryKeyVector;
import dalravia.tableModel.ColumnSorting;
import dalravia.tableModel.DalraViaAbstractTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.IntegerField;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import wizard.idx.Wizard_idx;

/**
 * jbInit adds the Properties tab first and the Statistics tab second; this_stateChanged treats any
 * selected tab from position 1 onward as the Statistics side and relies on that order.
 */
public class IndexList extends DbaTabbedPane {
    /**
     * Each button is given its handler as a method-name string; those strings match the public
     * *_actionPerformed methods below, so renaming a handler means changing both places.
     */
    private DbaButton Prop_Rebuild_Button = new DbaButton(
        new Dimension(80, 20),
        DbFrame.frame.res.getString("Rebuild"), 'B',
        DBAImageResource.getResource(getClass(), "/jdbaimages/rebuild.gif"),
        new ReflectionAction(this, "Prop_Rebuild_Button_actionPerformed"));
    private DbaButton Prop_Drop_Button = new DbaButton(
        new Dimension(80, 20),
        DbFrame.frame.res.getString("Drop"), 'R',
        DBAImageResource.getResource(getClass(), "/jdbaimages/drop.gif"),
        new ReflectionAction(this, "Prop_Drop_Button_actionPerformed"));
    private DbaButton Statistics_Update_Button = new DbaButton(
        new Dimension(140, 20),
        DbFrame.frame.res.getString("Update_Statistics"), 'U',
        DBAImageResource.getResource(getClass(), "/jdbaimages/update_statistics.gif"),
        new ReflectionAction(this, "Statistics_Update_Button_actionPerformed"));
    private DbaButton Rename_Button = new DbaButton(new Dimension(80, 20),
        DbFrame.frame.res.getString("Rename"), 'R',
        DBAImageResource.getResource(getClass(), "/jdbaimages/rename.gif"),
        new ReflectionAction(this, "Rename_Button_actionPerformed"));

    /**
     * Properties tab: jIndexCols holds the IndexRowInfo rows, absModel1 wraps it for the view and
     * installs the header mouse listener, and table1 shows it.
     */
    private IndexCols jIndexCols = null;
    private DalraViaAbstractTableModel absModel1 = null;
    private JTable table1 = null;

    /**
     * Statistics tab: jIndexStatCols holds the IndexStatRowInfo rows, wrapped by absModel2 and
     * shown in table2.
     */
    private IndexStatCols jIndexStatCols = null;
    private DalraViaAbstractTableModel absModel2 = null;
    private JTable table2 = null;

    /**
     * Sample percentage used by the statistics update; it starts as 100 and is checked against the
     * range 1 to 100 before any SQL runs.
     */
    private IntegerField Statistics_Sample_Ratio = new IntegerField(0,0,3);

    /**
     * Slot positions in IndexStatRowInfo.data, which always stores the all-tables column order;
     * the single-table view reads them shifted by two, so PAGES (3) appears as view column 1
     * there.
     */
    private int TB_OWNER = 0;
    private int TB_NAME = 1;
    private int INDEX = 2;
    private int PAGES = 3;
    private int LEVEL = 4;
    private int LEAF_PAGES = 5;
    private int DIST_KEY = 6;
    private int CLUSTER_COUNT = 7;
    private int SPACE_RATE = 8;

    /**
     * A null table_name selects the all-tables view; both models, both row classes and every
     * handler branch on it.
     */
    private String table_owner = null;
    private String table_name = null;

    // 테이블 크기 정보(space rate)를 이미 계산했는지 표시하는 플래그.
    private boolean initTableSize = false;

    // 생성자 : table_name != null
    public IndexList(String table_owner, String table_name) {
        // The fields are assigned before jbInit because the models read table_name while the
        // JTables create their columns. An exception from jbInit is only printed, leaving the pane
        // partly built.
        this.table_owner =table_owner;
        this.table_name = table_name;

        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }


    // 생성자 : table_name == null
    public IndexList() {
        // Leaves table_owner and table_name null, so getIndexInfo lists every index it is allowed
        // to show and both tables carry the owner and table columns.
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds both tabs, wires the selection listeners, loads the data and then sizes the columns.
     * The models must exist before getIndexInfo fills them, and the sizing loops expect exactly
     * the column counts that table_name selects.
     */
    private void jbInit() throws Exception {

        DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "index.list.properties");
        DbaPanel jPanel2 = new DbaPanel(DbFrame.helpres, "index.list.statistics");
        JPanel jPanel4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JScrollPane jScrollPane1 = new JScrollPane();
        JScrollPane jScrollPane2 = new JScrollPane();
        JPanel jPanel3 = new JPanel();
        JLabel jLabel2 = new JLabel();
        JLabel jLabel3 = new JLabel();

        // Each model keeps a back reference to this pane only to read table_name.
        jIndexCols = new IndexCols(this);
        absModel1 = new DalraViaAbstractTableModel(jIndexCols);
        table1 = new JTable(absModel1);
        jIndexStatCols = new IndexStatCols(this);
        absModel2 = new DalraViaAbstractTableModel(jIndexStatCols);
        table2 = new JTable(absModel2);

        this.setPreferredSize(new Dimension(300, 300));
        jPanel1.setLayout(new BorderLayout());

        // Create needs no selected row, so unlike the other row buttons it is never disabled here.
        DbaButton Prop_Create_Button = new DbaButton(
            new Dimension(80, 20),
            DbFrame.frame.res.getString("Create"), 'C',
            DBAImageResource.getResource(getClass(), "/jdbaimages/create.gif"),
            new ReflectionAction(this, "Prop_Create_Button_actionPerformed"));


        jPanel2.setLayout(new BorderLayout(5, 5));
        jPanel3.setLayout(new XYLayout());
        jLabel2.setText(DbFrame.frame.res.getString("Sample_Ratio_"));
        Statistics_Sample_Ratio.setText("100");
        jLabel3.setText("%");
        jPanel1.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        jPanel2.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        table1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.add(jPanel1, DbFrame.frame.res.getTitle("Properties"));
        jPanel1.add(jPanel4, BorderLayout.NORTH);
        jPanel4.add(Prop_Create_Button, null);
        jPanel4.add(Prop_Drop_Button, null);
        jPanel4.add(Prop_Rebuild_Button, null);
        jPanel4.add(Rename_Button, null);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(table1, null);

        this.add(jPanel2, DbFrame.frame.res.getTitle("Statistics"));
        jPanel2.add(jScrollPane2, BorderLayout.CENTER);
        jPanel2.add(jPanel3, BorderLayout.NORTH);
        jPanel3.add(Statistics_Update_Button, new XYConstraints(0, 0, -1, 23));
        jPanel3.add(jLabel2, new XYConstraints(145, 0, 83, 23));
        jPanel3.add(Statistics_Sample_Ratio, new XYConstraints(230, 0, 31, -1));
        jPanel3.add(jLabel3, new XYConstraints(264, 2, -1, -1));
        jScrollPane2.getViewport().add(table2, null);

        // Single selection makes getSelectedRow the one row that every handler acts on.
        table1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table1.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this, "table1_valueChanged"));
        table2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table2.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this, "table2_valueChanged"));

        // Buttons that need a selected row start disabled; the selection listeners enable them.
        Statistics_Update_Button.setEnabled(false);
        Statistics_Sample_Ratio.setEnabled(false);
        setEditable(false);

        getIndexInfo();

        // Column sizing runs after loading, but it depends only on the column count, not on the
        // rows.
        initIndexColumnSizes(table1);
        initIndexStatColumnSizes(table2);

        absModel1.addMouseListenerToHeaderInTable(table1);
        absModel2.addMouseListenerToHeaderInTable(table2);
    }


    /**
     * The statistics update and its sample field are enabled only while a row of table2 is
     * selected.
     */
    public void table2_valueChanged(ListSelectionEvent e) {
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();

        if(lsm.isSelectionEmpty()) {
            Statistics_Update_Button.setEnabled(false);
            Statistics_Sample_Ratio.setEnabled(false);
        }else {
            Statistics_Update_Button.setEnabled(true);
            Statistics_Sample_Ratio.setEnabled(true);
        }
    }


    /**
     * Selecting a property row enables Drop and Rename, and Rebuild only when the connection's
     * isFileVersionLater35 reports true; an empty selection disables only Drop.
     */
    public void table1_valueChanged(ListSelectionEvent e) {
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();

        if(lsm.isSelectionEmpty()) {
            Prop_Drop_Button.setEnabled(false);
        }else {
            Prop_Drop_Button.setEnabled(true);
            if(DbFrame.conn_DatabaseConnection.isFileVersionLater35()) {
                Prop_Rebuild_Button.setEnabled(true);
            }
            Rename_Button.setEnabled(true);
        }
    }

    /**
     * Only false has an effect, disabling Drop, Rebuild and Rename; passing true leaves the
     * buttons as they are.
     */
    private void setEditable(boolean editable) {
        if(!editable) {
            Prop_Drop_Button.setEnabled(false);
            Prop_Rebuild_Button.setEnabled(false);
            Rename_Button.setEnabled(false);
        }
    }


    /**
     * Widths are given per view column, so each array length must equal the view's column count:
     * five in the single-table view, seven in the all-tables view.
     */
    private void initIndexColumnSizes(JTable table) {
        TableColumn column = null;

        if(this.table_name != null) {
            int[] sizes = {100,100,60,160,120};
            for(int i = 0; i < sizes.length; i++) {
                column = table.getColumnModel().getColumn(i);
                column.setPreferredWidth(sizes[i]);
            }
        }else {
            int[] sizes = {80,100,100,100,60,160,120};
            for(int i = 0; i < sizes.length; i++) {
                column = table.getColumnModel().getColumn(i);
                column.setPreferredWidth(sizes[i]);
            }
        }
    }


    /**
     * Gives each statistics column a width, an alignment and a tooltip equal to its title. Name
     * columns are left aligned and the numeric and percentage columns right aligned. The arrays
     * must match the seven single-table or nine all-tables columns.
     */
    private void initIndexStatColumnSizes(JTable table) {
        TableColumn column = null;
        DefaultTableCellRenderer renderer = null;
        int LEFT = JLabel.LEFT;
        int RIGHT = JLabel.RIGHT;

        if(this.table_name != null) {
            int[] sizes = {120,80,80,80,80,80,80};
            int[] alignments = {LEFT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT};
            for(int i = 0; i < sizes.length; i++) {
                renderer = new DefaultTableCellRenderer();
                renderer.setHorizontalAlignment(alignments[i]);
                renderer.setToolTipText(table.getColumnName(i));
                column = table.getColumnModel().getColumn(i);
                column.setCellRenderer(renderer);
                column.setPreferredWidth(sizes[i]);
            }
        }else {
            int[] sizes = {100,100,120,80,80,80,80,80,80};
            int[] alignments = {LEFT, LEFT, LEFT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT};
            for(int i = 0; i < sizes.length; i++) {
                renderer = new DefaultTableCellRenderer();
                renderer.setHorizontalAlignment(alignments[i]);
                renderer.setToolTipText(table.getColumnName(i));
                column = table.getColumnModel().getColumn(i);
                column.setCellRenderer(renderer);
                column.setPreferredWidth(sizes[i]);
            }
        }
    }


    /**
     * One statistics row, held as display strings so that any statistic the catalog reports as -1
     * can be shown as N/A.
     */
    private class IndexStatRowInfo {
        /**
         * Ten slots, of which the constructor fills 0 to 8 through the TB_OWNER to SPACE_RATE
         * positions.
         */
        Object[] data = new Object[10];

        public IndexStatRowInfo(String index, String tb_owner, String tb_name, int num_page, int num_level,
                                int num_leaf, int dist_key, int num_page_key, int clstr_count, int table_size) {
            data[TB_OWNER] = GuiUt.rightTrim(tb_owner);
            data[TB_NAME] = GuiUt.rightTrim(tb_name);
            data[INDEX] = GuiUt.rightTrim(index);
            int rate;
            // Without a page count the space rate cannot be derived either, so both show N/A.
            if(num_page == -1) {
                data[PAGES] = new String("N/A");
                data[SPACE_RATE] = new String("N/A");
            }else{
                data[PAGES] = new String(new Integer(num_page).toString());
                // A table size of 0 would divide by zero, so the rate is shown as N/A instead.
                if(table_size == 0) {
                    data[SPACE_RATE] = new String("N/A");
                }else {
                    // Integer percentage, truncated: an index of 30 pages on a table of 120 pages
                    // gives 3000 / 120 = 25%.
                    rate = (num_page * 100)/table_size;
                    data[SPACE_RATE] = new String(rate+"%");
                }
            }
            // The remaining statistics each turn -1 into N/A and any other value into its decimal
            // text.
            if(num_level == -1)
                data[LEVEL] = new String("N/A");
            else
                data[LEVEL] = new String(new Integer(num_level).toString());
            if(num_leaf == -1)
                data[LEAF_PAGES] = new String("N/A");
            else
                data[LEAF_PAGES] = new String(new Integer(num_leaf).toString());
            if(dist_key == -1)
                data[DIST_KEY] = new String("N/A");
            else
                data[DIST_KEY] = new String(new Integer(dist_key).toString());
            if(clstr_count == -1)
                data[CLUSTER_COUNT] = new String("N/A");
            else
                data[CLUSTER_COUNT] = new String(new Integer(clstr_count).toString());
        }

        /**
         * Maps a view column to a slot: in the single-table view, view column 0 is the index name
         * in data[2], so the owner and table slots are skipped.
         */
        public Object getValueAt(int index) {
            if(table_name != null) {
                return data[index + 2];
            }
            return data[index];
        }

        /**
         * Writes by raw slot, not by view column; this_stateChanged relies on this to write
         * SPACE_RATE (slot 8) in either view.
         */
        public void setValueAt(Object value, int index) {
            data[index] = value;
        }
    }


    /**
     * Table model of the Statistics tab. Its column count and titles follow table_name, and cell
     * values come from IndexStatRowInfo.getValueAt, which applies the same two-column shift.
     */
    private static class IndexStatCols extends AbstractTableModel implements ColumnSorting {
        private String[] allColumnNames;
        private String[] columnNames;

        private ArrayList data;

        private final IndexList indexList;


        public IndexStatCols(IndexList indexList) {
            this.indexList = indexList;

            // The full header order matches the TB_OWNER to SPACE_RATE slot order.
            allColumnNames = new String[] {
                DbFrame.frame.res.getString("Schema_Name_Big"),
                DbFrame.frame.res.getString("Table_Name"),
                DbFrame.frame.res.getString("Index"),
                DbFrame.frame.res.getString("Pages"),
                DbFrame.frame.res.getString("Level"),
                DbFrame.frame.res.getString("Leaf_Pages"),
                DbFrame.frame.res.getString("Distinct_Key"),
                DbFrame.frame.res.getString("Cluster_Count"),
                DbFrame.frame.res.getString("Space_Percentage")
            };

            // The single-table headers leave out the schema and table titles, matching the shift
            // by two in the row classes.
            columnNames = new String[] {
                DbFrame.frame.res.getString("Index"),
                DbFrame.frame.res.getString("Pages"),
                DbFrame.frame.res.getString("Level"),
                DbFrame.frame.res.getString("Leaf_Pages"),
                DbFrame.frame.res.getString("Distinct_Key"),
                DbFrame.frame.res.getString("Cluster_Count"),
                DbFrame.frame.res.getString("Space_Percentage")
            };

            data = new ArrayList();
        }

        /**
         * Must agree with the title arrays: seven columns in the single-table view, nine in the
         * all-tables view.
         */
        public int getColumnCount() {
            if(indexList.table_name != null) {
                return columnNames.length;
            }else{
                return allColumnNames.length;
            }
        }

        public int getRowCount() {
            return data.size();
        }

        public String getColumnName(int col) {
            if(indexList.table_name != null) {
                return columnNames[col];
            }else{
                return allColumnNames[col];
            }
        }

        public Object getValueAt(int row, int col) {
            IndexStatRowInfo rowData = (IndexStatRowInfo)data.get(row);
            return rowData.getValueAt(col);
        }

        /**
         * The class is taken from the first row's value, which is a String in every filled slot;
         * at least one row must be present.
         */
        public Class getColumnClass(int c) {
            IndexStatRowInfo rowData = (IndexStatRowInfo)data.get(0);
            return rowData.getValueAt(c).getClass();
        }

        public void addValue(IndexStatRowInfo newData) {
            data.add(newData);
        }

        public void removeAll() {
            data.clear();
        }

        /**
         * Swaps the rows at the two positions in place; the row objects move whole, so their
         * columns stay together.
         */
        public void switchOrder(int godown, int goup) {
            Object downRow = data.get(godown);
            Object upRow = data.get(goup);
            data.set(goup, downRow);
            data.set(godown, upRow);
        }

        /**
         * col goes straight through as a raw slot index, unlike in getValueAt.
         */
        public void setValueAt(Object value, int row, int col) {
            IndexStatRowInfo rowData = (IndexStatRowInfo)data.get(row);
        rowData.setValueAt(value, col);
        }
    }


    /**
     * One properties row: owner, table, index, tablespace, type label, key column text and
     * creation time, stored in all-tables order.
     */
    private class IndexRowInfo {
        Object[] data = new Object[7];

        public IndexRowInfo(String name, String tb_owner, String tb_name, String ts_name, short unique, String keys_String, String create_time) {
            data[0] = GuiUt.rightTrim(tb_owner);
            data[1] = GuiUt.rightTrim(tb_name);
            data[2] = GuiUt.rightTrim(name);
            data[3] = GuiUt.rightTrim(ts_name);
            // UNIQUE codes 0, 1 and 3 become the localized Not_Unique, Unique and Primary_Key
            // labels, and any other code leaves the type slot null.
            // Prop_Drop_Button_actionPerformed compares this label to choose how to drop the
            // index.
            switch(unique) {
                case 0 : data[4] = new String(DbFrame.frame.res.getString("Not_Unique"));
                         break;
                case 1 : data[4] = new String(DbFrame.frame.res.getString("Unique"));
                         break;
                case 3 : data[4] = new String(DbFrame.frame.res.getString("Primary_Key"));
                         break;
            }
            // getIndexInfo passes an empty string here and later puts in the real key list through
            // setKeysString.
            data[5] = keys_String;
            data[6] = create_time;
        }

        /**
         * In the single-table view, view column 0 maps to data[2], so view column 2 is the type
         * and view column 3 the key columns.
         */
        public Object getValueAt(int index) {
            if(table_name != null) {
                return data[index + 2];
            }
            return data[index];
        }

        public void setValueAt(Object value, int index) {
            data[index] = value;
        }

        /**
         * Builds the same trimmed, upper-cased owner+table+index key that getIndexColumnMap uses
         * as map keys, so the two can be matched.
         */
        public String getKeyUpperCase() {
            return concat2UpperCase(data[0].toString(), data[1].toString(), data[2].toString());
        }

        public void setKeysString(String value) {
            setValueAt(value, 5);
        }
    }


    /**
     * Table model of the Properties tab. It mirrors IndexStatCols but keeps a Vector of
     * IndexRowInfo, and it has no setValueAt of its own, so cells change only through the
     * IndexRowInfo setters.
     */
    private static class IndexCols extends AbstractTableModel implements ColumnSorting {
        private String[] allColumnNames;
        private String[] columnNames;

        private Vector data;

        private final IndexList indexList;


        public IndexCols(IndexList indexList) {
            this.indexList = indexList;

            allColumnNames = new String[] {
                DbFrame.frame.res.getString("Schema_Name_Big"),
                DbFrame.frame.res.getString("Table_Name"),
                DbFrame.frame.res.getString("Index"),
                DbFrame.frame.res.getString("Tablespace"),
                DbFrame.frame.res.getString("Type"),
                DbFrame.frame.res.getString("Column_Names"),
                DbFrame.frame.res.getString("Creation_Time")
            };

            columnNames = new String[] {
                DbFrame.frame.res.getString("Index"),
                DbFrame.frame.res.getString("Tablespace"),
                DbFrame.frame.res.getString("Type"),
                DbFrame.frame.res.getString("Column_Names"),
                DbFrame.frame.res.getString("Created_Time")
            };

            data = new Vector();
        }

        public int getColumnCount() {
            if(indexList.table_name != null) {
                return columnNames.length;
            }else{
                return allColumnNames.length;
            }
        }

        public int getRowCount() {
            return data.size();
        }

        public String getColumnName(int col) {
            if(indexList.table_name != null) {
                return columnNames[col];
            }else{
                return allColumnNames[col];
            }
        }

        public Object getValueAt(int row, int col) {
            IndexRowInfo rowData = (IndexRowInfo)data.elementAt(row);
            return rowData.getValueAt(col);
        }

        /**
         * As in the statistics model, the class comes from row 0, so at least one row must be
         * present.
         */
        public Class getColumnClass(int c) {
            IndexRowInfo rowData = (IndexRowInfo)data.elementAt(0);
            return rowData.getValueAt(c).getClass();
        }

        public void addValue(IndexRowInfo newData) {
            data.addElement(newData);
        }

        public void removeAll() {
            data.removeAllElements();
        }

        /**
         * Swaps two rows in place so that each row keeps all of its columns.
         */
        public void switchOrder(int godown, int goup) {
            Object downRow = data.elementAt(godown);
            Object upRow = data.elementAt(goup);
            data.setElementAt(downRow, goup);
            data.setElementAt(upRow, godown);
        }
    }


    // 테이블의 크기를 구합니다.
    private int getTableSize(String tb_owner, String tb_name) {
        // Runs one query per call for the table's NUM_PAGE; if several rows come back, the last
        // one wins. The result is 0 when nothing matches, or when the query fails after the error
        // is shown.
        int table_size = 0;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String query = null;

        try {
            query = "select NUM_PAGE from SYSTEM.SYSTABLE " +
                    "where TABLE_OWNER = ? and TABLE_NAME = ?";
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(query);
            stmt.setString(1, tb_owner);
            stmt.setString(2, tb_name);
            rs = stmt.executeQuery();

            while (rs.next()) {
                table_size = rs.getInt(1);
            }

            rs.close();
            stmt.close();
            return table_size;
        } catch (SQLException sqle) {
            DbaObject.close(rs);
            DbaObject.close(stmt);
            GuiUt.showSQLException(DbFrame.frame, null, sqle);
        }

        return table_size;
    }


    // 미리 읽어 둔 테이블 목록(tableAL: 소유자, 이름)과 크기 목록(tbsizeAL)에서
    // 해당 테이블의 크기를 검색해서 돌려준다. 없으면 0.
    private int getTableSize(String tb_owner, String tb_name, ArrayList tableAL, ArrayList tbsizeAL) {
        // Linear search over the lists built by initTableSize. Both lists share positions, so a
        // match at i reads its size at i. Returns 0 when the pair is absent, which callers show as
        // N/A.
        String[] tbowner_name = null;
        int size = tableAL.size();

        for(int i=0; i<size; i++) {
            tbowner_name = (String[])tableAL.get(i);
            if(tbowner_name[0].equals(tb_owner) && tbowner_name[1].equals(tb_name))
                return ((Integer)tbsizeAL.get(i)).intValue();
        }

        return 0;
    }


    // SYSTEM.SYSTABLE의 테이블 소유자/이름과 크기를 ArrayList에 채우는 함수.
    private void initTableSize(ArrayList tableAL, ArrayList tbsizeAL) {
        // Reads the owner, name and page count of every table in one query, following the
        // show-system-table setting, and appends them in matching order to the two lists. Names
        // are right-trimmed so they compare equal to the trimmed values in the statistics rows.
        int table_size = 0;
        Statement stmt = null;
        ResultSet rs = null;
        String query = null;
        String[] tbowner_name = null;

        try {
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
            query = "select TABLE_OWNER, TABLE_NAME, NUM_PAGE from SYSTEM.SYSTABLE ";

            if(!DbFrame.frame.px.getShowSystemTable()) {
                query += "WHERE TABLE_OWNER != 'SYSTEM' ";
            }
            query += "ORDER BY TABLE_OWNER, TABLE_NAME ";

            rs = stmt.executeQuery(query);

            while (rs.next()) {
                tbowner_name = new String[2];
                tbowner_name[0] = GuiUt.rightTrim(rs.getString(1));
                tbowner_name[1] = GuiUt.rightTrim(rs.getString(2));
                table_size = rs.getInt(3);
                tableAL.add(tbowner_name);
                tbsizeAL.add(new Integer(table_size));
            }
            rs.close();
            stmt.close();
            return;
        } catch (SQLException sqle) {
            DbaObject.close(rs);
            DbaObject.close(stmt);
            GuiUt.showSQLException(DbFrame.frame, null, sqle);
        }
    }


    /**
     * Reloads both models from SYSTEM.SYSINDEX. It clears them, runs one query filtered by the
     * system-table setting and by this pane's table, adds a statistics row for each result row and
     * collects the properties rows. It then fills their key column text from one metadata lookup,
     * adds them and reports the count in the status bar. It fires no model events, so callers that
     * refresh a visible table must fire them.
     */
    private void getIndexInfo() {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String query = null;

        try {
            jIndexCols.removeAll();
            jIndexStatCols.removeAll();
            List queryParams = new ArrayList();
            // Result columns used below by position: 1 index name, 2 UNIQUE, 3 to 8 the
            // statistics, 9 creation time as text, 10 owner, 11 table, 14 tablespace.
            query = "select idx.INDEX_NAME, idx.UNIQUE, idx.NUM_PAGE, idx.NUM_LEVEL, idx.NUM_LEAF, "
			      + "idx.DIST_KEY, idx.NUM_PAGE_KEY, idx.CLSTR_COUNT, DWTOSTR(idx.CREATE_TIME), "
			      + "idx.TABLE_OWNER, idx.TABLE_NAME, idx.RESERVE3, idx.NUM_COL, idx.TS_NAME from SYSTEM.SYSINDEX as idx ";

			String where = "";

			if (!DbFrame.frame.px.getShowSystemTable()) {
				where = "WHERE idx.TABLE_OWNER != 'SYSTEM' ";
			}

			// WHERE is written only once: whichever filter comes first starts it, and later
			// filters join with AND.
			if (table_name != null) {
			    if (where.length() > 0) {
                    where += "AND ";
                } else {
                    where = "WHERE ";
                }

                // Owner and table are bound parameters added in placeholder order; with a null
                // owner, only the table name filters, so same-named tables of other owners also
                // match.
                if (table_owner != null) {
                    where += "idx.TABLE_OWNER = ? AND idx.TABLE_NAME = ? ";
                    queryParams.add(table_owner);
                    queryParams.add(table_name);
                } else {
                    where += "idx.TABLE_NAME = ? ";
                    queryParams.add(table_name);
                }
            }

            if(where.length() > 0) {
                query += where;
            }

            // UNIQUE DESC puts higher type codes first within each table, so a primary key (3)
            // comes before unique (1) and non-unique (0) indexes.
            query += " order by idx.TABLE_OWNER, idx.TABLE_NAME, idx.UNIQUE DESC";
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(query);
            // Parameters are bound in list order, which is why queryParams must be filled in
            // placeholder order above.
            for (int i = 0; i < queryParams.size(); i++) {
                stmt.setString(i + 1, (String) queryParams.get(i));
            }
            rs = stmt.executeQuery();
            String index_name = null;
            String tb_name = null;
            String tb_owner = null;
            int table_size = 0;
            List keyUCList = new ArrayList();
            List rowList = new ArrayList();

            while (rs.next()) {
                index_name = rs.getString(1);
                tb_owner = rs.getString(10);
                tb_name = rs.getString(11);
                // Collects each index's upper-cased owner+table+index key so that one metadata
                // pass can pick out just these indexes.
                keyUCList.add(concat2UpperCase(tb_owner, tb_name, index_name));
                // The key columns are not known yet; this empty text is replaced once
                // getIndexColumnMap returns.
                String keys_String = "";
				IndexRowInfo row
								= new IndexRowInfo(index_name, tb_owner, tb_name, rs.getString(14),
                                rs.getShort(2), keys_String, rs.getString(9));
				rowList.add(row);
                // One SYSTABLE query per index row supplies the table's page count for the space
                // rate.
                table_size = getTableSize(tb_owner, tb_name);

                IndexStatRowInfo statRow = new IndexStatRowInfo(index_name, tb_owner, tb_name, rs.getInt(3), rs.getInt(4), rs.getInt(5),
                        rs.getInt(6), rs.getInt(7), rs.getInt(8), table_size);

                jIndexStatCols.addValue(statRow);

            }

            // Passes this pane's owner and table to the metadata call and matches rows on the full
            // keys gathered above.
            Map indexColumnMap = getIndexColumnMap(DbFrame.conn_DatabaseConnection.getDbConnection(), keyUCList, this.table_owner, this.table_name);


            // An index that is missing from the map keeps its empty key text.
            for (int i = 0; i < rowList.size(); i++) {
                IndexRowInfo row = (IndexRowInfo) rowList.get(i);

                if (indexColumnMap.containsKey(row.getKeyUpperCase())) {
                    List columnList = (List) indexColumnMap.get(row.getKeyUpperCase());
                    String keys_String = concat(columnList, ", ");
                    row.setKeysString(keys_String);
                }
            }



            // Properties rows reach the model only after their key text is set.
            for (int i = 0; i < rowList.size(); i++) {
                IndexRowInfo row = (IndexRowInfo) rowList.get(i);
                jIndexCols.addValue(row);
            }


            if (jIndexCols.getRowCount() == 0) {
                DbFrame.frame.setStatusDisc(DbFrame.frame.res.getString("No_data_found"));
            } else {
                String s = GuiUt.mapStringForProperty(DbFrame.frame.res.getString("The_number_of_indexes_is"),
                        Integer.toString(jIndexCols.getRowCount()));
                DbFrame.frame.setStatusDisc(s);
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
    }


    /**
     * Builds a match key by trimming each part and upper-casing the join, with no separator; for
     * example S1, T1 and I1 give S1T1I1.
     */
    private String concat2UpperCase(String schema, String table, String index) {
        return concat2UpperCase(schema, table, index, "");
    }


    /**
     * Same as the three-argument form but puts interval between the parts before upper-casing.
     */
    private String concat2UpperCase(String schema, String table, String index, String interval) {
        StringBuffer result = new StringBuffer();
        result.append(schema.trim()).append(interval);
        result.append(table.trim()).append(interval);
        result.append(index.trim());
        return result.toString().toUpperCase();
    }


    /**
     * Records an index under its schema and table in a nested map schema -> table -> list of index
     * names, all trimmed and upper-cased. If any part is null or blank, nothing is added. A
     * duplicate index name is not added twice, and the map passed in is itself changed and
     * returned.
     */
    private Map setSchemaTableIndexMap(Map schemaTableIndexMap, String schema, String table, String index) {
        Map result = schemaTableIndexMap;

        if (schema == null || schema.trim().length() == 0 ||
                table == null || table.trim().length() == 0 ||
                index == null || index.trim().length() == 0) {
            //nothing to add; return the map unchanged.
            return result;
        }

        String schemaKey = schema.trim().toUpperCase();
        Map tableIndexMap = null;

        if (schemaTableIndexMap.containsKey(schemaKey)) {
            tableIndexMap = (Map) schemaTableIndexMap.get(schemaKey);
        } else {
            tableIndexMap = new HashMap();
        }

        String tableKey = table.trim().toUpperCase();
        List indexList = null;

        if (tableIndexMap.containsKey(tableKey)) {
            indexList = (List) tableIndexMap.get(tableKey);
        } else {
            indexList = new ArrayList();
        }

        String indexKey = index.trim().toUpperCase();

        if (!indexList.contains(indexKey)) {
            indexList.add(indexKey);
        }

        tableIndexMap.put(tableKey, indexList);
        schemaTableIndexMap.put(schemaKey, tableIndexMap);


        return result;
    }


    /**
     * Walks the nested map built by setSchemaTableIndexMap and runs one metadata lookup for each
     * schema and table with keyNum 1, so rows are matched by bare index name. The results of all
     * tables are merged into one map keyed by owner+table+index.
     */
    private Map getIndexColumnMap(Connection dbConnection, Map schemaTableIndexMap) {
        Map result = new HashMap();
        int keyNum = 1;
        Iterator schemaIter = schemaTableIndexMap.keySet().iterator();

        while (schemaIter.hasNext()) {
            String schema = (String) schemaIter.next();
            Map tableIndexMap = (Map) schemaTableIndexMap.get(schema);
            Iterator tableIter = tableIndexMap.keySet().iterator();

            while (tableIter.hasNext()) {
                String table = (String) tableIter.next();
                List indexMap = (List) tableIndexMap.get(table);
                // Keys from different tables differ in their owner and table parts, so putAll does
                // not overwrite them across tables.
                Map tempResult = getIndexColumnMap(dbConnection, schema, table, indexMap, keyNum);
                result.putAll(tempResult);
            }
        }

        return result;
    }


    /**
     * keyNum 3 makes the lookup match on the full owner+table+index key; any value other than 1
     * takes that same branch.
     */
    private Map getIndexColumnMap(Connection dbConnection, List keyUCList, String table_owner, String table_name) {
        int keyNum = 3;
        return getIndexColumnMap(dbConnection, table_owner, table_name, keyUCList, keyNum);
    }


    /**
     * Joins the strings with interval between them by appending interval after each one and
     * cutting the last; A and B with ", " give "A, B". Callers here pass only lists holding at
     * least one column, because getIndexColumnMap creates a list only when it adds a column.
     */
    private String concat(List list, String interval) {
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < list.size(); i++) {
            String element = (String) list.get(i);
            result.append(element).append(interval);
        }

        // lastIndexOf finds the trailing separator added by the final iteration.
        result.delete(result.lastIndexOf(interval), result.length());
        return result.toString();
    }


    /**
     * Reads JDBC index metadata for the given schema and table and groups the column names by
     * index, in the order the driver returns them. Each row is matched against keyUCList by bare
     * index name (keyNum 1) or by the full key, and a matched column gets "(desc)" when
     * ASC_OR_DESC is D. On SQLException the error is shown and the columns collected so far are
     * returned; the finally block closes the result set.
     */
    private Map getIndexColumnMap(Connection dbConnection, String tableSchema, String tableName, List keyUCList, int keyNum) {
        Map result = new HashMap();
        ResultSet rs = null;
        try {
            DatabaseMetaData dbmd = dbConnection.getMetaData();
            // Passing false for unique asks for non-unique as well as unique indexes, and false
            // for approximate asks for exact data, as JDBC defines these flags.
            rs = dbmd.getIndexInfo(null, tableSchema, tableName, false, false);

            // The columns are looked up once by their JDBC-defined labels, before the loop.
            int schemaIndex = rs.findColumn("TABLE_SCHEM");

            int tableIndex = rs.findColumn("TABLE_NAME");

            int indexIndex = rs.findColumn("INDEX_NAME");

            int columnIndex = rs.findColumn("COLUMN_NAME");

            int ascOrDescIndex = rs.findColumn("ASC_OR_DESC");

            //result: Map(SCHEMA+TABLE+INDEX in upper case = [column1, column2, column3]);

            while (rs.next()) {
                String schema = rs.getString(schemaIndex);
                String table = rs.getString(tableIndex);
                String index = rs.getString(indexIndex);

                String key = null;

                // A row without a schema, table or index name gets no key, so it is never stored,
                // even when it matches by bare index name.
                if (schema != null && table != null && index != null) {
                    key = concat2UpperCase(schema, table, index);
                }

                String keyUC = null;

                // Only keyNum 1 compares the bare index name; every other value compares the full
                // key.
                if (keyNum == 1 && index != null) {
                    keyUC = index.trim().toUpperCase();
                } else {
                    keyUC = key;
                }

                if (keyUC != null && keyUCList.contains(keyUC)) {
                    String columnName = GuiUt.rightTrim(rs.getString(columnIndex));

                    if (rs.getString(ascOrDescIndex).equals("D")) {
                        columnName += "(desc)";
                    }

                    // Columns are appended to the key's list in row order, so a composite index
                    // keeps its column sequence as the driver delivers it.
                    if (key != null && key.length() != 0) {
                        List columnList = null;

                        if (result.containsKey(key)) {
                            columnList = (List) result.get(key);
                        } else {
                            columnList = new ArrayList();
                        }

                        columnList.add(columnName);
                        result.put(key, columnList);
                    }
                }
            }

            rs.close();
            return result;
        } catch (SQLException ex) {
            GuiUt.showSQLException(DbFrame.frame, null, ex);
            return result;
        } finally {
            DbaObject.close(rs);
            rs = null;
        }
    }


    /**
     * Finds the key columns of one index through JDBC metadata, matching the index name
     * case-insensitively after trimming, and returns text such as "A, B(desc)". When keys_Vector
     * is given, a primary key (unique 3) adds plain column names and other types add {name, "asc"
     * or "desc"} pairs. Any exception is swallowed and the text built so far is returned.
     */
    public static String getIndexKeys(Connection connectDB,
                                      Vector keys_Vector,
                                      short unique,
                                      String index_name,
                                      String tb_owner,
                                      String tb_name){

        String keys_String = "";

        try{
            String[] keysInfo = null;
            DatabaseMetaData dbmd = connectDB.getMetaData();
            ResultSet rs_index = dbmd.getIndexInfo(null, tb_owner, tb_name, false, false);
            String name = null;

            while(rs_index.next()) {
                name = rs_index.getString("INDEX_NAME");
                if(name != null && index_name.compareToIgnoreCase(name.trim()) == 0) {
                    keysInfo = new String[2];
                    keysInfo[0] = GuiUt.rightTrim(rs_index.getString("COLUMN_NAME"));

                    // The first column starts the text and each later one is joined with ", ".
                    if(keys_String.length() == 0)
                        keys_String = keysInfo[0];
                    else
                        keys_String += ", " + keysInfo[0];

                    if (rs_index.getString("ASC_OR_DESC").equals("D")) {
                        keysInfo[1] = "desc";
                        keys_String += "(desc)";
                    }else{
                        keysInfo[1] = "asc";
                    }

                    if(keys_Vector != null) {
                        if(unique == 3) {
                            keys_Vector.addElement(keysInfo[0]);
                        }else{
                            keys_Vector.addElement(keysInfo);
                        }
                    }
                }
            }
            rs_index.close();

            return keys_String;
        }catch(Exception e){
        }
        return keys_String;
    }


	/**
	 * Turns the packed column list of one SYSINDEX row into key text, running one SYSCOLUMN query
	 * for each key column; reserve_bytes must hold at least 2 * num_col bytes. The text has its
	 * own format: A ascending and B descending give "A ,B (desc)". A PrimaryKeyVector receives
	 * column names only, and any other vector receives {name, order} pairs.
	 */
	private static String getIndexKeys(Connection connectDB,Vector keys_Vector,short unique,String dbname,String index_name,String tb_owner,String tb_name,byte[] reserve_bytes,short num_col){

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String query = null;
        String keys_String = "";
        int temp_int = 0;

        try{
            query = "select COLUMN_NAME ";
            query += "from ";

            //첫 연결(default Connect)의 DB와 활성화된 DB가 다르면 DB 이름을 붙인다.
            if(!dbname.equals(DbFrame.conn_DatabaseConnection.dbname))
                query += dbname + ":";

            // COLUMN_ORDER is bound inside the loop for each key column, while owner and table
            // stay bound across every execution.
            query += "SYSTEM.SYSCOLUMN "+ "where TABLE_OWNER = ? and TABLE_NAME = ? and COLUMN_ORDER = ?";

            stmt = connectDB.prepareStatement(query);
            stmt.setString(1, tb_owner);
            stmt.setString(2, tb_name);

            String[] keysInfo = null;
            int column_num;
            int count = 0;

            // Processes exactly num_col key columns, in the order they are packed.
            while(count < num_col){

                //key attribute 초기화..
                keysInfo = new String[2];

                // Each key column takes two bytes, low byte first and then high byte, combined
                // below into one number.
                byte litterBit = reserve_bytes[count*2];
                byte bigBit = reserve_bytes[(count*2)+1];
                temp_int = 0;
                temp_int |= bigBit;
                temp_int <<= 8;
                temp_int |= litterBit;

                //최상위 비트가 설정되어 있으면 내림차순 컬럼이다.
                if(temp_int < 0){
                    // Example: column 5 descending has high byte 0x80 and low byte 5; the steps
                    // above give -32763, and adding 32768 brings it back to 5.
                    temp_int += 32768;
                    keysInfo[1] = "desc";
                }else
                    keysInfo[1] = "asc";

                    column_num = temp_int;

                // The decoded number is the column's COLUMN_ORDER position in SYSCOLUMN.
                stmt.setInt(3, column_num);

                rs = stmt.executeQuery();

                if(rs.next())
                    keysInfo[0] = GuiUt.rightTrim(rs.getString(1));

                if(keys_Vector != null){

                    if(keys_Vector instanceof PrimaryKeyVector){
                        keys_Vector.addElement(keysInfo[0]);
                    }else{
                        keys_Vector.addElement(keysInfo);
                    }
                }

                // The first column starts the text; later ones are prefixed with a comma, and
                // every name is followed by a space.
                if(keys_String.length() == 0){
                    keys_String = keysInfo[0]+" ";

                    if(keysInfo[1].equalsIgnoreCase("DESC"))
					keys_String += "("+keysInfo[1]+")";

                }else{
                    keys_String += ","+keysInfo[0]+" ";

                    if(keysInfo[1].equalsIgnoreCase("DESC"))
					keys_String += "("+keysInfo[1]+")";

                }

                rs.close();

                // The result set is closed before the next execution of the same statement.
                count = count+1;
            }

            stmt.close();
            return keys_String;
        }catch(SQLException sqle){
            DbaObject.close(rs);
            DbaObject.close(stmt);
            System.out.println("Transaction failed: " + sqle.getMessage());
        }
        return keys_String;
    }


	// query문을 실행하여 해당 index 시스템테이블 정보를 얻는다.
    public static String getIndexKeys(Connection connectDB, Vector keys_Vector,
                                      short unique, String dbname,
                                      String index_name, String tb_owner,
                                      String tb_name) {
        // Reads the column count and packed column list of indexes of the given type on the table,
        // narrowed to one index when index_name is given, and decodes each match with the private
        // overload. With several matching rows, keys_Vector collects the columns of all of them
        // while the returned text is the last row's; with no match, null is returned.
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String query = null;
        String keys_String = null;

        try {
            query = "select NUM_COL, RESERVE3 from ";

			//첫 연결(default Connect)의 DB와 활성화된 DB가 다르면 DB 이름을 붙인다.
            if (!dbname.equals(DbFrame.conn_DatabaseConnection.dbname)) {
                query += dbname + ":";
            }

            query += "SYSTEM.SYSINDEX " + "where UNIQUE = ?" +
                     " and TABLE_OWNER = ? and TABLE_NAME = ?";

            // The index-name placeholder exists only when a name is given, matching the
            // conditional setString(4, ...) below.
            if (index_name != null) {
                query += " and INDEX_NAME = ?";
            }

            stmt = connectDB.prepareStatement(query);
            stmt.setShort(1, unique);
            stmt.setString(2, tb_owner);
            stmt.setString(3, tb_name);
            if (index_name != null) {
                stmt.setString(4, index_name);
            }

            rs = stmt.executeQuery();
            short num_col=0;
            byte[] reserve_bytes = null;

            while (rs.next()) {
                num_col = rs.getShort(1);
                reserve_bytes = rs.getBytes(2);

                keys_String = getIndexKeys(connectDB, keys_Vector, unique,
                                           dbname, index_name, tb_owner, tb_name,
                                           reserve_bytes, num_col);
            }

            rs.close();
            stmt.close();
            stmt = null;
            return keys_String;
        } catch (SQLException sqle) {
            DbaObject.close(rs);
            DbaObject.close(stmt);
            System.out.println("Transaction failed: " + sqle.getMessage());
        }

        return keys_String;
    }


    //***********
    // action performed listeners
    //***********
    public void Prop_Drop_Button_actionPerformed(ActionEvent e) {
        // The bounds check also catches the -1 returned when no row is selected.
        int row = table1.getSelectedRow();
        if(row >= table1.getRowCount() || row < 0) {
            return;
        }
        String tb_owner;
        String tb_name;
        String name;
        String type;

        // In the single-table view, the view columns start at the index name, so name and type are
        // columns 0 and 2.
        if(table_name != null) {
            tb_owner = table_owner;
            tb_name = table_name;
            name = (String)absModel1.getValueAt(row, 0);
            type = (String)absModel1.getValueAt(row, 2);
        }else{
            tb_owner = (String)absModel1.getValueAt(row, 0);
            tb_name = (String)absModel1.getValueAt(row, 1);
            name = (String)absModel1.getValueAt(row, 2);
            type = (String)absModel1.getValueAt(row, 4);
        }

        String prompt = DbFrame.frame.res.getString("Do_you_want_to_drop_index");
        String promptText = GuiUt.mapStringForProperty(prompt, GuiUt.getIDString(name));

        int reply = GuiUt.showOptionDlg(DbFrame.frame,
            DbFrame.frame.res.getString("Drop_Index"), promptText + " ?");

        if(reply != JOptionPane.YES_OPTION) {
            return;
        }

        String query = "";
        // A primary key is removed with ALTER TABLE ... DROP PRIMARY KEY, and every other type
        // with DROP INDEX ... FROM owner.table. The check compares against the same localized
        // label that IndexRowInfo stored.
        if(type.equals(DbFrame.frame.res.getString("Primary_Key"))) {
            query = "ALTER TABLE " + GuiUt.getIDString(tb_owner) + "." +
                GuiUt.getIDString(tb_name) +
                " DROP PRIMARY KEY";
        }else {
            query = "DROP INDEX " + GuiUt.getIDString(name) + " FROM " +
                GuiUt.getIDString(tb_owner) + "." + GuiUt.getIDString(tb_name);
        }
        // executeSQL reports whether the statement succeeded; on false nothing is reloaded.
        boolean result = DatabaseConnection.executeSQL(query);
            if(result) {
                GuiUt.showInformationDlg(DbFrame.frame,
                    DbFrame.frame.res.getString("Index") + " " +
                    GuiUt.getIDString(name) + DbFrame.frame.res.getString("has_been_droped"));

                DbFrame.frame.setStatusDisc(DbFrame.frame.res.getString("Index") + " " +
                    GuiUt.getIDString(name) + DbFrame.frame.res.getString("has_been_droped"));

                DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                // The wait cursor set above stays until the end of this branch, covering the
                // reload.
                jIndexCols.removeAll();
                jIndexStatCols.removeAll();
                System.gc();
                getIndexInfo();

                //drop 후에 남아있는 cursor조절.
                if(row >= table1.getRowCount() || row < 0) {
                    // If the dropped row was the last one, the old row index now lies past the
                    // end, so the selection is cleared and the row buttons disabled.
                    table1.clearSelection();
                    table2.clearSelection();
                    Prop_Drop_Button.setEnabled(false);
                    Prop_Rebuild_Button.setEnabled(false);
                    Rename_Button.setEnabled(false);
                }

            // getIndexInfo does not notify the views, so both models fire a full change here.
            absModel1.fireTableChanged(new TableModelEvent(absModel1));
            absModel2.fireTableChanged(new TableModelEvent(absModel2));
            DbFrame.frame.setCursor(Cursor.getDefaultCursor());
        }
    }


    public void Rename_Button_actionPerformed(ActionEvent e) {
        RenameIndexDlg dlg = null;

        // The dialog takes owner, table and index. In the single-table view, view column 0 is the
        // index name; in the all-tables view, columns 0 to 2 are owner, table and index. A row
        // must be selected, which the button's enabling ensures.
        if(table_name != null) {
            dlg = new RenameIndexDlg(
                DbFrame.frame,
                DbFrame.frame.res.getString("Rename_Index"),
                true,
                table_owner,
                table_name,
                table1.getValueAt(table1.getSelectedRow(), 0).toString().trim());
        }else {
            dlg = new RenameIndexDlg(
                DbFrame.frame,
                DbFrame.frame.res.getString("Rename_Index"),
                true,
                table1.getValueAt(table1.getSelectedRow(), 0).toString().trim(),
                table1.getValueAt(table1.getSelectedRow(), 1).toString().trim(),
                table1.getValueAt(table1.getSelectedRow(), 2).toString().trim());
        }
        GuiUt.setCenterLocation(DbFrame.frame, dlg);
        dlg.show();
    }


    public void Prop_Rebuild_Button_actionPerformed(ActionEvent e) {
        int row = table1.getSelectedRow();
        // Only a negative row is turned away here; the button is enabled only while a row is
        // selected.
        if(row < 0) {
            return;
        }
        String tb_owner;
        String tb_name;
        String index_name;

        if(table_name != null) {
            tb_owner = table_owner;
            tb_name = table_name;
            index_name = (String)absModel1.getValueAt(row, 0);
        }else {
            index_name = (String)absModel1.getValueAt(row, 2);
            tb_owner = (String)absModel1.getValueAt(row, 0);
            tb_name = (String)absModel1.getValueAt(row, 1);
        }

        String prompt = DbFrame.frame.res.getString("Do_you_want_to_rebuild_index");
        String promptText = GuiUt.mapStringForProperty(prompt, GuiUt.getIDString(index_name));

        int reply = GuiUt.showOptionDlg(DbFrame.frame,
            DbFrame.frame.res.getString("Rebuild"), promptText + " ?");
        if(reply != JOptionPane.YES_OPTION) {
            return;
        }

        // Example: index I1 on S1.T1 gives REBUILD INDEX I1 FOR S1.T1, with each name passed
        // through GuiUt.getIDString.
        String query = "REBUILD INDEX " + GuiUt.getIDString(index_name) + " FOR " +
            GuiUt.getIDString(tb_owner) + "." + GuiUt.getIDString(tb_name);

        DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty
                                    (DbFrame.frame.res.getString("Rebuilding_index"), GuiUt.getIDString(index_name)));

        boolean result = DatabaseConnection.executeSQL(query);

        // The progress text is cleared whether or not the rebuild succeeded; the lists are not
        // reloaded afterwards.
        DbFrame.frame.setStatusDisc("  ");
        if(result) {
            DbFrame.frame.setStatusDisc(DbFrame.frame.res.getString("Index_has_been"));
            GuiUt.showInformationDlg(DbFrame.frame,
                DbFrame.frame.res.getString("Index") + " " + GuiUt.getIDString(index_name) + " " +
                    DbFrame.frame.res.getString("rebuild_successfully") + " !");
        }
    }


    public void Statistics_Update_Button_actionPerformed(ActionEvent e) {
        int reply = GuiUt.showOptionDlg(DbFrame.frame,
            DbFrame.frame.res.getString("Update_Statistics"),
            DbFrame.frame.res.getString("Do_you_want_to_update_index_statistics"));

        if(reply != JOptionPane.YES_OPTION) {
            return;
        }

        // The typed percentage must lie in 1 to 100; outside that range only a status message is
        // shown and no SQL runs.
        Integer ratio = new Integer(Statistics_Sample_Ratio.getText());

        if(ratio.intValue() < 1 || ratio.intValue() > 100) {
            DbFrame.frame.setStatusDisc(DbFrame.frame.res.getString("Sample_ratio_should"));
            return;
        }

        // The selected statistics row names the index; the update button is enabled only while a
        // row is selected.
        int row = table2.getSelectedRow();
        String index_name;
        String tb_owner;
        String tb_name;

        if(table_name != null) {
            index_name = (String)absModel2.getValueAt(row, 0);
            tb_owner = table_owner;
            tb_name = table_name;
        }else {
            index_name = (String)absModel2.getValueAt(row, 2);
            tb_owner = (String)absModel2.getValueAt(row, 0);
            tb_name = (String)absModel2.getValueAt(row, 1);
        }

        // Example: owner S1, table T1, index I1 and ratio 50 give UPDATE STATISTICS S1.T1 ( INDEX
        // I1) SAMPLE = 50, with each name passed through GuiUt.getIDString.
        String query = "UPDATE STATISTICS " + GuiUt.getIDString(tb_owner) + "." + GuiUt.getIDString(tb_name)+
            " ( INDEX " + GuiUt.getIDString(index_name) + ") SAMPLE = " + ratio.toString();

        DbFrame.frame.setStatusDisc(DbFrame.frame.res.getString("Updating_statistics_"));

        boolean result = DatabaseConnection.executeSQL(query);

        DbFrame.frame.setStatusDisc("  ");

        if(result) {
            GuiUt.showInformationDlg(DbFrame.frame, DbFrame.frame.res.getString("Statistics_has_been"));

            // Reloads the statistics, then reselects the same row position, which holds the same
            // index only if the row order is unchanged.
            getIndexInfo();

            absModel2.fireTableChanged(new TableModelEvent(absModel2));
            table2.setRowSelectionInterval(row, row);
        }
    }


    /**
     * Opens the index wizard as a modal dialog, either for this pane's table or for any table.
     */
    public void Prop_Create_Button_actionPerformed(ActionEvent e) {
        Wizard_idx dlg;

        if(table_name != null) {
            dlg = new Wizard_idx(DbFrame.frame, table_owner, table_name);
        }else {
            dlg = new Wizard_idx(DbFrame.frame);
        }
        GuiUt.setCenterLocation(DbFrame.frame, dlg);
        dlg.setModal(true);

        // show blocks until the modal wizard closes, so the reload below sees any index it
        // created.
        dlg.show();

        dlg = null;

        // Reloads both lists and fires the model events whether or not the wizard created
        // anything.
        getIndexInfo();
        absModel1.fireTableChanged(new TableModelEvent(absModel1));
        absModel2.fireTableChanged(new TableModelEvent(absModel2));
    }

    //Overrided event listener
    public void this_stateChanged(ChangeEvent e) {
        // Fills the Statistics tab's space rate column the first time any tab other than the first
        // is shown, and only once per pane, because initTableSize is set afterwards. Under 100
        // rows, each table size is queried separately; from 100 rows on, all table sizes are read
        // in one query and searched in memory.
        super.this_stateChanged(e);
        int index = getSelectedIndex();
        if(index >=1 && index < getComponentCount()) {
            // 테이블의 크기를 알아야 space rate를 측정할 수 있다.

            // 테이블크기 초기정보가 있을 경우 실행할 필요가 없음. 있다면 리턴.
            if(initTableSize)
                return;

            DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // The row count comes from the properties table; getIndexInfo adds one row to each
            // model per index, so both counts agree.
            int row_count = table1.getRowCount();
            int table_size = 0;
            int rate = 0;
            String num_page_str = null;

            if(row_count < 100) {
                for(int i = 0; i < row_count; i++) {

                    // In the all-tables view the page text sits in view column PAGES (3); in the
                    // single-table view it sits in view column 1.
                    if(table_owner == null && table_name == null) {
                        num_page_str = (String)jIndexStatCols.getValueAt(i, PAGES);
                    }else {
                        num_page_str = (String)jIndexStatCols.getValueAt(i, 1);
                    }
                    if(num_page_str.equals("N/A")) {
                        // setValueAt takes the raw SPACE_RATE slot (8), so the same call works in
                        // both views.
                        jIndexStatCols.setValueAt(new String("N/A"), i, SPACE_RATE);
                    }else {
                        if(this.table_owner == null && this.table_name == null) {
                            table_size = getTableSize(
                                (String)jIndexStatCols.getValueAt(i, 0), (String)jIndexStatCols.getValueAt(i, 1));
                        }else {
                            table_size = getTableSize(this.table_owner, this.table_name);
                        }

                        if(table_size == 0) {
                            jIndexStatCols.setValueAt(new String("N/A"), i, SPACE_RATE);
                        }else {
                            // Same truncated percentage as the row constructor: 30 pages on a
                            // 120-page table gives 25%.
                            rate = (Integer.parseInt(num_page_str) * 100)/table_size;
                            jIndexStatCols.setValueAt(new String(rate+"%"), i, SPACE_RATE);
                        }
                    }
                }
            }else {
            // 100개 이상이면 테이블 크기 정보를 한 번에 읽어 두고 검색한다.
                ArrayList tableAL = new ArrayList(200);
                ArrayList tbsizeAL = new ArrayList(200);
                // One query fills both lists; each row below is then looked up in memory instead
                // of queried.
                initTableSize(tableAL, tbsizeAL);

                for(int i = 0; i < row_count; i++) {
                    if(this.table_owner == null && this.table_name == null) {
                        num_page_str = (String)jIndexStatCols.getValueAt(i, PAGES);
                    }else {
                        num_page_str = (String)jIndexStatCols.getValueAt(i, 1);
                    }
                    if(num_page_str.equals("N/A")) {
                        jIndexStatCols.setValueAt(new String("N/A"), i, SPACE_RATE);
                    }else {
                        if(table_owner == null && table_name == null) {
                            table_size = getTableSize(
                                (String)jIndexStatCols.getValueAt(i, 0),
                                (String)jIndexStatCols.getValueAt(i, 1),
                                tableAL,
                                tbsizeAL);
                        }else {
                            table_size = getTableSize(table_owner, table_name, tableAL, tbsizeAL);
                        }

                        if(table_size == 0) {
                            jIndexStatCols.setValueAt(new String("N/A"), i, SPACE_RATE);
                        }else {
                            // An owner and table missing from the bulk lists return size 0 and so
                            // show N/A.
                            rate = (Integer.parseInt(num_page_str) * 100)/table_size;
                            jIndexStatCols.setValueAt(new String(rate+"%"), i, SPACE_RATE);
                        }
                    }
                }
            }

            // The flag is set after either branch, so later tab changes skip the computation.
            initTableSize = true;
            DbFrame.frame.setCursor(Cursor.getDefaultCursor());

        }
    }
}
