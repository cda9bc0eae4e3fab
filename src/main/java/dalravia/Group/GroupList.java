package dalravia.Group;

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
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

/**
 *
 * This class handles view and create and drop a user group.
 *<br><br>
 * Press Create button to invoke the 'Create Group' function.
 *<br><br>
 * Click a group and press Drop button can drop the selected group.
 * Double clicking a group in the table opens it in the tree structure.
 */


public class GroupList extends  DbaTabbedPane{

	
  private DbaTableModel model1 = null;

  //Provide sorting functions for DbaTableModel
  private DalraViaAbstractTableModel absModel= null;

  /*
   * Initialize UI components
   */
  private JTable table1 = null;


  /**
   * ReflectionAction is given the handler by name, so this string must match the public method
   * Create_Button_actionPerformed exactly.
   */
  private DbaButton Create_Button = new DbaButton(
		  new Dimension(80, 20),
				  DbFrame.frame.res.getString("Create"),
				  'C',
				  DBAImageResource.getResource(getClass(), "/jdbaimages/create.gif"),
				  new ReflectionAction(this, "Create_Button_actionPerformed")
  );

  /**
   * The handler name string must match Drop_Button_actionPerformed, which must stay public.
   */
  private DbaButton Drop_Button =
      new DbaButton(new Dimension(80,20),
                    DbFrame.frame.res.getString("Drop"),
                    'R',
                    DBAImageResource.getResource(getClass(), "/jdbaimages/drop.gif"),
                    new ReflectionAction(this, "Drop_Button_actionPerformed"));


  public GroupList (){

      // Any exception from jbInit is only printed, which can leave the tab partly built.
      try {
        jbInit();
      }
      catch(Exception e) {
        e.printStackTrace();
      }
  }

  /**
   * A method to initialize UI components.
   *<br><br>
   * This method initializes the table and Panels.
   * It defines the layout of this tab, the position and properties of
   * table, buttons, scroll bar and so on.
   */
  private void jbInit() throws Exception {

      String[] columnNames={
                            DbFrame.frame.res.getString ("Group_Owner"),
                            DbFrame.frame.res.getString ("Group_Name"),
                            DbFrame.frame.res.getString ("_of_Members")};


	  model1 = new DbaTableModel(columnNames);

	  // The JTable shows absModel, which wraps model1, so row indices from table1 are indices into
	  // absModel.
	  absModel= new DalraViaAbstractTableModel(model1);

	  table1 = new JTable(absModel);



	  DbaPanel Users = new DbaPanel(DbFrame.helpres, "group.list");

	 //set the layout manager for buttons' JPanel
	  JPanel jPanel2 = new JPanel ( new FlowLayout(FlowLayout.LEFT));

	  JScrollPane jScrollPane1= new JScrollPane();

      this.setPreferredSize ( new Dimension ( 420, 420 ));

      Users.setLayout(new BorderLayout ());

      jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());

