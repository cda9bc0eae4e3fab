package zenvedex;

import static org.junit.Assert.*;

import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Dialogs;
import testutil.SampleDb;

public class SyscomCommonDatabaseConnectionTest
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
    }

    @Test
    public void loginGivesTheConnectionAndTheServerVersion() throws Exception
    {
        SyscomCommonDatabaseConnection c = new SyscomCommonDatabaseConnection(SampleDb.NAME, SampleDb.USER, SampleDb.PASSWORD, new JPanel());
        assertTrue(c.isConnected);
        assertEquals(5.4f, c.getDBMakerVersion(), 0.001f);
        assertTrue(c.getDbConnection() instanceof dbmaker.sql.JdbcOdbcConnection);
        c.disconnect();
        assertFalse(c.isConnected);

        c = new SyscomCommonDatabaseConnection(SampleDb.NAME, SampleDb.USER, "wrong", new JPanel());
        assertFalse(c.isConnected);
        assertEquals(1, Dialogs.shown().size());
    }
}
