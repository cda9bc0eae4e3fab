/*
 * Checks that each object kind in the tree shows its own list class filled with objects of the
 * sample database, and that Drop and Create act on the list. The sample objects are made once for
 * the class; their OL_ names keep them apart from other tests' objects in the shared database.
 * Kinds the H2 engine lacks are given rows by inserting straight into the catalog tables. show
 * selects a kind and returns the content panel; press runs a button handler on the event thread
 * and waits for it.
 */
package dalravia;

import static org.junit.Assert.*;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import dalravia.Acl.AclList;
import dalravia.DatabaseLink.DatabaseLinkList;
import dalravia.Domain.DomainList;
import dalravia.Monitor.MonitorInfo;
import dalravia.Monitor.PendingTranxInfo;
import dalravia.Schedule.ScheduleList;
import dalravia.Schema.SchemaList;
import dalravia.StoredCommand.StoredCommandList;
import dalravia.StoredProcedure.StoredProcedureList;
import dalravia.Synonym.SynonymList;
import dalravia.Tablespace.TableSpaceList;
import dalravia.TreeNode.DatabaseTreeNode;
import dalravia.View.ViewList;

import testutil.Dialogs;
import testutil.Swing;

/**
 * The object lists that DatabaseTreeNode loads by class name.
 */
public class ObjectListsTest
{
    /**
     * Runs once, before any test of the class, so all tests see these objects.
     */
    @BeforeClass public static void sample() throws Exception
    {
        DbaStart.start();
        DbaStart.sql("CREATE TABLE SYSADM.OL_T (A INT)");
        DbaStart.sql("CREATE VIEW SYSADM.OL_V AS SELECT A FROM SYSADM.OL_T");
        DbaStart.sql("CREATE SYNONYM SYSADM.OL_S FOR SYSADM.OL_T");
        DbaStart.sql("CREATE DOMAIN SYSADM.OL_D AS VARCHAR(20)");
        DbaStart.sql("CREATE SCHEMA OL_SCH AUTHORIZATION SYSADM");
        // kinds H2 does not have: the catalog's own tables
        DbaStart.sql("INSERT INTO SYSTEM.SYSCOMMAND VALUES ('M1', 'SYSADM', 'OL_C', 2)");
        DbaStart.sql("INSERT INTO SYSTEM.SYSPROCEDURE VALUES ('M1', 'SYSADM', 'OL_P')");
        // OL_REMOTE is both the schedule's name and the remote name of the link below.
        DbaStart.sql("INSERT INTO SYSTEM.SYSSCHEDULE VALUES ('OL_REMOTE')");
        DbaStart.sql("INSERT INTO SYSTEM.SYSDBLINK VALUES ('OL_L', 'PUBLIC', 'OL_REMOTE', 'SYSADM')");
        DbaStart.sql("INSERT INTO SYSTEM.SYSACL VALUES ('SYSADM', '127.0.0.1')");
    }

    @Before public void setUp() { Dialogs.install(); }
    @After public void tearDown() { Dialogs.uninstall(); }

    /** Selects the kind in the tree and returns the list it shows. */
    private static DbaObjectList show(int type)
    {
        DbaStart.select(type);
        return (DbaObjectList)DbFrame.frame.getContentPanel();
    }

