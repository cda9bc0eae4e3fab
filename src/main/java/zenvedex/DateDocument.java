package zenvedex;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.text.JTextComponent;

/**
 * A date typed into the fixed mask "yyyy/mm/dd" ("    /  /  " when blank): digits overwrite the
 * mask in place, deleting blanks them out again, and a whole 10-character date replaces the text.
 * An empty insert at the end (offset 10, sent on focus loss) finishes the text: one-digit months
 * and days get a leading 0, a complete date is held within the bounds, and a blank one takes the
 * default date when there is one.
 */
public class DateDocument extends MaskDocument
{
    /**
     * Blanks are spaces, with slashes at index 4 and 7. complete reads these fixed offsets.
     */
    private static final String MASK = "    /  /  ";
    /** The initial text of date fields, shared by all of them. */
    public static String initString = MASK;

    public DateDocument(JTextComponent field)
    {
        this(field, null, null, null);
    }

    /**
     * The bounds and default are "yyyy-MM-dd" or "yyyy/MM/dd" texts, or null for none.
     */
    public DateDocument(JTextComponent field, String maxDate, String minDate, String defaultDate)
    {
        super(field, MASK, '/', slashed(maxDate), slashed(minDate), slashed(defaultDate));
    }

    private static String slashed(String date)
    {
        // A blank text counts as none, and dashes become slashes so both forms compare with typed
        // text.
        return (date == null || date.trim().length() == 0) ? null : date.trim().replace('-', '/');
    }

    /** The date padded to "yyyy/MM/dd", or null when it is incomplete or no real date. */
    String complete(String s)
    {
        // s must be at least ten characters long; a shorter one throws
        // StringIndexOutOfBoundsException.
        String year = s.substring(0, 4).trim();
        String month = s.substring(5, 7).trim();
        String day = s.substring(8, 10).trim();
        // A month "3" becomes "03", which brings the text back to ten characters.
        if (month.length() == 1)
            month = "0" + month;
        if (day.length() == 1)
            day = "0" + day;
        String date = year + "/" + month + "/" + day;
        // A year of fewer than four digits, or a blank month or day, leaves the text short of ten
        // characters.
        if (date.length() != MASK.length())
            return null;
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd");
        // Non-lenient, so a month 13 or a day 31 in a thirty-day month is rejected instead of
        // rolling over.
        f.setLenient(false);
        try
        {
            f.parse(date);
        }
        catch (ParseException e)
        {
            return null;
        }
        return date;
    }
}
