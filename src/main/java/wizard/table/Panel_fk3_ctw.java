package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/*
 * This panel lists the unique keys of other tables that match the columns chosen
 * for the foreign key, and shows the columns of the selected one.
 */
public class Panel_fk3_ctw extends JPanel
{
	/**
	 * This holds all the referenced key names.
	 */
	JComboBox ReferencedTableNames_ComboBox		= new JComboBox();
	/**
	 * This holds all the referenced columns.
	 */
	JList jList1 					= new JList();
	/**
	 * Parent wizard.
	 */
	private Wizard_fk_ctw parentWizard	=	null;
	/**
	 * The previous panel, which holds the columns chosen for the foreign key.
	 */
	Panel_fk2_ctw fk2					=	null;

	/**
	 * Constructor.
	 * @param paraWizard Parent wizard.
	 * @param paraFk2 The panel which holds the columns of the foreign key.
	 */	
	public Panel_fk3_ctw(Wizard_fk_ctw paraWizard, Panel_fk2_ctw paraFk2)
	{
		try
		{
			parentWizard =	paraWizard;
			fk2			 =	paraFk2;
			// jbInit reads parentWizard and fk2, so both must be set before it runs.
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Looks for the object name in the vector paraVector. returns the position of the
	 * object in the vector. If not found returns -1.
	 * @param paraVector The vector in which object is to be looked up.
	 * @param paraString The string to look upon.
	 * @return the position of the object in the vector. If not found returns -1.
	 */
	private int getObjectInVectorPosition(Vector paraVector, String paraString)
	{
		boolean finded	=	false;
		int pos			=	0;
		
		// The check for i equal to the size can never be true inside the loop, so a missing name
		// only leads to -1 through the flag after the loop.
		for(int i= 0;i < paraVector.size();i++)
		 {
		 	// Each element is compared through toString() and without regard to case; the first
		 	// match wins.
		 	if(paraVector.elementAt(i).toString().equalsIgnoreCase(paraString))
			{
				finded   = true;
				pos		 = i;
				break;
			}
			else if(i == paraVector.size())
			{
				finded  = false;
				pos		= -1;
				break;
			}
		}
		if(finded)
		 return pos;
		else
		 return -1;
	}
	/**
	 * Tells whether the length of the given type is to be ignored.
	 * @param paraType The type name.
	 * @return true if the length of the type is ignored.
	 */
	private boolean isFixedLengthType(String paraType)
	{
		String[] fixedTypes = {"serial","integer","smallint","real","double","date","time","oid",
			"timestamp","file","long varbinary","long varchar","clob","blob","nclob"};
		return getObjectInVectorPosition(new Vector(java.util.Arrays.asList(fixedTypes)), paraType) >= 0;
	}
	/**
	 * Populate the ReferencedTableNames_ComboBox object.
	 */
	private void getRefTableNames()
	{
		//if there is already some items in the combobox then must remove them.
		if(ReferencedTableNames_ComboBox != null)
		{
			if(ReferencedTableNames_ComboBox.getItemCount() > 0)
			{
				ReferencedTableNames_ComboBox.removeAllItems();
			}
		}

        // Copies of the foreign key column names, types and lengths, kept in the same order as the
        // previous panel holds them.
        Vector userChoiced=new Vector();
        Vector userChoiceDataType = new Vector();
        Vector userChoiceTypeLen = new Vector();
        // Replaced by the RESERVE3 bytes of each index row read below.
        byte reserve_bytes[]=new byte[16];

		//store the foreign key in the vector userChoiced.
		for(int i =0;i<fk2.selectedFk.size();i++)
		{
			userChoiced.addElement(fk2.selectedFk.elementAt(i));
			userChoiceDataType.addElement(fk2.selectedFk.dataTypeVector.elementAt(i));
			userChoiceTypeLen.addElement(fk2.selectedFk.dataTypeLenVector.elementAt(i));
		}
		int itemCount=0;
		itemCount= ReferencedTableNames_ComboBox.getItemCount();

		Statement stmt	=	null;
		ResultSet rs	=	null;
		Statement stmt_scan	=	null;
		ResultSet rs_scan	=	null;
		Statement stmt_domain	=	null;
		ResultSet rs_domain	=	null;
		Statement stmt_domain_ord	=	null;
		ResultSet rs_domain_ord	=	null;

		Vector myVector =	new Vector();

		try
		{
			stmt_scan = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			stmt_domain = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			stmt_domain_ord = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
			
			//unique indexes of user tables with as many columns as the foreign key.
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

			// The number of foreign key columns the index must have.
			int col_count=userChoiced.size();

			// Only unique indexes with exactly as many columns as the foreign key are read, so
			// each index column can be paired with the foreign key column at the same position.
			rs = stmt.executeQuery("select TABLE_NAME, TABLE_OWNER, RESERVE3, INDEX_NAME from SYSTEM.SYSINDEX where UNIQUE != 0 and TABLE_OWNER != 'SYSTEM' and NUM_COL ="+col_count);

			Vector columns	=	null;

            while(rs.next())
			 {
                String tName =GuiUt.rightTrim(rs.getString(1));
                String oName =GuiUt.rightTrim(rs.getString(2));
				reserve_bytes=rs.getBytes(3);
				String iName =GuiUt.rightTrim(rs.getString(4));

				 columns = new Vector();
				for(int count = 0;count<userChoiced.size();count++)
				 {
                    String myStr;
                     // RESERVE3 holds two bytes per index column, low byte first, giving the
                     // column's COLUMN_ORDER in the table; the top bit marks a descending column,
                     // as IndexList reads it.
                     int column_num=(reserve_bytes[count*2+1]<<8)|(reserve_bytes[count*2]&0xFF);
                    if(column_num<0)//it's a descending order .
                     {
                        column_num+=32768;
                        myStr="DESC";
                     }
                    else myStr="ASC";
					// Quotes in the owner and table names are doubled so they stay inside the SQL
					// string literals.
					rs_scan = stmt_scan.executeQuery("select COLUMN_NAME, TYPE_NAME, LENGTH from SYSTEM.SYSCOLUMN where TABLE_OWNER = '"+oName.replace("'", "''")+"' and TABLE_NAME = '"+tName.replace("'", "''")+"' and COLUMN_ORDER ="+column_num);
					// The result of next() is not checked, so the matching column row must exist,
					// or getString fails with an SQLException.
					rs_scan.next();
                    String ordColName=GuiUt.rightTrim(rs_scan.getString(1));
                    String ordTypeName=GuiUt.rightTrim(rs_scan.getString(2));
					String ordLength		=GuiUt.rightTrim(rs_scan.getString(3));
					rs_scan.close();
                    //if the type is serial or integer or smallint or real or double or date or
                    //time or oid or timestamp or file or long binary or long varchar or clob or blob
                    //or nclob, then the length should be ignored.
					if(
                      ordTypeName.equalsIgnoreCase("serial") ||
                      ordTypeName.equalsIgnoreCase("integer") ||
                      ordTypeName.equalsIgnoreCase("smallint") ||
                      ordTypeName.equalsIgnoreCase("real") ||
                      ordTypeName.equalsIgnoreCase("double") ||
                      ordTypeName.equalsIgnoreCase("date") ||
                      ordTypeName.equalsIgnoreCase("time") ||
                      ordTypeName.equalsIgnoreCase("oid") ||
                      ordTypeName.equalsIgnoreCase("timestamp") ||
                      ordTypeName.equalsIgnoreCase("file") ||
                      ordTypeName.equalsIgnoreCase("long varbinary") ||
                      ordTypeName.equalsIgnoreCase("long varchar") ||
                      ordTypeName.equalsIgnoreCase("clob") ||
                      ordTypeName.equalsIgnoreCase("blob") ||
                      ordTypeName.equalsIgnoreCase("nclob"))
                     ordLength="";
					String[] one_column={ordColName,ordTypeName,ordLength,myStr};

					columns.addElement(one_column);

                    // The foreign key column at position count is compared with the index column
                    // at the same position, so the order of the columns chosen in the previous
                    // panel matters.
                    String dataType=(String)userChoiceDataType.elementAt(count);
					String typeLen=(String)userChoiceTypeLen.elementAt(count);
					if(
                      dataType.equalsIgnoreCase("serial") ||
                      dataType.equalsIgnoreCase("integer") ||
                      dataType.equalsIgnoreCase("smallint") ||
                      dataType.equalsIgnoreCase("real") ||
                      dataType.equalsIgnoreCase("double") ||
                      dataType.equalsIgnoreCase("date") ||
                      dataType.equalsIgnoreCase("time") ||
                      dataType.equalsIgnoreCase("oid") ||
                      dataType.equalsIgnoreCase("timestamp") ||
                      dataType.equalsIgnoreCase("file") ||
                      dataType.equalsIgnoreCase("long varbinary") ||
                      dataType.equalsIgnoreCase("long varchar") ||
                      dataType.equalsIgnoreCase("clob") ||
                      dataType.equalsIgnoreCase("blob") ||
                      dataType.equalsIgnoreCase("nclob"))
                     typeLen="";

					//see if any of the data type specified for the column is a user define
					//type or of the current table or not. If found then replace that with the
					//actual data type so that it is used and displayed in the panel. If the
					//data type specified is there then no need to find it's definition.
					if(getObjectInVectorPosition(parentWizard.typeVector,dataType)	<	0)
					{
						rs_domain	=	stmt_domain.executeQuery("select TYPE_NAME, DATA_LEN from SYSTEM.SYSDOMAIN where DOMAIN_NAME = '"+dataType.replace("'", "''")+"'");
						rs_domain.next();
						dataType	=	GuiUt.rightTrim(rs_domain.getString(1));
						typeLen		=	GuiUt.rightTrim(rs_domain.getString(2));
						if(isFixedLengthType(dataType))
							typeLen	=	"";
						rs_domain.close();
					}

					//the same for the type of the referenced column: a domain name is
					//replaced by the type and length of its definition.
					if(getObjectInVectorPosition(parentWizard.typeVector,ordTypeName)	<	0)
					{
						rs_domain_ord	=	stmt_domain_ord.executeQuery("select TYPE_NAME, DATA_LEN from SYSTEM.SYSDOMAIN where DOMAIN_NAME = '"+ordTypeName.replace("'", "''")+"'");
						rs_domain_ord.next();
						ordTypeName		=	GuiUt.rightTrim(rs_domain_ord.getString(1));
						ordLength		=	GuiUt.rightTrim(rs_domain_ord.getString(2));
						if(isFixedLengthType(ordTypeName))
							ordLength	=	"";
						rs_domain_ord.close();
					}

					// Names and lengths are compared without regard to case; the lengths of the
					// types listed above have already been set to empty on both sides, so only the
					// type names decide for them.
					if(ordTypeName.equalsIgnoreCase(dataType) &&
					    ordLength.equalsIgnoreCase(typeLen))
		  		     {
						;//same type and length: the column matches.
					}
					else if(
							 ((ordTypeName.equalsIgnoreCase("INTEGER")) &&
							  (dataType.equalsIgnoreCase("SERIAL")))
							 ||
							 ((ordTypeName.equalsIgnoreCase("SERIAL")) &&
							  (dataType.equalsIgnoreCase("INTEGER")))
							)
					{
						;//serial and integer are compatible.
					 }
					else
					 {
                        // One mismatching column rejects the whole index: the column list is
                        // emptied and the loop stops, so the index is not added below.
                        columns.removeAllElements();
						break;
					}
				 }
				// An index is only added when every column matched; the column list can never be
				// partly filled here.
				if(columns.size()!=0)//Found a key.
				 {
					myVector.addElement(new ReferenceKey(oName,tName,iName,columns));
				 }
			 }
			rs.close();
			stmt.close();

			// The statements are closed only after the index loop, because each is reused for
			// every column and index.
			DbaObject.close(stmt_scan);
			DbaObject.close(stmt_domain);
			DbaObject.close(stmt_domain_ord);

			// The combo box keeps no items when no index matches, because the old items were
			// removed at the start.
			if(myVector.size() > 0)
			{
				DefaultComboBoxModel model = new DefaultComboBoxModel(myVector);
				ReferencedTableNames_ComboBox.setModel(model);
			}
		}
		catch(SQLException qfke)
		 {
		 	// After the message is shown, every statement and result set is closed; the combo box
		 	// keeps whatever was added before the failure.
		 	GuiUt.showSQLException(parentWizard,null,qfke);
            DbaObject.close(stmt);
            DbaObject.close(rs);
			DbaObject.close(stmt_scan);
			DbaObject.close(rs_scan);
			DbaObject.close(stmt_domain);
			DbaObject.close(rs_domain);
			DbaObject.close(stmt_domain_ord);
			DbaObject.close(rs_domain_ord);
		}
	}

	/**
	 * UI.
	 * @throws Exception Any.
	 */
	private void jbInit() throws Exception
	{
		JPanel jPanel1					= new JPanel();
		JScrollPane jScrollPane1		= new JScrollPane();
		WizardTextPane jTextPane1		= new WizardTextPane(15,12);

		JLabel jLabel4					= new JLabel();
		JLabel jLabel3					= new JLabel();
		JLabel jLabel1					= new JLabel();
		JScrollPane jScrollPane2		= new JScrollPane();

		setLayout(new XYLayout(640, 440));
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel1.setLayout(new XYLayout());
		jTextPane1.setText(new String
		(
			parentWizard.res.getString("Choose_the_primary_ctw")	+
			parentWizard.res.getString("Please_select_the")
		));

		jScrollPane1.setBorder(null);
		jLabel4.setText(parentWizard.res.getString("Referenced_Table_"));

		// The listener calls the method by its name through reflection, so renaming
		// ReferencedTableNames_ComboBox_actionPerformed breaks it.
		ReferencedTableNames_ComboBox.addActionListener(new ReflectionAction(this, "ReferencedTableNames_ComboBox_actionPerformed"));
		jLabel3.setText(parentWizard.res.getString("Referenced_Columns_"));
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		this.add(jPanel1,    new XYConstraints(250, 0, 390, 440));
		jPanel1.add(jScrollPane2,     new XYConstraints(12, 79, 365, 348));
		
		jScrollPane2.getViewport().add(jList1, null);
		jPanel1.add(ReferencedTableNames_ComboBox,    new XYConstraints(12, 36, 362, 18));
		jPanel1.add(jLabel3,  new XYConstraints(12, 59, -1, -1));
		jPanel1.add(jLabel4,   new XYConstraints(12, 13, -1, -1));
		this.add(jScrollPane1,   new XYConstraints(0, 150, 250, 290));
		this.add(jLabel1,   new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);

		//show the referenced key names.
		getRefTableNames();
		// Called once directly so that the column list shows the first key without waiting for a
		// selection event.
		ReferencedTableNames_ComboBox_actionPerformed(null);
		ImageIcon imgIcon				=	DBAImageResource.getResource(this.getClass(), "/jdbaimages/fkwizard-2.gif");
		jLabel1.setIcon(imgIcon);
	}

	/**
	 * This method call every time a new key name is selected. The columns
	 * for the selected key are shown.
	 * @param e Event.
	 */
	public void ReferencedTableNames_ComboBox_actionPerformed(ActionEvent e)
	{
        Object obj =ReferencedTableNames_ComboBox.getSelectedItem();
        // The check also covers an empty combo box, where the selected item is null, and leaves
        // the list unchanged.
        if(obj instanceof ReferenceKey)
		 {
            jList1.setListData(((ReferenceKey)obj).columnsStr);
		 }
	}
}
