/*
 * Panel that pairs a date field and a time field, each followed by a label showing its format. The
 * constructors build the two documents, optionally with max, min and default values, and jbInit
 * installs them in place of the fields' own documents. Focus listeners fill the time with 00:00:00
 * once a date is entered and the time is still blank. getDateTimeText joins the two values, and
 * isChanged is true if either field changed.
 */
package ElreMex;

import zenvedex.DateDocument;
import zenvedex.TimeDocument;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

class DateTimeObject extends JPanel {
    public DateTextField dateTextField= new DateTextField();
    public TimeTextField timeTextField=  new TimeTextField();
    private String initStr = null;
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    /**
     * Created in the constructors before jbInit, because jbInit installs these documents and the
     * focus listeners insert into them.
     */
    DateDocument date_doc= null;
    TimeDocument time_doc= null;

    public DateTimeObject() {
        date_doc = new DateDocument( dateTextField);
        time_doc = new TimeDocument( timeTextField);

        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public DateTimeObject( String maxDate, String minDate, String defaultDate,
        String maxTime, String minTime, String defaultTime) {
        date_doc = new DateDocument( dateTextField, maxDate, minDate, defaultDate);
        time_doc = new TimeDocument( timeTextField, maxTime, minTime, defaultTime);

        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the date is incomplete or blank; otherwise returns the normalized date, a
     * space, and the time text.
     */
    public String getDateTimeText() {
        if( dateTextField.getDateText() == null) {
            return null;
        }
        if( dateTextField.getDateText().equals(dateTextField.emptydate) ) {
            return null;
        }
        return dateTextField.getDateText()+" "+timeTextField.getTimeText();
    }

    private void jbInit() throws Exception {
        dateTextField.setPreferredSize(new Dimension(100, 22));
        this.setLayout(new FlowLayout( FlowLayout.LEFT, 2, 0));
        jLabel1.setText("yyyy/mm/dd");
        timeTextField.setPreferredSize(new Dimension(60, 22));
        jLabel2.setText("hh:mm:ss");
        this.add(dateTextField,null);
        this.add(jLabel1,null);
        this.add(timeTextField,null);
        this.add(jLabel2,null);

        // Replaces the document each field set for itself when it was built.
        dateTextField.setDocument( date_doc);
        timeTextField.setDocument( time_doc);

        // A blank time next to a non-blank date is filled with "00:00:00". Otherwise an empty
        // insert at offset 8, the end of the hh:mm:ss mask, is passed to the document.
        timeTextField.addFocusListener( new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                try {
                	String text = timeTextField.getText();
                    if( text.equals( "  :  :  ") && !dateTextField.getText().equals("    /  /  ") ) {
        		        time_doc.insertString(0, "00:00:00", null);
                    } else {
        		        time_doc.insertString(8, "", null);
                    }
                } catch( Exception ble) {
                    System.out.println( ble.getMessage() );
                }
            }
        });

        dateTextField.addFocusListener( new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                try {
                    // An empty insert at offset 10, the end of the date mask, is passed to the
                    // document before the time is checked.
                    date_doc.insertString( 10, "", null);
                    if( timeTextField.getText().equals( "  :  :  ") && !dateTextField.getText().equals("    /  /  ") ) {
        		        time_doc.insertString(0, "00:00:00", null);
                    }
                } catch( Exception ble) {
                    System.out.println( ble.getMessage() );
                }
            }
        });
    }

    /**
     * Both values must be non-null for either to be used; if either is null, both fields are reset
     * to blank and initStr keeps its earlier value.
     */
    public void setInitValue( Object date, Object time) {
        if( date != null && time != null) {
            initStr = ( String)date + " " + ( String)time;
            dateTextField.setInitValue( date);
            timeTextField.setInitValue( time);
        } else {
            dateTextField.setInitValue( null);
            timeTextField.setInitValue( null);
        }
    }

    public boolean isChanged() {
        if( dateTextField.isChanged() || timeTextField.isChanged()) {
            return true;
        }
        return false;
    }

    /**
     * The fields and both format labels are enabled or disabled together.
     */
    public void setComponentEnabled(boolean flag) {
        dateTextField.setEnabled(flag);
        timeTextField.setEnabled(flag);
        jLabel1.setEnabled(flag);
        jLabel2.setEnabled(flag);
    }
}
