/*
 * Shows one wizard step of a database restore: a table of incremental backup files that the user
 * ticks to choose which ones to apply. The constructor stores the paths and database name. It then
 * builds the layout and loads rows through JRestore. Selection in the table is routed to cell
 * editing. On Next, the ticked rows decide the new value of the shared static
 * RestoreDlg.restoreTime. That value, with RestoreDlg.hasCopyCrashJNL, chooses whether the
 * crash-journal step or the summary step comes next.
 */
package zallalix.restore;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import dalravia.tableCell.BooleanEditor;
import dalravia.tableCell.BooleanRenderer;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.GuiUt;
import zenvedex.IncBackupFile;
import zenvedex.JRestore;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The previous panel is kept so Previous can return to that same instance, and the paths are
 * passed on unchanged to whichever panel follows.
 */
public class PanelRestoreIncJNL extends AbstractWizardPanel {

	private static final long serialVersionUID = -5080465647310184590L;
/**
 * Declared before the buttons because Java runs field initializers in textual order and the button
 * initializers below read res.
 */
private DBAResourceBundle res =  new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard",LocaleManager.getLocale());
private RestoreDlg parentDlg = null;

private AbstractWizardPanel previousPanel = null;
private String title = null;
private AbstractWizardPanel next = null;
private SmHelpButton helpButton = new SmHelpButton();
/**
 * Each string names one of the public handler methods below; keep it equal to that method's name.
 */
private DbaButton cancelButton = new DbaButton(new Dimension(80,20),res.getString("Cancel"),'C', DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"), new ReflectionAction(this, "cancelButtonActionPerformed"));
private DbaButton nextButton = new DbaButton(new Dimension(80,20),res.getString("Next_"),'N',DBAImageResource.getResource(getClass(),"/dbautimages/next.gif"),new ReflectionAction(this, "nextButtonActionPerformed"));
private DbaButton previousButton = new DbaButton(new Dimension(80,20),res.getString("_Previous"),'P',DBAImageResource.getResource(getClass(),"/dbautimages/previous.gif"),new ReflectionAction(this, "previousButtonActionPerformed"));

private String configFileFullPath = null;
private String restoreDBName = null;
private String historyFileFullPath = null;
private String fOHistoryFileFullPath = null;
private String tempDir = null;
/**
 * Column model shared with the table; rows are added to it only in initIncBackupInfo, after the
 * table is configured.
 */
private IncBackupTableCols jIncBackupTableCols = new IncBackupTableCols(); 
private  DbaTable incBackupTable = new  DbaTable(jIncBackupTableCols);
/**
 * Holds IncBackupFile rows; value 0 of each is the tick Boolean and value 3 the backup time
 * string, as checkRestoreTime reads them.
 */
private Vector incBackupInfo = null;

  public PanelRestoreIncJNL(RestoreDlg parentDlg, AbstractWizardPanel previousPanel, String configFileFullPath, String restoreDBName, String historyFileFullPath, String fOHistoryFileFullPath, String tempDir) {
    this.parentDlg = parentDlg;
    this.previousPanel = previousPanel;
    this.configFileFullPath = configFileFullPath;
    this.restoreDBName = restoreDBName;
    this.historyFileFullPath = historyFileFullPath;    
    this.fOHistoryFileFullPath = fOHistoryFileFullPath;
    this.tempDir = tempDir;
    // Runs last so every field is set before initIncBackupInfo uses restoreDBName and
    // historyFileFullPath.
    init();
  }

  private void init() {
	JPanel panel = new JPanel();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
    JScrollPane jScrollPane2 = new JScrollPane();
	JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1 = new WizardTextPane(20,12);
	JLabel jLabel1 = new JLabel();

	// Absolute layout on a 640 by 440 area: image at top left (250x150), text to its right (390
	// wide), and the table box below from y=150, 290 high.
	panel.setLayout(new XYLayout(640, 440));
	panel.setPreferredSize(new Dimension(640, 440));

    jPanel1.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(134, 134, 134)), res.getString("Restore_Incremental_Backup_Files")));
    jPanel1.setLayout(new BorderLayout());

    jTextPane1.setText(res.getString("Restore_incremental_backup_files"));
    jTextPane1.setBackground(Color.WHITE);
    jScrollPane1.setBorder(null);
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());


    jPanel2.setLayout(new BorderLayout());
    
    // Columns are looked up by their localized header text, so the model must use the same
    // resource keys.
    setColumnWidth();
    setUpBooleanRendererEditor(incBackupTable);
    
	panel.add(jScrollPane1, new XYConstraints(250, 0, 390, 150));
	panel.add(jLabel1, new XYConstraints(0, 0, 250, 150));
	panel.add(jPanel1, new XYConstraints(-1, 150, 640, 290));

    jPanel1.add(jScrollPane2, BorderLayout.CENTER);
    
    jScrollPane2.getViewport().add(incBackupTable, null);
    jScrollPane1.getViewport().add(jTextPane1, null);

    ImageIcon imgIcon = DBAImageResource.getResource(getClass(),"/svrmgrimages/restorewizard-2.gif");
    jLabel1.setIcon(new ImageIcon(imgIcon.getImage().getScaledInstance(250, 150,Image.SCALE_SMOOTH)));
    
    
    // The column at view index 2 gets a text editor built on a CharField of 255 and a plain
    // renderer.
    setDestColumn(incBackupTable.getColumnModel().getColumn(2));
    
    // Row and column selection changes both go to TableSelectionChanged, so a click on any cell
    // starts editing that cell.
    incBackupTable.addColumnSelectionListener( new TableColumnSelectionListener()
    		{
	    public void columnSelectionChanged(ListSelectionEvent e)
	    {
		PanelRestoreIncJNL.this.TableSelectionChanged(e);
	    }
    	});

    incBackupTable.addRowSelectionListener( new ListSelectionListener()
    		{
	    public void valueChanged(ListSelectionEvent e)
	    {
		PanelRestoreIncJNL.this.TableSelectionChanged(e);
	    }
    	});

	JPanel buttonPanel = new JPanel( new FlowLayout(FlowLayout.RIGHT) );
	nextButton.setBorder( BorderFactory.createRaisedBevelBorder());
	nextButton.setHorizontalTextPosition( AbstractButton.LEFT );
	previousButton.setBorder( BorderFactory.createRaisedBevelBorder());
	previousButton.setHorizontalTextPosition( AbstractButton.LEFT );
	cancelButton.setBorder( BorderFactory.createRaisedBevelBorder());
	cancelButton.setHorizontalTextPosition(AbstractButton.LEFT );

	SmFrame.frame.enableDialogHelp(this.getRootPane(),helpButton,"Wizard_restore_StepOneHelpIDInformation",null);
	buttonPanel.add(previousButton);
	buttonPanel.add(nextButton);
	buttonPanel.add(cancelButton);
	buttonPanel.add(helpButton);

	this.add( panel, BorderLayout.CENTER);
	this.setButtonBar(buttonPanel);
	// Next stays enabled even with nothing ticked; in that case checkRestoreTime leaves
	// RestoreDlg.restoreTime as it was.
	nextButton.setEnabled(true);

    initIncBackupInfo();
	  
  }
  
  public void nextButtonActionPerformed( ActionEvent e ){

	// Must run before the comparison below because it rewrites RestoreDlg.restoreTime.
	String latestTime = checkRestoreTime();
	      
	// Example: times T1, T2, T3 all ticked gives restoreTime T3, which equals latestTime, so the
	// crash step follows if journals were copied. With T2 unticked, restoreTime becomes T1 and
	// latestTime stays "", so the summary step follows.
	if(RestoreDlg.restoreTime.equalsIgnoreCase(latestTime) && RestoreDlg.hasCopyCrashJNL)
	{
	      // An existing next panel of the right type is reused, so going back and forward keeps
	      // its state; a new one is built only when the target type changes.
	      if(next == null || !(next instanceof PanelRestoreCrashJNL))
	      {
	          next = new PanelRestoreCrashJNL(parentDlg, this, configFileFullPath, restoreDBName, historyFileFullPath, fOHistoryFileFullPath, tempDir);
	      }
	}
	else{
        if (next == null || !(next instanceof PanelRestoreSummary)) {
            next = new PanelRestoreSummary(parentDlg, this, configFileFullPath, restoreDBName, historyFileFullPath, fOHistoryFileFullPath, tempDir);
        }
	}

    parentDlg.Next(next);
    
  }


  public void previousButtonActionPerformed(ActionEvent e) {
    parentDlg.Next(previousPanel);
  }


  public void cancelButtonActionPerformed(ActionEvent e) {
    // Cancel closes the whole restore dialog, not just this step.
    parentDlg.dispose();
  }


 public String getTitle() {
	 title = "Restore_Inc_Backup_Files";
	 return  title;
 }
 

 public  void setColumnWidth()
 {
	// JTable.getColumn throws IllegalArgumentException when no column has this identifier.
	TableColumn colName =  incBackupTable.getColumn(res.getString("Backup_ID"));
	TableColumn fk =  incBackupTable.getColumn(res.getString("Incremental_Backup_File_Name"));
	TableColumn time =  incBackupTable.getColumn(res.getString("Time"));
	
	fk.setPreferredWidth(400);
	colName.setPreferredWidth(60);
	time.setPreferredWidth(170);	
 }
 
 
 // Moves the restore time up to the last backup of the leading run of checked rows
 // and returns the time of the last backup in the list.
 private String checkRestoreTime()
 {
     IncBackupFile incBackupFile = null;
     Boolean b = null;
     String rTime = null;
	 String latestTime ="";
     // Stops at the first unticked row, so restoreTime ends at the time of the last row in the
     // unbroken ticked run from the top. If row 0 is unticked, restoreTime is left unchanged.
     for (int i = 0; i < incBackupInfo.size(); i++)
     {
             incBackupFile = (IncBackupFile)incBackupInfo.get(i);
             b = (Boolean)incBackupFile.getValueAt(0);
             rTime = (String)incBackupFile.getValueAt(3);
			 
			 // This check comes before the break, so the last row's time is recorded even when
			 // that row is unticked. When an earlier unticked row ends the loop, latestTime stays
			 // "".
			 if((i+1)==incBackupInfo.size()){
				 latestTime = (String)incBackupFile.getValueAt(3);
			 }
			            
             if(!b.booleanValue())
             {
                     break;
             }
             else
             {
                     RestoreDlg.restoreTime = rTime;
             }
     }
     return latestTime;
 }
 
 private void initIncBackupInfo()
 {
	// The column model gets the current restore time as an int before any rows are added.
	int rTime = GuiUt.convertStrToTime(RestoreDlg.restoreTime);
	jIncBackupTableCols.setRTime(rTime);
	
	JRestore restore =  new JRestore();
	// Rows come from the history file for this database and the full backup's begin time.
	incBackupInfo = restore.getIncBackupInfo(restoreDBName,historyFileFullPath,RestoreDlg.fullBackupBeginTime);

    // A null or empty result leaves the table with no rows.
    if (incBackupInfo != null && incBackupInfo.size() > 0) {
        jIncBackupTableCols.addAll(incBackupInfo);
    }
    else {
            return;
    }
 }
 
  void TableSelectionChanged(ListSelectionEvent e)
  {
    // Both are view indexes and are -1 when nothing is selected.
    int row = incBackupTable.getSelectedRow();
    int col = incBackupTable.getSelectedColumn();
    
    if( (row >= 0) && (col >= 0) )
    {
    	// Guards against a selection that no longer fits the table's current size.
    	if((row < incBackupTable.getRowCount()) && ((col <incBackupTable.getColumnCount()) ))
    	{
			incBackupTable.editCellAt( row, col );
    	}
    	else
    	{
			return;
    	}
    }  
    else 
    {
    	return;
    }

  }
  
  /**
   * Every column whose class is Boolean, such as the tick column, uses this editor and renderer.
   */
  private void setUpBooleanRendererEditor(JTable table) {
      table.setDefaultEditor(
          Boolean.class,
          new BooleanEditor(table, table.getModel())
      );

      table.setDefaultRenderer(
          Boolean.class,
          new BooleanRenderer()
      );
  }
  
  private void setDestColumn(TableColumn destColumn) {
      CharField destField = new CharField(255, true);
      destColumn.setCellEditor(new DefaultCellEditor(destField));
      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
      destColumn.setCellRenderer(renderer);
  }

}
