/*
 * Wizard step that reads the full backups from a backup history file into a list and, for the
 * chosen backup, shows its backup files in a table and stores the backup's start time in
 * RestoreDlg.fullBackupBeginTime. The constructor builds the layout and then loads the list.
 * Selecting the last entry fires the list listener, which sets the start time, fills the table and
 * sets the Next button's state. Next checks the user's restore time against that start time and
 * updates RestoreDlg.hasIncJNL. It then picks the following panel from the static RestoreDlg
 * flags, reusing the cached panel when its type still matches.
 */
package zallalix.restore;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.ZenveDexDef;
import zenvedex.FullBackupFile;
import zenvedex.GuiUt;
import zenvedex.JBackupHistory;
import zenvedex.JRestore;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.ReflectionListSelection;
import zenvedex.comp.TableColumnSelectionListener;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class PanelRestoreOnlineFullBackup extends AbstractWizardPanel {
	private static final long serialVersionUID = -4317451713858330421L;

	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard",LocaleManager.getLocale());
	 
	
	private RestoreDlg parentDlg = null;//父对话框
	private AbstractWizardPanel previousPanel = null;//前一个面板
	private String title = null;//向导标题
	/**
	 * Cached following panel. Kept across Previous/Next so returning here and pressing Next again
	 * shows the same instance, unless the chosen branch now needs a panel of another class.
	 */
	private AbstractWizardPanel next = null;//下一个面板
	private SmHelpButton helpButton = new SmHelpButton();
	private DbaButton cancelButton = new DbaButton(new Dimension(80,20),res.getString("Cancel"),'C',DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"),
			new ReflectionAction(this,"cancelButtonActionPerformed"));
	private DbaButton nextButton = new DbaButton(new Dimension(80,20),res.getString("Next_"),'N',DBAImageResource.getResource(this.getClass(), "/dbautimages/next.gif"),
			new ReflectionAction(this,"nextButtonActionPerformed"));
	private DbaButton previousButton = new DbaButton(new Dimension(80,20),res.getString("_Previous"),'P',DBAImageResource.getResource(this.getClass(), "/dbautimages/previous.gif"),
			new ReflectionAction(this,"previousButtonActionPerformed"));
	/**
	 * Row model behind the table. setTable replaces the displayed rows only through this object,
	 * so the table and this model must stay paired.
	 */
	private FullBackupTableCols jFullBackupTableCols = new FullBackupTableCols();//表格需要的对象
	private JList backupHistoryList = new JList(); //全量备份列表
	private DbaTable table = new DbaTable(jFullBackupTableCols);
	/**
	 * Holds one entry per list item, in the same order as the list model, and each entry is a
	 * Vector of FullBackupFile records. The list listener reads it by the selected list index, so
	 * it must be filled in step with the list model.
	 */
	private Vector fullInfoVector = new Vector();//每个全量备份对应的文件信息
	private String configFileFullPath = null;//配置文件的全路径
	private String restoreDBName = null;//恢复的数据库名
	private String historyFileFullPath = null;//备份历史文件全路径
	private String fOHistoryFileFullPath = null;//文件对象的历史文件全路径
	private String tempDir = null;//数据库备份的临时目录
	
/**
 * 参数的构造函数.
	* @param parentDlg 父对话框
	* @param previousPanel 前一个面板
	* @param configFileFullPath 配置文件的全路径
	* @param restoreDBName 恢复的数据库名
	* @param historyFileFullPath 备份历史文件全路径
	* @param fOHistoryFileFullPath 文件对象的历史文件全路径
	* @param tempDir 数据库备份的临时目录
	*/
public PanelRestoreOnlineFullBackup(RestoreDlg parentDlg,AbstractWizardPanel previousPanel,
							String configFileFullPath, 
							String restoreDBName, 
							String historyFileFullPath,
							String fOHistoryFileFullPath,
							String tempDir){
	super();
	this.parentDlg = parentDlg;
	this.previousPanel = previousPanel;
	this.configFileFullPath = configFileFullPath;
	this.restoreDBName = restoreDBName;
	this.historyFileFullPath = historyFileFullPath;
	this.fOHistoryFileFullPath = fOHistoryFileFullPath;
	this.tempDir = tempDir;
	// init calls initFullBackupList, which reads restoreDBName and historyFileFullPath, so every
	// field must be assigned before this call.
	init();//画面的初始化，控件按照排列顺序加入面板中
	}

/**
 *该函数完成画面的重现，控件的顺序加入.
 */
private void init(){
	JPanel panel = new JPanel();//定义一个面板
	JLabel restoreLabel = new JLabel();
	restoreLabel.setText(res.getString("Restore_full_backup"));//初始化全量备份恢复
	JScrollPane jScrollPane1 = new JScrollPane();
	JPanel jPanel1 = new JPanel();
	JSplitPane jSplitPane1 = new JSplitPane();
	JScrollPane jScrollPane2 = new JScrollPane();
	JScrollPane jScrollPane3 = new JScrollPane(); 
	JLabel jLabel1 = new JLabel();
	WizardTextPane jTextPane1 = new WizardTextPane(20,12);
	panel.setLayout(new XYLayout(640, 440));
	panel.setPreferredSize(new Dimension(640, 440));
	jTextPane1.setText(res.getString("Restore_full_backup_files"));//初始化文本框提示
	jTextPane1.setBackground(Color.WHITE);
	jScrollPane1.setBorder(null);
	jPanel1.setLayout(new XYLayout());
	jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
	jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
	jSplitPane1.setDividerSize(2);
	backupHistoryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	// Registered before initFullBackupList runs, so the setSelectedIndex call made while loading
	// fires this listener and fills the table for the first time.
	backupHistoryList.addListSelectionListener(new ReflectionListSelection(this,"backupHistoryList_valueChanged"));
	
	//将加入控件，绝对位置加入面板
	panel.add(jScrollPane1,   new XYConstraints(250, 0, 390, 150));
	panel.add(jPanel1,   new XYConstraints(0, 150, 640, 290));
	jPanel1.add(restoreLabel,   new XYConstraints(12, 7, -1, -1));
	jPanel1.add(jSplitPane1,   new XYConstraints(0, 40, 640, 250));
	jSplitPane1.add(jScrollPane2, JSplitPane.LEFT);
	jScrollPane2.getViewport().add(backupHistoryList, null);
	jSplitPane1.add(jScrollPane3, JSplitPane.RIGHT);
	jScrollPane3.getViewport().add(table, null);
	panel.add(jLabel1,   new XYConstraints(0, 0, 250, 150));
	jScrollPane1.getViewport().add(jTextPane1, null);
	ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/svrmgrimages/restorewizard-2.gif");
	jLabel1.setIcon(new ImageIcon(imgIcon.getImage().getScaledInstance(250,150,Image.SCALE_SMOOTH)));
	// A divider 100 pixels from the top gives the backup list the upper part and the file table
	// the rest of the 250-pixel split pane.
	jSplitPane1.setDividerLocation(100);
	
	//选中表格第二列的单元格时进入编辑状态
	{
		// initColumnSizes sets columns 0 to 2, so the table model must provide at least three
		// columns.
		initColumnSizes(table);
		table.addColumnSelectionListener(new TableColumnSelectionListener() {
           public void columnSelectionChanged(ListSelectionEvent e) {
			   	// Only column 1 starts editing. Adjusting events are skipped, so a drag triggers
			   	// one edit when the selection settles rather than one per step.
			   	if(table.getSelectedColumn()!= 1 )return;
			    if(e.getValueIsAdjusting())return;
			    TableSelectionChanged(e);
			}
		});
		// Same filter for row changes, so moving to another row while column 1 is selected also
		// starts editing.
		table.addRowSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
				if(table.getSelectedColumn()!= 1 )return;
			    if(e.getValueIsAdjusting())return;
			    TableSelectionChanged(e);
			}
		});
	}
	
	JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

	nextButton.setBorder(BorderFactory.createRaisedBevelBorder());
	nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
	previousButton.setBorder(BorderFactory.createRaisedBevelBorder());
	previousButton.setHorizontalTextPosition(SwingConstants.LEFT);
	cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
	cancelButton.setHorizontalTextPosition(SwingConstants.LEFT);

	SmFrame.frame.enableDialogHelp(this.getRootPane(),helpButton, "Wizard_restore_StepFourHelpIDInformation", null);
	
	buttonPanel.add(previousButton);
	buttonPanel.add(nextButton);
	buttonPanel.add(cancelButton);
	buttonPanel.add(helpButton);
	this.add(panel,BorderLayout.CENTER);
	this.setButtonBar(buttonPanel);
	// Starts disabled. Whether it becomes enabled is decided by initFullBackupList and the list
	// listener.
	nextButton.setEnabled(false);
	initFullBackupList();
}

