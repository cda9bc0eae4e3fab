/*
 * Builds the wizard page where the user names the view, picks a schema and chooses whether to go
 * on with the wizard or edit the SQL directly. While the page is built, the schema list is loaded
 * by one query on the shared database connection, and the login user name is then preselected.
 * Each key release in the name field enables the parent wizard's Next button only while the name
 * is not empty. Pressing Enter in that field calls the wizard's Next handler directly.
 */
package wizard.view;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.LoginDlg;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.SteppedComboBox;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class Panel_view2 extends JPanel  {

  /**
   * Both radio buttons join one ButtonGroup in jbInit, so selecting one clears the other; the
   * wizard option starts selected.
   */
  JRadioButton continueByWizard_RadioButton = new JRadioButton();
  JRadioButton editSqlDirect_RadioButton = new JRadioButton();

  private Wizard_view parentWizard = null;
  CharField viewName_TextField = new CharField(128, true);


 SteppedComboBox schemaComboBox = new SteppedComboBox();
 
 
  /**
   * The parent is stored first because jbInit reads its res, sysColor and Next_Button; build
   * failures are only printed.
   */
  public Panel_view2(Wizard_view paraWizard) {
    try {
      this.parentWizard = paraWizard;
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
     ButtonGroup bg = new ButtonGroup();

      WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
      JLabel jLabel2 = new JLabel();

      JPanel jPanel1 = new JPanel();

      JLabel schemaNameLabel = new JLabel();
      
      JScrollPane jScrollPane1 = new JScrollPane();
      JPanel jPanel2 = new JPanel();
      JTextPane jTextPane2 = new JTextPane();
    
      JLabel jLabel1 = new JLabel();
      
      this.setLayout(new XYLayout(640, 440));
      
      bg.add(continueByWizard_RadioButton);
      bg.add(editSqlDirect_RadioButton);

      jLabel2.setText(parentWizard.res.getString("View_Name_"));
     
      schemaNameLabel.setText(parentWizard.res.getString("Schema_name_b"));
    
      
      viewName_TextField.setMaximumSize(new Dimension(4, 20));
      viewName_TextField.addKeyListener(new java.awt.event.KeyAdapter() {

          public void keyReleased(KeyEvent e) {
              viewName_TextField_keyReleased(e);
          }
      });
      jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
      jPanel1.setLayout(new XYLayout());
      
      jTextPane1.setText(parentWizard.res.getString("Name_the_view_nPlease"));
      
      jScrollPane1.setBorder(null);
      jPanel2.setBorder(BorderFactory.createEtchedBorder());
      jPanel2.setLayout(new XYLayout());
      
      jTextPane2.setBackground(parentWizard.sysColor);
      jTextPane2.setText(parentWizard.res.getString("Do_you_want_to"));
      
      continueByWizard_RadioButton.setSelected(true);
      continueByWizard_RadioButton.setText(parentWizard.res.getString("Continue_with_Wizard"));
      editSqlDirect_RadioButton.setText(parentWizard.res.getString("Edit_sql_directly"));
      
      jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
      this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
      jPanel1.add(jPanel2, new XYConstraints(13, 320, 361, 101));
      jPanel2.add(continueByWizard_RadioButton, new XYConstraints(7, 48, -1, 16));
      jPanel2.add(editSqlDirect_RadioButton, new XYConstraints(7, 69, -1, 16));
      jPanel2.add(jTextPane2, new XYConstraints(5, 3, 299, 40));
      
      
      jPanel1.add(viewName_TextField, new XYConstraints(14, 291, 361, 17));
      jPanel1.add(jLabel2, new XYConstraints(14, 270, -1, -1));
      jPanel1.add(schemaNameLabel, new XYConstraints(14, 220, -1, -1));
      
      jPanel1.add(schemaComboBox, new XYConstraints(14, 245, 361, 17));
     

      this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
     
      this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
      jScrollPane1.getViewport().add(jTextPane1, null);
      
     
      // The model is filled before the selection is set, so the login user's schema can become the
      // default when it is in the list.
      getSchemaNames(schemaComboBox);
      this.schemaComboBox.setSelectedItem(LoginDlg.loginUserName);
     
      jTextPane2.setEnabled(false);
      // This is checked once at build time; after that, only key releases in the name field update
      // the Next button.
      parentWizard.Next_Button.setEnabled(viewName_TextField.getText().length() > 0);
      
  ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/viewwizard-2.gif");
	   jLabel1.setIcon(imgIcon);
      

  }

  /**
   * Deleting the last character disables Next again. Enter passes a null event to the wizard's
   * Next handler, so that handler must not use its argument.
   */
  void viewName_TextField_keyReleased(KeyEvent e) {
      parentWizard.Next_Button.setEnabled(viewName_TextField.getText().length() >
                                        0);
      if (e.getKeyCode() == KeyEvent.VK_ENTER)
      {
      	parentWizard.Next_Button_actionPerformed(null);
      }
  }
  
  /**
   * Replaces the combo's model with every schema not owned by SYSTEM, ordered by name.
   */
  private void getSchemaNames(JComboBox combo)
  {
      Statement stmt = null;
      ResultSet rs = null;
      Vector v = new Vector();
      try
      {
        stmt = DbFrame.conn_DatabaseConnection.getDbConnection().
            createStatement();
        rs = stmt.
            executeQuery(
                "select SCHEMA_NAME from SYSSCHEMA where SCHEMA_OWNER != 'SYSTEM' order by SCHEMA_NAME");
        String s = null;
        while (rs.next())
        {
          s = rs.getString(1);
          // Trailing blanks are cut only when something is left, so 'SALES   ' becomes 'SALES' but
          // '   ' is kept as it is.
          if (GuiUt.rightTrim(s).length() > 0)
          {
            s = GuiUt.rightTrim(s);
          }
          v.add(s);
        }
        
        // A DefaultComboBoxModel built from a non-empty vector selects its first entry; an empty
        // result leaves nothing selected.
        ComboBoxModel cbm = new DefaultComboBoxModel(v);
        combo.setModel(cbm);
        
        rs.close();
        stmt.close();
      } catch (SQLException qune)
      {
      	// On failure the combo keeps its earlier model, the error is shown over the wizard, and
      	// DbaObject.close is given rs or stmt even when they are still null.
      	GuiUt.showSQLException(parentWizard, null, qune);
      	DbaObject.close(rs);
        DbaObject.close(stmt);
      }
      
  }

}
