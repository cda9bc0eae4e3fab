/*
 * Check box config component whose initial string starts as the given default; setInitValue does
 * nothing and isChanged always returns true.
 */
package NorviRix;

import javax.swing.JCheckBox;

public class ConfigCheckBoxObject extends JCheckBox implements ConfigComponent{

  public   String initStr;
  public   String defaultStr;

  public ConfigCheckBoxObject(String defaultStr) {
    this.defaultStr = defaultStr;
    this.initStr = this.defaultStr;
  }

  public void setInitValue(Object initValue) {
  }

  public boolean isChanged() {
    return true;
  }
}
