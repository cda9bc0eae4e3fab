/*
 * Builds a wizard page for foreign keys: a picture at top left, help text at top right and, below
 * them, a three-column table over a CreateTableFKCols model with Add and Remove buttons. Add opens
 * a modal Wizard_fk_ctw dialog that is given the wizard's panel list, and the handler adds nothing
 * to the table itself. Remove takes the selected rows out of the model. The selection listener
 * keeps Remove enabled only while rows are selected, and handlers are reached through method names
 * passed as strings.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableColumn;

public class Panel_tb6 extends JPanel {
   CreateTableFKCols jTableCols=new CreateTableFKCols();
   JTable jTable1=new JTable(jTableCols);

   DbaButton Add_Button = new DbaButton();
   DbaButton Remove_Button = new DbaButton();
   Wizard_tb parentWizard=null;

   public Panel_tb6(Wizard_tb paraWizard) {
     try {
       parentWizard=paraWizard;
       jbInit();
     }
     catch(Exception ex) {
       ex.printStackTrace();
     }
   }

  private void jbInit() throws Exception {
     JPanel jPanel1 = new JPanel(new BorderLayout());
     JScrollPane jScrollPane1 = new JScrollPane();
     JScrollPane jScrollPane2 = new JScrollPane();
     WizardTextPane jTextPane1 = new WizardTextPane(18,12,new String(parentWizard.res.getString("For_referential_ctw")));
     this.setLayout(new XYLayout(640, 440));
     jScrollPane1.setBorder(null);

     // This preferred size is what the scroll pane reports, but in BorderLayout.CENTER it is
     // stretched to fill the space jPanel1 has left.
     jScrollPane2.setPreferredSize(new Dimension(220, 180));

     Add_Button.setBorder(BorderFactory.createRaisedBevelBorder());
     Add_Button.setText(parentWizard.res.getString("Add"));
     Add_Button.addActionListener(new ReflectionAction(this,"Add_Button_actionPerformed"));
     Add_Button.setMnemonic('A');
     Remove_Button.setText(parentWizard.res.getString("Remove"));
     Remove_Button.addActionListener(new ReflectionAction(this,"Remove_Button_actionPerformed"));
     Remove_Button.setMnemonic('R');
     Remove_Button.setEnabled(false);
     Remove_Button.setBorder(BorderFactory.createRaisedBevelBorder());


     jPanel1.setBorder(BorderFactory.createEtchedBorder());
     //-------displays scroll_pane in center, and the buttons in the south
     JPanel panel12 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
     panel12.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
     panel12.add(Add_Button, null);
     panel12.add(Remove_Button, null);
     jPanel1.add(jScrollPane2, BorderLayout.CENTER);
     jPanel1.add(panel12, BorderLayout.SOUTH);
     jScrollPane2.getViewport().add(jTable1, null);
     jScrollPane1.getViewport().add(jTextPane1, null);


     jTable1.getSelectionModel().addListSelectionListener(new ReflectionListSelection(this,"table_valueChanged"));

   this.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
   this.add(jPanel1, new XYConstraints(0, 150, 640, 290));
   this.add(new JLabel(DBAImageResource.getResource(getClass(), "/jdbaimages/tblwizard-2.gif")), new XYConstraints(0, 0, 250, 150));
   // Runs after the table is in place; 60 plus 200 plus 370 is 630 pixels against the 640-pixel
   // page.
   this.initTableColumnSizes(jTable1,60,200,370);
 }

 public void table_valueChanged(ListSelectionEvent e) {
       ListSelectionModel lsm = (ListSelectionModel)e.getSource();
       if (lsm.isSelectionEmpty()) {
         Remove_Button.setEnabled(false);
       } else {
         Remove_Button.setEnabled(true);
       }
 }

 public void Add_Button_actionPerformed(ActionEvent e)
 {
   // A new dialog is built on every click, so it sees the panels list as it is at that moment; the
   // constructor form depends on the platform.
   Wizard_fk_ctw dlg=null;
   DbFrame frame=DbFrame.frame;
   if (DbFrame.isWindows())
     dlg=new Wizard_fk_ctw(parentWizard,parentWizard.panels);
   else dlg=new Wizard_fk_ctw(parentWizard,"",true,parentWizard.panels);
   GuiUt.setCenterLocation(DbFrame.frame, dlg);
   dlg.setModal(true);
   // show returns only after the modal dialog closes; this method does nothing with the dialog
   // afterwards.
   dlg.show();
 }

 public void Remove_Button_actionPerformed(ActionEvent e)
 {
   int[] selectedRows = jTable1.getSelectedRows();
   // Rows are removed from the highest selected index down, so the earlier indexes stay valid
   // while the model shrinks.
   for (int i=selectedRows.length-1;i>=0;i--) {
     jTableCols.removeSelectedRow(selectedRows[i]);
   }
   // No model event is fired here, so the table is revalidated and repainted to show the removal.
   jTable1.revalidate();  //revalidate table.
   jTable1.repaint();  //repaint table
   if(jTable1.getSelectedRow()>=jTable1.getRowCount()) {
     Remove_Button.setEnabled(false);
   }
 }

 /**
  * Widths go to columns 0, 1 and 2 by position, so the model must have at least three columns.
  */
 private void initTableColumnSizes(JTable table,int col1_width,int col2_width,int col3_width){
      TableColumn column = null;

      column = table.getColumnModel().getColumn(0);
      column.setPreferredWidth(col1_width);
      column = table.getColumnModel().getColumn(1);
      column.setPreferredWidth(col2_width);
      column = table.getColumnModel().getColumn(2);
      column.setPreferredWidth(col3_width);
 }
}
