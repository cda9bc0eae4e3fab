/*
 * A text field for strings that can refuse inserts once the text would pass a byte limit, and that
 * tracks an initial value. CharDocument, installed through createDefaultModel, checks each insert
 * against the owner's max_length and length_limited and beeps on overflow. setInitValue records
 * the starting value that isChanged later compares the current text against.
 */
package zenvedex.textField;

import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/** A text field for string values, optionally limited in byte length.
 */
public class CharField extends JTextField implements DbaTextField {

    private Toolkit toolkit;
    /**
     * Counted in bytes from getBytes() in the platform default charset, so one non-ASCII character
     * may use more than one unit.
     */
    int max_length = 0;
    private boolean length_limited = false;
    private CharField field = null;

    public CharField() {
        field = this;
        toolkit = Toolkit.getDefaultToolkit();
        setBorder(BorderFactory.createLoweredBevelBorder());
    }

    public CharField(String value) {
        this();
        setValue(value);
    }

    public CharField(String value, int max_length) {
        // The value is set before the limit is switched on, so the initial text is not checked
        // against max_length.
        this(value);
        this.max_length = max_length;
        this.length_limited = true;
    }

    public CharField(int max_length) {
        this();
        this.max_length = max_length;
        this.length_limited = true;
    }

    /**
     * With limited false, max_length is stored but inserts are not checked against it.
     */
    public CharField(int max_length, boolean limited) {
        this();
        this.max_length = max_length;
        this.length_limited = limited;
    }

    public Object getValue() {
        return getText();
    }

    private String origValue = null;

    @Override
    public void setInitValue(String value) {
        setValue(value);
        origValue = value;
    }

    @Override
    public boolean isEmpty() {
        String txt = getText();
        // Null, empty or all-whitespace text counts as empty.
        return (txt != null && txt.trim().length() != 0) ? false : true;
    }

    @Override
    public boolean isChanged() {
        boolean isChanged = false;
        // Until setInitValue has stored a non-null value, this always reports false.
        if (origValue != null) {
            isChanged = ((Comparable<String>) origValue).compareTo((String) getValue()) != 0;
        }
        return isChanged;
    }

    public void setValue(String value) {
        setText(value);
    }

    protected Document createDefaultModel() {
        return new CharDocument(this);
    }

    protected static class CharDocument extends PlainDocument {

        private final CharField owner;

        protected CharDocument(CharField owner) {
            this.owner = owner;
        }

        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            // The limit is checked against the byte length of current plus inserted text
            if (owner.length_limited == true) {
                String temp = owner.field.getText();
                if (temp == null || str == null) {
                    return;
                }
                byte tmpByteArray[] = temp.getBytes();
                byte strByteArray[] = str.getBytes();
                // Example: with max_length 4 and "ab" in the field, inserting "cde" makes 2 + 3 =
                // 5 bytes. The whole insert is dropped rather than cut down to "cd".
                if ((tmpByteArray.length + strByteArray.length) > owner.max_length) {
                    owner.toolkit.beep();
                    return;
                }
            }
            super.insertString(offs, str, a);
        }
    }
}
