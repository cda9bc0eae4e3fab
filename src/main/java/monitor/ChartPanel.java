package monitor;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * The monitor chart: a grid of gridwidth pixels and, for every item of the data set, the line of
 * its samples, newest at the right edge, one sample per grid cell, scaled to rangelow..rangehi
 * percent of the height by the item's proportion.
 */
public class ChartPanel extends JPanel {

  private DataSet dataset = null;

  public ChartPanel(DataSet dataset) {
    this.dataset = dataset;
  }

  public void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;
    Insets insets = getInsets();
    int left = insets.left;
    int top = insets.top;
    int width = getWidth() - insets.left - insets.right;
    int height = getHeight() - insets.top - insets.bottom;

    g2.setColor(dataset.background);
    g2.fillRect(left, top, width, height);
    g2.setColor(dataset.gridline);
    // Grid lines start at the right and bottom edges so they line up with the newest sample.
    for (int x = left + width - 1; x >= left; x -= dataset.gridwidth)
      g2.drawLine(x, top, x, top + height);
    for (int y = top + height - 1; y >= top; y -= dataset.gridwidth)
      g2.drawLine(left, y, left + width, y);

    for (int i = 0, size = dataset.getItemCount(); i < size; i++) {
      DataObject obj = dataset.getItem(i);
      int[] data = obj.getData();
      double factor = obj.proportion.getFactor();
      if (obj.proportion.isAuto()) {
        int max = 0;
        for (int j = 0; j < data.length; j++)
          max = Math.max(max, data[j]);
        // the largest scale of LineDialog's list that keeps the highest sample below the top
        factor = 10000.0;
        // E.g. highest sample 350, rangehi 100: factors 10000 down to 1 still reach 100, 0.1 gives
        // 35, so the factor is 0.1.
        while (max * factor >= dataset.rangehi && factor > 0.0001)
          factor /= 10;
      }
      g2.setColor(obj.color);
      g2.setStroke(new BasicStroke(obj.linewidth));
      int px = -1;
      int py = -1;
      for (int j = 0; j < data.length; j++) {
        // A negative sample is a gap: the line breaks and resumes at the next sample.
        if (data[j] < 0) {
          px = -1;
          continue;
        }
        double percent = Math.min(Math.max(data[j] * factor, dataset.rangelow), dataset.rangehi);
        // The last sample sits at the right edge; each earlier one is gridwidth pixels further
        // left.
        int x = left + width - 1 - (data.length - 1 - j) * dataset.gridwidth;
        int y = top + height - 1 - (int) ((percent - dataset.rangelow) * (height - 1) / (dataset.rangehi - dataset.rangelow));
        // A sample with no drawn neighbour on its left is drawn as a dot.
        if (px >= 0)
          g2.drawLine(px, py, x, y);
        else
          g2.drawLine(x, y, x, y);
        px = x;
        py = y;
      }
    }
  }
}
