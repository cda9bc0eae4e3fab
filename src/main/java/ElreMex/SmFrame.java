/*
 * Builds the server manager's main window, whose Database menu opens one dialog per administration
 * task. Each menu item is bound by name to a public handler method here, and each handler builds a
 * dialog and shows it centred over this frame through showDialog. Restore is the only two-step
 * item: an options dialog is shown first, and its choice decides whether the restore dialog
 * follows. The static frame field is set in the constructor, before the menu is built, so the
 * dialogs this frame opens can reach SmFrame.frame.
 */
package ElreMex;

import zallalix.createDB.CreateDBDialog;
import zallalix.diagnoseDB.RepairTableDialog;
import zallalix.restore.RestoreDlg;
import zallalix.startDB.StartDBDialog;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.help.CSH;
import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The server manager: a frame whose menu opens the server manager's dialogs. Each dialog takes
 * its texts, help and configuration file from SmFrame.frame.
 */
public class SmFrame extends JFrame
{
    /**
     * Set by the constructor to the last frame built, so it is null until then.
     */
    public static SmFrame frame = null;

    /**
     * Built when the object is created, before the constructor body runs, so it is ready when
     * jbInit reads the menu texts.
     */
    public DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ElreMexRes", LocaleManager.getLocale());
    /** No help set is shipped, so there is no help broker and the help buttons stay disabled. */
    public DefaultHelpBroker mainHB = null;
    /** The Java version as a number, e.g. "17". */
    public String jvm_version = System.getProperty("java.specification.version");
    /** The full path of dmconfig.ini. */
    public String configfilename = new JdmConfig().filePath("dmconfig.ini");

    public static void main(String[] args)
    {
        // The constructor builds the whole menu, so the frame is complete before it is centred and
        // made visible.
        SmFrame f = new SmFrame();
        GuiUt.setCenterLocation(null, f);
        f.setVisible(true);
    }

    public SmFrame()
    {
        // Assigned before jbInit, so anything built while the menu is made already finds
        // SmFrame.frame set.
        frame = this;
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception
    {
        JMenuBar menuBar = new JMenuBar();
        JMenu databaseMenu = new JMenu(res.getString("Database"));

        setTitle(res.getString("Server_Manager"));
        // Closing the frame ends the whole program, since this is the tool's only main window.
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(640, 480);

        // One line an item: its text key and the method that opens its dialog. The restore,
        // create-database, repair and start-database items go here too.
        addMenuItem(databaseMenu, "Off_Line_Full_Backup", "offlineFullBackup_actionPerformed");
        // The handler is named by a string, so renaming a handler method also means changing its
        // name here.
        addMenuItem(databaseMenu, "On_Line_Full_Backup", "onlineFullBackup_actionPerformed");
        addMenuItem(databaseMenu, "Incremental_Backup", "incrementalBackup_actionPerformed");
        addMenuItem(databaseMenu, "Incremental_Backup_to_current", "incrementalBackupToCurrent_actionPerformed");
        addMenuItem(databaseMenu, "On_line_FB_byServer", "serverFullBackup_actionPerformed");
        addMenuItem(databaseMenu, "Incremental_backup_by_backupServer", "serverIncrementalBackup_actionPerformed");
        addMenuItem(databaseMenu, "Restore", "restore_actionPerformed");
        addMenuItem(databaseMenu, "Create_Database", "createDatabase_actionPerformed");
        addMenuItem(databaseMenu, "Repair_Database", "repairDatabase_actionPerformed");
        addMenuItem(databaseMenu, "Start_Database_New_Journal", "startDatabase_actionPerformed");

        menuBar.add(databaseMenu);
        setJMenuBar(menuBar);
    }

    private void addMenuItem(JMenu menu, String key, String method)
    {
        JMenuItem item = new JMenuItem(res.getString(key));
        // The listener is given this frame and the handler's name, which is why each handler is
        // public and takes an ActionEvent.
        item.addActionListener(new ReflectionAction(this, method));
        menu.add(item);
    }

    private void showDialog(Dialog dlg)
    {
        GuiUt.setCenterLocation(this, dlg);
        // Each dialog is centred over this frame before it is shown.
        dlg.show();
    }

    public void offlineFullBackup_actionPerformed(ActionEvent e)
    {
        // The second argument is the only difference between the off-line item (true) and the
        // on-line item (false).
        showDialog(new FullBackupDlg(this, true));
    }

    public void onlineFullBackup_actionPerformed(ActionEvent e)
    {
        showDialog(new FullBackupDlg(this, false));
    }

    public void incrementalBackup_actionPerformed(ActionEvent e)
    {
        showDialog(new IncrementalBackupDlg(this, false));
    }

    public void incrementalBackupToCurrent_actionPerformed(ActionEvent e)
    {
        // Like the plain incremental item, except that the flag is true.
        showDialog(new IncrementalBackupDlg(this, true));
    }

    public void serverFullBackup_actionPerformed(ActionEvent e)
    {
        showDialog(new RemoteOnlineBackup(this, false, true));
    }

    public void serverIncrementalBackup_actionPerformed(ActionEvent e)
    {
        // The full and incremental server items differ only in the second argument, false for full
        // and true for incremental.
        showDialog(new RemoteOnlineBackup(this, true, true));
    }

    public void createDatabase_actionPerformed(ActionEvent e)
    {
        showDialog(new CreateDBDialog(this, true));
    }

    public void repairDatabase_actionPerformed(ActionEvent e)
    {
        showDialog(new RepairTableDialog(this, true));
    }

    public void startDatabase_actionPerformed(ActionEvent e)
    {
        showDialog(new StartDBDialog(this, true));
    }

    public void restore_actionPerformed(ActionEvent e)
    {
        RestoreOptionsDlg dlg = new RestoreOptionsDlg(this);
        showDialog(dlg);
        // The choice is read once showDialog returns. Only NORMAL_RESTORE opens RestoreDlg; any
        // other choice ends the handler with nothing more shown.
        if (dlg.getChoice() == RestoreOptionsDlg.NORMAL_RESTORE)
            showDialog(new RestoreDlg(this, true));
    }

    /**
     * Binds the help key of comp (a dialog's root pane or a wizard page; null binds nothing) and
     * helpButton to the help topic helpID.
     */
    public void enableDialogHelp(Component comp, Component helpButton, String helpID, HelpSet hs)
    {
        // With no help broker, neither the help key nor the help button is bound.
        if (mainHB == null)
            return;
        if (comp != null)
            mainHB.enableHelpKey(comp, helpID, hs);
        // The button gets the topic even when comp is null, because only the help-key binding
        // depends on comp.
        CSH.setHelpIDString(helpButton, helpID);
    }

    public static boolean isWindows()
    {
        return GuiUt.isWindows();
    }
}
