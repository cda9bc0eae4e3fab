/*
 * Builds a wizard page where the user moves database tables from a list, filled by a query on
 * SYSTEM.SYSTABLE, into a two-column table of table name and alias. The list holds TableNameObject
 * entries. Adding copies the selected entries into RowInfo rows of the TableCols model, and
 * item_selection_count records how often each list index has been added so that repeated additions
 * get a generated alias. Button enablement is recomputed through setButtonStatus after list or
 * table changes. getTableName must run before any add, because it allocates item_selection_count.
 */
package wizard.view;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.LoginDlg;
import dalravia.TableNameObject;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class Panel_view3 extends JPanel {

    /**
     * Holds one counter per list index and stays null until getTableName sizes it to the list
     * length. Each entry counts how many times that list item has been added since the last Remove
     * all; removing single rows leaves it unchanged.
     */
    private int[] item_selection_count = null;

    /**
     * Numbers the aliases of entries whose text contains a dot or a double quote; nothing in this
     * panel resets it, so the numbers keep rising across Remove all.
     */
    private int serial_count = 0;

    /**
     * A single table row: slot 0 holds the TableNameObject and slot 1 the alias string, matching
     * model columns 0 and 1.
     */
    public class RowInfo {
        Object[] data = new Object[2];

        public RowInfo(TableNameObject selected, String alias) {
            data[0] = selected;
            data[1] = alias;
        }

        public Object getValueAt(int index) {
            return data[index];
        }

        public void setValueAt(Object value, int index) {
            data[index] = value;
        }

        public String getOwnerAndName() {
            return data[0].toString();
        }

        public Object getTableName() {
            // The cast relies on slot 0 still holding a TableNameObject, which holds because
            // isCellEditable keeps column 0 read-only.
            return ((TableNameObject) data[0]).name;
        }

        public Object getOwnerName() {
            return ((TableNameObject) data[0]).owner;
        }
    }

    /**
     * Table model over a Vector of RowInfo rows, with column headers read from the wizard resource
     * bundle for the current locale.
     */
    public static class TableCols extends AbstractTableModel {
        private DBAResourceBundle ress;

        final String[] columnNames;

        private Vector data;

        private final Panel_view3 panel;

        public TableCols(Panel_view3 panel) {
            this.panel = panel;
            ress = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
            columnNames = new String[] {
                ress.getString("Table_namea"),
                ress.getString("Alias") };
            data = new Vector();
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return data.size();
        }

        public String getColumnName(int col) {
            return columnNames[col].toString();
        }

        public Object getValueAt(int row, int col) {
            RowInfo rowData = (RowInfo) data.elementAt(row);
            return rowData.getValueAt(col);
        }

        /**
         * Reads the class from row 0, so with no rows elementAt(0) throws
         * ArrayIndexOutOfBoundsException.
         */
        public Class getColumnClass(int c) {
            RowInfo rowData = (RowInfo) data.elementAt(0);
            return rowData.getValueAt(c).getClass();
        }

        public void addValue(RowInfo newRow) {
            data.addElement(newRow);
        }

        public String getOwnerAndName(int row) {
            RowInfo rowData = (RowInfo) data.elementAt(row);
            return rowData.getOwnerAndName();
        }

        public Object getTableName(int row) {
            RowInfo rowData = (RowInfo) data.elementAt(row);
            return rowData.getTableName();
        }

        public Object getOwnerName(int row) {
            RowInfo rowData = (RowInfo) data.elementAt(row);
            return rowData.getOwnerName();
        }

        public void removeValue(int x) {
            data.remove(x);
        }

        /**
         * Only the alias column can be edited.
         */
        public boolean isCellEditable(int row, int col) {
            if (col == 0)
                return (false);
            else
                return (true);
        }

        public void removeAll() {
            data.removeAllElements();
        }

        /**
         * A null value leaves the row unchanged. Otherwise the value is stored and the panel's
         * table is repainted through the back-reference.
         */
        public void setValueAt(Object value, int row, int col) {
            if (value == null)
                return;

            RowInfo rowData = (RowInfo) data.elementAt(row);
            rowData.setValueAt(value, col);
            panel.jTable1.revalidate();
            panel.jTable1.repaint();
        }
    }

    private Wizard_view parentWizard = null;

    /**
     * The model receives this before jTable1 is assigned; setValueAt reads panel.jTable1 only
     * later, during edits.
     */
    TableCols jTableCols = new TableCols(this);

    DbaTable jTable1 = new DbaTable(jTableCols);

    JList jList1 = new JList();

    DbaButton Add_Button = new DbaButton(new Dimension(100, 20), true);

    DbaButton Remove_Button = new DbaButton(new Dimension(100, 20), true);

    DbaButton Add_All_Button = new DbaButton(new Dimension(100, 20), true);

    DbaButton Remove_All_Button = new DbaButton(new Dimension(100, 20), true);

    JLabel jLabel1 = new JLabel();

    public Panel_view3(Wizard_view paraWizard) {
        try {
            parentWizard = paraWizard;
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    } // constructor

    /**
     * Add all needs a non-empty list, Remove all a non-empty table, Add a list selection and
     * Remove a table selection.
     */
    public void setButtonStatus(JList list, JTable table) {
        Add_All_Button.setEnabled(list.getModel().getSize() > 0);
        Remove_All_Button.setEnabled(table.getModel().getRowCount() > 0);
        Add_Button.setEnabled(!list.getSelectionModel().isSelectionEmpty());
        Remove_Button.setEnabled(!table.getSelectionModel().isSelectionEmpty());
    }

    public void addListToTable() {
        // Commits any open alias edit before rows are added, so the typed text is not lost.
        jTable1.editingStopped(null);
        int[] selected = jList1.getSelectedIndices();
        String listStr = "";
        DefaultListModel model = (DefaultListModel) jList1.getModel();
        TableNameObject obj = null;
        for (int i = 0; i < selected.length; i++) {
            obj = (TableNameObject) model.elementAt(selected[i]);
            listStr = obj.toString();
            // Picks the alias from the earlier add count. For a list item EMP, the first add gives
            // "", the second "EMP$1" and the third "EMP$2". If the item's text contains '.' or
            // '"', a repeat instead gets "TableAliasName$" plus the next serial_count, e.g.
            // "TableAliasName$1".
            if (item_selection_count[selected[i]] > 0) {
                if (listStr.indexOf('.') < 0 && listStr.indexOf('"') < 0) {
                    jTableCols.addValue(new RowInfo(obj, listStr + "$"
                            + item_selection_count[selected[i]]));
                } else {
                    serial_count++;
                    jTableCols.addValue(new RowInfo(obj, "TableAliasName$"
                            + serial_count));
                }
            } else {
                jTableCols.addValue(new RowInfo(obj, ""));
            }

            // Incremented after the alias is chosen, so the alias uses the number of earlier adds.
            item_selection_count[selected[i]]++;
        }
        jTable1.revalidate();
        jTable1.repaint();
        // Clearing the selection fires jList1_valueChanged, and the explicit setButtonStatus then
        // disables Add.
        jList1.clearSelection();
        setButtonStatus(jList1, jTable1);
    }

    /**
     * Removes the selected table rows; the list and the add counts are untouched.
     */
    public void removeToTrash() {
        int[] selectedRow = jTable1.getSelectedRows();
        int currentRow = 0;
        // Walks from the highest selected index down so that each removal does not shift rows
        // still to be removed. For example, with rows 1 and 3 selected, row 3 goes first and then
        // row 1.
        for (int i = selectedRow.length - 1; i >= 0; i--) {
            jTableCols.removeValue(selectedRow[i]);
        }
        jTable1.revalidate();
        jTable1.repaint();
        jTable1.clearSelection();
        setButtonStatus(jList1, jTable1);
    }

    /**
     * Runs the query, right-trims owner and name, and wraps each row as a TableNameObject. On
     * SQLException it shows the error and closes the resources, and the list keeps the rows read
     * before the failure. It then allocates a fresh zeroed count array the size of the list.
     */
    public DefaultListModel getTableName() {
        DefaultListModel listModel = new DefaultListModel();
        Statement stmt = null;
        ResultSet rs = null;
        String tmpStr = LoginDlg.loginUserName.trim();
        try {
            String ownerName = "";
            String tableName = "";
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection()
                    .createStatement();
            rs = stmt
                    .executeQuery("select TABLE_NAME, TABLE_OWNER from SYSTEM.SYSTABLE where TABLE_TYPE = 'TABLE' order by TABLE_NAME");
            while (rs.next()) {
                ownerName = GuiUt.rightTrim(rs.getString(2));
                tableName = GuiUt.rightTrim(rs.getString(1));
                listModel.addElement(new TableNameObject(ownerName, tableName));
            }
            rs.close();
            stmt.close();
        } catch (SQLException qtne) {
            GuiUt.showSQLException(parentWizard, null, qtne); // SQL Error

            DbaObject.close(rs);
            DbaObject.close(stmt);
        }
        // The count array always matches the returned list's size, which addListToTable relies on
        // when indexing by list position.
        int size = listModel.getSize();
        item_selection_count = new int[size];
        for (int i = 0; i < size; i++) {
            item_selection_count[i] = 0;
        }
        return listModel;
    }

    /**
     * Sets fixed preferred widths of 200 and 81 pixels. The AUTO_RESIZE_OFF mode set in jbInit
     * keeps the table from stretching them.
     */
    private void setColumnWidth() {
        TableColumn tblName = jTable1.getColumnModel().getColumn(0);
        TableColumn include = jTable1.getColumnModel().getColumn(1);

        tblName.setPreferredWidth(200);
        include.setPreferredWidth(81);
    }

    /**
     * Asks the renderer of each row in the column for its component and keeps the largest
     * preferred width. It returns 0 when the table has no rows.
     */
    private int widestCellInColumn(TableColumn col) {
        int c = col.getModelIndex();
        int width = 0, maxw = 0;
        for (int r = 0; r < jTable1.getRowCount(); r++) {
            TableCellRenderer renderer = jTable1.getCellRenderer(r, c);

            Component comp = renderer.getTableCellRendererComponent(jTable1,
                    jTable1.getValueAt(r, c), false, false, r, c);
            width = comp.getPreferredSize().width;
            maxw = width > maxw ? width : maxw;
        }
        return maxw;
    }

    /**
     * Builds the page layout, wires the listeners, installs the alias editor, and finally loads
     * the table list and sets the initial button state.
     */
    private void jbInit() throws Exception {

        JScrollPane jScrollPane2 = new JScrollPane();

        JPanel jPanel1 = new JPanel();
        JScrollPane jScrollPane1 = new JScrollPane();

        WizardTextPane jTextPane1 = new WizardTextPane(16, 12);

        JScrollPane jScrollPane3 = new JScrollPane();

        this.setLayout(new XYLayout(640, 440));
        jTextPane1.setText(parentWizard.res.getString("Select_the_table_s_to")
                + parentWizard.res.getString("Please_check_the"));
        jScrollPane1.setBorder(null);
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // A double click on the table removes the selected rows.
        jTable1.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }

        });
        // Row and column selection changes both go to TableSelectionChanged, so moving to any cell
        // can start an alias edit.
        jTable1.addColumnSelectionListener(new TableColumnSelectionListener() {

            public void columnSelectionChanged(ListSelectionEvent e) {
                TableSelectionChanged(e);
            }

        });
        jTable1.addRowSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                TableSelectionChanged(e);
            }

        });
        jScrollPane2.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel1.setLayout(new XYLayout());
        Add_Button.setText(parentWizard.res.getString("Add_"));
        Add_Button.addActionListener(new ReflectionAction(this,
                "Add_Button_actionPerformed"));
        Remove_Button.setEnabled(false);
        Remove_Button.setText(parentWizard.res.getString("_Remove"));
        Remove_Button.addActionListener(new ReflectionAction(this,
                "Remove_Button_actionPerformed"));
        // A double click on the list adds the selected items.
        jList1.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                jList1_mouseClicked(e);
            }

        });
        Add_All_Button.setText(parentWizard.res.getString("Add_all_"));
        Add_All_Button.addActionListener(new ReflectionAction(this,
                "Add_All_Button_actionPerformed"));
        Remove_All_Button.setEnabled(false);
        Remove_All_Button.setText(parentWizard.res.getString("_Remove_all"));
        Remove_All_Button.addActionListener(new ReflectionAction(this,
                "Remove_All_Button_actionPerformed"));
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());

        jList1.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                jList1_valueChanged(e);
            }

        });
        // Places components by absolute coordinates on a 640 by 440 area: the image at top left,
        // the help text at top right, and below them the list, a column of buttons at x 250, and
        // the alias table.
        add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
        add(jPanel1, new XYConstraints(0, 150, 640, 290));
        jPanel1.add(jScrollPane2, new XYConstraints(355, 0, 285, 290));
        jPanel1.add(jScrollPane3, new XYConstraints(0, 0, 245, 290));
        jScrollPane3.getViewport().add(jList1, null);
        jPanel1.add(Add_Button, new XYConstraints(250, 35, -1, -1));
        jPanel1.add(Remove_Button, new XYConstraints(250, 70, -1, -1));
        jPanel1.add(Add_All_Button, new XYConstraints(250, 120, -1, -1));
        jPanel1.add(Remove_All_Button, new XYConstraints(250, 155, -1, -1));
        add(jLabel1, new XYConstraints(0, 0, 250, 150));
        jScrollPane2.getViewport().add(jTable1, null);
        jScrollPane1.getViewport().add(jTextPane1, null);

        setColumnWidth();
        // Installs a CharField editor on the alias column, column 1.
        jTable1.setUpCharEditor(1, new CharField(128, true));

        // Loads the list from the database; this also allocates item_selection_count before any
        // add can run.
        jList1.setModel(getTableName());
        jList1.revalidate();
        jList1.repaint();
        setButtonStatus(jList1, jTable1);

        ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/viewwizard-2.gif");
        jLabel1.setIcon(imgIcon);

    }

    public void Add_Button_actionPerformed(ActionEvent e) {
        jTable1.editingStopped(null);
        addListToTable();
    }

    public void Remove_Button_actionPerformed(ActionEvent e) {
        jTable1.editingStopped(null);
        removeToTrash();
    }

    void jList1_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2)
            addListToTable();
    }

    void jTable1_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2)
            removeToTrash();
    }

    /**
     * Selects every list index and adds them all, so each list item gains one more row and an
     * alias chosen from its count.
     */
    public void Add_All_Button_actionPerformed(ActionEvent e) {
        jTable1.editingStopped(null);
        jList1.setSelectionInterval(0, jList1.getModel().getSize() - 1);
        addListToTable();
        setButtonStatus(jList1, jTable1);
    }

    /**
     * Clears all rows and zeroes every count, so the next add of an item again gets an empty
     * alias; serial_count is not reset.
     */
    public void Remove_All_Button_actionPerformed(ActionEvent e) {
        jTable1.editingStopped(null);
        jTableCols.removeAll();
        jTable1.revalidate();
        jTable1.repaint();
        jTable1.clearSelection();
        for (int i = 0; i < item_selection_count.length; i++) {
            item_selection_count[i] = 0;
        }
        setButtonStatus(jList1, jTable1);
    }

    /**
     * When column 0 is selected, only the buttons are refreshed, because table names are
     * read-only. Otherwise, once the selection stops adjusting, editing of the selected alias cell
     * starts.
     */
    void TableSelectionChanged(ListSelectionEvent e) {
        if (jTable1.getSelectedColumn() == 0) {
            setButtonStatus(jList1, jTable1);
            return;
        }
        if (e.getValueIsAdjusting())
            return;
        setButtonStatus(jList1, jTable1);
        int row = jTable1.getSelectedRow();
        int col = jTable1.getSelectedColumn();
        if (row < 0 || col < 0)
            return;
        // The bounds check guards against a selection that no longer fits the table, for example
        // after rows were removed.
        if (row < jTable1.getRowCount() && col < jTable1.getColumnCount())
            jTable1.editCellAt(row, col);
    }

    /**
     * Any change of list selection closes an open alias edit before the buttons are refreshed.
     */
    void jList1_valueChanged(ListSelectionEvent e) {
        jTable1.editingStopped(null);
        setButtonStatus(jList1, jTable1);
    }

}
