/*
 * Builds the wizard page for choosing the group's members. A left list is filled from the database
 * with every group and then every user, and a right list of chosen members starts empty. Add and
 * Remove buttons and double-clicks move the selected entries from one list to the other, while Add
 * All and Remove All move everything. After each move, setButtonStatus recomputes which of the
 * four buttons are enabled. Button and selection handlers are bound by method-name strings in
 * jbInit.
 */
package wizard.group;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

public class Panel_group3 extends JPanel
{
    /**
     * Source list of candidates; it holds a DefaultListModel once getDBGroupUserName has run.
     */
    private JList   jList1      =   new JList();
    private DbaButton Add_Button            = new DbaButton(new Dimension(90,20),true);
    private DbaButton Remove_Button           = new DbaButton(new Dimension(90,20),true);
    private DbaButton Add_All_Button          = new DbaButton(new Dimension(90,20),true);
    private DbaButton Remove_All_Button       = new DbaButton(new Dimension(90,20),true);

    /**
     * Chosen members, package-visible so other code in wizard.group can read them; starts with the
     * empty DefaultListModel set in jbInit.
     */
    JList   jList2      = new JList();
    private Wizard_group parentWizard = null;

    public Panel_group3(Wizard_group paraWizard) {
    try
    {
		parentWizard = paraWizard;
        jbInit();

    }
    catch(Exception ex)
    {
        ex.printStackTrace();
    }
  }
  
    /**
     * Reads group names and then user names through one statement, each query sorted by name, so
     * all groups come before all users. Each row becomes a GroupMember tagged Group or User.
     */
    private 
    void getDBGroupUserName() 
    {
        DefaultListModel    listModel = new DefaultListModel();
        Statement                   stmt = null;
        ResultSet                   rs   = null;

        try
        {
                    stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
                    rs = stmt.executeQuery("select GROUP_NAME from SYSTEM.SYSAUTHGROUP order by GROUP_NAME" );
                    while (rs.next()) {
                        listModel.addElement(new GroupMember(rs.getString(1),"Group"));
                    }
                    rs.close();
                    rs = stmt.executeQuery("select USER_NAME from SYSAUTHUSER order by USER_NAME");
                    while (rs.next()) {
                        listModel.addElement(new GroupMember(rs.getString(1),"User"));
                    }
                    rs.close();
                    stmt.close();
        }
        catch(java.sql.SQLException que)
        {
            // On failure the error is shown and the statement and result set are closed; rows read
            // before the failure stay in the model.
            GuiUt.showSQLException(parentWizard,null,que);

            DbaObject.close(stmt);
            DbaObject.close(rs);
        }
        
        // The model is set even after a failure, because both move methods cast jList1's model to
        // DefaultListModel.
        jList1.setModel(listModel);
    }

    /**
     * Called after every move and from both selection handlers, so the buttons follow the current
     * list sizes and selections.
     */
    private
    void setButtonStatus()
    {
        //At least in one list some members
        Add_All_Button.setEnabled( jList1.getModel().getSize()>0 );
        Remove_All_Button.setEnabled( jList2.getModel().getSize()>0 );
        //At least one member is selected
        Add_Button.setEnabled( !jList1.getSelectionModel().isSelectionEmpty() );
        Remove_Button.setEnabled( !jList2.getSelectionModel().isSelectionEmpty() );
    }

