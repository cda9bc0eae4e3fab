/*
 * Builds a dialog that shows a wrapped message, a scrollable read-only detail, four radio buttons
 * in one group and an OK button, and packs itself once built. OK stores the chosen option's number
 * in the public result field and disposes the dialog. A caller reads result after the dialog is
 * closed. If the window is closed any other way, result keeps its starting value.
 */
package zallalix.diagnoseDB;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Asks whether a table whose check failed is repaired. result: 1 repair this table, 2 repair
 * this and all later ones without asking, 3 don't repair this one, 4 don't repair any and don't
 * ask again. Closing the window leaves 3.
 */
public class RepairOptionsDlg extends JDialog {
  private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.DiagnoseRes", LocaleManager.getLocale());
  /**
   * The value that stays when OK is never pressed.
   */
  public int result = 3;

  /**
   * The order of this array fixes the result codes: index i gives i + 1. The first option starts
   * selected, so pressing OK alone gives 1.
   */
  private JRadioButton[] options = {new JRadioButton(res.getString("Repair_this_table"), true),
                                    new JRadioButton(res.getString("Repair_all_tables")),
                                    new JRadioButton(res.getString("Do_not_repair_this_table")),
                                    new JRadioButton(res.getString("Do_not_repair_any_table"))};

  public RepairOptionsDlg(Dialog owner, String title, boolean modal, String message, String detail) {
    super(owner, title, modal);
    try {
      jbInit(message, detail);
      pack();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit(String message, String detail) throws Exception {
    DbaButton OK_Button = new DbaButton(new Dimension(80, 20), res.getString("OK"), 'O',
        DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"),
        new ReflectionAction(this, "OK_Button_actionPerformed"));
    JTextArea message_Area = new JTextArea(message);
    JTextArea detail_Area = new JTextArea(detail);
    JScrollPane jscroll = new JScrollPane(detail_Area);
    JPanel panel1 = new JPanel(new BorderLayout(0, 5));
    JPanel panel2 = new JPanel(new VerticalFlowLayout());
    JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    ButtonGroup group = new ButtonGroup();

    message_Area.setEditable(false);
    message_Area.setLineWrap(true);
    message_Area.setWrapStyleWord(true);
    // The panel's background, word wrapping and no editing make the message area look like a
    // label.
    message_Area.setBackground(panel1.getBackground());
    message_Area.setPreferredSize(new Dimension(400, 40));
    detail_Area.setEditable(false);
    jscroll.setPreferredSize(new Dimension(400, 60));
    // The ButtonGroup allows only one selected option, and since one starts selected, OK always
    // finds exactly one.
    for(int i = 0; i < options.length; i++) {
      group.add(options[i]);
      panel2.add(options[i]);
    }
    panel3.add(OK_Button);
    panel1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panel1.add(message_Area, BorderLayout.NORTH);
    panel1.add(jscroll, BorderLayout.CENTER);
    panel1.add(panel2, BorderLayout.SOUTH);
    getContentPane().add(panel1, BorderLayout.CENTER);
    getContentPane().add(panel3, BorderLayout.SOUTH);
  }

  public void OK_Button_actionPerformed(ActionEvent e) {
    // For example, with the third option selected, i is 2 and result becomes 3.
    for(int i = 0; i < options.length; i++)
      if(options[i].isSelected())
        result = i + 1;
    dispose();
  }
}
