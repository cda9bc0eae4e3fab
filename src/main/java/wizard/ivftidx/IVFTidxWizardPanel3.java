/*
 * Builds the third page of the IVF text index wizard. At construction it queries the system column
 * catalog for the selected table's columns of the listed data types and fills the left list of a
 * two-list chooser with them. Each chooser action re-evaluates the Next button, so the page can
 * advance only while the chooser reports a selection. Next copies the chosen columns into the
 * parent dialog, builds the storage path page on first use and hands it to the dialog. Previous
 * hands back the page given at construction.
 */
package wizard.ivftidx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.TableNameObject;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaListChooser;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import wizard.tidx.ColumnObject;

/**
 * Third page of the IVF text index wizard: the user moves columns of the selected table into the index
 * with a two-list chooser.
 */
public class IVFTidxWizardPanel3 extends AbstractWizardPanel {

  DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  String title = res.getString("IVF_Step3_title");

  IVFTidxWizardDlg parentDlg = null;
  /**
   * Stays null until Next is first pressed and is then reused, so later visits return to the same
   * fourth page object.
   */
  AbstractWizardPanel next = null;
  AbstractWizardPanel previous = null;

  DbaButton cancel_Button = new DbaButton();
  DbaButton next_Button = new DbaButton();
  DbaButton previous_Button = new DbaButton();
  HelpButton help_Button = new HelpButton();

  private JPanel jPanel1 = new JPanel(new XYLayout(640, 44));
  private TableNameObject tnobj = null;

  DbaListChooser listChooser = new DbaListChooser();

  //Construct panel
  public IVFTidxWizardPanel3(IVFTidxWizardDlg p, AbstractWizardPanel pv) {

    // If any step of jbInit throws, including a null table object reaching the column query, the
    // exception is only printed and the page stays partly built.
    try {
      parentDlg = p;
      previous = pv;
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  //Component initialization
  void jbInit() throws Exception  {

    setBorder(null);

    JPanel jPanel2 = new JPanel(new BorderLayout());
    JPanel centerPanel = new JPanel(new XYLayout(640, 480));
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(20,12);

    setLayout(new XYLayout(640,440));
    jTextPane1.setText(res.getString("IVF_Step3_Description"));
    jScrollPane1.setBorder(null);
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    // Inside centerPanel the picture sits at the top left (250 x 150), the description to its
    // right (390 x 150), and the chooser below across the full 640 width.
    centerPanel.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
    centerPanel.add(jPanel2, new XYConstraints(0, 150, 640, 280));
    centerPanel.add(jLabel1,new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(jTextPane1, null);
    ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/tidxwizard-2.gif");
    jLabel1.setIcon(imgIcon);
    jPanel2.add(listChooser, BorderLayout.CENTER);
    centerPanel.setBorder(null);

    // Every chooser action re-runs setNextButton, so Next follows the selection; it starts
    // disabled until the chooser first reports one.
    listChooser.addActionListener(new ReflectionAction(this, "setNextButton"));
    next_Button.setEnabled(false);

    setLayout(new BorderLayout());
    DbFrame.frame.enableDialogHelp(this, this.help_Button, "Wizard_ivftidx", null);
    previous_Button.addActionListener(
    new ReflectionAction(this, "previous_Button_actionPerformed"));
    cancel_Button.addActionListener(
    new ReflectionAction(this, "cancel_Button_actionPerformed"));
    next_Button.addActionListener(
    new ReflectionAction(this, "next_Button_actionPerformed"));

    cancel_Button.setMnemonic('C');
    cancel_Button.setText(res.getString("Cancel"));
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    next_Button.setMnemonic('N');
    next_Button.setText(res.getString("Next_"));
    previous_Button.setMnemonic('P');
    previous_Button.setText(res.getString("_Previous"));

    previous_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/previous.gif"));
    next_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/cancelwizard.gif"));
    help_Button.setIcon(DBAImageResource.getResource(this.getClass(), "/jdbaimages/help.gif"));

    add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(cancel_Button,  new XYConstraints(458, 13, -1, -1));
    jPanel1.add(previous_Button,  new XYConstraints(242, 13, -1, -1));
    jPanel1.add(next_Button,  new XYConstraints(333, 13, -1, -1));
    jPanel1.add(help_Button,  new XYConstraints(548, 13, -1, -1));
    add(centerPanel, BorderLayout.CENTER);

    // Runs the catalog query during construction, so parentDlg and its selectedTableNameObject
    // must already be set when this page is built.
    getColumnNames(parentDlg.selectedTableNameObject);

    // Sets the chooser's transfer flavor to ColumnObject's, the type of every entry getColumnNames
    // puts in it.
    listChooser.setDataFlavor(ColumnObject.COLUMNOBJECT_FLAVOR);

  }

  /**
   * Stores the selection; the storage path page after it is built once, for the host the tool
   * runs on.
   */
  public void next_Button_actionPerformed(ActionEvent e) {

    // Stored on every Next, so going back, changing the columns and coming forward again replaces
    // it; IVFTidxWizardPanel5 reads selected_columns to offer its order columns.
    parentDlg.selected_columns = listChooser.getSelection();

    // The host flag is read only when the fourth page is first built; a later change of
    // DbFrame.frame.isLocalHost does not reach a page that already exists.
    if(next == null)
      next = new IVFTidxWizardPanel4(parentDlg, this, DbFrame.frame.isLocalHost);

    parentDlg.Next(next);
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {

    parentDlg.dispose();
  }

  public void previous_Button_actionPerformed(ActionEvent e) {

    parentDlg.Next(previous);
  }

  public String getTitle() {
    return title;
  }

  /**
   * Reached through the chooser's action listener; enables Next exactly when
   * listChooser.isSelection() is true.
   */
  public void setNextButton(ActionEvent ae) {

    if(listChooser.isSelection() != true)
      next_Button.setEnabled(false);
    else next_Button.setEnabled(true);
  }

  /**
   * Builds one ColumnObject per catalog row, with the name and type name trimmed, and passes the
   * whole vector to the chooser at once.
   */
  public void getColumnNames(TableNameObject tobj) {

    String ownerName = tobj.owner;
    String tableName = tobj.name;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      // Only columns whose DATA_TYPE code is in the listed set are offered. The owner and table
      // are bound to placeholders, with the table first and the owner second.
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement("select COLUMN_NAME, TYPE_NAME " +
           "from SYSTEM.SYSCOLUMN where TABLE_NAME = ? and TABLE_OWNER = ?" +
           " and DATA_TYPE in (1,-1,-4,12,-8,-9,-10)");
      stmt.setString(1, tableName);
      stmt.setString(2, ownerName);

      rs = stmt.executeQuery();

      Vector v = new Vector();
      while(rs.next())
        v.add(new ColumnObject(rs.getString(1).trim(), rs.getString(2).trim()));

      listChooser.setLeftList(v);
      rs.close();
      stmt.close();
    } catch (SQLException qtne) {
        // On a query error the dialog shows the exception and the left list is not set, so rows
        // read before the failure are dropped.
        GuiUt.showSQLException(parentDlg,null,qtne);
        System.out.println(qtne.getMessage());
        DbaObject.close(rs);
        DbaObject.close(stmt);
    } // end of catch
  } // end of getColumnNames
}
