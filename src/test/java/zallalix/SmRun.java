package zallalix;

import java.awt.Component;
import java.awt.Container;

import ElreMex.SmFrame;
import testutil.SampleDb;

/**
 * Test helper for the server manager's wizards: starts the server manager on the sample database
 * and finds the parts of a wizard. Steps run on the event thread through wizard.WizardRun.edt.
 */
public class SmRun
{
    /** Creates the sample database and starts the server manager, once per JVM. */
    public static void start() throws Exception
    {
        SampleDb.create();
        if (SmFrame.frame == null)
            SmFrame.main(new String[0]);
    }

    /** The first component of the type inside c, depth first, or null. */
    public static <T> T find(Container c, Class<T> type)
    {
        for (Component k : c.getComponents())
        {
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
