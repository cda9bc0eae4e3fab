/*
 * A fixed-width date entry field laid out as "yyyy/mm/dd" over a blank template, with the typing
 * rules kept in a DateDocument. getDateText reads the ten slots and returns the blank template
 * unchanged, null for a partly filled or zero month or day, or else a normalised date. Focus
 * cannot leave while the date is partial. isEmpty and isChanged build on getDateText and on the
 * initial value saved by setInitValue.
 */
package zenvedex.textField;

import zenvedex.DateDocument;

import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

public class DateField extends JTextField {

    public String initStr = null;

    /**
     * Ten characters: four year slots, a slash at index 4, two month slots, a slash at index 7,
     * two day slots.
     */
    public static String emptydate = "    /  /  ";

    public String getDateText() {
        String s = null;
        try {
            s = super.getText(0, 10);
        } catch (BadLocationException e) {
        }

        if (s.equals(emptydate)) {
            return emptydate;
        }

        String year = s.substring(0, 4).trim();
        String month = s.substring(5, 7).trim();
        String day = s.substring(8, 10).trim();
        if (year.length() == 0) {
            return null;
        }

        if (month.length() == 0) {
            return null;
        }
        if (month.length() == 1) {
            Integer i = new Integer(month);
            if (i.intValue() == 0) {
                return null;
            }
        }
        if (day.length() == 0) {
            return null;
        }
        if (day.length() == 1) {
            Integer i = new Integer(day);
            if (i.intValue() == 0) {
                return null;
            }
        }
        // Two-digit years pivot at 70: "71" becomes 1971 and "70" becomes 2070.
        if (year.length() == 2) {
            Integer i = new Integer(year);
            if (i.intValue() > 70) {
                year = "19" + year;
            } else {
                year = "20" + year;
            }
        }
        if (month.length() == 1) {
            month = "0" + month;
        }
        if (day.length() == 1) {
            day = "0" + day;
        }
        // Example: "  85/ 3/ 7" gives year "85", month "3" and day "7", which become "1985/03/07".
        return year + "/" + month + "/" + day;
    }

    public DateField() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setFont(new Font("Monospaced", 0, 12));
        this.setDocument(new DateDocument(this));
        // DateDocument.initString is static, so this template is shared by every DateDocument, not
        // just this field's.
        DateDocument.initString = emptydate;
        this.setText(DateDocument.initString);
        initStr = getDateText();
        addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                this_focusLost(e);
            }
        });
    }

    void this_focusLost(FocusEvent e) {
        if (getDateText() == null) {
            // A blank template passes because getDateText returns it rather than null; only a
            // partial date keeps the focus here.
            grabFocus();
        }
    }

    public void setInitValue(Object value) {
        if (value != null) {
            initStr = (String) value;
            DateDocument.initString = (String) value;
            this.setText(DateDocument.initString);
            // initStr is replaced by the normalised form so that isChanged compares like with
            // like. A null value restores the blank template instead.
            initStr = getDateText();
        } else {
            initStr = "    /  /  ";
            DateDocument.initString = initStr;
            this.setText(DateDocument.initString);
            initStr = getDateText();
        }
    }

    public boolean isEmpty() {
        String txt = getDateText();
        if (txt == null || txt.compareTo(emptydate) == 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isChanged() {
        String curStr = getDateText();
        if (curStr == null) {
            // A partial date never counts as changed.
            return false;
        }
        if (curStr.equals(initStr)) {
            return false;
        }
        return true;
    }
}
