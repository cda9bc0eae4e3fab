/*
 * Text field restricted to integer input, with an optional length cap, an optional ban on the
 * minus sign, and tracking of an initial value. IntegerDocument filters every insertion. getValue
 * clamps text beyond the int range via isOverFlow and otherwise parses it with a US number format.
 * isChanged compares the current text with the string saved by setInitValue.
 */
package zenvedex.textField;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class IntegerField extends JTextField  implements DbaTextField{
	private NumberFormat integerFormatter = NumberFormat.getNumberInstance(Locale.US);
	private int max_length = 0;
	private boolean positive = false;
	private boolean length_limited = false;
	/**
	 * Points to this field so the document can read the current text when applying the length cap.
	 */
	public IntegerField field = null;
	private static String MAX_VALUE = new Integer(Integer.MAX_VALUE).toString();
	private static String MIN_VALUE = new Integer(Integer.MIN_VALUE).toString();

	public IntegerField(int columns) {
		super(columns);
		field = this;
		integerFormatter.setParseIntegerOnly(true);
	}
	public IntegerField(int value,int columns,int max_length) {
		this(columns);
		this.max_length=max_length;
		this.length_limited=true;
		setInitValue(value);
	}

	public IntegerField(boolean positive) {
		this(5);
		this.positive = positive;
	}
	public IntegerField(int max_length,boolean flag,boolean positive) {
		this(5);
		this.max_length=max_length;
		this.length_limited = flag;
		this.positive = positive;
	}
	public IntegerField(int max_length,boolean flag) {
		this(5);
		this.max_length=max_length;
		this.length_limited = flag;
	}
	/**
	 * Unlike the three-argument constructor, this one leaves origValue null, so isChanged reports
	 * true whenever the text is non-empty.
	 */
	public IntegerField(int value,int columns) {
		this(columns);
		super.setText(Integer.toString(value));
	}
	public IntegerField() {
		this(5);
	}
	public Object getValue() {
		int retVal = 0;
		try {
			String t = getText().trim();
			if(isOverFlow(t)) {
				System.out.println(t+" is over flow the int range"); 
				if(t.startsWith("-")){
					retVal = Integer.MIN_VALUE;
				}else{
					retVal = Integer.MAX_VALUE;
				}
			}else{	
				// Empty text or a lone '-' cannot be parsed, so the ParseException makes the
				// result null.
				retVal = integerFormatter.parse(t).intValue();
			}
		} catch (ParseException e) {
		   return null;
		} 
		return new Integer(retVal);
	}

	/**
	 * Compares digit strings without parsing. A string longer than the limit overflows, a shorter
	 * one does not, and equal lengths are compared character by character. '2147483648' matches
	 * '2147483647' until its last digit, where '8' > '7', so it overflows. '-2147483647' differs
	 * only at its last digit, where '7' < '8', so it does not.
	 */
	public boolean isOverFlow(final String t){
		if(t.startsWith("-")){
			if(t.length()>MIN_VALUE.length()) return true;
			if(t.length()<MIN_VALUE.length()) return false;
		}else{
			if(t.length()>MAX_VALUE.length()) return true;
			if(t.length()<MAX_VALUE.length()) return false;
		}	
		if(t.startsWith("-")){
			int size = t.length();
			for(int i = 0; i< size; i++){
				if(t.charAt(i)>MIN_VALUE.charAt(i)) return true;
				if(t.charAt(i)<MIN_VALUE.charAt(i)) return false;
			}
			return false;
		}else{
			int size = t.length();
			for(int i = 0; i< size; i++){
				if(t.charAt(i)>MAX_VALUE.charAt(i)) return true;
				if(t.charAt(i)<MAX_VALUE.charAt(i)) return false;
			}
			return false;
		}
	}



	private String origValue = null;

	public boolean isChanged(){
		String current = getText().trim();
		// && binds tighter than ||, so the text counts as changed when it differs from a saved
		// original, or when there is no original and the text is non-empty.
		if( origValue != null && 
			 origValue.compareTo(current)!=0 ||
			 origValue == null && current.length()>0
			 ){	
			return true;
		}else{
			return false;
		}	
	}
	public boolean isEmpty(){
		String txt = getText();
		if(txt==null || txt.trim().length()<=0 ){
			return true;
		}
		return false;		
	}
	public void setInitValue(int value){
		setValue(value);
		origValue = Integer.toString(value);
	}	
	public void setInitValue(String value){
		setValue(value);
		origValue = value;
	}	
	public void setValue(int value) {
		setText(Integer.toString(value));
	}
	/**
	 * Null or empty text clears the field. Text that Integer.parseInt rejects is printed and
	 * ignored, leaving the field as it was.
	 */
	public void setValue(String value) {
		if(value!=null && value.length()>0){
			try{
				Integer.parseInt(value.trim());		
			}catch(Exception e){
				System.out.println(e.getMessage());
				e.printStackTrace();	
				return;
			}
		}
		setText(value);
	}
	protected Document createDefaultModel() {
		return new IntegerDocument(this);
	}
	protected static class IntegerDocument extends PlainDocument {

		private final IntegerField owner;

		protected IntegerDocument(IntegerField owner) {
			this.owner = owner;
		}
		public void insertString(int offs, String str,
		  AttributeSet a) throws BadLocationException {
			if(str==null){
				return;
			}

			char[] source = str.toCharArray();
			char[] result = new char[source.length];
			int j = 0;

	  		if(owner.length_limited){
  				String temp = owner.field.getText();
  				// The cap counts the raw insertion before filtering. With max_length 3 and text
  				// '12', inserting '34' gives 4, so the whole insertion is rejected.
  				if((temp.length() + source.length) > owner.max_length){
  					Toolkit.getDefaultToolkit().beep();
  					return;
  				}	
			}	

			int length = result.length;
			for (int i=0; i< length; i++) {
				if (Character.isDigit(source[i])){
			    	result[j++] = source[i];
				}else if(!owner.positive && offs==0 && i==0 && source[i] == '-') {
					result[j++] = source[i];
			  	} else {
				 	Toolkit.getDefaultToolkit().beep();
			  	}
			}
			

	  		super.insertString(offs, new String(result, 0, j), a);

		}	

	}

}
