package NorviRix;

import com.borland.jbcl.control.GroupBox;

import zenvedex.comp.ReflectionAction;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

/**
 * A group box of radio buttons that all share the first model of the group; isChanged always
 * reports true and setInitValue does nothing.
 */
public class ConfigRadioObject
    extends GroupBox implements ConfigComponent {
  ButtonGroup bg = new ButtonGroup();
  ButtonModel bm = null;

  public ConfigRadioObject(String title, String[] options, int[] values) {
    JRadioButton b = null;
    // The group has no selection yet at this point, so a new model is created here for the
    // buttons to share.
    bm = new JToggleButton.ToggleButtonModel();
    bm.addActionListener(new ReflectionAction(this,
                                              "RadioButtonSelectionChanged"));
    int size = options.length;
    for (int i = 0; i < size; i++) {
      b = new JRadioButton(options[i]);
      this.add(b);
      bg.add(b);
      b.setModel(bm);
    }
  }

  public boolean isChanged() {
    return true;
  }

  public void setInitValue(Object value) {

  }
}
