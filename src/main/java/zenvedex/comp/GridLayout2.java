package zenvedex.comp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

/**
 * GridLayout whose columns and rows are not all the same size: each column is as wide as its
 * widest component and each row as tall as its tallest one (preferred sizes), all scaled in
 * proportion when the container is larger or smaller than that.
 */
public class GridLayout2 extends GridLayout
{

  public GridLayout2(int rows, int cols, int hgap, int vgap)
  {
    super(rows, cols, hgap, vgap);
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    return layoutSize(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return layoutSize(parent, false);
  }

  public void layoutContainer(Container parent)
  {
    // Holds the AWT tree lock so components are not added or removed while their sizes are read.
    synchronized (parent.getTreeLock())
    {
      int[][] sizes = cellSizes(parent, true);
      int[] widths = sizes[0];
      int[] heights = sizes[1];
      int cols = widths.length;
      Insets insets = parent.getInsets();
      int n = parent.getComponentCount();
      // With no components there is nothing to place.
      if(n == 0)
        return;
      // Columns and rows are scaled alike so the grid fills the container.
      Dimension pd = preferredLayoutSize(parent);
      int fixedW = insets.left + insets.right + (cols - 1) * getHgap();
      int fixedH = insets.top + insets.bottom + (heights.length - 1) * getVgap();
      // For example, a preferred content width of 200 in a 300-wide container with no insets or
      // gaps gives sw = 1.5, so a 100-wide column becomes 150.
      double sw = (double)(parent.getWidth() - fixedW) / (pd.width - fixedW);
      double sh = (double)(parent.getHeight() - fixedH) / (pd.height - fixedH);
      int y = insets.top;
      for(int r = 0; r < heights.length; r++)
      {
        int x = insets.left;
        // Truncated to int, so the grid can end a few pixels short of the container's edge.
        int h = (int)(heights[r] * sh);
        for(int c = 0; c < cols; c++)
        {
          int w = (int)(widths[c] * sw);
          int i = r * cols + c;
          // The last row may be short; its empty cells still advance x.
          if(i < n)
            parent.getComponent(i).setBounds(x, y, w, h);
          x += w + getHgap();
        }
        y += h + getVgap();
      }
    }
  }

  private Dimension layoutSize(Container parent, boolean preferred)
  {
    synchronized (parent.getTreeLock())
    {
      int[][] sizes = cellSizes(parent, preferred);
      Insets insets = parent.getInsets();
      int w = 0;
      int h = 0;
      for(int c = 0; c < sizes[0].length; c++)
        w += sizes[0][c];
      for(int r = 0; r < sizes[1].length; r++)
        h += sizes[1][r];
      // n columns have n - 1 gaps; the max with 0 keeps an empty grid from getting a negative gap.
      return new Dimension(insets.left + insets.right + w + Math.max(sizes[0].length - 1, 0) * getHgap(),
                           insets.top + insets.bottom + h + Math.max(sizes[1].length - 1, 0) * getVgap());
    }
  }

  /**
   * Column widths and row heights. As in GridLayout, a row count other than 0 fixes the rows and
   * the columns follow from the number of components.
   */
  private int[][] cellSizes(Container parent, boolean preferred)
  {
    int n = parent.getComponentCount();
    int rows = getRows();
    int cols = getColumns();
    // For example, 7 components in 3 rows give (7 + 2) / 3 = 3 columns; GridLayout's constructor
    // refuses rows and columns both 0.
    if(rows > 0)
      cols = (n + rows - 1) / rows;
    else
      rows = (n + cols - 1) / cols;
    int[] widths = new int[Math.max(cols, 0)];
    int[] heights = new int[Math.max(rows, 0)];
    for(int i = 0; i < n; i++)
    {
      Component comp = parent.getComponent(i);
      // Minimum sizes serve minimumLayoutSize only; layoutContainer always uses preferred ones.
      Dimension d = preferred ? comp.getPreferredSize() : comp.getMinimumSize();
      // Cells fill row by row: component i sits in row i / cols and column i % cols.
      int r = i / cols;
      int c = i % cols;
      widths[c] = Math.max(widths[c], d.width);
      heights[r] = Math.max(heights[r], d.height);
    }
    return new int[][] {widths, heights};
  }
}
