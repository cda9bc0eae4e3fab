package ElreMex;

import static org.junit.Assert.*;

import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Dialogs;
import testutil.SampleDb;

public class DatabaseConnectionTest
{
    @BeforeClass
    public static void sample() throws Exception
    {
        SampleDb.create();
    }

    @Before
    public void setUp()
    {
        Dialogs.install();
    }

    @After
    public void tearDown()
    {
        Dialogs.uninstall();
        // disconnect() of a started database leaves this process-wide mode set
        System.setProperty("DM_DISCONNECT_MODE", "DISCONNECT_DB");
    }

    @Test
    public void wrongPasswordIsRefused()
    {
        DatabaseConnection c = new DatabaseConnection(SampleDb.NAME, SampleDb.USER, "wrong", new JPanel());
        assertFalse(c.result);
        assertFalse(c.isConnected);
        assertEquals(1, Dialogs.shown().size());
    }
}
