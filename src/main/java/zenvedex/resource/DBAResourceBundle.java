package zenvedex.resource;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of one properties bundle, found on the class path by base name and locale.
 * A bundle that is not there is reported when a text is asked of it, not when it is made.
 */
public class DBAResourceBundle
{
    private String baseName;
    private ResourceBundle bundle;

    public DBAResourceBundle(String baseName, Locale locale)
    {
        this.baseName = baseName;
        try
        {
            bundle = ResourceBundle.getBundle(baseName, locale);
        }
        catch (MissingResourceException e)
        {
            // Kept null rather than thrown so building a screen does not fail; getString throws
            // instead.
            bundle = null;
        }
    }

    public String getString(String key)
    {
        if (bundle == null)
            throw new MissingResourceException("Can't find bundle for base name " + baseName, baseName, key);
        // A missing key also throws MissingResourceException.
        return bundle.getString(key);
    }

    /**
     * The text of a tab title.
     */
    public String getTitle(String key)
    {
        return getString(key);
    }
}
