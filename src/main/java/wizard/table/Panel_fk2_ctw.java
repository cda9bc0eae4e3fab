/*
 * Second page of the foreign-key wizard, where the user names the key and checks the columns that
 * form it. At construction it fills its FKTableCols_ctw model from the column list of the
 * Panel_tb3 stored at index 2 of the static Wizard_tb.panels. Checking or unchecking a row makes
 * the model update selectedFk and the read-only column-order field, so the field follows the
 * chosen columns in click order. The key-name field enables Next only while it is non-empty, and
 * Enter calls the wizard's Next handler.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

public class Panel_fk2_ctw extends JPanel
{
  /**
   * The model receives this panel while fields are still being initialised. It only reads
   * selectedFk and columnOrderTextField when a checkbox changes, which is after construction has
   * finished.
   */
  FKTableCols_ctw model = new FKTableCols_ctw(this);
  JTable table ;
  private Wizard_fk_ctw parentWizard = null;
  CharField ForignKeyName_TextField = new CharField(128, true);
  JLabel columnOrderLabel = new JLabel();
  JTextField columnOrderTextField = new JTextField();
  /**
   * Names of the checked columns in selection order. Its dataTypeVector and dataTypeLenVector hold
   * the matching type and length at the same index.
   */
  public SelectedFkDescVector selectedFk = new SelectedFkDescVector();

  public Panel_fk2_ctw(Wizard_fk_ctw paraWizard)
  {
    try
    {
		  // The table and parentWizard must both exist before jbInit, which configures the table
		  // and reads res, sysColor and Next_Button from the wizard.
		  table = new JTable(model);
		  parentWizard = paraWizard;
        jbInit();
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
  }

  private void getColNames(SchemaCols tmpSchemaCols)
  {
      // The loop stops at getRowCount()-2, so the last row of tmpSchemaCols is not added. With 4
      // rows, for example, indices 0 to 2 are added. Table name and owner are stored as empty
      // strings.
      for (int i=0; i <= tmpSchemaCols.getRowCount()-2; i++ )
      {
          model.addValue(new FkRowInfo_ctw(tmpSchemaCols.getColName(i).trim(),
                                           tmpSchemaCols.getColType(i),
                                           tmpSchemaCols.getTypeSize(i),
                                           "",
                                           ""));
      }

  }

  private void setColumnWidth()
  {
      int otherWidth = 0;
      // Columns are found by header text, which must equal the strings FKTableCols_ctw took from
      // the same bundle keys. Otherwise getColumn throws IllegalArgumentException.
      TableColumn colName = table.getColumn(parentWizard.res.getString("Column"));
      TableColumn fk = table.getColumn(parentWizard.res.getString("Foreign_Key"));
      colName.setPreferredWidth(300);
      fk.setPreferredWidth(84);
  }

  private void jbInit() throws Exception
  {
    JScrollPane jScrollPane1 = new JScrollPane();
    JScrollPane jScrollPane2 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(15,12);
    JPanel jPanel1 = new JPanel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel1 = new JLabel();

    this.setLayout(new XYLayout(640, 440));
    this.setPreferredSize(new Dimension(640, 440));
    this.setSize(new Dimension(623, 567));
    jTextPane1.setText(new String(new StringBuffer().append(parentWizard.res.getString("Name_the_foreign_key_ctw")).append(
                         parentWizard.res.getString("Please_enter_the")).toString()));

    jScrollPane2.setBorder(BorderFactory.createLoweredBevelBorder());
    jScrollPane2.setPreferredSize(new Dimension(220, 180));
    jScrollPane1.setBorder(null);
    jPanel1.setLayout(new XYLayout());
    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    // With auto-resize off, the preferred widths of 300 and 84 are kept, and the scroll pane
    // scrolls sideways when needed.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jLabel2.setText(parentWizard.res.getString("Foreign_Key_Name_"));
    ForignKeyName_TextField.setMaximumSize(new Dimension(4, 20));
    ForignKeyName_TextField.addKeyListener(
      new KeyAdapter()
      {
        public void keyReleased(KeyEvent e)
        {
          ForignKeyName_TextField_keyReleased(e);
        }
      });
		columnOrderLabel.setText(parentWizard.res.getString("Column_Order"));
    this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    this.add(jPanel1,  new XYConstraints(250, 0, 390, 440) );
    jPanel1.add(jScrollPane2,  new XYConstraints(0, 110, 388, 328) );
    jPanel1.add(ForignKeyName_TextField, new XYConstraints(13, 33, 361, 17));
    jPanel1.add(jLabel2, new XYConstraints(13, 13, -1, -1));
		jPanel1.add(columnOrderLabel, new XYConstraints(13, 60, -1, -1));
		jPanel1.add(columnOrderTextField, new XYConstraints(13, 80, 361, 17));
		// The field is display-only, and only the model's setValueAt writes to it.
		columnOrderTextField.setEnabled(false);
		columnOrderTextField.setBackground(parentWizard.sysColor);
    this.add(jLabel1, new XYConstraints(0, 0, 250, 150));

        // This following line enables the scrollbars
        jScrollPane2.getViewport().add(table, null);
        jScrollPane1.getViewport().add(jTextPane1, null);

      // The model is cleared before getColNames, so it holds only the columns currently listed in
      // Panel_tb3.
      model.removeAll();
      setColumnWidth();
        // The panel at index 2 is cast to Panel_tb3, and a different panel type there throws
        // ClassCastException.
        Panel_tb3 tmpTb3 = (Panel_tb3)Wizard_tb.panels.elementAt(2);
        getColNames(tmpTb3.jSchemaCols);
        // Next is enabled or disabled to match whether a key name is already present when the page
        // is built.
        if (ForignKeyName_TextField.getText().equalsIgnoreCase(""))
        {
            parentWizard.Next_Button.setEnabled(false);
        }
        else
        {
            parentWizard.Next_Button.setEnabled(true);
        }
        ImageIcon imgIcon  = DBAImageResource.getResource(getClass(),"/jdbaimages/fkwizard-2.gif");
	      jLabel1.setIcon(imgIcon);

  }

  void ForignKeyName_TextField_keyReleased(KeyEvent e)
  {
     if (ForignKeyName_TextField.getText().equalsIgnoreCase(""))
     {
        parentWizard.Next_Button.setEnabled(false);
      }
      else
      {
          parentWizard.Next_Button.setEnabled(true);
        }
        // Key code 10 is VK_ENTER. It calls the Next handler directly with a null event, whatever
        // the button's enabled state.
        if (e.getKeyCode()==10)
        {
            parentWizard.Next_Button_actionPerformed(null);
        }
  }

}//end of Panel_fk2_ctw
