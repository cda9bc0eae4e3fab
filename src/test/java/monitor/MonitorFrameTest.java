package monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import testutil.Dialogs;
import testutil.SampleDb;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tests the monitor frame: logging in and sampling, changing a line's style in LineDialog, and a
 * refused login.
 */
public class MonitorFrameTest {

  private MonitorFrame frame = null;

  @BeforeClass
  public static void db() throws Exception {
    SampleDb.create();
  }

  /**
   * frame stays null if construction failed. Uninstall also runs for the test that installs no
   * dialog hook.
   */
  @After
  public void tearDown() {
    Dialogs.uninstall();
    if (frame != null) {
      frame.disconnect();
      frame.dispose();
    }
  }

  /**
   * The start's monitor dialog logs in to the sample database and adds the chosen values; a
   * sampling tick shows the server's values in the table and draws them in the chart.
   */
  @Test
  public void logsInAndShowsSampledValuesInTableAndChart() throws Exception {
    Dialogs.install();
    // the mode a login to a client/server database leaves behind in this JVM
    System.setProperty("DM_DRIVER_MODE", "CLIENT_SERVER");
    frame = new MonitorFrame();
    MonitorDlg dlg = new MonitorDlg(frame);
    dlg.database_ComboBox.setSelectedItem(SampleDb.NAME);
    dlg.user_TextField.setText(SampleDb.USER);
    dlg.password_TextField.setText(SampleDb.PASSWORD);
    // Two keys are selected, so two rows are expected.
    dlg.key_List.setSelectedIndices(new int[] {0, 8});
    dlg.OK_Button_actionPerformed(null);
    assertEquals("[]", Dialogs.shown().toString());
    assertTrue(frame.isConnect);
    assertEquals(2, TablePanel.table.getRowCount());

    frame.dataset.wakeUp();
    frame.dataset.wakeUp();
    // one connection (the monitor's), and the pages of the database file
    assertEquals("Connections", TablePanel.table.getValueAt(0, 2));
    assertEquals("1", TablePanel.table.getValueAt(0, 3));
    // The page count is read back as text and must parse as a positive integer.
    assertTrue(Integer.parseInt((String) TablePanel.table.getValueAt(1, 3)) > 0);

    // The chart is sized before painting, and the image matches that size.
    frame.chart.setSize(600, 200);
    BufferedImage img = new BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB);
    frame.chart.paint(img.getGraphics());
    // the line of the item drawn last (its colour is the second the dialog gives)
    assertTrue(count(img, Color.green) > 0);
  }

  /**
   * A double click on an item opens LineDialog; the width, colour and scale chosen there are the
   * item's afterwards.
   */
  @Test
  public void changesTheColourAndStyleOfALineInLineDialog() throws Exception {
    frame = new MonitorFrame();
    // The line starts red with width 1, so every value asserted below must come from the dialog.
    DataObject obj = new DataObject(0, Color.red, 1);
    frame.addItems(new DataObject[] {obj});
    TablePanel.table.setRowSelectionInterval(0, 0);

    // LineStyle_actionPerformed returns only after the dialog closes, so the dialog is answered
    // from a window-open listener. invokeLater lets the dialog finish opening before its controls
    // are set.
    AWTEventListener user = new AWTEventListener() {
      public void eventDispatched(AWTEvent e) {
        if (e.getID() != WindowEvent.WINDOW_OPENED || !(e.getSource() instanceof LineDialog))
          return;
        final LineDialog dlg = (LineDialog) e.getSource();
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            List combos = new ArrayList();
            collect(dlg, JComboBox.class, combos);
            ((JComboBox) combos.get(0)).setSelectedIndex(2);
            ((JComboBox) combos.get(1)).setSelectedItem(Color.blue);
            ((JComboBox) combos.get(2)).setSelectedIndex(5);
            List buttons = new ArrayList();
            collect(dlg, AbstractButton.class, buttons);
            for (Object b : buttons)
              if ("OK".equals(((AbstractButton) b).getText()))
                ((AbstractButton) b).doClick();
          }
        });
      }
    };
    Toolkit.getDefaultToolkit().addAWTEventListener(user, AWTEvent.WINDOW_EVENT_MASK);
    try {
      frame.LineStyle_actionPerformed(null);
    } finally {
      // The listener is removed in finally, so windows opened later are left alone even when the
      // dialog fails.
      Toolkit.getDefaultToolkit().removeAWTEventListener(user);
    }
    assertEquals(3, obj.linewidth);
    assertEquals(Color.blue, obj.color);
    assertEquals(" 1 : 10 ", TablePanel.table.getValueAt(0, 1));
    assertEquals(10.0, obj.proportion.getFactor(), 0);
  }

  /**
   * A login the server refuses is reported; the monitor stays disconnected and adds no item.
   */
  @Test
  public void reportsAFailedLogin() throws Exception {
    Dialogs.install();
    frame = new MonitorFrame();
    MonitorDlg dlg = new MonitorDlg(frame);
    dlg.database_ComboBox.setSelectedItem(SampleDb.NAME);
    dlg.user_TextField.setText(SampleDb.USER);
    // A wrong password is given, so the server refuses the login.
    dlg.password_TextField.setText("wrong");
    dlg.key_List.setSelectedIndices(new int[] {0});
    dlg.OK_Button_actionPerformed(null);
    assertEquals(1, Dialogs.shown().size());
    assertTrue(Dialogs.last(), Dialogs.last().toLowerCase().contains("password"));
    assertFalse(frame.isConnect);
    assertFalse(dlg.getResult());
    // The refused login adds no row to the table.
    assertEquals(0, TablePanel.table.getRowCount());
  }

  /**
   * Counts only pixels exactly equal to c; blended edge pixels do not count.
   */
  private static int count(BufferedImage img, Color c) {
    int n = 0;
    for (int x = 0; x < img.getWidth(); x++)
      for (int y = 0; y < img.getHeight(); y++)
        if (img.getRGB(x, y) == c.getRGB())
          n++;
    return n;
  }

  /**
   * Adds every match, depth first, including c itself.
   */
  private static void collect(Component c, Class type, List found) {
    if (type.isInstance(c))
      found.add(c);
    if (c instanceof Container)
      for (Component k : ((Container) c).getComponents())
        collect(k, type, found);
  }
}
