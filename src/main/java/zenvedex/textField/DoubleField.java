/*
 * Text field that lets only digits, '.', '-', 'E' and 'e' into its document and reads the text
 * back as a Double. The filtering happens in DoubleDocument, which the field installs as its
 * model, so typed, pasted and setText input all pass through the same check.
 */
package zenvedex.textField;

import zenvedex.GuiUt;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class DoubleField  extends JTextField implements DbaTextField { 
	private int max_length = 0;
	private boolean length_limited = false;

	private DoubleField field = null;
	private DoubleField current = null;

	public DoubleField(double value, int columns) { 
		super(columns); 
		field = this;
		current = this;
		setValue(value); 
	} 
	public DoubleField() {
		this(5);
	}

	public DoubleField(int columns) {
		super(columns);
		field = this;
		current = this;
	}

	/**
	 * Empty text yields null silently. Any other text that Double.parseDouble rejects, such as
	 * '1-2', which passes the character filter, beeps, shows an error dialog and yields null.
	 */
	public Object getValue() { 
		double retVal = 0.0;
		String t = getText();		
		try { 
			retVal = Double.parseDouble(t);
		} catch (NumberFormatException e) {
			if( t.length()>0){
				Toolkit.getDefaultToolkit().beep();
				GuiUt.showErrorDlg(this, t+" can't be formatted as Double",null);
			}
			return null;
		}
		return new Double(retVal); 
	} 
	/**
	 * Goes through the document filter. 2.5E10 becomes '2.5E10' and is accepted, but NaN or
	 * infinity produce letters the filter rejects, which leaves the field empty.
	 */
	public void setValue(double value) {
		 setText(Double.toString(value));
	} 
	protected Document createDefaultModel() { 
		return new DoubleDocument(this); 
	}

	protected static class DoubleDocument extends PlainDocument { 
		private final DoubleField owner;

		protected DoubleDocument(DoubleField owner) { 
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
			// One disallowed character rejects the whole inserted string with a beep. Character
			// order is not checked, so accepted text may still fail to parse.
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
