package NorviRix.AllSectionInfo;

import NorviRix.ConfigDateTimeObject;
import NorviRix.ConfigFilePathField;
import NorviRix.MainFrame;
import NorviRix.Preferences.Preferences;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.String_array;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.IntegerRangeField;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * The section's own keywords: database directory, port number, backup start time and backup
 * directories. The backup directories are edited in BkDirDlg and written by this panel, since
 * their ConfigItem only shows them.
 */
public class DetailInfo extends DbaPanel
{
	private DBAResourceBundle res = new DBAResourceBundle(
		"configproperties.NorviRixRes", LocaleManager.getLocale());
	private AllSectionInfo allSectionInfo = null;

	JLabel dbDirLabel = new JLabel();
	ConfigFilePathField dbDirField = new ConfigFilePathField(true);
	JLabel ptNumLabel = new JLabel();
	/**
	 * Port numbers are kept between 1025 and 65535.
	 */
	IntegerRangeField ptNumField = new IntegerRangeField(65535, 1025);
	JLabel bkTimLabel = new JLabel();
	ConfigDateTimeObject bkTimField = new ConfigDateTimeObject();
	JLabel bkDirLabel = new JLabel();
	CharField bkDirField = new CharField();
	JButton BkDir_Button = new JButton();

	/** The backup directories as last read or as set in BkDirDlg; null when there are none. */
	String_array bkDirSA = null;
	/**
	 * Set only when BkDirDlg returns a list. save writes DB_BKDIR only while it is true, and
	 * sectionLoaded clears it.
	 */
	boolean bkDirChanged = false;

	public DetailInfo(AllSectionInfo allSectionInfo)
	{
		super(Preferences.helpres, "jconfigurationtool.detail");
		this.allSectionInfo = allSectionInfo;
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		this.setLayout(new XYLayout());
		dbDirLabel.setText(res.getString("Database_Directory"));
		ptNumLabel.setText(res.getString("Port_Number"));
		bkTimLabel.setText(res.getString("Backup_Start_Time"));
		bkDirLabel.setText(res.getString("Backup_Directory"));
		// Read-only, so the directories change only through BkDir_Button and bkDirChanged sees
		// every change.
		bkDirField.setEditable(false);
		BkDir_Button.setText("...");
		BkDir_Button.setBorder(BorderFactory.createRaisedBevelBorder());
		BkDir_Button.setMargin(new Insets(2, 2, 2, 2));
		BkDir_Button.addActionListener(new ReflectionAction(this, "BkDir_Button_actionPerformed"));

		this.add(dbDirLabel, new XYConstraints(10, 12, 140, 22));
		this.add(dbDirField, new XYConstraints(160, 12, 300, 22));
		this.add(ptNumLabel, new XYConstraints(10, 44, 140, 22));
		this.add(ptNumField, new XYConstraints(160, 44, 100, 22));
		this.add(bkTimLabel, new XYConstraints(10, 76, 140, 22));
		this.add(bkTimField, new XYConstraints(160, 76, 300, 22));
		this.add(bkDirLabel, new XYConstraints(10, 108, 140, 22));
		this.add(bkDirField, new XYConstraints(160, 108, 278, 22));
		this.add(BkDir_Button, new XYConstraints(438, 108, 22, 22));

		// Only DB_DBDIR has a default, an empty path. The others default to null.
		allSectionInfo.add("DB_DBDIR", dbDirField, "", ConfigItem.COMPSTYLE_FILE);
		allSectionInfo.add("DB_PTNUM", ptNumField, null, ConfigItem.COMPSTYLE_SLIDER);
		allSectionInfo.add("DB_BKTIM", bkTimField, null, ConfigItem.COMPSTYLE_DATE_TIME);
		// CHARFIELD2 makes the value be read with the same flag save writes it with, so
		// sectionLoaded can cast it to String_array.
		allSectionInfo.add("DB_BKDIR", bkDirField, null, ConfigItem.COMPSTYLE_CHARFIELD2);
	}

	/**
	 * Called after the section has been read into the widgets: the backup directories start from
	 * what the file holds.
	 */
	void sectionLoaded()
	{
		// This takes the value as read, not as edited, so a reload drops any list chosen in
		// BkDirDlg but not saved.
		bkDirSA = (String_array)allSectionInfo.getItem("DB_BKDIR").getOrigValue(ConfigItem.TYPE_ORIGINAL);
		bkDirChanged = false;
	}

	public void BkDir_Button_actionPerformed(ActionEvent e)
	{
		// The dialog starts from the current list, which may be null.
		BkDirDlg dlg = new BkDirDlg(MainFrame.frame, bkDirSA, 0);
		GuiUt.setCenterLocation(MainFrame.frame, dlg);
		dlg.setVisible(true);
		// Cancelling leaves both the list and the changed flag as they were.
		if (!dlg.result)
			return;
		String[] content = dlg.getContent4SA();
		// An empty list is kept as null, and save turns null into removing the keyword.
		bkDirSA = (content.length == 0) ? null : new String_array(content);
		bkDirField.setText(bkDirSA == null ? null : bkDirSA.toDisplay());
		bkDirChanged = true;
	}

	/**
	 * Writes the backup directories when BkDirDlg changed them; an empty list removes the keyword.
	 */
	void save(JdmConfig config)
	{
		if (!bkDirChanged)
			return;
		if (bkDirSA == null)
			config.procDelete("DB_BKDIR", 0);
		else
			config.insertPara("DB_BKDIR", bkDirSA, 53504);
		// Cleared so that a second save without a new choice writes nothing.
		bkDirChanged = false;
	}

	void dbErmrvTextField_keyReleased(KeyEvent e)
	{
		// The db_ermrv field these adapters belong to is not shown by this panel.
	}
}
