/*
 * Last page of the create-database wizard. When the page is built, it shows a summary read from
 * the host dialog: the name, the database directory, the journal files and, for a multi-user
 * database only, the server address and port. Finish opens the database's section of dmconfig.ini,
 * writes every setting gathered in the dialog, and closes the file. It then connects as SYSADM,
 * and the dialog is closed only when that connection succeeds.
 */
package zallalix.createDB;

import ElreMex.DatabaseConnection;
import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.String_array;
import zenvedex.ZenveDexDef;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 *  wizard for create database: last page. Finish writes the database's section to dmconfig.ini
 *  and creates the database by connecting in the create mode.
 */
public class CreateDB_Finish extends AbstractWizardPanel {

    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes",LocaleManager.getLocale());
    private String title = res.getString("Create_Database_Finish");
    private CreateDBDialog dlg = null;
    /**
     * The page that Previous shows again; it is the same instance, so its fields still hold what
     * was typed there.
     */
    private AbstractWizardPanel previous = null;

    public CreateDB_Finish(CreateDBDialog dlg,AbstractWizardPanel previous){
        try{
            this.dlg = dlg;
            this.previous = previous;
            jbInit();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception{
        DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Previous"), 'P',
          DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"),
          new ReflectionAction(this,"back_Button_actionPerformed"));
        DbaButton finish_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Finish"), 'F',
          DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"),
          new ReflectionAction(this,"finish_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C',
          DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
          new ReflectionAction(this,"cancel_Button_actionPerformed"));
        SmHelpButton help_Button = new SmHelpButton();

        WizardTextArea textArea = new WizardTextArea(title,res.getString("Press_Finish_to_create"));
        JTextArea summary = new JTextArea();
        summary.setEditable(false);
        // Built once in jbInit, so the summary reflects the dialog fields as they were when this
        // page was created. Journal files that are null show as empty, and the two server lines
        // are left out for a single-user database.
        summary.setText(res.getString("Database_name_in") + " : " + dlg.DBName + "\n"
            + res.getString("Database_directory_") + " : " + dlg.DB_DBDir + "\n"
            + res.getString("Journal_files") + " : " + (dlg.DB_JNFil == null ? "" : new String_array(dlg.DB_JNFil).toDisplay()) + "\n"
            + (dlg.multiuser ? res.getString("IP_address_Server") + " : " + dlg.DB_Svadr + "\n"
               + res.getString("Server_port_number") + " : " + dlg.DB_PtNum + "\n" : ""));
        // Puts the label to the left of the icon, as on the other pages' Next buttons.
        finish_Button.setHorizontalTextPosition(SwingConstants.LEFT);

        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel2.add(back_Button);
        panel2.add(finish_Button);
        // The spacer separates Cancel and Help from the navigation buttons.
        panel2.add(new EmptyPanel());
        panel2.add(cancel_Button);
        panel2.add(help_Button);

        JPanel panel9 = new JPanel(new BorderLayout());
        panel9.add(new JScrollPane(summary), BorderLayout.CENTER);

        setImage(DBAImageResource.getResource(getClass(), "/svrmgrimages/CreateDB.jpg"));
        setButtonBar(panel2);
        setTextArea(textArea);
        setContent(panel9);
        SmFrame.frame.enableDialogHelp(this, help_Button,"wizard_CreateDB_Finish",null);
    }

    /**
     * Goes back to the stored page instance instead of building a new one.
     */
    public void back_Button_actionPerformed(ActionEvent e) {
        dlg.Next(previous);
    }

    /**
     * Nothing has been written to dmconfig.ini before Finish, so cancelling here leaves the file
     * unchanged.
     */
    public void cancel_Button_actionPerformed(ActionEvent e) {
        dlg.dispose();
    }

    /**
     *  finish_Button clicked: the section (mode "w+" adds it when it is new), then the database
     */
    public void finish_Button_actionPerformed(ActionEvent e) {
        JdmConfig config = new JdmConfig();
        // If the section cannot be opened, the error names the file's path and the page stays up,
        // so the user can press Finish again or cancel.
        if (config.fileOpen("dmconfig.ini", dlg.DBName, "w+") != ZenveDexDef.RTN_OK) {
            GuiUt.showErrorDlg(dlg, res.getString("Cant_write_dmconfig"), config.filePath("dmconfig.ini"));
            return;
        }
        // insertPara writes nothing for a null value, so keys no page set stay as they are.
        config.insertPara("DB_DBDIR", dlg.DB_DBDir, 4096);
        config.insertPara("DB_DBFIL", dlg.DB_DBFil, 4096);
        config.insertPara("DB_BBFIL", dlg.DB_BBFil, 4096);
        config.insertPara("DB_USRDB", dlg.DB_usrDB, 53760);
        config.insertPara("DB_USRBB", dlg.DB_usrBB, 53760);
        // both file lists are always written (empty when none was given): the name page reads them back
        config.insertPara("DB_JNFIL", new String_array(dlg.DB_JNFil == null ? new String[0] : dlg.DB_JNFil), 53504);
        config.insertPara("DB_JNLSZ", dlg.DB_JNLsz, 4096);
        config.insertPara("DB_TPFIL", new String_array(dlg.DB_TPFil == null ? new String[0] : dlg.DB_TPFil), 53504);
        config.insertPara("DB_IDCAP", dlg.DB_Idcap, 8192);
        config.insertPara("DB_LCODE", dlg.DB_Lcode, 8192);
        config.insertPara("DB_ORDER", dlg.DB_Order, 4096);
        config.insertPara("DB_USRFO", dlg.DB_Usrfo, 8192);
        config.insertPara("DB_FODIR", dlg.DB_Fodir, 4096);
        config.insertPara("DB_BFRSZ", dlg.DB_Bfrsz, 4096);
        config.insertPara("DB_USRID", dlg.DB_USRID, 4096);
        // a single-user database is reached through its files: no server address
        if (dlg.multiuser) {
            config.insertPara("DB_SVADR", dlg.DB_Svadr, 4096);
            config.insertPara("DB_PTNUM", dlg.DB_PtNum, 8192);
        } else {
            // The section may already exist, so any server address or port left in it is removed
            // rather than merely not written.
            config.procDelete("DB_SVADR", 0);
            config.procDelete("DB_PTNUM", 0);
        }
        // The file is closed before connecting, so the section is complete in dmconfig.ini before
        // the connection that creates the database.
        config.fileClose();

        // A new database has the one user SYSADM, with an empty password.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        DatabaseConnection conn = new DatabaseConnection(dlg.DBName, "SYSADM", "", dlg, true);
        // The cursor is reset before the result is checked, so a failed attempt does not leave the
        // wait cursor showing.
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // On failure the page stays open and the section already written remains in dmconfig.ini,
        // so Finish can simply be pressed again.
        if (!conn.result)
            return;
        // The connection is needed only to create the database, so it is closed before the success
        // message appears.
        conn.disconnect();
        GuiUt.showSuccessDlg(dlg, res.getString("Database_created"), dlg.DBName);
        dlg.dispose();
    }

    /**
     * Read by CreateDBDialog.Next for the dialog's title bar.
     */
    public String getTitle() {
        return title;
    }
}
