/*
 * A password field with an optional byte-length limit, an initial value for change tracking, and
 * select-all on focus. On each insert its CharDocument reads the owner's current password. If the
 * combined byte length would exceed max_length, it beeps and drops the insert. setInitValue stores
 * the value that isChanged compares against the text returned by getValue.
 */
package zenvedex.textField;

import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JPasswordField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/** A password field, optionally limited in byte length.
 */
public class CharPasswordField extends JPasswordField implements DbaTextField {

    private int max_length = 0;
    private boolean length_limited = false;
    private CharPasswordField field = null;
    private CharPasswordField current = null;

    /**
     * Creates a length-limited password field with an initial value.
     * @param value the initial text
     * @param max_length the maximum length in bytes
     */
    public CharPasswordField(String value, int max_length) {
        // Unlike CharField, the limit is on before setValue runs. An initial value longer than
        // max_length bytes is rejected by the document, and the field stays empty.
        this();
        this.max_length = max_length;
        this.length_limited = true;
        setValue(value);
    }

    public CharPasswordField(int max_length, boolean max) {
        this();
        this.max_length = max_length;
        this.length_limited = true;
    }

    public CharPasswordField(int max_length) {
        // The one-argument form always switches the limit on.
        this(max_length, true);
    }

    public CharPasswordField() {
        field = this;
        current = this;
        try {
            jbInit();
        } catch (Exception e) {
            // A setup failure only prints its message; construction still completes.
            System.out.println(e.getMessage());
        }
    }

    public Object getValue() {
        // Builds the text from the char array that getPassword returns.
        return new String(getPassword());
    }

    private String origValue = null;

    @Override
    public void setInitValue(String value) {
        origValue = value;
        setText(value);
    }

    @Override
    public boolean isEmpty() {
        String txt = getText();
        // Only null or zero-length text counts as empty; unlike CharField, a password made of
        // spaces is not empty.
        return (txt == null || txt.length() <= 0) ? true : false;
    }

    @Override
    public boolean isChanged() {
        boolean isChanged = false;
        // Stays false until setInitValue has stored a non-null original.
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

        private final CharPasswordField owner;

        protected CharDocument(CharPasswordField owner) {
            this.owner = owner;
        }

        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            // The limit is checked against the byte length of current plus inserted text
            if (owner.length_limited == true) {
                // The current password is copied into a String so its byte length, under the
                // platform default charset, can be added to the insert's.
                String temp = new String(owner.field.getPassword());
                if (temp == null || str == null) {
                    return;
                }
                byte tmpByteArray[] = temp.getBytes();
                byte strByteArray[] = str.getBytes();
                if ((tmpByteArray.length + strByteArray.length) > owner.max_length) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
            }
            super.insertString(offs, str, a);
        }
    }

    private void jbInit() throws Exception {
        this.setBorder(BorderFactory.createLoweredBevelBorder());
        addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                this_focusGained(e);
            }
        });
    }

    public void this_focusGained(FocusEvent e) {
        // Selecting all on focus makes the next keystroke replace the whole existing password.
        selectAll();
    }
}
