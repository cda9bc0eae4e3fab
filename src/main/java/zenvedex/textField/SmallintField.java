/*
 * A text field for a smallint value: its document only lets digits and '-' in, and getValue turns
 * the text into a Short. Text beyond the 16-bit range beeps and saturates to -32768 or 32767. Text
 * that does not parse beeps and yields null.
 */
package zenvedex.textField;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class SmallintField extends JTextField implements DbaTextField
{
  private NumberFormat smallintFormatter;
  /**
   * The bounds are kept as text so isOverFlow can compare digit strings without parsing them.
   */
  private static String MAX_VALUE = "32767" ;
  private static String MIN_VALUE = "-32768" ;
  private boolean positive = false ;

  public SmallintField()
  {
      super();
      // With the US locale and integer-only parsing, the formatter reads plain digits with an
      // optional sign.
      smallintFormatter = NumberFormat.getNumberInstance(Locale.US);
      smallintFormatter.setParseIntegerOnly(true);
  }

  public SmallintField(short value)
  {
      this();
      setValue(value);
  }

  public SmallintField(boolean positive)
  {
      this();
      this.positive = positive ;
  }

  public Object getValue() {
	  short retVal = 0;
	  try {
		  String t = this.getText().trim();
		  // Overflow is checked first, so out-of-range text saturates instead of being parsed.
		  if (isOverFlow(t)) {
			  Toolkit.getDefaultToolkit().beep();
			  System.out.println(t + " is over flow the smallint range");
			  if (t.startsWith("-"))
				  retVal = -32768;
			  else
				  retVal = 32767;
		  }
		  else {
			  ParsePosition pos = new ParsePosition(0);
			  Number n = smallintFormatter.parse(getText(), pos);
			  // Parsing must consume the whole text: "12-3" stops at index 2 and is rejected.
			  // Empty text gives a null Number and so also yields null.
			  if (n == null || pos.getIndex() != getText().length())
				  throw new ParseException(getText(), pos.getIndex());
			  retVal = n.shortValue();
		  }
	  }
	  catch (ParseException e) {
		  Toolkit.getDefaultToolkit().beep();
		  return null;
	  }
	  return new Short(retVal);
  }
  
  public boolean isOverFlow(String t) {
	  // Compares as strings: a longer text overflows, a shorter one fits, and equal lengths
	  // compare character by character, e.g. "40000" overflows because '4' > '3', while "32767"
	  // fits.
	  if (t.startsWith("-")) {
		  if (t.length() > MIN_VALUE.length())
			  return true;
		  else if (t.length() < MIN_VALUE.length())
			  return false;
		  else {
			  int size = t.length();
			  for (int i = 0; i < size; i++) {
				  if (t.charAt(i) > MIN_VALUE.charAt(i))
					  return true;
				  else if (t.charAt(i) < MIN_VALUE.charAt(i))
					  return false;
			  }
			  return false;
		  }
	  }
	  else {
		  if (t.length() > MAX_VALUE.length())
			  return true;
		  else if (t.length() < MAX_VALUE.length())
			  return false;
		  else {
			  int size = t.length();
			  for (int i = 0; i < size; i++) {
				  if (t.charAt(i) > MAX_VALUE.charAt(i))
					  return true;
				  else if (t.charAt(i) < MAX_VALUE.charAt(i))
					  return false;
			  }
			  return false;
		  }
	  }
  }

  public void setValue(short value)
  {
    setText(Short.toString(value));
  }

  /**
   * JTextField calls this while it is being constructed, so every instance filters its input
   * through SmallintDocument.
   */
  protected Document createDefaultModel()
  {
    return new SmallintDocument(this);
  }

  protected static class SmallintDocument extends PlainDocument
  {

    private final SmallintField owner;

    protected SmallintDocument(SmallintField owner)
    {
    super();
      this.owner = owner;
    }

    public void insertString(int offs, String text, AttributeSet attrs)
    throws BadLocationException
    {
      int size = text.length();

      // One bad character rejects the whole insertion, so pasting "12a" inserts nothing; repeated
      // '-' signs still pass here and fail later in getValue.
      for (int i = 0; i < size; i++) {
          if (!Character.isDigit(text.charAt(i)) && text.charAt(i) != '-') {
              Toolkit.getDefaultToolkit().beep();
              return;
            }
      }

      super.insertString(offs, text, attrs);
    }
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
