/*
 * Builds a wizard page for typing a table-level constraint as free text. A picture sits at top
 * left with help text below it, and a bordered panel on the right holds a title label, the editor
 * and a read-only example. Only the editor is kept in a field, so it is the one part of the page
 * that can be read after construction.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class Panel_tb5 extends JPanel {
  JEditorPane TableConstraint_EditorPanel=new JEditorPane();
  Wizard_tb parentWizard=null;
  public Panel_tb5(Wizard_tb paraWizard) {
    try {
      parentWizard=paraWizard;
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(new XYLayout(640, 440));
    JLabel jLabel2 = new JLabel();
    JPanel jPanel1 = new JPanel();
    JScrollPane jScrollPane2 = new JScrollPane();
    JTextPane jTextPane2 = new JTextPane();
    WizardTextPane jTextPane1 = new WizardTextPane(18,12,parentWizard.res.getString("Table_constraint_n")+parentWizard.res.getString("Unlike_column"));

    JScrollPane jScrollPane1 = new JScrollPane();
    jLabel2.setText(parentWizard.res.getString("Table_Constraint"));
    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel1.setLayout(new XYLayout());
    // The example pane uses the wizard's sysColor background and rejects edits; its text is the
    // localized heading followed by two sample expressions on separate lines.
    jTextPane2.setBackground(parentWizard.sysColor);
    jTextPane2.setEditable(false);
    jTextPane2.setText(parentWizard.res.getString("For_example_n")+"\n"+
                       "   filelen(c1) > 10\n"+
                       "   c1 = c2 * c3");
    jScrollPane1.setBorder(null);

    jPanel1.add(jTextPane2,   new XYConstraints(16, 310, 357, 109));
    // The editor's scroll pane spans y 28 to 300 and the example starts at y 310, which leaves a
    // 10-pixel gap; the example ends at 419, inside the 440-pixel-high panel.
    jPanel1.add(jScrollPane2, new XYConstraints(16, 28, 357, 272));
    jPanel1.add(jLabel2,       new XYConstraints(19, 9, -1, -1));
    jScrollPane1.getViewport().add(jTextPane1, null);
    jScrollPane2.getViewport().add(TableConstraint_EditorPanel, null);
    this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
    this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    this.add(new JLabel(DBAImageResource.getResource(getClass(), "/jdbaimages/tblwizard-2.gif")), new XYConstraints(0, 0, 250, 150));
  }
}
