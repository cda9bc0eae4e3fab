/*
 * A text field whose document rejects any insert containing a character that DBAHex.isHexDigit
 * refuses, and beeps instead. The field installs its own ByteDocument through createDefaultModel.
 * That document reaches back to the field's toolkit to beep. getValue and setValue pass the value
 * through as plain text.
 */
package zenvedex.textField;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class BinaryField extends JTextField implements DbaTextField {

    /**
     * Read by ByteDocument only when an insert is rejected; it is assigned at the end of the
     * constructor.
     */
    private Toolkit toolkit;
    private BinaryField field = null;
    private BinaryField current = null;

    public BinaryField() {
        this(5);
    }

    public BinaryField(int columns) {
        super(columns);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        field = this;
        current = this;

        toolkit = Toolkit.getDefaultToolkit();
    }

    public Object getValue() {
        return getText();
    }

    public void setValue(Object value) {
        // Stores value.toString(), so a null value throws NullPointerException.
        setText(value.toString());
    }

    protected Document createDefaultModel() {
        return new ByteDocument(this);
    }

    /** Accepts only hexadecimal digits; anything else is rejected with a beep. */
    protected static class ByteDocument extends PlainDocument {

        private final BinaryField owner;

        protected ByteDocument(BinaryField owner) {
            this.owner = owner;
        }

        /**
         * The whole inserted string is checked before anything is added, and one bad character
         * drops the entire insert. Pasting "1G" therefore inserts nothing rather than "1".
         */
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            int size = str.length();
            for (int i = 0; i < size; i++) {
                if (!DBAHex.isHexDigit(str.charAt(i))) {
                    owner.toolkit.beep();
                    return;
                }
            }
            super.insertString(offs, str, a);
        }
    }

    private void jbInit() throws Exception {
    }

    /**
     * @see zenvedex.textField.DbaTextField#setInitValue(java.lang.String)
     */
    @Override
    public void setInitValue(String value) {
        throw new UnsupportedOperationException("Method setInitValue() not yet implemented.");
    }

    /**
     * @see zenvedex.textField.DbaTextField#isEmpty()
     */
    @Override
    public boolean isEmpty() {
        throw new UnsupportedOperationException("Method isEmpty() not yet implemented.");
    }

    public boolean isChanged() {
        throw new UnsupportedOperationException("Method isChanged() not yet implemented.");
    }

}
