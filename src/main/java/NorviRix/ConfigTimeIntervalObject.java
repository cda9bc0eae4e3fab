/*
 * A panel for an interval stored as "days-hh:mm:ss", made of an integer range field for the days
 * and a ConfigTimeTextField for the time of day. setInitValue splits the stored string at '-' into
 * both fields, and getValue joins them back the same way. save deletes the keyword when no day
 * count is set, and isChanged reports a change in either part. On focus loss, a blank time next to
 * a day count becomes 00:00:00.
 */
package NorviRix;

import zenvedex.JdmConfig;
import zenvedex.TimeDocument;
import zenvedex.textField.IntegerRangeField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.BadLocationException;

public class ConfigTimeIntervalObject
    extends JPanel
    implements ConfigComponent {
  public IntegerRangeField rangeField = null;
  public ConfigTimeTextField timeTextField = new ConfigTimeTextField();
  /**
   * Bound to timeTextField and installed as its document in jbInit, replacing the TimeDocument
   * that the field created itself; the focus handler writes through this instance.
   */
  public TimeDocument time_doc = new TimeDocument(timeTextField);
  JLabel jLabel1 = new JLabel("days");
  JLabel jLabel2 = new JLabel("hh:mm:ss");
  String dayStr;
  String intervalStr;
  String defaultStr;

  public ConfigTimeIntervalObject(int max, int min,
                                  String dayStr, String intervalStr) {
    try {
      rangeField = new IntegerRangeField(max, min);
      this.dayStr = dayStr;
      this.intervalStr = intervalStr;
      // E.g. dayStr "1" and intervalStr "12:00:00" give "1-12:00:00", the same form that
      // setInitValue splits.
      defaultStr = dayStr + "-" + intervalStr;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    rangeField.setInitValue(dayStr);
    timeTextField.setFont(new Font("Monospaced", 0, 12));
    timeTextField.setInitValue(intervalStr);
    timeTextField.setPreferredSize(new Dimension(60, 22));
    this.setLayout(new FlowLayout(0, 2, 0));
    this.add(rangeField, null);
    this.add(jLabel1, null);
    this.add(timeTextField, null);
    this.add(jLabel2, null);
    timeTextField.setDocument(time_doc);
    timeTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        try {
          String text = timeTextField.getText();
          // an empty time with a day count set becomes midnight
          if (text.equals("  :  :  ") && rangeField.getValue() != null) {
            time_doc.insertString(0, "00:00:00", null);
          }
          else {
            time_doc.insertString(8, "", null);
          }
        }
        catch (Exception ble) {
          System.out.println(ble.getMessage());
        }
      }
    });
  }

  public void setEnabled(boolean flag) {
    rangeField.setEnabled(flag);
    timeTextField.setEnabled(flag);
    jLabel1.setEnabled(flag);
    jLabel2.setEnabled(flag);
  }

  /**
   * The procDelete result is not assigned to rc, so the deletion path always returns 0.
   */
  public int save(JdmConfig config, String keyword) {
    int rc = 0;
    if (this.dayIsNull()) {
      config.procDelete(keyword, 0);
    }
    else {
      String statusStr = getValue();
      rc = config.insertPara(keyword, statusStr, 4096);
    }
    return rc;
  }

  public boolean isChanged() {
    if (rangeField.isChanged() || timeTextField.isChanged()) {
      return true;
    }

    return false;
  }

  public boolean dayIsNull() {
    return rangeField.getValue() == null;
  }

  /**
   * The value must contain a '-': "7-01:30:00" gives day "7" and time "01:30:00". A value without
   * one makes sa[1] throw, and null makes split throw.
   */
  public void setInitValue(Object value) {
    defaultStr = (String) value;
    String[] sa = defaultStr.split("-");
    dayStr = sa[0];
    intervalStr = sa[1];
    rangeField.setInitValue(dayStr);
    timeTextField.setInitValue(intervalStr);
  }

  /**
   * Returns null when no day count is set. Otherwise it joins the day and the first 8 characters
   * of the time, e.g. "3-08:15:00". If the time text is shorter than 8 characters, only the day is
   * returned.
   */
  public String getValue() {
    String content = rangeField.getStringValue();
    if (content == null) {
      return null;
    }
    try {
      content += "-" + timeTextField.getText(0, 8);
    }
    catch (BadLocationException e) {}
    return content;
  }

  public void setToolTipText(String str) {
    super.setToolTipText(str);
    rangeField.setToolTipText(str);
    timeTextField.setToolTipText(str);
  }

}
