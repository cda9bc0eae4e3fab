package NorviRix.Preferences;

import zenvedex.resource.HelpResourceBundle;

import java.awt.Font;

import javax.help.HelpBroker;

/**
 * The settings and state the screens of the configuration tool share. No help set is shipped, so
 * mainHB and helpres stay null and the help buttons stay disabled.
 */
public class Preferences
{
	public static Font bigFont = new Font("Dialog", Font.BOLD, 14);
	/**
	 * Left null, so code that uses it must allow for there being no help broker.
	 */
	public static HelpBroker mainHB = null;
	public static HelpResourceBundle helpres = null;
	/** The section (database name) of dmconfig.ini shown in the main frame. */
	public static String selectedSection = null;
}
