/*
 * Second page of the restore wizard. The user picks a dmconfig.ini file, chooses a database listed
 * in it, confirms the backup history file and sets a restore time, then goes on to
 * PanelCopyCrashJNL. Editing the ini path reloads the database list. Choosing a database derives
 * the history file paths from the ini's DB_BKDIR or DB_DBDIR, and both that and typing a history
 * path turn Next on or off. The restore time and whether the fo history file exists are stored in
 * static fields of RestoreDlg rather than passed on, while the four paths and the name go to the
 * next panel's constructor.
 */
package zallalix.restore;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.JdmConfig;
import zenvedex.boundaryValue.BoundaryDate;
import zenvedex.boundaryValue.BoundaryManager;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaFileFilter;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.SteppedComboBox;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.DateTimeField;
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
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/*************
 ***Firstly, select restore dmconfig.init path and DataBase Name ***
 **************/
public class PanelRestoreInitLocation extends AbstractWizardPanel 
{
	private static final long serialVersionUID = 3825256919242216219L;

	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard",
	        											  LocaleManager.getLocale());
	
	private RestoreDlg parentDlg = null;
	
	/**
	 * Panel shown again when Previous is pressed; supplied by the constructor.
	 */
	private AbstractWizardPanel  previousPanel = null;
	
	private String title = null;
	
	/**
	 * Next panel built on the last Next press, reused while nextValues still matches the current
	 * input.
	 */
	private AbstractWizardPanel next = null;
	
	/**
	 * The four values the cached next panel was built with, joined by newlines, compared on each
	 * Next press.
	 */
	private String nextValues = null;
	
	private SmHelpButton helpButton = new SmHelpButton();
	//bottom button
	private DbaButton cancelButton =new DbaButton(new Dimension(80, 20),
												  res.getString("Cancel"),
												  'C', 
					                              DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
					                              new ReflectionAction(this, "cancelButtonActionPerformed"));
	
	/**
	 * The string given to ReflectionAction matches the public handler of the same name below, so
	 * renaming one means renaming the other.
	 */
	private DbaButton nextButton = new DbaButton(new Dimension(80, 20),
												 res.getString("Next_"),
												 'N', 
					                             DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"),
					                             new ReflectionAction(this, "nextButtonActionPerformed"));
	
	private DbaButton previousButton = new DbaButton(new Dimension(80, 20),
													 res.getString("_Previous"),
													 'P', 
							                          DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"),
							                          new ReflectionAction(this, "previousButtonActionPerformed"));
	
	/**
	 * The false flag and the ini filter go to FilePathField; typing and Enter in this field both
	 * run configFilePathFieldEvent.
	 */
	private FilePathField configFilePathField = new FilePathField(this,
															     false,
                                                                 new DbaFileFilter("ini", "Ini Files (*.ini)"));
	
	private SteppedComboBox DatabaseNames_ComboBox= new SteppedComboBox();
	
	private FilePathField HistoryFile_Field= new FilePathField(this,
															     false,
                                                                 new DbaFileFilter("his", "History Files (*.his)"));

	/**
	 * Bounds for the restore time field come from the boundary entry registered under the key
	 * BKRTIM; the cast assumes that entry is a BoundaryDate.
	 */
	private BoundaryDate boundaryBKRTIM = (BoundaryDate)BoundaryManager.getInstance().get("BKRTIM");
	/**
	 * Arguments go in the order max, min and default date, then max, min and default time.
	 */
	private DateTimeField Restore_Time = new DateTimeField(boundaryBKRTIM.getMaxDate(),
		                                                   boundaryBKRTIM.getMinDate(),
		                                                   boundaryBKRTIM.getDefaultDate(),
		                                                   boundaryBKRTIM.getMaxTime(),
		                                                   boundaryBKRTIM.getMinTime(),
		                                                   boundaryBKRTIM.getDefaultTime());
	
	 
	   
	private String configFileFullPath = null;
	
	private String restoreDBName = null;
	
	private String historyFileFullPath = null;
	
	/**
	 * Path of the fo history file, or empty when it is missing; it stays null until setHistoryText
	 * reaches its existence check.
	 */
	private  String fOHistoryFileFullPath = null;
	
	public PanelRestoreInitLocation(RestoreDlg parentDlg,final AbstractWizardPanel previousPanel) 
	{
		this.parentDlg = parentDlg;
		this.previousPanel = previousPanel;
		
		init();
	}
	
	private void init()
	{
		
		JPanel panel= new JPanel();
		
		JScrollPane jScrollPane1= new JScrollPane();
		
		JLabel jLabel4= new JLabel();
		
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
		
		JLabel jLabel1 = new JLabel();
		
		JLabel jLabel3= new JLabel();
		
		JPanel jPanel2= new JPanel();
		
		JLabel jLabel2= new JLabel();
		
		JPanel jPanel1= new JPanel();
		
		// XYLayout places children at absolute x, y, width, height; the 640 by 400 size is the
		// frame for the constraints below.
		panel.setLayout(new XYLayout(640, 400));
		panel.setPreferredSize(new java.awt.Dimension(640, 400));
		panel.setSize(new java.awt.Dimension(640, 400));
        
		jTextPane1.setText(res.getString("Restore_a_Database"));
		jTextPane1.setBackground(Color.white);
		
		jScrollPane1.setBorder(null);
		
		jPanel1.setLayout(new XYLayout());
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		
		jPanel2.setLayout(new XYLayout());
		
		jLabel2.setText(res.getString("Restore_Configuration_From"));
		
		configFilePathField.addKeyListener(new KeyAdapter()
											 {
				                                 public void keyReleased(KeyEvent e) 
				                                 {
				                                     configFilePathFieldEvent();
				                                 }
											 });
		configFilePathField.addActionListener(new ActionListener()
												{
				                                    public void actionPerformed(ActionEvent e)
				                                    {
				                                        configFilePathFieldEvent();
				                                    }
												});
		
		configFilePathField.setBorder(BorderFactory.createLoweredBevelBorder());
		
		
		jLabel3.setText(res.getString("Database_Name_"));
		
		jLabel4.setText(res.getString("Get_History_File_From"));
		
		HistoryFile_Field.setBorder(BorderFactory.createLoweredBevelBorder());
		
		jPanel2.setBorder
		   (new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(134, 134, 134)),
		  res.getString("Restore_Dmconfig_ini")));
		
		
		
		// The top 150 pixels hold the image on the left (250 wide) and the text on the right (390
		// wide); everything else sits in jPanel1 from y=150.
		panel.add(jScrollPane1, new XYConstraints(250,0,390,150));
		panel.add(jLabel1, new XYConstraints(0,0,250,150));

		panel.add(jPanel1, new XYConstraints(0, 150, 640, 295));
		
		jPanel1.add(jPanel2, new XYConstraints(33,3,566,81));
		jPanel2.add(jLabel2, new XYConstraints(14,0,364,-1));
		jPanel2.add(configFilePathField,new XYConstraints(16,19,400,-1));
		
		JPanel jPanel3= new JPanel();
		jPanel3.setLayout(new XYLayout());
		jPanel3.setBorder
		   (new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(134, 134, 134)),
		  res.getString("Select_To_Be_Restore_Database")));
		jPanel3.add(jLabel3, new XYConstraints(14,0,141,-1));
		
		// Registered before initExistPathLocation fills the combo box, so that fill goes through
		// the same handler as a user choice.
		DatabaseNames_ComboBox.addActionListener(new ReflectionAction(this, "DatabaseNamesComboBoxActionPerformed"));
		jPanel3.add(DatabaseNames_ComboBox,new XYConstraints(14,17,236,20));
		
		jPanel3.add(jLabel4,new XYConstraints(15,47,163,-1));
		jPanel3.add(HistoryFile_Field,new XYConstraints(15,63,400, -1));
		
		HistoryFile_Field.addKeyListener(new KeyAdapter()
                                         {
		                                     public void keyReleased(KeyEvent e) 
		                                     {
		                                         historyFileFieldEvent();
		                                     }
                                         });
		HistoryFile_Field.addActionListener(new ActionListener()
											{
					                            public void actionPerformed(ActionEvent e)
					                            {
					                                historyFileFieldEvent();
					                            }
											});
		
		jPanel1.add(jPanel3, new XYConstraints(33,87, 566,125 ));

		jScrollPane1.getViewport().add(jTextPane1, null);
		
		 ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(),
		  "/svrmgrimages/restorewizard-2.gif");

		 // Scaled to 250 by 150 so the picture exactly fills jLabel1's constraints set above.
		 jLabel1.setIcon(new ImageIcon(imgIcon.getImage().getScaledInstance(250, 150, Image.SCALE_SMOOTH)));
		 

			JPanel rTimePanel= new JPanel();
			rTimePanel.setLayout(new XYLayout());
			rTimePanel.setBorder
			   (new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(134, 134, 134)),
			   res.getString("Set_Restore_Time")));
			
			JLabel rTimeLabel=new JLabel(res.getString("Restore_Time_"));
			JLabel rTimeFormat = new JLabel();
			rTimeFormat.setText("yyyy/mm/dd hh:mm:ss");
			
			rTimePanel.add(rTimeLabel, new XYConstraints(13, 4, 85, -1));
			rTimePanel.add(Restore_Time, new XYConstraints(99, 4, 200, -1));
			rTimePanel.add(rTimeFormat, new XYConstraints(304, 6, 141, 20));
			
			jPanel1.add(rTimePanel, new XYConstraints(33,215, 566, 70));
			
			// Fills the time field with the current clock time and records it in
			// RestoreDlg.restoreTime, so a value exists even if the user never edits it.
			initRTime();
		
		initExistPathLocation();
		
		JPanel buttonPanel=new JPanel(new FlowLayout(FlowLayout.RIGHT));
		nextButton.setBorder(BorderFactory.createRaisedBevelBorder());
		nextButton.setHorizontalTextPosition(SwingConstants.LEFT);

		previousButton.setBorder(BorderFactory.createRaisedBevelBorder());
		previousButton.setHorizontalTextPosition(SwingConstants.LEFT);

		cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
		cancelButton.setHorizontalTextPosition(SwingConstants.LEFT);
		
		  // Links the help button to the step-two help topic.
		  SmFrame.frame.enableDialogHelp(getRootPane(), helpButton,
			            "Wizard_restore_StepTwoHelpIDInformation", null);
		buttonPanel.add(previousButton);
		buttonPanel.add(nextButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(helpButton);
		
		add(panel, BorderLayout.CENTER);
		setButtonBar(buttonPanel);
		
		// Runs last so Next starts disabled whatever initExistPathLocation left; only a database
		// choice or a history path ending in .his turns it on.
		nextButton.setEnabled(false);
		
	}
	
	private void initRTime()
	{
		Calendar now = Calendar.getInstance();
        // The pattern yyyy/MM/dd HH:mm:ss gives, for example, 2020/03/07 14:05:09, the same layout
        // shown beside the field.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String dateTimeString = sdf.format(now.getTime());
        Restore_Time.setInitValue(dateTimeString);
        // Stores the field's parsed value, not the string, in the shared static that later steps
        // read.
        RestoreDlg.restoreTime = Restore_Time.getDateTime();
	}
	
	private void initExistPathLocation()
	{
		 // Starts from the ini file the main frame already has open, if any.
		 String  filePath =SmFrame.frame.configfilename;
		 if(filePath!= null)
		 {
			 configFilePathField.setText(filePath);
		 }
		
		  // The first list is read from the plain name dmconfig.ini, not from the path set just
		  // above; a later edit of the field reloads it from that path.
		  Vector   dataSource =  JdmConfig.getDatabaseNames("dmconfig.ini", true);
		  // A two-space entry at index 0 stands for no database; the handlers treat any blank name
		  // as nothing chosen.
		  dataSource.insertElementAt(new String("  "), 0);
		  
	      final DefaultComboBoxModel   comboBoxModel = new DefaultComboBoxModel<>(dataSource);
	      
          DatabaseNames_ComboBox.setModel(comboBoxModel);
          DatabaseNames_ComboBox.setSelectedIndex(0);

		  HistoryFile_Field.setText("");
	}
	
	final void configFilePathFieldEvent() 
	{
		DefaultComboBoxModel model = (DefaultComboBoxModel)DatabaseNames_ComboBox.getModel();
		// The old names are removed first, so an invalid or missing path leaves the list empty.
		if(model.getSize() > 0)
		{
			model.removeAllElements();
		}
			String config = configFilePathField.getText();
			
			// Only a non-blank path ending in .ini passes; endsWith is case-sensitive, so a name
			// ending in .INI is rejected and the list stays empty.
			if(config == null || config.trim().length() <= 0 || config.trim().endsWith(".ini") == false)
			{
				System.out.println("PanelRestoreInitLocation---get dmconfig.ini path error");
				return;
			}
			
			File f = new File(config);
			if(f.exists() == false)
			{
			   return;
		    }
			// Names are reloaded from the file in the field and the blank entry is put back at
			// index 0; the history path is cleared because it belonged to the earlier ini.
			Vector  v = JdmConfig.getDatabaseNames(config,true);
			v.insertElementAt(new String("  "), 0);
			model = new DefaultComboBoxModel<>(v);
			
			DatabaseNames_ComboBox.setModel(model);
			HistoryFile_Field.setText("");
	}

	 final void historyFileFieldEvent()
	 {
		String hisFilePath = HistoryFile_Field.getText();
		System.out.println(hisFilePath);
		// Next depends only on the suffix here; the file is not checked for existence, so any
		// typed path ending in .his enables it.
		if(hisFilePath == null || hisFilePath.trim().length() <= 0 || hisFilePath.trim().endsWith(".his") == false)
		{
			nextButton.setEnabled(false);
			return;
		}
		else
		{
			nextButton.setEnabled(true);
		}
		return ;
	 }

	 private void setHistoryText(String dbName)
	 {
	   	// A blank or null name, including the two-space placeholder, takes the else branch, which
	   	// clears and disables the history field.
	   	if(dbName != null && dbName.trim().length() > 0)
	   	{
	   		HistoryFile_Field.setEnabled(true);
	   	    String fileSeparator = System.getProperty("file.separator");
	   	    
	   	    // backup directory comes from DB_BKDIR, or <DB_DBDIR>/backup when that is not set
	   	    JdmConfig config = new JdmConfig();
	   	    // Reads the file named in configFilePathField; any nonzero return code leaves the
	   	    // field and Next state unchanged.
	   	    int rc  = config.fileOpen(getConfigFilePath(), dbName, "r");
	   	    if(rc != 0)
	   	    {
	   	    	System.out.println("file open error");
	   	    	return ;
	   	    }
	   	    // Only null triggers the DB_DBDIR fallback; an empty DB_BKDIR is used as it is, giving
	   	    // a path such as /dmBackup.his when the separator is /.
	   	    String db_bkdir = (String)config.getPara("DB_BKDIR", 4096);
		    if(db_bkdir == null)
		    {
        	 	String db_dbdir = (String)config.getPara("DB_DBDIR", 4096);
        	 	if(db_dbdir == null || db_dbdir.trim().length() <= 0)
        	 	{
        	 		System.out.println("Error, can't find dbdir!");
        	 		return ;
        	 	}
        	 	// Checking for a trailing separator avoids a doubled one: both /data/db/ and
        	 	// /data/db become /data/db/backup.
        	 	if(db_dbdir.endsWith(fileSeparator))
			 	{
        	 		db_bkdir = new StringBuffer().append(db_dbdir).append("backup").toString();         		    
			    }
			 	else
			 	{
			 		db_bkdir = new StringBuffer().append(db_dbdir)
			 		                   .append(fileSeparator)
			 		                   .append("backup")
			 		                   .toString();
			 		
			 	}
        	 	
             }	
	   	    
	   	    	//设置dmbackup.his 的路径 
	   	    String hisFilePath = null;
	   	    String foHisFilePath = null;
		    // With db_bkdir /data/bak and separator /, the paths become /data/bak/dmBackup.his and
		    // /data/bak/fo/dmFoMap.his; a trailing separator gives the same result.
		    if(db_bkdir.endsWith(fileSeparator))
		    {
		    	hisFilePath = new StringBuffer().append(db_bkdir).append("dmBackup.his").toString();
		    	foHisFilePath = new StringBuffer().
		    	                append(db_bkdir).
		    	                append("fo").
		    	                append(fileSeparator).
		    	                append("dmFoMap.his").
		    	                toString();
		    	
		    }
		    else
		    {
		    	hisFilePath = new StringBuffer().
		    	                append(db_bkdir).
		    	                append(fileSeparator).
		    	                append("dmBackup.his").
		    	                toString();

		    	
		    	foHisFilePath = new StringBuffer().
		    	                append(db_bkdir).
		    	                append(fileSeparator).
		    	                append("fo").
		    	                append(fileSeparator).
    	                        append("dmFoMap.his").
    	                        toString();
		    }
		    
		     
		    File hisFile 	= new File(hisFilePath);
		    File foHisFile = new File(foHisFilePath);    
		    // Next and the field follow whether dmBackup.his exists, replacing the state the combo
		    // handler set just before this call.
		    if(hisFile.exists())
		    {
		    	
		    	nextButton.setEnabled(true);
		    	HistoryFile_Field.setText(hisFilePath);
		    }
		    else
		    {
		    	nextButton.setEnabled(false);
		    	HistoryFile_Field.setText("");
		    }
		    
		    // The fo file is optional; its presence is shared through the static flag, and when it
		    // is missing an empty path is passed on instead of null.
		    if(foHisFile.exists()) 
		    {
		    	RestoreDlg.hasFOHistoryFileFullPath = true;
		        fOHistoryFileFullPath = foHisFilePath;
            }
		    else
		    {
		    	RestoreDlg.hasFOHistoryFileFullPath = false;
		        fOHistoryFileFullPath = "";
		    }
		    config.fileClose();
	   	}
		   else
		   {
			   HistoryFile_Field.setText("");
			   HistoryFile_Field.setEnabled(false);
		   }
	  }
	 
	public   void DatabaseNamesComboBoxActionPerformed(ActionEvent e)
	{
		
		String dbName =(String) DatabaseNames_ComboBox.getSelectedItem();
	
		// Next is enabled before setHistoryText runs, so it stays on if that method returns early
		// on an open error or a missing DB_DBDIR.
		if(dbName != null && dbName.trim().length() > 0)
		{
			nextButton.setEnabled(true);
			setHistoryText(dbName);
			
		}
		else
		{
			nextButton.setEnabled(false);
			setHistoryText(dbName);
		}
		
		
	}
	
	/**
	 * The next panel is built again only when the values differ from the ones it was built with,
	 * so a database or file chosen after coming back with Previous is used.
	 */
	public void nextButtonActionPerformed(ActionEvent e)
	{
		 // The time typed by the user replaces the one stored by initRTime.
		 setUserInputRTime();
		 configFileFullPath = getConfigFilePath();
         restoreDBName = getRestoreDBName();
		 historyFileFullPath = getHistoryFilePath();
		 

		
		 // String concatenation turns null into the text null, so an unset fo path still gives a
		 // key that can be compared.
		 String values = configFileFullPath + "\n" + restoreDBName + "\n" + historyFileFullPath
		                 + "\n" + fOHistoryFileFullPath;
		 // For example, picking another database after Previous changes restoreDBName, so values
		 // differs and a new PanelCopyCrashJNL is built; with no change, the old panel and its
		 // state are kept.
		 if(next==null || !values.equals(nextValues))
		 {	
			 next = new PanelCopyCrashJNL(parentDlg,
					                      this,
                                          configFileFullPath,
                                          restoreDBName,
                                          historyFileFullPath,
                                          fOHistoryFileFullPath);
			 nextValues = values;
		 }
			
			// Hands the chosen panel to the dialog, which shows it in place of this one.
			parentDlg.Next(next);
	}
	private void setUserInputRTime()
	{
		 System.out.println("user input restore time: " + Restore_Time.getDateTime());
		 RestoreDlg.restoreTime = Restore_Time.getDateTime();
	}
	public void previousButtonActionPerformed(ActionEvent e)
    {
		 // Uses the same dialog call as forward navigation, with the panel given to the
		 // constructor.
		 this.parentDlg.Next(previousPanel);
    }
	
	public void cancelButtonActionPerformed(ActionEvent e)
	{
		parentDlg.dispose();
	}
	
	public String getTitle()
	{
		// The title field is overwritten with a fixed key on every call.
		title ="Restore_Database_Init_File_Location";
		return title;
	}
	
	public String getConfigFilePath()
	{
		// Trimmed, so a path with surrounding spaces still opens in setHistoryText.
		return this.configFilePathField.getText().trim();
	}
	
	public String getRestoreDBName()
	{
		// Returns the text of the selected entry, which is the two-space placeholder when no
		// database is chosen.
		return this.DatabaseNames_ComboBox.getSelectedItem().toString();
	}

	public String getHistoryFilePath()
	{
		
		System.out.println(this.HistoryFile_Field.getText().trim());
		return this.HistoryFile_Field.getText().trim();
	}

}
