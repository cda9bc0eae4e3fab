/*
 * Runs an offline or online full backup of one database listed in dmconfig.ini from a modal Swing
 * dialog. Choosing a database asks for a user and password, opens a DatabaseConnection, and fills
 * a four-column table with one row per data file (read from SYSTEM.SYSFILE) and per journal file
 * (read from DB_JNFIL), each with a destination under the backup directory. For an offline backup
 * of an entry that is not a terminal server, it first refuses if a test connection succeeds. It
 * then deletes DB_SVADR and DB_PTNUM while loading, writes them back afterwards and drops the
 * connection. Editing the backup directory rewrites every destination, and OK copies the config
 * file, then the data rows, then the journal rows, recording each copy in the backup history. An
 * online backup brackets the copies with BEGIN BACKUP, END BACKUP DATAFILE and END BACKUP JOURNAL,
 * and sends ABORT BACKUP when the user cancels or SQL fails.
 */
package ElreMex;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.DbaObject;
import zenvedex.ZenveDexDef;
import zenvedex.GuiUt;
import zenvedex.JBackupHistory;
import zenvedex.JdmConfig;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.resource.DBAImageResource;
import zenvedex.system.BackupFile;
import zenvedex.textField.CharField;
import zenvedex.textField.FilePathField;

import dbmaker.sql.JdbcOdbcConnection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * State flows from Database_Name_actionPerformed, which fills dbname, db_bkdir, model, bmode and
 * connection, to OK_Button_actionPerformed, which reads them. OK is enabled only at the end of a
 * load that succeeded, so a backup never starts from a half-filled table.
 */
public class FullBackupDlg extends JDialog
{

    /**
     * The combo's first entry is a two-space placeholder meaning no database; selecting it only
     * clears the dialog.
     */
    private JComboBox Database_Name = new JComboBox();
    /**
     * Holds the destination of the config file copy, set to <backup dir>/dmconfig.ini on load; its
     * directory part follows later edits of the backup directory.
     */
    private CharField BK_dmconfig = new CharField(255, true);
    /**
     * Pressing enter in this field runs BK_Directory_keyReleased, which moves every destination
     * into the new directory.
     */
    private FilePathField BK_Directory = new FilePathField(this, "", SmFrame.frame.res.getString("Select_Path"), true);

