package zenvedex.CommonUt;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * A blank gap in a button bar.
 */
public class EmptyPanel extends JPanel
{
	public EmptyPanel()
	{
		// The FlowLayout of a button bar uses this preferred size, which gives a 20 by 20 gap.
		setPreferredSize(new Dimension(20, 20));
	}
}
