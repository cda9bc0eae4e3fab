/*
 * Builds the wizard page that asks for a user name and a password. It also controls whether the
 * parent wizard's shared Next button is enabled. The button is enabled only while the name field
 * holds text: this is checked once during construction and again after every key release. Pressing
 * Enter in the name field moves the wizard forward straight away. The two input fields are
 * package-visible members rather than local variables, so code in the same package can read what
 * was entered.
 */
package wizard.user;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Panel_user2 extends JPanel {
  CharField userName_TextField = new CharField(128, true);
  private Wizard_user parentWizard = null;
  /**
   * Password input; no key listener is attached to it, so it plays no part in enabling Next.
   */
  CharPasswordField jPasswordField1 = new CharPasswordField(16, true);
  public Panel_user2(Wizard_user paraWizard) {
    try {
      parentWizard = paraWizard;
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    JScrollPane jScrollPane1 = new JScrollPane();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel1 = new JLabel();
    // Unlike the first page, no background colour is passed, so the text pane keeps whatever
    // default its class sets.
    WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JLabel jLabel2 = new JLabel();
    this.setLayout(new XYLayout(640, 440));
    jTextPane1.setText(parentWizard.res.getString("Name_the_user"));
    jScrollPane1.setBorder(null);
    jPanel1.setLayout(new XYLayout());
    jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setLayout(new XYLayout());
    jLabel2.setText(parentWizard.res.getString("User_Name"));
    userName_TextField.setMaximumSize(new Dimension(4, 20));
    // The check runs on key release because the field's text already includes the typed character
    // by then; on key press the text would still be one character behind.
    userName_TextField.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        userName_TextField_keyReleased(e);
      }
    });
    jLabel3.setText(parentWizard.res.getString("Password"));
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    // The layout puts the image in the top-left 250x150 area and the explanatory text below it (y
    // 150–440). The input panel fills the right-hand 390x440 area, with the name and password box
    // near its bottom.
    this.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
    this.add(jPanel1, new XYConstraints(250, 0, 390, 440));
    jPanel1.add(jPanel2, new XYConstraints(14, 323, 361, 100));
    jPanel2.add(userName_TextField, new XYConstraints(12, 22, 333, 17));
    jPanel2.add(jLabel2, new XYConstraints(12, 6, -1, -1));
    jPanel2.add(jLabel3, new XYConstraints(14, 50, 115, -1));
    jPanel2.add(jPasswordField1, new XYConstraints(12, 70, 333, 17));
    this.add(jLabel1, new XYConstraints(0, 0, 250, 150));
    jScrollPane1.getViewport().add(jTextPane1, null);
    // This runs while the panel is being constructed. It sets the wizard's shared Next button at
    // build time, not when the page is shown.
    if (userName_TextField.getText().length()==0)
      parentWizard.next_Button.setEnabled(false);
    else
      parentWizard.next_Button.setEnabled(true);

    ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(),"/jdbaimages/userwizard-2.gif");
    jLabel1.setIcon(imgIcon);
  }
  /**
   * Called after every key release in the name field. `equalsIgnoreCase("")` is true only for an
   * empty string, so a name made only of spaces still enables Next.
   */
  void userName_TextField_keyReleased(KeyEvent e) {
    if (this.userName_TextField.getText().equalsIgnoreCase("")) {
      parentWizard.next_Button.setEnabled(false);
    } else {
      parentWizard.next_Button.setEnabled(true);
    }
    // Enter calls the wizard's Next handler directly with a null event. It does so whatever the
    // button's enabled state, including right after an empty name has disabled it.
    if (e.getKeyCode()==e.VK_ENTER)
      parentWizard.next_Button_actionPerformed(null);
  }

}
