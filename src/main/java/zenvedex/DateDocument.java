package zenvedex;

import java.awt.Toolkit;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * A date typed into the fixed mask "yyyy/mm/dd" ("    /  /  " when blank): digits overwrite the
 * mask in place, deleting blanks them out again, and a whole 10-character date replaces the text.
 * An empty insert at the end (offset 10, sent on focus loss) finishes the text: one-digit months
 * and days get a leading 0, a complete date is held within the bounds, and a blank one takes the
 * default date when there is one.
 */
public class DateDocument extends PlainDocument
{
    private static final String MASK = "    /  /  ";
    /** The initial text of date fields, shared by all of them. */
    public static String initString = MASK;

    private JTextComponent field;
    private String maxDate = null;
    private String minDate = null;
    private String defaultDate = null;

    public DateDocument(JTextComponent field)
    {
        this(field, null, null, null);
    }

    /**
     * The bounds and default are "yyyy-MM-dd" or "yyyy/MM/dd" texts, or null for none.
     */
    public DateDocument(JTextComponent field, String maxDate, String minDate, String defaultDate)
    {
        this.field = field;
        this.maxDate = slashed(maxDate);
        this.minDate = slashed(minDate);
        this.defaultDate = slashed(defaultDate);
        try
        {
            super.insertString(0, MASK, null);
        }
        catch (BadLocationException e)
        {
        }
    }

    private static String slashed(String date)
    {
        return (date == null || date.trim().length() == 0) ? null : date.trim().replace('-', '/');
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
            if (p < MASK.length() && MASK.charAt(p) == '/')
                p++;
            if (p >= MASK.length())
                break;
            super.remove(p, 1);
            super.insertString(p, str.substring(i, i + 1), a);
            p++;
        }
        if (p < MASK.length() && MASK.charAt(p) == '/')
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

    /** A text of the mask's shape: '/' where the mask has it, digits or blanks elsewhere. */
    private static boolean fits(String s)
    {
        for (int i = 0; i < MASK.length(); i++)
        {
            char c = s.charAt(i);
            if (MASK.charAt(i) == '/' ? c != '/' : !(c == ' ' || Character.isDigit(c)))
                return false;
        }
        return true;
    }

    private void finish() throws BadLocationException
    {
        String s = getText(0, getLength());
        if (s.equals(MASK))
        {
            if (defaultDate != null)
                set(defaultDate);
            return;
        }
        String year = s.substring(0, 4).trim();
        String month = s.substring(5, 7).trim();
        String day = s.substring(8, 10).trim();
        if (month.length() == 1)
            month = "0" + month;
        if (day.length() == 1)
            day = "0" + day;
        String date = year + "/" + month + "/" + day;
        if (date.length() != MASK.length())
            return;
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd");
        f.setLenient(false);
        try
        {
            f.parse(date);
        }
        catch (ParseException e)
        {
            return;
        }
        if (maxDate != null && date.compareTo(maxDate) > 0)
            date = maxDate;
        if (minDate != null && date.compareTo(minDate) < 0)
            date = minDate;
        if (!date.equals(s))
            set(date);
    }

    private void set(String s) throws BadLocationException
    {
        super.remove(0, getLength());
        super.insertString(0, s, null);
    }
}
