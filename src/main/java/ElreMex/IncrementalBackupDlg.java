/*
 * A modal Swing dialog that runs an incremental journal backup of one database from dmconfig.ini,
 * either plain (type 3) or to current (type 4). Picking a database asks for a user and password,
 * opens a DatabaseConnection, issues the matching BEGIN statement and fills the table model with
 * one row per journal file: its backup id, file name and destination path. OK copies each journal
 * file to its destination, records it in the backup history and ends the backup. Cancel aborts it.
 * The connection field is the shared session state and is null whenever no session is open.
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
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.system.BackupFile;
import zenvedex.textField.CharField;

import dbmaker.sql.JdbcOdbcConnection;
import dbmaker.sql.JdbcOdbcStatement;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/** The dialog for incremental backup
 */
public class IncrementalBackupDlg extends JDialog
{
  /**
   * The first entry is a two-space placeholder meaning no database, so nothing is selected when
   * the dialog opens.
   */
  private JComboBox Database_Name = new JComboBox();
  private DbaButton OK_Button = new DbaButton(SmFrame.frame.res.getString("OK"), 'O',
     new ReflectionAction(this, "OK_Button_actionPerformed"));
  /**
   * Filled only by getBackupInfo and cleared whenever a new database is chosen; the OK handler
   * reads the copy jobs back from it.
   */
  private IncrementalBackupTableModel model = new IncrementalBackupTableModel();
  private DbaTable table = new DbaTable(model);
  // 3 = incremental backup, 4 = incremental backup to current
  private short backup_type = 3;
  /**
   * Set once a real database is chosen; it names the config section, the backup file names and the
   * history file.
   */
  private String dbname = "";
  /**
   * Resolved by getDBBackupDir before the BEGIN statement runs; every destination path starts with
   * it.
   */
  private String db_bkdir = "";
  /**
   * Non-null only between a successful connect and a disconnect; the handlers test it before
   * issuing ABORT BACKUP.
   */
  private DatabaseConnection connection = null;
  private String fileseparator =
     System.getProperty("file.separator");

