/*
 * Panel pairing a date field and a time field, each followed by a format label, to edit one "date
 * time" config value. The constructors build DateDocument and TimeDocument objects (optionally
 * with maximum, minimum and default strings), and jbInit installs them on the fields, adds focus
 * listeners and lays everything out. When the date is filled but the time is left blank, the
 * listeners fill in 00:00:00. setInitValue splits a space-separated value between the two fields.
 * isChanged is true if either field changed, and save writes the combined value to a JdmConfig key
 * or deletes that key.
 */
package NorviRix;

import zenvedex.DateDocument;
import zenvedex.JdmConfig;
import zenvedex.TimeDocument;
import zenvedex.textField.DateTimeField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ConfigDateTimeObject extends JPanel implements ConfigComponent {

  public  ConfigDateTextField dateTextField = new ConfigDateTextField();
  public  ConfigTimeTextField timeTextField = new ConfigTimeTextField();
  private String initStr = null;
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  DateDocument date_doc = null;
  TimeDocument time_doc = null;

   public ConfigDateTimeObject(){
     // Created before jbInit because jbInit installs these documents with setDocument, replacing
     // the ones each field set up for itself.
     date_doc = new DateDocument(dateTextField);
     time_doc = new TimeDocument(timeTextField);
     try {
       jbInit();
     }
     catch(Exception e) {
       e.printStackTrace();
     }
   }

   public ConfigDateTimeObject(String strMaxDate, String strMinDate, String strDefaultDate,String strMaxTime, String strMinTime, String strDefaultTime) {
     date_doc = new DateDocument(dateTextField,strMaxDate,strMinDate,strDefaultDate);
     time_doc = new TimeDocument(timeTextField,strMaxTime,strMinTime,strDefaultTime);
     try {
       jbInit();
     }
     catch(Exception e) {
       e.printStackTrace();
     }
   }
   public String getDateTimeText() {
     // An incomplete date yields null for the whole value; otherwise date and time are joined by
     // one space.
     if(dateTextField.getDateText()==null) return null;
       return(dateTextField.getDateText()+" "+timeTextField.getTimeText());

   }

  private void jbInit() throws Exception{
    dateTextField.setPreferredSize(new Dimension(80, 22));
    this.setLayout(new FlowLayout(FlowLayout.LEFT,2,0));
    jLabel1.setText("yyyy/mm/dd");
    timeTextField.setPreferredSize(new Dimension(60, 22));
    jLabel2.setText("hh:mm:ss");
    this.add(dateTextField,      null);
    this.add(jLabel1,  null);
    this.add(timeTextField,   null);
    this.add(jLabel2, null);

    dateTextField.setDocument(date_doc);
    timeTextField.setDocument(time_doc);

    timeTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        try {
          // A blank time next to a non-blank date becomes midnight; otherwise an empty insert is
          // sent at offset 8, the end of the hh:mm:ss text.
          if(timeTextField.getText().equals("  :  :  ") && !dateTextField.getText().equals("    /  /  ")){
            time_doc.insertString(0,"00:00:00",null);
          }
          else {
            time_doc.insertString(8,"",null);
          }
        }
        catch(Exception ble){
          System.out.println(ble.getMessage());
        }
      }
    });

    dateTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        try {
           // Offset 10 is the end of the yyyy/mm/dd text, so this sends an empty insert to the
           // date document on every focus loss.
           date_doc.insertString(10,"",null);
           if(timeTextField.getText().equals("  :  :  ") && !dateTextField.getText().equals("    /  /  ")){ 
               time_doc.insertString(0,"00:00:00",null);
           }
        }
        catch(Exception ble){
          System.out.println(ble.getMessage());
        }
      }
    });

  }


  public void setInitValue(Object initValue) {
    String[] sA = null;
    if ( initValue != null ) {
      initStr = (String) initValue;
      // The split value is expected to give the date in sA[0] and the time in sA[1].
      sA = DateTimeField.parseSpaceString(initStr);
      dateTextField.setInitValue(sA[0]);
      timeTextField.setInitValue(sA[1]);
    }
    else {
      // Null resets both fields to their blank templates.
      dateTextField.setInitValue(null);
      timeTextField.setInitValue(null);
    }
  }

  public boolean isChanged() {
    if ((dateTextField.isChanged()) || (timeTextField.isChanged()))
      return true;
    return false;
  }

  /**
   * Fields and their labels are enabled or disabled together.
   */
  public void setComponentEnabled(boolean bool) {
    dateTextField.setEnabled(bool);
    timeTextField.setEnabled(bool);
    jLabel1.setEnabled(bool);
    jLabel2.setEnabled(bool);
  }

  /**
   * Returns -1 without touching the config when the date is incomplete; otherwise returns the
   * config call's result.
   */
  public int save(JdmConfig config, String keyValue){
  int rc=0;
  String dt = null;
  String dt_time = null;
    dt = dateTextField.getDateText();
    if(dt == null) return(-1);
    // Midnight is appended so isDate can check the date part as a full date-time string.
    dt_time = dt + " 00:00:00";
    // A blank or invalid date deletes the key instead of writing it.
    if(dt.equals(ConfigDateTextField.emptydate)|| (!DateTimeField.isDate(dt_time))) rc = config.procDelete(keyValue,0);
    else {
     rc = config.insertPara(keyValue,getDateTimeText(),51200);
     // After a write, the current texts become the initial values, so the date field's isChanged
     // reports false until edited again.
     dateTextField.initStr = dateTextField.getDateText();
     timeTextField.initStr = timeTextField.getTimeText();
    }
    return(rc);
  }
  public void setToolTipText(String str) {
    // Also set on both fields, because Swing shows the tooltip of the child under the pointer, not
    // the panel's.
    super.setToolTipText(str);
    dateTextField.setToolTipText(str);
    timeTextField.setToolTipText(str);
  }

}
