/*
 * Second wizard step: loads every user name from SYSAUTHUSER into a two-column table, lets the
 * user tick Allow for some of them, and enables Next only while at least one row is ticked. On
 * Next it writes the ticked names, joined by commas, into the dialog's userlist field and shows
 * step three, creating it only once. Previous shows the step-one panel it was given.
 */
package wizard.acl;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

public class CreateAclWizardPanel2 extends AbstractWizardPanel {

	DBAResourceBundle res =new  DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
	
	String title = res.getString("Create_Acl_Step2_title");
	CreateAclWizardDlg parentDlg = null;
	AbstractWizardPanel next = null;
	AbstractWizardPanel previous = null;
	DbaButton cancel_Button = new DbaButton();
	DbaButton next_Button = new DbaButton();
	DbaButton previous_Button = new DbaButton();
	HelpButton help_Button = new HelpButton();

	private JPanel jPanel1 = new JPanel(new XYLayout(640, 44));
	/**
	 * Filled by getUserList during construction and shared with userTable, so rows exist before
	 * the table is first shown.
	 */
	private CreateAclTableCols createAclTableCols = new CreateAclTableCols();
	private DbaTable userTable = new DbaTable(createAclTableCols);

   public CreateAclWizardPanel2(CreateAclWizardDlg dlg,AbstractWizardPanel previous){

		try
		{
			parentDlg = dlg;
			this.previous = previous;
         jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

   void jbInit() throws Exception{


		JLabel jLabel1 = new JLabel();
		JScrollPane userScrollPane = new JScrollPane();
		JPanel centerPanel = new JPanel(new XYLayout(640, 480));
		JPanel emptyPane = new JPanel();
      JPanel panel6 = new JPanel(new BorderLayout());
      emptyPane.setPreferredSize(new Dimension(5,0));


		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(18,12,
														res.getString("Create_Acl_Step2_Description"));
		
		panel6.add(jTextPane1, BorderLayout.CENTER);
		panel6.add(emptyPane, BorderLayout.EAST);
		
		jScrollPane1.setBorder(null);
		this.setBorder(null);

		// Columns are found by their localized header text, which CreateAclTableCols builds from
		// the same bundle keys.
		setColumnWidth();
		getUserList();
		userScrollPane.getViewport().add(userTable);
		centerPanel.add(jScrollPane1, new XYConstraints(0, 150, 250, 273));


		centerPanel.add(userScrollPane, new XYConstraints(250, 0, 390, 423));

		centerPanel.add(jLabel1, new XYConstraints(0, 0, 250, 150));

		jScrollPane1.getViewport().add(panel6, null);
		
	 	ImageIcon imgIcon;
		
		imgIcon = DBAImageResource.getResource(getClass(),"/jdbaimages/aclwizard-2.gif");
		jLabel1.setIcon(imgIcon);
		// Next starts disabled because every loaded row begins unticked.
		next_Button.setEnabled(false);
	   this.setLayout(new BorderLayout());
		
		DbFrame.frame.enableDialogHelp(this,
									 help_Button, 
									 "wizard.create.acl",
									 null);


		previous_Button.addActionListener(new ReflectionAction(this,"previous_Button_actionPerformed"));
		cancel_Button.addActionListener(new ReflectionAction(this,"cancel_Button_actionPerformed"));
		next_Button.addActionListener(new ReflectionAction(this,"next_Button_actionPerformed"));

		// Only mouse releases re-evaluate Next; ticks changed any other way leave the button as it
		// was until the next release.
		userTable.addMouseListener(new MouseAdapter(){
			public void mouseReleased(MouseEvent e){
				userTable_mouseReleased(e);
		   }
		});
		
		cancel_Button.setMnemonic('C');
	   cancel_Button.setText(res.getString("Cancel"));
	   next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
	   next_Button.setMnemonic('N');
	   next_Button.setText(res.getString("Next_"));
	   previous_Button.setMnemonic('P');
	   previous_Button.setText(res.getString("_Previous"));
		previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif") );
     	next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
      cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
     help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));
      this.add(jPanel1, BorderLayout.SOUTH);
      jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
      jPanel1.add(previous_Button, new XYConstraints(242, 13, -1, -1));
      jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
      jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));
      this.add(centerPanel, BorderLayout.CENTER);





   }

	private void  setColumnWidth(){
	TableColumn colName = userTable.getColumn(res.getString("User"));
	TableColumn desc = userTable.getColumn(res.getString("Allow"));

	colName.setPreferredWidth(196);
	desc.setPreferredWidth(50);
 }
	/**
	 * Adds one unticked row per user name in query order; on an SQLException the error is shown
	 * against the dialog, the result set and statement are closed, and rows already read stay in
	 * the table.
	 */
	private void getUserList(){
		Statement stmt=null;
		ResultSet rs=null;
		try{
			stmt = (DbFrame.conn_DatabaseConnection.
				getDbConnection().createStatement());
			rs= stmt.executeQuery("select USER_NAME from SYSAUTHUSER");
			CreateAclRowInfo rowInfo=null;
			while(rs.next()){
						rowInfo =new CreateAclRowInfo(rs.getString(1));
						createAclTableCols.addValue(rowInfo);
					}
		rs.close(); 
		stmt.close();

		}
		catch(SQLException  sqle){
     		GuiUt.showSQLException(parentDlg, null, sqle);
     		DbaObject.close(rs);
			DbaObject.close(stmt);
	  	}
	}
	public void next_Button_actionPerformed(ActionEvent e){
	// Only the creation is guarded by the if; buildUserList and the panel swap run on every press,
	// so step three always follows the current ticks.
	if (next == null)
		next = new CreateAclWizardPanel3(parentDlg,this);
		buildUserList();
      parentDlg.Next(next);
	}

	public void cancel_Button_actionPerformed(ActionEvent e){
	parentDlg.dispose();
	}
	
	/**
	 * Shows the step-one panel held since construction, unchanged.
	 */
	public void previous_Button_actionPerformed(ActionEvent e){
	parentDlg.Next(previous);
	}
	
	public String getTitle(){
	  return title;
	}


  /**
   * Scans rows top to bottom and stops at the first tick: for ticks false, true, false the loop
   * ends at row 1 with b true. An empty table leaves b false, so Next stays disabled.
   */
  void userTable_mouseReleased(MouseEvent e) {
	  int rowCount = userTable.getRowCount();
	  Boolean objB=null;
	  boolean b=false;
	  for (int i =0;i< rowCount;i++){
	  		objB =(Boolean)userTable.getValueAt(i,1);
			b=objB.booleanValue();
			if (b) break;
	  }
	next_Button.setEnabled(b);
}

  /**
   * Resets userlist before each build so repeated visits don't pile up names; for ticked rows "U1
   * " and "U2" the loop gives "U1,U2," and the trailing comma is then cut to give "U1,U2". With
   * nothing ticked the result is the empty string.
   */
  void buildUserList(){
	  int rowCount = userTable.getRowCount();
	  Boolean objB=null;
	  boolean b=false;
	  parentDlg.userlist = "";
	  for (int i =0;i< rowCount;i++){
	 		objB =(Boolean)userTable.getValueAt(i,1);
			b=objB.booleanValue();
			if (b) {
				parentDlg.userlist += userTable.getValueAt(i,0).toString().trim()+",";
			}
			
	  }
	if (parentDlg.userlist.endsWith(","))
		parentDlg.userlist = parentDlg.userlist.substring(0,parentDlg.userlist.length() - 1);
    
  }

}
