/*
 * Builds a restore wizard page that shows each journal file from the database configuration beside
 * its copy under the temporary directory handed over by the previous page, with a checkbox
 * choosing whether those files are restored. Construction reads the configuration, fills the table
 * and then saves the current RestoreDlg.restoreTime in a static field. On Next, checkRestoreTime
 * either stamps restoreTime with the current time or puts back the saved value, then the dialog
 * moves to a summary page built once and reused.
 */
package zallalix.restore;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.JdmConfig;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class PanelRestoreCrashJNL extends AbstractWizardPanel{

	private static final long serialVersionUID = 1L;

	private DBAResourceBundle res = new DBAResourceBundle(
			"svrmgrproperties.svrmgr.ResWizard", LocaleManager.getLocale());

	private RestoreDlg parentDlg = null;

	private AbstractWizardPanel previousPanel = null;

	private String title = null;

	private AbstractWizardPanel next = null;

	private SmHelpButton helpButton = new SmHelpButton();

	private DbaButton cancelButton = new DbaButton(new Dimension(80, 20),
			res.getString("Cancel"), 'C', DBAImageResource.getResource(this.getClass(),
					"/dbautimages/cancel.gif"), new ReflectionAction(this,
					"cancelButtonActionPerformed"));

	private DbaButton nextButton = new DbaButton(new Dimension(80, 20),
			res.getString("Next_"), 'N', DBAImageResource.getResource(this.getClass(),
					"/dbautimages/next.gif"), new ReflectionAction(this,
					"nextButtonActionPerformed"));

	private DbaButton previousButton = new DbaButton(new Dimension(80, 20),
			res.getString("_Previous"), 'P', DBAImageResource.getResource(this.getClass(),
					"/dbautimages/previous.gif"), new ReflectionAction(this,
					"previousButtonActionPerformed"));

	private JCheckBox restoreCrashJNLCheckBox = new JCheckBox();

	private CrashTableCols crashJNLTableModel = new CrashTableCols();

	/**
	 * Created without a model; initCrashJNLTableContents sets the headers and attaches
	 * crashJNLTableModel.
	 */
	private DbaTable crashJNLTable = new DbaTable();

	private String fileseparator = System.getProperty("file.separator");

	private String[] JNLFileArray;

	private String DB_DBDir;

	private String configFileFullPath = null;

	private String restoreDBName = null;
	
	private String historyFileFullPath = null;
	
	private String fOHistoryFileFullPath = null;
	
	/**
	 * Supplied by the previous page and used as the prefix for every destination row; it must be
	 * non-null because endsWith is called on it during construction.
	 */
	private String tempDir = null;
	
	/**
	 * Static, so it is shared by every instance and overwritten each time one of these pages is
	 * constructed.
	 */
	private static String oldRTime = null;

	public PanelRestoreCrashJNL(RestoreDlg parentDlg,
			AbstractWizardPanel previousPanel, String configFileFullPath,
			String restoreDBName, String historyFileFullPath, String fOHistoryFileFullPath, String tempDir) {

		this.parentDlg = parentDlg;
		this.previousPanel = previousPanel;
		this.configFileFullPath = configFileFullPath;
		this.restoreDBName = restoreDBName;
		this.historyFileFullPath = historyFileFullPath;
		this.fOHistoryFileFullPath = fOHistoryFileFullPath;
		this.tempDir = tempDir;
		
		init();
	}

	private void init() {

		JPanel panel = new JPanel();
		panel.setLayout(new XYLayout(640, 440));
		JScrollPane jScrollPane2 = new JScrollPane();
		JScrollPane jScrollPane1 = new JScrollPane();
		JPanel jPanel1 = new JPanel();
		JLabel jLabel1 = new JLabel();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);

		panel.setPreferredSize(new Dimension(640, 440));
		jTextPane1.setText(res.getString("Restore_crash_journal_files_desc"));
		jTextPane1.setBackground(Color.WHITE);
		jScrollPane1.setBorder(null);
		jPanel1.setLayout(new XYLayout());
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		restoreCrashJNLCheckBox.setSelected(true);
		restoreCrashJNLCheckBox.setText(res
				.getString("Restore_Crash_Journal_Files"));
		restoreCrashJNLCheckBox.addActionListener(new ReflectionAction(this,
				"restoreCrashJNLActionPerformed"));
		jScrollPane2.setBorder(null);
		jPanel1.add(jScrollPane2, new XYConstraints(0, 39, 630, 240));
		jPanel1.add(restoreCrashJNLCheckBox, new XYConstraints(4, 7, -1, -1));
		jScrollPane2.getViewport().add(crashJNLTable, null);
		jScrollPane1.getViewport().add(jTextPane1, null);

		panel.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
		panel.add(jPanel1, new XYConstraints(0, 150, 640, 290));
		panel.add(jLabel1, new XYConstraints(0, 0, 250, 150));

		ImageIcon imgIcon = 
			DBAImageResource.getResource(this.getClass(),
				"/svrmgrimages/restorewizard-2.gif");
		jLabel1.setIcon(new ImageIcon(imgIcon.getImage().getScaledInstance(250,
				150, Image.SCALE_SMOOTH)));

		getDatabaseInfo();
		initCrashJNLTableContents();

		// add button panel
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		nextButton.setBorder(BorderFactory.createRaisedBevelBorder());
		nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
		previousButton.setBorder(BorderFactory.createRaisedBevelBorder());
		previousButton.setHorizontalTextPosition(SwingConstants.LEFT);
		cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
		cancelButton.setHorizontalTextPosition(SwingConstants.LEFT);

		SmFrame.frame.enableDialogHelp(getRootPane(), helpButton, "Wizard_restore_StepOneHelpIDInformation", null);
		
		buttonPanel.add(previousButton);
		buttonPanel.add(nextButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(helpButton);

		add(panel, BorderLayout.CENTER);
		setButtonBar(buttonPanel);
		nextButton.setEnabled(true);
		
		// Captured after the table is built and before any Next, so it holds restoreTime as it was
		// when this page was created.
		oldRTime = RestoreDlg.restoreTime;

	}

	/**
	 * Only changes the table colour; the choice itself is read later by checkRestoreTime.
	 */
	public void restoreCrashJNLActionPerformed(ActionEvent e) {
		if (restoreCrashJNLCheckBox.isSelected()) {
			crashJNLTable.setForeground(Color.BLACK);
		} else {
			crashJNLTable.setForeground(Color.GRAY);
		}
	}

	public String getTitle() {

		title = "Restore_Crash_JNL_Files";
		return title;
	}

	public void nextButtonActionPerformed(ActionEvent e) {

		// Runs on every Next, before the cached summary page is shown, so toggling the box and
		// pressing Next again updates restoreTime.
		checkRestoreTime();

		// Built on the first Next only and reused on later visits.
		if (next == null) {
			next = new PanelRestoreSummary(parentDlg, this, configFileFullPath,
					restoreDBName, historyFileFullPath, fOHistoryFileFullPath, tempDir);
		}

		parentDlg.Next(next);

	}

	public void previousButtonActionPerformed(ActionEvent e) {
		parentDlg.Next(previousPanel);
	}

	public void cancelButtonActionPerformed(ActionEvent e) {
		parentDlg.dispose();
	}
	
	/**
	 * A checked box stamps restoreTime with the current local time in the pattern year/month/day
	 * followed by 24-hour time; an unchecked box puts back the value saved at construction,
	 * undoing a stamp from an earlier Next.
	 */
	private void checkRestoreTime(){
		if (restoreCrashJNLCheckBox.isSelected()){
			
			Calendar now = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			String dateTimeString = sdf.format(now.getTime());
			
			RestoreDlg.restoreTime = dateTimeString;
		} else {
			RestoreDlg.restoreTime = oldRTime;
		}
	}

	/**
	 * Builds the same rows as the copy page from tempDir; with DB_DBDir "/data/db" and tempDir
	 * "/x", entry "a.jnl" becomes source "/data/db/a.jnl" and destination "/x/a.jnl".
	 */
	private void initCrashJNLTableContents() {
		crashJNLTableModel.setTableHeader(res
				.getString("Journal_Files"), res
				.getString("Crash_Journal_Files"));
		crashJNLTable.setModel(crashJNLTableModel);

		String journal = null, totalPath = null, totalDest = null;
		String t = tempDir;

		if (!t.endsWith(fileseparator))
			t += fileseparator;
		// This page has no directory field to do it, so DB_DBDir gets its fallback and trailing
		// separator here.
		if ((DB_DBDir == null) || (DB_DBDir.length() <= 0))
			DB_DBDir = System.getProperty("user.dir");
		if (!DB_DBDir.endsWith(fileseparator))
			DB_DBDir += fileseparator;

		for (int i = 0; i < JNLFileArray.length; i++) {
			journal = JNLFileArray[i].trim();
			// The first blank entry stops the loop, so later entries are not listed.
			if (journal.equalsIgnoreCase("")) {
				System.out.println("no DB_JNFIL in dmconfig");
				break;
			}

			// A bare name is joined to DB_DBDir; an entry with a separator keeps its path and
			// contributes only its last segment to the destination.
			if (journal.indexOf(fileseparator) < 0) {
				totalPath = DB_DBDir + journal;
				totalDest = t + journal;
			} else {
				totalPath = journal;
				int last = journal.lastIndexOf(fileseparator);
				int length = journal.length();
				String cutRStr = new String(journal.substring(last + 1, length));
				totalDest = t + cutRStr;
			}

			CrashRowInfo newRow = new CrashRowInfo(totalPath, totalDest);

			crashJNLTableModel.addValue(newRow);
		}
	}

	/**
	 * Must use the same configuration file lookup as the copy panel, so that both panels list the
	 * same files.
	 */
	private void getDatabaseInfo() {

		JdmConfig config = new JdmConfig();

		// The file is opened read-only and closed at the end of this method.
		config.fileOpen(configFileFullPath, restoreDBName, "r");

		String_array temp = (String_array) config.getPara("DB_JNFIL",
				53504);
		JNLFileArray = temp.content;

		DB_DBDir = (String) config.getPara("DB_DBDIR", 4096);

		config.fileClose();
	}

}
