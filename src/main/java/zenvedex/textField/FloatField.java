/*
 * Text field that admits only digits, '.', '-', 'E' and 'e' through its DoubleDocument model and
 * parses its trimmed text as a Float. Every insertion, including setText, is checked character by
 * character before it reaches the document.
 */
package zenvedex.textField;

import zenvedex.GuiUt;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class FloatField  extends JTextField implements DbaTextField { 
	private int max_length = 0;
	private boolean length_limited = false;

	private FloatField field = null;
	private FloatField current = null;

	public FloatField(float value, int columns) { 
		this(columns);
		setValue(value); 
	} 
	public FloatField() {
		this(5);
	}

	public FloatField(int columns) {
		super(columns);
		field = this;
		current = this;
	}

	/**
	 * Trimmed text that is empty yields null without a dialog. Other unparsable text, such as
	 * '--1', beeps, shows an error and yields null.
	 */
	public Object getValue() { 
		float retVal = 0.0F;
		String t = getText().trim();		
		try { 
			retVal = Float.parseFloat(t);
		} catch (NumberFormatException e) {
			if( t.length()>0){
				Toolkit.getDefaultToolkit().beep();
				GuiUt.showErrorDlg(this, t+" can't be formatted as Float",null);
			}
			return null;
		}
		return new Float(retVal); 
	} 
	/**
	 * Float.toString output such as '1.0E-5' passes the filter, but NaN or infinity contain
	 * letters the filter rejects, which leaves the field empty.
	 */
	public void setValue(float value) {
		 setText(Float.toString(value));
	} 
	protected Document createDefaultModel() { 
		return new DoubleDocument(this); 
	}

	protected static class DoubleDocument extends PlainDocument { 
		private final FloatField owner;

		protected DoubleDocument(FloatField owner) { 
			this.owner = owner;
		}
		public void insertString(int offs, String str, 

		AttributeSet a) throws BadLocationException { 
			if(owner.length_limited){
				String temp = owner.field.getText();
				if(temp.length() >=owner.max_length){
					Toolkit.getDefaultToolkit().beep();
					return;
				}
			}

			int length=str.length();
			// A single disallowed character rejects the whole string with a beep rather than
			// dropping just that character.
			for(int i = 0 ; i< length ; i++){
				if(    (!Character.isDigit(str.charAt(i))) 
					 && (str.charAt(i) != '.')
					 && (str.charAt(i) != '-')
					 && (str.charAt(i) != 'E')
					 && (str.charAt(i) != 'e')
					){	
					Toolkit.getDefaultToolkit().beep();
					return;
				}
			}	

			super.insertString(offs, str, a);  
		}	
	}

	public void setInitValue(String value) {
		throw new UnsupportedOperationException("Method setInitValue() not yet implemented.");
	}

	public boolean isEmpty() {
		throw new UnsupportedOperationException("Method isEmpty() not yet implemented.");
	}

	public boolean isChanged() {
		throw new UnsupportedOperationException("Method isChanged() not yet implemented.");
	}

}
