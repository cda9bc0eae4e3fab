/*
 * Lets the user move entries between a list on the left and an editable two-column table on the
 * right, using the Add, Remove, Add all and Remove all buttons or double-clicks. Every move goes
 * through addListToTable or removeTableToList, which update the list model and the TableCols model
 * together, fire a full table change, and then call setButtonStatus so the four buttons follow the
 * current contents and selections. List and table selection listeners also call setButtonStatus,
 * and a finished table selection change starts editing the selected cell.
 */
package wizard.view;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.WizardTextPane;
import zenvedex.textField.CharField;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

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
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public class Panel_view4 extends JPanel
{
    /**
     * Model behind jTable1; the table is built from this instance, so both see the same rows.
     */
    TableCols jTableCols= new TableCols();
    DbaButton Add_Button = new DbaButton(new Dimension(90, 20),true);

    DbaButton Remove_Button = new DbaButton(new Dimension(90, 20),true);
    DbaButton Add_All_Button = new DbaButton(new Dimension(90, 20),true);
    DbaButton Remove_All_Button = new DbaButton(new Dimension(90, 20),true);
    JList jList1 = new JList();
    DbaTable jTable1 = new DbaTable(jTableCols);

    private Wizard_view parentWizard=null;

    /**
     * parentWizard is assigned before jbInit because jbInit reads its res bundle for every text;
     * any exception is printed and the panel stays as far as jbInit got.
     */
    public Panel_view4(Wizard_view paraWizard)
    {
        try
        {
            parentWizard=paraWizard;
            jbInit();
        }
            catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the final preferred widths of 200 and 95; it runs near the end of jbInit and so
     * replaces the 85 and 85 set there earlier.
     */
    private void setColumnWidth()
    {
        int otherWidth=0;
        TableColumn tblName = jTable1.getColumnModel().getColumn(0);
        TableColumn alias = jTable1.getColumnModel().getColumn(1);
        tblName.setPreferredWidth( 200);
        alias.setPreferredWidth( 95);
    }

    /**
     * Add is enabled only when the list has entries and a selection, Add all whenever the list has
     * entries, and Remove and Remove all follow the same rules using the table's row count and row
     * selection. For example, a list of 3 items with none selected gives Add off and Add all on.
     */
    public    void setButtonStatus(JList list,JTable table)
    {
        if(list.getModel().getSize()==0)
        {
            Add_Button.setEnabled(false);
            Add_All_Button.setEnabled(false);
        }
        else
        {
            if(list.getSelectionModel().isSelectionEmpty())
                Add_Button.setEnabled(false);
            else
                Add_Button.setEnabled(true);
            Add_All_Button.setEnabled(true);
        }

        if(table.getRowCount()==0)
        {
            Remove_Button.setEnabled(false);
            Remove_All_Button.setEnabled(false);
        }
        else
        {
            if(table.getSelectionModel().isSelectionEmpty())
                Remove_Button.setEnabled(false);
            else
                Remove_Button.setEnabled(true);
            Remove_All_Button.setEnabled(true);
        }
    }

    private void jbInit() throws Exception
    {

        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(16,12);
        JPanel jPanel1 = new JPanel();
        JScrollPane jScrollPane2 = new JScrollPane();
        JScrollPane jScrollPane3 = new JScrollPane();
        JLabel jLabel1  = new JLabel();


        // Absolute layout of 640 by 440: image label top-left, help text top-right, and below them
        // the list, the button column at x 250 and the table at x 345.
        this.setLayout(new XYLayout(640, 440));
         jTextPane1.setText(parentWizard.res.getString("Select_the_column_s") + parentWizard.res.getString("Please_check_the_columns"));

        jScrollPane1.setBorder(null);

        jPanel1.setLayout(new XYLayout());
        Add_Button.setText(parentWizard.res.getString("Add_"));
        // Each button gets a ReflectionAction built from this panel and a handler name as a
        // string; the strings match the public handler methods below, so a renamed handler needs
        // its string changed too.
        Add_Button.addActionListener(new zenvedex.comp.ReflectionAction(this,"Add_Button_actionPerformed"));

        Remove_Button.setText(parentWizard.res.getString("_Remove"));
        Remove_Button.addActionListener(new zenvedex.comp.ReflectionAction(this,"Remove_Button_actionPerformed"));
        // The Remove buttons start disabled; the setButtonStatus call at the end of jbInit
        // recomputes all four buttons anyway.
        Remove_Button.setEnabled(false);

        Add_All_Button.setText(parentWizard.res.getString("Add_all_"));
        Add_All_Button.addActionListener(new zenvedex.comp.ReflectionAction(this,"Add_All_Button_actionPerformed"));


        Remove_All_Button.setText(parentWizard.res.getString("_Remove_all"));
        Remove_All_Button.addActionListener(new zenvedex.comp.ReflectionAction(this,"Remove_All_Button_actionPerformed"));
        Remove_All_Button.setEnabled(false);

        TableColumn column = jTable1.getColumnModel().getColumn(0);
        TableColumn alias = jTable1.getColumnModel().getColumn(1);
        column.setPreferredWidth(85);
        alias.setPreferredWidth(85);
        // 0 is JTable.AUTO_RESIZE_OFF, so columns keep their preferred widths and the scroll pane
        // scrolls sideways when they are wider than it.
        jTable1.setAutoResizeMode(0);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jTable1_mouseClicked(e);
            }
        });

        jTable1.addRowSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Skips the events fired while a selection is still being dragged, so the handler
                // runs once per finished change.
                if(e.getValueIsAdjusting())
                    return;
                TableSelectionChanged(e);
            }
        });

        jList1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jList1_mouseClicked(e);
            }
        });

        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jList1.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                jList1_valueChanged(e);
            }
        });

        this.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
        this.add(jPanel1, new XYConstraints(0, 150, 640, 290));
        jPanel1.add(jScrollPane2, new XYConstraints(0, 0, 245, 290));
        jScrollPane2.getViewport().add(jList1,null);
        jPanel1.add(jScrollPane3, new XYConstraints(345, 0, 295, 290));

        jScrollPane3.getViewport().add(jTable1, null);
        jPanel1.add(Add_Button, new XYConstraints(250, 35, -1, -1));
        jPanel1.add(Remove_Button, new XYConstraints(250, 70, -1, -1));
        jPanel1.add(Add_All_Button, new XYConstraints(250, 120, -1, -1));
        jPanel1.add(Remove_All_Button, new XYConstraints(250, 155, -1, -1));
        this.add(jLabel1, new XYConstraints(0, 0, 250, 150));

        jScrollPane1.getViewport().add( jTextPane1, null);
        setColumnWidth();

        // Column 1, the only column TableCols lets the user edit, gets a CharField cell editor.
        jTable1.setUpCharEditor(1,new CharField(128,true));

        ImageIcon imgIcon = zenvedex.resource.DBAImageResource.getResource(this.getClass(),"/jdbaimages/viewwizard-2.gif");
        jLabel1.setIcon(imgIcon);

        setButtonStatus(jList1,jTable1);

    }

    public void addListToTable()
    {
        // Selected indices come back in ascending order; all of them are copied into the table
        // before anything is removed, so each index still points at the right item while reading.
        int[] selected =jList1.getSelectedIndices();
        DefaultListModel model= (DefaultListModel)jList1.getModel();

        for(int i=0;i<selected.length;i++)
            jTableCols.addValue(new SelectedRowInfo(model.elementAt(selected[i])));

        // Removes from the highest index down so one removal does not shift the ones still
        // pending: with indices 1 and 3, removing 1 first would move item 3 to index 2.
        for(int i=selected.length-1;i>=0;i--)
            model.removeElementAt(selected[i]);

        jList1.revalidate();
        jList1.repaint();
        // A TableModelEvent built from only its source tells listeners that every row may have
        // changed, which covers the rows appended above.
        jTableCols.fireTableChanged(new TableModelEvent(jTableCols));

        setButtonStatus(jList1,jTable1);
    }

    /**
     * Moves the selected table rows back to the end of the list, returning only each row's column
     * 0 value; whatever is in column 1 goes away with the row.
     */
    public void removeTableToList()
    {
        int[] selectedRow=jTable1.getSelectedRows();
        int row=0,i=0;

        DefaultListModel model= (DefaultListModel)jList1.getModel();
        // Walks the selected rows from last to first so removeValue never shifts a row still to be
        // read; for rows 0 and 2, row 2's value is appended to the list first, then row 0's.
        for(i=selectedRow.length-1;i>=0;i--)
        {
            row=selectedRow[i];
            model.addElement(jTableCols.getValueAt(row,0));
            jTableCols.removeValue(row);
        }

      // Update list and table
        jList1.revalidate();
        jList1.repaint();
        // The selection is cleared before setButtonStatus runs, so Remove ends up disabled rather
        // than following indices of rows that are gone.
        jTable1.clearSelection();

        jTableCols.fireTableChanged(new TableModelEvent(jTableCols));
        setButtonStatus(jList1,jTable1);
    }

    public void Add_Button_actionPerformed(ActionEvent e)
    {
        addListToTable();
    }

    public void Add_All_Button_actionPerformed(ActionEvent e)
    {
        // Selects every list item and reuses addListToTable; Add all is enabled only while the
        // list has entries, so the interval 0 to size-1 is not empty when this runs from the
        // button.
        jList1.setSelectionInterval(0,jList1.getModel().getSize()-1);
        addListToTable();
    }

    public void Remove_Button_actionPerformed(ActionEvent e)
    {
        removeTableToList();
    }

    public void Remove_All_Button_actionPerformed(ActionEvent e)
    {
        // Same as Add all in reverse: selects every table row, which Remove all's enabled state
        // guarantees exists, and reuses removeTableToList.
        jTable1.setRowSelectionInterval(0,jTable1.getRowCount()-1);
        removeTableToList();
    }

    void jList1_mouseClicked(MouseEvent e)
    {
        // A double-click moves whatever is currently selected in the list, exactly as the Add
        // button does.
        if (e.getClickCount() == 2)
            addListToTable();
    }

    void jTable1_mouseClicked(MouseEvent e)
    {
        if(e.getClickCount()==2)
            removeTableToList();
    }

    /**
     * Refreshes the buttons, then opens an editor only when both a row and a column are selected
     * and still in range; TableCols refuses edits in column 0, so only column 1 cells actually
     * start editing.
     */
    void TableSelectionChanged(ListSelectionEvent e)
    {
        setButtonStatus(jList1,jTable1);
        int row=jTable1.getSelectedRow();
        int col=jTable1.getSelectedColumn();
        if(row<0 || col<0)
            return;
        if(row<jTable1.getRowCount() && col< jTable1.getColumnCount())
            jTable1.editCellAt(row,col);
    }

    void jList1_valueChanged(ListSelectionEvent e)
    {
        setButtonStatus(jList1,jTable1);
    }

}
