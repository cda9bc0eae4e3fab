/*
 * Text field for an hh:mm:ss time held in a TimeDocument, with "  :  :  " as the blank mask.
 * getTimeText normalizes the first eight characters. setInitValue stores that normalized form in
 * initStr, so isChanged can compare the current text with the starting text.
 */
package ElreMex;

import zenvedex.TimeDocument;

import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

class TimeTextField extends JTextField
{
	public String initStr = null;
	/**
	 * Cuts the text at fixed offsets 0-2, 3-5 and 6-8, pads a lone digit with a zero and turns a
	 * blank part into "00", so " 5:  :7 " becomes "05:00:07".
	 */
	public String getTimeText()
	{
		String s = null;
		try
		{
			s = super.getText(0, 8);
		}
		catch (BadLocationException ble){};


		String hour = s.substring(0, 2).trim();
		String min=s.substring(3, 5).trim();
		String sec = s.substring(6, 8).trim();

		if (hour.length() == 1)
		{
			hour = "0" + hour;
		}
		if (min.length() == 1)
		{
			min = "0" + min;
		}
		if (sec.length() == 1)
		{
			sec = "0" + sec;
		}
		if (hour.length() == 0)
		{
			hour = "00";
		}
		if (min.length() == 0)
		{
			min = "00";
		}
		
		if (sec.length() == 0)
		{
			sec = "00";
		}
		return hour + ":" + min + ":" + sec;
	}	
	public static String emptytime = "  :  :  ";
	public TimeTextField()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception
	{
		this.setFont(new java.awt.Font("Monospaced", 0, 12));

		this.setDocument(new TimeDocument(this));
		// initString is a static field of TimeDocument, so the value set here is shared by every
		// instance.
		TimeDocument.initString = this.emptytime;
		this.setText(TimeDocument.initString);
		initStr = getTimeText();
		this.addFocusListener(new java.awt.event.FocusAdapter()
		{
	    	public void focusLost(FocusEvent e)
	    	{
	        	this_focusLost(e);
		    }
		});
	}

	void this_focusLost(FocusEvent e)
	{
		if(getTimeText().equals(emptytime))
		{
			this.grabFocus();
		}
	}
	public void setInitValue(Object initValue)
	{
		if (initValue != null)
		{
			initStr = (String)initValue;
			TimeDocument.initString = (String)initValue;
			this.setText(TimeDocument.initString);
			initStr = getTimeText();
		}
		else
		{
			initStr = "  :  :  ";
			TimeDocument.initString = "  :  :  ";
			this.setText(TimeDocument.initString);
			initStr = getTimeText();
		}
	}
	
	/**
	 * Both sides are normalized, so " 5:00:00" and "05:00:00" count as unchanged.
	 */
	public boolean isChanged()
	{
		String curStr = getTimeText();
		if (curStr == null)
			return false;
		else if(curStr.equals(initStr))
			return false;
		else
			return true;
	}
	/**
	 * Unlike getTimeText, returns the raw eight characters without padding or filling blanks.
	 */
	public String getValue()
	{
		String content="";
		try
		{
			if(getText(0,8).equalsIgnoreCase("  :  :  "))
			{
					content = "  :  :  ";
			}
			else
			{
				content = getText(0,8);
			}
		}
		catch(BadLocationException e)
		{
		}
		return content;
	}
}
