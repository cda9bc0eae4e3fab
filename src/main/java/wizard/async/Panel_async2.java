/*
 * This is the second page of the asynchronous replication wizard, where the user picks a source
 * table and names the replication. During construction it reads every table through the current
 * connection's JDBC metadata and appends each owner and name to the parent wizard's vectors. It
 * fills the combo box with "owner.table" entries and preselects the table given to the
 * constructor. The name field's key listener enables the parent's Next button only while the name
 * is non-empty, and Enter triggers the parent's Next handler.
 */
package wizard.async;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 *  비동기 복제 -Wizard panel 2
 *  
 */
//--------------------------------------------------
// Panel_async2
//--------------------------------------------------
public class Panel_async2 extends JPanel
{
	//--------------------------------------------------
	// 포함된 테이블 - 소유자
	//--------------------------------------------------
	private String table_owner = "";
	//--------------------------------------------------
	// 포함된 테이블 - 테이블이름
	//--------------------------------------------------
	private String table_name = "";
	//--------------------------------------------------
	// 부모 Wizrd
	//--------------------------------------------------
	private Wizard_async parentWizard = null;
	//--------------------------------------------------
	// 테이블 선택 콤보박스
	//--------------------------------------------------
	JComboBox tableName_ComboBox = new JComboBox();
	//--------------------------------------------------
	// 복제이름 텍스트필드
	//--------------------------------------------------
	CharField replicationName_TextField = new CharField(128, true);

