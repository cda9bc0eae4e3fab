/*
 * Builds a wizard page that lists named constraints, each with the columns it covers, in a
 * two-column table whose model this panel owns. Add opens a modal Wizard_unique_key dialog filled
 * with the column names from the wizard's third panel, and it appends a row when the dialog
 * returns a name. Remove deletes the selected rows. A selection listener enables Remove only while
 * a row is selected, and the buttons and listener reach their handlers through method names given
 * as strings in jbInit.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DbaTableModel;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;

public class Panel_tb55 extends JPanel {

  /**
   * Field initializers run in the order written: res must come before columnNames, which must come
   * before model and table, or a null would be used while building them.
   */
  DBAResourceBundle res=new DBAResourceBundle(
   "jdbaproperties.wizard.ResWizard",
    LocaleManager.getLocale());

  String[] columnNames={
    res.getString("Constraints"), res.getString("Columns")};

  DbaTableModel model=new DbaTableModel(columnNames);
  JTable table=new JTable(model);

  DbaButton Add_Button = new DbaButton();
  DbaButton Remove_Button = new DbaButton();
  Wizard_tb parentWizard=null;
  Wizard_unique_key dlg=null;
  public Panel_tb55(Wizard_tb paraWizard) {
    try {
      parentWizard=paraWizard;
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    JScrollPane jScrollPane1 = new JScrollPane();
    JScrollPane jScrollPane2 = new JScrollPane();
    JLabel jLabel1 = new JLabel();
    this.setLayout(new XYLayout(640, 440));
    this.setPreferredSize(new Dimension(640, 440));
    this.setSize(new Dimension(400, 260));
    WizardTextPane jTextPane1 = new WizardTextPane(
        18,12,
        parentWizard.res.getString("Create_Column_Constraint"));

    jScrollPane1.setBorder(null);

    Add_Button.setBorder(BorderFactory.createRaisedBevelBorder());
    Add_Button.setText(parentWizard.res.getString("Add"));
    // The handler methods are named by string here, so renaming any of them also needs the
    // matching string changed.
    Add_Button.addActionListener(
        new ReflectionAction(this, "Add_Button_actionPerformed"));
    Add_Button.setMnemonic('A');
    Remove_Button.setText(parentWizard.res.getString("Remove"));
    Remove_Button.addActionListener(
        new ReflectionAction(this, "Remove_Button_actionPerformed"));
    Remove_Button.setMnemonic('R');
    Remove_Button.setEnabled(false);
    Remove_Button.setBorder(BorderFactory.createRaisedBevelBorder());

    JPanel jPanel1 = new JPanel(new BorderLayout());
    JPanel panel12 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    panel12.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    jPanel1.add(jScrollPane2, BorderLayout.CENTER);
    panel12.add(Add_Button, null);
    panel12.add(Remove_Button, null);
    jPanel1.add(panel12, BorderLayout.SOUTH);
    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());

    this.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
    this.add(jPanel1, new XYConstraints(0, 150, 640, 290));
    this.add(jLabel1, new XYConstraints(0, 0, 250, 150));

    jScrollPane2.getViewport().add(table, null);
    jScrollPane1.getViewport().add(jTextPane1, null);

    final ImageIcon imgIcon = DBAImageResource.
        getResource(getClass(), "/jdbaimages/tblwizard-2.gif");
    jLabel1.setIcon(imgIcon);

    table.getSelectionModel().addListSelectionListener(
        new ReflectionListSelection(this, "table_valueChanged"));

  }

  public void table_valueChanged(ListSelectionEvent e) {
    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
    Remove_Button.setEnabled(!lsm.isSelectionEmpty());
  }

  public void Add_Button_actionPerformed(ActionEvent e) {
    // The dialog is built when dlg is null, which it is again after each use, so the column list is
    // taken from the schema page as it stands on every click.
    if (dlg == null) {
    	// column names from the schema panel, without its trailing row
    	Panel_tb3 p = (Panel_tb3)parentWizard.panels.elementAt(2);
    	// Rows 0 to count minus 2 are read from column 0; with 4 rows in the schema table, 3 names
    	// are taken. The schema table needs at least one row, or the array size would be negative.
    	String[] columns = new String[p.jSchemaCols.getRowCount()-1];
    	for (int i=0;i<columns.length;i++)
    		columns[i] = (String)p.jSchemaCols.getValueAt(i,0);
        DbFrame frame=DbFrame.frame;
        // The constructor depends on the platform: the short form on Windows, and elsewhere the
        // form with an extra string and boolean argument.
        if (DbFrame.isWindows())
          dlg=new Wizard_unique_key(parentWizard,columns,model);
        else dlg=new Wizard_unique_key(parentWizard,"",true,columns,model);

      GuiUt.setCenterLocation(DbFrame.frame, dlg);
      dlg.setModal(true);
    }
    dlg.show();
    // show blocks because the dialog is modal. Afterwards a null name leaves the table unchanged,
    // while a name adds one row holding the name and the selected columns.
    if(dlg.name!=null) {
        Object[] one_row = new Object[2];
        one_row[0] = dlg.name;
        one_row[1] = dlg.selected_cols;
        model.addValue(new DBARowInfo(one_row));
        // A TableModelEvent built from the model alone reports the whole table as changed, so
        // every row is redrawn.
        model.fireTableChanged(new TableModelEvent(model));
    }
    // dispose releases native resources, and dlg is cleared, so the next click builds it again
    // with the current columns.
    dlg.dispose();
    dlg = null;
  }

  public void Remove_Button_actionPerformed(ActionEvent e) {
    int[] selectedRows = table.getSelectedRows();
    // Removing from the highest index down keeps the lower selected indexes pointing at the same
    // rows; for selected rows 1 and 3, row 3 goes first, then row 1.
    for (int i = selectedRows.length - 1; i >= 0; i--)
      model.removeItemAt(selectedRows[i]);
    model.fireTableChanged(new TableModelEvent(model));
    // If the selected index now falls past the last row, Remove is turned off.
    if (table.getSelectedRow() >= table.getRowCount()) {
      Remove_Button.setEnabled(false);
    }
  }
 }
