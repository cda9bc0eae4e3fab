/*
 * Shows the section names of dmconfig.ini in a list on the left and the keyword panel of the
 * selected section on the right of a split pane. A selection in the list goes through
 * Section_List_valueChanged to showSection, which builds a fresh AllSectionInfo for the section
 * and records its name in the shared Preferences.selectedSection. A right click first selects the
 * section under the pointer and then opens the popup menu. After a section is deleted, the list is
 * reloaded and the right side is cleared.
 */
package NorviRix;

import NorviRix.AllSectionInfo.AllSectionInfo;
import NorviRix.Preferences.Preferences;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;

/**
 * The configuration tool: the sections (databases) of dmconfig.ini on the left, the keywords of
 * the selected one on the right; a right click on a section offers to delete it.
 */
public class MainFrame extends JFrame
{
  /**
   * Set by the constructor, and read by the panels that need a parent window, such as DetailInfo
   * when it opens BkDirDlg.
   */
  public static MainFrame frame = null;
  private DBAResourceBundle res = new DBAResourceBundle(
    "configproperties.NorviRixRes", LocaleManager.getLocale());

  JList Section_List = new JList();
  JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
  DatabasePopupMenu databasePopupMenu = new DatabasePopupMenu();
  AllSectionInfo allSectionInfo = null;

  public MainFrame()
  {
    frame = this;
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // The list is filled only after jbInit has made the split pane, because loadSections replaces
    // the split pane's right side.
    loadSections();
  }

  private void jbInit() throws Exception
  {
    this.setTitle(res.getString("Configuration_Tool"));
    this.setSize(new Dimension(700, 420));
    Section_List.addListSelectionListener(new ReflectionListSelection(this, "Section_List_valueChanged"));
    // Both press and release are passed on, because Swing reports the popup trigger on the press
    // on some platforms and on the release on others.
    Section_List.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        Section_List_mouse(e);
      }

      public void mouseReleased(MouseEvent e)
      {
        Section_List_mouse(e);
      }
    });
    JScrollPane listScroll = new JScrollPane(Section_List);
    listScroll.setPreferredSize(new Dimension(160, 380));
    splitPane.setLeftComponent(listScroll);
    splitPane.setRightComponent(new JPanel());
    this.getContentPane().add(splitPane, BorderLayout.CENTER);
  }

  /**
   * Fills the list with the section names of dmconfig.ini.
   */
  public void loadSections()
  {
    Vector names = JdmConfig.getDatabaseNames("dmconfig.ini", false);
    // A null result from getDatabaseNames becomes an empty list rather than an error.
    Section_List.setListData(names == null ? new Vector() : names);
    // This clears the right side, so a section that is no longer listed is not left on screen.
    showSection(null);
  }

  void Section_List_mouse(MouseEvent e)
  {
    if (!e.isPopupTrigger())
      return;
    int index = Section_List.locationToIndex(e.getPoint());
    // locationToIndex returns -1 when the list is empty, and then no menu is shown.
    if (index < 0)
      return;
    // Selecting the row first means the popup, and a delete, act on the row that was clicked and
    // not on an older selection.
    Section_List.setSelectedIndex(index);
    databasePopupMenu.show(Section_List, e.getX(), e.getY());
  }

  public void Section_List_valueChanged(ListSelectionEvent e)
  {
    // Events sent while the selection is still adjusting are skipped, so a drag builds only one
    // panel; a null event is let through.
    if (e != null && e.getValueIsAdjusting())
      return;
    showSection((String)Section_List.getSelectedValue());
  }

  /**
   * Shows the keywords of the section, or nothing for null.
   */
  void showSection(String section)
  {
    // When the same section is picked again, the existing panel is kept, so unsaved edits are not
    // overwritten by a new read of the file.
    if (section != null && allSectionInfo != null && section.equals(Preferences.selectedSection))
      return;
    Preferences.selectedSection = section;
    // The AllSectionInfo constructor reads the section from dmconfig.ini, so each switch shows
    // what the file holds now.
    allSectionInfo = (section == null) ? null : new AllSectionInfo(section);
    // The divider position is saved before the right side is replaced and restored after it, so
    // the list keeps the width the user gave it.
    int location = splitPane.getDividerLocation();
    splitPane.setRightComponent(allSectionInfo == null ? (Component)new JPanel() : allSectionInfo);
    splitPane.setDividerLocation(location);
  }

  /**
   * Removes the selected section from dmconfig.ini.
   */
  public void DeleteSection_Menu_actionPerformed(ActionEvent e)
  {
    String section = (String)Section_List.getSelectedValue();
    if (section == null)
      return;
    // The list is reloaded after the delete, and this also clears the right side through
    // showSection(null).
    JdmConfig.deleteSection("dmconfig.ini", section);
    loadSections();
  }

  public static void main(String[] args)
  {
    MainFrame mainFrame = new MainFrame();
    // Closing the window ends the program only for a frame started here through main.
    mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    GuiUt.setCenterLocation(null, mainFrame);
    mainFrame.setVisible(true);
  }
}
