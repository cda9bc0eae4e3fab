/*
 * Runs the first data-entry page of the create-database wizard, where the user names the database
 * and, in multi-user mode, also gives a server address and port. Section names from dmconfig.ini
 * are read once at setup. Typing a name that matches one of them, ignoring case, pulls that
 * section's address and port into the fields. Key, action and focus listeners keep the Next button
 * enabled only while the required fields are filled. Pressing Next checks the name with
 * dbalib.utchkid, copies settings into the shared CreateDBDialog (from the matching section, or as
 * defaults built from the name) and shows a newly built directory page.
 */
package zallalix.createDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.Logical_file;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.dbalib;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.system.IniFile;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerRangeField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 *  wizard for create database: DB Name and Address wizard
 *
 *
 *
 */

public class CreateDB_DBName extends AbstractWizardPanel {

    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes",LocaleManager.getLocale());

    private String title = res.getString("Create_Database");
    /**
     * Section names of dmconfig.ini, filled once in jbInit; isDbnameExists scans this array, so
     * name lookups only work after initialization has run.
     */
    private String subjects[] = null;
    /**
     * Shared wizard dialog that holds the DB_* settings every page reads and writes, and that
     * switches pages through its Next method.
     */
    private CreateDBDialog dlg = null;
    private AbstractWizardPanel next = null;
    private AbstractWizardPanel next1 = null;
    /**
     * Page shown when Previous is pressed, as given by the caller.
     */
    private AbstractWizardPanel previous = null;

