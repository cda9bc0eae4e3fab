package zallalix;

import ElreMex.SmFrame;
import testutil.SampleDb;

/**
 * Test helper for the server manager's wizards: starts the server manager on the sample database.
 * Steps run on the event thread through testutil.Swing.edt.
 */
public class SmRun
{
    /** Creates the sample database and starts the server manager, once per JVM. */
    public static void start() throws Exception
    {
        SampleDb.create();
        // A frame that is already set means an earlier test class started the manager, so it is
        // not started twice.
        if (SmFrame.frame == null)
            SmFrame.main(new String[0]);
    }
}
