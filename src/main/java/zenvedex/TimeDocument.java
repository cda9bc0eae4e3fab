package zenvedex;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * A time typed into the fixed mask "hh:mm:ss" ("  :  :  " when blank): digits overwrite the mask
 * in place, deleting blanks them out again, and a whole 8-character time replaces the text. An
 * empty insert at the end (offset 8, sent on focus loss) finishes the text: blank parts become
 * "00", one-digit parts get a leading 0, and the time is held within the bounds; a blank time
 * takes the default time when there is one.
 */
public class TimeDocument extends PlainDocument
{
    private static final String MASK = "  :  :  ";
    /** The initial text of time fields, shared by all of them. */
    public static String initString = MASK;

    private JTextComponent field;
    private String maxTime = null;
    private String minTime = null;
    private String defaultTime = null;

    public TimeDocument(JTextComponent field)
    {
        this(field, null, null, null);
    }

    /**
     * The bounds and default are "HH:mm:ss" texts, or null for none.
     */
    public TimeDocument(JTextComponent field, String maxTime, String minTime, String defaultTime)
    {
        this.field = field;
        this.maxTime = blankToNull(maxTime);
        this.minTime = blankToNull(minTime);
        this.defaultTime = blankToNull(defaultTime);
        try
        {
            super.insertString(0, MASK, null);
        }
        catch (BadLocationException e)
        {
        }
    }

    private static String blankToNull(String time)
    {
        return (time == null || time.trim().length() == 0) ? null : time.trim();
    }

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
    {
        if (str == null)
            return;
        if (str.length() == 0)
        {
            if (offs == MASK.length())
                finish();
            return;
        }
        if (str.length() == MASK.length())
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
        for (int i = 0; i < str.length(); i++)
            if (!Character.isDigit(str.charAt(i)))
            {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
        int p = offs;
        for (int i = 0; i < str.length(); i++)
        {
            if (p < MASK.length() && MASK.charAt(p) == ':')
                p++;
            if (p >= MASK.length())
                break;
            super.remove(p, 1);
            super.insertString(p, str.substring(i, i + 1), a);
            p++;
        }
        if (p < MASK.length() && MASK.charAt(p) == ':')
            p++;
        if (field.getDocument() == this)
            field.setCaretPosition(p);
    }

    public void remove(int offs, int len) throws BadLocationException
    {
        if (len == 0)
            return;
        super.remove(offs, len);
        super.insertString(offs, MASK.substring(offs, offs + len), null);
        if (field.getDocument() == this)
            field.setCaretPosition(offs);
    }

    /** A text of the mask's shape: ':' where the mask has it, digits or blanks elsewhere. */
    private static boolean fits(String s)
    {
        for (int i = 0; i < MASK.length(); i++)
        {
            char c = s.charAt(i);
            if (MASK.charAt(i) == ':' ? c != ':' : !(c == ' ' || Character.isDigit(c)))
                return false;
        }
        return true;
    }

    private void finish() throws BadLocationException
    {
        String s = getText(0, getLength());
        if (s.equals(MASK))
        {
            if (defaultTime != null)
                set(defaultTime);
            return;
        }
        int[] limit = {23, 59, 59};
        StringBuffer time = new StringBuffer();
        for (int i = 0; i < 3; i++)
        {
            String part = s.substring(i * 3, i * 3 + 2).trim();
            int n = part.length() == 0 ? 0 : Integer.parseInt(part);
            if (n > limit[i])
                n = limit[i];
            if (i > 0)
                time.append(':');
            time.append(n < 10 ? "0" + n : String.valueOf(n));
        }
        String t = time.toString();
        if (maxTime != null && t.compareTo(maxTime) > 0)
            t = maxTime;
        if (minTime != null && t.compareTo(minTime) < 0)
            t = minTime;
        if (!t.equals(s))
            set(t);
    }

    private void set(String s) throws BadLocationException
    {
        super.remove(0, getLength());
        super.insertString(0, s, null);
    }
}
