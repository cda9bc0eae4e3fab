package dalravia;

import zenvedex.comp.DbaPanel;

import java.awt.Component;

import javax.help.CSH;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tabbed content panel of the administration tool. A tab change is passed to this_stateChanged,
 * which subclasses override (calling super) to load a tab when it is first shown.
 */
public class DbaTabbedPane extends JTabbedPane {

	public DbaTabbedPane() {
		addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				this_stateChanged(e);
			}
		});
	}

	/**
	 * Sets the help ID of the tab now shown on the frame's Help menu item.
	 */
	public void this_stateChanged(ChangeEvent e) {
		int index = getSelectedIndex();
		// getSelectedIndex is -1 when there are no tabs; the check keeps getComponentAt from
		// throwing.
		if (index < 0 || index >= getComponentCount())
			return;
		Component panel = getComponentAt(index);
		// A tab that is not a DbaPanel leaves the previous help ID in place.
		if (panel instanceof DbaPanel) {
			String helpid = ((DbaPanel)panel).getHelpIDString();
			DbFrame.frame.setHelpMenuitem(helpid);
			CSH.setHelpIDString(this, helpid);
		}
	}

	/**
	 * Keeps the pane on the given tab: every other tab is disabled until releaseTabbedPanel.
	 */
	public void fixTabbedPanelAt(int index) {
		setSelectedIndex(index);
		int count = getTabCount();
		for (int i = 0; i < count; i++) {
			// Only the tab at index stays enabled, so the user cannot leave it.
			setEnabledAt(i, i == index);
		}
	}

	public void releaseTabbedPanel() {
		int count = getTabCount();
		for (int i = 0; i < count; i++) {
			// This enables every tab, including any that was disabled before fixTabbedPanelAt.
			setEnabledAt(i, true);
		}
	}
}
