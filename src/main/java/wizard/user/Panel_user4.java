/*
 * Builds a dual-list page for choosing groups. The left list is filled from a query on
 * `SYSAUTHGROUP`, and the right list starts empty. Add and Remove move the selected entries; Add
 * All and Remove All select a whole list first and then move it. A double-click moves the current
 * selection too. Every move, and every selection change, ends in `buttonRule`, which keeps the
 * enabled state of the four buttons in step with both lists. The move methods cast each list's
 * model to `DefaultListModel`, so both models must stay of that type.
 */
package wizard.user;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

public class Panel_user4 extends JPanel {
  /**
   * Groups still available. Its model is installed by `getDBGroupName`.
   */
  private JList jList1 = new JList();
  private Wizard_user parentWizard = null;
  private DbaButton Add_Button = new DbaButton(new Dimension(90, 20), true);
  private DbaButton Remove_Button = new DbaButton(new Dimension(90, 20), true);
  private DbaButton Add_All_Button = new DbaButton(new Dimension(90, 20), true);
  private DbaButton Remove_All_Button = new DbaButton(new Dimension(90, 20), true);
  /**
   * Entries the user has chosen. They keep the `( Group ) ` prefix, because entries are moved as
   * display strings.
   */
  JList jList2 = new JList();
  public Panel_user4(Wizard_user paraWizard) {
    try {
      parentWizard = paraWizard;
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Reads all group names in ascending order through the shared database connection. Each name is
   * trimmed and given a prefix, so a stored `ADMINS` padded with spaces becomes `( Group )
   * ADMINS`. If an `SQLException` occurs, it is shown in a dialog and both JDBC objects are
   * closed. The list still receives the model with whatever rows were read before the failure,
   * which may be none.
   */
  private void getDBGroupName() {
    DefaultListModel listModel = new DefaultListModel();
    Statement stmt = null;
    ResultSet rs = null;
    try {
      stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
      rs = stmt.executeQuery("select GROUP_NAME from SYSAUTHGROUP order by GROUP_NAME");

      while (rs.next()) {
        listModel.addElement("( Group ) " + rs.getString(1).trim());

      }
      // These closes run only on success; the catch block does the closing when the query fails.
      rs.close();
      stmt.close();
    } catch (SQLException que) {
      GuiUt.showSQLException(this.parentWizard,null, que);
      DbaObject.close(rs);
      DbaObject.close(stmt);
    }
    // This sits outside the try block, so `jList1` gets a `DefaultListModel` even after a database
    // error, which the move methods need for their cast.
    jList1.setModel(listModel);
  }
  private void jbInit() throws Exception {
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JScrollPane jScrollPane2 = new JScrollPane();
    JScrollPane jScrollPane3 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
    this.setLayout(new XYLayout(640, 440));
    jTextPane1.setText(parentWizard.res.getString("add_user_to_group"));
    jScrollPane1.setBorder(null);
    jScrollPane2.setAutoscrolls(true);
    jScrollPane3.setAutoscrolls(true);
    jScrollPane3.setBorder(BorderFactory.createEtchedBorder());
    Add_Button.setText(parentWizard.res.getString("add_"));
    // Each button's handler is given by name, so these strings have to match the public handler
    // methods defined below.
    Add_Button.addActionListener(new ReflectionAction(this,"Add_Button_actionPerformed"));
    Remove_Button.setText(parentWizard.res.getString("_remove"));
    Remove_Button.addActionListener(new ReflectionAction(this,"Remove_Button_actionPerformed"));
    Add_All_Button.setText(parentWizard.res.getString("add_all_"));
    Add_All_Button.addActionListener(new ReflectionAction(this,"Add_All_Button_actionPerformed"));
    Remove_All_Button.setText(parentWizard.res.getString("_remove_all"));
    Remove_All_Button.addActionListener(new ReflectionAction(this,"Remove_All_Button_actionPerformed"));
    jPanel1.setLayout(new XYLayout());
    jList1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jList1_mouseClicked(e);
      }
    });
    jList2.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jList2_mouseClicked(e);
      }
    });
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jList1.addListSelectionListener(new ReflectionListSelection(this, "jList1_valueChanged"));
    jList2.addListSelectionListener(new ReflectionListSelection(this, "jList2_valueChanged"));
    // Unlike the other pages, the text sits to the right of the image (x 250–640, y 0–150). The
    // two lists and the button column share the full-width area below it.
    this.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
    this.add(jPanel1, new XYConstraints(0, 150, 640, 290));
    jPanel1.add(Add_Button, new XYConstraints(275, 35, -1, -1));
    jPanel1.add(Remove_Button, new XYConstraints(275, 70, -1, -1));
    jPanel1.add(Add_All_Button, new XYConstraints(275, 120, -1, -1));
    jPanel1.add(Remove_All_Button, new XYConstraints(275, 155, -1, -1));
    jPanel1.add(jScrollPane2, new XYConstraints(0, 0, 260, 290));
    jPanel1.add(jScrollPane3, new XYConstraints(380, 0, 260, 290));
    this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane3.getViewport().add(jList2, null);
    jScrollPane2.getViewport().add(jList1, null);
    jScrollPane1.getViewport().add(jTextPane1, null);
    // The right list needs a `DefaultListModel` before any move happens, because the move methods
    // cast to that type.
    DefaultListModel model = new DefaultListModel();
    jList2.setModel(model);
    getDBGroupName();
    ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/jdbaimages/userwizard-2.gif");
    jLabel1.setIcon(imgIcon);
     // Nothing is selected yet, so Add and Remove start disabled. Add All is enabled only if the
     // query returned at least one group.
     buttonRule();
  }
  /**
   * Moves the selected entries from left to right. Indices are removed from highest to lowest so
   * that each removal does not shift the indices still waiting to be removed. The collected values
   * are then appended in reverse, which restores the original order. Example: with A, B, C, D and
   * indices [1, 3] selected, D and then B are removed, giving v = [D, B], and the right list gets
   * B and then D.
   */
  private void addListToOtherList() {
    int[] selected = jList1.getSelectedIndices();
    DefaultListModel model = (DefaultListModel) jList1.getModel();
    DefaultListModel otherModel = (DefaultListModel) jList2.getModel();
    Vector v = new Vector();
    for (int i = selected.length - 1; i >= 0; i--) {
      v.addElement(model.elementAt(selected[i]).toString().trim());
      model.removeElementAt(selected[i]);

    }
    for (int i = v.size() - 1; i >= 0; i--) {
      otherModel.addElement(v.elementAt(i).toString());
    }

    // The same model objects are set back in place; revalidate and repaint make sure the lists'
    // size and display reflect the changes.
    jList2.setModel(otherModel);
    jList2.revalidate();
    jList2.repaint();
    jList1.setModel(model);
    jList1.revalidate();
    jList1.repaint();
    // Both selections are cleared before `buttonRule`, so Add and Remove end up disabled after
    // every move.
    jList1.clearSelection();
    jList2.clearSelection();
    buttonRule();
  }

  /**
   * The reverse of `addListToOtherList`, using the same high-to-low removal. Returned entries are
   * appended to the end of the left list, so the name order from the query is not restored.
   */
  private void removeOtherListToList() {
    int[] selected = jList2.getSelectedIndices();
    DefaultListModel otherModel = (DefaultListModel) jList2.getModel();
    DefaultListModel model = (DefaultListModel) jList1.getModel();
    Vector v = new Vector();
    for (int i = selected.length - 1; i >= 0; i--) {
      v.addElement(otherModel.elementAt(selected[i]).toString().trim());
      otherModel.removeElementAt(selected[i]);
    }
    for (int i = v.size() - 1; i >= 0; i--) {
      model.addElement(v.elementAt(i).toString());
    }
    jList1.setModel(model);
    jList1.revalidate();
    jList1.repaint();
    jList2.setModel(otherModel);
    jList2.revalidate();
    jList2.repaint();
    jList2.clearSelection();
    jList1.clearSelection();
    buttonRule();
  }

  public void Add_Button_actionPerformed(ActionEvent e) {
    addListToOtherList();
  }

  public void Remove_Button_actionPerformed(ActionEvent e) {
    removeOtherListToList();
  }

  /**
   * Selects every entry and then reuses the normal move. `buttonRule` disables this button when
   * the left list is empty, so a selection interval ending at -1 is not reached through the
   * button.
   */
  public void Add_All_Button_actionPerformed(ActionEvent e) {
    jList1.setSelectionInterval(0, jList1.getModel().getSize() - 1);
    addListToOtherList();
  }

  public void Remove_All_Button_actionPerformed(ActionEvent e) {
    jList2.setSelectionInterval(0, jList2.getModel().getSize() - 1);
    removeOtherListToList();
  }

  /**
   * The first click of a double-click has already selected the clicked entry, so the move takes
   * that entry along with any existing selection.
   */
  void jList1_mouseClicked(MouseEvent e) {
    if (e.getClickCount()==2)
      addListToOtherList();
  }

  void jList2_mouseClicked(MouseEvent e) {
    if (e.getClickCount()==2)
      removeOtherListToList();
  }

  /**
   * This also fires while the move methods remove entries. That is harmless, because `buttonRule`
   * only recomputes the enabled states from the current lists.
   */
  public void jList1_valueChanged(ListSelectionEvent e) {
    buttonRule();
  }

  public void jList2_valueChanged(ListSelectionEvent e) {
    buttonRule();
  }

  /**
   * Add and Remove depend on whether something is selected in their source list; Add All and
   * Remove All depend only on whether their source list has entries.
   */
  private void buttonRule() {
    Add_Button.setEnabled(!jList1.getSelectionModel().isSelectionEmpty());
    Remove_Button.setEnabled(!jList2.getSelectionModel().isSelectionEmpty());
    Add_All_Button.setEnabled(jList1.getModel().getSize() > 0);
    Remove_All_Button.setEnabled(jList2.getModel().getSize() > 0);
  }

}