  /**
   * The title passed here is replaced, because jbInit calls setTitle according to backup_type.
   */
  public IncrementalBackupDlg(Frame parent, String title, boolean modal,
     boolean toCurrent)
  {
    super(parent, title, modal);

    if(toCurrent)
      backup_type = 4;
    else
      backup_type = 3;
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
   * Always modal; the title comes from jbInit.
   */
  public IncrementalBackupDlg(Frame parent, boolean toCurrent)
  {
    super(parent);

    setModal(true);
    if(toCurrent)
      backup_type = 4;
    else
      backup_type = 3;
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
    // The JVM version string is read as a number, so "1.4" gives 1.4 and sets the
    // table-cell-editor client property, while "1.3" takes the other branch.
    float fvm = Float.parseFloat(SmFrame.frame.jvm_version);
    System.out.println("fvm = " + fvm);
    if (fvm > 1.3)
    {
      Database_Name.putClientProperty(
                                      "JComboBox.isTableCellEditor", Boolean.TRUE);
    }
    else
    {
      Database_Name.putClientProperty(
                                      "JComboBox.lightweightKeyboardNavigation",
                                      "Lightweight");
    }

    SmHelpButton help_Button = new SmHelpButton();
    JPanel panel1 = new JPanel();
    JPanel jPanel1 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    DbaButton Cancel_Button = new DbaButton(SmFrame.frame.res.getString("Cancel"),
        'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
    JLabel jLabel1 = new JLabel();

    // Column reordering is off because the listeners and setDestColumn use fixed column index 2
    // for the destination.
    table.getTableHeader().setReorderingAllowed(false);

    // title and help id
    if (backup_type == 3)
    {
      setTitle(SmFrame.frame.res.getString("Incremental_Backup"));
      SmFrame.frame.enableDialogHelp(getRootPane(), 
         help_Button, "IncrementalBackupDlgHelpIDInformation", null);
    }
    else
    {
      setTitle(SmFrame.frame.res.getString("Incremental_Backup_to_current"));
      SmFrame.frame.enableDialogHelp(getRootPane(),
         help_Button, "IncrementalBackupToCurrentDlgHelpIDInformation",
         null);
    }

    panel1.setLayout(new VerticalFlowLayout());
    jPanel1.setLayout(new XYLayout());
    jLabel1.setText(SmFrame.frame.res.getString("Database_Name"));
    OK_Button.setIcon(DBAImageResource.getResource(getClass(),
       "/dbautimages/ok.gif"));
    Cancel_Button.setIcon(DBAImageResource.getResource(getClass(),
       "/dbautimages/cancel.gif"));
    Database_Name.setPreferredSize(new Dimension(128, 20));
    Database_Name.addActionListener(
        new ReflectionAction(this, "Database_Name_actionPerformed"));
    jScrollPane1.setPreferredSize(new Dimension(590, 240));
    jPanel1.setPreferredSize(new Dimension(590, 62));
    getContentPane().add(panel1);
    panel1.add(jPanel1, null);
    panel1.add(jScrollPane1, null);
    jScrollPane1.getViewport().add(table, null);
    jPanel1.add(OK_Button, new XYConstraints(475, 0, -1, -1));
    jPanel1.add(Database_Name, new XYConstraints(130, 13, 327, -1));
    jPanel1.add(jLabel1, new XYConstraints(0, 13, 120, 20));
    jPanel1.add(Cancel_Button, new XYConstraints(475, 21, -1, -1));
    jPanel1.add(help_Button, new XYConstraints(475, 42, -1, -1));

    // Each database name from the config file becomes a combo entry after the placeholder.
    Vector dbnames = JdmConfig.getDatabaseNames("dmconfig.ini", true);

    dbnames.insertElementAt(new String("  "), 0);
    DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dbnames);
    Database_Name.setModel(comboModel);

    // OK stays disabled until a database has loaded at least one journal row.
    OK_Button.setEnabled(false);

    initColumnSizes(table);
    // Only the destination column gets the text editor, matching the model, where only column 2 is
    // editable.
    setDestColumn(table.getColumnModel().getColumn(2));

    // Editing starts when the selection moves across columns onto the destination column, and
    // events marked as adjusting are skipped.
    table.addColumnSelectionListener(new TableColumnSelectionListener()
    {
      public void columnSelectionChanged(ListSelectionEvent e)
      {
        if ((table.getSelectedColumn() == 2) && !e.getValueIsAdjusting())
        {
          TableSelectionChanged(e);
        }
      }
    });

    // The row listener covers vertical moves within the destination column, so both selection
    // paths can open the editor.
    table.addRowSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        if ((table.getSelectedColumn() == 2) && !e.getValueIsAdjusting())
        {
          TableSelectionChanged(e);
        }
      }
    });
  }

  /*** initialize the colum size ***/
  private void initColumnSizes(JTable table)
  {
    TableColumn column = null;

    // The widths are 100, 220 and 220, a total of 540 inside the 590-wide scroll pane.
    column = table.getColumnModel().getColumn(0);
    column.setPreferredWidth(100);

    column = table.getColumnModel().getColumn(1);
    column.setPreferredWidth(220);

    column = table.getColumnModel().getColumn(2);
    column.setPreferredWidth(220);
  }


  /**
   * Any change of selection first tears down the previous state, then runs the connect steps:
   * credentials, connection, getBackupInfo, and enabling OK only when there are rows.
   */
  public void Database_Name_actionPerformed(ActionEvent e)
  {
    // get database name
    String name = (String) Database_Name.getSelectedItem();

    // Any pending edit is committed before the rows go, so the editor does not hold a row that no
    // longer exists.
    table.editingStopped(null);
    model.removeAll();
    model.fireTableChanged(new TableModelEvent(model));
    OK_Button.setEnabled(false);

    if (connection != null)
    {
      connection.disconnect();
      connection = null;
    }

    // Choosing the placeholder leaves the dialog empty, with no connection and OK disabled.
    if (name.equals("  "))
      return;

    dbname = name;

    // prompt for user name and password
    UserPasswordDlg dlg = null;
    // Windows and other platforms use different UserPasswordDlg constructors; the help id follows
    // backup_type in both.
    if( SmFrame.isWindows())
    {
      if (backup_type == 3)
        dlg = new UserPasswordDlg(this, name,
           "IncrementalBackupDlgHelpIDInformation");
      else
        dlg = new UserPasswordDlg(this, name,
           "IncrementalBackupToCurrentDlgHelpIDInformation");
    }
    else
    {
      if (backup_type == 3)
        dlg = new UserPasswordDlg(this, "", true, name,
           "IncrementalBackupDlgHelpIDInformation");
      else
        dlg = new UserPasswordDlg(this, "", true, name,
           "IncrementalBackupToCurrentDlgHelpIDInformation");
    }
    GuiUt.setCenterLocation(this, dlg);
    dlg.show();
    // A cancelled prompt leaves connection null and the table empty.
    if (dlg.getResult() == false)
      return;

    // connect to database
    connection = new DatabaseConnection(name, dlg.getUserName(),
                                         dlg.getPassword(), this);

    // The connection reports failure through its result flag; the field is cleared so later
    // handlers skip ABORT BACKUP.
    if (connection == null || connection.result == false)
    {
      connection = null;
      return;
    }
    else
    {
      // get necessary backup info
      if (getBackupInfo() == false)
      {
        OK_Button.setEnabled(false);
        return;
      }

      // No rows means getBackupInfo has already sent ABORT BACKUP, so only the message and the
      // disconnect remain.
      if (model.getRowCount() == 0)
      {
        GuiUt.showErrorDlg(this, SmFrame.frame.res.getString(
            "No_file_required_for_backup"), "");
        if (connection != null)
        {
          connection.disconnect();
          connection = null;
        }
        OK_Button.setEnabled(false);
      }
      else
        OK_Button.setEnabled(true);
      // addValue does not notify listeners, so the table is refreshed here once all rows are
      // added.
      model.fireTableChanged(new TableModelEvent(model));
    }
  }

  /*** get the backup information 
   *** including backup directory path, BACKUP_ID and journal file names 
   ***/
  private boolean getBackupInfo()
  {
    // Declared outside the try so the catch block can close it.
    Statement stmt = null;

    try
    {
      db_bkdir = getDBBackupDir(dbname);

      //put into Incremental Backup status
      stmt = connection.dbconn.createStatement();
      // This puts the database into incremental backup state; from here on the session must end
      // with END BACKUP JOURNAL or ABORT BACKUP.
      if (backup_type == 3)
        stmt.execute("BEGIN INCREMENTAL BACKUP");
      else
        stmt.execute("BEGIN INCREMENTAL BACKUP TO CURRENT");

      // get necessary backup info
      byte[] bkinfo = ((JdbcOdbcStatement)stmt).getOptionBytes(1103);

      // get id of last full backup file
      CallableStatement cstmt = connection.dbconn.prepareCall(
                            "{call GetSystemOption('fullbkid', ?)}");
      cstmt.registerOutParameter(1, Types.INTEGER);
      cstmt.executeQuery();
      int full_bk_id_time = cstmt.getInt(1);

      // A null buffer, or one whose bytes are all zero, counts as no journal info, and the table
      // then stays empty.
      boolean isFound = false;
      if(bkinfo != null)
      {
        for(int i=0; i<bkinfo.length; i++)
        {
          if(bkinfo[i] != 0)
          {
            isFound = true;
            break;
          }
        }
      }
      if(!isFound)
         System.out.println("get statement option BACKUP_ID failed.");

      if (isFound)
      {
        // The buffer layout holds the file count in bytes 0 to 3, the first backup id in bytes 4
        // to 7, then fixed 80-byte name fields; with a count of 2, the names sit at bytes 8 to 87
        // and 88 to 167 and get ids bkid and bkid+1.
        int offset = 8;
        byte[] nums = { bkinfo[0], bkinfo[1], bkinfo[2], bkinfo[3] };
        byte[] bkids = { bkinfo[4], bkinfo[5], bkinfo[6], bkinfo[7] };

        int num = GuiUt.convertByteArrayToInt(nums);
        int bkid = GuiUt.convertByteArrayToInt(bkids);

        JdmConfig config = new JdmConfig();

        // for each journal file, add a table row
        for (int i = 0; i < num; i++)
        {
          // trim removes the padding of the fixed-width field; a blank name ends the loop and
          // skips any later entries.
          String name = new String(bkinfo, offset, 80).trim();

          if (name.length() == 0)
          {
             System.out.println("Invalid journal filename from getOptionStr");
             break;
          }

          // A null formatted name leaves the destination as just the directory plus a separator.
          String bkname = config.getFormatBackupName(dbname, bkid, name,
              full_bk_id_time);
          Object[] one_row = new Object[3];

          one_row[0] = new Integer(bkid);
          one_row[1] = name;
          one_row[2] = db_bkdir + fileseparator +
             (bkname == null ? new String("") : bkname);
          model.addValue(one_row);

          bkid++;
          offset += 80;
        }
      }

      // Aborting here takes the database out of backup state, yet true is still returned, so the
      // caller must check the row count itself.
      if (model.getRowCount() == 0)
      {
         System.out.println("no incremental backup file required.  " +
                            "abort backup.");
         stmt.execute("ABORT BACKUP");
      }
      stmt.close();
      return true;
    }
    catch (SQLException sqle)
    {
      // On failure the backup is aborted with a fresh statement, the session is disconnected and
      // false is returned, so the caller keeps OK disabled.
      GuiUt.showSQLException(this, null, sqle);
      try
      {
        stmt = connection.dbconn.createStatement();
        stmt.execute("ABORT BACKUP");
        stmt.close();
      }
      catch (SQLException ex)
      {
         System.out.println("SQL Error :" + ex.getMessage());
         DbaObject.close(stmt);
      }

      DbaObject.close(stmt);

      if (connection != null)
      {
        connection.disconnect();
        connection = null;
      }
      return false;
    }
  }

  /**
   * Reads DB_BKDIR from the database's config section; when the entry is absent it asks the open
   * connection for the directory, so connection must already be set.
   */
  private String getDBBackupDir(String name)
  {
    JdmConfig config = new JdmConfig();
    // If the config file cannot be opened, null is returned without calling fileClose.
    int rc = config.fileOpen("dmconfig.ini", name, "r");
    if (rc != ZenveDexDef.RTN_OK)
    {
      System.out.println("Open dmconfig ini error " + rc);
      return null;
    }

    String bkdir = (String) config.getPara("DB_BKDIR", 4096);

    if (bkdir == null) // db_bkdir entry does not exist
    {
      String dbdir = (String) config.getPara(
          "DB_DBDIR", 4096);

      if ((dbdir == null) || (dbdir.length() == 0))
        dbdir = System.getProperty("user.dir");

      try
      {
        bkdir = ((JdbcOdbcConnection) connection.dbconn).getOptionStr(1123);
      }
      catch (SQLException sqle)
      {
        GuiUt.showErrorDlg(this, sqle.getMessage(), null);
      }
      bkdir = bkdir.trim();
      // Removes a single trailing separator, for example "/data/bk/" becomes "/data/bk", so that
      // joining it with a separator later does not double it.
      if (bkdir.length() != 0 && bkdir.endsWith(fileseparator))
        bkdir = bkdir.substring(0, bkdir.length() - 1);
    }

    config.fileClose();

    return bkdir;
  }

  /**
   * This method is to check if there are already files
   * in backup directory, we will ask to overwrite them or not.
   */

  boolean isBackupFilesExsit()
  {
    // Destinations are read from the model, so paths the user edited in column 2 are the ones
    // checked; the method returns at the first file that exists.
    for (int i = 0; i < model.getRowCount(); i++)
    {
      String dest_file = (String) model.getValueAt(i, 2);
      if ((new File(dest_file)).exists())
        return true;
    }
    return false;
  }

  /**
   * Runs the copy phase for the open session: it creates the directory, opens the history, asks
   * before overwriting, copies with retries, records each copy, then ends the backup and closes
   * the dialog.
   */
  public void OK_Button_actionPerformed(ActionEvent e)
  {
    // Commits a destination that is still being edited so the copy loop reads the final path.
    table.editingStopped(null);
    File file = new File(db_bkdir);
    // mkdir creates only the last directory level.
    if (!file.exists())
      file.mkdir();

    // get backup history file object
    JBackupHistory hist = new JBackupHistory();

    // open backup history file
    int rc = hist.FileOpen(dbname, "", ZenveDexDef.WRITABLE);
    // On failure the dialog stays open with the backup session still active.
    if (rc != ZenveDexDef.RTN_OK)
      {
        System.out.println("Error open backup history file. err no = " + rc);
        return;
      }

    /*
     * If the backup directory already contains the destination files,
     * ask the user whether to overwrite them.
     */
    Statement stmt = null;
    try
    {
      stmt = connection.dbconn.createStatement();

      if(isBackupFilesExsit())
      {
        int reply;
        String s = null;
        // Language choice 2 uses separate wording for the to-current case; other languages share
        // one message.
        if (LocaleManager.getLanguageChoice() == 2)
        {
          if (backup_type == 3)
            s = SmFrame.frame.res.getString(
                "Incremental_Backup_overwrite_files");
          else
            s = SmFrame.frame.res.getString(
                "Incremental_Backup_overwrite_files_to_current");
        }
        else
          s = SmFrame.frame.res.getString("Incremental_Backup_overwrite_files");

        reply = GuiUt.showOptionDlg(this, s,
            SmFrame.frame.res.getString(
              "There_are_files_already_in_backup_directory"));
        // Any answer but yes returns with the session still open, so the user can edit
        // destinations or cancel.
        if (reply != JOptionPane.YES_OPTION)
          return;
      }

      BackupFile bf = new BackupFile(db_bkdir, backup_type);

      // Rows are copied in table order, and each history entry follows its own successful copy.
      for (int i = 0; i < model.getRowCount(); i++)
      {
        String jnlfile = (String) model.getValueAt(i, 1);
        String bkfile = (String) model.getValueAt(i, 2);
        Integer bkid = (Integer)model.getValueAt(i, 0);

        boolean result = bf.copyFile(null, jnlfile, bkfile);

        if (result == false)
        {
          int retry_rc = 0;
          do
          {
             // A return of 0 retries the copy and the loop repeats while it still fails; the loop
             // also ends when the dialog returns 2, leaving result false.
             retry_rc = GuiUt.showRetryOptionsDlg(this, "Error",
                    bf.copyFileErrorMessage);
             if(retry_rc == 0)
             {
               // retry
               result = bf.copyFile(null, jnlfile, bkfile);
             }
          }
          while(retry_rc == 0 ? !result : retry_rc != 2);

          // Giving up closes the statement and returns without ending the backup or closing the
          // history file.
          if (result == false)
          {
            stmt.close();

            System.out.println("Error copy file.");
            return;
          }
        }
        hist.setBackupData(bkid, backup_type, jnlfile, "", bkfile, 0);
      }

      // Sent only after every row has been copied and recorded.
      stmt.execute("END BACKUP JOURNAL");

      hist.FileClose();
      GuiUt.showInformationDlg(this, SmFrame.frame.res.getString(
          "Backup_successfully"));

      connection.disconnect();

      connection = null;
      setVisible(false);
      dispose();
    }
    catch (SQLException ex)
    {
       // The dialog stays open with the connection kept.
       GuiUt.showErrorDlg(this, ex.getMessage(), null);
       DbaObject.close(stmt);

       return;
    }


  }

  /**
   * ABORT BACKUP is sent only when rows exist, because an empty table means getBackupInfo has
   * already aborted or the session failed.
   */
  public void Cancel_Button_actionPerformed(ActionEvent e)
  {
    // abort backup
    if (model.getRowCount() > 0 && connection != null)
    {
      Statement stmt = null;
      try
      {
        stmt = connection.dbconn.createStatement();
        stmt.execute("ABORT BACKUP");
        stmt.close();
      }
      catch (SQLException ex)
      {
         System.out.println("SQL Error :" + ex.getMessage());
         DbaObject.close(stmt);
      }
    }

    if (connection != null)
    {
      connection.disconnect();
      connection = null;
    }

    setVisible(false);
    dispose();
  }

  /**
   * Selection values are -1 when nothing is selected and can fall out of range after the model is
   * cleared, so both bounds are checked before editing.
   */
  void TableSelectionChanged(ListSelectionEvent e)
  {
    int row = table.getSelectedRow();
    int col = table.getSelectedColumn();

    if (row >= 0 && col >= 0)
      if (row < table.getRowCount() && col < table.getColumnCount())
        table.editCellAt(row, col);
  }

  private void setDestColumn(TableColumn destColumn)
  {
    // Destination paths are limited to 255 characters by the CharField editor.
    CharField destField = new CharField(255, true);

    destColumn.setCellEditor(new DefaultCellEditor(destField));
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    destColumn.setCellRenderer(renderer);
  }

}
