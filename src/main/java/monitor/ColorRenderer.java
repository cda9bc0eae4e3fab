/*
 * Renderer for LineDialog's colour list that reuses one panel for every cell. Each call keeps the
 * cell's Color and the list or selection background; painting then fills that colour inside a
 * black outline, inset from the cell's edges.
 */
package monitor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Draws a Color as a swatch, in the colour list of LineDialog.
 */
public class ColorRenderer extends JPanel implements ListCellRenderer {

  private Color color = null;

  public ColorRenderer() {
    setOpaque(true);
    setPreferredSize(new Dimension(60, 16));
  }

  public Component getListCellRendererComponent(JList list, Object value, int index,
                                                boolean isSelected, boolean cellHasFocus) {
    // A null value paints just the background.
    color = (Color) value;
    setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    return this;
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (color == null)
      return;
    g.setColor(color);
    g.fillRect(4, 3, getWidth() - 8, getHeight() - 6);
    g.setColor(Color.black);
    g.drawRect(4, 3, getWidth() - 8, getHeight() - 6);
  }
}