    private DbaButton
        OK_Button = new DbaButton(SmFrame.frame.res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));

    /**
     * Each row is an Object[4] indexed by LOGICAL_NAME, PHYSICAL_NAME, DESTINATION and FILE_TYPE;
     * data rows are added before journal rows, and OK relies on that order.
     */
    private FullBackupTableModel model = new FullBackupTableModel();
    private DbaTable table = new DbaTable(model);

    /**
     * 1 means offline and 2 means online. The value decides the title, whether a running server
     * blocks the backup, whether the connection stays open after loading, and whether BEGIN/END
     * BACKUP statements are sent.
     */
    private short backup_type = 1;
    private String dbname = "";
    /**
     * The directory every generated destination currently starts with; replacePath compares
     * against it, so it must be updated after each rewrite.
     */
    private String db_bkdir;

    /**
     * Null when no database is loaded; an online load keeps it open until another selection or
     * Cancel, while an offline load closes it before returning.
     */
    private DatabaseConnection connection = null;

    private String fileseparator = System.getProperty("file.separator");
    /**
     * Used to skip past the separator when cutting the file name from a data file path.
     */
    private int fileseparator_len = fileseparator.length();

    /**
     * Column indices into each model row; FILE_TYPE holds DATA_FILE or JOURNAL_FILE as a Short.
     */
    private short LOGICAL_NAME = 0;
    private short PHYSICAL_NAME = 1;
    private short DESTINATION = 2;
    private short FILE_TYPE = 3;
    private short DATA_FILE = 0;
    private short JOURNAL_FILE = 1;

    /**
     * When selected at the end of a successful backup, the chosen backup mode is written to
     * DB_BMODE in the database's config section.
     */
    private JCheckBox
        writeToConfig_CheckBox = new JCheckBox();

    /**
     * Map to backup modes 0, 1 and 2 in that order, both when read by getConnectOption and when
     * applied by OK.
     */
    private JRadioButton
        turnOffBackupModel_RadioButton = new JRadioButton(),
        turnOnDataBackupModel_RadioButton = new JRadioButton(),
        turnOnDataAndBlobBackupModel_RadioButton = new JRadioButton();

    /**
     * Mode read from the connection on load; OK writes the option only if the selected radio gives
     * a different value.
     */
    private int bmode;

    /**
     * Scratch results of getDBBackupDir: the raw DB_BKDIR list and the resolved directory.
     */
    String_array bkdir_sa = null;
    String bkdir = null;

    /**
     * backup_type must be set before jbInit, because jbInit picks the title and help topic from
     * it.
     */
    public FullBackupDlg(Frame frame, String title, boolean modal, boolean offline)
    {
        super(frame, title, modal);

        if (offline)
            backup_type = 1;
        else
            backup_type = 2;

        // Layout failures are only printed, so the dialog is still returned, possibly half built.
        try
        {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Same as the other constructor but always modal and without a title; jbInit sets the title
     * anyway.
     */
    public FullBackupDlg(Frame frame, boolean offline)
    {
        super(frame);
        setModal( true );
        if (offline)
            backup_type = 1;
        else
            backup_type = 2;

        try
        {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception
    {
        // The client property chosen for the combo depends on the running JVM version parsed as a
        // float; a version string that does not parse throws into the constructor's catch.
        float fvm = Float.parseFloat(SmFrame.frame.jvm_version);
        if ( fvm > (float) 1.3 )
        Database_Name.putClientProperty( "JComboBox.isTableCellEditor",
        Boolean.TRUE );
        else
        Database_Name.putClientProperty( "JComboBox.lightweightKeyboardNavigation", "Lightweight" );
        JPanel panel1 = new JPanel(new VerticalFlowLayout());
        JPanel jPanel1 = new JPanel(new XYLayout());
        JPanel jPanel2 = new JPanel(new BorderLayout());
        JPanel jPanel3 = new JPanel(new XYLayout());
        JPanel jPanel4 = new JPanel();
        JPanel jPanel5 = new JPanel(new VerticalFlowLayout(0, 10, 0, true, true));

        JLabel jLabel1 = new JLabel();
        JLabel jLabel2 = new JLabel();
        JLabel jLabel3 = new JLabel();

        ButtonGroup bmodeButtonGroup = new ButtonGroup();

        DbaButton Cancel_Button =
            new DbaButton(SmFrame.frame.res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));

        JScrollPane jScrollPane1 = new JScrollPane();
        SmHelpButton help_Button = new SmHelpButton();
        OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));

        // Title and help topic key follow the offline/online choice made in the constructor.
        if (backup_type == 1)
        {
            setTitle(SmFrame.frame.res.getString("Off_Line_Full_Backup"));
            SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, "OfflineFullBackup", null);
        }
        else
        {
            setTitle(SmFrame.frame.res.getString("On_Line_Full_Backup"));
            SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, "OnlineFullBackup", null);
        }

        jLabel1.setText(SmFrame.frame.res.getString("Database_Name"));
        jLabel2.setText(SmFrame.frame.res.getString("Backup_Directory"));
        jLabel3.setText(SmFrame.frame.res.getString("Copy_dmconfig_to"));

        BK_dmconfig.setMinimumSize(new Dimension(124, 20));
        BK_dmconfig.setPreferredSize(new Dimension(128, 20));
        Database_Name.setPreferredSize(new Dimension(128, 20));
        Database_Name.addActionListener(new ReflectionAction(this, "Database_Name_actionPerformed"));

        jScrollPane1.setPreferredSize(new Dimension(500, 240));

        BK_Directory.setBorder(BorderFactory.createLoweredBevelBorder());
        BK_Directory.setPreferredSize(new Dimension(4, 20));
        // Reuses the key handler with a null event, which that handler never reads.
        BK_Directory.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    BK_Directory_keyReleased(null);
                }
            });
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setPreferredSize(new Dimension(590, 120));
        jPanel3.setPreferredSize(new Dimension(14, 30));
        jPanel4.setPreferredSize(new Dimension(20, 10));
        // Starts selected and red; writeToConfig_CheckBox_actionPerformed keeps the colour in step
        // with the state.
        writeToConfig_CheckBox.setSelected(true);
        writeToConfig_CheckBox.setText(SmFrame.frame.res.getString("write_to_dmconfig"));
        writeToConfig_CheckBox.setForeground(Color.red);
        writeToConfig_CheckBox.addActionListener(new ReflectionAction(this, "writeToConfig_CheckBox_actionPerformed"));
        writeToConfig_CheckBox.setPreferredSize(new Dimension(90, 18));
        turnOffBackupModel_RadioButton.setText(SmFrame.frame.res.getString("Turn_off_backup_mode"));
        turnOnDataBackupModel_RadioButton.setText(SmFrame.frame.res.getString("Turn_on_data_backup_mode"));
        turnOnDataAndBlobBackupModel_RadioButton.setText(SmFrame.frame.res.getString("Turn_on_data_and_blob_backup_mode"));
        jScrollPane1.getViewport().add(table, null);
        table.getTableHeader().setReorderingAllowed(false);

        // The placeholder at index 0 is what the combo shows first, so no database is loaded until
        // the user picks one.
        Vector dbnames = JdmConfig.getDatabaseNames("dmconfig.ini", true);
        dbnames.insertElementAt(new String("  "), 0);
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dbnames);
        Database_Name.setModel(comboModel);

        getContentPane().add(panel1);
        panel1.add(jPanel1, null);
        jPanel1.add(Database_Name, new XYConstraints(140, 0, 342, -1));
        jPanel1.add(OK_Button, new XYConstraints(504, 0, -1, -1));
        jPanel1.add(jLabel1, new XYConstraints(0, 0, -1, 20));
        jPanel1.add(jLabel2, new XYConstraints(0, 23, -1, 20));
        jPanel1.add(BK_Directory, new XYConstraints(140, 23, 335, -1));
        jPanel1.add(BK_dmconfig, new XYConstraints(140, 47, 305, -1));
        jPanel1.add(jLabel3, new XYConstraints(0, 47, -1, 20));
        jPanel1.add(Cancel_Button, new XYConstraints(504, 22, -1, -1));
        jPanel1.add(help_Button, new XYConstraints(504, 44, -1, -1));
        panel1.add(jPanel2, null);
        jPanel2.add(jPanel3, BorderLayout.NORTH);
        jPanel3.add(writeToConfig_CheckBox, new XYConstraints(7, 4, 238, -1));
        jPanel2.add(jPanel4, BorderLayout.WEST);
        jPanel2.add(jPanel5, BorderLayout.CENTER);
        jPanel5.add(turnOffBackupModel_RadioButton, null);
        jPanel5.add(turnOnDataBackupModel_RadioButton, null);
        jPanel5.add(turnOnDataAndBlobBackupModel_RadioButton, null);

        // Only the destination column gets a text editor here, so only destinations are edited in
        // place.
        setDestColumn(table.getColumnModel().getColumn(2));
        // This listener and the row listener below both start editing when the selection lands on
        // the destination column and has settled. Either a column move or a row move into that
        // column therefore opens the editor at once.
        table.addColumnSelectionListener(new TableColumnSelectionListener()
            {
                public void columnSelectionChanged(ListSelectionEvent e)
                {
                    if (table.getSelectedColumn() == 2 && !e.getValueIsAdjusting())
                    {
                        TableSelectionChanged(e);
                    }
                }
            });

        table.addRowSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    if (table.getSelectedColumn() == 2 && !e.getValueIsAdjusting())
                    {
                        TableSelectionChanged(e);
                    }
                }
            });

        // The group makes the three modes mutually exclusive; none is selected until
        // getConnectOption runs.
        bmodeButtonGroup.add(turnOffBackupModel_RadioButton);
        bmodeButtonGroup.add(turnOnDataBackupModel_RadioButton);
        bmodeButtonGroup.add(turnOnDataAndBlobBackupModel_RadioButton);
        panel1.add(jScrollPane1, null);
        initColumnSizes(table);

        // Path fields, OK and runtime options stay disabled until a database has been loaded.
        setEditable(false);
        setRuttimeComponentStatus(false);
    }

    /**
     * Enables or disables the directory field, the config path field and OK as one unit.
     */
    void setEditable(boolean enable)
    {
        if (!enable)
        {
            BK_Directory.setEnabled(false);
            BK_dmconfig.setEnabled(false);
            OK_Button.setEnabled(false);
        }
        else
        {
            BK_Directory.setEnabled(true);
            BK_dmconfig.setEnabled(true);
            OK_Button.setEnabled(true);
        }
    }

    /**
     * Covers the controls that need a live connection: the config checkbox and the three mode
     * radios.
     */
    void setRuttimeComponentStatus(boolean flag)
    {
        writeToConfig_CheckBox.setEnabled(flag);
        turnOffBackupModel_RadioButton.setEnabled(flag);
        turnOnDataBackupModel_RadioButton.setEnabled(flag);
        turnOnDataAndBlobBackupModel_RadioButton.setEnabled(flag);
    }

    /**
     * Reloads the dialog for the chosen database. It clears the table, closes any old connection,
     * logs in, optionally takes the server entries out of the config, connects, fills the rows and
     * reads the backup mode. For offline, it then restores the config and disconnects.
     */
    public void Database_Name_actionPerformed(ActionEvent e)
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        String name = (String) Database_Name.getSelectedItem();
        // Stopping the editor first keeps a pending cell value from being written into a model
        // that is about to be emptied.
        table.editingStopped(null);
        model.removeAll();
        model.fireTableChanged(new TableModelEvent(model));
        this.setEditable(false);
        this.setRuttimeComponentStatus(false);

        if (connection != null)
        {
            connection.disconnect();
            connection = null;
        }

        // Selecting the placeholder leaves the dialog cleared and disabled.
        if (name.equals("  "))
        {
            setCursor(Cursor.getDefaultCursor());
            return;
        }

        dbname = name;
        JdmConfig config = new JdmConfig();
        boolean isTerminalServer = config.isTerminalServer(name);
        boolean isServerOn = false;

        // The server address, port and zip flag are read before anything changes, so the address
        // and port can be written back later by setTerminalServer(false, ...).
        int rc = config.fileOpen("dmconfig.ini", name, "r");
        if (rc != 0)
        {
            System.out.println("can't open dmconfig.ini");
            setCursor(Cursor.getDefaultCursor());
            return;
        }

        String svr_address = (String) config.getPara("DB_SVADR", 4096);
        Integer svr_portnum = (Integer) config.getPara("DB_PTNUM", 8192);
        Integer db_bkzip = (Integer) config.getPara("DB_BKZIP", 8192);
        config.fileClose();

        UserPasswordDlg dlg = null;

        // Windows and other platforms use different UserPasswordDlg constructors; the help topic
        // follows backup_type in both.
        if (SmFrame.isWindows())
        {
            if (backup_type == 1)
                dlg = new UserPasswordDlg(this, name, "OfflineFullBackup");
            else
                dlg = new UserPasswordDlg(this, name, "OnlineFullBackup");
        }
        else
        {
            if (backup_type == 1)
                dlg = new UserPasswordDlg(this, "", true, name, "OfflineFullBackup");
            else
                dlg = new UserPasswordDlg(this, "", true, name, "OnlineFullBackup");
        }

        GuiUt.setCenterLocation(this, dlg);
        dlg.show();
        // Cancelling the login leaves the dialog cleared and disabled.
        if (!dlg.getResult())
        {
            setCursor(Cursor.getDefaultCursor());
            return;
        }

        // Offline backup of a non-terminal-server entry is refused if a test connection succeeds.
        // Otherwise DB_SVADR and DB_PTNUM are deleted before this dialog connects.
        if (backup_type == 1 && !isTerminalServer)
        {
            isServerOn = isServerOn(name, dlg.getUserName(), dlg.getPassword());
            if (isServerOn)
            {
                setCursor(Cursor.getDefaultCursor());
                GuiUt.showErrorDlg(this, SmFrame.frame.res.getString("Cant_do_offline_backup_while_server_is_on"), "");
                return;
            }
            setTerminalServer(true, name, null, null);
        }

        connection = new DatabaseConnection( name, dlg.getUserName(), dlg.getPassword(), this);
        // On a failed connect, the saved address and port are inserted back whenever the entry is
        // not a terminal server and no running server was found.
        if (connection == null || connection.result == false)
        {
            connection = null;
            if (!isTerminalServer && !isServerOn)
            {
                setTerminalServer(false, name, svr_address, svr_portnum);
            }
            setCursor(Cursor.getDefaultCursor());
            return;
        }

        // Files older than version 3.6 are rejected with the same cleanup as a failed connect.
        if (connection.fileversion < (float) 3.6)
        {
            setCursor(Cursor.getDefaultCursor());
            GuiUt.showErrorDlg(this, SmFrame.frame.res.getString("file_version_is_too_old"), "");
            connection.disconnect();
            connection = null;
            if (!isTerminalServer && !isServerOn)
            {
                setTerminalServer(false, name, svr_address, svr_portnum);
            }
            return;
        }

        // The order matters. getDataFileBackupInfo sets db_bkdir, which getJournalFileBackupInfo
        // uses for destinations. The runtime controls are enabled before getConnectOption, so its
        // disabling of the data-only radio is not undone.
        getDataFileBackupInfo(db_bkzip.intValue());
        getJournalFileBackupInfo(db_bkzip.intValue());
        setRuttimeComponentStatus(true);
        getConnectOption();

        // Offline keeps the filled table and paths but closes the connection, disables the mode
        // controls and writes the server entries back.
        if (backup_type == 1)
        {
            connection.disconnect();
            connection = null;
            setRuttimeComponentStatus(false);
            if (!isTerminalServer && !isServerOn)
            {
                setTerminalServer(false, name, svr_address, svr_portnum);
            }
        }

        model.fireTableChanged(new TableModelEvent(model));
        this.setEditable(true);
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * With flag true, deletes DB_SVADR and DB_PTNUM from the database's section. With flag false,
     * inserts the given address and port. If the file cannot be opened, nothing changes.
     */
    private void setTerminalServer(boolean flag, String name, String svr_address, Integer svr_portnum)
    {
        JdmConfig config = new JdmConfig();
        int  rc;

        if (flag)
        {
            rc = config.fileOpen("dmconfig.ini", name, "r+");
            if (rc != 0)
                return;

            config.procDelete("DB_SVADR", 0);
            config.procDelete("DB_PTNUM", 0);
            config.fileClose();
            System.out.println("set terminal server on!");
        }
        else
        {
            rc = config.fileOpen("dmconfig.ini", name, "r+");
            if (rc != 0)
                return;

            config.insertPara("DB_SVADR", svr_address, 4096);
            config.insertPara("DB_PTNUM", svr_portnum, 8192);
            config.fileClose();
            System.out.println("set terminal server off!");
        }
    }

    /**
     * Reports whether a client-server connection to the database can be opened. The connect
     * timeout is set to 5 for the attempt and restored in finally. The two DM_ system properties
     * stay set after return. Any exception, including a refused login, yields false.
     */
    private boolean isServerOn(String name, String user, String password)
    {
        JdmConfig config = new JdmConfig();

        Integer default_ctimo = null;
        try
        {
            int rc = config.fileOpen("dmconfig.ini", dbname, "r+");
            if (rc == 0)
            {
                default_ctimo = (Integer) config.getPara("DB_CTIMO", 8192);
                config.insertPara("DB_CTIMO", new Integer(5), 8192);
                config.fileClose();
            }

            System.setProperty("DM_DRIVER_MODE", "CLIENT_SERVER");
            System.setProperty("DM_CONNECT_MODE", "CONNECT_DB");

            Class.forName(DatabaseConnection.dbDriverName);
            Connection conn = null;
            conn = DriverManager.getConnection(DatabaseConnection.dbLoginStr + name, user, password);

            if (conn == null)
                return false;
            else
                conn.close();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
        finally
        {
            // restore the original connect timeout even when the connection attempt fails
            if (default_ctimo != null)
            {
                config.fileOpen("dmconfig.ini", dbname, "r+");
                config.insertPara("DB_CTIMO", default_ctimo, 8192);
                config.fileClose();
            }
        }
    }

    /**
     * Resolves the backup directory in this order: the first DB_BKDIR entry; otherwise DB_DBDIR
     * plus "backup"; otherwise the working directory plus "backup". For example, DB_DBDIR
     * "/data/db1" or "/data/db1/" both give "/data/db1/backup". It returns null if the config file
     * cannot be opened.
     */
    private String getDBBackupDir(String name)
    {
        JdmConfig config = new JdmConfig();
        int rc = config.fileOpen("dmconfig.ini", name, "r");
        if (rc != ZenveDexDef.RTN_OK)
        {
            System.out.println("Open dmconfig ini error " + rc);
            return null;
        }
        bkdir_sa = (String_array) config.getPara("DB_BKDIR", 53504);
        if (bkdir_sa == null)
            bkdir = null;
        else
        {
            bkdir = bkdir_sa.content[0].trim();
        }

        if (bkdir == null || bkdir.length() == 0)
        {
            String dbdir = (String) config.getPara("DB_DBDIR", 4096);
            if (dbdir == null || dbdir.length() == 0)
                dbdir = System.getProperty("user.dir");
            if (dbdir.endsWith(fileseparator))
                bkdir = dbdir + "backup";
            else
                bkdir = dbdir + fileseparator + "backup";
        }
        config.fileClose();

        // Online only, because it needs the open connection: the server's bkdir option replaces
        // the config value, with one trailing separator removed.
        if (backup_type == 2)
        {
            try
            {
                CallableStatement cstmt = connection.dbconn.prepareCall("{call GetSystemOption('bkdir', ?)}");
                cstmt.registerOutParameter(1, Types.CHAR);
                cstmt.executeQuery();
                String s;
                s = bkdir;
                String ss = "";
                // When DB_BKDIR lists several directories and the server reports that same list in
                // its display form, the first config entry from above is kept instead.
                if (bkdir_sa != null && ((Object[])bkdir_sa.content).length > 1)
                {
                    ss = bkdir_sa.toDisplay();
                }
                bkdir = cstmt.getString(1);
                bkdir = bkdir.trim();
                if (bkdir.length() != 0 && bkdir.endsWith(fileseparator))
                    bkdir = bkdir.substring(0, bkdir.length() - 1);
                cstmt.close();

                if (ss.equals(bkdir) && bkdir_sa.content.length > 1)
                {
                    bkdir = s;
                }
            }
            catch (SQLException sqle)
            {
                // A failed call shows the message and returns whatever bkdir held at that point.
                GuiUt.showErrorDlg( this, sqle.getMessage(),"");
            }
        }
        return bkdir;
    }

    /**
     * Only the first three columns get preferred widths; FILE_TYPE keeps the table default.
     */
    private void initColumnSizes(JTable table)
    {
        TableColumn column = null;
        column = table.getColumnModel().getColumn(LOGICAL_NAME);
        column.setPreferredWidth(100);
        column = table.getColumnModel().getColumn(PHYSICAL_NAME);
        column.setPreferredWidth(220);
        column = table.getColumnModel().getColumn(DESTINATION);
        column.setPreferredWidth(220);
    }

    /**
     * Adds one row per non-empty DB_JNFIL entry, with logical name SYSJNL. An entry without a
     * separator is placed in the connection's dbdir. For example, entry "j1.jnl", dbdir
     * "/data/db1", db_bkdir "/bk" and zip flag 1 give physical "/data/db1/j1.jnl" and destination
     * "/bk/j1.jnl.gz".
     */
    private void getJournalFileBackupInfo(int db_bkzip)
    {
        JdmConfig config = new JdmConfig();
        int rc = config.fileOpen("dmconfig.ini", dbname, "r");
        if (rc != 0)
            return;
        String_array files = (String_array) config.getPara("DB_JNFIL", 53504);
        config.fileClose();
        for (int i = 0; i < files.size(); i++)
        {
            String str = files.content[i];
            if (str.length() == 0)
                continue;

            int g = str.lastIndexOf(fileseparator);
            String filename = null;
            if (g >= 0)
                filename = new String(str.substring(g + 1));
            else
                filename = str;


            Object one_row[] = new Object[4];
            one_row[LOGICAL_NAME] = "SYSJNL";
            one_row[PHYSICAL_NAME] =
                (g >= 0 ? str : connection.dbdir.trim() + fileseparator + filename);
            if (db_bkzip == 1)
                one_row[DESTINATION] = db_bkdir + fileseparator + filename + ".gz";
            else
                one_row[DESTINATION] = db_bkdir + fileseparator + filename;

            one_row[FILE_TYPE] = new Short(JOURNAL_FILE);
            model.addValue(one_row);
        }
    }

    /**
     * Sets db_bkdir and both path fields as a side effect, then adds a row for each SYSFILE entry
     * except SYSJNL. The destination is db_bkdir plus the base name, with ".gz" when DB_BKZIP is
     * 1. For example, "/data/db1/USER.db" becomes "/bk/USER.db".
     */
    private void getDataFileBackupInfo(int db_bkzip)
    {
        db_bkdir = getDBBackupDir(dbname);
        BK_Directory.setText(db_bkdir);
        String bkdmconfigfile = db_bkdir + fileseparator + "dmconfig.ini";
        BK_dmconfig.setText(bkdmconfigfile);
        Statement stmt = null;
        try
        {
            stmt = connection.dbconn.createStatement();
            String query = "select FILE_NAME, GETFILENAME(FILE_NAME) from SYSTEM.SYSFILE where FILE_NAME != 'SYSJNL'";
            ResultSet rs = stmt.executeQuery(query);
            while (rs.next())
            {
                Object one_row[] = new Object[4];
                String temp = rs.getString(1);
                one_row[LOGICAL_NAME] = (rs.wasNull() ? "" : temp.trim());
                temp = rs.getString(2);
                String physical_name = (rs.wasNull() ? "" : temp.trim());
                one_row[PHYSICAL_NAME] = physical_name;

                // The name is cut only when a separator occurs after the first character;
                // otherwise the whole physical name is appended.
                int index = physical_name.lastIndexOf(fileseparator);
                if (index > 0)
                {
                    physical_name = new String(physical_name.substring(index + fileseparator_len));
                }

                if (db_bkzip == 1)
                    one_row[DESTINATION] = db_bkdir + fileseparator + physical_name + ".gz";
                else
                    one_row[DESTINATION] = db_bkdir + fileseparator + physical_name;

                one_row[FILE_TYPE] = new Short(DATA_FILE);
                model.addValue(one_row);
            }
            rs.close();
            stmt.close();
        }
        catch (SQLException sqle)
        {
            // Rows read before the error stay in the model.
            GuiUt.showSQLException(this, null, sqle);
            DbaObject.close(stmt);
        }
    }

    /**
     * Replaces the directory part of filename with replacePath only when it equals origPath
     * exactly. For example, "/old/a.db" with "/old" and "/new" gives "/new/a.db", since
     * substring(i) keeps the separator. Paths in other directories, such as a destination the user
     * edited, pass through unchanged. filename is expected to contain a separator.
     */
    private String replacePath(String filename, String origPath, String replacePath)
    {
        int i = filename.lastIndexOf(fileseparator);
        String temp = filename.substring(0, i);
        if (temp.equals(origPath))
            return replacePath + filename.substring(i);
        return filename;
    }

    /**
     * Moves the config copy path and every destination from db_bkdir to the directory now typed,
     * then records that directory. The next edit therefore compares against it; if nothing
     * changed, nothing happens.
     */
    void BK_Directory_keyReleased(KeyEvent e)
    {
        table.editingStopped(null);
        String current_bkdir = BK_Directory.getText();

        if (!current_bkdir.equals(db_bkdir))
        {
            String bk_file = BK_dmconfig.getText();
            bk_file = replacePath(bk_file, db_bkdir, current_bkdir);
            BK_dmconfig.setText(bk_file);

            for (int j = 0; j < model.getRowCount(); j++)
            {
                bk_file = (String) model.getValueAt(j, DESTINATION);
                bk_file = replacePath(bk_file, db_bkdir, current_bkdir);
                model.setValueAt(bk_file, j, DESTINATION);
            }
            model.fireTableChanged(new TableModelEvent(model));
            db_bkdir = current_bkdir;
        }
    }

    /**
     * Destination cells are edited through a 255-character CharField and shown with a plain
     * renderer.
     */
    private void setDestColumn(TableColumn destColumn)
    {
        CharField jnlField = new CharField(255, true);
        destColumn.setCellEditor(new DefaultCellEditor(jnlField));
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        destColumn.setCellRenderer(renderer);
    }

    /**
     * Returns true as soon as any row's destination already exists on disk.
     */
    boolean isBackupFilesExist()
    {
        String dest_file;
        File f;
        for (int i = 0; i < model.getRowCount(); i++)
        {
            dest_file = (String) model.getValueAt(i, DESTINATION);
            f = new File(dest_file);
            if (f.exists() == true)
                return true;
        }

        return false;
    }

    /**
     * Deletes each existing destination file; the result of delete is not checked, so a file that
     * stays is overwritten or rejected later by the copy.
     */
    void removeBackupFiles()
    {
        String dest_file;
        File f;

        for (int i = 0; i < model.getRowCount(); i++)
        {
            dest_file = (String) model.getValueAt(i, DESTINATION);
            f = new File(dest_file);
            if (f.exists() == true)
            {
                f.delete();
            }
        }
    }

    /**
     * Thrown to leave the nested retry loops in OK when the user declines an overwrite or a retry;
     * its handler aborts an online backup without showing an error.
     */
    static class UserCancelException
        extends Exception
    {
        private final FullBackupDlg dialog;

        UserCancelException(FullBackupDlg dialog)
        {
            this.dialog = dialog;
        }
    }

    /**
     * Runs the copy: create the directory, open the history, begin backup if online, apply the
     * mode, copy the config file, then the data rows, then the journal rows. It writes DB_BMODE if
     * asked and closes the dialog on success.
     */
    public void OK_Button_actionPerformed(ActionEvent e)
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        table.editingStopped(null);
        int setbmode = 0;

        // mkdir creates only the last directory level; if the parent is missing too, the error
        // dialog shows the path.
        File file = new File(BK_Directory.getText());

        if ((!file.exists()) && (!file.mkdir()))
        {
            String s = SmFrame.frame.res.getString("Backup_directory_not_exist");
            String sa[] =
            {
                BK_Directory.getText()
            };
            s = GuiUt.mapStringForProperty(s, sa);
            GuiUt.showErrorDlg(this, s, null);
            setCursor(Cursor.getDefaultCursor());
            return;
        }

        // The history file is opened before any copy and closed in finally on every path after
        // this point.
        JBackupHistory hist = new JBackupHistory();
        int rc = hist.FileOpen(dbname, "", ZenveDexDef.WRITABLE);
        if (rc != ZenveDexDef.RTN_OK)
        {
            System.out.println("Error open backup history file. err no = " + rc);
            setCursor(Cursor.getDefaultCursor());
            return;
        }

        Statement stmt = null;
        try
        {
            // Online only: the statement is created and BEGIN BACKUP is sent before any file is
            // copied.
            if (backup_type == 2)
                stmt = connection.dbconn.createStatement();
            BackupFile bf = new BackupFile(BK_Directory.getText(), backup_type);

            if (backup_type == 2)
                stmt.execute("BEGIN BACKUP");

            // If neither of the first two radios is selected, the mode becomes 2.
            if (turnOffBackupModel_RadioButton.isSelected())
            {
                setbmode = 0;
            }
            else
            {
                if (turnOnDataBackupModel_RadioButton.isSelected())
                {
                    setbmode = 1;
                }
                else
                {
                    setbmode = 2;
                }
            }

            // The connection option is changed only when the chosen mode differs from the one read
            // at load time.
            if (bmode != setbmode)
                ((JdbcOdbcConnection) connection.dbconn).setOption(1120, setbmode);
            // Outer retry loop for the config file copy: a retry dialog answer of 0 repeats the
            // copy, and any other answer cancels.
            do
            {
                if (bf.copyFile(null, SmFrame.frame.configfilename, BK_dmconfig.getText(), this))
                {
                    // delete backup files if they exist
                    if (isBackupFilesExist())
                    {
                        // Existing destinations are deleted only after the user agrees; otherwise
                        // the whole backup is cancelled.
                        int reply = GuiUt.showOptionDlg(this, SmFrame.frame.res.getString("Full_Backup_overwrite_files"), SmFrame.frame.res.getString("There_are_files_already_in_backup_directory"));
                        if (reply == JOptionPane.OK_OPTION)
                        {
                            removeBackupFiles();
                        }
                        else
                            throw new UserCancelException(this);
                    }
                    String logical_name, dest_file, db_file;
                    // First pass copies every row except SYSJNL. The row at index 0 is recorded
                    // with a final argument of 1, every other data row with 0.
                    dataFiles:
                    for (int i = 0; i < model.getRowCount(); i++)
                    {
                        logical_name = (String) model.getValueAt(i, LOGICAL_NAME);
                        db_file = (String) model.getValueAt(i, PHYSICAL_NAME);
                        dest_file = (String) model.getValueAt(i, DESTINATION);

                        if (logical_name.equals("SYSJNL"))
                            continue;

                        do
                        {
                            if (bf.copyFile(logical_name, db_file, dest_file, this))
                            {
                                if (i == 0)
                                    hist.setBackupData(0, backup_type, db_file, logical_name, dest_file, 1);
                                else
                                    hist.setBackupData(0, backup_type, db_file, logical_name, dest_file, 0);
                                // Leaving through the labelled continue after a success is what
                                // skips the cancel below.
                                continue dataFiles;
                            }
                        }
                        while (0 == GuiUt.showRetryOptionsDlg(this, SmFrame.frame.res.getString("Error"), bf.copyFileErrorMessage));
                        // Reached only when the user declines to retry a failed copy.
                        throw new UserCancelException(this);
                    }

                    // The data phase ends before any journal file is copied.
                    if (backup_type == 2)
                        stmt.execute("END BACKUP DATAFILE");

                    // Second pass copies only SYSJNL rows. Because journal rows are appended last,
                    // the final model row, when it is a journal, is recorded with 2.
                    journalFiles:
                    for (int i = 0; i < model.getRowCount(); i++)
                    {
                        logical_name = (String) model.getValueAt(i, LOGICAL_NAME);
                        db_file = (String) model.getValueAt(i, PHYSICAL_NAME);
                        dest_file = (String) model.getValueAt(i, DESTINATION);

                        if (!logical_name.equals("SYSJNL"))
                            continue;

                        do
                        {
                            if (bf.copyFile(logical_name, db_file, dest_file, this))
                            {
                                if (i == model.getRowCount() - 1)
                                    hist.setBackupData(0, backup_type, db_file, logical_name, dest_file, 2);
                                else
                                    hist.setBackupData(0, backup_type, db_file, logical_name, dest_file, 0);
                                continue journalFiles;
                            }
                        }
                        while (0 == GuiUt.showRetryOptionsDlg(this, SmFrame.frame.res.getString("Error"), bf.copyFileErrorMessage));
                        throw new UserCancelException(this);
                    }

                    // Closes the journal phase and with it the online backup.
                    if (backup_type == 2)
                        stmt.execute("END BACKUP JOURNAL");

                    // set backup_mode in dmconfig.ini
                    if (writeToConfig_CheckBox.isSelected())
                    {
                        JdmConfig dmconfig = new JdmConfig();
                        // The section name comes from the combo, trimmed, rather than from dbname.
                        dmconfig.fileOpen("dmconfig.ini", Database_Name.getSelectedItem().toString().trim(), "r+");
                        dmconfig.insertPara("DB_BMODE", new Integer(setbmode), 8192);
                        dmconfig.fileClose();
                    }
                    setCursor(Cursor.getDefaultCursor());
                    GuiUt.showInformationDlg(this, SmFrame.frame.res.getString("Backup_successfully"));
                    // Closing through the Cancel handler also disconnects an online connection.
                    Cancel_Button_actionPerformed(null);
                    return;
                }
            }
            while (0 == GuiUt.showRetryOptionsDlg(this, SmFrame.frame.res.getString("Error"), bf.copyFileErrorMessage));
            throw new UserCancelException(this);
        }
        catch (UserCancelException ex1)
        {
            setCursor(Cursor.getDefaultCursor());
            try
            {
                // offline backups have no statement to abort
                if (stmt != null)
                    stmt.execute("ABORT BACKUP");
            }
            catch (SQLException ex2)
            {

            }
            return;
        }
        catch (SQLException ex)
        {
            setCursor(Cursor.getDefaultCursor());
            GuiUt.showErrorDlg(this, ex.getMessage(), null);
            try
            {
                // offline backups have no statement to abort
                if (stmt != null)
                    stmt.execute("ABORT BACKUP");
            }
            catch (SQLException ex2)
            {

            }
            return;
        }
        finally
        {
            // Only online backups created a statement; the history is closed on every path.
            if (backup_type == 2)
            {
                try
                {
                    stmt.close();
                }
                catch (SQLException ex2)
                {

                }
            }
            hist.FileClose();
        }
    }

    /**
     * Closes any open connection before hiding and disposing, so a dialog left open does not keep
     * a session.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e)
    {
        if (connection != null)
        {
            connection.disconnect();
            connection = null;
        }
        setVisible(false);
        dispose();
    }

    /**
     * Red while the mode will be written to the config, blue while it will not.
     */
    public void writeToConfig_CheckBox_actionPerformed(ActionEvent e)
    {
        if (writeToConfig_CheckBox.isSelected())
        {
            writeToConfig_CheckBox.setForeground(Color.red);
        }
        else
        {
            writeToConfig_CheckBox.setForeground(Color.blue);
        }
    }

    /**
     * Reads option 1120 into bmode and selects the matching radio. Any value other than 0 or 1
     * selects data-and-blob and disables the data-only radio, leaving that mode or off as the only
     * choices.
     */
    private void getConnectOption()
    {
        try
        {
            bmode = ((JdbcOdbcConnection) connection.dbconn).getOptionInt(1120);
            if (bmode == 0)
            {
                turnOffBackupModel_RadioButton.setSelected(true);
            }
            else
            {
                if (bmode == 1)
                {
                    turnOnDataBackupModel_RadioButton.setSelected(true);
                }
                else
                {
                    turnOnDataAndBlobBackupModel_RadioButton.setSelected(true);
                    turnOnDataBackupModel_RadioButton.setEnabled(false);
                }
            }
        }
        catch (SQLException sqle)
        {
            GuiUt.showErrorDlg(this, sqle.getMessage(), "");
        }
    }

    /**
     * Returns early when nothing is selected (-1) or when an index is beyond the current table
     * size; otherwise it starts editing the selected cell.
     */
    void TableSelectionChanged(ListSelectionEvent e)
    {
        int row = table.getSelectedRow();
        int col = table.getSelectedColumn();
        if (row < 0 || col < 0)
            return;
        if (row >= table.getRowCount() || col >= table.getColumnCount())
            return;
        table.editCellAt(row, col);
    }
}
