/*
 * Main window of the data transfer tool, started by main. The constructor stores itself in the
 * static frame field and builds a File menu: Import XML opens an ImXmlDialog centred on the frame,
 * and Exit, like closing the window, disposes the frame and ends the program. HelpButton and the
 * wizard pages read res and mainHB through frame, so a DataTransferFrame must exist before any of
 * them is built.
 */
package datatransfer;

import dorviria.importXML.ImXmlDialog;

import zenvedex.GuiUt;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The data transfer tool: its menu opens the XML import wizard.
 */
public class DataTransferFrame extends JFrame {

  public static DataTransferFrame frame = null;

  public DBAResourceBundle res = new DBAResourceBundle("dttproperties.DataTransferRes", LocaleManager.getLocale());
  // no help set is shipped: help buttons stay disabled
  public HelpBroker mainHB = null;

  public DataTransferFrame() {
    // Set before jbInit so frame is already available while the menu is built; a second instance
    // would replace the reference.
    frame = this;
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    JMenuBar menuBar = new JMenuBar();
    JMenu file_Menu = new JMenu(res.getString("File"));
    JMenuItem importXml_MenuItem = new JMenuItem(res.getString("Import_XML"));
    JMenuItem exit_MenuItem = new JMenuItem(res.getString("Exit"));

    setTitle(res.getString("Data_Transfer"));
    setSize(new Dimension(400, 300));
    // Closing is handled by the listener below, so the window close button and the Exit item take
    // the same path.
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        Exit_actionPerformed(null);
      }
    });
    importXml_MenuItem.addActionListener(new ReflectionAction(this, "ImportXML_actionPerformed"));
    exit_MenuItem.addActionListener(new ReflectionAction(this, "Exit_actionPerformed"));
    file_Menu.add(importXml_MenuItem);
    file_Menu.addSeparator();
    file_Menu.add(exit_MenuItem);
    menuBar.add(file_Menu);
    setJMenuBar(menuBar);
  }

  public void ImportXML_actionPerformed(ActionEvent e) {
    ImXmlDialog dlg = new ImXmlDialog(this, true);
    GuiUt.setCenterLocation(this, dlg);
    dlg.setVisible(true);
  }

  public void Exit_actionPerformed(ActionEvent e) {
    dispose();
    System.exit(0);
  }

  public void enableDialogHelp(Component c, AbstractButton button, String helpId, HelpSet hs) {
    // While no help broker is set, the button gets no help ID and no help key is bound.
    if (mainHB == null)
      return;
    CSH.setHelpIDString(button, helpId);
    mainHB.enableHelpKey(c, helpId, hs);
  }

  public static void main(String[] args) {
    DataTransferFrame f = new DataTransferFrame();
    f.setVisible(true);
  }
}
