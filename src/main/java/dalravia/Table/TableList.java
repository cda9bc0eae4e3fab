/*
 * Shows every table row from SYSTEM.SYSTABLE in a read-only Swing table inside a tabbed pane, with
 * Create and Drop buttons above it. jbInit builds a chain of a DbaTableModel wrapped by a
 * DalraViaAbstractTableModel shown in a JTable, then fills the model once through getTableList,
 * which turns each result row into an Object array via getRowInfo. The Drop button is enabled only
 * while a row is selected, and it drops that row's table through the shared database connection. A
 * double click on a row opens that table in the tree panel.
 */
package dalravia.Table;

import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DalraViaAbstractTableModel;
import dalravia.tableModel.DbaTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A TableList manages gui which holds all tables information.
 **/

public class TableList extends DbaTabbedPane{

    private DbaTableModel model = null;
    private DalraViaAbstractTableModel absModel = null;
    private JTable table1 = null;

    /**
     * Kept as a field so setEditable can switch it on and off. The action receives this object and
     * the handler's name as a string, so that string has to stay in step with
     * Table_Drop_Button_actionPerformed.
     */
    private DbaButton Table_Drop_Button = new DbaButton(
            new Dimension(80,20),
            DbFrame.frame.res.getString("Drop"),
            'R',
            DBAImageResource.getResource(getClass(),"/jdbaimages/drop.gif"),
            new ReflectionAction(this, "Table_Drop_Button_actionPerformed")
    );

    /**
     * Matches the ten header names in jbInit and the ten entries in the sizes and alignment arrays
     * of initColumnSizes.
     */
    private final int COLUMN_COUNT = 10;

    /**
     * Display column positions, which follow the header order in jbInit rather than the SELECT
     * order: CREATE_TIME is the eighth selected column but is shown last, at index 9.
     */
    private final int OWNER           = 0;
    private final int NAME            = 1;
    private final int TABLESPACE      = 2;
    private final int NUM_OF_ROW      = 3;
    private final int NUM_OF_PAGE     = 4;
    private final int NUM_OF_INDEX    = 5;
    private final int NUM_OF_COLUMN   = 6;
    private final int NUM_OF_INDIRECT = 7;
    private final int NUM_OF_BLOB_FRAME = 8;
    private final int CREATE_TIME = 9;


