/*
 * Builds the destination page of the sync wizard: a combo of database links read from the system
 * catalog, plus free-text fields for the remote table owner, table name and column list. The links
 * are queried once, at the end of construction, so a link created while the page exists does not
 * appear. The fields are package-visible for other classes of the package to read, and nothing on
 * this page validates them.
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Wizard page for the destination: the database link to the remote database (DblinkObject), the
 * remote table's owner and name, and the remote columns that accept the replicated ones.
 */
public class Panel_sync5 extends JPanel
{
  /**
   * Holds DblinkObject items in LINK_NAME order; it stays empty when the catalog has no links or
   * the query fails before the first row.
   */
  JComboBox dblink_ComboBox = new JComboBox();
  CharField tableOwner_CharField = new CharField(128,true);
  CharField tableName_CharField = new CharField(128,true);
  /**
   * Free text for the column list, kept as typed; it is not split or checked here.
   */
  CharField columns_CharField = new CharField(4096,true);
  private Wizard_sync parentWizard = null;

  public Panel_sync5(Wizard_sync paraWizard)
  {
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

  private void jbInit() throws Exception
  {
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(20,12);
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();

    this.setLayout(new XYLayout(640, 440));
    jTextPane1.setText(parentWizard.res.getString("Select_the_destination_columns_to_be_accepted_replicating"));
    jScrollPane1.setBorder(null);
    jPanel1.setLayout(new XYLayout());
    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setLayout(new VerticalFlowLayout(0,15,5,true,false));
    jLabel2.setText(parentWizard.res.getString("Database_Link"));
    jLabel3.setText(parentWizard.res.getString("Table_Owner"));
    jLabel4.setText(parentWizard.res.getString("Table_Name"));
    jLabel5.setText(parentWizard.res.getString("Projected_Column_Name"));
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    dblink_ComboBox.setPreferredSize(new Dimension(128,19));
    tableOwner_CharField.setPreferredSize(new Dimension(4,19));
    tableName_CharField.setPreferredSize(new Dimension(4,19));
    columns_CharField.setPreferredSize(new Dimension(4,19));

    this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
    jPanel1.add(jPanel2, new XYConstraints(13, 181, 362, 238));
    jPanel2.add(jLabel2, null);
    jPanel2.add(dblink_ComboBox, null);
    jPanel2.add(jLabel3, null);
    jPanel2.add(tableOwner_CharField, null);
    jPanel2.add(jLabel4, null);
    jPanel2.add(tableName_CharField, null);
    jPanel2.add(jLabel5, null);
    jPanel2.add(columns_CharField, null);
    this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(jTextPane1, null);

    jLabel1.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/syncwizard-2.gif"));
    // Runs during construction, so an SQL error shows its dialog before the page is first
    // displayed.
    getDblinks();
  }

  /**
   * The database links of the database, each as (type)name.
   */
  private void getDblinks()
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(
        "select LINK_TYPE, LINK_NAME, USER_NAME from SYSTEM.SYSDBLINK order by LINK_NAME");
      rs = stmt.executeQuery();
      // Each row becomes one item, built from LINK_TYPE, LINK_NAME and USER_NAME in that argument
      // order; items already added stay if a later rs.next fails.
      while(rs.next())
        dblink_ComboBox.addItem(new DblinkObject(rs.getString(1), rs.getString(2), rs.getString(3)));
    }
    catch(SQLException e)
    {
      // The error is shown over the wizard and not rethrown, so construction goes on with the
      // links read so far.
      GuiUt.showSQLException(parentWizard, null, e);
    }
    // These lines sit outside the try, so both closes run after success and after a caught
    // SQLException alike.
    DbaObject.close(rs);
    DbaObject.close(stmt);
  }
}
