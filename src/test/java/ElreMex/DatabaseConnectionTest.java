/*
 * Checks the connection class against the sample database: a wrong password must be refused with
 * exactly one message, and after the class's own connection is disconnected, closing one of two
 * plain JDBC connections must leave the other open.
 */
package ElreMex;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;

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
    }

    @Test
    public void wrongPasswordIsRefused()
    {
        DatabaseConnection c = new DatabaseConnection(SampleDb.NAME, SampleDb.USER, "wrong", new JPanel());
        assertFalse(c.result);
        assertFalse(c.isConnected);
        // The refusal shows exactly one message, and neither result nor isConnected is set.
        assertEquals(1, Dialogs.shown().size());
    }

    @Test
    public void afterAStartedDatabaseIsDisconnectedACloseOnlyDisconnects() throws Exception
    {
        DatabaseConnection started = new DatabaseConnection(SampleDb.NAME, SampleDb.USER, SampleDb.PASSWORD, new JPanel());
        assertTrue(started.result);
        started.disconnect();
        // The URL is dbLoginStr followed by the database name, the same form the class is expected
        // to use.
        Connection first = DriverManager.getConnection(DatabaseConnection.dbLoginStr + SampleDb.NAME, SampleDb.USER, SampleDb.PASSWORD);
        Connection second = DriverManager.getConnection(DatabaseConnection.dbLoginStr + SampleDb.NAME, SampleDb.USER, SampleDb.PASSWORD);
        first.close();
        // the database is still up for the other connection
        assertFalse(second.isClosed());
        second.close();
    }
}
