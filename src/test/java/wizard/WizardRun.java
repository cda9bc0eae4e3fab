package wizard;

import dalravia.DbFrame;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import testutil.Swing;

/**
 * Test helper: opens a create wizard the way the tool's Create menu does
 * (DbFrame.frame.menubar.CreateObjectChoice, modal, on the event thread) and works its pages as a
 * user does, on the event thread.
 */
public class WizardRun
{
    /** Starts CreateObjectChoice(code, owner, name) and returns the wizard once it shows. */
    public static <T extends Window> T open(final int code, final String owner, final String name, Class<T> cls)
        throws Exception
    {
        // invokeLater, because CreateObjectChoice opens a modal wizard and does not return until
        // it closes.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                DbFrame.frame.menubar.CreateObjectChoice(code, owner, name);
            }
        });
        // The wizard has 20 seconds to show before the test fails.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end)
        {
            for (Window w : Window.getWindows())
                if (cls.isInstance(w) && w.isShowing())
                {
                    // its WINDOW_OPENED event is handled before the test goes on (and before
                    // testutil.Dialogs is installed, which would close it)
                    Thread.sleep(100);
                    // Waits until the events queued before this step have been handled.
                    Swing.edt(() -> {});
                    return cls.cast(w);
                }
            Thread.sleep(50);
        }
        throw new AssertionError(cls.getName() + " did not open");
    }

    /** Puts the text in the field and tells its key listeners a key was released, as typing does. */
    public static void type(JTextComponent field, String text)
    {
        // setText does not reach key listeners, so keyReleased is called directly on the caller's
        // thread, which must be the event thread.
        field.setText(text);
        // The event names no key, so listeners may only react to the field's text.
        KeyEvent e = new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
            KeyEvent.VK_UNDEFINED, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener l : field.getKeyListeners())
            l.keyReleased(e);
    }

    /** A private field of a screen. */
    public static Object field(Object o, String name) throws Exception
    {
        // Only fields declared by the object's own class are found, not inherited ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Closes a wizard a failed test left open (this ends its CreateObjectChoice). */
    public static void close(final Window w) throws Exception
    {
        // w is null when open failed. Disposing the modal wizard lets CreateObjectChoice return.
        if (w != null && w.isDisplayable())
            Swing.edt(() -> w.dispose());
    }
}