  //Component initialization
    private void jbInit() throws Exception  
    {

		JPanel  	jPanel1 = new JPanel();
		JLabel      jLabel1 = new JLabel();
		JScrollPane			jScrollPane1 = new JScrollPane();
		WizardTextPane	jTextPane1 = new WizardTextPane(18,12,parentWizard.res.getString("You_can_be_added"));
		JScrollPane			jScrollPane2 = new JScrollPane();
		JScrollPane			jScrollPane3 = new JScrollPane();
        
        this.setLayout(new XYLayout(640, 440));
        jScrollPane1.setBorder(null);
        jScrollPane2.setAutoscrolls(true);
    jScrollPane3.setAutoscrolls(true);
        jScrollPane3.setBorder(BorderFactory.createEtchedBorder());
    Add_Button.setText(parentWizard.res.getString("add_"));
    // These strings must match the public handler names below, so renaming a handler without
    // changing its string here breaks the binding.
    Add_Button.addActionListener(new ReflectionAction(this,"Add_Button_actionPerformed"));
    Remove_Button.setText(parentWizard.res.getString("_remove"));
    Remove_Button.addActionListener(new ReflectionAction(this,"Remove_Button_actionPerformed"));
    Add_All_Button.setText(parentWizard.res.getString("add_all_"));
    Add_All_Button.addActionListener(new ReflectionAction(this,"Add_All_Button_actionPerformed"));
    Remove_All_Button.setText(parentWizard.res.getString("_remove_all"));
    Remove_All_Button.addActionListener(new ReflectionAction(this,"Remove_All_Button_actionPerformed"));
    jPanel1.setLayout(new XYLayout());
    jList1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jList1_mouseClicked(e);
            }
        });
    jList2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jList2_mouseClicked(e);
            }
        });
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jList1.addListSelectionListener(new ReflectionListSelection(this,"jList1_valueChanged"));
    jList2.addListSelectionListener(new ReflectionListSelection(this,"jList2_valueChanged"));
    this.add(jScrollPane1,    new XYConstraints(250, 0, 390, 150));
        this.add(jPanel1,    new XYConstraints(0, 150, 640, 290));
        jPanel1.add(Add_Button,   new XYConstraints(275, 35, -1, -1));
        jPanel1.add(Remove_Button,    new XYConstraints(275, 70, -1, -1));
        jPanel1.add(Add_All_Button,   new XYConstraints(275, 120, -1, -1));
        jPanel1.add(Remove_All_Button,  new XYConstraints(275, 155, -1, -1));
        jPanel1.add(jScrollPane2,  new XYConstraints(0, 0, 260, 290));
        jPanel1.add(jScrollPane3,   new XYConstraints(380, 0, 260, 290));
        this.add(jLabel1,     new XYConstraints(0, 0, 250, 150));
        jScrollPane3.getViewport().add(jList2, null);
        jScrollPane2.getViewport().add(jList1, null);
        jScrollPane1.getViewport().add(jTextPane1, null);
        
        // The right list needs a DefaultListModel before any move, since both move methods cast
        // its model to that type.
        DefaultListModel model = new DefaultListModel ();
        jList2.setModel(model);
        
        // Loading runs before setButtonStatus so that the Add All state reflects the loaded rows.
        this.getDBGroupUserName();

        ImageIcon   imgIcon = DBAImageResource.getResource(getClass(),"/jdbaimages/groupwizard-2.gif");
        jLabel1.setIcon(imgIcon);
    
        this.setButtonStatus();
    }

    /**
     * Appends the selected left entries to the end of the right list, keeping their relative
     * order; moved entries are not re-sorted.
     */
    private
    void addListToOtherList()
    {
        int[] selected = jList1.getSelectedIndices();

        DefaultListModel model = (DefaultListModel)jList1.getModel();
        DefaultListModel otherModel = (DefaultListModel)jList2.getModel();

        for (int i = 0; i < selected.length; i++) {
            otherModel.addElement(model.elementAt(selected[i]));
        }

        // Removal runs from the highest index down so that earlier removals do not shift indices
        // still to be removed. For selected {1, 3}, removing 1 first would move the old index 3 to
        // 2, and removeElementAt(3) would then hit the wrong entry.
        for (int i = selected.length-1; i >= 0; i--) {
            model.removeElementAt(selected[i]);
        }

        jList2.setModel(otherModel);
        jList2.revalidate();
        jList2.repaint();

        jList1.setModel(model);
        jList1.revalidate();
        jList1.repaint();

        // Clearing both selections leaves Add and Remove disabled until the user picks again.
        jList1.clearSelection();
        jList2.clearSelection();
        this.setButtonStatus();
    }

    /**
     * Mirrors addListToOtherList. Returned entries are appended after the existing left entries,
     * so they no longer follow the groups-then-users order.
     */
    public
    void removeOtherListToList()
    {
        int[] selected = jList2.getSelectedIndices();

        DefaultListModel otherModel = (DefaultListModel)jList2.getModel();
        DefaultListModel model      = (DefaultListModel)jList1.getModel();

        for (int i = 0; i < selected.length; i++) {
            model.addElement(otherModel.elementAt(selected[i]));
        }

        // Descending removal, for the same index-shift reason as in addListToOtherList.
        for (int i = selected.length-1; i >= 0; i--) {
            otherModel.removeElementAt(selected[i]);
        }

        jList1.setModel(model);
        jList1.revalidate();
        jList1.repaint();

        jList2.setModel(otherModel);
        jList2.revalidate();
        jList2.repaint();

        jList2.clearSelection();
        jList1.clearSelection();
        this.setButtonStatus();
    }

  public  
    void Add_Button_actionPerformed(ActionEvent e) {
        this.addListToOtherList();
  }

  public  
    void Remove_Button_actionPerformed(ActionEvent e) {
        this.removeOtherListToList();
  }

  /**
   * Selects every left index from 0 to size-1 and reuses addListToOtherList; with 5 entries the
   * interval is 0 to 4. setButtonStatus disables this button when the list is empty.
   */
  public  
    void Add_All_Button_actionPerformed(ActionEvent e) {
    int  range = 0;
    DefaultListModel model = (DefaultListModel)jList1.getModel();
    range = model.size();
    jList2.clearSelection();
        jList1.setSelectionInterval(0,range-1);
        this.addListToOtherList();
    jList1.clearSelection();
  }

  /**
   * Same as Add All in the other direction, selecting 0 to size-1 of the right list.
   */
  public  
    void Remove_All_Button_actionPerformed(ActionEvent e) {
    int  range = 0;
    DefaultListModel otherModel = (DefaultListModel)jList2.getModel();
    range = otherModel.size();
    jList1.clearSelection();
        jList2.setSelectionInterval(0,range-1);
        this.removeOtherListToList();
    jList2.clearSelection();
  }

    /**
     * Only a click count of exactly 2 moves entries; the first click of the pair has already set
     * the selection that gets moved.
     */
    void jList1_mouseClicked(MouseEvent e) {
        if( e.getClickCount() == 2 )
        {
            this.addListToOtherList();
        }
  }

    void jList2_mouseClicked(MouseEvent e) {
        if( e.getClickCount() == 2 )
        {
            this.removeOtherListToList();
        }
    }

    /**
     * Selecting in one list clears the other, so a move acts on one side's selection at a time.
     */
    public void jList1_valueChanged(ListSelectionEvent e)
  {
    jList2.clearSelection();
    this.setButtonStatus();
  }

  public void jList2_valueChanged(ListSelectionEvent e)
  {
    jList1.clearSelection();
    this.setButtonStatus();
  }

}
