/*
 * A wizard step in the start-database dialog that collects up to eight journal file names in a
 * one-column table, plus a journal file size. Setup fills eight blank rows, then copies any names
 * found in the dialog's original keys, or, if none exist, proposes the database name with ".jnl"
 * appended. Next rejects duplicate non-blank names, writes all eight rows and the size into the
 * dialog's keys, and moves on to a new finishing panel. Previous and Next both end any cell edit
 * before leaving, and the Next button's enabled state follows whether the size field is empty.
 */
package zallalix.startDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerRangeField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class StartDB_NewJournal
    extends AbstractWizardPanel {
  private DBAResourceBundle res = new DBAResourceBundle(
      "svrmgrproperties.svrmgr.StartDBRes", LocaleManager.getLocale());
  private String title = res.getString("New_journal_file");
  /**
   * The owning dialog: setup reads its origkeys and DBName, Next writes its keys, and it performs
   * all page changes.
   */
  private StartDBDialog dio = null;
  private AbstractWizardPanel previous = null;
  private AbstractWizardPanel next = null;

  private String[] header = {res.getString("Journal_files")};
  private NewJournalTableModel model = new NewJournalTableModel(header);
  private DbaTable jtable = new DbaTable(model);

  private javax.swing.JTextField jtextField1 = new javax.swing.JTextField();
  private IntegerRangeField dbJnlszField = new IntegerRangeField(0);
  /**
   * Kept as a field so that dbJnlszField_actionPerformed can enable or disable it.
   */
  private DbaButton next_Button = new DbaButton(
      new Dimension(80, 20), res.getString("Next"), 'N',
      DBAImageResource.getResource(this.getClass(), "/dbautimages/next.gif"),
      new ReflectionAction(this, "next_Button_actionPerformed"));

  /**
   * Any exception from jbInit is only printed, so the constructor still returns a panel, possibly
   * only partly built.
   */
  public StartDB_NewJournal(StartDBDialog dio, AbstractWizardPanel previous) {
    try {
      this.dio = dio;
      this.previous = previous;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    JLabel jlabel3 = new JLabel(res.getString("Jnl_file"));
    JLabel jlabel5 = new JLabel(res.getString("New_jnl_fs") + " :");
    JLabel jlabel6 = new JLabel(" (100 ~ 524287)");
    JPanel contentPanel = new JPanel(new BorderLayout(10, 0));
    JPanel jpanel3 = new JPanel(new VerticalFlowLayout());
    JPanel jpanel4 = new JPanel();
    JPanel jpanel5 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel jpanel_c1 = new JPanel(new VerticalFlowLayout(0));
    JPanel europanel = new JPanel(new VerticalFlowLayout());
    JPanel jpanel7 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    JPanel jpanel8 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    JPanel jpanel9 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    JPanel jpanel6 = new JPanel(new BorderLayout());
    JPanel jpanel1 = new JPanel();
    WizardTextArea textArea = new WizardTextArea(this.title,
                                                 res.getString("New_jnl_mode_startup"));
    JScrollPane jScrollPane1 = new JScrollPane();
    SmHelpButton help_Button = new SmHelpButton();
    DbaButton back_Button = new DbaButton(new Dimension(80, 20),
        res.getString("Previous"), 'P',
        DBAImageResource.getResource(this.getClass(),
                                     "/dbautimages/previous.gif"),
        new ReflectionAction(this, "back_Button_actionPerformed"));
    DbaButton cancel_Button = new DbaButton(new Dimension(80, 20),
        res.getString("Cancel"), 'C',
        DBAImageResource.getResource(this.getClass(),
                                     "/dbautimages/cancel.gif"),
        new ReflectionAction(this, "cancel_Button_actionPerformed"));

    // The journal column gets its own editor limited to 255 characters.
    setJnlColumn(jtable.getColumnModel().getColumn(0));

    // Exactly eight rows are created because every later loop and setValueAt call indexes rows 0
    // to 7.
    Object[] obj1 = {""};
    Object[] obj2 = {""};
    Object[] obj3 = {""};
    Object[] obj4 = {""};
    Object[] obj5 = {""};
    Object[] obj6 = {""};
    Object[] obj7 = {""};
    Object[] obj8 = {""};
    model.addValue(obj1);
    model.addValue(obj2);
    model.addValue(obj3);
    model.addValue(obj4);
    model.addValue(obj5);
    model.addValue(obj6);
    model.addValue(obj7);
    model.addValue(obj8);

    // Checks whether any of the eight original entries is non-null; only null and empty entries
    // are skipped when copying, so those rows stay blank.
    boolean have_keys = false;
    for (int j = 0; j < 8; j++) {
      if (dio.origkeys.DB_JNFIL[j] != null) {
        have_keys = true;
        break;
      }
    }
    if (have_keys) {
      for (int i = 0; i < 8; i++) {
        if (dio.origkeys.DB_JNFIL[i] != null && !dio.origkeys.DB_JNFIL[i].equals("")) {
          model.setValueAt(dio.origkeys.DB_JNFIL[i], i, 0);
        }
      }
    }
    else {
      // With no original names, only row 0 gets a default; for example, DBName "SALES" gives
      // "SALES.jnl".
      model.setValueAt(dio.DBName + ".jnl", 0, 0);
    }

    // The size field keeps its constructor value unless an original size exists.
    if (dio.origkeys.DB_JNLSZ != null) {
      dbJnlszField.setInitValue(dio.origkeys.DB_JNLSZ);
    }

    // Pressing Enter in the size field and leaving it both re-check whether Next may be enabled.
    dbJnlszField.addActionListener(new ReflectionAction(this,
        "dbJnlszField_actionPerformed"));
    dbJnlszField.Value_Field.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(java.awt.event.FocusEvent e) {
        dbJnlszField_actionPerformed(null);
      }
    });

    // Row and column selection changes both start editing the selected cell, so selecting a cell
    // opens it for typing.
    jtable.addColumnSelectionListener(new TableColumnSelectionListener() {
      public void columnSelectionChanged(ListSelectionEvent e) {
        TableSelectionChanged(e);
      }
    });

    jtable.addRowSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        TableSelectionChanged(e);
      }
    });

    jlabel3.setPreferredSize(new Dimension(150, 20));
    jlabel5.setPreferredSize(new Dimension(250, 20));

    jtextField1.setPreferredSize(new Dimension(150, 20));

    jpanel1.setPreferredSize(new Dimension(80, 0));
    jpanel1.setBorder(null);
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);

    jpanel5.add(back_Button);
    jpanel5.add(next_Button);
    jpanel5.add(jpanel1);
    jpanel5.add(cancel_Button);
    jpanel5.add(help_Button);

    jpanel6.add(jtable, "Center");
    jpanel6.setBorder(BorderFactory.createLoweredBevelBorder());

    jpanel8.add(jtextField1);
    jpanel9.add(jlabel5);
    jpanel9.add(dbJnlszField);
    jpanel9.add(jlabel6);

    jpanel3.add(jlabel3);
    jpanel3.add(jpanel6);
    jpanel3.add(jpanel7);
    jpanel3.add(jpanel9);

    setImage(DBAImageResource.getResource(getClass(),
                                        "/svrmgrimages/StartDB.jpg"));
    setButtonBar(jpanel5);
    setTextArea(textArea);
    setContent(jpanel3);
    setUpEditor();

    SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_StartDB_NewJournal", null);
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    dio.dispose();
  }

  public void next_Button_actionPerformed(ActionEvent e) {
    // Ends any cell edit in progress before the rows are read.
    jtable.editingStopped(null);

    int i1, i2;
    // Compares every ordered pair of distinct rows; blank names never count as duplicates. If rows
    // 0 and 3 both hold "a.jnl", an error is shown and nothing is saved.
    for (i1 = 0; i1 < 8; i1++) {
      for (i2 = 0; i2 < 8; i2++) {
        if ( (i1 != i2) && (jtable.getValueAt(i1, 0).equals(jtable.getValueAt(i2, 0)) &&
                            !jtable.getValueAt(i1, 0).equals("") &&
                            !jtable.getValueAt(i2, 0).equals(""))) {
          GuiUt.showErrorDlg(dio, res.getString("Duplicate_jnl_name"), "");
          return;
        }
      }
    }

    // All eight rows are stored, blanks included as empty strings.
    for (int j = 0; j < 8; j++) {
      dio.keys.DB_JNFIL[j] = model.getValueAt(j, 0).toString();
    }
    dio.keys.DB_JNLSZ = dbJnlszField.getStringValue();

    // A new finishing panel is built on each Next, with this panel as its previous step.
    next = new Finish_Startup(dio, this);
    dio.Next(next);
  }

  /**
   * Going back does not copy the table or size into the dialog's keys.
   */
  public void back_Button_actionPerformed(ActionEvent e) {
    jtable.editingStopped(null);
    dio.Next(previous);
  }

  /**
   * Registers a default editor for String-typed cells that returns the text field's raw text; in
   * standard JTable lookup, the per-column editor set in setJnlColumn takes precedence for column
   * 0.
   */
  public void setUpEditor() {

    //Set up the editor for the string cells.
    JTextField textField = new JTextField();
    DefaultCellEditor stringEditor = new DefaultCellEditor(textField) {
      public Object getCellEditorValue() {
        return textField.getText();
      }
    };
    jtable.setDefaultEditor(String.class, stringEditor);

  }

  public String getTitle() {
    return title;
  }

  /**
   * Enables Next only when the size field is non-empty; the range shown in the label is not
   * checked here.
   */
  public void dbJnlszField_actionPerformed(ActionEvent e) {
    next_Button.setEnabled(!dbJnlszField.isEmpty());
  }

  private void setJnlColumn(TableColumn col) {
    CharField jnlField = new CharField(255, true);
    col.setCellEditor(new DefaultCellEditor(jnlField));
    DefaultTableCellRenderer renderer =
        new DefaultTableCellRenderer();
    col.setCellRenderer(renderer);
  }

  /**
   * Returns when either the row or the column selection is empty (index below zero).
   */
  public void TableSelectionChanged(ListSelectionEvent e) {
    int row = jtable.getSelectedRow();
    int col = jtable.getSelectedColumn();
    if ( (row < 0) || (col < 0)) {
      return;
    }
    jtable.editCellAt(row, col);
  }
}
