package zenvedex;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * A text typed into a fixed mask of blanks and separators (DateDocument, TimeDocument): digits
 * overwrite the mask in place, deleting blanks them out again, and a whole text of the mask's
 * length replaces the text. An empty insert at the end (sent on focus loss) finishes the text: a
 * blank one takes the default when there is one, any other is completed by complete() and held
 * within the bounds.
 */
abstract class MaskDocument extends PlainDocument
{
    private final String mask;
    private final char separator;

    private JTextComponent field;
    private String max = null;
    private String min = null;
    private String def = null;

    MaskDocument(JTextComponent field, String mask, char separator, String max, String min, String def)
    {
        this.mask = mask;
        this.separator = separator;
        this.field = field;
        this.max = max;
        this.min = min;
        this.def = def;
        try
        {
            // super skips the masking, so the mask itself becomes the blank text. Inserting at
            // offset 0 of an empty document doesn't throw.
            super.insertString(0, mask, null);
        }
        catch (BadLocationException e)
        {
        }
    }

    /** The typed text s in full form, or null to leave it as it is. */
    abstract String complete(String s);

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
    {
        if (str == null)
            return;
        if (str.length() == 0)
        {
            // A zero-length insert changes nothing; only at the end offset does it finish the
            // text.
            if (offs == mask.length())
                finish();
            return;
        }
        // A string of the mask's length is a whole text, as from paste or setText. It must fit the
        // mask entirely, or nothing changes.
        if (str.length() == mask.length())
        {
            if (!fits(str))
            {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            super.remove(0, getLength());
            super.insertString(0, str, a);
            return;
        }
        // One non-digit rejects the whole insert.
        for (int i = 0; i < str.length(); i++)
            if (!Character.isDigit(str.charAt(i)))
            {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
        int p = offs;
        for (int i = 0; i < str.length(); i++)
        {
            // Typing onto a separator steps over it. For example, "1230" typed at 0 into "  :  :
            // " gives "12:30:  ".
            if (p < mask.length() && mask.charAt(p) == separator)
                p++;
            // Digits past the end of the mask are dropped.
            if (p >= mask.length())
                break;
            // Characters are replaced one by one, so the length always equals the mask's.
            super.remove(p, 1);
            super.insertString(p, str.substring(i, i + 1), a);
            p++;
        }
        // The caret skips a separator that follows the last digit. In the example above it lands
        // at 6.
        if (p < mask.length() && mask.charAt(p) == separator)
            p++;
        // The caret moves only while the field shows this document.
        if (field.getDocument() == this)
            field.setCaretPosition(p);
    }

    public void remove(int offs, int len) throws BadLocationException
    {
        if (len == 0)
            return;
        super.remove(offs, len);
        // Deleted characters are put back from the mask, so separators return. For example,
        // deleting 2 characters at 3 of "12:30:45" gives "12:  :45".
        super.insertString(offs, mask.substring(offs, offs + len), null);
        if (field.getDocument() == this)
            field.setCaretPosition(offs);
    }

    /** A text of the mask's shape: the separator where the mask has it, digits or blanks elsewhere. */
    private boolean fits(String s)
    {
        for (int i = 0; i < mask.length(); i++)
        {
            char c = s.charAt(i);
            if (mask.charAt(i) == separator ? c != separator : !(c == ' ' || Character.isDigit(c)))
                return false;
        }
        return true;
    }

    private void finish() throws BadLocationException
    {
        String s = getText(0, getLength());
        // An untouched mask counts as blank.
        if (s.equals(mask))
        {
            if (def != null)
                set(def);
            return;
        }
        String t = complete(s);
        if (t == null)
            return;
        // The bounds compare as strings, which orders zero-padded fixed-width texts correctly. min
        // is applied after max, so min wins if it lies above max.
        if (max != null && t.compareTo(max) > 0)
            t = max;
        if (min != null && t.compareTo(min) < 0)
            t = min;
        // The text is only replaced when completion or the bounds changed it.
        if (!t.equals(s))
            set(t);
    }

    private void set(String s) throws BadLocationException
    {
        super.remove(0, getLength());
        super.insertString(0, s, null);
    }
}
