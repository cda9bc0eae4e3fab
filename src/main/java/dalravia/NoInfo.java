package dalravia;

import javax.swing.JPanel;

/**
 * The content panel shown for a node that has nothing to show: empty.
 */
public class NoInfo extends JPanel {

	/**
	 * Adds nothing, so the panel stays empty for every node.
	 */
	public NoInfo() {
	}
}
