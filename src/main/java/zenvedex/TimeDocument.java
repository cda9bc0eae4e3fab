package zenvedex;

import javax.swing.text.JTextComponent;

/**
 * A time typed into the fixed mask "hh:mm:ss" ("  :  :  " when blank): digits overwrite the mask
 * in place, deleting blanks them out again, and a whole 8-character time replaces the text. An
 * empty insert at the end (offset 8, sent on focus loss) finishes the text: blank parts become
 * "00", one-digit parts get a leading 0, and the time is held within the bounds; a blank time
 * takes the default time when there is one.
 */
public class TimeDocument extends MaskDocument
{
    private static final String MASK = "  :  :  ";
    /** The initial text of time fields, shared by all of them. */
    public static String initString = MASK;

    public TimeDocument(JTextComponent field)
    {
        this(field, null, null, null);
    }

    /**
     * The bounds and default are "HH:mm:ss" texts, or null for none.
     */
    public TimeDocument(JTextComponent field, String maxTime, String minTime, String defaultTime)
    {
        super(field, MASK, ':', blankToNull(maxTime), blankToNull(minTime), blankToNull(defaultTime));
    }

    private static String blankToNull(String time)
    {
        // Trimming makes " 12:00:00 " a bound that compares correctly as a string.
        return (time == null || time.trim().length() == 0) ? null : time.trim();
    }

    /** The time with blank parts as "00", each part padded to 2 digits and held to its range. */
    String complete(String s)
    {
        int[] limit = {23, 59, 59};
        StringBuffer time = new StringBuffer();
        for (int i = 0; i < 3; i++)
        {
            // The parts sit at offsets 0, 3 and 6, two characters each. For example, " 7:5 :  "
            // gives "07:05:00".
            String part = s.substring(i * 3, i * 3 + 2).trim();
            // The mask lets only digits and blanks in, so a trimmed part is digits or empty.
            int n = part.length() == 0 ? 0 : Integer.parseInt(part);
            // Out-of-range parts are clipped, so hour "99" becomes 23 and minute "75" becomes 59.
            if (n > limit[i])
                n = limit[i];
            if (i > 0)
                time.append(':');
            time.append(n < 10 ? "0" + n : String.valueOf(n));
        }
        return time.toString();
    }
}
