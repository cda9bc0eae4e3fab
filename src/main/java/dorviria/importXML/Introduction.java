/*
 * First page of the XML import wizard: it shows an introductory text with Next, Cancel and Help
 * buttons. Next builds the SourceXmlName page only on first use and reuses it afterwards, so going
 * back here and forward again keeps that page's entries. Cancel disconnects any open connection
 * held by the dialog and disposes the dialog.
 */
package dorviria.importXML;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Introduction extends AbstractWizardPanel {
/**
 * The title initializer below reads this bundle, so it must stay declared above it.
 */
private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportXmlRes", LocaleManager.getLocale());

private String title = res.getString("Page_title_WelcomeToWizard");
    private ImXmlDialog imx = null;
    private AbstractWizardPanel next = null;

    /**
     * Exceptions from building the layout are printed and swallowed, so a failure leaves a partly
     * built page rather than stopping the wizard.
     */
    public Introduction(ImXmlDialog imx) {
        try {
            this.imx = imx;

            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        DbaButton next_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Next"), 'N', DBAImageResource.getResource(this.getClass(), "/dbautimages/next.gif"), new ReflectionAction(this, "next_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C', DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "cancel_Button_actionPerformed"));
        HelpButton help_Button = new HelpButton();

        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        WizardTextArea area1 = new WizardTextArea(title, res.getString("Xml_is_a_useful"));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        panel4.add(next_Button);
        panel4.add(new EmptyPanel());
        panel4.add(cancel_Button);
        panel4.add(help_Button);

        this.setImage(DBAImageResource.getResource(this.getClass(), "/dttimages/ImportXML.jpg"));
        this.setButtonBar(panel4);
        this.setTextArea(area1);
        this.setContent(new JPanel(), true);

        DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ImportXml_Introduction", null);

    }

    /**
     * The page is created with this page as its second argument, and the same instance is shown on
     * every later press.
     */
    public void next_Button_actionPerformed(ActionEvent e) {
        if (next == null) {
            next = new SourceXmlName(imx, this);
        }
        imx.Next(next);
    }

    /**
     * No connection exists until a later page creates one, hence the null check before
     * disconnecting.
     */
    public void cancel_Button_actionPerformed(ActionEvent e) {
        if (imx.connection != null) {
            if (imx.connection.isConnected) {
              imx.connection.disconnect();
            }
        }

        imx.dispose();
    }

    public String getTitle() {
        return title;
    }
}
