package startup;

import zenvedex.locale.LocaleManager;

/**
 * Which brand the tools run as; the same setting the locale manager holds.
 */
public class ToolInfo
{
	/**
	 * Read once when the class loads, so later changes in LocaleManager are not seen here.
	 */
	public static boolean isDBMaker = LocaleManager.getIsDBMaker();
}
