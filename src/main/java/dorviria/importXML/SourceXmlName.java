/*
 * Wizard page that picks the XML file and its base element, and keeps the choice in the shared
 * ImXmlDialog. Browse, or Enter in the file field, runs readFile, which parses the file into an
 * XmlDTD, stores it on the dialog with the file name and root element, and fills the base element
 * list. Next re-reads a changed file name and stores the selected base element and whether records
 * take their fields from attributes. It then shows the destination page, reusing that page while
 * the file and base element are unchanged. Previous shows the page given to the constructor;
 * Cancel disconnects and closes the dialog.
 */
package dorviria.importXML;

import com.borland.jbcl.layout.VerticalFlowLayout;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaFileChooser;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Wizard page that chooses the XML file to import and its base element, the element each of
 * whose occurrences is one record.
 */
public class SourceXmlName extends AbstractWizardPanel {
    private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportXmlRes", LocaleManager.getLocale());
    private String title = res.getString("Page_title_chooseSource");
    private ImXmlDialog imx = null;
    private AbstractWizardPanel previous = null;
    private AbstractWizardPanel next = null;
    /**
     * File name the cached next page was built for; next_Button_actionPerformed compares it to
     * decide whether that page can be kept.
     */
    private String nextFileName = null;
    JTextField fileName_TextField = new JTextField();
    JComboBox baseElement_ComboBox = new JComboBox();

    public SourceXmlName(ImXmlDialog imx, AbstractWizardPanel previous) {
        try {
            this.imx = imx;
            this.previous = previous;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Previous"), 'P', DBAImageResource.getResource(this.getClass(), "/dbautimages/previous.gif"), new ReflectionAction(this, "back_Button_actionPerformed"));
        DbaButton next_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Next"), 'N', DBAImageResource.getResource(this.getClass(), "/dbautimages/next.gif"), new ReflectionAction(this, "next_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C', DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "cancel_Button_actionPerformed"));
        DbaButton browse_Button = new DbaButton(res.getString("Browse"), 'B', new ReflectionAction(this, "browse_Button_actionPerformed"));
        HelpButton help_Button = new HelpButton();

        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel panel6 = new JPanel(new VerticalFlowLayout());
        JPanel panel7 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel panel8 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        WizardTextArea area1 = new WizardTextArea(title, res.getString("Choose_the_XML_file"));
        JLabel jlabel1 = new JLabel(res.getString("XML_file"));
        JLabel jlabel2 = new JLabel(res.getString("Base_element"));

        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        jlabel1.setPreferredSize(new Dimension(100, 20));
        jlabel2.setPreferredSize(new Dimension(100, 20));
        fileName_TextField.setPreferredSize(new Dimension(253, 20));
        baseElement_ComboBox.setPreferredSize(new Dimension(253, 20));
        fileName_TextField.addActionListener(new ReflectionAction(this, "fileName_TextField_actionPerformed"));

        panel4.add(back_Button);
        panel4.add(next_Button);
        panel4.add(new EmptyPanel());
        panel4.add(cancel_Button);
        panel4.add(help_Button);

        panel7.add(jlabel1);
        panel7.add(fileName_TextField);
        panel7.add(browse_Button);
        panel8.add(jlabel2);
        panel8.add(baseElement_ComboBox);
        panel6.add(panel7);
        panel6.add(panel8);

        this.setImage(DBAImageResource.getResource(this.getClass(), "/dttimages/ImportXML.jpg"));
        this.setButtonBar(panel4);
        this.setTextArea(area1);
        this.setContent(panel6);

        // Does nothing while the frame has no help broker.
        DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ImportXml_SourceXmlName", null);
    }

    public void browse_Button_actionPerformed(ActionEvent e) {
        DbaFileChooser chooser = new DbaFileChooser();
        // A cancelled chooser keeps the typed name and the structure already read.
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
            return;
        fileName_TextField.setText(chooser.getSelectedFile().getPath());
        readFile();
    }

    public void fileName_TextField_actionPerformed(ActionEvent e) {
        readFile();
    }

    /**
     * Reads the structure of the named file and offers its elements as base element, the first
     * element inside the root chosen. A file that does not parse is reported and leaves no
     * structure.
     */
    boolean readFile() {
        String name = fileName_TextField.getText().trim();
        // Cleared first so that a failed or empty read leaves no structure from an earlier file;
        // next_Button_actionPerformed then sees dtd null and reads again.
        imx.dtd = null;
        imx.sourceFileName = null;
        baseElement_ComboBox.setModel(new DefaultComboBoxModel());
        // A blank or all-space name is reported without parsing.
        if (name.length() == 0) {
            GuiUt.showErrorDlg(imx, res.getString("Please_choose_an_XML_file"), null);
            return false;
        }
        try {
            imx.dtd = new XmlDTD(name);
        } catch (Exception ex) {
            GuiUt.showErrorDlg(imx, res.getString("XML_file_does_not_parse") + "\n" + name, ex.getMessage());
            return false;
        }
        imx.sourceFileName = name;
        // A combo model built from a non-empty vector selects its first element; the root's first
        // child replaces that choice when it can be a record. Example: for <rows><row
        // id="1"/></rows> the list is rows and row, and row is selected.
        imx.baseElement = imx.dtd.getRootElement();
        Vector elements = imx.dtd.getBaseElements();
        baseElement_ComboBox.setModel(new DefaultComboBoxModel(elements));
        Vector top = imx.dtd.getChildren(imx.baseElement);
        if (top.size() > 0 && elements.contains(top.elementAt(0)))
            baseElement_ComboBox.setSelectedItem(top.elementAt(0));
        return true;
    }

    public void back_Button_actionPerformed(ActionEvent e) {
        // Shows the page passed to the constructor; the structure already read stays on the
        // dialog.
        imx.Next(previous);
    }

    /**
     * Moves on with the chosen base element; its child elements are the fields of a record, or,
     * when it has none, its attributes.
     */
    public void next_Button_actionPerformed(ActionEvent e) {
        // Re-reads when nothing has been read yet or the field was edited without pressing Enter,
        // since sourceFileName holds the trimmed name last read; a failed read has already been
        // reported.
        if (imx.dtd == null || !fileName_TextField.getText().trim().equals(imx.sourceFileName)) {
            if (!readFile())
                return;
        }
        // An empty list, which comes from a file whose elements have neither children nor
        // attributes, leaves the page as it is.
        if (baseElement_ComboBox.getSelectedItem() == null)
            return;
        String base = baseElement_ComboBox.getSelectedItem().toString();
        // the later pages are set up for one file and base element: another choice builds them anew
        if (!base.equals(imx.selectedBaseElement) || !imx.sourceFileName.equals(nextFileName))
            next = null;
        imx.selectedBaseElement = base;
        // Example: a base element row with children id and name takes those as its fields; <row
        // id="1" name="x"/> with no children sets asAttribute, and its attributes become the
        // fields.
        imx.asAttribute = imx.dtd.getChildren(imx.selectedBaseElement).size() == 0;
        nextFileName = imx.sourceFileName;
        // A kept page is shown again as it was left.
        if (next == null)
            next = new DestinationDataSource(imx, this);
        imx.Next(next);
    }

    public void cancel_Button_actionPerformed(ActionEvent e) {
        // The connection may still be null here, so it is checked before use.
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
