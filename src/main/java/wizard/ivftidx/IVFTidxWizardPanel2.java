/*
 * Builds the wizard step that asks for the text index name and the table it is defined on. Next
 * stays disabled until the name field holds text. Moving forward stores the chosen table and the
 * trimmed name in the owning dialog, then shows a third step that is built once and reused. When
 * the user comes back and picks a different table, that third step's column lists are cleared and
 * reloaded for the new table before it is shown again.
 */
package wizard.ivftidx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.TableNameObject;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**This step prompts the user for the text index name and the table name
 * on which the text index is defined.
 */
public class IVFTidxWizardPanel2 extends AbstractWizardPanel
{
  DBAResourceBundle res = new DBAResourceBundle(
    "jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
  String title = res.getString("IVF_Step2_Name_the_IVF_Text_Index_Name");
  IVFTidxWizardDlg parentDlg = null;
  /**
   * next is the cached third step; previous is the step that created this one, shown again when
   * Previous is pressed.
   */
  AbstractWizardPanel next = null;
  AbstractWizardPanel previous = null;
  DbaButton cancel_Button = new DbaButton();
  DbaButton next_Button = new DbaButton();
  DbaButton previous_Button = new DbaButton();
  HelpButton help_Button = new HelpButton();
  private JPanel jPanel1 = new JPanel(new XYLayout(640, 44));
  /**
   * Holds the index name the user types; the constructor arguments 128 and true are passed as
   * given to CharField.
   */
  CharField ivfTextIndexNameCharField = new CharField(128, true);
  JComboBox tableNameComboBox = new JComboBox();

  public IVFTidxWizardPanel2(IVFTidxWizardDlg dlg, AbstractWizardPanel previous)
  {
    try
    {
      parentDlg = dlg;
      this.previous = previous;
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception
  {
    JLabel jLabel1 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JPanel jPanel3 = new JPanel(new XYLayout());
    JPanel jPanel2 = new JPanel(new XYLayout());
    JPanel jPanel5 = new JPanel();
    JPanel centerPanel = new JPanel(new XYLayout(640, 480));
    JPanel emptyPane = new JPanel();
    JPanel panel6 = new JPanel(new BorderLayout());
    emptyPane.setPreferredSize(new Dimension(5,0));
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(18, 12,
     res.getString("IVF_Step2_Description")
				      );
    panel6.add(jTextPane1, BorderLayout.CENTER);
    panel6.add(emptyPane, BorderLayout.EAST);
    JLabel jLabel2 = new JLabel();
    jScrollPane1.setBorder(null);
    setBorder(null);
    jPanel3.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jLabel2.setText(res.getString("IVF_Step2_IVF_Text_Index_Name"));
    ivfTextIndexNameCharField.setMaximumSize(new Dimension(4, 20));
    ivfTextIndexNameCharField.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
	ivfTextIndexNameCharField_keyReleased(e);
      }
    });
    jLabel5.setText(res.getString("Table_Name_X"));

    jPanel5.setLayout(new XYLayout());
    jPanel5.setBorder(BorderFactory.createEtchedBorder());
    tableNameComboBox.addActionListener(
	new ReflectionAction(this, "tableNameComboBox_actionPerformed"));
    // The list of table names is fetched once, when the step is built, from the current database
    // connection.
    Vector v = DbFrame.conn_DatabaseConnection.getTableNames();
    DefaultComboBoxModel cbModel = new DefaultComboBoxModel(v);
    tableNameComboBox.setModel(cbModel);

    centerPanel.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    centerPanel.add(jPanel3, new XYConstraints(250, 0, 390, 440));
    jPanel5.add(jLabel5, new XYConstraints(12, 4, -1, -1));
    jPanel5.add(tableNameComboBox, new XYConstraints(14, 22, 320, 20));
    jPanel2.add(ivfTextIndexNameCharField, new XYConstraints(12, 24, 320, 17));
    jPanel2.add(jLabel2, new XYConstraints(12, 5, -1, -1));

    jPanel3.add(jPanel2, new XYConstraints(10, 284, 361, 56));
    jPanel3.add(jPanel5, new XYConstraints(10, 360, 361, 56));

    centerPanel.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(panel6, null);

    ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/tidxwizard-2.gif");
    jLabel1.setIcon(imgIcon);

    // Next starts disabled; only the key-release handler on the name field turns it on.
    next_Button.setEnabled(false);
    setLayout(new BorderLayout());
    DbFrame.frame.enableDialogHelp(this, help_Button, "Wizard_ivftidx", null);  //ENABLE HELP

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
    jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
    jPanel1.add(previous_Button, new XYConstraints(242, 13, -1, -1));
    jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));

    add(centerPanel, BorderLayout.CENTER);

  }

  public void next_Button_actionPerformed(ActionEvent e)
  {
    if (next==null)
    {
      // On the first pass the selection is read directly from the combo box, rather than relying
      // on the combo listener having run.
      parentDlg.selectedTableNameObject =
	(TableNameObject)tableNameComboBox.getSelectedItem();
      next = new IVFTidxWizardPanel3(parentDlg, this);
    }
    else
    {
      // If the user goes back and changes the table name.  Then we must
      // reset the columns in the list chooser to the new table name.
      if (!parentDlg.selectedTableNameObject.equals(parentDlg.oldSelectedTableNameObject))
      {
	((IVFTidxWizardPanel3)next).listChooser.emptyLeftList();
	((IVFTidxWizardPanel3)next).listChooser.emptyRightList();
	((IVFTidxWizardPanel3)next).getColumnNames(
	  parentDlg.selectedTableNameObject);

	((IVFTidxWizardPanel3)next).next_Button.setEnabled(false);
      }
    }
    // Recording the table now makes the next comparison relative to the table the third step
    // currently reflects.
    parentDlg.oldSelectedTableNameObject = parentDlg.selectedTableNameObject;
    // The name is trimmed before it is stored; for example, typing "  idx1 " stores "idx1".
    parentDlg.indexName = ivfTextIndexNameCharField.getText().trim();
    parentDlg.Next(next);
  }


  public void cancel_Button_actionPerformed(ActionEvent e)
  {
    parentDlg.dispose();
  }

  public void previous_Button_actionPerformed(ActionEvent e)
  {
    // Shows the exact step instance that created this one, so its state and its cached reference
    // to this step remain.
    parentDlg.Next(previous);
  }

  public void tableNameComboBox_actionPerformed(ActionEvent e)
  {
    // Keeps the dialog's selected table in step with the combo box whenever the user changes it.
    parentDlg.selectedTableNameObject =
      (TableNameObject)tableNameComboBox.getSelectedItem();
  }

  public String getTitle()
  {
    return title;
  }

  void ivfTextIndexNameCharField_keyReleased(KeyEvent e)
  {
    // Any character, even a space, enables Next; for example, "  " enables it, yet the trimmed
    // name stored on Next would be empty.
    if (ivfTextIndexNameCharField.getText ().equalsIgnoreCase(""))
    {
      next_Button.setEnabled(false);
    }
    else
    {
      next_Button.setEnabled(true);
    }

    // Enter moves forward only when Next is enabled; passing null is acceptable because
    // next_Button_actionPerformed never reads its event.
    if (e.getKeyCode() == KeyEvent.VK_ENTER && next_Button.isEnabled())
    {
      next_Button_actionPerformed(null);  //user hit Enter
    }
  }
}
