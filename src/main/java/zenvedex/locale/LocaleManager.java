package zenvedex.locale;

import java.util.Locale;
import java.util.Vector;

/**
 * Holds the locale, the language choice and the product brand of the tools, and tells the
 * registered listeners when the locale changes.
 */
public class LocaleManager
{
    /**
     * The only instance; listeners register on it, while the locale itself is static.
     */
    private static LocaleManager localeManager = new LocaleManager();
    private static Locale locale = Locale.getDefault();
    /**
     * Nothing in this class changes it, so it stays 0 and the Dba controls add no mnemonic suffix.
     */
    private static short languageChoice = 0;
    private static boolean isDBMaker = true;
    private Vector<LocaleChangeListener> listeners = new Vector<LocaleChangeListener>();

    public static LocaleManager getLocaleManager()
    {
        return localeManager;
    }

    public static Locale getLocale()
    {
        return locale;
    }

    /**
     * Changes the locale and tells every listener.
     */
    public static void setLocale(Locale newLocale)
    {
        locale = newLocale;
        LocaleChangeEvent e = new LocaleChangeEvent(localeManager, newLocale);
        // Iterates over a copy so a listener can add or remove listeners while it is being told.
        for (LocaleChangeListener l : new Vector<LocaleChangeListener>(localeManager.listeners))
            l.localeChanged(e);
    }

    public static short getLanguageChoice()
    {
        return languageChoice;
    }

    public static boolean getIsDBMaker()
    {
        return isDBMaker;
    }

    public void addLocaleChangeListener(LocaleChangeListener l)
    {
        // A listener added twice is kept once and told once.
        if (!listeners.contains(l))
            listeners.addElement(l);
    }

    public void removeLocaleChangeListener(LocaleChangeListener l)
    {
        listeners.removeElement(l);
    }
}
