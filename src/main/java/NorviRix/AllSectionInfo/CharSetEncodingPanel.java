/*
 * A Swing panel for picking two code settings, the client code and the error-message code, each
 * from a combo box whose items are Option wrappers that show localized text looked up by id in a
 * resource bundle. addComponents and setSectionInfo hand both boxes to outside collections under
 * config keys, tagged 14 and 15. localeChanged reloads the bundle and relabels the boxes, their
 * items, the labels and the optional header. Static lists hold canonical code strings, and
 * parseCharSetString turns locale-style strings such as "ja_JP.shift_jis" into the "LANG.CHARSET"
 * form those lists use.
 */
package NorviRix.AllSectionInfo;

import NorviRix.Preferences.Preferences;

import zenvedex.GuiUt;
import zenvedex.comp.DbaPanel;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.resource.HelpResourceBundle;
import zenvedex.winlib;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import startup.ToolInfo;

public class CharSetEncodingPanel extends DbaPanel implements LocaleChangeListener {

	private static final long serialVersionUID = -4998118571208929084L;
	/**
	 * Canonical client codes, filled in the static block; its 12 entries sit in the same order as
	 * the options of clientLCodeComboBox, e.g. index 3 "SHIFT-JIS" beside
	 * "JIS_+_half_corner_Compatible".
	 */
	public static final ArrayList charSetArrayList = new ArrayList();
	/**
	 * Canonical error-message codes; its 15 entries match the options of errLCodeComboBox in
	 * order, with "." where the option ids use "_", e.g. "EN.ASCII" beside "EN_ASCII".
	 */
	public static final ArrayList errCharSetArrayList = new ArrayList();

	/**
	 * Must stay declared above the combo boxes: field initializers run in text order, and each
	 * Option constructor reads res, so moving it down would make res null there.
	 */
	private DBAResourceBundle res = new DBAResourceBundle(
			"configproperties.NorviRixRes", LocaleManager.getLocale());
	private JLabel clientLCodeLabel = new JLabel(
			res.getString("Client_LCode_Label"));
	/**
	 * Each item is an Option, so its shown text is the bundle string for the id, not the id
	 * itself.
	 */
	private JComboBox clientLCodeComboBox = new JComboBox(
			new Option[] { new Option("DEFAULT"), new Option("Ascii_Compatible"),
					new Option("Big5_Compatible"),
					new Option("JIS_+_half_corner_Compatible"),
					new Option("GB_code_Compatible"),
					new Option("Latin1_code_ISO_8859_1_Compatible"),
					new Option("Latin2_code_ISO_8859_2_Compatible"),
					new Option("Cyrillic_code_ISO_8859_5_Compatible"),
					new Option("Greek_code_ISO_8859_7_Compatible"),
					new Option("EUC_JP"), new Option("GB18030"),
					new Option("UTF-8") });

	private JLabel errLCodeLabel = new JLabel(res.getString("Err_LCode_Label"));
	private JComboBox errLCodeComboBox = new JComboBox(
			new Option[] { new Option("DEFAULT"), new Option("EN_ASCII"),
					new Option("EN_ISO-8859-1"), new Option("EN_ISO-8859-2"),
					new Option("EN_ISO-8859-5"), new Option("EN_ISO-8859-7"),
					new Option("EN_UTF-8"), new Option("JA_SHIFT-JIS"),
					new Option("JA_EUC-JP"), new Option("JA_UTF-8"),
					new Option("ZH_CN_GBK"), new Option("ZH_CN_GB18030"),
					new Option("ZH_CN_UTF-8"), new Option("ZH_TW_BIG5"),
					new Option("ZH_TW_UTF-8") });

	/**
	 * When true the panel is built without the header label.
	 */
	private boolean fromRunTimeSetting;
	/**
	 * Stays null when fromRunTimeSetting is true; localeChanged checks for that before relabeling.
	 */
	private JLabel header = null;

