/*
 * Loads the rows of the SYSAUTHUSER table into a single-selection Swing table inside a tabbed
 * pane, showing each user name with two boolean flags. The constructor builds the panel and runs
 * the query once to fill model1, then sets column widths and installs the boolean renderer and
 * editor. The JTable displays absModel, which wraps model1. The Create and Drop buttons call back
 * through ReflectionAction. Drop is enabled only while a row is selected and the login name is
 * SYSADM. A double click opens the user in the tree panel, Create reloads the list and the tree,
 * and a successful drop notifies the tree panel.
 */
package dalravia.User;

import dalravia.DbaTabbedPane;
import dalravia.LoginDlg;
import dalravia.tableCell.BooleanEditor;
import dalravia.tableCell.BooleanRenderer;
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
import zenvedex.resource.DBAResourceBundle;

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

public class UserList extends  DbaTabbedPane {

  public UserList() {
    try {
      jbInit();

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {

    DbaPanel Users = new DbaPanel(dalravia.DbFrame.helpres, "user.list");
        JScrollPane jScrollPane1 = new JScrollPane();
        JPanel jPanel2= new JPanel(new FlowLayout(FlowLayout.LEFT));
        // The column order User, DBA, Resource matches the three-element arrays built by
        // getRowInfo, so columns 1 and 2 hold Boolean values.
        String []columnNames={res.getString("User")
           , res.getString("DBA")
           ,res.getString("Resource")};

	 model1 = new DbaTableModel(columnNames);

	 // The JTable is bound to this wrapper rather than to model1, which is why getUserList fires
	 // its change event on absModel after reloading model1.
	 absModel= new DalraViaAbstractTableModel(model1);

	 table1 = new JTable(absModel);

      this.setPreferredSize(new Dimension(540, 420));
      Users.setLayout(new BorderLayout());
        jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
        // The handler is named by a string here, so renaming Create_Button_actionPerformed means
        // changing this string as well.
        DbaButton Create_Button = new DbaButton( new Dimension(80,20),
		res.getString("Create"),
		'C',
		DBAImageResource.getResource(getClass(), "/jdbaimages/create.gif"),
		 new ReflectionAction(this,"Create_Button_actionPerformed"));
      table1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	  table1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
              table1_mouseClicked(e);
            }
          });

      Users.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
      this.add(Users, res.getTitle("Users"));
        Users.add(jScrollPane1, java.awt.BorderLayout.CENTER);
        Users.add(jPanel2, java.awt.BorderLayout.NORTH);
        jPanel2.add(Create_Button,null);
        // Drop_Button is created by a field initializer, so it already exists when jbInit adds it
        // here.
        jPanel2.add(Drop_Button,null);
        jScrollPane1.getViewport().add(table1, null);

        getUserList();
	initColumnSizes(table1);
	setUpBooleanRendererEditor(table1);
        absModel.addMouseListenerToHeaderInTable(table1);

	Drop_Button.setEnabled(false);