      //user can only make one choice in a time
      table1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      table1.addMouseListener(new  MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
              table1_mouseClicked(e);
          }
      });

      Users.setBorder (BorderFactory.createEmptyBorder(5,5,5,5));
      this.add ( Users, DbFrame.frame.res.getTitle("Groups")
    		  
    		  );
      Users.add (jScrollPane1, "Center");
      Users.add (jPanel2, "North");
      jPanel2.add (Create_Button, null);
      jPanel2.add (Drop_Button, null);
      jScrollPane1.getViewport().add (table1, null);



	   //get group list and show it in the table
       getGroupList();

       // This must run after the table has its three columns, because initColumnSizes asks for
       // each column by index.
       initColumnSizes(table1);

       absModel.addMouseListenerToHeaderInTable(table1);

     //initialize display mode (can only be viewed)
       setEditable(false);

    //add listener
       table1.getSelectionModel().addListSelectionListener
               (new ReflectionListSelection(this, "table_valueChanged"));

   }


  /**
   * A method to manage buttons state.
   * <br><br>
   * This function will be invoked by ListSelectionListener whenever
   * selection is changed
   *@see #jbInit
   */

  public void table_valueChanged(ListSelectionEvent e){

      ListSelectionModel lsm= (ListSelectionModel) e.getSource();
      // Drop is enabled only while a row is selected, so the drop handler normally sees a selected
      // row.
      if(lsm.isSelectionEmpty ())
          Drop_Button.setEnabled(false);
      else
          Drop_Button.setEnabled(true);

  }

    /**
     * Set the enable or disable state to some comps.
     *
     * @param: 'editable' the flag representing whether or not table can be edited
     *          or stay unchanged
     */

    private void  setEditable(boolean editable){

        // In edit mode both buttons are disabled. Otherwise Create is enabled, and Drop is enabled
        // only when a row is selected.
        if (editable==true){
            Create_Button.setEnabled(false);
            Drop_Button.setEnabled(false);

        }else{
            Create_Button.setEnabled(true);
            if ( table1.getSelectedRow()>=0 )
                Drop_Button.setEnabled(true);
            else
                Drop_Button.setEnabled(false);

        }
    }

  /*
   * Query group list and insert values to table.
   *
   * @return void
   */

  private void getGroupList(){
	  Statement stmt = null;
	  ResultSet rs = null;
	  try{
		  // The model is cleared first so that repeated calls, such as after Create, do not
		  // duplicate rows.
		  model1.removeAll();
		  stmt=DbFrame.conn_DatabaseConnection.getDbConnection ().createStatement();
		  String query= "SELECT GROUP_OWNER, GROUP_NAME, NUM_MEMBERS from SYSAUTHGROUP";
		  rs= stmt.executeQuery(query);

		  String group_name= null;
		  int num_members= 0;

		  while( rs.next()){
			  String group_owner = GuiUt.rightTrim(rs.getString(1));
			  group_name = GuiUt.rightTrim(rs.getString(2)) ;
			  num_members= rs.getInt(3);
			  model1.addValue(new DBARowInfo(getRowInfo(group_owner ,
					  group_name,
					  num_members)));
		  }
		  // On success the result set and statement are closed here and set to null. On
		  // SQLException they are closed in the catch block.
		  rs.close();
		  stmt.close();
		  rs= null;
		  stmt= null;


		  //set the number of groups in status bar
		  DbFrame.frame.setStatusDisc(
				  GuiUt.mapStringForProperty( DbFrame.frame.res.getString( "The_number_of_groups_is"),
						  Integer.toString(model1.getRowCount())));

		  //refresh the table
		  absModel.fireTableChanged(new TableModelEvent(absModel));
	  }
	  catch (SQLException sqle){
		  DbaObject.close(rs);
		  DbaObject.close(stmt);

		  GuiUt.showSQLException(DbFrame.frame, null, sqle );
	  }

  }

  /**
   * Set column sizes for JTable.
   *
   * <br><br>
   * @param : JTable
   * @see #table1
   */
  private void initColumnSizes(JTable table){

	  TableColumn column = null;
	  //preferred width of each column
	  int[]i={120, 80, 120};

	  for (int a=0; a<i.length; a++){
		  column = table.getColumnModel().getColumn(a);
		  //set the width of each column
		  column.setPreferredWidth(i[a]);
	  }
  }


  /**
   * Handle one row data.
   *
   * <br><br>
   * @param  strings of group_own, group_name and a integer of number members
   * @return object array including group_ownName,  group_name and members'
   * number
   */
  private Object[] getRowInfo(String group_own,
                              String group_name,
                              int    num_memb){

      // Row layout is 0 owner, 1 group name, 2 member count. The drop and double-click handlers
      // read the name from index 1.
      Object [] data= new Object[3] ;

	  data[0]= GuiUt.rightTrim(group_own);
	  data[1]= GuiUt.rightTrim(group_name);
	  data[2]= new Integer(num_memb);

      return data;
  }



    /**
     *
     * Invoke 'Create Group' function.
     *
     */

    public void Create_Button_actionPerformed(ActionEvent e) {

        //call create menu
        DbFrame.frame.menubar.CreateObjectChoice(8);

        //refresh table
        getGroupList();

        //refresh node
        DbFrame.frame.treePanel.refreshGroupTree();
    }

    /**
     *
     * Drop a group.
     *
     */
    public void Drop_Button_actionPerformed(ActionEvent e) {
        // The row index comes from table1, and Drop is only enabled while a row is selected.
        int  row = table1.getSelectedRow();

        String  group_name= (String) model1.getValueAt(row, 1);

        // The group tree is updated only when dropGroup returns true. This handler does not reload
        // the table.
        if (DbFrame.conn_DatabaseConnection.dropGroup( group_name))
            DbFrame.frame.treePanel.afterDropObject(9);
    }


    /**
   * Add response for double click to the table.
   *
   * @param the Mouse Event
  */
  void table1_mouseClicked(MouseEvent e) {
	  // Single clicks only change the selection. Opening the group in the tree needs a double
	  // click.
	  if (e.getClickCount() < 2)
		  return;
	  int  row = table1.getSelectedRow();

	  // This skips the case of no selection (-1) and any index beyond the current rows.
	  if ((row < 0) || (row >= absModel.getRowCount()))
		  return;

    // The name is read through absModel, so it matches the row as shown after header sorting.
    String  group= (String) absModel.getValueAt(row, 1);
    DbFrame.frame.treePanel.openGroupTree(group);
  }

}
