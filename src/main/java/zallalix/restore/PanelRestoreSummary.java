/*
 * Final wizard step that shows a text summary of the restore settings and, on Finish, runs the
 * restore through JRestore.utrolsvr with the values the wizard collected. The summary text is
 * built once in the constructor from this panel's paths and the static RestoreDlg.restoreTime and
 * restoreFOType. Finish reads those static fields again when it runs. After the call it takes a
 * log file path from the returned message, reads that file, and shows a success or error dialog
 * with both. It then closes the wizard whatever the result. Previous returns to the panel that
 * created this one, and Cancel disposes the dialog.
 */
package zallalix.restore;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.GuiUt;
import zenvedex.JRestore;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class PanelRestoreSummary extends AbstractWizardPanel {
	private static final long serialVersionUID = -2353877826008668494L;

	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard",LocaleManager.getLocale());
	 
	
	private RestoreDlg parentDlg = null;//父对话框
	private AbstractWizardPanel previousPanel = null;//前一个面板
	private String title = null;//向导标题
	private SmHelpButton helpButton = new SmHelpButton();
	private DbaButton cancelButton = new DbaButton(new Dimension(80,20),res.getString("Cancel"),'C',DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"),
			new ReflectionAction(this,"cancelButtonActionPerformed"));
	private DbaButton finishButton = new DbaButton(new Dimension(80,20),res.getString("Finish"),'F',DBAImageResource.getResource(this.getClass(), "/dbautimages/finish.gif"),
			new ReflectionAction(this,"finshButtonActionPerformed"));
	private DbaButton previousButton = new DbaButton(new Dimension(80,20),res.getString("_Previous"),'P',DBAImageResource.getResource(this.getClass(), "/dbautimages/previous.gif"),
			new ReflectionAction(this,"previousButtonActionPerformed"));
	
	private String configFileFullPath = null;//配置文件的全路径
	private String restoreDBName = null;//恢复的数据库名
	private String historyFileFullPath = null;//备份历史文件全路径
	private String fOHistoryFileFullPath = null;//文件对象的历史文件全路径
	private String tempDir = null;//数据库备份的临时目录
	
	/**
	 * Performs the actual restore when Finish is pressed.
	 */
	private JRestore cfun = new JRestore();
	
	//用于显示内容
	private WizardTextPane jTextPane1 = new WizardTextPane(20,12);
	
	
	/**
	 * OFF_LINE is the value passed as the offline flag in finshButtonActionPerformed.
	 */
	public static final int OFF_LINE = 0;
	public static final int ON_LINE = 1;
	
	public static final int STAND_IO = 0;
	public static final int LOG_IO = 1;
	




/**
 * 参数的构造函数.
	* @param parentDlg 父对话框
	* @param previousPanel 前一个面板
	* @param configFileFullPath 配置文件的全路径
	* @param restoreDBName 恢复的数据库名
	* @param historyFileFullPath 备份历史文件全路径
	* @param fOHistoryFileFullPath 文件对象的历史文件全路径，为null时按空串处理
	* @param tempDir 数据库备份的临时目录
	*/
public PanelRestoreSummary(RestoreDlg parentDlg,AbstractWizardPanel previousPanel,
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
	// A null file-object history path becomes "", so the length test in setConents and the restore
	// call never see null.
	if(fOHistoryFileFullPath == null){
		this.fOHistoryFileFullPath = "";
	}else{
		this.fOHistoryFileFullPath = fOHistoryFileFullPath;
	}
	this.tempDir = tempDir;
	init();//画面的初始化，控件按照排列顺序加入面板中
	}

/**
 *该函数完成画面的重现，控件的顺序加入.
 */
private void init(){
	//画面的组织
	JPanel panel = new JPanel();//定义一个面板
	panel.setLayout(new XYLayout(640, 440));
	panel.setPreferredSize(new Dimension(640, 440));
	
	JScrollPane jScrollPane1 = new JScrollPane();
	jScrollPane1.setBorder(BorderFactory.createLoweredBevelBorder());
	jTextPane1.setText("");
	jTextPane1.setBackground(UIManager.getColor(new UIManager()));
	jScrollPane1.getViewport().add(jTextPane1, null);
	
	//包括两大部分，一个是白板，一个是图片
	//图片部分封装在一个图片标签上
	panel.add(jScrollPane1,    new XYConstraints(180, 0, 460, 440) );
	
	//用于按钮的显示的面板
	JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	finishButton.setBorder(BorderFactory.createRaisedBevelBorder());
	finishButton.setHorizontalTextPosition(SwingConstants.LEFT);
	previousButton.setBorder(BorderFactory.createRaisedBevelBorder());
	previousButton.setHorizontalTextPosition(SwingConstants.LEFT);
	cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
	cancelButton.setHorizontalTextPosition(SwingConstants.LEFT);
	//把按钮的相关信息面板加入面板
	SmFrame.frame.enableDialogHelp(this.getRootPane(),helpButton, "Wizard_restore_StepOneHelpIDInformation", null);
	
	buttonPanel.add(previousButton);
	buttonPanel.add(finishButton);
	buttonPanel.add(cancelButton);
	buttonPanel.add(helpButton);
	JPanel pPanel = new JPanel(new BorderLayout());
	pPanel.setPreferredSize(new Dimension(230, 440));
	JLabel jLabel1 = new JLabel();
	jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
	ImageIcon imgIcon_ = DBAImageResource.getResource(this.getClass(), "/svrmgrimages/restorewizard-1.gif");
	jLabel1.setIcon(new ImageIcon(imgIcon_.getImage().getScaledInstance(230,440,Image.SCALE_SMOOTH)));
	pPanel.add(jLabel1);	
	panel.add(pPanel,    new XYConstraints(0, 0, 180, 440) );
	//将两部分装载面板加入向导对话框
	this.add(panel,BorderLayout.CENTER);
	this.setButtonBar(buttonPanel);
	//开放面板操作
	finishButton.setEnabled(true);
	
	// Called last, after the constructor has assigned every path field that setConents reads.
	setConents();
}

private void setConents(){
	StringBuffer contents  = new StringBuffer();
	contents.append(res.getString("Restore_DataBase_Summary")+":\n");//初始化恢复数据库摘要
	contents.append(res.getString("Restore_DataBase_Name")+": ").append(restoreDBName).append(".\n");
	contents.append(res.getString("Restore_Time")+": ").append(RestoreDlg.restoreTime).append(".\n");
//	显示用户选择的文件对象类型
	String tempfo = "";
	// Codes 0 to 3 map to four resource texts. Any other value leaves an empty file object type in
	// the summary.
	if(RestoreDlg.restoreFOType == 0){
		tempfo = res.getString("no_file_object_restore");
	}else if(RestoreDlg.restoreFOType == 2){
		tempfo = res.getString("restore_user_file_object");
	}else if(RestoreDlg.restoreFOType == 1){
		tempfo = res.getString("restore_system_file_object");;
	}else if(RestoreDlg.restoreFOType == 3){
		tempfo = res.getString("restore_system_and_user_file_object");;
	}
	contents.append(res.getString("Restore_File_Object_Type")+": ").append(tempfo).append(".\n");
	String temp1 = this.configFileFullPath;
	// A path is wrapped in double quotes only if it contains a space and neither starts nor ends
	// with a quote. For example, /opt/db files/cfg becomes "/opt/db files/cfg", while a path that
	// starts with a quote is left as is.
	if(temp1.indexOf(' ')>=0&&!temp1.startsWith("\"")&&!temp1.endsWith("\"")){
		temp1 = "\""+temp1+"\"";//当文件路径中有空格字符,并且两边没有双引号的时候，给路径加上双引号
	}
	contents.append(res.getString("Restore_Config_File_Path")+": ").append(temp1).append(".\n").toString();//添加配置文件路径
	String temp2 = this.historyFileFullPath;
	if(temp2.indexOf(' ')>=0&&!temp2.startsWith("\"")&&!temp2.endsWith("\"")){
		temp2 = "\""+temp2+"\"";//当文件路径中有空格字符,并且两边没有双引号的时候，给路径加上双引号
	}
	contents.append(res.getString("Restore_History_File_Path")+": ").append(temp2).append(".\n").toString();//添加历史文件路径
	// The file-object history path line appears only when that path is non-empty, which includes
	// the case where null was normalised to "".
	if(this.fOHistoryFileFullPath.length()>0){//文件对象历史文件路径长度大于零
		String temp3 = this.fOHistoryFileFullPath;
		if(temp3.indexOf(' ')>=0&&!temp3.startsWith("\"")&&!temp3.endsWith("\"")){
			temp3 = "\""+temp3+"\"";//当文件路径中有空格字符且两边没有双引号的时候，给路径加上双引号
		}
		contents.append(res.getString("Resotre_File_Object_File_Path")+": ").append(temp3).append(".\n").toString();//添加文件对象历史文件路径
	}
	String temp4 = this.tempDir;
	if(temp4.indexOf(' ')>=0&&!temp4.startsWith("\"")&&!temp4.endsWith("\"")){
		temp4 = "\""+temp4+"\"";//当文件路径中有空格字符且两边没有双引号的时候，给路径加上双引号
	}
	contents.append(res.getString("Resotre_DataBase_Temp_DIR")+": ").append(temp4).append(".\n").toString();//添加数据库临时目录
	//将内容显示在文本框上
	this.jTextPane1.setText(contents.toString());
}

/**
 * 向导标题.
	* @return 向导标题
 */
public String getTitle(){
	title = "Restore_Wizard_Summary";
	return title;
}


public void finshButtonActionPerformed(ActionEvent e){
	
	// utrolsvr runs on the calling thread, so a wait cursor is shown until the call returns. It is
	// reset before the result dialogs open.
	this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	
	//S/U文件对象备份标志
	int fgBkfo = RestoreDlg.restoreFOType;
	// Always passes the OFF_LINE flag to the restore call.
	int fgOffline = PanelRestoreSummary.OFF_LINE;
	
	String rTime = RestoreDlg.restoreTime;
	//数据库名
	String dbName = restoreDBName;
	//配置文件全路径名
	String configFileName = this.configFileFullPath;
	//备份历史文件全路径名
	String hisFileName = this.historyFileFullPath;
	//用户对象备份历史文件全路径名
	String foHisFileName = this.fOHistoryFileFullPath;
	//初始化恢复时使用的临时目录全路径名
	String jnlBkDir = this.tempDir;

	//数据库恢复信息缓冲区
	String msg = new String();
	// Buffer of 1024 bytes that utrolsvr receives for writing its result message.
	byte[] amsg = new byte[1024];
	
	//信息输出方式
	int outType = 1;
	
	// The return value alone decides between the success and error dialogs. A value of 0 means
	// success.
	int returnValue = cfun.utrolsvr(fgBkfo,fgOffline,rTime, dbName,configFileName,hisFileName,
			foHisFileName,jnlBkDir,amsg,outType);
	//the values return error message 
	msg= new String(amsg).trim();
	String logContents = "";
	// The log file path is the text inside the last pair of double quotes in the message. With
	// fewer than two quotes the path is empty and no log text is read.
	int lastIndex = msg.lastIndexOf("\"");
	int lastSecondIndex = lastIndex > 0 ? msg.lastIndexOf("\"",lastIndex-1) : -1;
	// For the message done, see "/tmp/r.log", lastIndex is the closing quote and lastSecondIndex
	// the opening one, so filePath is /tmp/r.log. With a single quote, or a quote only at position
	// 0, filePath is "".
	String filePath = lastSecondIndex >= 0 ? msg.substring(lastSecondIndex+1,lastIndex) : "";
	//读取消息中最后一对双引号内路径所指的日志文件
	File file = new File(filePath);
	// An empty filePath gives a File that does not exist, so no log text is read.
	if(!file.exists()){
		logContents = "";
	}else{
		try {
			BufferedReader re = new BufferedReader(new FileReader(file));
			String temp = "";
			// Adds each line with a trailing newline and stops when readLine returns null at end
			// of file.
			while(temp!=null){
				temp = re.readLine();
				if(temp !=null)logContents+= temp+"\n";
				
			}
			re.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
	}
	this.setCursor(Cursor.getDefaultCursor());
	if(returnValue == 0){
	    GuiUt.showSuccessDlg(parentDlg,msg,logContents);
	}else{
		GuiUt.showErrorDlg(parentDlg,msg,logContents);
		
	}
	//close the previous dialog
	parentDlg.setVisible(false);
	parentDlg.dispose();
}

public void previousButtonActionPerformed(ActionEvent e){
	// Shows the panel that created this one, with its state unchanged.
	parentDlg.Next(previousPanel);
}
public void cancelButtonActionPerformed(ActionEvent e){
	parentDlg.dispose();
}
}
