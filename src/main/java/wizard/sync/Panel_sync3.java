/*
 * Builds the wizard page for choosing the source columns of the table picked on Panel_sync2. When
 * created, it reads that table's primary key columns into pkInfoVector. It then lists the table's
 * columns from SYSTEM.SYSCOLUMN in COLUMN_ORDER as ShowPKImage items, each flagged when it is a
 * key column. The user moves items between source_List and target_List with four buttons or a
 * double click, and the handlers and selection listeners keep the buttons' enabled states matched
 * to the list contents. Panel_sync2's combo must already be filled, because the constructor reads
 * its selected index.
 */
package wizard.sync;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.Index.IndexList;
import dalravia.Table.PrimaryKeyVector;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.comp.WizardTextPane;
import zenvedex.listCell.DBAListCellRenderer;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

public class Panel_sync3 extends JPanel
{
    private JList source_List = new JList();
    private JButton add_Button = new JButton();
    private JButton remove_Button = new JButton();
    private JButton addAll_Button = new JButton();
    private JButton removeAll_Button = new JButton();
    /**
     * Holds the chosen columns. Unlike the source list and the buttons, it has package access.
     */
    JList target_List = new JList();
    
    private Panel_sync2 sync2 = null;
    private Wizard_sync parentWizard = null;
    /**
     * Filled by getColumnName with the table's primary key columns and used to flag each listed
     * column.
     */
    PrimaryKeyVector pkInfoVector = new PrimaryKeyVector();

