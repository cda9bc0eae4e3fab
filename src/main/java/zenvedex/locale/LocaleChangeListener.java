package zenvedex.locale;

import java.util.EventListener;

/**
 * Told by LocaleManager when the locale of the tools changes.
 */
public interface LocaleChangeListener extends EventListener
{
    /**
     * Called on the same thread that calls LocaleManager.setLocale.
     */
    public void localeChanged(LocaleChangeEvent e);
}
