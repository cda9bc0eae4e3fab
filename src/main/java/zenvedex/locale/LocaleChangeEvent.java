/*
 * An event that LocaleManager.setLocale hands to each registered listener; its source is the
 * LocaleManager instance and it carries the newly set locale.
 */
package zenvedex.locale;

import java.util.EventObject;
import java.util.Locale;

/**
 * Carries the new locale to the LocaleChangeListeners.
 */
public class LocaleChangeEvent extends EventObject
{
    private Locale locale;

    public LocaleChangeEvent(Object source, Locale locale)
    {
        super(source);
        this.locale = locale;
    }

    public Locale getLocale()
    {
        return locale;
    }
}
