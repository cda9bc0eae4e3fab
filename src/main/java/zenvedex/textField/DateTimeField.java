/*
 * A date-and-time entry made of two side-by-side text fields. One uses a DateDocument with the "
 * /  /  " template and the other a TimeDocument with "  :  :  ". Focus-lost handlers on both
 * fields fill a blank time with "00:00:00" once the date is filled, so getDateTime yields a full
 * timestamp. Static helpers check a "yyyy-MM-dd HH:mm:ss" style string and split free-form input
 * into a date string and a time string through GuiUt's conversions.
 */
package zenvedex.textField;

import zenvedex.DateDocument;
import zenvedex.GuiUt;
import zenvedex.TimeDocument;

import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class DateTimeField extends JPanel implements DbaTextField {

    JTextField Date_Field = new JTextField();
    JTextField Time_Field = new JTextField();
    DateDocument date_doc = null;
    TimeDocument time_doc = null;

    public DateTimeField() {
        date_doc = new DateDocument(Date_Field);
        time_doc = new TimeDocument(Time_Field);

        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The max, min and default strings are handed straight to the date and time documents.
     */
    public DateTimeField(String maxDate, String minDate, String defaultDate, String maxTime, String minTime, String defaultTime) {
        date_doc = new DateDocument(Date_Field, maxDate, minDate, defaultDate);
        time_doc = new TimeDocument(Time_Field, maxTime, minTime, defaultTime);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(new GridLayout());
        add(Date_Field, null);
        add(Time_Field, null);

        // The documents are created in the constructor before jbInit runs, so both fields are
        // bound to them here.
        Date_Field.setDocument(date_doc);
        Time_Field.setDocument(time_doc);

        // An empty time next to a filled date defaults to midnight
        Time_Field.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                try {
                    // Midnight is supplied only when the time is still the blank template and the
                    // date is not.
                    if (Time_Field.getText().equals("  :  :  ")) {
                        if (!Date_Field.getText().equals("    /  /  ")) {
                            time_doc.insertString(0, "00:00:00", null);
                            // Returns so that the empty insert at offset 8 below is skipped once
                            // midnight has been filled in.
                            return;
                        }
                    }
                    time_doc.insertString(8, "", null);
                } catch (Exception ble) {
                    System.out.println(ble.getMessage());
                }
            }
        });

        Date_Field.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                try {
                    date_doc.insertString(10, "", null);
                    if (Time_Field.getText().equals("  :  :  ")) {
                        if (!Date_Field.getText().equals("    /  /  ")) {
                            time_doc.insertString(0, "00:00:00", null);
                        }
                    }
                } catch (Exception ble) {
                    System.out.println(ble.getMessage());
                }
            }
        });
    }

    /**
     * @see zenvedex.textField.DbaTextField#isEmpty()
     */
    @Override
    public boolean isEmpty() {
        throw new UnsupportedOperationException("Method isEmpty() not yet implemented.");
    }

    public boolean isChanged() {
        throw new UnsupportedOperationException("Method isChanged() not yet implemented.");
    }

    public void setInitValue(String dt) {
        // dt must contain a space: the text before the first space goes to the date field and the
        // rest to the time field. With no space, indexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException. DateDocument.initString is static, so this also changes
        // the date template for every other DateDocument.
        int index = dt.indexOf(" ");
        date_doc.initString = dt.substring(0, index);
        time_doc.initString = dt.substring(index + 1);
        Date_Field.setText(dt.substring(0, index));
        Time_Field.setText(dt.substring(index + 1));
    }

    public String getDateTime() {
        if (Date_Field.getText().equals("    /  /  ")) {
            return null;
        }
        // A blank time is reported as midnight, while a blank date makes the whole result null.
        if (Time_Field.getText().equals("  :  :  ")) {
            return Date_Field.getText() + " " + "00:00:00";
        } else {
            return Date_Field.getText() + " " + Time_Field.getText();
        }
    }

    public Object getValue() {
        // Unlike getDateTime, this returns both texts as they stand, blank templates included.
        return Date_Field.getText() + " " + Time_Field.getText();
    }

    /**
     * Forwards to the two fields only; the panel's own enabled flag is left as it was.
     */
    public void setEnabled(boolean enable) {
        Date_Field.setEnabled(enable);
        Time_Field.setEnabled(enable);
    }

    public static boolean isDate(String inStr) {

        boolean flag = true;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Slashes become dashes only when the first one is past index 0, so "2024/05/01
            // 12:00:00" becomes "2024-05-01 12:00:00" before parsing.
            if (inStr.indexOf("/") > 0) {
                inStr = inStr.replace('/', '-');
            }
            // The pattern needs a time part, so a date on its own fails to parse and the method
            // returns false.
            sdf.parse(inStr);
            String[] dateStr = inStr.split("-");
            int year = Integer.parseInt(dateStr[0]);
            // Years outside 1970–2037 are refused even when the text parses.
            if (year < 1970 || year > 2037) {
                flag = false;
            }
        } catch (ParseException e) {
            return false;
        }
        return flag;
    }

    public static String[] parseSpaceString(String inStr) {

        inStr = inStr.trim();

        // At most one leading and one trailing double quote are stripped.
        if (inStr.startsWith("\"")) {
            inStr = inStr.substring(1, inStr.length());
        }
        if (inStr.endsWith("\"")) {
            inStr = inStr.substring(0, inStr.length() - 1);
        }

        inStr = removeSpaceBeforeSlashAndColon(inStr);

        Date dateTime = null;

        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

            int i1 = -1;

            // Input that isDate refuses leaves i1 at -1, and the conversion then takes the
            // convertTimeToStr(0) path instead of being rejected here.
            if (DateTimeField.isDate(inStr)) {
                i1 = GuiUt.convertStrToTime(inStr);
            }

            String t1;

            if (i1 < 0) {
                t1 = GuiUt.convertTimeToStr(0);
            } else {
                t1 = GuiUt.convertTimeToStr(i1);
            }
            dateTime = sdf.parse(t1);

        } catch (Exception e) {
            System.out.println(e.getMessage());
            // Any failure in the conversions or the final parse is printed and gives null.
            return null;
        }

        SimpleDateFormat dsdf = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat tsdf = new SimpleDateFormat("HH:mm:ss");
        // Element 0 holds the "yyyy/MM/dd" part and element 1 the "HH:mm:ss" part.
        String s[] = new String[2];
        s[0] = dsdf.format(dateTime);
        s[1] = tsdf.format(dateTime);
        return s;
    }

    private static String removeSpaceBeforeSlashAndColon(String inStr) {
        int slashPos = 0;
        int colonPos = 0;

        while (true) {
            slashPos = inStr.indexOf(" /");
            // Stops when no " /" remains or when it sits at index 0, so a leading " /" is kept;
            // only spaces beside slashes are removed.
            if (slashPos <= 0) {
                break;
            }
            // Example: "2024 / 05/ 01" becomes "2024/ 05/ 01" here, and the second loop then gives
            // "2024/05/01".
            inStr = inStr.substring(0, slashPos) + inStr.substring(slashPos + 1);
        }
        while (true) {
            slashPos = inStr.indexOf("/ ");
            if (slashPos <= 0) {
                break;
            }
            inStr = inStr.substring(0, slashPos + 1) + inStr.substring(slashPos + 2);
        }
        return inStr;
    }
}
