/*
 * Paints a short sample line for a DataObject inside list and table cells. Each render call stores
 * the cell's object and selection background on this one shared panel, and paintComponent then
 * draws a horizontal line across the panel in that object's colour and line width.
 */
package monitor;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Draws a DataObject as a short line of its colour and width, in the width list of LineDialog and
 * in the first column of the item table.
 */
public class LineRenderer extends JPanel implements ListCellRenderer, TableCellRenderer {

  private DataObject obj = null;

  public LineRenderer() {
    setOpaque(true);
    setPreferredSize(new Dimension(60, 16));
  }

  public Component getListCellRendererComponent(JList list, Object value, int index,
                                                boolean isSelected, boolean cellHasFocus) {
    obj = (DataObject) value;
    setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    return this;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column) {
    obj = (DataObject) value;
    setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
    return this;
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (obj == null)
      return;
    Graphics2D g2 = (Graphics2D) g;
    g2.setColor(obj.color);
    g2.setStroke(new BasicStroke(obj.linewidth));
    // The line is inset 4 pixels at each end and centred vertically; at the preferred 60 by 16
    // size it runs from x 4 to x 56 at y 8.
    g2.drawLine(4, getHeight() / 2, getWidth() - 4, getHeight() / 2);
  }
}
