/*
 * Modal dialog for choosing how one chart line is drawn: its width, colour and scale. jbInit
 * builds the form and preselects the current item's values. The width list holds four sample
 * DataObjects of widths 1 to 4, and they are recoloured whenever the colour choice changes. OK
 * copies the chosen scale and colour onto the selected sample and leaves it in result, while
 * Cancel leaves result null; callers read result after the dialog hides.
 */
package monitor;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LineDialog extends javax.swing.JDialog {

  private DBAResourceBundle res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());

  /**
   * Holds the four sample lines shown in the width combo; index i has width i+1.
   */
  private DefaultComboBoxModel model2 = new DefaultComboBoxModel();
  private Color color = Color.red;
  DataObject result = null;
  /**
   * Item being edited; its colour, line width and scale seed the selections, and the dialog never
   * writes to it.
   */
  DataObject current = null;

  private JComboBox line_ComboBox = new JComboBox();
  private JComboBox colorCombo = new JComboBox(new Object[]{
      Color.gray, Color.darkGray, Color.pink,
      Color.white, Color.orange, Color.red,
      Color.blue, Color.yellow, Color.magenta,
      Color.black,  Color.green, Color.cyan,
      Color.lightGray, new Color(170, 170, 0),
      new Color(54, 133, 54), new Color(170, 0, 170)});

  /**
   * Scale choices; the last entry, labelled auto, carries 5.0. jbInit selects the entry at
   * current.proportion.getValueIndex(), so this order has to line up with those index values.
   */
  private JComboBox proportionCombo = new JComboBox(new Object[]{
      new ProportionObject(" 1 : 0.0001 ", 0.0001),
      new ProportionObject(" 1 : 0.001 ", 0.001),
      new ProportionObject(" 1 : 0.01 ", 0.01),
      new ProportionObject(" 1 : 0.1 ", 0.1),
      new ProportionObject(" 1 : 1 ", 1.0),
      new ProportionObject(" 1 : 10 ", 10.0),
      new ProportionObject(" 1 : 100 ", 100.0),
      new ProportionObject(" 1 : 1000 ", 1000.0),
      new ProportionObject(" 1 : 10000 ", 10000.0),
      new ProportionObject(res.getString("auto"), 5.0)});

  public LineDialog(Frame frame, String title, boolean modal, DataObject obj) {
    super(frame, title, modal);
    current = obj;
    try {
      jbInit();
      pack();
      this.setResizable(false);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public LineDialog(Frame frame, DataObject obj) {
    super(frame);
    setModal(true);
    current = obj;
    try {
      jbInit();
      pack();
      this.setResizable(false);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
	HelpButton		Help_Button = new HelpButton();
    // Handlers are passed to ReflectionAction by method name as a string, so these names have to
    // match the public methods below.
    DbaButton Cancel_Button = new DbaButton(res.getString("Cancel"), 'C',
		new ReflectionAction(this, "Cancel_Button_actionPerformed"));
    DbaButton OK_Button = new DbaButton(res.getString("OK"), 'O',
		new ReflectionAction(this, "OK_Button_actionPerformed"));
    JPanel panel1 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel2 = new JPanel();

    panel1.setLayout(new BorderLayout());
    setTitle(res.getString("Line_Style"));

    // Links the help button and the root pane to the help topic for this dialog.
    MonitorFrame.frame.enableHelpAction(getRootPane(), Help_Button, "monitor_LineDialog", null);

    OK_Button.setIcon(DBAImageResource.getResource(getClass(),
			    "/dbautimages/ok.gif"));
    Cancel_Button.setIcon(DBAImageResource.getResource(getClass(),
			    "/dbautimages/cancel.gif"));
    panel1.setPreferredSize(new Dimension(300, 150));
    jPanel2.setLayout(new GridLayout(3, 2, 10, 3));
    jPanel2.setBorder(BorderFactory.createEmptyBorder(5,5,0,5));
    colorCombo.addActionListener(new ReflectionAction(this, "colorCombo_actionPerformed"));
    line_ComboBox.setPreferredSize(new Dimension(80,23));
    line_ComboBox.setRenderer(new LineRenderer());
    line_ComboBox.setModel(model2);
    this.getContentPane().add(panel1);
    panel1.add(jPanel4, java.awt.BorderLayout.SOUTH);
    jPanel4.add(OK_Button, null);
    jPanel4.add(Cancel_Button, null);
	jPanel4.add(Help_Button, null);
    panel1.add(jPanel2, java.awt.BorderLayout.NORTH);
    jPanel2.add(new JLabel(res.getString("LineDlg_Line")));
    jPanel2.add(line_ComboBox);
    jPanel2.add(new JLabel(res.getString("LineDlg_Color")));
    jPanel2.add(colorCombo);
    jPanel2.add(new JLabel(res.getString("LineDlg_Scale")));
    jPanel2.add(proportionCombo);

    // The samples take the current item's colour so the width previews match it before anything is
    // picked.
    color = current.color;
    model2.addElement(new DataObject(0, color, 1));
    model2.addElement(new DataObject(0, color, 2));
    model2.addElement(new DataObject(0, color, 3));
    model2.addElement(new DataObject(0, color, 4));
    colorCombo.setRenderer(new ColorRenderer());
    // Widths run from 1 to 4, so line width w selects sample w-1; for example, width 2 selects
    // index 1.
    line_ComboBox.setSelectedIndex(current.linewidth - 1);
    colorCombo.setSelectedItem(color);
    proportionCombo.setSelectedIndex(current.proportion.getValueIndex());
  }

  public void OK_Button_actionPerformed(ActionEvent e) {
    // The result is the selected sample, a new DataObject rather than current, so the caller
    // decides whether to apply it.
    result = (DataObject)(model2.getSelectedItem());
    result.proportion = (ProportionObject)proportionCombo.getSelectedItem();
    result.color = (Color)colorCombo.getSelectedItem();
    this.setVisible(false);
  }

  public void Cancel_Button_actionPerformed(ActionEvent e) {
    this.setVisible(false);
    // A null result is how callers tell that the dialog was cancelled.
    result = null;
  }

  public void colorCombo_actionPerformed(ActionEvent e) {
    this.color = (Color) colorCombo.getSelectedItem();
    DataObject obj = null;
    for (int i = 0, size = model2.getSize(); i < size; i++) {
      obj = (DataObject) model2.getElementAt(i);
      // Recolouring every sample keeps the previews in the chosen colour.
      obj.color = color;
    }
    line_ComboBox.repaint();
  }
}
