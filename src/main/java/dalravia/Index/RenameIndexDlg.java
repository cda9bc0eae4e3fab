/*
 * Modal dialog that renames an index of a given table. It shows the current index name in a
 * read-only field and takes the new name in a second field. When OK is pressed, it builds an ALTER
 * INDEX ... ON owner.table RENAME TO ... statement from the four names and runs it through
 * DatabaseConnection.executeSQL. If that call reports success, it refreshes the main frame's tree
 * panel. Whether the statement succeeds or fails, OK ends by calling the Cancel handler, which
 * hides and disposes the dialog, so each instance performs at most one rename.
 */
package dalravia.Index;

import com.borland.jbcl.layout.VerticalFlowLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RenameIndexDlg extends JDialog {

  /**
   * Its own bundle, built from the ToolRes properties and the current locale rather than the
   * frame's bundle. It must stay declared above OK_Button, because field initializers run in
   * textual order and OK_Button's label is read from res.
   */
  private DBAResourceBundle res = new DBAResourceBundle(
      "jdbaproperties.dalravia.ToolRes", LocaleManager.getLocale());

  private String name = null;
  private String owner = null;
  private String indexname = null;
  /**
   * The action names its handler by string, so the string and the method name must stay identical.
   */
  private DbaButton OK_Button = new DbaButton(new Dimension(80, 20),
                                              res.getString(
      "OK"), 'O', DBAImageResource.getResource
                                              (getClass(),
                                               "/dbautimages/ok.gif"),
                                              new ReflectionAction(this,
      "OK_Button_actionPerformed"));

  private CharField newname = new CharField(128);
  /**
   * Displays the index name given to the constructor. OK reads the old name back from this field,
   * not from indexname.
   */
  private JTextField oldname = new JTextField();

  /**
   * Constructor
   * @param frame Frame
   * @param title Title
   * @param modal Modal
   * @param owner Table owner
   * @param name Table name
   * @param indexname Index name
   */
  public RenameIndexDlg(Frame frame, String title, boolean modal, String owner,
                        String name, String indexname) {
    super(frame, title, modal);
    this.name = name;
    this.owner = owner;
    this.indexname = indexname;
    // jbInit must run before pack so the dialog is sized to its contents. A failure is printed and
    // the dialog is still created.
    try {
      jbInit();
      pack();
      setResizable(false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Constructor with table owner, table name and index name
   * @param owner Table owner
   * @param name Table name
   * @param indexname Index name
   */
  public RenameIndexDlg(String owner, String name, String indexname) {
    // Convenience form with no owner frame, an empty title and a modal dialog.
    this(null, "", true, owner, name, indexname);
  }

  public void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    // On the first opening the OK button takes keyboard focus.
    if (e.getID() == WindowEvent.WINDOW_OPENED) {
      OK_Button.requestFocus();

    }
  }

  /**
   * Initialization of default components
   * @exception Exception Exception
   */
  void jbInit() throws Exception {
    final HelpButton Help_Button = new HelpButton();
    final JPanel panel1 = new JPanel(new VerticalFlowLayout(0, 0, 0, true,
        false));
    final JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    final JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    final JPanel panel5 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    final JPanel panel6 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    final JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    final JLabel label1 = new JLabel(res.getString("Old_index_name"));
    final JLabel label2 = new JLabel(res.getString("New_index_name"));

    panel1.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
    final DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20),
        res.getString(
        "Cancel"), 'C', DBAImageResource.getResource
        (getClass(),
         "/dbautimages/cancel.gif"),
        new ReflectionAction(this,
                             "Cancel_Button_actionPerformed"));

    DbFrame.frame.enableDialogHelp(getRootPane(), Help_Button,
                                   "rename_index_dlg", null);
    getContentPane().add(panel1);

    panel4.add(OK_Button);
    panel4.add(Cancel_Button);
    panel4.add(Help_Button);
    // The field is both disabled and non-editable, so the user cannot change the name sent as the
    // old index name.
    this.oldname.setText(indexname);
    this.oldname.setEnabled(false);
    this.oldname.setEditable(false);
    // Equal label widths of 150 and field widths of 200 line the two rows up as columns.
    label1.setPreferredSize(new Dimension(150, 20));
    label2.setPreferredSize(new Dimension(150, 20));
    this.oldname.setPreferredSize(new Dimension(200, 20));
    this.newname.setPreferredSize(new Dimension(200, 20));
    panel2.add(label1);
    panel2.add(oldname);
    panel3.add(label2);
    panel3.add(newname);
    // The vertical layout stacks the old name row, the new name row and the button row, top to
    // bottom.
    panel1.add(panel2);
    panel1.add(panel3);
    panel1.add(panel4);

  }

  /**
   * Button OK pressed
   * @param e ActionEvent
   */
  public void OK_Button_actionPerformed(ActionEvent e) {
    // Each identifier goes through GuiUt.getIDString before being concatenated. For old name I1,
    // owner U, table T and new name I2, the statement has the form ALTER index I1 ON U.T RENAME TO
    // I2, with every name in the form getIDString returns.
    String query = "ALTER index " + GuiUt.getIDString(oldname.getText()) +
        " ON " + GuiUt.getIDString(owner) + "." + GuiUt.getIDString(name) +
        " RENAME TO " + GuiUt.getIDString(newname.getText());
    boolean result = DatabaseConnection.executeSQL(query);
    // The tree is only refreshed when executeSQL reports success. The wait cursor covers the call
    // to the tree panel's selection handler with a null event and is then reset to the default
    // cursor.
    if (result) {
      DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      DbFrame.frame.treePanel.tree_valueChanged(null);
      DbFrame.frame.setCursor(Cursor.getDefaultCursor());
    }
    // Closing is shared with Cancel, so the dialog goes away whatever the outcome.
    Cancel_Button_actionPerformed(null);
  }

  /**
   * Button Cancel pressed
   * @param e ActionEvent
   */
  public void Cancel_Button_actionPerformed(ActionEvent e) {
    // Disposing after hiding releases the window's native resources.
    setVisible(false);
    dispose();

  }

}