	static {
		charSetArrayList.add("DEFAULT");
		charSetArrayList.add("ASCII");
		charSetArrayList.add("BIG5");
		charSetArrayList.add("SHIFT-JIS");
		charSetArrayList.add("GBK");
		charSetArrayList.add("ISO-8859-1");
		charSetArrayList.add("ISO-8859-2");
		charSetArrayList.add("ISO-8859-5");
		charSetArrayList.add("ISO-8859-7");
		charSetArrayList.add("EUC-JP");
		charSetArrayList.add("GB18030");
		charSetArrayList.add("UTF-8");
		errCharSetArrayList.add("DEFAULT");
		errCharSetArrayList.add("EN.ASCII");
		errCharSetArrayList.add("EN.ISO-8859-1");
		errCharSetArrayList.add("EN.ISO-8859-2");
		errCharSetArrayList.add("EN.ISO-8859-5");
		errCharSetArrayList.add("EN.ISO-8859-7");
		errCharSetArrayList.add("EN.UTF-8");
		errCharSetArrayList.add("JA.SHIFT-JIS");
		errCharSetArrayList.add("JA.EUC-JP");
		errCharSetArrayList.add("JA.UTF-8");
		errCharSetArrayList.add("ZH_CN.GBK");
		errCharSetArrayList.add("ZH_CN.GB18030");
		errCharSetArrayList.add("ZH_CN.UTF-8");
		errCharSetArrayList.add("ZH_TW.BIG5");
		errCharSetArrayList.add("ZH_TW.UTF-8");
	}

	public CharSetEncodingPanel(HelpResourceBundle helpres, String helpid) {
		this(helpres, helpid, false);
	}

	/**
	 * Exceptions from jbInit are printed and swallowed, so construction still completes with
	 * whatever layout was built.
	 */
	public CharSetEncodingPanel(HelpResourceBundle helpres, String helpid,
			boolean fromRunTimeSetting) {
		super(helpres, helpid);
		this.fromRunTimeSetting = fromRunTimeSetting;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createEtchedBorder());

		// The header is created only for the non-runtime case.
		if (!fromRunTimeSetting) {
			header = new JLabel(
					res.getString("*_All_the_following_setting_are_applied_on_client_end"));
			header.setFont(Preferences.bigFont);
		}

		JPanel northPanel = new JPanel(new GridLayout(2, 1, 0, 0));
		JPanel emptyPanel = new JPanel();
		emptyPanel.setPreferredSize(new Dimension(10, 1));

		JPanel panelSub = null;
		// Two-row grid, one left-aligned row for each label and combo pair.
		panelSub = new JPanel(new GridLayout(2, 1, 0, 0));
		JPanel panelSub1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panelSub2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelSub.add(panelSub1);
		panelSub.add(panelSub2);
		panelSub1.add(clientLCodeLabel);
		panelSub1.add(clientLCodeComboBox);
		panelSub2.add(errLCodeLabel);
		panelSub2.add(errLCodeComboBox);

		northPanel.add(panelSub);

