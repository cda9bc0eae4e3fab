package wizard.tidx;

import com.borland.jbcl.layout.XYConstraints;

import dalravia.DatabaseConnection;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.textField.IntegerField;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Last page: the total text size, the scale and the order of the index, and the CREATE TEXT INDEX
 * statement built from all pages, which Finish runs. Every change of an option rebuilds the
 * statement.
 */
public class TidxWizardPanel4 extends TidxOptionsPanel {

  TidxWizardDlg parentDlg = null;

  IntegerField scaleField = new IntegerField(5, true);
  SQLTextPane jEditorPane1 = new SQLTextPane();

  //Construct panel
  public TidxWizardPanel4(TidxWizardDlg p, AbstractWizardPanel pv) {

    super(p, pv, "Signature_Step4_title");
    try {
      parentDlg = p;
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  //Component initialization
  void jbInit() throws Exception  {

    // the final page: Next runs the statement
    initPage("Signature_Step4_Description1", 62, "Wizard_tidx", "Finish");
    // The fields show the dialog's current values before any listener exists, so filling them does
    // not trigger a rebuild.
    setOptions(parentDlg.totalTextSize, parentDlg.isOrder, parentDlg.isAscending);
    JScrollPane jScrollPane2 = new JScrollPane();
    jScrollPane2.getViewport().add(jEditorPane1, null);
    scaleField.setText(Integer.toString(parentDlg.scale));
    scaleField.setHorizontalAlignment(SwingConstants.RIGHT);
    // Typing fires no action event, so every key release stores the fields and rebuilds the
    // statement.
    KeyAdapter keyAdapter = new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        option_actionPerformed(null);
      }
    };
    totalTextSizeField.addKeyListener(keyAdapter);
    scaleField.addKeyListener(keyAdapter);

    jPanel2.add(jPanel3, new XYConstraints(12, 8, 363, 124));
    jPanel3.add(new JLabel(res.getString("Scale")), new XYConstraints(8, 35, 150, 20));
    jPanel3.add(scaleField, new XYConstraints(160, 35, 60, 20));
    jPanel2.add(new JLabel(res.getString("Signature_Step4_SQL_script")), new XYConstraints(12, 140, -1, -1));
    jPanel2.add(jScrollPane2, new XYConstraints(12, 160, 363, 263));

    // This builds the first statement, so the editor and all the fields must be set up before this
    // point.
    getOrderColumnNames();

    // The listeners are added last so that the setup above triggers no rebuild.
    order_CheckBox.addActionListener(new ReflectionAction(this, "option_actionPerformed"));
    orderColumnComboBox.addActionListener(new ReflectionAction(this, "option_actionPerformed"));
    ascending_RadioButton.addActionListener(new ReflectionAction(this, "option_actionPerformed"));
    descending_RadioButton.addActionListener(new ReflectionAction(this, "option_actionPerformed"));
  }

  /**
   * Offers the chosen columns for the order and rebuilds the statement; the third page calls it
   * each time it moves here, as its columns may have changed.
   */
  public void getOrderColumnNames() {

    setOrderColumns(parentDlg.selected_columns);
    option_actionPerformed(null);
  }

  /**
   * Stores the options in the dialog and rebuilds the statement. An empty size field keeps the
   * value before.
   */
  public void option_actionPerformed(ActionEvent e) {

    parentDlg.totalTextSize = getTotalTextSize(parentDlg.totalTextSize);
    // An empty scale field keeps the scale before.
    Integer i = (Integer)scaleField.getValue();
    if(i != null)
      parentDlg.scale = i.intValue();
    parentDlg.isOrder = order_CheckBox.isSelected();
    // Descending is the only other choice, so the ascending button alone decides isAscending.
    parentDlg.isAscending = ascending_RadioButton.isSelected();
    // This is null when the combo box is empty, and buildSQL then leaves out ORDER BY.
    parentDlg.orderColumnObject = (ColumnObject)orderColumnComboBox.getSelectedItem();

    enableOrder(parentDlg.isOrder);
    buildSQL();
  }

  /**
   * Runs the text of the editor, with the user's own edits; on failure the wizard stays open.
   */
  public void next_Button_actionPerformed(ActionEvent e) {

    // Any option change calls buildSQL, which replaces the editor text, so hand edits survive only
    // if made after the last option change.
    if (DatabaseConnection.executeSQL(parentDlg, jEditorPane1.getText().trim(), false)) {
      GuiUt.showInformationDlg(parentDlg, res.getString("Signature_Step4_SQL_Creation_Successful"));
      parentDlg.setVisible(false);
      parentDlg.dispose();
    }
  }

  public void previous_Button_actionPerformed(ActionEvent e) {

    // Goes back to the page before this one.
    parentDlg.Next(previous);
  }

  /**
   * For example CREATE TEXT INDEX "I" ON "O"."T" ("A", "B") TOTAL TEXT SIZE 500 MB SCALE 40
   * ORDER BY "A" ASC.
   */
  public void buildSQL() {

    String sqlStr = "CREATE TEXT INDEX " + GuiUt.getIDString(parentDlg.indexName) + " ON "
        + GuiUt.getIDString(parentDlg.selectedTableNameObject.owner) + "."
        + GuiUt.getIDString(parentDlg.selectedTableNameObject.name) + " (";
    for(int i = 0; i < parentDlg.selected_columns.length; i++) {
      if(i > 0)
        sqlStr = sqlStr + ", ";
      sqlStr = sqlStr + GuiUt.getIDString(((ColumnObject)parentDlg.selected_columns[i]).name);
    }
    sqlStr = sqlStr + ") TOTAL TEXT SIZE " + parentDlg.totalTextSize + " MB SCALE " + parentDlg.scale;
    // ORDER BY needs both the box checked and a column chosen.
    if(parentDlg.isOrder && parentDlg.orderColumnObject != null) {
      sqlStr = sqlStr + " ORDER BY " + GuiUt.getIDString(parentDlg.orderColumnObject.name);
      sqlStr = sqlStr + (parentDlg.isAscending ? " ASC" : " DESC");
    }
    jEditorPane1.setText(sqlStr);
  }
}