    /** Presses the list's button as a click does, on the event thread. */
    private static void press(final DbaObjectList list, final String button) throws Exception
    {
        // invokeAndWait returns only after the handler, with its dialogs and list refresh, has
        // finished.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // Any other button name presses Create.
                if (button.equals("Drop"))
                    list.Drop_Button_actionPerformed(null);
                else
                    list.Create_Button_actionPerformed(null);
            }
        });
    }

    /**
     * -1 when no row's column col matches text exactly.
     */
    private static int rowOf(JTable table, int col, String text)
    {
        for (int i = 0; i < table.getRowCount(); i++)
            if (table.getValueAt(i, col).toString().equals(text))
                return i;
        return -1;
    }

    @Test public void eachKindShowsItsListWithTheObjectsOfTheDatabase() throws Exception
    {
        // Each row holds the tree type, the expected list class, the column to search and an
        // object name; PENDINGTRANX has no object, so its search is skipped.
        Object[][] kinds = {
            // type, class, column, an object of the sample database
            {DatabaseTreeNode.TABLESPACE, TableSpaceList.class, 0, "DEFTABLESPACE"},
            {DatabaseTreeNode.VIEW, ViewList.class, 1, "OL_V"},
            {DatabaseTreeNode.PENDINGTRANX, PendingTranxInfo.class, -1, null},
            {DatabaseTreeNode.MONITOR, MonitorInfo.class, 0, "Connections"},
            {DatabaseTreeNode.SYNONYM, SynonymList.class, 1, "OL_S"},
            {DatabaseTreeNode.DOMAIN, DomainList.class, 1, "OL_D"},
            {DatabaseTreeNode.COMMAND, StoredCommandList.class, 1, "OL_C"},
            {DatabaseTreeNode.PROCEDURE, StoredProcedureList.class, 1, "OL_P"},
            {DatabaseTreeNode.DATABASELINK, DatabaseLinkList.class, 0, "OL_L"},
            {DatabaseTreeNode.SCHEDULE, ScheduleList.class, 0, "OL_REMOTE"},
            {DatabaseTreeNode.SCHEMA, SchemaList.class, 0, "OL_SCH"},
            {DatabaseTreeNode.ACL, AclList.class, 1, "127.0.0.1"},
        };
        for (Object[] kind : kinds)
        {
            DbaObjectList list = show((Integer)kind[0]);
            // assertSame on the class: the list must be exactly that class, not a subclass.
            assertSame(kind[1], list.getClass());
            JTable table = Swing.find(list, JTable.class);
            if (kind[3] != null)
                assertTrue(kind[3] + " listed", rowOf(table, (Integer)kind[2], (String)kind[3]) >= 0);
            // The status line ends with the row count, for example " 3" for three rows.
            assertTrue(DbaStart.status().endsWith(" " + table.getRowCount()));
        }
        // No kind raised a dialog while loading.
        assertEquals("no error shown", 0, Dialogs.shown().size());
        // the synonym's table, the command's parameters; the server's own types and schemas are left out
        JTable synonyms = Swing.find(show(DatabaseTreeNode.SYNONYM), JTable.class);
        assertEquals("OL_T", synonyms.getValueAt(rowOf(synonyms, 1, "OL_S"), 3));
        JTable commands = Swing.find(show(DatabaseTreeNode.COMMAND), JTable.class);
        assertEquals(2, commands.getValueAt(rowOf(commands, 1, "OL_C"), 3));
        // -1 here means the server's own OID domain and SYSTEM schema are not listed.
        assertEquals(-1, rowOf(Swing.find(show(DatabaseTreeNode.DOMAIN), JTable.class), 1, "OID"));
        assertEquals(-1, rowOf(Swing.find(show(DatabaseTreeNode.SCHEMA), JTable.class), 0, "SYSTEM"));
    }

    @Test public void dropAsksThenDropsTheSelectedObject() throws Exception
    {
        DbaStart.sql("CREATE VIEW SYSADM.OL_DROPV AS SELECT A FROM SYSADM.OL_T");
        DbaObjectList list = show(DatabaseTreeNode.VIEW);
        JTable table = Swing.find(list, JTable.class);
        int row = rowOf(table, 1, "OL_DROPV");
        table.setRowSelectionInterval(row, row);

        // Answering No leaves the view in SYSTEM.SYSTABLE; the question names it with its schema.
        Dialogs.answer(JOptionPane.NO_OPTION);
        press(list, "Drop");
        assertEquals(1, DbaStart.count("select count(*) from SYSTEM.SYSTABLE where TABLE_NAME = 'OL_DROPV'"));
        assertTrue(Dialogs.last().contains("SYSADM.OL_DROPV"));

        // Answering Yes drops it, and the list is rebuilt without it.
        Dialogs.answer(JOptionPane.YES_OPTION);
        press(list, "Drop");
        assertEquals(0, DbaStart.count("select count(*) from SYSTEM.SYSTABLE where TABLE_NAME = 'OL_DROPV'"));
        // the list is shown again, without the view
        assertEquals(-1, rowOf(Swing.find((ViewList)DbFrame.frame.getContentPanel(), JTable.class), 1, "OL_DROPV"));
    }

    @Test public void createOpensTheWizardThenShowsTheListAgain() throws Exception
    {
        DbaObjectList list = show(DatabaseTreeNode.SCHEMA);
        // Made by SQL first, so the list rebuilt after Create must show it.
        DbaStart.sql("CREATE SCHEMA OL_NEWS AUTHORIZATION SYSADM");
        press(list, "Create");
        // The one dialog is the wizard Create opens.
        assertEquals(1, Dialogs.shown().size());
        // Create replaces the content panel with a new list instead of refreshing the old one.
        assertNotSame(list, DbFrame.frame.getContentPanel());
        JTable table = Swing.find((SchemaList)DbFrame.frame.getContentPanel(), JTable.class);
        assertTrue(rowOf(table, 0, "OL_NEWS") >= 0);
    }
}
