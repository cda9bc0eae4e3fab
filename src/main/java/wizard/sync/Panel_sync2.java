/*
 * Builds the wizard page where the user picks the table to replicate and types a replication name.
 * jbInit lays out the page and then reads every object of type TABLE from the open connection's
 * metadata into the combo box. As it goes, it appends each owner and name to the wizard's two
 * shared vectors, and Panel_sync3 later reads those vectors by the combo's selected index. The
 * wizard's Next button stays disabled while the name field is empty.
 */
package wizard.sync;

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

public class Panel_sync2 extends JPanel
{
  private Wizard_sync parentWizard = null;
  /**
   * Owner and name to preselect in the combo. The empty strings set by the one-argument
   * constructor match no listed table.
   */
  private String table_owner = "";
  private String table_name = "";

  JComboBox table_ComboBox = new JComboBox();
  CharField replicationName_CharField = new CharField(128,true);
 
  /**
   * Exceptions from jbInit, such as a failing getMetaData call, are only printed, and the panel
   * stays as far as it was built.
   */
  public Panel_sync2(Wizard_sync paraWizard,String table_owner,String table_name)
  {
    try
    {
    parentWizard = paraWizard;
    this.table_owner = table_owner;
    this.table_name = table_name;
    jbInit();
  }
  catch(Exception ex)
  {
    ex.printStackTrace();
  }
}
  
  public Panel_sync2(Wizard_sync paraWizard)   {
    this(paraWizard,"","");
  }
 
  private void jbInit() throws Exception
  {
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(20,12);
    JLabel jLabel3 = new JLabel();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JLabel jLabel2 = new JLabel();
    this.setLayout(new XYLayout(640, 440));
    
    jTextPane1.setText(new String(parentWizard.res.getString("Name_the_Replication_Select_the_Table_Name_and_name_the_synchronous_table_replication")));
    jScrollPane1.setBorder(null);
    jPanel1.setLayout(new XYLayout());
    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setLayout(new VerticalFlowLayout(0,15,5,true,false));
    jLabel2.setText(parentWizard.res.getString("Table_Name"));        
    jLabel3.setText(parentWizard.res.getString("Replication_Name"));
    
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    replicationName_CharField.addKeyListener(
     new KeyAdapter()
     {
      public void keyReleased(KeyEvent e)
      {
       replicationName_CharField_keyReleased(e);
      }
     }
    );
    
    table_ComboBox.setPreferredSize(new Dimension(128,19));
    replicationName_CharField.setPreferredSize(new Dimension(4,19));

    this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
    jPanel1.add(jPanel2, new XYConstraints(13, 301, 362, 118));
    jPanel2.add(jLabel2, null);
    jPanel2.add(table_ComboBox, null);
    jPanel2.add(jLabel3, null);
    jPanel2.add(replicationName_CharField, null);
    this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(jTextPane1, null);
    
    // Sets the Next button for the field's starting text, because the key listener reacts only
    // after a key is released.
    if(replicationName_CharField.getText().equalsIgnoreCase(""))
       parentWizard.next_Button.setEnabled(false);
    else
       parentWizard.next_Button.setEnabled(true);
    
    ImageIcon imgIcon = DBAImageResource.getResource(getClass(),"/jdbaimages/syncwizard-2.gif");
    jLabel1.setIcon(imgIcon); 
   
    DatabaseMetaData dbmd = null; 
    DbFrame frame = DbFrame.frame;
    // Uses the connection held statically by DbFrame, so that connection must be open before this
    // page is built.
    dbmd = DbFrame.conn_DatabaseConnection.getDbConnection().getMetaData();
    assignTableName(dbmd);
  }
  
  /**
   * Runs after every key release, so Next follows the field: any text enables it, and clearing the
   * field disables it again.
   */
  void replicationName_CharField_keyReleased(KeyEvent e)
  {
     if(replicationName_CharField.getText().equalsIgnoreCase(""))
       parentWizard.next_Button.setEnabled(false);
    else
       parentWizard.next_Button.setEnabled(true);
       
    // Enter key moves on to the next page
    if( e.getKeyCode() == 10)
       parentWizard.next_Button_actionPerformed(null);
  }
    
  /**
   * Fills the combo with "owner.table" entries and selects the one that matches table_owner and
   * table_name, or the first entry when none matches.
   */
  private void assignTableName(DatabaseMetaData paraDatabaseMetaData)
  {
        ResultSet dbmdrs = null;
        Vector v = new Vector();
        int selectedidx = 0;
        try
        {
            // Null arguments ask for every catalog, schema, table and type. The JDBC columns read
            // are 2 (schema), 3 (table name) and 4 (table type). Only type TABLE is kept, so views
            // and other types are skipped.
            dbmdrs = paraDatabaseMetaData.getTables(null, null, null, null);

            while (dbmdrs.next())
            {
                String owner = dbmdrs.getString(2);
                String table = dbmdrs.getString(3);
                String tableType = dbmdrs.getString(4);

                if (tableType.equals("TABLE"))
                {
                    StringBuffer sb = new StringBuffer();
                    sb.append(owner);
                    sb.append(".");
                    sb.append(table);
                    String s = sb.toString();

                    parentWizard.thisDBTableOwnerVector.addElement(owner);
                    parentWizard.thisDBTableNameVector.addElement(table);
                    v.add(s);
                    // The null check covers tables reported without a schema. Example: with
                    // table_owner "A" and table_name "T1", if that entry is the third one added,
                    // selectedidx becomes 2.
                    if (owner != null && owner.equals(this.table_owner) &&
                        table.equals(this.table_name))
                        selectedidx = v.size() - 1;

                }
            }

            ComboBoxModel cbm = new DefaultComboBoxModel(v);
            table_ComboBox.setModel(cbm);
    table_ComboBox.setSelectedIndex(selectedidx);
            dbmdrs.close();
        }
        catch(SQLException exc)
        {
            // On failure the error is shown against the wizard and the result set is closed. The
            // combo keeps its old model, and the wizard vectors keep the rows added before the
            // error.
            GuiUt.showSQLException(parentWizard,null,exc);
            DbaObject.close(dbmdrs);
        }
  }
}
