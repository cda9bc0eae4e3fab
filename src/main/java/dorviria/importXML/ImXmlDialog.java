/*
 * Modal dialog that runs the XML import wizard, showing one AbstractWizardPanel at a time in the
 * centre of its content panel, starting with the Introduction page. Its package-visible fields
 * hold state shared across pages: the connection, credentials, source file, base element, DTD,
 * attribute choice and format.
 */
package dorviria.importXML;

import datatransfer.XmlFormat;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.SyscomCommonDatabaseConnection;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class ImXmlDialog extends JDialog {
    private JPanel self = new JPanel(new BorderLayout());
    private AbstractWizardPanel current = null;
    public SyscomCommonDatabaseConnection connection = null;
    String dbName = "";
    String userID = "";
    String passwd = "";
    String sourceFileName = null;

    String baseElement = "";
    String selectedBaseElement = "";
    XmlDTD dtd = null;
    boolean asAttribute = false;

    XmlFormat format = new XmlFormat();

    public ImXmlDialog(Frame parent, boolean modal) {
        super(parent);
        this.setModal(true);
        this.setSize(640, 480);

        this.getContentPane().add(self);

        Next(new Introduction(this));

    }

    /**
     * Swaps out the current page, sets the window title to the localized dialog title plus the
     * page's getTitle, then revalidates, repaints and focuses it. The bundle is reloaded on each
     * call.
     */
    public void Next(AbstractWizardPanel panel) {
    	DBAResourceBundle res = 
        new DBAResourceBundle("dttproperties.Import.dtt_ImportXmlRes", LocaleManager.getLocale());
    	
        if (current != null) {
            self.remove(current);
        }

        current = panel;

        this.setTitle(res.getString("Dialog_title") + " - " +
                      panel.getTitle());

        self.add(current, BorderLayout.CENTER);
        current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        self.revalidate();
        self.repaint();
        current.grabFocus();
    }
}