    public Panel_sync3(Wizard_sync paraWizard,Panel_sync2 parasync2)
    {
        try
        {
            this.parentWizard = paraWizard;
            this.sync2 = parasync2;
            jbInit();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        JPanel jPanel1 = new JPanel();
        JLabel jLabel1 = new JLabel();
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(20,12);
        JScrollPane jScrollPane2 = new JScrollPane();
        JScrollPane jScrollPane3 = new JScrollPane();
      
        this.setLayout(new XYLayout(640, 440));
        jTextPane1.setText(new String(parentWizard.res.getString("Select_Source_Columns_Projected_columns_for_every_table_must_contain_its_primary_key_columns")));

        jScrollPane1.setBorder(null);

        jScrollPane2.setAutoscrolls(true);
        jScrollPane3.setAutoscrolls(true);
        jScrollPane3.setBorder(BorderFactory.createEtchedBorder());
        
        // All four buttons start disabled; addAll is turned on after loading only if columns were
        // found.
        add_Button.setEnabled(false);
        add_Button.setMaximumSize(new Dimension(90, 20));
        add_Button.setMinimumSize(new Dimension(90, 20));
        add_Button.setPreferredSize(new Dimension(90, 20));
        add_Button.setMargin(new Insets(0, 0, 0, 0));
        add_Button.setText(parentWizard.res.getString("add_"));
        // The handler is given by its method name as a string, so this string and the public
        // method's name must stay the same.
        add_Button.addActionListener(new ReflectionAction(this, "add_Button_actionPerformed"));
        remove_Button.setMaximumSize(new Dimension(90, 20));
        remove_Button.setMinimumSize(new Dimension(90, 20));
        remove_Button.setPreferredSize(new Dimension(90, 20));
        remove_Button.setMargin(new Insets(0, 0, 0, 0));
        remove_Button.setText(parentWizard.res.getString("_remove"));
        remove_Button.addActionListener(new ReflectionAction(this, "remove_Button_actionPerformed"));
        remove_Button.setEnabled(false);
        addAll_Button.setEnabled(false);
        addAll_Button.setMaximumSize(new Dimension(90, 20));
        addAll_Button.setMinimumSize(new Dimension(90, 20));
        addAll_Button.setPreferredSize(new Dimension(90, 20));
        addAll_Button.setMargin(new Insets(0, 0, 0, 0));
        addAll_Button.setText(parentWizard.res.getString("add_all_"));
        addAll_Button.addActionListener(new ReflectionAction(this, "addAll_Button_actionPerformed"));
        removeAll_Button.setMaximumSize(new Dimension(90, 20));
        removeAll_Button.setMinimumSize(new Dimension(90, 20));
        removeAll_Button.setPreferredSize(new Dimension(90, 20));
        removeAll_Button.setMargin(new Insets(0, 0, 0, 0));
        removeAll_Button.setText(parentWizard.res.getString("_remove_all"));
        removeAll_Button.addActionListener(new ReflectionAction(this, "removeAll_Button_actionPerformed"));
        removeAll_Button.setEnabled(false);
        jPanel1.setLayout(new XYLayout());
        
        source_List.addMouseListener(
         new MouseAdapter()
         {
          public void mouseClicked(MouseEvent e)
          {
           source_List_mouseClicked(e);
          }
         }
        );
        target_List.addMouseListener(
         new MouseAdapter()
         {
          public void mouseClicked(MouseEvent e)
          {
           target_List_mouseClicked(e);
          }
         }
        );
        jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());

        source_List.addListSelectionListener(new ReflectionListSelection(this,"source_List_valueChanged"));
        target_List.addListSelectionListener(new ReflectionListSelection(this,"target_List_valueChanged"));

        this.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
        this.add(jPanel1, new XYConstraints(0, 150, 640, 290));
        jPanel1.add(add_Button, new XYConstraints(275, 35, -1, -1));
        jPanel1.add(remove_Button, new XYConstraints(275, 70, -1, -1));
        jPanel1.add(addAll_Button, new XYConstraints(275, 120, -1, -1));
        jPanel1.add(removeAll_Button, new XYConstraints(275, 155, -1, -1));
        jPanel1.add(jScrollPane2, new XYConstraints(0, 0, 260, 290));
        jPanel1.add(jScrollPane3, new XYConstraints(380, 0, 260, 290));
        this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
        jScrollPane3.getViewport().add(target_List, null);
        jScrollPane2.getViewport().add(source_List, null);
        jScrollPane1.getViewport().add(jTextPane1, null);

        // target_List gets an empty DefaultListModel here, and source_List gets one in
        // getColumnName. The move methods cast both models to DefaultListModel, so neither list
        // may be given another model type.
        DefaultListModel model = new DefaultListModel();
        target_List.setModel(model);

        ImageIcon imgIcon = DBAImageResource.getResource(getClass(),"/jdbaimages/syncwizard-2.gif");
        jLabel1.setIcon(imgIcon);
        // Loading must happen before the size check below, which decides whether addAll starts
        // enabled.
        getColumnName();

        if(source_List.getModel().getSize()>0)
            addAll_Button.setEnabled(true);        

        //--------------------------------------------------------
        // Custom JList item renderer
        //--------------------------------------------------------
        DBAListCellRenderer renderer = new DBAListCellRenderer();
        source_List.setCellRenderer(renderer);
        target_List.setCellRenderer(renderer);
    }

    /**
     * Loads the selected table's key columns and then its column names, and installs them as
     * source_List's model. The owner and name are taken from the wizard's vectors at the index
     * selected in Panel_sync2's combo.
     */
    private void getColumnName()
    {
        DefaultListModel listModel = new DefaultListModel();
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            String tb_owner = (String)parentWizard.thisDBTableOwnerVector.elementAt(sync2.table_ComboBox.getSelectedIndex());
            String tb_name = (String)parentWizard.thisDBTableNameVector.elementAt(sync2.table_ComboBox.getSelectedIndex());

            
            DbFrame frame = DbFrame.frame;
            
            IndexList.getIndexKeys(DbFrame.conn_DatabaseConnection.getDbConnection(),
                    pkInfoVector,
                    (short)3,
                    "PRIMARYKEY",
                    tb_owner,
                    tb_name);

            
            DbFrame frame1 = DbFrame.frame;
        
            // Binds the table name and then the owner as parameters, and orders by COLUMN_ORDER so
            // the list follows the table's column order.
            String s = new StringBuffer().append("select COLUMN_NAME from SYSTEM.SYSCOLUMN where TABLE_NAME = ?").
            append(" ").
            append("and TABLE_OWNER = ?").
            append(" order by COLUMN_ORDER").
            toString();
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(s);
            stmt.setString(1, tb_name);
            stmt.setString(2, tb_owner);
            rs = stmt.executeQuery();
        
            String colname = null;
            boolean b = false;

            while (rs.next())
            {
                // Each name passes through GuiUt.rightTrim before the key lookup, so the list
                // shows the same form of the name that it compares.
                colname = GuiUt.rightTrim(rs.getString(1));

                // mark primary key columns
                b = pkInfoVector.indexOf(colname) >= 0;
                listModel.addElement(new ShowPKImage(colname,b));
            }
            
            rs.close();
            stmt.close();
        }
        catch(SQLException qce)
        {
            // On an SQL failure the statement and result set are closed and nothing is shown to
            // the user.
            DbaObject.close(rs);
            DbaObject.close(stmt);
        }

