/*
 * Text field for a date typed into the fixed template "    /  /  " through a DateDocument, which
 * takes the field in its constructor. getDateText reads the year, month and day slots and either
 * returns the blank template, returns null for an incomplete or zero entry, or returns a padded
 * yyyy/mm/dd string. setInitValue loads text into the field and stores its normalized form in
 * initStr, which isChanged compares against. Losing focus while getDateText is null pulls focus
 * back, so the user cannot leave a partly typed date.
 */
package NorviRix;

import zenvedex.DateDocument;

import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

public class ConfigDateTextField extends JTextField implements ConfigComponent {
  public   String initStr = null;
  /**
   * Blank template, four spaces for the year and two each for month and day; getDateText returns
   * it unchanged when nothing was typed.
   */
  public static String emptydate="    /  /  ";
  public String getDateText() {
    String s=null;
    try {
      // The ten characters hold the year at 0-3, a slash at 4, the month at 5-6, a slash at 7 and
      // the day at 8-9.
      s = super.getText(0,10);
    }
    catch(BadLocationException e){}
    if ( s.equals(emptydate) )
      return emptydate;
    String year = s.substring(0,4).trim();
    String month = s.substring(5,7).trim();
    String day = s.substring(8,10).trim();
    if (year.length()==0) {
      return null;
    }
    if (month.length()==0) {
      return null;
    }
    if (month.length()==1) {
      Integer i = new Integer(month);
      if ( i.intValue() == 0) return null;
    }
    if (day.length()==0) {
      return null;
    }
    if (day.length()==1) {
      Integer i = new Integer(day);
      if ( i.intValue() == 0) return null;
    }
    // A two-digit year is widened: 95 gives 1995 and 05 gives 2005, while 70 itself gives 2070
    // because the test is strictly greater than 70.
    if (year.length()==2) {
      Integer i = new Integer (year);
      if ( i.intValue() > 70) {
        year = "19" + year;
      } else {
        year = "20" + year;
      }
    }
    // Single digits are zero-padded, so a month typed as 3 comes out as 03.
    if (month.length()==1) {
      month = "0" + month;
    }
    if (day.length()==1) {
      day = "0" + day;
    }
    return year + "/" + month + "/" + day;
  }

  public ConfigDateTextField() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception{
    setFont(new Font("Monospaced", 0, 12));
    setDocument(new DateDocument(this));
    // initString is static, so setting it before setText affects every DateDocument, not just this
    // field's.
    DateDocument.initString = emptydate;
    setText(DateDocument.initString);
    // Taken after setText, so initStr holds the normalized blank template rather than raw text.
    initStr = getDateText();
    addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        this_focusLost(e);
      }
    });
    this.setBorder(BorderFactory.createLoweredBevelBorder());
  }
  void this_focusLost(FocusEvent e) {
    // Null means a partial or zero date, so focus is taken back until the entry is completed or
    // cleared.
    if ( getDateText() == null ) {
      grabFocus();
    }
  }

  public void setInitValue(Object initValue) {
    if ( initValue != null ) {
      initStr = (String)initValue;
      DateDocument.initString = (String)initValue;

      setText(DateDocument.initString);
      initStr = getDateText();
    }
    else {
      initStr = "    /  /  ";
      DateDocument.initString = initStr;
      setText(DateDocument.initString);
      initStr = getDateText();
    }
  }

  public boolean isChanged() {
    String curStr = getDateText();
    // An incomplete date counts as unchanged rather than as an edit.
    if (curStr == null)
      return false;
    if (curStr.equals(initStr))
      return false;
    return true;
  }
}