	// The comparison is case-sensitive. Only a SYSADM login gets the selection listener. For any
	// other login, Create is disabled and Drop stays disabled from the line above, because nothing
	// else enables it.
	if (LoginDlg.loginUserName.equals("SYSADM")) {
	    table1.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this,"table1_valueChanged"));
        }
	else {
	    Create_Button.setEnabled(false);
	}
   }


    /**
     * Runs on selection changes, but is registered only for a SYSADM login, so the inner login
     * check repeats a condition that already held.
     */
    public void table1_valueChanged(ListSelectionEvent e) {
       ListSelectionModel  lsm = (ListSelectionModel)e.getSource( );
       if ( lsm.isSelectionEmpty( ) )
       {
	   Drop_Button.setEnabled(false);
       }
       else {
	if (LoginDlg.loginUserName.equals("SYSADM")){
	    Drop_Button.setEnabled(true);
       }
	else {
	    Drop_Button.setEnabled(false);
	}
       }
   }

    /**
     * booleanClass is a static cache shared by every instance and is resolved through classForName
     * only on its first use. The same Class object keys both the editor and the renderer.
     */
    private void setUpBooleanRendererEditor(JTable table) {
	table.setDefaultEditor( booleanClass == null ?
                (booleanClass = classForName("java.lang.Boolean")): booleanClass,  new BooleanEditor(table,table.getModel()));
	table.setDefaultRenderer(booleanClass == null ?
                (booleanClass = classForName("java.lang.Boolean")): booleanClass,  new BooleanRenderer());

    }


    /**
     * Scans for the first user name that matches while ignoring case, then returns that row's DBA
     * flag. An empty model, or a loop that ends with index equal to the row count, gives false.
     * For example, rows "X","Y" with user "y" stop at index 1 and return column 1 of row 1.
     */
    private boolean isDBA(String user)	{
		if (model1.getRowCount()<=0) return false;
		int index= 0 ,row_count= model1.getRowCount();

		String u=null;
		for(index=0; index< row_count; index++) {
		    u=(String)model1.getValueAt(index, 0);
		    if ( u.equalsIgnoreCase(user) )	{
				break;
		    }
		}
		if(index< model1.getRowCount())	{
			Boolean dba=(Boolean)model1.getValueAt(index, 1);
			return dba.booleanValue();
		}
		return false;
	}

	/**
	 * Clears model1, reloads it in user-name order, shows the row count in the status bar and
	 * fires a full change on absModel. On SQLException, the result set and statement are closed
	 * through DbaObject and the error is shown. Rows read before the failure stay in model1, and
	 * no change event is fired.
	 */
	private void getUserList()	{
		Statement stmt = null;
        ResultSet  rs = null;
        String query = null;
		try	{
			model1.removeAll();
            stmt = dalravia.DbFrame.conn_DatabaseConnection.
				getDbConnection().createStatement();
            query = "SELECT USER_NAME, DBA, RESOURCE from SYSAUTHUSER ORDER BY USER_NAME";
            rs = stmt.executeQuery(query);
            String user_name = null;
            while(rs.next())   {
                // Trailing blanks are trimmed so that names display and compare without padding,
                // as in isDBA's case-insensitive match.
                user_name = GuiUt.rightTrim(rs.getString(1));
				model1.addValue(new DBARowInfo(getRowInfo(user_name,
					rs.getShort(2), rs.getShort(3))));
            }
			rs.close();                                                          
			stmt.close();
            rs = null;
			stmt = null;
			dalravia.DbFrame.frame.setStatusDisc(res.getString("The_number_of_users")
				+ " " +
				model1.getRowCount());
	      	absModel.fireTableChanged(new TableModelEvent(absModel));

        }
		catch(SQLException sqle)	{
            DbaObject.close(rs);
            DbaObject.close(stmt);

			GuiUt.showSQLException(dalravia.DbFrame.frame, null, sqle);
			return ;
		}
	}

    /**
     * Sets preferred widths of 120, 80 and 60 pixels for the user, DBA and resource columns.
     */
    private void initColumnSizes(javax.swing.JTable table) {
        javax.swing.table.TableColumn column = null;


        column = table.getColumnModel().getColumn(0);
          column.setPreferredWidth(120);

        column = table.getColumnModel().getColumn(1);
          column.setPreferredWidth(80);

        column = table.getColumnModel().getColumn(2);
          column.setPreferredWidth(60);

    }


    /**
     * A flag is true only when its value is exactly 1, so 0, 2 or -1 all give false. A SQL NULL
     * also gives false, because JDBC getShort returns 0 for it.
     */
    private Object[] getRowInfo(String user_name, short dba, short resource)
    {
        Object[] data = new Object[3];
        data[0] = user_name;
        data[1] = new Boolean(dba == 1);
        data[2] = new Boolean(resource == 1);

        return data;
    }



	/**
	 * After the create step, the list is requeried and the user tree refreshed, so both show a
	 * newly created user.
	 */
	public void Create_Button_actionPerformed(ActionEvent e) {
	dalravia.DbFrame.frame.menubar.CreateObjectChoice(7);
       	getUserList();
	// refresh tree view
 	dalravia.DbFrame.frame.treePanel.refreshUserTree();
    }

    /**
     * Reads the name from model1 at the selected row. The button is enabled only while a row is
     * selected. A name equal to SYSADM, ignoring case, is refused with a status message. This
     * method does not requery the list itself.
     */
    public void Drop_Button_actionPerformed(ActionEvent e) {
          int row = table1.getSelectedRow();
	  String user_name = (String)model1.getValueAt(row,0);
	  if(user_name.equalsIgnoreCase("SYSADM")) 	{
		dalravia.DbFrame.frame.setStatusDisc(res.getString("Cannot_delete_SYSADM"));
		return ;
	    }

	if (dalravia.DbFrame.conn_DatabaseConnection.
		dropUser(user_name))
        {
            dalravia.DbFrame.frame.treePanel.afterDropObject(8);
        }
   }

	void table1_mouseClicked(MouseEvent e) {
    	// Any click count of two or more counts. The range check covers getSelectedRow returning
    	// -1 when nothing is selected.
    	if(e.getClickCount() >= 2) {
	    	int row = table1.getSelectedRow();
		    if(row < 0 || row >= absModel.getRowCount()) return;
			String user = (String)absModel.getValueAt(row, 0);
			dalravia.DbFrame.frame.treePanel.openUserTree(user);
		}
	}

    /**
     * Wraps ClassNotFoundException in an unchecked NoClassDefFoundError, so the static
     * initializer-style calls in setUpBooleanRendererEditor need no try block.
     */
    static Class classForName(String className) {
		try {return Class.forName(className);}
		catch (ClassNotFoundException e)
   		{throw new NoClassDefFoundError(e.getMessage());}
	}

	static Class booleanClass;
	/**
	 * Field initializers run before the constructor body, so DbFrame.frame must already exist. res
	 * must also stay declared above Drop_Button, whose initializer reads it.
	 */
	private DBAResourceBundle res = dalravia.DbFrame.frame.getResourceBundle();
	private DbaTableModel model1 = null;
	private DalraViaAbstractTableModel absModel= null;
	private JTable table1 = null;
    private DbaButton Drop_Button= new DbaButton( new Dimension(80,20),
					res.getString("Drop"),
					'R',
					DBAImageResource.getResource(getClass(), "/jdbaimages/drop.gif"),
					 new ReflectionAction(this,"Drop_Button_actionPerformed"));
	    public final int USER=0;
      public final int DBA=1;
      public final int RESOURCE=2;
      public final int GROUPS=3;

  }
