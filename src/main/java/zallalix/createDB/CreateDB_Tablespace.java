/*
 * Panel placed inside a DetailDialog for editing the system data and blob files, and the user data
 * and blob files, each user file with a number field beside it. It loads its fields from the host
 * wizard dialog when it is built. OK writes all four files back into that dialog and closes the
 * owner, while Cancel closes the owner without changing the dialog.
 */
package zallalix.createDB;

import zenvedex.CommonUt.DetailDialog;
import zenvedex.Logical_file;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerRangeField;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *  create database: the files of the system and the user tablespaces (DB_DBFIL, DB_BBFIL,
 *  DB_USRDB, DB_USRBB), shown in a DetailDialog
 */
public class CreateDB_Tablespace extends JPanel {

    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes",LocaleManager.getLocale());
    /**
     * The DetailDialog holding this panel; it is titled in jbInit and disposed by both buttons.
     */
    private DetailDialog owner = null;
    private CreateDBDialog dlg = null;

    private CharField dbfilCharField = new CharField(255,true);
    private CharField bbfilCharField = new CharField(255,true);
    private CharField usrdbCharField = new CharField(255,true);
    private CharField usrbbCharField = new CharField(255,true);
    private IntegerRangeField usrdbIntegerRangeField = new IntegerRangeField();
    private IntegerRangeField usrbbIntegerRangeField = new IntegerRangeField();

    public CreateDB_Tablespace(DetailDialog owner, CreateDBDialog dlg) {
        try {
            this.owner = owner;
            this.dlg = dlg;
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        DbaButton ok_Button = new DbaButton(new Dimension(80, 20), true, res.getString("OK"), 'O',
          DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"),
          new ReflectionAction(this,"ok_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C',
          DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
          new ReflectionAction(this,"cancel_Button_actionPerformed"));

        // The owner is titled from here, so it must already be built when it is passed to the
        // constructor.
        owner.setTitle(res.getString("Setup_system_and_user"));
        // Fixed positions: labels at x 10 and 150 wide, names at x 160 and 200 wide, numbers at x
        // 370 and 100 wide, ending at 470 inside the 480 preferred width.
        setLayout(new XYLayout());
        setPreferredSize(new Dimension(480, 200));
        add(new JLabel(res.getString("System_data_file") + " :"), new XYConstraints(10, 10, 150, 20));
        add(dbfilCharField, new XYConstraints(160, 10, 200, 20));
        add(new JLabel(res.getString("System_blob_file") + " :"), new XYConstraints(10, 40, 150, 20));
        add(bbfilCharField, new XYConstraints(160, 40, 200, 20));
        add(new JLabel(res.getString("User_data_file") + " :"), new XYConstraints(10, 70, 150, 20));
        add(usrdbCharField, new XYConstraints(160, 70, 200, 20));
        add(usrdbIntegerRangeField, new XYConstraints(370, 70, 100, 20));
        add(new JLabel(res.getString("User_blob_file") + " :"), new XYConstraints(10, 100, 150, 20));
        add(usrbbCharField, new XYConstraints(160, 100, 200, 20));
        add(usrbbIntegerRangeField, new XYConstraints(370, 100, 100, 20));
        add(ok_Button, new XYConstraints(280, 160, 90, 25));
        add(cancel_Button, new XYConstraints(380, 160, 90, 25));

        dbfilCharField.setText(dlg.DB_DBFil);
        bbfilCharField.setText(dlg.DB_BBFil);
        // The user files are loaded only when the dialog already has them; otherwise the fields
        // keep their initial values.
        if (dlg.DB_usrDB != null) {
            usrdbCharField.setText(dlg.DB_usrDB.getFilename());
            usrdbIntegerRangeField.setInitValue(dlg.DB_usrDB.getPagenum());
        }
        if (dlg.DB_usrBB != null) {
            usrbbCharField.setText(dlg.DB_usrBB.getFilename());
            usrbbIntegerRangeField.setInitValue(dlg.DB_usrBB.getPagenum());
        }
    }

    public void ok_Button_actionPerformed(ActionEvent e) {
        // Trimmed text is stored, so an emptied field becomes an empty string, not null.
        dlg.DB_DBFil = dbfilCharField.getText().trim();
        dlg.DB_BBFil = bbfilCharField.getText().trim();
        // New Logical_file objects are built on every OK, even from empty fields, replacing any
        // earlier ones.
        dlg.DB_usrDB = new Logical_file(usrdbCharField.getText().trim(), usrdbIntegerRangeField.getStringValue());
        dlg.DB_usrBB = new Logical_file(usrbbCharField.getText().trim(), usrbbIntegerRangeField.getStringValue());
        owner.dispose();
    }

    public void cancel_Button_actionPerformed(ActionEvent e) {
        // Leaves the dialog's file fields exactly as they were before this panel opened.
        owner.dispose();
    }
}
