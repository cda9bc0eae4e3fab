package datatransfer;

import zenvedex.comp.DbaButton;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;

import javax.help.CSH;

/**
 * The data transfer tool's help button, as monitor.HelpButton is the monitor's. With no help set
 * loaded, the button is shown disabled and has no action.
 */
public class HelpButton extends DbaButton {

	public HelpButton(Dimension d) {
		super(d);
		// Reads DataTransferFrame.frame, so the frame has to be built before any help button.
		setText(DataTransferFrame.frame.res.getString("Help"));
		setMnemonic('H');
	    setIcon(DBAImageResource.getResource(getClass(),
			"/dbautimages/help.gif"));
		if (DataTransferFrame.frame.mainHB == null) {
			setEnabled(false);
			return;
		}

		super.addActionListener(new CSH.DisplayHelpFromSource(DataTransferFrame.frame.mainHB));
	}

	/**
	 * Default size 80 by 20, as the wizard pages' other buttons.
	 */
	public HelpButton() {
		this(new Dimension(80,20));
	}

}
