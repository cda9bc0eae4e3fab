/*
 * Text field for dates laid out as yyyy/mm/dd, using a DateDocument mask that starts out as the
 * blank template. getDateText turns the field into a normalized date, emptydate, or null when the
 * date is incomplete. Focus cannot leave while the date is incomplete, and isChanged compares the
 * normalized text with the value saved by setInitValue.
 */
package ElreMex;

import zenvedex.DateDocument;

import java.awt.event.FocusEvent;

import javax.swing.JTextField;

class DateTextField extends JTextField {

    public String initStr = null;

    /**
     * Ten characters: year at 0-3, month at 5-6, day at 8-9, with slashes at 4 and 7.
     */
    public static String emptydate = "    /  /  ";

    /**
     * Example: "  87/3 /5 " gives year "87", which is over 70 and becomes "1987", then month "03"
     * and day "05", so the result is "1987/03/05". A year of "70" becomes "2070". A blank part, or
     * a single-digit month or day of 0, gives null.
     */
    public String getDateText() {
        String s = null;
        try {
            s=super.getText(0,10);
        } catch( javax.swing.text.BadLocationException e) {
        }
        if( s.equals( emptydate) ) {
            return emptydate;
        }

        String year  = s.substring(0,4).trim();
        String month = s.substring(5,7).trim();
        String day   = s.substring(8,10).trim();

        if (year.length() ==0)
            return null;
        if( month.length() ==0)
            return null;
        if( month.length() ==1) {
            Integer i = new Integer ( month);
            if( i.intValue() ==0)
                return null;
        }
        if( day.length() ==0)
            return null;
        if( day.length() ==1) {
            Integer i = new Integer ( day);
            if( i.intValue() ==0)
                return null;
        }


        if( year.length() ==2) {
            Integer i = new Integer ( year);
            if( i.intValue() >70)
                year = "19" + year;
            else
                year = "20" + year;
        }
        if( month.length() == 1) {
            month = "0" + month;
        }
        if( day.length() == 1) {
            day = "0" + day;
        }
            s = year + "/" + month +"/" + day;
        return s;
    }
    public DateTextField() {
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception{
        this.setFont(new java.awt.Font("Monospaced", 0, 12));
        this.setDocument(new DateDocument(this));
        // initString is a static field of DateDocument, so it is set before setText and is shared
        // by every DateDocument.
        DateDocument.initString = emptydate;
        this.setText( DateDocument.initString );
        initStr = getDateText();

        this.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                this_focusLost(e);
            }
        });
   }

    /**
     * An incomplete date takes focus back, so the user cannot leave the field until the date is
     * complete or blank.
     */
    void this_focusLost(FocusEvent e) {
        String s =getDateText();
        if( s ==null) {
            grabFocus();
        }
    }

    /**
     * initStr is recomputed through getDateText so that it holds the same normalized form
     * isChanged compares against; null resets the field to the blank template.
     */
    public void setInitValue( Object value) {
        if( value != null) {
            initStr = ( String)value;
            DateDocument.initString = ( String)value;
            this.setText( DateDocument.initString );
            initStr = getDateText();
        } else {
            initStr = this.emptydate;
            DateDocument.initString = initStr;
            this.setText( DateDocument.initString );
            initStr = getDateText();
        }
    }

    /**
     * An incomplete date (null) counts as unchanged.
     */
    public boolean isChanged() {
        String curStr = getDateText();
        if( curStr ==null) {
            return false;
        }
        if( curStr.equals( initStr)) {
            return false;
        }
        return true;
    }

}