public void nextButtonActionPerformed(ActionEvent e){
	int userInputRTime = GuiUt.convertStrToTime(RestoreDlg.restoreTime);
	int fullBackupRTime = GuiUt.convertStrToTime(RestoreDlg.fullBackupBeginTime);
	// Both times are converted to ints by GuiUt.convertStrToTime before comparing. If the user's
	// restore time is earlier than the selected full backup's start, a warning shows both values.
	if(userInputRTime<fullBackupRTime){
		int rv = GuiUt.showWarningDlg(parentDlg,res.getString("Warning"),
				(res.getString("Your_input_restore_time")+": " + RestoreDlg.restoreTime+"\n")
				+(res.getString("But_the_current_backup_sequences_can_only_restore_to_the_time")+": "+ RestoreDlg.fullBackupBeginTime)
		);
		// Any answer other than 0 leaves the wizard on this panel. Answer 0 moves the restore time
		// up to the backup start, the earliest point this backup can restore to.
		if(rv!=0){
			return;
		}
		RestoreDlg.restoreTime = RestoreDlg.fullBackupBeginTime;
	}
	
	// checkHasIncJNL sets hasIncJNL from the currently chosen backup, so going back and picking
	// another one updates it.
	checkHasIncJNL();
	// The following panel is chosen in priority order: file-object history, then incremental
	// journals, then copied crash journals, otherwise the summary. hasIncJNL only matters when
	// there is no file-object history.
	if(RestoreDlg.hasFOHistoryFileFullPath){
		// A new panel receives this panel as its previous panel and the same five paths, so
		// Previous there returns here.
		if( next == null ||!(next instanceof PanelRestoreFo)){
			next = new PanelRestoreFo(parentDlg,this,
					configFileFullPath,
					restoreDBName,
					historyFileFullPath,
					fOHistoryFileFullPath,
					tempDir);
		}
	}else if(RestoreDlg.hasIncJNL){
		if( next == null||!(next instanceof PanelRestoreIncJNL)){
			next = new PanelRestoreIncJNL(parentDlg,this,
					configFileFullPath,
					restoreDBName,
					historyFileFullPath,
					fOHistoryFileFullPath,
					tempDir);
		}
	}else if(RestoreDlg.hasCopyCrashJNL){
		if( next == null||!(next instanceof PanelRestoreCrashJNL)){
			next = new PanelRestoreCrashJNL(parentDlg,this,
					configFileFullPath,
					restoreDBName,
					historyFileFullPath,
					fOHistoryFileFullPath,
					tempDir);
		}
	}else{
		if( next == null || !(next instanceof PanelRestoreSummary)){
			next = new PanelRestoreSummary(parentDlg,this,
					configFileFullPath,
					restoreDBName,
					historyFileFullPath,
					fOHistoryFileFullPath,
					tempDir);
		}
	}
	parentDlg.Next(next);	
}

