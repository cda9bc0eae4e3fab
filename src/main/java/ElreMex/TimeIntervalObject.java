/*
 * Edits a time interval as a whole number of days plus an hh:mm:ss time, with a range-limited day
 * field and a TimeTextField side by side. Values move in and out as one "days-hh:mm:ss" string.
 * setInitValue or setExistValue loads both fields and records that string as initStr. getValue
 * rebuilds the string, and isChanged compares the rebuilt string with initStr, so one of the two
 * setters must run before isChanged is called.
 */
package ElreMex;

import zenvedex.TimeDocument;
import zenvedex.textField.IntegerRangeField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.BadLocationException;

class TimeIntervalObject extends JPanel
{
	public String initStr = null;
	IntegerRangeField rangeField = null;
	TimeTextField timeTextField = new TimeTextField();
	/**
	 * Created after timeTextField is built, so jbInit can swap it in for the TimeDocument the text
	 * field set up for itself.
	 */
	TimeDocument time_doc = new TimeDocument(timeTextField);

	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	int max;
	int min;
	String dayStr;
	String intervalStr;
	String defaultStr;
	String dbbkful = "";

	public TimeIntervalObject(int max,int min ,String dayStr,String intervalStr)
	{
		try
		{
			this.max = max;
			this.min=min;
			dbbkful = dbbkful;
			this.dayStr = dayStr;
			this.intervalStr = intervalStr;
			// This is the baseline restored by setInitValue; for dayStr "3" and intervalStr
			// "01:00:00" it is "3-01:00:00".
			this.defaultStr = dayStr+"-"+intervalStr;
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception
	{
		rangeField = new IntegerRangeField(max,min);
		rangeField.setPreferredSize(new Dimension(70, 22));

		timeTextField.setFont(new java.awt.Font("Monospaced", 0, 12));
		this.setLayout(new FlowLayout(FlowLayout.LEFT,2,0));

		jLabel1.setText("days");
		timeTextField.setPreferredSize(new Dimension(60, 22));
		jLabel2.setText("hh:mm:ss");

		this.add(rangeField, null);
		this.add(jLabel1, null);
		this.add(timeTextField, null);
		this.add(jLabel2, null);


		timeTextField.setDocument(time_doc);

		// an empty time with a day count set is filled in as midnight
		timeTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				try
				{
					String text = timeTextField.getText();
					if(text.equals("  :  :  ")&&rangeField.getValue()!=null)
					{
						time_doc.insertString(0,"00:00:00",null);
					}
					else
					{
						// Otherwise an empty string is inserted at offset 8, just past the
						// eight-character time pattern; any effect of this comes from
						// TimeDocument.
						time_doc.insertString(8,"",null);
					}
				}catch(Exception ble)
				{
					System.out.println(ble.getMessage());
				}
			}
		});
	}
	public void setEnabled(boolean enabled)
	{
		rangeField.setEnabled(enabled);
		timeTextField.setEnabled(enabled);
		jLabel1.setEnabled(enabled);
		jLabel2.setEnabled(enabled);
	}
	/**
	 * Rebuilds the same "days-time" form as initStr, so day 2 and time "00:30:00" give
	 * "2-00:30:00". With no day, the prefix is the text "null".
	 */
	public boolean isChanged()
	{
		String s = null;
		if(rangeField.getValue()!=null)
			s = rangeField.getValue().toString().trim()+"-"+timeTextField.getValue();
		else
			s = rangeField.getValue()+"-"+timeTextField.getValue();
		if(initStr.equals(s))
			return false;
		else
			return true;
	}
	public boolean dayIsNull()
	{
		Object s = rangeField.getValue();
		if(s==null)
			return true;
		else
			return false;
	}
	public void setInitValue(Object initValue)
	{
		initStr = defaultStr;
		rangeField.setValue(dayStr);
		timeTextField.setInitValue(intervalStr);
	}
	public void setExistValue(String dayStr, String timeStr)
	{
		initStr = dayStr+"-"+timeStr;
		rangeField.setValue(dayStr);
		timeTextField.setInitValue(timeStr);
	}
	/**
	 * Returns null only when the day is empty and the time is still the blank mask. A blank time
	 * with a day gives, for example, "4-  :  :  ". A BadLocationException, raised when the text is
	 * shorter than eight characters, leaves the empty string.
	 */
	public String getValue()
	{
		String content="";
		try
		{
			if(timeTextField.getText(0,8).equalsIgnoreCase("  :  :  "))
			{
				if(rangeField.getValue()!=null)
					content = rangeField.getValue().toString().trim()+"-"+"  :  :  ";
				else
					content = null;
			}
			else
			{
				if(rangeField.getValue()!=null)
					content = rangeField.getValue().toString().trim()+"-"+timeTextField.getText(0,8);
				else
					content = rangeField.getValue()+"-"+timeTextField.getText(0,8);
			}
		}
		catch(BadLocationException e)
		{
		}
		return content;
	}
}
