/*
 * Wizard page where the user names the trigger and picks the table it belongs to. jbInit fills the
 * combo box from the connection's table list and preselects the table passed to the constructor,
 * matched by owner and name. Typing in the name field keeps the wizard's Next button enabled only
 * while the name is non-empty, and pressing Enter moves on to the next page. getTableNames builds
 * display strings from a catalogue query instead and records owners and tables in the wizard's
 * vectors.
 */
package wizard.trigger;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.LoginDlg;
import dalravia.TableNameObject;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Panel_trg2 extends JPanel {
  CharField triggerName_TextField = new CharField(128, true);
  JComboBox tableName_ComboBox = new JComboBox();
  public Wizard_trg parentWizard = null;
  private String table_owner;
  private String table_name;
  private String ownerName, tableName;


  public Panel_trg2(Wizard_trg paraWizard, String table_owner, String table_name) {    
    try {      
      // Trailing blanks are removed so that the equals checks used to preselect a table are not
      // defeated by padded names.
      this.table_owner = GuiUt.rightTrim(table_owner);
      this.table_name = GuiUt.rightTrim(table_name);      
        parentWizard = paraWizard;
      jbInit();
    }

    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Queries SYSTEM.SYSTABLE for base tables, ordered by owner then name, and appends each owner
   * and table to the wizard's ownerVector and tableVector in step, so index i of both refers to
   * the same table; it also builds a matching list of display strings for the combo box.
   */
  private void getTableNames() {
    Statement stmt = null;
    ResultSet rs = null;

    try {
      Vector v = new Vector();

      if(parentWizard.ownerVector.size() > 0) {
        parentWizard.removeAll();
      }

      if(parentWizard.tableVector.size() > 0) {
        parentWizard.removeAll();
      }

      int startdot = 0;
      int selectedidx = 0;
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      rs = stmt.executeQuery("select TABLE_NAME, TABLE_OWNER from SYSTEM.SYSTABLE where TABLE_TYPE = 'TABLE' order by TABLE_OWNER, TABLE_NAME");
      String item = "";

      while(rs.next()) {
        ownerName = GuiUt.rightTrim(rs.getString(2));
        tableName = GuiUt.rightTrim(rs.getString(1));
        startdot = tableName.indexOf(".");
        parentWizard.ownerVector.addElement(ownerName);
        parentWizard.tableVector.addElement(tableName);
        item = "";

        // Tables of the logged-in user are shown unqualified and all others as owner.table. A name
        // with a dot past its first character is double-quoted so the dot is not read as a
        // separator: owner SALES with table A.B, seen by another user, gives SALES."A.B".
        if (ownerName.equals(LoginDlg.loginUserName)) {
          if (startdot > 0)
            item =  "\"" + tableName + "\"";
          else
            item = tableName;
        } else {
          if (startdot > 0)
            item = ownerName + ".\"" + tableName + "\"";
          else
            item = ownerName + "." + tableName;
        }

        v.add(item);

        // Remembers the position of the requested table; if none matches, selectedidx stays 0 and
        // the first entry is selected.
        if(ownerName.equals(table_owner) && tableName.equals(table_name))
          selectedidx = v.size()-1;
      }

      ComboBoxModel cbm = new DefaultComboBoxModel(v);
      tableName_ComboBox.setModel(cbm);
      tableName_ComboBox.setSelectedIndex(selectedidx);
      rs.close();
      stmt.close();
    }
    catch(SQLException qtne) {
      GuiUt.showSQLException(parentWizard, null, qtne);
      DbaObject.close(rs);
      DbaObject.close(stmt);
    }
  }

  private void jbInit() throws Exception {
    JLabel jLabel2 = new JLabel();
    JPanel jPanel1 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
    JLabel jLabel3 = new JLabel();
    JLabel jLabel1 = new JLabel();
    this.setLayout(new XYLayout(640, 440));
    jLabel2.setText(parentWizard.res.getString("Trigger_Name_"));
    triggerName_TextField.setMaximumSize(new Dimension(4, 20));
    triggerName_TextField.addKeyListener(new KeyAdapter() {

      public void keyReleased(KeyEvent e) {
        triggerName_TextField_keyReleased(e);
      }
    });

    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel1.setLayout(new XYLayout());
    jTextPane1.setText(parentWizard.res.getString("Name_the_trigger"));
    jScrollPane1.setBorder(null);
    jLabel3.setText( parentWizard.res.getString("Table_Name_X"));
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jLabel1.setText("jLabel1");
    this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
    jPanel1.add(triggerName_TextField, new XYConstraints(15, 399, 355, 22));
    jPanel1.add(jLabel2, new XYConstraints(15, 380, -1, -1));
    jPanel1.add(tableName_ComboBox, new XYConstraints(15, 347, 355, 22));
    jPanel1.add(jLabel3, new XYConstraints(15, 328, -1, -1));
    this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(jTextPane1, null);

    // Each element is a TableNameObject, which the selection loop below casts and compares by its
    // name and owner fields.
    Vector v = DbFrame.conn_DatabaseConnection.getTableNames();
    DefaultComboBoxModel cbModel = new DefaultComboBoxModel(v);
    tableName_ComboBox.setModel(cbModel);

    // select the given table if present, otherwise the first one
    TableNameObject tableObj=null;
    // If a table name is given but not found, no index is set here, and the DefaultComboBoxModel
    // keeps its own default of selecting the first element when the list is non-empty.
    if (table_name!=null && table_name.length()>0) {
        for (int i=0;i<v.size();i++) {
            tableObj = (TableNameObject) v.elementAt(i);
            if (table_name.equals(tableObj.name) && table_owner.equals(tableObj.owner)) {
                tableName_ComboBox.setSelectedIndex(i);
                break;
            }
        }
    } else if (v.size()>0) {
        tableName_ComboBox.setSelectedIndex(0);
    }

    // disable Next_Button if trigger name is empty
    if (triggerName_TextField.getText().equalsIgnoreCase("")) {
        parentWizard.Next_Button.setEnabled(false);
    } else {
        parentWizard.Next_Button.setEnabled(true);
    }

    ImageIcon imgIcon = DBAImageResource.getResource(getClass(), "/jdbaimages/triggerwizard-2.gif");
    jLabel1.setIcon(imgIcon);
  }

  /**
   * Runs on key release, after the typed character is already in the field, so getText sees the
   * current name.
   */
  void triggerName_TextField_keyReleased(KeyEvent e) {
    // disable Next_Button if trigger name is empty
    if (triggerName_TextField.getText().equalsIgnoreCase("")) {
        parentWizard.Next_Button.setEnabled(false);
    } else {
        parentWizard.Next_Button.setEnabled(true);
    }

    // Enter calls the wizard's Next handler directly with a null event, so that handler must not
    // rely on its argument.
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        parentWizard.Next_Button_actionPerformed(null);
    }

  }
}
