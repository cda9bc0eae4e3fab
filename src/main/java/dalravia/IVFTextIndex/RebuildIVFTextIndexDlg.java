/*
 * Modal dialog that asks whether to rebuild the IVF text index named by the caller and offers an
 * incremental or a full rebuild. The constructor stores the name and builds the layout in jbInit,
 * which puts the name into the question text. The button handlers only record the choice in result
 * and fullrb and hide the dialog. Nothing is rebuilt here, and because the dialog is hidden rather
 * than disposed, both fields can still be read after it closes.
 */
package dalravia.IVFTextIndex;

import com.borland.jbcl.layout.VerticalFlowLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class RebuildIVFTextIndexDlg extends JDialog {
  /**
   * Held as a field, unlike the incremental button, because the OK handler reads its selection
   * state.
   */
  private JRadioButton full =
      new JRadioButton(DbFrame.frame.res.getString("Full_rebuild"));

  private DBAResourceBundle res = DbFrame.frame.getResourceBundle();
  private String name = null;
  /**
   * Becomes true only in the OK handler; Cancel sets it false, and closing the window any other
   * way leaves it at its initial false.
   */
  boolean result = false;
  /**
   * True only when OK is pressed while the full rebuild button is selected; Cancel leaves it
   * unchanged.
   */
  boolean fullrb = false;
  /**
   * Created as a field initializer so processWindowEvent can focus it. The action names its
   * handler by the string "OK_Button_actionPerformed", so that string and the method name must
   * stay identical.
   */
  private DbaButton OK_Button = new DbaButton(new Dimension(80, 20),
                                              DbFrame.frame.res.getString(
      "OK"), 'O', DBAImageResource.getResource
                                              (getClass(),
                                               "/dbautimages/ok.gif"),
                                              new ReflectionAction(this,
      "OK_Button_actionPerformed"));

  /**
   * Constructor
   * @param frame Parent frame
   * @param title Title
   * @param modal Set Modal
   * @param name Index name
   */
  public RebuildIVFTextIndexDlg(Frame frame, String title, boolean modal,
                                String name) {
    super(frame, title, modal);
    this.name = name;
    // jbInit runs before pack so that pack sizes the dialog to the finished layout. An exception
    // is only printed, and the dialog is still constructed.
    try {
      jbInit();
      pack();
      setResizable(false);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Constructor with index name
   * @param name Index name
   */
  public RebuildIVFTextIndexDlg(String name) {
    // Convenience form with no owner frame, an empty title and a modal dialog.
    this(null, "", true, name);
  }

  public void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    // Reacts only to the first opening, so keyboard focus starts on the OK button.
    if (e.getID() == WindowEvent.WINDOW_OPENED) {
      OK_Button.requestFocus();

    }
  }

  /**
   * Initialization of default components
   * @exception Exception Exception
   */
  void jbInit() throws Exception {
    JPanel panel1 = new JPanel(new BorderLayout(10, 10));
    JPanel buttonpanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    JPanel content = new JPanel(new BorderLayout());
    JPanel option = new JPanel(new VerticalFlowLayout(0, 0, 0, true, false));
    panel1.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
    getContentPane().add(panel1);

    final DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20),
        DbFrame.frame.res.getString(
        "Cancel"), 'C', DBAImageResource.getResource
        (getClass(),
         "/dbautimages/cancel.gif"),
        new ReflectionAction(this,
                             "Cancel_Button_actionPerformed"));
    final HelpButton Help_Button = new HelpButton();
    final JRadioButton incremental = new JRadioButton(DbFrame.frame.res.getString(
        "Incremental_rebuild"));

    option
        .setBorder(BorderFactory.createCompoundBorder(new TitledBorder
        (new
         EtchedBorder(EtchedBorder.RAISED,
                      Color.white, new Color(134, 134, 134)),
         DbFrame.frame.res.getString(
             "Rebuild_Option")),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    buttonpanel.add(OK_Button);
    buttonpanel.add(Cancel_Button);
    buttonpanel.add(Help_Button);

    // The group keeps exactly one of the two buttons selected. Incremental is added to the panel
    // first, so it appears above full.
    ButtonGroup bg = new ButtonGroup();
    bg.add(full);
    bg.add(incremental);
    option.add(incremental);
    option.add(full);
    content.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 10));
    // The localized question has the index name substituted by GuiUt.mapStringForProperty, and "
    // ?" is appended.
    final JTextArea ta = new JTextArea(GuiUt.mapStringForProperty(DbFrame.frame.
        res.getString(
        "Do_you_want_to_rebuild_ivf_text_index"), name) + " ?");

    // Giving the text area the button background makes the wrapped message blend into the panel.
    ta.setBackground(UIManager.getColor("Button.background"));
    ta.setLineWrap(true);
    // Wraps at word boundaries only when the language choice is 0; any other choice lets lines
    // break between any characters.
    ta.setWrapStyleWord(LocaleManager.getLanguageChoice() == 0);
    ta.setPreferredSize(new Dimension(300, 80));
    content.add(ta, BorderLayout.NORTH);

    content.add(option, BorderLayout.CENTER);
    // Incremental is the default, so fullrb stays false unless the user explicitly picks full.
    incremental.setSelected(true);

    DbFrame.frame.enableDialogHelp(getRootPane(), Help_Button,
                                   "ivf_TextIndex_Rebuild_Index", null);

    panel1.add(buttonpanel, BorderLayout.SOUTH);
    panel1.add(content, BorderLayout.CENTER);
    panel1.add(new JLabel(DBAImageResource.getResource(getClass(),
        "/dbautimages/information.gif")),
               BorderLayout.WEST);

  }

  /**
   * Button OK pressed
   * @param e ActionEvent
   */
  public void OK_Button_actionPerformed(ActionEvent e) {
    result = true;
    // The conditional yields the same value as full.isSelected().
    fullrb = full.isSelected() ? true : false;
    // Hiding a modal dialog returns control to the code that showed it.
    setVisible(false);
  }

  /**
   * Button Cancel pressed
   * @param e ActionEvent
   */
  public void Cancel_Button_actionPerformed(ActionEvent e) {
    result = false;
    setVisible(false);
  }

}
