/*
 * A text field for an hh:mm:ss time whose document is a TimeDocument seeded with the blank
 * template "  :  :  ". getTimeText reads the first 8 characters and zero-pads each part, and
 * initStr holds that normalised form of the start value so isChanged can compare against it.
 * TimeDocument.initString is static, so each setInitValue call here changes it for the whole class
 * and not just for this field.
 */
package NorviRix;

import zenvedex.TimeDocument;

import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

public class ConfigTimeTextField extends JTextField implements ConfigComponent {
  public String initStr = null;
  /**
   * Two blanks for each of hours, minutes and seconds, matching the 8-character layout read by
   * getText(0, 8).
   */
  public static String emptytime = "  :  :  ";
  /**
   * Each part is trimmed and then padded: one digit gets a leading 0 and a blank part becomes 00,
   * so " 5:  :3 " gives "05:00:03".
   */
  public String getTimeText() {
    String s = null;
    try {
      s = super.getText(0, 8);
    }
    catch (BadLocationException ble) {}
    String hour = s.substring(0, 2).trim();
    String min = s.substring(3, 5).trim();
    String sec = s.substring(6, 8).trim();
    if (hour.length() == 1) {
      hour = "0" + hour;
    }
    if (min.length() == 1) {
      min = "0" + min;
    }
    if (sec.length() == 1) {
      sec = "0" + sec;
    }
    if (hour.length() == 0) {
      hour = "00";
    }

    if (min.length() == 0) {
      min = "00";
    }
    if (sec.length() == 0) {
      sec = "00";
    }
    return (new StringBuffer(hour)).append(":").append(min).append(":").
        append(sec).
        toString();
  }

  public ConfigTimeTextField() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setFont(new Font("Monospaced", 0, 12));
    this.setDocument(new TimeDocument(this));
    TimeDocument.initString = emptytime;
    this.setText(TimeDocument.initString);
    initStr = this.getTimeText();
    this.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        this_focusLost(e);
      }
    });
    this.setBorder(BorderFactory.createLoweredBevelBorder());
  }

  void this_focusLost(FocusEvent e) {
    if (this.getTimeText().equals(emptytime)) {
      this.grabFocus();
    }
    this.setBorder(BorderFactory.createLoweredBevelBorder());
  }

  /**
   * Null resets the field to the blank template. In both cases initStr ends up as the normalised
   * form, e.g. "00:00:00" for null.
   */
  public void setInitValue(Object value) {
    if (value != null) {
      initStr = (String) value;
      TimeDocument.initString = (String) value;
      this.setText(TimeDocument.initString);
      initStr = this.getTimeText();
    }
    else {
      initStr = "  :  :  ";
      TimeDocument.initString = "  :  :  ";
      this.setText(TimeDocument.initString);
      initStr = this.getTimeText();
    }
  }

  /**
   * Uses the raw text and not getTimeText, so only the untouched blank template counts as empty.
   */
  public boolean isEmpty() {
    String txt = getValue();
    return (txt == null || txt.compareTo(emptytime) == 0);
  }

  public boolean isChanged() {
    String curStr = this.getTimeText();
    if (curStr == null) {
      return false;
    }
    if (curStr.equals(initStr)) {
      return false;
    }
    return true;
  }

  /**
   * Returns the raw first 8 characters without padding, or "" if the text is too short to read.
   */
  public String getValue() {
    String content = "";
    try {
      if (this.getText(0, 8).equalsIgnoreCase("  :  :  ")) {
        content = "  :  :  ";
      }
      else {
        content = this.getText(0, 8);
      }
    }
    catch (BadLocationException e) {}
    return content;
  }
}