		// add all above northPanel
		this.add(northPanel, java.awt.BorderLayout.NORTH);
	}

	/**
	 * Swing does not pass enabled state down to children, so the labels and combo boxes are set
	 * one by one.
	 */
	public void setEnabled(boolean flag) {
		super.setEnabled(flag);
		clientLCodeLabel.setEnabled(flag);
		clientLCodeComboBox.setEnabled(flag);
		errLCodeLabel.setEnabled(flag);
		errLCodeComboBox.setEnabled(flag);
	}

	/**
	 * Wraps each combo box in a ConfigItem with its key and numeric tag and appends it to the
	 * caller's vector.
	 */
	public void addComponents(Vector ht) {
		ht.add(new ConfigItem("clilcode", clientLCodeComboBox,
				null, (short) 14));
		ht.add(new ConfigItem("errlcode", errLCodeComboBox,
				null, (short) 15));
	}

	/**
	 * Registers both boxes with their db_ keys, giving "DEFAULT" as the default for each.
	 */
	public void setSectionInfo(AllSectionInfo allSectionInfo) {
		String osDefaultClientLCode = "DEFAULT";
		String osDefaultErrLCode = "DEFAULT";
		allSectionInfo.add("db_clilcode", clientLCodeComboBox,
				osDefaultClientLCode , (short) 14);
		allSectionInfo.add("db_errlcode", errLCodeComboBox,
				osDefaultErrLCode , (short) 15);
	}

	/**
	 * On Windows reads the LANG value under the vendor registry key; elsewhere takes the Lang
	 * environment value.
	 */
	private String getOSDefaultErrLCode() {
		String defStrErrLCode = null;
		if (GuiUt.isWindows()) {
			winlib winLib = new winlib();
			long phKey[] = new long[1];
			int rc = -1;
			// -2147483646L is the HKEY_LOCAL_MACHINE root key
			if (ToolInfo.isDBMaker) {
				rc = winLib.OpenKey(-2147483646L,
						"SOFTWARE\\DBMaker\\5.1\\", phKey);
			} else {
				rc = winLib.OpenKey(-2147483646L,
						"SOFTWARE\\DBMaster\\5.1\\", phKey);
			}

			byte[] lang = new byte[1024];
			int[] size = new int[1];
			size[0] = 1024;
			// rc now holds the query result, replacing the OpenKey result, and size[0] is updated
			// to the byte count that the String below uses.
			rc = winLib.QueryValue(phKey, "LANG", 1, lang, size);
			defStrErrLCode = new String(lang, 0, size[0]).trim();

			winLib.CloseKey(phKey);
			// On a failed query the registry text is discarded and the JVM default locale string,
			// such as "en_US", is used.
			if (rc != 0) {
				if (ToolInfo.isDBMaker) {
					System.out
							.println("can't RegOpenKeyEx SOFTWARE\\DBMaker\\5.1\\");
				} else {
					System.out
							.println("can't RegOpenKeyEx SOFTWARE\\DBMaster\\5.1\\");
				}
				defStrErrLCode = Locale.getDefault().toString();
			}
		} else {
			defStrErrLCode = getLang();
		}
		return defStrErrLCode;
	}

	/**
	 * Windows maps the JVM default locale: zh_CN to GBK, zh_TW to BIG5, ja_JP to SHIFT-JIS, and
	 * all others, en_US included, to ASCII.
	 */
	private String getOSDefaultClientLCode() {
		String defStrCliLCode = null;
		if (GuiUt.isWindows()) {
			Locale defaultLocale = Locale.getDefault();
			String defStrLocale = defaultLocale.toString();

			if (defStrLocale.equalsIgnoreCase("zh_CN")) {
				defStrCliLCode = "GBK";
			} else if (defStrLocale.equalsIgnoreCase("zh_TW")) {
				defStrCliLCode = "BIG5";
			} else if (defStrLocale.equalsIgnoreCase("en_US")) {
				defStrCliLCode = "ASCII";
			} else if (defStrLocale.equalsIgnoreCase("ja_JP")) {
				defStrCliLCode = "SHIFT-JIS";
			} else {
				defStrCliLCode = "ASCII";
			}
		} else
		{
			String lang = getLang();
			int beginIndex = lang.indexOf(".");
			// Takes the text after the first dot, e.g. "zh_CN.UTF-8" gives "UTF-8"; a value with
			// no dot goes through the same table as on Windows.
			if (beginIndex > -1) {
				defStrCliLCode = lang.substring(beginIndex + 1);
			} else {
				if (lang.equalsIgnoreCase("zh_CN")) {
					defStrCliLCode = "GBK";
				} else if (lang.equalsIgnoreCase("zh_TW")) {
					defStrCliLCode = "BIG5";
				} else if (lang.equalsIgnoreCase("en_US")) {
					defStrCliLCode = "ASCII";
				} else if (lang.equalsIgnoreCase("ja_JP")) {
					defStrCliLCode = "SHIFT-JIS";
				} else {
					defStrCliLCode = "ASCII";
				}
			}
		}
		return defStrCliLCode;
	}

	/**
	 * Runs the platform's environment listing and scans its output for a line whose key is exactly
	 * "Lang", case-sensitive.
	 */
	private String getLang() {
		String lang = null;
		try {
			Process process = null;
			if (GuiUt.isWindows()) {
				process = Runtime.getRuntime().exec("cmd.exe /c set");
			} else {
				process = Runtime.getRuntime().exec("env");
			}

			BufferedReader reader = null;
			reader = new BufferedReader(new InputStreamReader(process
					.getInputStream()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				int startIndex = -1;
				if ((startIndex = line.indexOf("=")) > -1) {
					String key = line.substring(0, startIndex);
					// Returns on the first match; if no line matches, or an IOException is thrown,
					// lang stays null.
					if (key.equals("Lang")) {
						lang = line.substring(startIndex + 1);
						return lang;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lang;
	}

	/**
	 * inStr must be non-null. Example: "ja_JP.shift_jis" becomes "JA_JP.SHIFT_JIS", the lang part
	 * is cut to "JA" and the charset becomes "SHIFT-JIS", giving "JA.SHIFT-JIS".
	 */
	public static String parseCharSetString(String inStr) {
		inStr = inStr.toUpperCase();
		String standardCharSet = null;
		int index1 = -1;
		int index2 = -1;
		int index3 = -1;

		if ((index1 = inStr.indexOf(".")) > -1) {
			String lang = inStr.substring(0, index1);
			String charSet = inStr.substring(index1 + 1);

			// zh_CN and zh_TW keep their region because the canonical list uses "ZH_CN." and
			// "ZH_TW." prefixes; other languages drop it.
			if ((index2 = lang.indexOf("_")) > -1
					&& !(lang.equalsIgnoreCase("zh_CN") || lang
							.equalsIgnoreCase("zh_TW"))) {

				lang = lang.substring(0, index2);
			}

			if (charSet.equalsIgnoreCase("shift_jis")) {
				charSet = "SHIFT-JIS";
			}
			if (charSet.equalsIgnoreCase("euc_jp")) {
				charSet = "EUC-JP";
			}

			standardCharSet = new StringBuffer().append(lang).append(".")
					.append(charSet).toString();
		} else if ((index3 = inStr.indexOf("_")) > -1) {
			String lang = inStr.substring(0, index3);
			String country = inStr.substring(index3 + 1);

			if (lang.equalsIgnoreCase("en")) {
				standardCharSet = "EN.ASCII";
			} else if (lang.equalsIgnoreCase("ja")) {
				standardCharSet = "JA.SHIFT-JIS";
			} else if (lang.equalsIgnoreCase("zh")) {
				if (country.equalsIgnoreCase("CN")) {
					standardCharSet = "ZH_CN.GBK";
				}
				if (country.equalsIgnoreCase("TW")) {
					standardCharSet = "ZH_TW.BIG5";
				}
			}
		} else {
			// A bare "en" or "ja" is mapped as above; any other bare string gives "DEFAULT".
			if (inStr.equalsIgnoreCase("en")) {
				standardCharSet = "EN.ASCII";
			} else if (inStr.equalsIgnoreCase("ja")) {
				standardCharSet = "JA.SHIFT-JIS";
			} else {
				standardCharSet = "DEFAULT";
			}
		}

		return standardCharSet;
	}

	/**
	 * Inner class so it can read the enclosing panel's current res; id is fixed and msg is the
	 * localized text the combo shows.
	 */
	public class Option {
		String id = null;
		String msg = null;

		Option(String id) {
			this.id = id;
			this.msg = res.getString(id);
		}

		public String toString() {
			return msg;
		}

		public void localeChanged() {
			this.msg = res.getString(id);
		}
	}

	/**
	 * A null event falls back to LocaleManager's current locale. The bundle must be replaced
	 * before the items and labels below are refreshed, since they read res.
	 */
	public void localeChanged(LocaleChangeEvent e) {
		if (e == null) {
			res = new DBAResourceBundle("configproperties.NorviRixRes",
					LocaleManager.getLocale());

		} else {
			res = new DBAResourceBundle("configproperties.NorviRixRes", e
					.getLocale());
		}
		comboBoxLocaleChanged(clientLCodeComboBox);
		comboBoxLocaleChanged(errLCodeComboBox);

		clientLCodeLabel.setText(res.getString("Client_LCode_Label"));
		errLCodeLabel.setText(res.getString("Err_LCode_Label"));

		if (header != null) {
			header
					.setText(res
							.getString("*_All_the_following_setting_are_applied_on_client_end"));
		}
	}

	/**
	 * Casts every item to Option, so these combos must hold only Option items.
	 */
	private void comboBoxLocaleChanged(JComboBox comboBox) {
		for (int i = 0, size = comboBox.getItemCount(); i < size; i++) {
			((Option) comboBox.getItemAt(i)).localeChanged();
		}
	}

}