    private CharField databaseNameCharField = new CharField(128,true);
    private CharField serverAddressCharField = new CharField(255,true);
    /**
     * Port accepts 1025 through 65535, the same range the hint label jlabel5 shows.
     */
    private IntegerRangeField portNumberIntegerRangeField = new IntegerRangeField(65535, 1025);
    /**
     * Starts checked, so the server address and port begin enabled and are required before Next is
     * enabled.
     */
    private JCheckBox multiCheckBox = new JCheckBox(res.getString("Multi_user_database"), true);
    /**
     * The handler is named by a string, so renaming next_Button_actionPerformed silently breaks
     * this button.
     */
    private DbaButton next_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Next"), 'N',
      DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"),
      new ReflectionAction(this,"next_Button_actionPerformed"));
    private JLabel jlabel3 = new JLabel(res.getString("IP_address_Server") + " :");
    private JLabel jlabel4 = new JLabel(res.getString("Server_port_number") + " :");
    private JLabel jlabel5 = new JLabel("(1025 ~ 65535)");


    /**
     *  Constructor
     *
     */
    public CreateDB_DBName(CreateDBDialog dlg,AbstractWizardPanel previous){
        // Exceptions from jbInit are only printed, so a setup failure leaves a partly built page
        // instead of reaching the caller.
        try{
            this.dlg = dlg;
            this.previous = previous;
            jbInit();
      }
      catch(Exception ex){
            ex.printStackTrace();
      }

    }
    /**
     *  Component initialization
     *
     *
     */
    void jbInit() throws Exception{
        DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Previous"), 'P',
          DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"),
          new ReflectionAction(this,"back_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C',
          DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
          new ReflectionAction(this,"cancel_Button_actionPerformed"));
        SmHelpButton help_Button = new SmHelpButton();

        JPanel panel1 = new JPanel(new VerticalFlowLayout());
        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel panel4_1 = new JPanel(new VerticalFlowLayout());
        JPanel panel8 = new JPanel(new VerticalFlowLayout(FlowLayout.LEFT,10,10,true,true));
        JLabel jlabel2 = new JLabel(res.getString("Database_name_in")+ " :");
        WizardTextArea textArea = new WizardTextArea(title,res.getString("Please_specify_the") + " " +
          res.getString("And_it_must_be_unique") +
          res.getString("Enable_Client_Server") + " " +
          res.getString("For_multi_user"));
        databaseNameCharField.setPreferredSize(new Dimension(300,20));
        // Prefills the loopback address so a local server needs no typing.
        serverAddressCharField.setText("127.0.0.1");
        serverAddressCharField.setPreferredSize(new Dimension(200,20));
        portNumberIntegerRangeField.setPreferredSize(new Dimension(200,20));
        jlabel3.setPreferredSize(new Dimension(150,15));
        jlabel4.setPreferredSize(new Dimension(150,15));
        serverAddressCharField.setBorder(BorderFactory.createLoweredBevelBorder());
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        multiCheckBox.addActionListener(new ReflectionAction(this,"multiCheckBox_actionPerformed"));

        JPanel jpanel8 = new JPanel();
        jpanel8.setPreferredSize(new Dimension(80,0));
        jpanel8.setBorder(null);


        panel1.setBorder(
            BorderFactory.createCompoundBorder(
            BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),BorderFactory.createEmptyBorder(10, 10, 10, 10)));

        panel2.add(back_Button);
        panel2.add(next_Button);
        panel2.add(jpanel8);
        panel2.add(cancel_Button);
        panel2.add(help_Button);

        databaseNameCharField.setBorder(BorderFactory.createLoweredBevelBorder());
        panel4.add(jlabel2);
        panel4.add(databaseNameCharField);

        JPanel panel5 = new JPanel(new FlowLayout(FlowLayout.LEFT,0, 0));
        JPanel panel5_1 = new JPanel(new FlowLayout(FlowLayout.LEFT,0, 0));
        panel5.add(jlabel3);
        panel5.add(serverAddressCharField);
        panel5_1.add(jlabel4);
        panel5_1.add(portNumberIntegerRangeField);
        panel5_1.add(jlabel5);
        panel8.add(multiCheckBox);
        panel8.add(panel5);
        panel8.add(panel5_1);

        JPanel emptypanel = new JPanel();
        emptypanel.setPreferredSize(new Dimension(630,2));
        emptypanel.setBorder(BorderFactory.createEtchedBorder());


        panel1.add(panel4);
        panel1.add(emptypanel);
        panel1.add(multiCheckBox);
        panel1.add(panel5);
        panel1.add(panel5_1);

        JPanel panel3 = new JPanel(new BorderLayout());
        panel3.add(textArea,BorderLayout.NORTH);
        panel3.add(panel1,BorderLayout.CENTER);

        setImage(DBAImageResource.getResource(getClass(), "/svrmgrimages/CreateDB.jpg"));
        setButtonBar(panel2);
        setTextArea(textArea);
        setContent(panel1);


        SmFrame frame=SmFrame.frame;
        frame.enableDialogHelp(this, help_Button,"wizard_CreateDB_DBName",null);

        // Next starts disabled because the name field is still empty at this point.
        next_Button.setEnabled(false);
        JdmConfig config = new JdmConfig();
        String filename = config.filePath("dmconfig.ini");
        IniFile inifile = new IniFile(filename,true);
        // The section names are a snapshot taken here; sections added to dmconfig.ini while the
        // page is open are not seen by later name checks.
        subjects = inifile.getSubjects();


        // Enter pressed in the port's inner component at child index 1 tries to advance straight
        // away through portNumberIntegerRangeField_keyReleased.
        portNumberIntegerRangeField.getComponent(1).addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                portNumberIntegerRangeField_keyReleased(e);
            }
        });

        // Each key release in the name field both looks up an existing config section and
        // recomputes whether Next is enabled.
        databaseNameCharField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                DBName_keyReleased(e);
            }
        });

        serverAddressCharField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                IPName_keyReleased(e);
            }
        });

        // Port changes reported by an action event or by leaving the value field rerun the
        // three-field check, because such changes produce no key release in the name or address
        // field.
        portNumberIntegerRangeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                IPName_keyReleased(null);
            }
          });

        portNumberIntegerRangeField.Value_Field.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                IPName_keyReleased(null);
            }
          });
    }

    /**
     * Only Enter is handled, and it calls next_Button_actionPerformed only when name, address and
     * port are all non-empty; on an incomplete form Enter does nothing.
     */
    public void portNumberIntegerRangeField_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER){
            if (databaseNameCharField.getText().length() <= 0 || serverAddressCharField.getText().length() <= 0 || portNumberIntegerRangeField.isEmpty())
                return;
            next_Button_actionPerformed(null);
        }
    }

    /**
     * The event argument is never read, which lets callers pass null. Next is enabled only when
     * name, address and port are all non-empty, whatever the multi-user setting.
     */
    void IPName_keyReleased(KeyEvent e) {
        next_Button.setEnabled((databaseNameCharField.getText().length() > 0 && serverAddressCharField.getText().length() > 0 && !portNumberIntegerRangeField.isEmpty()));
    }
    /**
     *  check if dbname exists
     *
     *
     */
    private boolean isDbnameExists(String dbname) {
        // Linear scan using a case-insensitive comparison, so "sales" matches a section named
        // "SALES".
        for(int i = 0; i < subjects.length; i++){
            if(dbname.compareToIgnoreCase(subjects[i]) == 0){
                return true;
            }
        }
        return false;
    }

    /**
     * The Next rule depends on the mode: multi-user needs all three fields, while single-user
     * needs only a name. For example, name "DB1" with an empty address enables Next only when the
     * checkbox is clear.
     */
    void nextButtonaction() {
        String DBname = databaseNameCharField.getText();
        String svadr = serverAddressCharField.getText();
        if (multiCheckBox.isSelected()) {
            next_Button.setEnabled(DBname.length() > 0 && svadr.length() > 0 && !portNumberIntegerRangeField.isEmpty());
        }
        else {
            next_Button.setEnabled(DBname.length() > 0);
        }
    }

    /**
     * When the typed text names an existing section, copies that section's DB_PTNUM and DB_SVADR
     * into the dialog. Only non-null values overwrite the fields, so a section lacking one keeps
     * what the user typed.
     */
    synchronized void DBName_keyReleased(KeyEvent e) {
        String dbname = databaseNameCharField.getText();
        if(isDbnameExists(dbname)){
            JdmConfig config = new JdmConfig();

            // Opened for reading and closed once both values have been read.
            config.fileOpen("dmconfig.ini", dbname, "r");

            dlg.DB_PtNum = (String)config.getPara("DB_PTNUM", 4096);
            dlg.DB_Svadr = (String)config.getPara("DB_SVADR", 4096);

            if (dlg.DB_Svadr != null)
                serverAddressCharField.setText(dlg.DB_Svadr);
            if (dlg.DB_PtNum != null )
                portNumberIntegerRangeField.setValue(dlg.DB_PtNum);

            config.fileClose();

        }
        // Runs after the lookup because the lookup may just have filled the address and port.
        nextButtonaction();
    }
    /**
     *  back button clicked
     *
     *
     */
    public void back_Button_actionPerformed(ActionEvent e) {
        dlg.Next(previous);
    }

    /**
     *  cancel button clicked
     *  Closes dialog box
     *
     */
    public void cancel_Button_actionPerformed(ActionEvent e) {
        dlg.dispose();
    }
    /**
     *  next_Button clicked
     *
     *
     */
    public void next_Button_actionPerformed(ActionEvent e) {
        // The name is trimmed, but the address and port are stored exactly as typed, even in
        // single-user mode.
        String dbname = databaseNameCharField.getText().trim();
        dlg.DB_Svadr = serverAddressCharField.getText();
        dlg.DB_PtNum = portNumberIntegerRangeField.getStringValue();

        dbalib lib = new dbalib();
        // A result of 1 rejects the name: an error dialog is shown and the wizard stays on this
        // page, with only the address and port already stored in the dialog.
        int id_result = lib.utchkid(dbname.getBytes(), dbname.length());
        if (id_result == 1) {
            GuiUt.showErrorDlg(dlg, res.getString("Invalid_Database_Name"), "");
            return;
        }
        // Settings are reloaded only when the name differs from the one last accepted, so going
        // Previous and then Next with the same name keeps edits made on later pages.
        if (!dbname.equals(dlg.DBName)){
            dlg.DBName = dbname;
            if(isDbnameExists(dbname)){
                System.out.println("get dmconfig info for " + dbname);
                JdmConfig config = new JdmConfig();

                config.fileOpen("dmconfig.ini", dbname, "r");

                // Copies the whole matching section into the dialog; DB_IDCAP and DB_USRFO arrive
                // as Integer and are turned into strings, while DB_LCODE stays an Integer.
                dlg.DB_DBDir = (String)config.getPara("DB_DBDIR", 4096);
                dlg.DB_DBFil = (String)config.getPara("DB_DBFIL", 4096);
                dlg.DB_BBFil = (String)config.getPara("DB_BBFIL", 4096);
                dlg.DB_JNLsz = (String)config.getPara("DB_JNLSZ", 4096);
                dlg.DB_Idcap = ((Integer)config.getPara("DB_IDCAP", 8192)).toString();
                dlg.DB_Lcode = (Integer)config.getPara("DB_LCODE", 8192);
                dlg.DB_Order = (String)config.getPara("DB_ORDER", 4096);
                dlg.DB_Usrfo = ((Integer)config.getPara("DB_USRFO", 8192)).toString();
                dlg.DB_Fodir = (String)config.getPara("DB_FODIR", 4096);
                dlg.DB_Bfrsz = (String)config.getPara("DB_BFRSZ", 4096);
                dlg.DB_USRID = (String)config.getPara("DB_USRID", 4096);
                dlg.DB_usrBB = (Logical_file)config.getPara("DB_USRBB", 53760);
                dlg.DB_usrDB = (Logical_file)config.getPara("DB_USRDB", 53760);
                // Only the content arrays of the two string-array parameters are kept.
                String_array sa_tpfil = (String_array)config.getPara("DB_TPFIL", 53504);
                dlg.DB_TPFil = sa_tpfil.content;
                String_array sa_jnfil = (String_array)config.getPara("DB_JNFIL", 53504);
                dlg.DB_JNFil = sa_jnfil.content;

                config.fileClose();
            } else {
                // A new name gets file names derived from it, e.g. "SALES" gives "SALES.SDB",
                // "SALES.SBB", and logical files "SALES.DB" with "200" and "SALES.BB" with "3".
                dlg.DB_DBFil = dlg.DBName + ".SDB";
                dlg.DB_BBFil = dlg.DBName + ".SBB";

                dlg.DB_usrDB = new Logical_file(dlg.DBName + ".DB","200");
                dlg.DB_usrBB = new Logical_file(dlg.DBName + ".BB","3");
            }
        }
        // The next page is rebuilt on every advance, so CreateDB_Directory reads the current
        // DB_DBDir during its own setup.
        next = null ;
        if(next == null ){ next = new CreateDB_Directory( dlg ,this );}
        dlg.Next(next);

    }
    /**
     *  multi check box clicked
     *
     *
     */
    public void multiCheckBox_actionPerformed(ActionEvent e) {
        // Checking the box re-enables the address and port widgets and applies the three-field
        // rule. Clearing it disables them and requires only a name. dlg.multiuser is updated only
        // here, not by the initial checked state.
        if (multiCheckBox.isSelected()){
            jlabel3.setEnabled(true);
            jlabel4.setEnabled(true);
            jlabel5.setEnabled(true);
            serverAddressCharField.setEnabled(true);
            portNumberIntegerRangeField.setEnabled(true);
            dlg.multiuser = true;
            if ((databaseNameCharField.getText().length() > 0 && serverAddressCharField.getText().length() > 0 && !portNumberIntegerRangeField.isEmpty()))
                next_Button.setEnabled(true);
            else
                next_Button.setEnabled(false);
        }
        else{
            jlabel3.setEnabled(false);
            jlabel4.setEnabled(false);
            jlabel5.setEnabled(false);
            serverAddressCharField.setEnabled(false);
            portNumberIntegerRangeField.setEnabled(false);
            dlg.multiuser = false;
            next_Button.setEnabled((databaseNameCharField.getText().length() > 0));
        }
    }

    public String getTitle() {
      return title;
    }

    /**
     * The wizard puts focus on the name field first.
     */
    public Component getFocusComponent() {
      return databaseNameCharField;
    }
}
