/*
 * Hosts a wizard dialog that shows one step panel at a time and holds the schema and authorization
 * names that later steps read. Steps call Next to swap in another panel, starting with the
 * introduction step.
 */
package wizard.schema;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class CreateSchemaWizardDlg extends JDialog {

    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
    AbstractWizardPanel current = null;
    JPanel self = new JPanel(new BorderLayout(10,0));

    /**
     * Set by step two when the user presses Next. It stays null when no user is picked, and step
     * three then leaves out the AUTHORIZATION clause.
     */
    String authorization_name = null;
    String schema_name = null;

    public CreateSchemaWizardDlg(Frame parent, boolean modal) {
        super(parent, modal);
        setSize(640, 500);
        Next(new CreateSchemaWizardPanel1(this));
        getContentPane().add(self);
        self.add(current, BorderLayout.CENTER);
    }

    public void Next(AbstractWizardPanel panel)
    {
        self.removeAll();
        current = panel;
        setTitle(res.getString("Create_Schema_Wizard") + " " + panel.getTitle());
        self.add(current, BorderLayout.CENTER);
        current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        self.revalidate();
        self.repaint();
        current.grabFocus();
    }

}
