/*
 * A popup menu with a single localised Delete_Section item. Choosing it hands the event straight
 * to the DeleteSection_Menu_actionPerformed method of MainFrame.frame.
 */
package NorviRix;

import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class DatabasePopupMenu
    extends JPopupMenu {

  private DBAResourceBundle res = new DBAResourceBundle(
      "configproperties.NorviRixRes", LocaleManager.getLocale());
  private JMenuItem DeleteSection_Menu = new JMenuItem();
  public DatabasePopupMenu() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    DeleteSection_Menu.setText(res.getString("Delete_Section"));
    DeleteSection_Menu.
        addActionListener(new ReflectionAction(this,
                                               "DeleteSection_Menu_actionPerformed"));
    this.add(DeleteSection_Menu);

  }

  /**
   * Referred to by name in the ReflectionAction set up in jbInit, so it must stay public and keep
   * this name.
   */
  public void DeleteSection_Menu_actionPerformed(ActionEvent e) {
    MainFrame.frame.DeleteSection_Menu_actionPerformed(e);
  }

}