public void previousButtonActionPerformed(ActionEvent e){
	// The stored previous panel instance is shown again, so what it already holds is kept.
	parentDlg.Next(previousPanel);
}
public void cancelButtonActionPerformed(ActionEvent e){
	parentDlg.dispose();
}

/**
 * 向导标题.
	* @return 向导标题
 */
public String getTitle(){
	// Stores a fixed string in title each call and returns it.
	title = "Restore_Online_Full_Backup_Files";
	return title;
}

//change the full backup time when select a new item		
public void backupHistoryList_valueChanged(ListSelectionEvent e){
		// The selected index also indexes fullInfoVector, which initFullBackupList filled in the
		// same order as the list model.
		int index = backupHistoryList.getSelectedIndex();
		String listValue = backupHistoryList.getSelectedValue().toString().trim();
		// The start time is cut out of the list text by getFullBackupTime. It is stored statically
		// so the Next check and later panels can read it.
		RestoreDlg.fullBackupBeginTime = getFullBackupTime(listValue);
		
		Vector tableVector = (Vector)fullInfoVector.elementAt(index);
		// Next depends on the raw record count, which includes FILEOBJ records that setTable
		// hides. A backup with only such records enables Next but shows an empty table.
		if( tableVector!=null && tableVector.size()>0 ){
			nextButton.setEnabled(true);
		}else{
			nextButton.setEnabled(false);
		}
		setTable(tableVector);
		// The model changed without a table-level event, so revalidate and repaint refresh what is
		// shown.
		table.revalidate();
		table.repaint();
}


