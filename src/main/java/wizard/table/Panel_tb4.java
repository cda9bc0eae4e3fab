/*
 * Builds a wizard page that shows a constraint table for the schema columns, with a picture at top
 * left, help text at top right and the table filling the lower part. The table's model wraps the
 * given SchemaCols. Two selection listeners send row and column changes to TableSelectionChanged,
 * which opens the cell editor at once unless the first column is selected.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.DbaTable;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class Panel_tb4 extends JPanel {
  ConstraintTableCols jConstraintTableCols = null;
  DbaTable jTable1 = null;
  Wizard_tb parentWizard=null;
  /**
   * Any exception from building the model, table or layout is only printed, so the page can be
   * left empty or partly built.
   */
  public Panel_tb4(Wizard_tb paraWizard,SchemaCols model) {
    try {
      parentWizard=paraWizard;
      jConstraintTableCols=new ConstraintTableCols(model);
      jTable1=new DbaTable(jConstraintTableCols);
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void initSchemaColumnSizes(DbaTable table)  {
    TableColumn column = null;
    //Column_Name

    column = table.getColumn(parentWizard.res.getString("Column_Name"));
    // Columns are found by their localized header text from parentWizard.res, so the headers must
    // carry those strings. With AUTO_RESIZE_OFF set in jbInit these widths hold: 200 plus 430 is
    // 630 pixels, inside the 640-pixel page.
    column.setPreferredWidth(200);

    //Column_Constraint
    column = table.getColumn(parentWizard.res.getString("Column_Constraint"));
    column.setPreferredWidth(430);

  }

  private void jbInit() throws Exception {
    this.setLayout(new XYLayout(640, 440));

    JPanel jPanel1 = new JPanel(new BorderLayout());


    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(18,12,parentWizard.res.getString("Column_constraints_n")+parentWizard.res.getString("Please_select_each"));
    JScrollPane jScrollPane2 = new JScrollPane();

    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jScrollPane1.setBorder(null);
    jScrollPane2.setBorder(null);
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    jPanel1.add(jScrollPane2,BorderLayout.CENTER);
    jScrollPane2.getViewport().add(jTable1, null);
    jScrollPane1.getViewport().add(jTextPane1, null);
    this.add(new JLabel(DBAImageResource.getResource(getClass(), "/jdbaimages/tblwizard-2.gif")), new XYConstraints(0, 0, 250, 150));


    this.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
    this.add(jPanel1, new XYConstraints(0, 150, 640, 290));

    this.initSchemaColumnSizes(jTable1);
    jTable1.addColumnSelectionListener(new TableColumnSelectionListener() {
      @Override
	public void columnSelectionChanged(ListSelectionEvent e)
      {
        // Selection never puts column 0 into edit mode, and adjusting events during a drag are
        // skipped, so the editor opens once the selection settles.
        if (jTable1.getSelectedColumn() !=0 && !e.getValueIsAdjusting()) {
          TableSelectionChanged(e);
        }
      }
    });
   jTable1.addRowSelectionListener(new ListSelectionListener() {
      @Override
	public void valueChanged(ListSelectionEvent e)
      {
        if (jTable1.getSelectedColumn() !=0 && !e.getValueIsAdjusting()) {
          TableSelectionChanged(e);
        }
      }
    });
  }

 void TableSelectionChanged(ListSelectionEvent e){
    int row=jTable1.getSelectedRow();
    int col=jTable1.getSelectedColumn();
     // getSelectedRow and getSelectedColumn give -1 when nothing is selected, and the upper-bounds
     // check keeps editCellAt inside the table's current size.
     if(row<0||col<0) return;
     if(row>=jTable1.getRowCount()||col>=jTable1.getColumnCount()) return;
      jTable1.editCellAt(row,col);
  }

}
