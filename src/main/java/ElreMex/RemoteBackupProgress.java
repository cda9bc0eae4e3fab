package ElreMex;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.DbaObject;
import zenvedex.GuiUt;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asks the server of an open connection to run an online full or incremental backup into its
 * backup directory; it shows while the server takes the request and then closes itself. result
 * is true once the backup is launched; a refusal is shown as an SQL error.
 */
public class RemoteBackupProgress extends JDialog
{
    /**
     * Set to true only after the server accepts the request. The caller reads it after the dialog
     * has closed.
     */
    public boolean result = false;

    private boolean isIncremental = false;
    private DatabaseConnection connection = null;

    public RemoteBackupProgress(Frame frame, String title, boolean modal, boolean isIncremental, DatabaseConnection connection)
    {
        super(frame, title, modal);
        this.isIncremental = isIncremental;
        this.connection = connection;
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

    public RemoteBackupProgress(Frame frame, boolean isIncremental, DatabaseConnection connection)
    {
        super(frame);
        // This constructor is always modal, so the caller's show() waits until launchBackup hides
        // the dialog.
        setModal(true);
        this.isIncremental = isIncremental;
        this.connection = connection;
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
        JPanel panel1 = new JPanel(new XYLayout());
        JLabel jLabel1 = new JLabel();

        if (isIncremental)
            setTitle(SmFrame.frame.res.getString("Incremental_backup_by_backupServer"));
        else
            setTitle(SmFrame.frame.res.getString("On_line_FB_byServer"));
        // The dialog closes itself once the server has answered.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        jLabel1.setText(SmFrame.frame.res.getString("Server_is_starting_the_backup"));

        panel1.setPreferredSize(new Dimension(380, 60));
        getContentPane().add(panel1);
        panel1.add(jLabel1, new XYConstraints(20, 20, 340, 20));

        // The request goes out from windowOpened, so the dialog and its message are on screen
        // while the server answers.
        addWindowListener(new WindowAdapter()
            {
                public void windowOpened(WindowEvent e)
                {
                    launchBackup();
                }
            });
    }

    /**
     * Sends the request once the dialog is open, then closes it.
     */
    void launchBackup()
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Statement stmt = null;
        try
        {
            stmt = connection.dbconn.createStatement();
            if (isIncremental)
                stmt.execute("call SETSYSTEMOPTION('incbk', '1')");
            else
                stmt.execute("call SETSYSTEMOPTION('fullbk', '1')");
            // result turns true only when execute returns without an SQLException.
            stmt.close();
            result = true;
        }
        catch (SQLException sqle)
        {
            // On a refusal result stays false; the statement is closed before the error is shown.
            DbaObject.close(stmt);
            setCursor(Cursor.getDefaultCursor());
            GuiUt.showSQLException(this, null, sqle);
        }
        setCursor(Cursor.getDefaultCursor());
        // Hiding the modal dialog returns control to the code that showed it, which then reads
        // result.
        setVisible(false);
    }
}
