/*
 * Edits an interval as a day count plus an hh:mm:ss time and exchanges it as a "day-time" string.
 * Days come from an IntegerRangeField and the time from a text field driven by TimeDocument. When
 * the time is still the blank mask "  :  :  " and a day has been typed, losing focus on either
 * part fills the time with 00:00:00.
 */
package zenvedex.textField;

import zenvedex.TimeDocument;

import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class IntervalField extends JPanel implements DbaTextField
{
  IntegerRangeField Day_Field = null ;
  JTextField Time_Field = new JTextField();
  TimeDocument time_doc = new TimeDocument(Time_Field);
  /**
   * Only the (max, min) constructor sets this; otherwise days run from 0 to Integer.MAX_VALUE.
   */
  private boolean range = false ;
  private int max = 0;
  private int min = 0;
  
  public IntervalField(int max, int min)
  {
      this.max = max ;
      this.min = min ;
      range = true ;
      
      try
      {
	      jbInit();
      } 
      catch (Exception ex)
      {
	      ex.printStackTrace();
      }
  }
  
  public IntervalField()
  {
    try
      {
      jbInit();
      } catch (Exception ex)
      {
      ex.printStackTrace();
      }
  }

  private void jbInit() throws Exception
  {
    this.setLayout(new GridLayout(1,2,5,5));
    if (range)
        Day_Field = new IntegerRangeField(max,min);
    else
        Day_Field = new IntegerRangeField(Integer.MAX_VALUE,0);
    this.add(Day_Field, null);
    this.add(Time_Field, null);
    Time_Field.setDocument(time_doc);
    Time_Field.addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        try
        {

          String text = Time_Field.getText();
          // Zero time is filled in only when the day field has text; otherwise an empty insertion
          // at offset 8 is passed through the document.
          if (text.equals("  :  :  ") && !Day_Field.isEmpty())
            time_doc.insertString(0, "00:00:00", null);
          else
            time_doc.insertString(8, "", null);
         }

        catch (Exception ble)
        {
          // Document errors are printed and swallowed, so focus handling never throws.
          System.out.println(ble.getMessage());
        }
      }

      });
      Day_Field.addFocusListener(new FocusAdapter()
      {
      public void focusLost(FocusEvent e)
      {
        try
        {

          String text = Time_Field.getText();

          if (text.equals("  :  :  ") && !Day_Field.isEmpty())
            time_doc.insertString(0, "00:00:00", null);
        }
        catch (Exception ble)
        {
          System.out.println(ble.getMessage());
        }
      }

      });

    }

      public void setDayTime(String dt)
      {
        // Splits at the first '-', e.g. "3-12:30:00" gives day "3" and time "12:30:00"; dt must
        // contain a '-', or substring(0, -1) throws.
        int index = dt.indexOf("-");
        time_doc.initString = dt.substring(index + 1);
        Day_Field.setValue(dt.substring(0,index));
        Time_Field.setText(dt.substring(index + 1));
      }

      public Integer getDay()
      {
        return Day_Field.getValue();
      }

      public String getTime()
      {
        // A blank mask reads as 00:00:00 here.
        if (Time_Field.getText().equals("  :  :  "))
          return "00:00:00";
        else
        return this.Time_Field.getText();
      }

      public Object getValue()
      {
        String day = Day_Field.getStringValue();
        // An empty day becomes "0", while the time text is used raw, e.g. day 2 and 01:02:03 give
        // "2-01:02:03".
        if( day == null )
            day = "0" ;
        return day + "-" + Time_Field.getText();
      }

      public void setEnabled(boolean enable)
      {
        this.Day_Field.setEnabled(enable);
        this.Time_Field.setEnabled(enable);
      }

      public void setInitValue(String value)
      {
          throw new UnsupportedOperationException("Method setInitValue() not yet implemented.");
      }

      public boolean isEmpty()
      {
          throw new UnsupportedOperationException("Method isEmpty() not yet implemented.");
      }

      public boolean isChanged()
      {
          throw new UnsupportedOperationException("Method isChanged() not yet implemented.");
      }
    }
