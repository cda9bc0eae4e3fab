package zenvedex.CommonUt;

import java.awt.Component;

/**
 * A page of a wizard: its title, whether it accepts its input before moving on, and the
 * component to focus when it is shown.
 */
public interface WizardPanel
{
	String getTitle();

	boolean initResult();

	/**
	 * May return null; the wizard hosts then focus nothing.
	 */
	Component getFocusComponent();
}
