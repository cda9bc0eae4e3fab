package dalravia;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The tool's settings (DbFrame.frame.px), kept in dbapref.properties in the working directory so
 * they are found again at the next start. updateVariables takes the index of a setting.
 */
public class DbaPreference {

	public static final int LOGINDBNAME = 0;
	public static final int SHOWSYSTEMTABLE = 1;
	public static final int AUTOREFRESHTIME = 2;
	public static final int AUTOREFRESH = 3;

	private static final String FILENAME = "dbapref.properties";

	private static final String[] names = {
		"LoginDbName", "ShowSystemTable", "AutoRefreshTime", "AutoRefresh" };

	private static final String[] defaults = { "", "false", "10", "false" };

	private Properties variables = new Properties();

	/**
	 * Defaults are set first, so a missing file or a file without some key still gives every
	 * getter a value; load only replaces the keys the file holds.
	 */
	public DbaPreference() {
		for (int i = 0; i < names.length; i++) {
			variables.setProperty(names[i], defaults[i]);
		}
		try {
			FileInputStream in = new FileInputStream(FILENAME);
			variables.load(in);
			in.close();
		} catch (IOException e) {
			// No file yet: the defaults stand.
		}
	}

	public String getLoginDbName() {
		return variables.getProperty(names[LOGINDBNAME]);
	}

	public boolean getShowSystemTable() {
		// Anything but exactly "true", including "TRUE", reads as false.
		return variables.getProperty(names[SHOWSYSTEMTABLE]).equals("true");
	}

	public boolean getAutoRefresh() {
		return variables.getProperty(names[AUTOREFRESH]).equals("true");
	}

	/**
	 * @return seconds between two automatic refreshes.
	 */
	public long getAutoRefreshTime() {
		// A value in the file that is not a whole number makes this throw NumberFormatException.
		return Long.parseLong(variables.getProperty(names[AUTOREFRESHTIME]));
	}

	/**
	 * Sets one setting and writes them all to the file.
	 * @param index one of the constants above
	 */
	public void updateVariables(int index, String value) {
		// Any index outside 0 to 3 throws ArrayIndexOutOfBoundsException. The whole set is written
		// each time, so the file always holds every setting.
		variables.setProperty(names[index], value);
		try {
			FileOutputStream out = new FileOutputStream(FILENAME);
			variables.store(out, null);
			out.close();
		} catch (IOException e) {
			// If the write fails, the new value lives in memory only and is gone at the next
			// start.
			System.out.println(e.getMessage());
		}
	}
}
