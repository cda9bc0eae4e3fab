package testutil;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Test helper: runs a user's step on the event thread, as a click does, and finds the parts of a
 * screen.
 */
public class Swing
{
    public interface Step
    {
        void run() throws Exception;
    }

    /**
     * Runs the step on the event thread; what it throws is thrown here. A modal dialog it opens is
     * closed by testutil.Dialogs inside the dialog's own event loop, and a dialog the code disposes
     * after show() is disposed there too, not raced from another thread.
     */
    public static void edt(final Step step) throws Exception
    {
        // The Runnable cannot throw checked exceptions, so the step's exception is kept here and
        // rethrown on the caller's thread.
        final Exception[] failed = new Exception[1];
        try
        {
            // invokeAndWait throws an Error when called on the event thread itself, so edt must be
            // called from the test thread.
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        step.run();
                    }
                    catch (Exception e)
                    {
                        failed[0] = e;
                    }
                }
            });
        }
        catch (InvocationTargetException e)
        {
            // Exceptions are caught inside the step. Only Errors, such as assertion failures,
            // reach here wrapped, and they are rethrown unwrapped.
            if (e.getCause() instanceof Error)
                throw (Error)e.getCause();
            throw (Exception)e.getCause();
        }
        if (failed[0] != null)
            throw failed[0];
    }

    /** The first component of the type inside c, depth first, or null. */
    public static <T> T find(Container c, Class<T> type)
    {
        for (Component k : c.getComponents())
        {
            // A component is checked before its children, so an outer match wins over one nested
            // inside it.
            if (type.isInstance(k))
                return type.cast(k);
            if (k instanceof Container)
            {
                T f = find((Container)k, type);
                if (f != null)
                    return f;
            }
        }
        return null;
    }
}
