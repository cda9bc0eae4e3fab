package dalravia;

import zenvedex.comp.DbaButton;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;

import javax.help.CSH;

/**
 * Help button of the administration tool's dialogs; with no help set loaded it is shown disabled
 * and has no action.
 */
public class HelpButton extends DbaButton {

	public HelpButton(Dimension d) {
		super(d);
		setText(DbFrame.frame.res.getString("Help"));
		setMnemonic('H');
		setIcon(DBAImageResource.getResource(getClass(),
			"/dbautimages/help.gif"));
		// With no help set there is nothing to display, so no listener is added and the button
		// stays disabled.
		if (DbFrame.frame.mainHB == null) {
			setEnabled(false);
			return;
		}

		super.addActionListener(new CSH.DisplayHelpFromSource(DbFrame.frame.mainHB));
	}

	public HelpButton() {
		// The default size is 80 by 20.
		this(new Dimension(80,20));
	}

}
