/*
 * Draws the time-axis labels right to left from the panel's right edge, one label every five
 * gridlines. With gridwidth 10, range 0 and a 200 px panel, the labels at 200, 150, 100 and 50 px
 * read 0, -25, -50 and -75.
 */
package monitor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JPanel;

public class HorizontalBar extends JPanel {

  private DataSet dataset = null;

  public HorizontalBar(DataSet dataset) {
    this.dataset = dataset;
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);

    Insets insets = getInsets();
    int currentWidth = getWidth() - insets.left - insets.right;
    int currentHeight = getHeight() - insets.top - insets.bottom;

    g.setColor(Color.darkGray);
    int j = 0;
    for (int i = currentWidth;i > 0; i-= dataset.gridwidth * 5) {
        if (j == 0)
            g.drawString(Integer.toString(j), i - 6, 15);
        else
            g.drawString("-" + Integer.toString(j), i, 15);
        j += 5 * dataset.getAscNumber();
    }
  }
}
