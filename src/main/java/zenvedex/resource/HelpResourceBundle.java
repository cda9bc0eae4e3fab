package zenvedex.resource;

import java.util.Locale;

/**
 * Maps the keys of screens to JavaHelp IDs.
 */
public class HelpResourceBundle extends DBAResourceBundle
{
    /**
     * Adds no behaviour of its own; keys resolve through DBAResourceBundle.
     */
    public HelpResourceBundle(String baseName, Locale locale)
    {
        super(baseName, locale);
    }
}
