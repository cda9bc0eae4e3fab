/*
 * Builds the third wizard page: an editable table where each row describes one file of the
 * tablespace, with logical name, physical name, size, type and offset. TableCols holds the rows as
 * RowInfo objects and checks every edit. It rejects a logical name already in the database config
 * file or in another row, and a physical file that already exists on disk or in another row,
 * showing an error dialog and setting the panel's error flag. A blank row is appended whenever a
 * logical name is filled in on the last row, so there is always an empty row to type into.
 * Selecting a cell opens its editor at once.
 */
package wizard.tablespace;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.tableCell.PhysicalEditor;
import dalravia.tableCell.PhysicalRenderer;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaTable;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class Panel_ts3 extends JPanel {
    /**
     * The model is built before the table and holds a reference back to this panel, so it can
     * reach the wizard, the error flag and the table.
     */
    TableCols model = new TableCols(this);
    DbaTable jTable1 = new DbaTable(model);
    Wizard_ts parentWizard = null;
    /**
     * Written only by TableCols.setValueAt: reset to false on each edit and set to true when a
     * duplicate name is rejected.
     */
    boolean error = false;
    
    public Panel_ts3(Wizard_ts paraWizard) {
        try {
            parentWizard = paraWizard;
            jbInit();
            
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void initPhysicalColumn() {
        // The column is found by its header text, which the model takes from its own copy of the
        // wizard bundle; both must resolve "Physical_Name" to the same string or this lookup
        // fails.
        TableColumn phyColumn = jTable1.getColumn(parentWizard.res.getString("Physical_Name"));
        TableCellRenderer renderer = new PhysicalRenderer(parentWizard);
        TableCellEditor editor = new PhysicalEditor(parentWizard);
        phyColumn.setCellRenderer(renderer);
        phyColumn.setCellEditor(editor);
    }
    
    /**
     * Widths add up to 648 pixels; with auto-resize off they are kept as given rather than
     * squeezed into the 640-pixel scroll pane.
     */
    private void setColumnWidth() {
        TableColumn logName = jTable1.getColumnModel().getColumn(0);
        TableColumn phyName = jTable1.getColumnModel().getColumn(1);
        TableColumn size= jTable1.getColumnModel().getColumn(2);
        TableColumn type = jTable1.getColumnModel().getColumn(3);
        TableColumn offset = jTable1.getColumnModel().getColumn(4);
        
        logName.setPreferredWidth(113);
        phyName.setPreferredWidth(355);
        size.setPreferredWidth(70);
        type.setPreferredWidth(55);
        offset.setPreferredWidth(55);
    }
    
    
    /**
     * Order matters here: the seed row is added before the editors are installed, and the
     * per-column widths are applied last.
     */
    private void jbInit() throws Exception {
        
        final PopupMenu popupMenu1 = new PopupMenu();
        
        final JLabel jLabel1 = new JLabel(DBAImageResource.getResource(getClass(),"/jdbaimages/tblspacewizard-2.gif"));
        final JScrollPane jPanel1 = new JScrollPane();
        final JScrollPane jScrollPane1 = new JScrollPane();
        final WizardTextPane jTextPane1 = new WizardTextPane(20,12,
                                           parentWizard.res.getString("Add_files_to_the")
                                           +parentWizard.res.getString("Please_enter_the_logical"));
        jScrollPane1.setBorder(null);
        jScrollPane1.getViewport().add(jTextPane1, null);
        // Without this, JTable would stretch or shrink the columns to fit the viewport and ignore
        // the widths set in setColumnWidth.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        popupMenu1.add(new MenuItem("DATA"));
        popupMenu1.add(new MenuItem("BLOB"));
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.getViewport().add(jTable1,BorderLayout.CENTER);
        // Column 3 is the Type column; it receives a DATA/BLOB combo editor.
        setTypeColumn(jTable1.getColumnModel().getColumn(3));
        
        // Seeds the first blank row, with DATA as the default type; getColumnClass reads row 0, so
        // the model must never be empty while the table queries it.
        RowInfo newRow = new RowInfo("", "", "", "DATA", "");
        model.addValue(newRow);
        setLayout(new XYLayout(640, 440));
        add(jPanel1,      new XYConstraints(0, 150, 640, 290));
        add(jScrollPane1,     new XYConstraints(250, 0, 390, 150));
        add(jLabel1,     new XYConstraints(0, 0, 250, 150));
        
        initPhysicalColumn();
        
        // Column 2 (Size) gets a character editor, column 4 (Offset) an integer editor, and column
        // 0 (Logical Name) a CharField.
        jTable1.setUpCharEditor(2);
        jTable1.setUpIntegerEditor(4);
        jTable1.setUpCharEditor(0, new CharField(128,true));
        
        // Both column and row selection changes lead to TableSelectionChanged; events with
        // getValueIsAdjusting true are skipped, so a drag starts editing only once, when it ends.
        jTable1.addColumnSelectionListener(new TableColumnSelectionListener() {  
            public void columnSelectionChanged(ListSelectionEvent e) {  
                if (!e.getValueIsAdjusting()) TableSelectionChanged(e);  
            }  
        });  
        jTable1.addRowSelectionListener(new ListSelectionListener() {  
            public void valueChanged(ListSelectionEvent e) {  
                if (!e.getValueIsAdjusting()) TableSelectionChanged(e);  
            }  
        }); 
        
        setColumnWidth();
    }
    
    /**
     * Called with the Type column; the parameter name does not match that column.
     */
    private void setTypeColumn(TableColumn phyColumn) {
        JComboBox comboBox = new JComboBox();
        comboBox.addItem("DATA");
        comboBox.addItem("BLOB");
        
        // The combo box allows only DATA or BLOB to be chosen through the editor.
        phyColumn.setCellEditor(new DefaultCellEditor(comboBox));
        
        DefaultTableCellRenderer renderer =
        new DefaultTableCellRenderer();
        renderer.setToolTipText(parentWizard.res.getString("Click_for_combo_box"));
        phyColumn.setCellRenderer(renderer);
        // TableColumn has no header renderer unless one was set on it, in which case this check
        // fails and no header tooltip is added.
        TableCellRenderer headerRenderer = phyColumn.getHeaderRenderer();
        if (headerRenderer != null &&
            headerRenderer instanceof DefaultTableCellRenderer)
            ((DefaultTableCellRenderer)headerRenderer).setToolTipText(parentWizard.res.getString("Click_the_DATA_or"));
    }
    
    /**
     * One table row: five cells indexed 0 to 4 in column order (logical, physical, size, type,
     * offset). An index outside 0 to 4 throws ArrayIndexOutOfBoundsException. It is an inner
     * class, so new rows are created through a Panel_ts3 instance with owner.new.
     */
    public class RowInfo {
        Object[] data = new Object[5];
        public RowInfo(String logical_name,
        String physical_name, 
        String size, 
        String file_type,
        String offset) {
            data[0] = logical_name;
            data[1] = physical_name;
            data[2] =size ;
            data[3] = file_type;
            data[4] =offset;
        }  
        
        public Object getValueAt(int index) {
            return data[index];
        }
        
        public void setValueAt(Object value, int index) {
            data[index] = value;
        }     
    }
    
    /**
     * Static nested model that keeps an explicit owner reference instead of an implicit outer
     * instance; rows are stored in a Vector of RowInfo.
     */
    public static class TableCols extends AbstractTableModel {
        private DBAResourceBundle res;
        private String db_name;
        private String db_dir;
        
        final String[] columnNames ;
        private Vector data;
        private final Panel_ts3 owner;
        
        public TableCols(Panel_ts3 owner) {
            this.owner = owner;
            // Loads its own copy of the wizard bundle for the current locale instead of using the
            // wizard's, so column names and error text follow LocaleManager.
            res = new DBAResourceBundle
            ("jdbaproperties.wizard.ResWizard",LocaleManager.getLocale());
            DbFrame frame=DbFrame.frame;
            // Reads the database name and directory once from the static DbFrame connection; a
            // connection must exist when the panel is built, and later changes are not picked up.
            db_name=DbFrame.conn_DatabaseConnection.dbname;
            db_dir=DbFrame.conn_DatabaseConnection.getDBDir();
            
            columnNames = new String[] {res.getString("Logical_Name"), 
            res.getString("Physical_Name"),
            res.getString("Size"), 
            res.getString("Type"),
            res.getString("Offset")};
            data = new Vector();
        }
        
        public int getColumnCount() { return columnNames.length; }
        
        public int getRowCount() { return data.size(); }
        
        public void addValue(RowInfo newData) {
            data.addElement(newData);
        }
        
        public String getColumnName(int col) {
            return columnNames[col].toString();
        }
        
        public Object getValueAt(int row, int col)  {
            RowInfo rowData = (RowInfo) data.elementAt(row);
            return rowData.getValueAt(col);
        }
        
        public void removeValue(int x) {
            data.remove(x);
        }
        
        /**
         * Takes the class of row 0's cell; every cell starts as a String, so each column reports
         * String unless an editor stores another type.
         */
        public Class getColumnClass(int c) {
            RowInfo rowData = (RowInfo) data.elementAt(0);
            return rowData.getValueAt(c).getClass();
        }
        
        /**
         * Columns 0 to 3 are always editable. The offset column follows these cases: never in
         * auto-extend mode, never on Windows, and on other systems only when the physical name
         * starts with /dev/. For example, in regular mode on Unix, " /DEV/rdsk0 " is trimmed and
         * lowercased to "/dev/rdsk0", so its offset is editable.
         */
        public boolean isCellEditable(int row, int col) {
            
            //the offset column (4) is only editable on unices,
            //and only when the physical name is a raw device
            if (owner.parentWizard.isRegular) {
                if (GuiUt.isWindows())
                    if (col == 4)
                        return false;
                    else
                        return true;
                else
                {//on unices
                    if (col == 4) {
                        // The physical name is trimmed and lowercased first, so leading spaces or
                        // upper case do not hide a /dev/ prefix.
                        String s = getValueAt(row, 1).toString().trim();
                        s = s.toLowerCase();
                        if (s.length() <= 0)
                            return false;
                        else if (s.startsWith("/dev/"))
                            return true;
                        else
                            return false;
                    }
                    else
                        return true;
                }
            } else
                if (col == 4)
                    return false;
                else
                    return true;   
        }
        
        /**
         * Returns true if the logical name is a non-empty entry in the database's section of
         * dmconfig.ini, or if any other row (index skipped) has the same logical name, ignoring
         * case. If the config file cannot be opened (non-zero rc), it returns false at once and
         * the rows are not scanned.
         */
        private boolean isLogicalFileExists(String filename, int index) {
            JdmConfig config = new JdmConfig();
            int rc = config.fileOpen("dmconfig.ini",db_name,"r");
            if (rc != 0)
                return false;
            
            boolean isFound = false;
            
            // Any non-null, non-empty value counts as the name already existing; the file is
            // closed before the row scan.
            String s =(String) config.getPara(filename,4096);
            if(s!=null &&s.length()>0) {
                isFound = true;            
            }
            config.fileClose();
            
            //found in the config file, no need to check our own list
            if (isFound)
                return isFound;
            
            int size = getRowCount();
            String temp = null;
            for (int i = 0; i < size; i++) {
                if (i != index) {
                    temp = (String) getValueAt(i, 0);
                    if (temp.length() > 0 && temp.equalsIgnoreCase(filename)) {
                        isFound = true;
                        break;
                    }
                }
            }
            
            return isFound;               
        }
        
        /**
         * Names without a separator are resolved against the directory, adding a separator only if
         * one is missing. For example, "ts1.db" with "/db/x" gives "/db/x/ts1.db", and with
         * "/db/x/" gives the same. A name that contains a separator is returned unchanged.
         */
        private String getFullPath(String file, String path) {
            
            String fileseparator = System.getProperty("file.separator");
            String filename = null;
            
            if (file.indexOf(fileseparator) < 0) {//not fully qualified one
                if (path.endsWith(fileseparator))
                    filename = path+file;
                else
                    filename = path+fileseparator+file;
            } else {
                filename = file;
            }
            
            return filename;    
        }
        /**
         * Checks the disk first, then compares every other row's resolved physical name, ignoring
         * case. For example, "a.db" in one row and "/db/x/A.DB" in another both resolve to the
         * same path, so they match.
         */
        private boolean isFileExists(String file, String path, int index) {
            
            String filename = getFullPath(file, path);
            
            File f = new File(filename);
            if (f.exists()) return true;
            
            int size = getRowCount();
            String temp = null;
            for (int i = 0; i < size; i++) {
                if (i != index) {
                    temp = (String) getValueAt(i, 1);
                    if (temp.length() > 0 &&
                    getFullPath(temp, path).equalsIgnoreCase(filename))
                        return true;
                }
            }
            return false;
        }
        
        
        /**
         * Rejected edits are not stored: the dialog is shown, error is set and the cell keeps its
         * old value. Only accepted edits reach the row and fire an update.
         */
        public void setValueAt(Object value, int row, int col) {
            
            owner.error = false;
            
            // A null value leaves the cell unchanged and error false.
            if (value == null)
                return;
            
            Object orig_value = getValueAt(row, col);
            
            //check the logical file
            if (col == 0) {
                // Re-entering the same value, or an empty one, skips the duplicate check, so
                // clearing a name is always allowed.
                if (!value.equals(orig_value) && value.toString().length() > 0) {
                    if (isLogicalFileExists(((String) value).trim(), row)) {
                        GuiUt.showErrorDlg(owner.parentWizard,
                        value+" "+res.getString("file_already_exists"),null);
                        owner.error = true;
                        return;
                    }
                }
            } else if (col == 1) {
                //check for physical file
                if (!value.equals(orig_value) && value.toString().length() > 0) {
                    if (isFileExists(((String) value).trim(), db_dir, row)) {
                        GuiUt.showErrorDlg(owner.parentWizard,
                        value+" "+res.getString("file_already_exists"),null);
                        owner.error = true;
                        return;
                    }
                }
                
                //on non-Windows systems, clear the offset unless it is a raw device
                if (!GuiUt.isWindows()) {
                    // Any physical name that does not begin with /dev/ (case-insensitive) clears
                    // the offset through a nested call with column 4. That call skips both checks,
                    // resets error to false and stores the empty string before this edit is
                    // stored.
                    if (value.toString().toLowerCase().indexOf("/dev/") != 0) {
                        setValueAt("",row,4);
                    }
                }
            }
            
            RowInfo rowData = (RowInfo) data.elementAt(row);
            rowData.setValueAt(value, col);
            
            // Notifies the table so the edited cell is repainted.
            fireTableCellUpdated(row, col);
            
            int rowNumber = 0;
            rowNumber = owner.jTable1.getRowCount();
            // Appends a blank row when a non-empty logical name is set and the last row's logical
            // name is non-empty. For example, typing "LF1" into the only row makes the count 2;
            // editing row 0 again later leaves a blank last row, so no further row is added. The
            // new row is shown by revalidating and repainting the table.
            if (col == 0 && !value.toString().equalsIgnoreCase("") &&
            (rowNumber == 1 || !"".equals((String) owner.jTable1.getValueAt(rowNumber-1,0))) ) {
                RowInfo newRow = owner.new RowInfo("", "", "", "DATA", "");
                data.addElement(newRow);
                owner.jTable1.revalidate();
                owner.jTable1.repaint();
            }   
        }  
    }
    
    /**
     * Starts editing the selected cell, so one click or arrow move opens its editor.
     */
    void TableSelectionChanged(ListSelectionEvent e) {  
        
        int row = jTable1.getSelectedRow();  
        int col = jTable1.getSelectedColumn();  
        
        // A selected index of -1 means nothing is selected, and the upper-bound checks guard
        // against indexes beyond the current row or column count.
        if (row >= 0 && col >= 0) {  
            if (row < jTable1.getRowCount() && col < jTable1.getColumnCount()) {  
                jTable1.editCellAt(row, col);  
            }  
        }  
    }   
}
