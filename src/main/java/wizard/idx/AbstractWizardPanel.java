package wizard.idx;

import javax.swing.JPanel;

/**
 * A page of Wizard_idx. The pages are linked: each returns the page before it and builds the page
 * after it, and checks its own input before the wizard moves on.
 */
public abstract class AbstractWizardPanel extends JPanel
{
	/**
	 * The page after this one; null when this page ends the wizard.
	 */
	public abstract AbstractWizardPanel next();

	/**
	 * The page before this one; null on the first page.
	 */
	public abstract AbstractWizardPanel previous();

	/**
	 * Checks the page's input before the wizard moves on; false keeps the page shown.
	 */
	public abstract boolean check();

	/**
	 * Title of the wizard step shown while this page is current.
	 */
	public abstract String getTitle();

	public abstract String getHelpId();

	/**
	 * True on the page whose Next button reads Finish.
	 */
	public boolean isFinal()
	{
		// The last page overrides this to return true.
		return false;
	}
}
