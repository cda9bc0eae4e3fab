/*
 * Drives the server manager's create-database wizard from its introduction to its finish page. It
 * checks the result in dmconfig.ini, on disk and by logging in. SmRun starts the server manager
 * once, and every test records message dialogs between setUp and tearDown. namePage opens a dialog
 * and fills in the name page; createAndLogIn carries on from there. Other tests cover a configured
 * name loading its section, an invalid name being refused, and the last three menu items opening
 * their wizards.
 */
package zallalix.createDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testutil.Swing.edt;
import static testutil.Swing.find;

import java.io.File;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ElreMex.SmFrame;
import testutil.Dialogs;
import testutil.SampleDb;
import zallalix.SmRun;
import zenvedex.JdmConfig;
import zenvedex.textField.CharField;
import zenvedex.textField.FilePathField;

/**
 * The create-database wizard, as the server manager's menu item opens it.
 */
public class CreateDBTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        SmRun.start();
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

    /** The wizard opened on its name page, with name typed and the single-user choice. */
    static CreateDBDialog namePage(String name) throws Exception
    {
        // A one-element array lets the event-thread lambda hand the dialog back, since a lambda
        // can only read effectively final locals.
        CreateDBDialog[] dlg = new CreateDBDialog[1];
        edt(() ->
        {
            dlg[0] = new CreateDBDialog(SmFrame.frame, true);
            find(dlg[0], CreateDB_Introduction.class).next_Button_actionPerformed(null);
            CreateDB_DBName page = find(dlg[0], CreateDB_DBName.class);
            find(page, CharField.class).setText(name);
            find(page, JCheckBox.class).doClick();
        });
        return dlg[0];
    }

    /**
     * Removes a directory tree depth first. listFiles returns null for a plain file or a missing
     * path, which ends the recursion. The results of delete are ignored.
     */
    static void delete(File f)
    {
        File[] files = f.listFiles();
        for (int i = 0; files != null && i < files.length; i++)
            delete(files[i]);
        f.delete();
    }

    @Test
    public void menuOpensTheWizards() throws Exception
    {
        JMenu menu = SmFrame.frame.getJMenuBar().getMenu(0);
        int n = menu.getItemCount();
        // Clicks the last three items of the first menu; each opens a dialog that the recorder
        // notes by its title.
        for (int i = n - 3; i < n; i++)
        {
            int k = i;
            edt(() -> menu.getItem(k).doClick());
        }
        List<String> shown = Dialogs.shown();
        assertEquals(3, shown.size());
        assertTrue(shown.get(0), shown.get(0).startsWith("Frame title - Welcome to Create Database:"));
        assertTrue(shown.get(1), shown.get(1).startsWith("Frame title - wizard title1:"));
        assertTrue(shown.get(2), shown.get(2).startsWith("Frame title - Start database:"));
    }

    @Test
    public void createsDatabaseThatTheAdministrationToolLogsInTo() throws Exception
    {
        // The database directory sits under the working directory and is wiped first, so files
        // left from an earlier run cannot pass the file checks.
        File dir = new File(System.getProperty("user.dir"), "svrwizdb");
        delete(dir);
        CreateDBDialog dlg = namePage("SVRWIZ_NEW");
        try
        {
            createAndLogIn(dlg, dir);
            // opened again, the name loads the section the wizard wrote (no temporary file given)
            CreateDBDialog again = namePage("SVRWIZ_NEW");
            // Next on the name page loads the saved section into the directory page's path field.
            edt(() -> find(again, CreateDB_DBName.class).next_Button_actionPerformed(null));
            assertEquals(dir.getPath(), find(find(again, CreateDB_Directory.class), FilePathField.class).getText());
        }
        finally
        {
            // other tests count the sections of dmconfig.ini
            JdmConfig.deleteSection("dmconfig.ini", "SVRWIZ_NEW");
        }
    }

    /** The name of a configured database loads its section, numeric keywords it lacks as the server's defaults. */
    @Test
    public void nameOfAConfiguredDatabaseLoadsItsSection() throws Exception
    {
        CreateDBDialog dlg = namePage(SampleDb.NAME);
        edt(() -> find(dlg, CreateDB_DBName.class).next_Button_actionPerformed(null));
        // The directory comes from the sample's section, and both keyword fields read 1.
        assertEquals("./sampledb", find(find(dlg, CreateDB_Directory.class), FilePathField.class).getText());
        assertEquals("1", dlg.DB_Idcap);
        assertEquals("1", dlg.DB_Usrfo);
    }

    static void createAndLogIn(CreateDBDialog dlg, File dir) throws Exception
    {
        edt(() ->
        {
            find(dlg, CreateDB_DBName.class).next_Button_actionPerformed(null);
            CreateDB_Directory page = find(dlg, CreateDB_Directory.class);
            find(page, FilePathField.class).setText(dir.getPath());
            page.next_Button_actionPerformed(null);
            // The journal page is passed with its defaults, and Finish runs the creation, whose
            // message is checked next.
            find(dlg, CreateDB_Journal.class).next_Button_actionPerformed(null);
            find(dlg, CreateDB_Finish.class).finish_Button_actionPerformed(null);
        });
        assertTrue(Dialogs.last(), Dialogs.last().contains("Database created"));
        // The wizard wrote the chosen directory into the new section of dmconfig.ini.
        assertEquals(dir.getPath(), JdmConfig.getDBDir("SVRWIZ_NEW"));
        assertTrue(new File(dir, "SVRWIZ_NEW.JNL").isFile());
        // Set for the new database, following the check box ticked in namePage.
        assertTrue(new JdmConfig().isTerminalServer("SVRWIZ_NEW"));

        // SYSADM with an empty password must connect, and with DBA rights.
        dalravia.DatabaseConnection conn = new dalravia.DatabaseConnection("SVRWIZ_NEW", "SYSADM", "", null);
        assertTrue(conn.result);
        assertTrue(conn.isDBA);
        conn.disconnect();
    }

    @Test
    public void invalidDatabaseNameIsRefused() throws Exception
    {
        CreateDBDialog dlg = namePage("1 bad-name");
        edt(() -> find(dlg, CreateDB_DBName.class).next_Button_actionPerformed(null));
        assertTrue(Dialogs.last(), Dialogs.last().contains("Invalid Database Name"));
        // A null find shows the wizard never reached the directory page, and DBName stays unset.
        assertNull(find(dlg, CreateDB_Directory.class));
        assertNull(dlg.DBName);
    }
}