    public TableList() {
        try {
            jbInit();
        } catch(Exception e) {
            // A failure is only printed, so the panel can be left partly built and without rows.
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        //layout
        DbaPanel jPanel3 = new DbaPanel(DbFrame.helpres,"table.list");
        // Two headers are literal strings, while the rest come from the resource bundle.
        String[]  columnNames = {
            DbFrame.frame.res.getString("Schema_Name_Big"),
            DbFrame.frame.res.getString("Name"),
            DbFrame.frame.res.getString("Tablespace"),
            DbFrame.frame.res.getString("_of_row"),
            DbFrame.frame.res.getString("_of_page"),
            DbFrame.frame.res.getString("_of_index"),
            DbFrame.frame.res.getString("_of_column"),
            "# of indirect row",
            "# of blob frame",
            DbFrame.frame.res.getString("Creation_Time")
        };
        // The JTable reads through absModel, which wraps model, while rows are added to model
        // directly.
        model = new DbaTableModel(columnNames);
        absModel = new DalraViaAbstractTableModel(model);
        table1 = new JTable(absModel);
        JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JScrollPane jScrollPane1 = new JScrollPane();

        setPreferredSize(new Dimension(300, 300));
        jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel3.setLayout(new BorderLayout());
        DbaButton Table_Create_Button = new DbaButton(
                new Dimension(80,20),
                DbFrame.frame.res.getString("Create"),
                'C',
                DBAImageResource.getResource(getClass(),"/jdbaimages/create.gif"),
                new ReflectionAction(this, "Table_Create_Button_actionPerformed")
        );

        table1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                table1_mouseClicked(e);
            }
        });
        jPanel3.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(jPanel3, DbFrame.frame.res.getTitle("Tables"));
        jPanel3.add(jScrollPane1, BorderLayout.CENTER);
        jPanel3.add(jPanel2, BorderLayout.NORTH);
        jPanel2.add(Table_Create_Button, null);
        jPanel2.add(Table_Drop_Button, null);
        jScrollPane1.getViewport().add(table1, null);
        // Auto-resize is turned off so that the preferred widths set in initColumnSizes are kept,
        // with horizontal scrolling in the scroll pane.
        table1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table1.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this, "table1_valueChanged"));
        // Nothing is selected yet, so Drop starts out disabled.
        setEditable(false);
        // This needs the column model that the JTable builds from absModel, so it has to run after
        // the table is created.
        initColumnSizes(table1);
        getTableList();
        absModel.addMouseListenerToHeaderInTable(table1);
    }

  //ListSelectionListener
    public void table1_valueChanged(ListSelectionEvent e) {
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        // Drop is enabled only while a row is selected, and with single selection that is at most
        // one row.
        setEditable(!lsm.isSelectionEmpty());
    }

    private void setEditable(boolean editable) {
        if(editable) {
            Table_Drop_Button.setEnabled(true);
        } else {
            Table_Drop_Button.setEnabled(false);
        }
    }

    private void getTableList()
    {
        Statement stmt = null;
        ResultSet rs = null;
        String query = null;

        try {
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

            // With this option on, system tables are listed too, sorted by TABLE_TYPE first. With
            // it off, only plain tables are listed, sorted by owner and name.
            boolean insystbl = DbFrame.frame.treePanel.getOption("INSYSTBL");

            query = "select TABLE_OWNER, TABLE_NAME, TS_NAME, NUM_ROW, NUM_PAGE, NUM_INDEX, "
                +"NUM_COL, DWTOSTR(CREATE_TIME), NUM_INDIRECT_ROW, NUM_FRAME ";

            if (insystbl) {
                query += "from SYSTEM.SYSTABLE "
                    + "where TABLE_TYPE in ('TABLE','SYSTEM TABLE') "
                    + "ORDER BY "
                    + "TABLE_TYPE, TABLE_OWNER, TABLE_NAME";
            }
            else {
                query += "from SYSTEM.SYSTABLE "
                    + "where TABLE_TYPE = 'TABLE' "
                    + "ORDER BY "
                    + "TABLE_OWNER, TABLE_NAME";
            }

            rs = stmt.executeQuery(query);

            while(rs.next()) {
                // Result columns 9 and 10 are passed before 8 because getRowInfo takes the
                // creation time as its last parameter.
                model.addValue(new DBARowInfo(getRowInfo(
                  rs.getString(1),
                  rs.getString(2),
                  rs.getString(3),
                  rs.getInt(4),
                  rs.getInt(5),
                  rs.getInt(6),
                  rs.getInt(7),
                  rs.getInt(9),
                  rs.getInt(10),
                  rs.getString(8)
                )));
            }

            rs.close();
            stmt.close();
            // Nulling both references means a later failure in the status update cannot lead to a
            // second close.
            rs = null; stmt = null;

            // The count is taken from the model after all rows have been added, for example
            // "Number_of_tables 12" when there are twelve rows.
            DbFrame.frame.setStatusDisc(DbFrame.frame.res.getString("Number_of_tables") + " " + model.getRowCount());
        } catch(SQLException sqle) {
            // On a query failure the result set and statement are closed here, the error is shown
            // in a dialog, and the query text is printed. Rows read before the failure stay in the
            // model.
            DbaObject.close(rs);

            DbaObject.close(stmt);

            GuiUt.showSQLException(DbFrame.frame, null, sqle);

            System.out.println("query=" + query);
            sqle.printStackTrace();
        }
    }

    private void initColumnSizes(JTable table) {
        TableColumn column = null;
        DefaultTableCellRenderer renderer = null;

        final int RIGHT = DefaultTableCellRenderer.RIGHT;
        final int LEFT  = DefaultTableCellRenderer.LEFT;

        // Widths in pixels, one per column index. The six count columns are right-aligned and the
        // text columns are left-aligned.
        int [] sizes = {100, 140, 120,  60,  60,  60,  60,  60,  60,  120};
        int [] alents= { LEFT, LEFT, LEFT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, LEFT};

        for(int i = 0; i < sizes.length; i++) {
            column = table.getColumnModel().getColumn(i);
            renderer = new DefaultTableCellRenderer();
            // Each cell of a column shows its column header as a tooltip.
            renderer.setToolTipText(table.getColumnName(i));
            renderer.setHorizontalAlignment(alents[i]);
            column.setCellRenderer(renderer);
            column.setPreferredWidth(sizes[i]);
        }
    }

    private Object[] getRowInfo(String table_owner,
                                String table_name,
                                String ts_name,
                                int    num_row,
                                int    num_page,
                                int    num_index,
                                int    num_col,
                                int    num_indirect_row,
                                int    num_frame,
                                String create_time) {

        // Fills one display row using the index constants. For example, an owner "SYS   " becomes
        // "SYS" after rightTrim, and a row count of -1 is shown as "N/A" while 42 becomes "42".
        Object[] data = new Object[COLUMN_COUNT];
        data[OWNER] = GuiUt.rightTrim(table_owner);
        data[NAME]  = GuiUt.rightTrim(table_name);
        data[TABLESPACE] = ts_name;
        data[NUM_OF_ROW] = (num_row == -1)  ? new String("N/A") : Integer.toString(num_row);
        data[NUM_OF_PAGE]= (num_page == -1) ? new String("N/A") : Integer.toString(num_page);
        // The index and column counts are stored as Integer objects, while the other counts are
        // stored as Strings so they can hold "N/A".
        data[NUM_OF_INDEX] = new Integer(num_index);
        data[NUM_OF_COLUMN] = new Integer(num_col);
        data[CREATE_TIME] = create_time;
        data[NUM_OF_INDIRECT] = (num_indirect_row == -1) ? new String("N/A") : Integer.toString(num_indirect_row);
        data[NUM_OF_BLOB_FRAME] = (num_frame == -1) ? new String("N/A") : Integer.toString(num_frame);
        return data;
    }

    /**
     * called when Create Button is pressed.
     **/
    public void Table_Create_Button_actionPerformed(ActionEvent e) {
        // After the create choice, the table tree is reloaded and its selection handler is run
        // again with no event.
        DbFrame.frame.menubar.CreateObjectChoice(1);
        DbFrame.frame.treePanel.refreshTableTree();
        DbFrame.frame.treePanel.tree_valueChanged(null);
    }

    /**
     * called when Drop Button is pressed.
     **/
    public void Table_Drop_Button_actionPerformed(ActionEvent e) {
        int row = table1.getSelectedRow();
        // getSelectedRow returns -1 when nothing is selected, so this guard returns without doing
        // anything.
        if(row >= table1.getRowCount() || row < 0) return;
        // The row index comes from the JTable but is looked up in the inner model.
        String table_owner = (String)model.getValueAt(row, OWNER);
        String table_name = (String)model.getValueAt(row, NAME);
        // The tree is told about the drop only when dropTable reports success.
        if(DbFrame.frame.conn_DatabaseConnection.dropTable(table_owner, table_name)) {
            DbFrame.frame.treePanel.afterDropObject(1);
        }
    }

    /**
     * called when mouse click is performed.
     * - double click : open tree mode.
     **/
    final void table1_mouseClicked(MouseEvent e) {
        // A single click only changes the selection, which is handled in table1_valueChanged. Only
        // a click count of two or more opens the tree.
        if(e.getClickCount() >= 2 ){
            int row = table1.getSelectedRow();
            if( row < 0 || row >= absModel.getRowCount()) return;

            // Values are read through absModel, the same model the JTable displays.
            String table_owner = (String)absModel.getValueAt(row, OWNER);
            String table_name = (String)absModel.getValueAt(row, NAME);

            DbFrame.frame.treePanel.openTableTree(table_owner, table_name);
        }
    }

}