	//--------------------------------------------------
	// 생성자
	//--------------------------------------------------
	public Panel_async2(Wizard_async paraWizard, String table_owner, String table_name)
	{
		// Any SQLException from getMetaData is caught here and only printed. Errors from the table
		// listing itself are handled inside assignTableName.
		try
		{
			//------------------------------------------
			// 객체 Assign
			//------------------------------------------
			this.parentWizard = paraWizard;
			this.table_owner = table_owner;
			this.table_name = table_name;
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	//--------------------------------------------------
	// 생성자
	//--------------------------------------------------
	public Panel_async2(Wizard_async paraWizard)
	{
		// Passing empty owner and name means no preselection. The first table is chosen unless
		// some table has both an empty owner and an empty name.
		this(paraWizard, "", "");
	}
	//--------------------------------------------------
	// GUI Initialize
	//--------------------------------------------------
	private void jbInit() throws Exception
	{

		// get variables
		JLabel jLabel3 = new JLabel();
		JLabel jLabel1 = new JLabel();
		JScrollPane jScrollPane1 = new JScrollPane();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
		JPanel jPanel1 = new JPanel();
		JPanel jPanel2 = new JPanel();
		JLabel jLabel2 = new JLabel();

		//------------------------------------------
		// Set up GUI layout
		//------------------------------------------
		this.setLayout(new XYLayout(640, 440));
		// The guidance text for this page shown in the left scroll area.
		jTextPane1.setText(new String(parentWizard.res.getString("Name_the_Replication_Select_the_Table_Name_and_name_the_asynchronous_table_replication")));
		jScrollPane1.setBorder(null);
		jPanel1.setLayout(new XYLayout());
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jPanel2.setLayout(new VerticalFlowLayout(0, 15, 5, true, false));
		jLabel2.setText(parentWizard.res.getString("Table_Name"));
		jLabel3.setText(parentWizard.res.getString("Replication_Name"));
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());

		//------------------------------------------
		// Add listener
		//------------------------------------------
		replicationName_TextField.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				// The handler runs on key release, so the field's text already includes the
				// character just typed.
				replicationName_TextField_keyReleased(e);
			}
		});

		//------------------------------------------
		// setPreferredSize
		//------------------------------------------
		tableName_ComboBox.setPreferredSize(new Dimension(128, 19));
		replicationName_TextField.setPreferredSize(new Dimension(4, 19));

		//------------------------------------------
		// add item
		//------------------------------------------
		this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
		this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
		jPanel1.add(jPanel2,    new XYConstraints(13, 301, 362, 118));
		jPanel2.add(jLabel2,  null);
		jPanel2.add(tableName_ComboBox,  null);
		jPanel2.add(jLabel3,  null);
		jPanel2.add(replicationName_TextField,            null);
		this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);

		//------------------------------------------
		// 다음버튼 (Disable / Enable)
		//------------------------------------------
		parentWizard.Next_Button.setEnabled(replicationName_TextField.getText().length() > 0);
		//------------------------------------------
		// wizard image
		//------------------------------------------
		ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/asyncwizard-2.gif");
		jLabel1.setIcon(imgIcon);

		//------------------------------------------
		// 테이블이름 가져오기
		//------------------------------------------
		DbFrame frame = DbFrame.frame;
		// An open DbFrame connection is required at construction time.
		DatabaseMetaData dbmd =
			DbFrame.conn_DatabaseConnection.
			getDbConnection().
			getMetaData();
		// The combo box is filled during construction, before the page is shown.
		assignTableName(dbmd);
	}
	//--------------------------------------------------
	// replicationName_TextField_keyReleased
	//--------------------------------------------------
	void replicationName_TextField_keyReleased(KeyEvent e)
	{
		//------------------------------------------
		// 입력내용이 아무것도 없으면...
		//------------------------------------------
		if(replicationName_TextField.getText().equalsIgnoreCase(""))
		{
			//------------------------------------------
			// 다음 버튼 비활성화
			//------------------------------------------
			parentWizard.Next_Button.setEnabled(false);
		}
		else
		{
			//------------------------------------------
			// 다음버튼 활성화
			//------------------------------------------
			parentWizard.Next_Button.setEnabled(true);
		}
		//------------------------------------------
		// 엔터키
		//------------------------------------------
		if(e.getKeyCode() == 10)
		{
			//------------------------------------------
			// Next 버튼을 누른다.
			//------------------------------------------
			parentWizard.Next_Button_actionPerformed(null);
		}
	}
	//--------------------------------------------------
	// assignTableName
	//--------------------------------------------------
	public void assignTableName(DatabaseMetaData paraDatabaseMetaData)
	{
		//----------------------------------------
		// variable
		//----------------------------------------
		ResultSet dbmdrs = null;

		try
		{
			//----------------------------------------
			// 메타 데이터를 읽는다.
			//----------------------------------------
			dbmdrs = paraDatabaseMetaData.getTables(null, null, null, null);
			// Stays 0 when no table matches, so the first table in the list is selected.
			int selectedidx = 0;
			//----------------------------------------
			// 테이블 정보를 저장할 Vector
			//----------------------------------------
			Vector v = new Vector();
			// getTables with all-null arguments returns objects of every type in every catalog and
			// schema. Only rows whose type is TABLE are kept.
			while(dbmdrs.next())
			{
				//----------------------------------------
				// 소유자, 테이블, 테이블타입
				//----------------------------------------
				String owner = dbmdrs.getString(2);
				// Under the JDBC getTables result layout, column 2 is the schema (used as the
				// owner), column 3 is the table name and column 4 is the table type.
				String table = dbmdrs.getString(3);
				String tableType = dbmdrs.getString(4);
				//----------------------------------------
				// 테이블이면...
				//----------------------------------------
				if(tableType.equals("TABLE"))
				{
					//----------------------------------------
					// 테이블명칭을 구한다.
					//----------------------------------------
					String s = owner + "." + table;
					//----------------------------------------
					// 복제할 테이블 정보를 저장한다.
					//----------------------------------------
					parentWizard.thisDBTableOwnerVector.addElement(owner);
					// The owner and name are appended in the same order as v. Combo index i
					// therefore matches index i of both wizard vectors, provided those vectors
					// were empty before this call.
					parentWizard.thisDBTableNameVector.addElement(table);
					// For example, owner SYSADM and table EMP appear as "SYSADM.EMP".
					v.add(s);
					//----------------------------------------
					// 선택한 테이블이면...
					//----------------------------------------
					if(owner.equals(this.table_owner) && table.equals(this.table_name))
					{
						//----------------------------------------
						// 이 테이블을 선택한다.
						//----------------------------------------
						selectedidx = v.size() - 1;
					}
				}
			}
			//----------------------------------------
			// close
			//----------------------------------------
			dbmdrs.close();
			//----------------------------------------
			// ComboboxModel에 Vector를 넣는다.
			//----------------------------------------
			ComboBoxModel cbm = new DefaultComboBoxModel(v);
			// A new model replaces any items the combo box held before.
			tableName_ComboBox.setModel(cbm);

			tableName_ComboBox.setSelectedIndex(selectedidx);
		}
		catch(SQLException exc)
		{
			// The error is shown with the wizard as its parent. The result set is then closed
			// here, because the close in the try block was skipped, and the combo box keeps its
			// previous model.
			GuiUt.showSQLException(parentWizard, null, exc);
			DbaObject.close(dbmdrs);
		}
	}
}
