/*
 * Modal dialog that collects a database name, user ID and password, opens a DatabaseConnection,
 * and then launches a RemoteBackupProgress dialog for either a full or an incremental online
 * backup. The constructors store the flags before calling jbInit, because jbInit picks the title,
 * help ID and description text from isIncremental. Choosing a non-blank database enables OK and
 * fills in that database's default user. OK, or Enter in either text field, confirms the overwrite
 * for a full backup, reconnects, shows the progress dialog and sets result. OK, Cancel and the
 * combo handler share the connection field, and each disconnects a live connection before dropping
 * it.
 */
package ElreMex;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

// This class mainly asks for user name and password to start an online backup
public class RemoteOnlineBackup  extends JDialog
{
    /**
     * Filled by Database_Name_actionPerformed with the chosen database's default user; its text
     * must be non-empty for the Enter shortcut in either field to submit.
     */
    private CharField User_Name = new CharField(128,true);
    /**
     * Read as a char array and turned into a new String both for the connection and for
     * getPassword.
     */
    private CharPasswordField Password = new CharPasswordField(16,true);

    /**
     * Kept as a field because jbInit disables it and Database_Name_actionPerformed enables it; the
     * action names its handler as a string, so renaming OK_Button_actionPerformed means changing
     * this string too.
     */
    private DbaButton OK_Button =new DbaButton(SmFrame.frame.res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));
    /**
     * Becomes true only after the progress dialog reports success; Cancel sets it back to false.
     */
    private boolean result = false;
    private boolean isIncremental = false;
    private boolean isOnline = true;

    /**
     * Index 0 of this combo is the blank entry that jbInit inserts, and the handlers treat it as
     * "no database chosen".
     */
    private SteppedComboBox Database_Name = new SteppedComboBox();

    /**
     * Replaced on every OK press; OK, Cancel and a switch to the blank entry each disconnect it
     * and set it to null.
     */
    private DatabaseConnection connection = null;

    public RemoteOnlineBackup(Frame frame, String title, boolean modal,boolean isIncremental,boolean isOnline)
    {
        // The flags are set before jbInit because jbInit reads isIncremental; if jbInit throws,
        // the trace is printed and a partly built dialog is still returned.
        super(frame,title, modal);
        this.isIncremental = isIncremental;
        this.isOnline = isOnline;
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
     * Untitled variant forced modal; the title still comes from jbInit, which always calls
     * setTitle.
     */
    public RemoteOnlineBackup(Frame frame,boolean isIncremental,boolean isOnline)
    {
        super(frame);
        setModal(true);
        this.isIncremental = isIncremental;
        this.isOnline = isOnline;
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
     * Same as the Frame-owned constructor but owned by a dialog.
     */
    public RemoteOnlineBackup(Dialog dialog, String title, boolean modal,boolean isIncremental,boolean isOnline)
    {
        super(dialog, title, modal);
        this.isIncremental = isIncremental;
        this.isOnline = isOnline;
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
     * Dialog-owned, untitled and forced modal, like the Frame variant above.
     */
    public RemoteOnlineBackup(Dialog dialog,boolean isIncremental,boolean isOnline)
    {
        super(dialog);
        setModal(true);
        this.isIncremental = isIncremental;
        this.isOnline = isOnline;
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
     * Must run after isIncremental is set. It builds the credential grid and the
     * image-plus-description panel, and leaves OK disabled.
     */
    void jbInit() throws Exception
    {

        JLabel imageLabel = new JLabel(DBAImageResource.getResource(getClass(), 
                                                                    "/svrmgrimages/backupdb.gif"));
        JPanel jPanel2 = new JPanel(new BorderLayout());
        DbaButton Cancel_Button =new DbaButton(SmFrame.frame.res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));
        SmHelpButton help_Button = new SmHelpButton();
        OK_Button.setIcon(DBAImageResource.getResource(getClass(), 
                                                       "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), 
                                                           "/dbautimages/cancel.gif"));


        JPanel panel1 = new JPanel();

        JLabel jLabel3 = new JLabel();

        JLabel jLabel4 = new JLabel();
        JPanel jPanel1 = new JPanel();
        JLabel jLabel1 = new JLabel();

        JPanel descPanel = new JPanel(new GridLayout(3, 1));
        JLabel descLabel = new JLabel();
        JLabel descLabel1 = new JLabel();
        JLabel descLabel2 = new JLabel();
        JLabel descLabel3 = new JLabel();
        descPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));


        // The flag selects the window title, the help ID given to enableDialogHelp and the three
        // description lines.
        if(isIncremental)
        {
            setTitle(SmFrame.frame.res.getString("Incremental_backup_by_backupServer"));
            SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, "OfflineFullBackupDlgHelpIDInformation", null);
            descLabel1.setText(SmFrame.frame.res.getString("Before_running_online_incremental_BK"));
            descLabel2.setText(SmFrame.frame.res.getString("Have_a_valid_fullBK"));
            descLabel3.setText(SmFrame.frame.res.getString("Such_as_backup_directory"));
        }
        else
        {
            setTitle(SmFrame.frame.res.getString("On_line_FB_byServer"));
            SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, "OnlineFullBackupDlgHelpIDInformation", null);
            descLabel1.setText(SmFrame.frame.res.getString("Before_rnuuning_online_FB"));
            descLabel2.setText(SmFrame.frame.res.getString("Server_already_turn_on"));
            descLabel3.setText(SmFrame.frame.res.getString("As_backup_directory_please"));

        }
        descPanel.add(descLabel1);
        descPanel.add(descLabel2);
        descPanel.add(descLabel3);


        panel1.setLayout(new VerticalFlowLayout());
        jPanel1.setLayout(new XYLayout());

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText(SmFrame.frame.res.getString("Database_Name"));

        // A blank entry is placed at index 0 so that no database is chosen at start; a failure
        // here propagates to the constructor's catch.
        Vector dataSource = JdmConfig.getDatabaseNames("dmconfig.ini",false,true);
        dataSource.insertElementAt(new String("  "), 0);
		DefaultComboBoxModel comboModel = new DefaultComboBoxModel(dataSource);
		// The model is set before the listener is added, so filling the combo does not trigger
		// Database_Name_actionPerformed.
		Database_Name.setModel(comboModel);
        Database_Name.setPreferredSize(new Dimension(145, 23));
        Database_Name.setMaximumRowCount(6);
        Database_Name.addActionListener(new ReflectionAction(this, "Database_Name_actionPerformed"));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText(SmFrame.frame.res.getString("User_ID"));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText(SmFrame.frame.res.getString("Password"));

        User_Name.setPreferredSize(new Dimension(145, 20));
        // Enter in the user field submits through User_Name_keyPressed.
        User_Name.addKeyListener(
            new KeyAdapter()
                {
                public void keyPressed(KeyEvent e) 
                {
                    User_Name_keyPressed(e);
                }
            });
        Password.setPreferredSize(new Dimension(145, 20));
        Password.addKeyListener(
            new KeyAdapter()
                {
                public void keyPressed(KeyEvent e) 
                {
                    Password_keyPressed(e);
                }
            });



        panel1.setPreferredSize(new Dimension(510, 170));
        getContentPane().add(panel1);
        panel1.add(jPanel1, null);
        panel1.add(jPanel2, null);
        jPanel2.add(imageLabel,BorderLayout.WEST);
        jPanel2.add(descPanel,BorderLayout.CENTER);
        // Labels sit in a column at x=0, 130 wide. Fields start at x=133 and buttons at x=350,
        // with rows at y=0, 25 and 50.
        jPanel1.add(jLabel1,  new XYConstraints(0, 0, 130, 20));
        jPanel1.add(jLabel3,  new XYConstraints(0, 25, 130, 20));
        jPanel1.add(jLabel4,  new XYConstraints(0, 50, 130, 20));
        jPanel1.add(User_Name,  new XYConstraints(133, 25, 200, -1));
        jPanel1.add(Database_Name,  new XYConstraints(133, 0, 200, 20));
        jPanel1.add(Password,  new XYConstraints(133, 50, 200, -1));
        jPanel1.add(OK_Button,  new XYConstraints(350, 0, 80, 20));
        jPanel1.add(Cancel_Button,  new XYConstraints(350, 25, 80, 20));
        jPanel1.add(help_Button,  new XYConstraints(350, 50, 80, 20));
        // OK stays disabled until Database_Name_actionPerformed sees an index above 0.
        OK_Button.setEnabled(false);

    }
    public String getUserName()
    {
        return User_Name.getText();
    }
    public String getPassword()
    {
        return new String(Password.getPassword());
    }

    public boolean getResult()
    {
        return result;
    }

    /**
     * Confirms when needed, then connects with the current selections and, once connected, runs
     * the progress dialog and reads its result to decide whether this dialog closes.
     */
    public void OK_Button_actionPerformed(ActionEvent e)
    {
         // A full backup overwrites the backup directory, so confirm first; not asked for incremental
            if(!isIncremental)
            {
                int rc = GuiUt.showOptionDlg(this, SmFrame.frame.res.getString("Warning"), SmFrame.frame.res.getString("overwrite_backup_directory"));
                // Any answer other than the first option (rc 0) aborts before a connection is
                // attempted.
                if(rc != 0)
                    return;               
            } 

            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            RemoteBackupProgress rbpDlg = null;

            // Drops a connection left over from an earlier failed attempt, so each press starts
            // with a fresh one.
            if(connection != null && connection.isConnected == true)
            {
                connection.disconnect();
                connection = null;
            }
        
            // The selected database name is trimmed. If the connection fails, isConnected is
            // false, nothing below runs, and the dialog stays open for another try.
            connection = new DatabaseConnection(Database_Name.getSelectedItem().toString().trim(),User_Name.getText(),(new String(Password.getPassword()) ),this);
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            if(connection.isConnected)
            {
                this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // On Windows the boolean passed to the progress dialog is the incremental flag;
                // elsewhere the constructor taking a blank title and an extra true is used, with
                // the same flag.
                if(isIncremental)
                {
                    if (SmFrame.isWindows())                    
                        rbpDlg = new RemoteBackupProgress(SmFrame.frame,true, connection);
                    else
                        rbpDlg = new RemoteBackupProgress(SmFrame.frame,"",true,true, connection);
            
                    if(rbpDlg != null)
                    {   GuiUt.setCenterLocation(SmFrame.frame, rbpDlg);
                        // The code after this reads rbpDlg.result, so it relies on show()
                        // returning only once the progress dialog has closed.
                        rbpDlg.show();
                        System.gc();
                    }
                }
                else
                {
                    if (SmFrame.isWindows())                    
                        rbpDlg = new RemoteBackupProgress(SmFrame.frame,false, connection);
                    else
                        rbpDlg = new RemoteBackupProgress(SmFrame.frame,"",true,false, connection);
                    if(rbpDlg != null)
                    {   GuiUt.setCenterLocation(SmFrame.frame, rbpDlg);
                        rbpDlg.show();
                        System.gc();
                    }
                }            
                this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                // The dialog is hidden and disposed before its result field is read; the field
                // value remains readable afterwards.
                rbpDlg.setVisible(false);
                rbpDlg.dispose();
                // On failure this dialog stays open and the connection stays live; the next OK
                // press disconnects it first.
                if(rbpDlg.result  == true)
                {
                    if(isIncremental)
                        GuiUt.showInformationDlg(this, SmFrame.frame.res.getString("Online_incremental_BK_success_lanuch"));
                    else
                        GuiUt.showInformationDlg(this, SmFrame.frame.res.getString("Online_full_BK_success_lanuch"));

                    if(connection != null && connection.isConnected == true)
                    {
                        connection.disconnect();
                        connection = null;
                    }

                    // result is set before hiding, so a caller waiting on this modal dialog sees
                    // true as soon as it returns.
                    result = true;
                    setVisible(false);
                    repaint();
                }
            }
            
    }

    /**
     * Releases any live connection and reports false. The dialog is hidden, not disposed, so the
     * caller can still read it.
     */
    public void Cancel_Button_actionPerformed(ActionEvent e)
    {
        if(connection != null && connection.isConnected == true)
        {
            connection.disconnect();
            connection = null;
        }
        result = false;
        setVisible(false);
    }

    /**
     * Submits only when a user name is present; the null event is fine because
     * OK_Button_actionPerformed never reads its argument.
     */
    void User_Name_keyPressed(KeyEvent e)
    {
        if(e.getKeyCode() == KeyEvent.VK_ENTER && User_Name.getText().length() > 0)
            OK_Button_actionPerformed(null);
    }
    void Password_keyPressed(KeyEvent e)
    {
        // The check is on the user name, not the password, so Enter here submits even with an
        // empty password.
        if(e.getKeyCode() == KeyEvent.VK_ENTER && User_Name.getText().length() > 0)
            OK_Button_actionPerformed(null);
    }
    /**
     * Example: picking index 2 enables OK and fills in that database's default user. Picking the
     * blank index 0 clears the user name and disconnects any live connection.
     */
    public void Database_Name_actionPerformed(ActionEvent e)
    {
        String user;
        if(Database_Name.getSelectedIndex() > 0)
        {
            OK_Button.setEnabled(true);
            user = JdmConfig.getDefaultUser(Database_Name.getSelectedItem().toString().trim()); 
            User_Name.setText(user);
        }
        else
        {
            User_Name.setText("");
            if(connection != null && connection.isConnected == true)
            {
                connection.disconnect();
                connection = null;
            }
        }
    }
}
