package zenvedex;

/**
 * A list of strings kept under one dmconfig.ini keyword (DB_TPFIL, DB_JNFIL, DB_BKDIR, ...).
 */
public class String_array
{
    public String[] content;

    public String_array(String[] values)
    {
        // The array is kept as given, not copied.
        content = values;
    }

    public int size()
    {
        return content.length;
    }

    /**
     * The one-line form of the list: entries separated by blanks, an entry that holds a blank in
     * double quotes.
     */
    public String toDisplay()
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < content.length; i++)
        {
            if (i > 0)
                sb.append(' ');
            // Only a blank makes an entry quoted. An entry that already starts with a quote is
            // written unchanged.
            if (content[i].indexOf(' ') >= 0 && !content[i].startsWith("\""))
                sb.append('"').append(content[i]).append('"');
            else
                sb.append(content[i]);
        }
        return sb.toString();
    }
}
