package zenvedex.comp;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * Combo box whose drop-down list is as wide as its widest item, even when the box itself is
 * narrower. The popup takes its width from getSize(), so getSize() answers the wider width
 * everywhere except while the box lays out its own parts.
 */
public class SteppedComboBox extends JComboBox
{
  private boolean layingOut = false;

  public SteppedComboBox()
  {}

  public void doLayout()
  {
    try
    {
      // Set while laying out so the arrow button and the editor are sized to the box's real width.
      layingOut = true;
      super.doLayout();
    }
    finally
    {
      layingOut = false;
    }
  }

  public Dimension getSize()
  {
    // super.getSize returns a new Dimension, so widening it leaves the component's real size
    // unchanged.
    Dimension size = super.getSize();
    // getUI can be null before a UI is installed.
    if(!layingOut && getUI() != null)
      size.width = Math.max(size.width, getUI().getPreferredSize(this).width);
    return size;
  }
}