private void checkHasIncJNL(){
	// Asks JRestore for incremental backups of this database in the history file, keyed by the
	// chosen full backup's start time. Any non-empty result sets hasIncJNL.
	JRestore restore = new JRestore();
	Vector incBackupInfo = restore.getIncBackupInfo(
			this.restoreDBName,
			this.historyFileFullPath,
			RestoreDlg.fullBackupBeginTime);
	if(incBackupInfo!=null && incBackupInfo.size()>0){
		RestoreDlg.hasIncJNL = true;
	}else{
		RestoreDlg.hasIncJNL = false;
	}
}
//give a string, return a time
private String getFullBackupTime(String inStr){
	String s = "";
		//to get the part after the first colon
		int index = 0;
		if((index=inStr.indexOf(":"))>0){
			s = inStr.substring(index+1,inStr.length());
		}
		//cut off everything from the first run of three spaces
		if((index=s.indexOf("   "))>0){
			s = s.substring(0,index);
		}
		s = s.trim();
		return s;
	}

private void setTable(Vector paraVector){
	// Clears the previous backup's rows first, so the table shows only the current selection.
	jFullBackupTableCols.removeAll();
	FullBackupRowInfo newRow = null;
	FullBackupFile myFullBackupFile = null;
	String physicalFile = null;
	for(int i=0;i<paraVector.size();i++){
		myFullBackupFile = (FullBackupFile)paraVector.elementAt(i);
		String backupFile = myFullBackupFile.backup_file.trim();
		physicalFile = myFullBackupFile.physical_file.trim();
		String logicalFile = myFullBackupFile.logical_file.trim();
		
		//文件对象的记录不显示
		if(backupFile.equals("FILEOBJ"))continue;
		newRow = new FullBackupRowInfo(backupFile,physicalFile,logicalFile);
		jFullBackupTableCols.addValue(newRow);
	}
}


/**
 * 从备份历史文件加载全量备份列表及其文件信息.
 */

private void initFullBackupList(){
	JBackupHistory historyFile = new JBackupHistory();
	int rc = historyFile.FileOpen(restoreDBName,historyFileFullPath,ZenveDexDef.READ_ONLY);
	// If the history file cannot be opened, the method returns with an empty list. Next stays
	// disabled from init, and the table and list remain enabled.
	if( rc != ZenveDexDef.RTN_OK){
		return ;
	}
	Vector listVector = historyFile.getFullBackupList();
	DefaultListModel listModel = new DefaultListModel();
	for(int i=0;i<listVector.size();i++){
		listModel.addElement(listVector.elementAt(i).toString().trim());
		// getFullBackupInfo takes a 1-based position, so list item i is paired with backup i+1.
		fullInfoVector.addElement(historyFile.getFullBackupInfo(i+1));
	}
	// Closed before the model is installed, because the listener fired by setSelectedIndex reads
	// only fullInfoVector, not the file.
	historyFile.FileClose();
	backupHistoryList.setModel(listModel);
	// Selects the last entry, which fires the listener. On an empty list this passes -1.
	backupHistoryList.setSelectedIndex(listModel.size()-1);
	if(listVector.size()<=0){
		table.setEnabled(false);
		backupHistoryList.setEnabled(false);
		nextButton.setEnabled(false);
	}else{
		// Enables Next whenever the list has entries, regardless of the state the listener set for
		// the selected entry.
		nextButton.setEnabled(true);
	}
}


/**
 * Preferred widths of 100, 220 and 220 pixels give 540 in total for the three columns.
 */
private void initColumnSizes(JTable table)
{  
	   TableColumn column = null;
	   column = table.getColumnModel().getColumn(0);
	   column.setPreferredWidth(100);
	   column = table.getColumnModel().getColumn(1);
	   column.setPreferredWidth(220);
	   column = table.getColumnModel().getColumn(2);
	   column.setPreferredWidth(220);
	   

}


private void TableSelectionChanged(ListSelectionEvent e)
{  
	
	   int row = table.getSelectedRow();
	   int col = table.getSelectedColumn();
	   if(row < 0 || col < 0 )return;
	   // Guards against indices left over from an earlier selection after setTable has shrunk the
	   // row count.
	   if(row >= table.getRowCount() || col >= table.getColumnCount())return;
	   table.editCellAt(row,col);

}
}
