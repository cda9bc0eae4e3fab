/*
 * Lets the user edit the temporary file list, which CreateDBDialog holds as the DB_TPFil array, as
 * one line of text inside the DetailDialog it is given, and sets that dialog's title. Building the
 * panel joins the array into the field. OK splits the text back into the array and disposes the
 * owner. Cancel disposes it and leaves the array alone. owner and dlg must both be set before
 * jbInit runs, because it calls owner.setTitle and reads dlg.DB_TPFil.
 */
package zallalix.createDB;

import zenvedex.CommonUt.DetailDialog;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *  create database: the temporary files (DB_TPFIL, names separated by blanks), shown in a
 *  DetailDialog
 */
public class CreateDB_Temporary extends JPanel {

    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes",LocaleManager.getLocale());
    private DetailDialog owner = null;
    private CreateDBDialog dlg = null;

    private CharField tpfilCharField = new CharField(255,true);

    public CreateDB_Temporary(DetailDialog owner, CreateDBDialog dlg) {
        try {
            this.owner = owner;
            this.dlg = dlg;
            // If jbInit throws, the stack trace is printed and the panel is left as far as it was
            // built.
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        // The handler is named by a string, so the public method ok_Button_actionPerformed must
        // keep exactly this name for the button to work.
        DbaButton ok_Button = new DbaButton(new Dimension(80, 20), true, res.getString("OK"), 'O',
          DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"),
          new ReflectionAction(this,"ok_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C',
          DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
          new ReflectionAction(this,"cancel_Button_actionPerformed"));

        owner.setTitle(res.getString("Setup_temporary_file"));
        setLayout(new XYLayout());
        setPreferredSize(new Dimension(480, 110));
        add(new JLabel(res.getString("Temporary_files") + " :"), new XYConstraints(10, 10, 150, 20));
        add(tpfilCharField, new XYConstraints(160, 10, 300, 20));
        add(ok_Button, new XYConstraints(270, 70, 90, 25));
        add(cancel_Button, new XYConstraints(370, 70, 90, 25));

        // The names are joined with single blanks, so {"t1.dbf", "t2.dbf"} becomes "t1.dbf
        // t2.dbf". A null array leaves the field empty.
        if (dlg.DB_TPFil != null) {
            String list = "";
            for (int i = 0; i < dlg.DB_TPFil.length; i++)
                list += (i > 0 ? " " : "") + dlg.DB_TPFil[i];
            tpfilCharField.setText(list);
        }
    }

    public void ok_Button_actionPerformed(ActionEvent e) {
        // Trimming first keeps split from giving a leading empty name. For example, "  a   b "
        // becomes "a   b", which splits into {"a", "b"}.
        String list = tpfilCharField.getText().trim();
        // Empty text stores null rather than an empty array, which matches the null check when the
        // field is filled.
        dlg.DB_TPFil = list.length() > 0 ? list.split("\\s+") : null;
        owner.dispose();
    }

    /**
     * Cancel leaves DB_TPFil exactly as it was.
     */
    public void cancel_Button_actionPerformed(ActionEvent e) {
        owner.dispose();
    }
}
