package NorviRix.AllSectionInfo;

import NorviRix.Preferences.Preferences;

import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The keywords of one dmconfig.ini section: every panel registers its widgets here as
 * ConfigItems; they are read from the section when it is shown and written back on Save.
 */
public class AllSectionInfo extends JPanel
{
	private DBAResourceBundle res = new DBAResourceBundle(
		"configproperties.NorviRixRes", LocaleManager.getLocale());
	/**
	 * ConfigItems in the order the panels registered them. Loading and saving walk them in this
	 * order.
	 */
	private Vector items = new Vector();
	private String section = null;

	JTabbedPane tabbedPane = new JTabbedPane();
	DetailInfo detailInfo = null;
	CharSetEncodingPanel charSetEncodingPanel = null;
	DbaButton Save_Button = new DbaButton(new Dimension(80, 20), res.getString("Save"), 'S',
		DBAImageResource.getResource(getClass(), "/dbautimages/save.gif"),
		new ReflectionAction(this, "Save_Button_actionPerformed"));

	public AllSectionInfo(String section)
	{
		this.section = section;
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The file is read only after jbInit, because the panels register their items while they
		// are being built.
		loadSection();
	}

	private void jbInit() throws Exception
	{
		this.setLayout(new BorderLayout());
		// DetailInfo registers its keywords in its constructor, so it must exist before
		// loadSection runs.
		detailInfo = new DetailInfo(this);
		charSetEncodingPanel = new CharSetEncodingPanel(Preferences.helpres, "jconfigurationtool.charset");
		charSetEncodingPanel.setSectionInfo(this);
		tabbedPane.add(detailInfo, res.getString("Detail_Info"));
		tabbedPane.add(charSetEncodingPanel, res.getString("Client_Charset"));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(Save_Button);
		this.add(tabbedPane, BorderLayout.CENTER);
		this.add(buttonPanel, BorderLayout.SOUTH);
	}

	void add(String keyword, Object comp, Object defaultValue, short style)
	{
		items.add(new ConfigItem(keyword, comp, defaultValue, style));
	}

	/**
	 * Returns the first item whose keyword matches exactly, or null.
	 */
	ConfigItem getItem(String keyword)
	{
		for (int i = 0; i < items.size(); i++)
			if (((ConfigItem)items.elementAt(i)).getKeyword().equals(keyword))
				return (ConfigItem)items.elementAt(i);
		return null;
	}

	/**
	 * The type flag a keyword of this style is read with.
	 */
	static int getParaType(short style)
	{
		switch (style)
		{
			case ConfigItem.COMPSTYLE_DATE_TIME:
				return 51200;
			case ConfigItem.COMPSTYLE_MIXED_FILE:
				return 53760;
			case ConfigItem.COMPSTYLE_MULTI_FILES:
			// Both styles share one flag. DetailInfo.save writes DB_BKDIR with the same 53504.
			case ConfigItem.COMPSTYLE_CHARFIELD2:
				return 53504;
			// Every style without its own case is read with 4096.
			default:
				return 4096;
		}
	}

	/**
	 * Reads every registered keyword from the section; an absent keyword takes its default.
	 */
	public void loadSection()
	{
		JdmConfig config = new JdmConfig();
		// A nonzero rc means the section could not be opened. Every item then takes its default
		// and the file is not closed.
		int rc = config.fileOpen("dmconfig.ini", section, "r");
		ConfigItem item = null;
		Object value = null;
		for (int i = 0; i < items.size(); i++)
		{
			item = (ConfigItem)items.elementAt(i);
			value = null;
			if (rc == 0)
				value = config.getPara(item.getKeyword(), getParaType(item.getStyle()));
			if (value == null)
				item.resetValue();
			else
				item.setValue(value);
			// Runs for every item, read or defaulted, so each widget shows the value now held.
			item.initComponent();
		}
		if (rc == 0)
			config.fileClose();
		// Called last, after DB_BKDIR holds the value just read.
		detailInfo.sectionLoaded();
	}

	/**
	 * Writes the changed keywords to the section, then reads the section again so the screen
	 * shows what the file now holds.
	 */
	public void saveSection()
	{
		JdmConfig config = new JdmConfig();
		// If the section cannot be opened for update, nothing is written and the screen keeps its
		// edits.
		if (config.fileOpen("dmconfig.ini", section, "r+") != 0)
			return;
		ConfigItem item = null;
		for (int i = 0; i < items.size(); i++)
		{
			item = (ConfigItem)items.elementAt(i);
			if (item.isChanged())
				item.saveChange(config);
		}
		// DB_BKDIR is written here because its field is read-only and only BkDirDlg changes it.
		detailInfo.save(config);
		config.fileClose();
		loadSection();
	}

	public void Save_Button_actionPerformed(ActionEvent e)
	{
		saveSection();
	}
}
