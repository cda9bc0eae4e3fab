/*
 * Builds a restore wizard page that lists each journal file named in the database configuration
 * beside a destination path under a temporary directory, and lets the user choose whether to copy
 * them there. Construction runs getDatabaseInfo, then initTempDirField, then
 * initCrashJNLTableContents; that order matters because each later step reads fields the earlier
 * one sets. Editing the directory field rewrites the directory part of every destination row. Next
 * stores the checkbox choice in a static flag on RestoreDlg and passes the trimmed directory to
 * the next page.
 */
package zallalix.restore;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.FilePathField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class PanelCopyCrashJNL extends AbstractWizardPanel{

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

	private JCheckBox copyCrashJNLCheckBox = new JCheckBox();

	/**
	 * Its text is the directory prefix for every destination in column 1 of the table; it starts
	 * as the database directory plus "temp".
	 */
	private FilePathField tempDirField = new FilePathField(this, true);

	/**
	 * Each row is a CrashRowInfo built from a source path and a destination path; column 1 holds
	 * the destination that the directory field rewrites.
	 */
	private CrashTableCols crashJNLTableModel = new CrashTableCols();

	private DbaTable crashJNLTable = new DbaTable(crashJNLTableModel);

	private String fileseparator = System.getProperty("file.separator");

	/**
	 * Filled by getDatabaseInfo from DB_JNFIL; a blank entry ends the list when the table is
	 * built.
	 */
	private String[] JNLFileArray;

	/**
	 * Read from DB_DBDIR, then replaced by the working directory when empty and given a trailing
	 * separator by initTempDirField.
	 */
	private String DB_DBDir;

	private String configFileFullPath = null;
	
	private String restoreDBName = null;
	
	private String historyFileFullPath = null;
	
	private String fOHistoryFileFullPath = null;
	
	/**
	 * Directory the cached next page was built with, compared against the current field text on
	 * each Next.
	 */
	private String nextTempDir = null;
	

	public PanelCopyCrashJNL(RestoreDlg parentDlg,
			AbstractWizardPanel previousPanel, String configFileFullPath, 
			String restoreDBName, String historyFileFullPath, String fOHistoryFileFullPath) {
		
		this.parentDlg = parentDlg;
		this.previousPanel = previousPanel;
		this.configFileFullPath = configFileFullPath;
		this.restoreDBName = restoreDBName;
		this.historyFileFullPath = historyFileFullPath;
		this.fOHistoryFileFullPath = fOHistoryFileFullPath;
		
		init();
	}

	private void init() {

		JPanel panel = new JPanel();
		panel.setLayout(new XYLayout(640, 440));
		JScrollPane jScrollPane2 = new JScrollPane();
		JScrollPane jScrollPane1 = new JScrollPane();
		JPanel jPanel1 = new JPanel();
		JLabel jLabel2 = new JLabel();
		JLabel jLabel1 = new JLabel();
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);

		panel.setPreferredSize(new Dimension(640, 440));
		jTextPane1
				.setText(res.getString("Copy_Current_Journal_File_Desc"));
		jTextPane1.setBackground(Color.WHITE);
		jScrollPane1.setBorder(null);
		jPanel1.setLayout(new XYLayout());
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		copyCrashJNLCheckBox.setSelected(true);
		copyCrashJNLCheckBox.setText(res
				.getString("Copy_Current_Journal_File"));
		copyCrashJNLCheckBox.addActionListener(new ReflectionAction(this,
				"copyCrashJNLActionPerformed"));
		jScrollPane2.setBorder(null);
		jLabel2.setText(res.getString("Temp_Directory_"));
		tempDirField.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				tempDirFieldActionPerformed(e);
			}

		});
		tempDirField.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				tempDirFieldKeyReleased(e);
			}
		});
		jPanel1.add(jScrollPane2, new XYConstraints(0, 39, 630, 240));
		jPanel1.add(copyCrashJNLCheckBox, new XYConstraints(4, 7, -1, -1));
		jPanel1.add(tempDirField, new XYConstraints(360, 10, 255, 20));
		jPanel1.add(jLabel2, new XYConstraints(265, 10, -1, -1));
		tempDirField.setBorder(BorderFactory.createLoweredBevelBorder());
		jScrollPane2.getViewport().add(crashJNLTable, null);
		jScrollPane1.getViewport().add(jTextPane1, null);
		// Column 1 gets an editor so single destinations can also be typed by hand.
		setDestColumn(crashJNLTable.getColumnModel().getColumn(1));
		
		crashJNLTable.addColumnSelectionListener(new TableColumnSelectionListener(){

			public void columnSelectionChanged(ListSelectionEvent e) {
				
			}
			
		});
		
		crashJNLTable.addRowSelectionListener(new ListSelectionListener(){

			public void valueChanged(ListSelectionEvent e) {
				
			}
			
		});
		
		panel.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
		panel.add(jPanel1, new XYConstraints(0, 150, 640, 290));
		panel.add(jLabel1, new XYConstraints(0, 0, 250, 150));

		ImageIcon imgIcon = 
			DBAImageResource.getResource(this.getClass(),
				"/svrmgrimages/restorewizard-2.gif");
		jLabel1.setIcon(new ImageIcon(imgIcon.getImage().getScaledInstance(250,
				150, Image.SCALE_SMOOTH)));

		// getDatabaseInfo must run first because the next two calls read JNLFileArray and
		// DB_DBDir, and initTempDirField must run before the table is filled so that DB_DBDir
		// already ends with a separator.
		getDatabaseInfo();
		initTempDirField();
		initCrashJNLTableContents();

		// add button panel
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		nextButton.setBorder(BorderFactory.createRaisedBevelBorder());
		nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
		previousButton.setBorder(BorderFactory.createRaisedBevelBorder());
		previousButton.setHorizontalTextPosition(SwingConstants.LEFT);
		cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
		cancelButton.setHorizontalTextPosition(SwingConstants.LEFT);

		SmFrame.frame.enableDialogHelp(getRootPane(), helpButton, "Wizard_restore_StepThreeHelpIDInformation", null);
		
		buttonPanel.add(previousButton);
		buttonPanel.add(nextButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(helpButton);

		add(panel, BorderLayout.CENTER);
		setButtonBar(buttonPanel);
		nextButton.setEnabled(true);

	}

	/**
	 * Also called from nextButtonActionPerformed with a null event, which it ignores; unchecking
	 * only disables the field and greys the table, and the rows stay as they are.
	 */
	public void copyCrashJNLActionPerformed(ActionEvent e) {
		if (copyCrashJNLCheckBox.isSelected()) {
			tempDirField.setEnabled(true);
			crashJNLTable.setForeground(Color.BLACK);
		} else {
			tempDirField.setEnabled(false);
			crashJNLTable.setForeground(Color.GRAY);
		}
	}

	/**
	 * Returns the same string used as a resource key for the checkbox label, not localized text.
	 */
	public String getTitle() {

		title = "Copy_Current_Journal_File";
		return title;
	}

	public void nextButtonActionPerformed(ActionEvent e) {
		
		// Only an unchecked box prompts: YES re-checks it so the copy happens, NO keeps it
		// unchecked and goes on, CANCEL stays on this page, and any other return value goes on
		// with the box unchanged.
		if (!copyCrashJNLCheckBox.isSelected()) {
			int rv = GuiUt.showOption3Dlg(parentDlg, res.getString("Question"),
					res.getString("Your_current_database_files_will_be_overwrite_continue")
					+ "?");
			if(rv == JOptionPane.YES_OPTION){
				copyCrashJNLCheckBox.setSelected(true);
				copyCrashJNLActionPerformed(null);
			} else if (rv == JOptionPane.NO_OPTION) {
				copyCrashJNLCheckBox.setSelected(false);
				copyCrashJNLActionPerformed(null);
			} else if (rv == JOptionPane.CANCEL_OPTION){
				return;
			}
		}

		// Set after the prompt so the flag matches the final checkbox state, including a re-check
		// made by YES.
		checkHasCopyCrashJNL();
		// Trimmed, so "/x " and "/x" count as the same directory when compared with nextTempDir.
		String tempDir = getTempDir();

		// The next panel is built again only when the temp directory differs from the one it was
		// built with, so edits made after coming back with Previous are used.
		if (next == null || !tempDir.equals(nextTempDir)) {
			next = new PanelRestoreOnlineFullBackup(parentDlg, this, 
					configFileFullPath, restoreDBName, 
					historyFileFullPath, fOHistoryFileFullPath, tempDir);
			nextTempDir = tempDir;
		}

		// Reached only if the prompt was not cancelled, or was never shown.
		parentDlg.Next(next);

	}
	
	/**
	 * Writes the choice to a static field on RestoreDlg, so it is held by the dialog class rather
	 * than by this page.
	 */
	private void checkHasCopyCrashJNL(){
		if (copyCrashJNLCheckBox.isSelected()){
			RestoreDlg.hasCopyCrashJNL = true;
		} else {
			RestoreDlg.hasCopyCrashJNL = false;
		}
	}

	public void previousButtonActionPerformed(ActionEvent e) {
		// Goes back to the same previous panel instance, so whatever it holds is kept.
		parentDlg.Next(previousPanel);
	}

	public void cancelButtonActionPerformed(ActionEvent e) {
		parentDlg.dispose();
	}

	public String getTempDir() {
		return tempDirField.getText().trim();
	}

	/**
	 * Fires on Enter in the directory field and does the same work as tempDirFieldKeyReleased.
	 */
	private void tempDirFieldActionPerformed(ActionEvent e) {
		String t = tempDirField.getText();

		// The untrimmed text is tested, so a field holding only spaces still enables Next.
		if (t.length() > 0)
			nextButton.setEnabled(true);
		else
			nextButton.setEnabled(false);

		if (!t.endsWith(fileseparator))
			t += fileseparator;
		
		int tableRowCount = crashJNLTableModel.getRowCount();
		
		// Only the file name after the last separator of each destination is kept and given the
		// new prefix, so repeated edits replace the directory instead of stacking prefixes.
		for (int i = 0; i < tableRowCount; i++) {
			crashJNLTableModel.setValueAt((t + getJournalFileName(crashJNLTableModel.getValueAt(
					i, 1).toString())), i, 1);
		}

		crashJNLTable.revalidate();
		crashJNLTable.repaint();

	}
	
	/**
	 * Runs after every keystroke so destinations follow the text as typed; with separator "/",
	 * text "/x" gives prefix "/x/" and row "/db/temp/a.jnl" becomes "/x/a.jnl"; an empty field
	 * disables Next and turns that row into "/a.jnl".
	 */
	final void tempDirFieldKeyReleased(KeyEvent e){
		String t = tempDirField.getText();

		if (t.length() > 0)
			nextButton.setEnabled(true);
		else
			nextButton.setEnabled(false);

		if (!t.endsWith(fileseparator))
			t += fileseparator;
		
		int tableRowCount = crashJNLTableModel.getRowCount();
		
		for (int i = 0; i < tableRowCount; i++) {
			crashJNLTableModel.setValueAt((t + getJournalFileName(crashJNLTableModel.getValueAt(
					i, 1).toString())), i, 1);
		}

		crashJNLTable.revalidate();
		crashJNLTable.repaint();
	}

	// get pure journal file name
	private String getJournalFileName(String inStr) {
		// lastIndexOf returns -1 when no separator is present, so the whole string comes back;
		// "/db/a.jnl" gives "a.jnl", and a string ending in the separator gives an empty name.
		int last = inStr.lastIndexOf(fileseparator);
		int length = inStr.length();
		String cutRStr = new String(inStr.substring(last + 1, length));
		return cutRStr;
	}

	private void setDestColumn(TableColumn destColumn) {

		// Destination cells are edited through a CharField and shown with a plain default
		// renderer.
		CharField destField = new CharField(255, true);
		destColumn.setCellEditor(new DefaultCellEditor(destField));

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		destColumn.setCellRenderer(renderer);
	}

	/**
	 * With DB_DBDir "/data/db" the field starts as "/data/db/temp"; an empty or null DB_DBDir
	 * falls back to the user.dir system property.
	 */
	private void initTempDirField() {
		if ((DB_DBDir == null) || (DB_DBDir.length() <= 0))
			DB_DBDir = System.getProperty("user.dir");
		if (!DB_DBDir.endsWith(fileseparator))
			DB_DBDir += fileseparator;
		tempDirField.setText(DB_DBDir + "temp");

	}

	/**
	 * Uses the field text set by initTempDirField, so it must run after that method.
	 */
	private void initCrashJNLTableContents() {
		String journal = null, totalPath = null, totalDest = null;
		String t = tempDirField.getText();

		if (!t.endsWith(fileseparator))
			t += fileseparator;

		for (int i = 0; i < JNLFileArray.length; i++) {
			journal = JNLFileArray[i].trim();
			// The first blank entry stops the loop, so entries after it are never added.
			if (journal.equalsIgnoreCase("")) {
				System.out.println("no DB_JNFIL in dmconfig");
				break;
			}

			// A bare name such as "a.jnl" is taken to live in DB_DBDir; an entry containing a
			// separator keeps its own source path and only its last segment goes under the temp
			// directory.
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
	 * Reads the journal file list and the database directory from configFileFullPath, the
	 * configuration file chosen on the location page. The numbers passed to getPara are used as
	 * they stand.
	 */
	private void getDatabaseInfo() {

		JdmConfig config = new JdmConfig();

		config.fileOpen(configFileFullPath, restoreDBName, "r");

		String_array temp = (String_array) config.getPara("DB_JNFIL",
				53504);
		JNLFileArray = temp.content;

		DB_DBDir = (String) config.getPara("DB_DBDIR", 4096);

		config.fileClose();
	}

}