        // This runs after the try, so on failure the list shows the columns read before the error,
        // possibly none.
        source_List.setModel(listModel);
    }

    /**
     * Moves every selected source item to the end of the target list in their relative order, then
     * clears both selections and disables add and remove.
     */
    private void addListToOtherList()
    {
        int[] selected = source_List.getSelectedIndices();
        DefaultListModel model = (DefaultListModel)source_List.getModel();
        DefaultListModel otherModel = (DefaultListModel)target_List.getModel();

        Vector v = new Vector();

        // Walks the selected indices from the last one down, so each removal leaves the lower
        // indices valid; as a result v holds the items in reverse order. Example: selecting
        // indices 1 and 3 of [a,b,c,d] removes d and then b, giving v = [d,b] and a source of
        // [a,c].
        for(int i = selected.length-1; i >= 0; i--)
        {
            v.addElement(model.elementAt(selected[i]));
            model.removeElementAt(selected[i]);
        }

        // Reads v backwards to restore the source order, so in the example b is appended and then
        // d.
        for(int i = v.size()-1; i >= 0; i--)
            otherModel.addElement(v.elementAt(i));

        target_List.setModel(otherModel);
        target_List.revalidate();
        target_List.repaint();

        source_List.setModel(model);
        source_List.revalidate();
        source_List.repaint();

        // Clearing a selection fires the list listeners, which can enable add or remove again, so
        // the two disables below must come after these calls.
        source_List.clearSelection();
        target_List.clearSelection();

        remove_Button.setEnabled(false);
        add_Button.setEnabled(false);
    }

    /**
     * Mirrors addListToOtherList in the other direction: moves the selected target items to the
     * end of the source list in their relative order. It uses the same backward removal and the
     * same clear-then-disable order.
     */
    private void removeOtherListToList()
    {
        int[] selected = target_List.getSelectedIndices();
        DefaultListModel otherModel = (DefaultListModel)target_List.getModel();
        DefaultListModel model = (DefaultListModel)source_List.getModel();
        Vector v = new Vector();

        for(int i = selected.length-1; i >= 0; i--)
        {
            v.addElement(otherModel.elementAt(selected[i]));
            otherModel.removeElementAt(selected[i]);
        }

        for(int i = v.size()-1; i >= 0; i--)
            model.addElement(v.elementAt(i));

        source_List.setModel(model);
        source_List.revalidate();
        source_List.repaint();

        target_List.setModel(otherModel);
        target_List.revalidate();
        target_List.repaint();

        target_List.clearSelection();
        source_List.clearSelection();
        add_Button.setEnabled(false);
        remove_Button.setEnabled(false);
    }

    /**
     * After the move, addAll is enabled when the source still has items and removeAll is enabled
     * in every case. Add and remove stay off until a new selection is made.
     */
    public void add_Button_actionPerformed(ActionEvent e)
    {
        addListToOtherList();
        if ( source_List.getModel().getSize() >0 )
            addAll_Button.setEnabled(true);
        removeAll_Button.setEnabled(true);
    }

    public void remove_Button_actionPerformed(ActionEvent e)
    {
        removeOtherListToList();
        if( target_List.getModel().getSize() >0)
            removeAll_Button.setEnabled(true);
        addAll_Button.setEnabled(true);
    }

    /**
     * Moves the whole source list by selecting every index and reusing addListToOtherList. It then
     * resets all four buttons and turns on only removeAll, and only when the target has items.
     * Example: with 5 columns, indices 0 to 4 are selected and all five move in order.
     */
    public void addAll_Button_actionPerformed(ActionEvent e)
    {
        target_List.clearSelection();
        source_List.setSelectionInterval(0, source_List.getModel().getSize() -1);
        addListToOtherList();
        source_List.clearSelection();

        add_Button.setEnabled(false);
        remove_Button.setEnabled(false);
        addAll_Button.setEnabled(false);
        removeAll_Button.setEnabled(false);

        if(target_List.getModel().getSize()>0)
            removeAll_Button.setEnabled(true);
    }

    /**
     * Does the same in the other direction: selects every target item and moves them all back.
     * Afterwards only addAll can end up enabled.
     */
    public void removeAll_Button_actionPerformed(ActionEvent e)
    {
        source_List.clearSelection();
        target_List.setSelectionInterval(0, target_List.getModel().getSize()-1);
        removeOtherListToList();
        target_List.clearSelection();


        add_Button.setEnabled(false);
        remove_Button.setEnabled(false);
        addAll_Button.setEnabled(false);
        removeAll_Button.setEnabled(false);
        
        if(source_List.getModel().getSize()>0)
            addAll_Button.setEnabled(true);
    }
 
    /**
     * A double click moves the current selection, which the list has already updated from the
     * press of the clicks.
     */
    void source_List_mouseClicked(MouseEvent e)
    {
        if(e.getClickCount()==2)
            addListToOtherList();
    }

    void target_List_mouseClicked(MouseEvent e)
    {
        if(e.getClickCount()==2)
            removeOtherListToList();
    }

    /**
     * Selecting in the source clears the target's selection, so only one list holds a selection
     * and add or remove acts in one direction. The buttons then follow the list sizes: with 3
     * source and 2 target items, add, addAll and removeAll turn on and remove turns off.
     */
    public void source_List_valueChanged(ListSelectionEvent e)
    {
        if(!source_List.isSelectionEmpty())
            target_List.clearSelection();
        if(  source_List.getModel().getSize() > 0 )
        {
            add_Button.setEnabled(true);
            addAll_Button.setEnabled(true);

            if(target_List.getModel().getSize() > 0 )
            {
                removeAll_Button.setEnabled(true);
                remove_Button.setEnabled(false);
            }
        }
        else
        {
            add_Button.setEnabled(false);
            addAll_Button.setEnabled(false);

            if(target_List.getModel().getSize() > 0 )
            {
                remove_Button.setEnabled(false);
                removeAll_Button.setEnabled(true);
            }
        }
    }

    /**
     * Mirrors source_List_valueChanged: a target selection clears the source one, and remove and
     * removeAll follow whether the target has items. When the source has items, add is turned off
     * and addAll is turned on.
     */
    public void target_List_valueChanged(ListSelectionEvent e)
    {
        if(!target_List.isSelectionEmpty())
            source_List.clearSelection();

        if(target_List.getModel().getSize() > 0 )
        {
            remove_Button.setEnabled(true);
            removeAll_Button.setEnabled(true);

            if(source_List.getModel().getSize() > 0 )
            {
                addAll_Button.setEnabled(true);
                add_Button.setEnabled(false);
            }
        }
        else
        {
            remove_Button.setEnabled(false);
            removeAll_Button.setEnabled(false);

            if(source_List.getModel().getSize() > 0 )
            {
                add_Button.setEnabled(false);
                addAll_Button.setEnabled(true);
            }
        }
    }
}
