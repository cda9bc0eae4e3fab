package ElreMex;

import static org.junit.Assert.*;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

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
    public void loginReadsTheVersionAndTheCatalogShowsANewTable() throws Exception
    {
        DatabaseConnection c = new DatabaseConnection(SampleDb.NAME, SampleDb.USER, SampleDb.PASSWORD, new JPanel());
        assertTrue(c.result);
        assertTrue(c.isDBA);
        assertEquals(5.4f, c.version.floatValue(), 0.001f);

        Statement stmt = c.dbconn.createStatement();
        stmt.execute("create table CFGTEST (C1 int)");
        PreparedStatement ps = c.dbconn.prepareStatement(
            "select TABLE_TYPE from SYSTEM.SYSTABLE where TABLE_OWNER = ? and TABLE_NAME = ?");
        ps.setString(1, "SYSADM");
        ps.setString(2, "CFGTEST");
        ResultSet rs = ps.executeQuery();
        assertTrue(rs.next());
        assertEquals("TABLE", rs.getString(1).trim());
        rs.close();
        ps.close();
        stmt.execute("drop table CFGTEST");
        stmt.close();
        assertTrue(c.disconnect());
        assertEquals(0, Dialogs.shown().size());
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
