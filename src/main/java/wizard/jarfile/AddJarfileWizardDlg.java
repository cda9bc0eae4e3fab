/*
 * Dialog that hosts the add jar file wizard: each step panel calls Next to replace the single
 * panel inside self, which also renames the window after that step. Steps store the chosen jar
 * file name and path on this dialog for later steps to read.
 */
package wizard.jarfile;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class AddJarfileWizardDlg extends JDialog {
    //资源
    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",LocaleManager.getLocale());
    //定义当前显示的panel
    AbstractWizardPanel current=null;
    //整个panel
    JPanel self=new JPanel(new BorderLayout(10, 0));

    //jar file name
    String jarfile_name=null;
    //physical path
    String jarfile_path=null;

    public AddJarfileWizardDlg(Frame parent, boolean modal) {
        super(parent,modal);
        setSize(640, 500);
        Next(new WizardPanel1(this));
        getContentPane().add(self);
        self.add(current, BorderLayout.CENTER);
    }

    /**
     * Removing everything first keeps only one step visible; revalidate and repaint are needed
     * because the container changes after it is already shown.
     */
    public void Next(AbstractWizardPanel panel) {
        self.removeAll();
        current = panel;
        setTitle(res.getString("Add_Jarfile_Wizard") +" -- "+panel.getTitle());
        self.add(current, BorderLayout.CENTER);
        current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        self.revalidate();
        self.repaint();
        current.grabFocus();
    }

}
