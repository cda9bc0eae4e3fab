/*
 * Runs one wizard step in which the user binds a logical name to a storage directory and records
 * the pair in dmconfig.ini. In local-host mode a table of rows is used: IniKeyWordInfo pre-fills
 * it from the login database's dmconfig.ini section, and TableCols checks each edit against the
 * ini file and the other rows. TableCols also allows at most one checked row and drives the Next
 * button. On Next, the checked pair is written to dmconfig.ini, its logical name is remembered so
 * Cancel can delete it again, and the names are handed to the parent dialog before the step-5
 * panel is shown. In remote mode only a typed client-side logical path is passed on.
 */
package wizard.ivftidx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.system.IniFile;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Keeps a link to the previous panel so Previous can return to it, and to one step-5 panel that is
 * built on the first Next and reused on later ones.
 */
public class IVFTidxWizardPanel4 extends AbstractWizardPanel
{
  DBAResourceBundle res =new DBAResourceBundle("jdbaproperties.wizard.ResWizard",zenvedex.locale.LocaleManager.getLocale());
  String title=res.getString("IVF_Step4_title");
  /**
   * Receives logName and phyName on Next, and owns the dialogs that the model's error messages are
   * shown on.
   */
  IVFTidxWizardDlg parentDlg=null;
  AbstractWizardPanel next = null;
  AbstractWizardPanel previous = null;
  DbaButton cancel_Button = new DbaButton();
  DbaButton next_Button = new DbaButton();
  DbaButton previous_Button = new DbaButton();
  dalravia.HelpButton help_Button = new dalravia.HelpButton();
  private JPanel jPanel1 = new JPanel(new XYLayout(640,44));

  /**
   * Set once, before jbInit runs; it decides whether the table or the client-side text field is
   * the active input.
   */
  boolean isLocalHost=true; 
  CharField clientSiteLogicalPathCharField= new CharField(128,true);
	 

  /**
   * Set by TableCols.setValueAt when an edit is rejected. next_Button_actionPerformed clears it
   * and stops, so a rejected edit cancels exactly one Next press.
   */
  boolean error=false;
  /**
   * Field initializers run top to bottom, so the model must be created before serverSitePathTable,
   * which is built on it.
   */
  TableCols model = new TableCols(this);
  DbaTable serverSitePathTable= new DbaTable(model);
  /**
   * writed and writedName record a successful write to dmconfig.ini so that Cancel can delete that
   * same entry.
   */
  boolean writed=false;
  private String writedName=null;

  /**
   * Any exception from jbInit is printed, and the panel is kept as far as it got built.
   */
  public IVFTidxWizardPanel4(IVFTidxWizardDlg dlg,AbstractWizardPanel previous,boolean isLocalHost)
  {
    try{
      this.parentDlg=dlg;
      this.previous=previous;
      this.isLocalHost=isLocalHost;
      jbInit();
    }catch(Exception e){
      e.printStackTrace();
    }
  }
  void jbInit() throws Exception
  {
    setBorder(null);

    JScrollPane scroll = new JScrollPane();    
    JPanel centerPanel = new JPanel(new XYLayout(640,480));
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    WizardTextPane jTextPane1=new WizardTextPane(20,12);
    JLabel clientSiteLabel =new JLabel(res.getString("IVF_Step4_client_side_logical_path"));
  
    setLayout(new XYLayout(640,440));
    jTextPane1.setText(res.getString("IVF_Step4_Description"));
    jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    
    centerPanel.add(jScrollPane1, new XYConstraints(250,0,390,150));
    centerPanel.add(scroll, new XYConstraints(0,150,640,250));
    centerPanel.add(jLabel1, new XYConstraints(0,0,250,150));
    centerPanel.add(clientSiteLabel,new XYConstraints(8,405,150,23));
    centerPanel.add(clientSiteLogicalPathCharField,new XYConstraints(185,405,250,22));


    jScrollPane1.getViewport().add(jTextPane1, null);
    ImageIcon imgIcon=DBAImageResource.getResource(getClass(),"/jdbaimages/tidxwizard-2.gif");
    jLabel1.setIcon(imgIcon);

    centerPanel.setBorder(null);

    scroll.getViewport().add(serverSitePathTable);
    serverSitePathTable.setBorder(null);
    // With auto-resize off, the preferred widths set in setColumnWidth are used as given, and the
    // scroll pane scrolls sideways if they do not fit.
    serverSitePathTable.setAutoResizeMode(serverSitePathTable.AUTO_RESIZE_OFF);

    // The custom renderer and editor for the physical column must be installed after the table
    // exists and before any rows are shown.
    initPhysicalColumn();
 
    serverSitePathTable.setUpCharEditor(1,new CharField(128,true));
    // Both the column and the row selection listeners call TableSelectionChanged once a selection
    // settles, so clicking a cell starts editing it at once.
    serverSitePathTable.addColumnSelectionListener(new TableColumnSelectionListener(){
      public void columnSelectionChanged(ListSelectionEvent e)
      {
        if(!e.getValueIsAdjusting())
          TableSelectionChanged(e);
      }
    });
    serverSitePathTable.addRowSelectionListener(new ListSelectionListener(){
      public void valueChanged(ListSelectionEvent e)
      {
        if(!e.getValueIsAdjusting())
          TableSelectionChanged(e);
      }
    });
    setColumnWidth();
   
    Color tbfg = serverSitePathTable.getForeground();
    Color tbbg = serverSitePathTable.getBackground();  
    // Local host: the table is the input and the client-side field is greyed out. Remote: the
    // table is disabled and greyed, and focus goes to the text field.
    if(isLocalHost){
      clientSiteLabel.setEnabled(false);
      clientSiteLabel.setBackground(Color.lightGray);
      clientSiteLogicalPathCharField.setEnabled(false);
      clientSiteLogicalPathCharField.setBackground(Color.lightGray);
      serverSitePathTable.setEnabled(true);
    }else{
      clientSiteLabel.setEnabled(true);
      clientSiteLogicalPathCharField.setEnabled(true);
      serverSitePathTable.setEnabled(false);
      serverSitePathTable.setBackground(Color.lightGray);
      serverSitePathTable.setForeground(Color.gray);
      serverSitePathTable.getTableHeader().setBackground(Color.lightGray);
      serverSitePathTable.getTableHeader().setForeground(Color.gray);
      clientSiteLogicalPathCharField.grabFocus();
    }
    // Next stays disabled until a row is checked in column 0 or non-blank text is typed into the
    // client-side field.
    next_Button.setEnabled(false);    


    setLayout(new BorderLayout());

    dalravia.DbFrame.frame.enableDialogHelp(this,help_Button,"Wizard_ivftidx",null);
    previous_Button.addActionListener(new ReflectionAction(this, "previous_Button_actionPerformed"));
    cancel_Button.addActionListener(new ReflectionAction(this, "cancel_Button_actionPerformed"));
    next_Button.addActionListener(new ReflectionAction(this, "next_Button_actionPerformed"));

    cancel_Button.setMnemonic('C');
    cancel_Button.setText(res.getString("Cancel"));
    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    next_Button.setMnemonic('N');
    next_Button.setText(res.getString("Next_"));
    previous_Button.setMnemonic('P');
    previous_Button.setText(res.getString("_Previous"));

    previous_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/previous.gif"));
    next_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/next.gif"));
    cancel_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/cancelwizard.gif"));
    help_Button.setIcon(DBAImageResource.getResource(getClass(),"/jdbaimages/help.gif"));

    add(jPanel1,  BorderLayout.SOUTH);  
    jPanel1.add(cancel_Button,  new XYConstraints(458, 13,-1, -1));
    jPanel1.add(previous_Button,  new XYConstraints(242, 13,-1, -1));
    jPanel1.add(next_Button,  new XYConstraints(333, 13,-1, -1));
    jPanel1.add(help_Button,  new XYConstraints(548, 13,-1, -1));
    add(centerPanel, BorderLayout.CENTER);

    // Pre-fill: one row per directory entry found in the ini file, followed by a blank row for new
    // input. If there are none, only the blank row is added. Either way the model has at least one
    // row, which getColumnClass relies on.
    IniKeyWordInfo key=new IniKeyWordInfo();  
    if(key.isIVF()){
     int size=key.getLogIVF().size();
     RowInfo newRow=null;
     for(int i=0;i<size;i++){
        // IniKeyWordInfo fills the logical and physical vectors in the same loop step, so index i
        // refers to the same entry in both.
        newRow=new RowInfo(key.getLogIVF().elementAt(i).toString().trim(),
                           key.getPhyIVF().elementAt(i).toString().trim());   
        model.addValue(newRow);
     }  
     newRow=new RowInfo("","");   
     model.addValue(newRow);
    }else{
     RowInfo newRow=new RowInfo("","");
     model.addValue(newRow);
    }

    clientSiteLogicalPathCharField.addKeyListener(new KeyAdapter(){
      public void keyReleased(KeyEvent e){
        clientSiteLogicalPath_keyReleased(e);
      }
    });

  }
  
	/**
	 * Next is enabled only when the trimmed text is non-empty. For example, "   " leaves it
	 * disabled, while " a " enables it.
	 */
	void clientSiteLogicalPath_keyReleased(KeyEvent e)
	{
    if(clientSiteLogicalPathCharField.getText().trim().length()>0)
      next_Button.setEnabled(true);
    else
      next_Button.setEnabled(false);
	}
	/**
	 * Returns false when no row is checked; otherwise scans every row and fails when a checked row
	 * has an empty logical or physical name.
	 */
	private boolean checkTbl(TableCols model)
	{
	 boolean isReasonable=true;
	 if(!model.isChecked)	
	  return isReasonable= false;
	 for(int i=0;i<model.getRowCount();i++){
	   // Column 0 always holds a Boolean: RowInfo starts it as FALSE, and setValueAt returns early
	   // on null.
	   if((Boolean)model.getValueAt(i,0))
	    if((model.getValueAt(i,1).toString().trim().equalsIgnoreCase(""))||
		 (model.getValueAt(i,1).toString().trim().equalsIgnoreCase(""))||
		 (model.getValueAt(i,2).toString().trim().equalsIgnoreCase("")))
		{
	 	 isReasonable=false;
		 break;
		} 
	  }
	 return isReasonable;
	}
	private void initPhysicalColumn()
	{ 
 	 // Column 2 holds the physical path and is shown and edited through the parent-dialog-aware
 	 // IVF classes.
 	 TableColumn phyColumn=serverSitePathTable.getColumnModel().getColumn(2);
  	 TableCellRenderer renderer = new IVFPhysicalRenderer(parentDlg);
  	 TableCellEditor editor =new IVFPhysicalEditor(parentDlg);
  	 phyColumn.setCellRenderer(renderer);
  	 phyColumn.setCellEditor(editor);
	}
  	/**
  	 * The widths 50 + 143 + 441 add up to 634, which fits the 640-wide table area.
  	 */
  	private void setColumnWidth()
 	{
 	 TableColumn check=serverSitePathTable.getColumnModel().getColumn(0);
 	 TableColumn logName=serverSitePathTable.getColumnModel().getColumn(1);
 	 TableColumn phyName=serverSitePathTable.getColumnModel().getColumn(2);
 	 check.setPreferredWidth(50);
 	 logName.setPreferredWidth(143);
 	 phyName.setPreferredWidth(441);
	}
  /**
   * In local mode the sequence is: commit the pending cell edit, stop if that edit was rejected,
   * require a complete checked row, and write that row to dmconfig.ini. Then, in either mode, the
   * step-5 panel is built or refreshed, the names are stored on the parent dialog, and the dialog
   * moves on.
   */
  public void next_Button_actionPerformed(ActionEvent e)
	{
    if(isLocalHost){
      // Stopping the edit pushes the typed value through TableCols.setValueAt, which may set
      // error. Without this step, a half-typed cell would be neither checked nor saved.
      serverSitePathTable.editingStopped(null);
      if(error){
	 error=false;
       return;
      } 
      if(!checkTbl(model)){
	  GuiUt.showWarningDlg(parentDlg,res.getString("Warning"),res.getString("IVF_Step4_specify_all_data"));
        return;
      }
      if(model.isChecked){
        JdmConfig config=new JdmConfig();
     	  // A non-zero handle from fileOpen means failure. In that case only a message is printed,
     	  // and writed stays false.
     	  int dbHandle=config.fileOpen("dmconfig.ini",DbFrame.conn_DatabaseConnection.dbname,"r+");
     	  if(dbHandle !=0){
          System.out.println("error open dmconfig.ini for logical file ");
     	  }else{
     	   // The checked row's logical name is written as the key and its stored full physical
     	   // path as the value.
     	   dbHandle=config.insertPara(model.getValueAt(model.checkedRow,1).toString(),
                                    model.getValueAt(model.checkedRow,2),4096 ); 
     	   if(dbHandle!=0){
            System.out.println("error write to dmconfig.ini for logical file "+model.getValueAt(model.checkedRow,1)+" phyname="+model.getValueAt(model.checkedRow,2));
          }
     	   config.fileClose();
     	   writed=true;
     	   writedName=model.getValueAt(model.checkedRow,1).toString();
     	  }
 	   } 
    }
    // A second Next after going back does not build a new step-5 panel. It calls
    // getOrderColumnNames on the existing one instead.
    if(next==null){
      next = new IVFTidxWizardPanel5(this.parentDlg,this);
    }else{
      ((IVFTidxWizardPanel5)next).getOrderColumnNames();
    }
    // In remote mode only logName is set, from the trimmed client-side text; phyName keeps
    // whatever value it had.
    if(isLocalHost){
      parentDlg.logName=model.getValueAt(model.checkedRow,1).toString();
      parentDlg.phyName=model.getValueAt(model.checkedRow,2).toString();
    }else{
      parentDlg.logName=clientSiteLogicalPathCharField.getText().trim();
    }
    parentDlg.Next(next);  
  }
  public void cancel_Button_actionPerformed(ActionEvent e)
	{
	  
    // Only after a successful write on Next is the logical name taken out of dmconfig.ini, using
    // the logical name recorded when that write was made.
    if(writed){
	 JdmConfig config=new JdmConfig();
	 String logical_name=null;
     int dbHandle=config.fileOpen("dmconfig.ini",DbFrame.conn_DatabaseConnection.dbname,"r+");
     logical_name=writedName;
     dbHandle=config.procDelete(logical_name,0);
     config.fileClose();
    }
    // The dialog is disposed whether or not an ini entry had to be removed.
    parentDlg.dispose();   
	}
  public void previous_Button_actionPerformed(ActionEvent e)
	{  
    parentDlg.Next(previous);
	}
	public String getTitle()
	{
	  return title;
	}
	
 /**
  * One table row: slot 0 is the Boolean check mark, slot 1 the logical name and slot 2 the
  * physical path. New rows always start unchecked.
  */
 public class RowInfo{
  Object[] data=new Object[3];
  public RowInfo(String logical_name,String physical_name)
  {
   data[0]=Boolean.FALSE;
   data[1]=logical_name;
   data[2]=physical_name;
  }
  public Object getValueAt(int index){
   return data[index];
  }
  public void setValueAt(Object value,int index){
   data[index]=value;
  }
 }
 /**
  * Static nested model, but it keeps the panel so it can set panel.error, switch the Next button,
  * and append rows through the panel's table.
  */
 public static class TableCols extends AbstractTableModel
 {
  private zenvedex.resource.DBAResourceBundle res;
  /**
   * db_name selects the dmconfig.ini to read. db_dir is the base directory that relative physical
   * names are joined to.
   */
  private String db_name,db_dir;
  /**
   * isChecked and checkedRow describe the single checked row. checkedRow is -1 while no row is
   * checked.
   */
  public boolean isChecked;
  public int checkedRow,preCheckedRow;
  public boolean preIsChecked;
  final String[] columnNames;
  private Vector data;
  private final IVFTidxWizardPanel4 panel;
  public TableCols(IVFTidxWizardPanel4 panel){
   this.panel=panel;
   res = new zenvedex.resource.DBAResourceBundle("jdbaproperties.wizard.ResWizard",zenvedex.locale.LocaleManager.getLocale());
   db_name = dalravia.DbFrame.frame.conn_DatabaseConnection.dbname;
   db_dir = dalravia.DbFrame.frame.conn_DatabaseConnection.getDBDir();
   isChecked=false;
   checkedRow=-1;
   preCheckedRow=-1;
   preIsChecked=false;
   // The check-box column has an empty header.
   columnNames = new String[] {"",
              res.getString("Logical_Name"),
              res.getString("Physical_Name")};
   data=new Vector();
  }
  public int getColumnCount(){
   return columnNames.length;
  }
  public int getRowCount(){
   return data.size();
  }
  public void addValue(RowInfo newData){
   data.addElement(newData);
  }
  public String getColumnName(int col){
   return columnNames[col].toString();
  }
  public Object getValueAt(int row, int col){
   RowInfo rowData=(RowInfo)data.elementAt(row);
   return rowData.getValueAt(col);
  }
  public void removeValue(int x){
   data.remove(x);
  }
  /**
   * The column class is taken from row 0: Boolean for column 0, so it shows as a check box, and
   * String for the name columns. This needs at least one row, which jbInit guarantees.
   */
  public Class getColumnClass(int c){
   RowInfo rowData=(RowInfo)data.elementAt(0);
   return rowData.getValueAt(c).getClass();
  }

  /**
   * A checked row is editable in every column. An unchecked row can only be ticked, and only while
   * no other row is checked. For example, with row 2 checked, row 0's check box and names are all
   * read-only, which keeps the check single.
   */
  public boolean isCellEditable(int row, int col){
   boolean b=((Boolean)getValueAt(row, 0)).booleanValue();
   if(col==0){
    if (b==true)
     return true;
    else if (b==false && isChecked==false)
         return true;
         else
          return false;
   }else{
    if (b==true)
     return true;
    else
     return false;
   }
  }
  /**
   * Returns true if dmconfig.ini already has a non-empty value under this name, or if another row
   * (not index) has the same logical name, ignoring case. If the ini file fails to open, it
   * returns false straight away without scanning the table.
   */
  private boolean isLogicalFileExists(String filename,int index){
    JdmConfig config=new JdmConfig();
    int dbHandle=config.fileOpen("dmconfig.ini",db_name,"r");
    if(dbHandle != 0) return false;  
    boolean isFound=false;
    String  s = null;
    s = (String)config.getPara(filename,4096);
    if((s!=null)&&(s.length()>0))
    	isFound = true;	
    config.fileClose();
    if(isFound) return isFound;

// check same name exists in table
    int size=getRowCount();  
    String temp=null;
    for(int i=0;i<size;i++){
     if(i!=index){
      temp=(String)getValueAt(i,1);
      if(temp.length()>0 && temp.equalsIgnoreCase(filename)){
       isFound=true;
       break;
      }
     }
    }
   return isFound;
  }
  private boolean isLogicalNameIsKeyword(String filename,int index){
    zenvedex.JdmConfig config = new zenvedex.JdmConfig();
    int dbHandle = config.fileOpen("dmconfig.ini",db_name, "r");
	if(dbHandle != 0) return false;
    boolean isFound = false;
    String s = null;
    s = (String)config.getPara(filename,4096);
    if((s!=null)&&(s.length()>0))
    	isFound=true;
	config.fileClose();
	if(isFound) return isFound;

    IniKeyWordInfo ikwi=panel.new IniKeyWordInfo();
    if (ikwi.valueNameVector.indexOf(filename.toLowerCase())<0)
     isFound= false;
    else 
     isFound= true;
    return isFound;
  } 
  /**
   * Joins a bare file name to path, adding a separator only when path lacks one. With "/" as
   * separator: ("ivf1", "/db/d") and ("ivf1", "/db/d/") both give "/db/d/ivf1", while "/x/y"
   * contains a separator and is returned unchanged.
   */
  private String getFullPath(String file,String path){
    String fileseparator = System.getProperty("file.separator");
    String filename=null;
    if(file.indexOf(fileseparator)<0){
     if (path.endsWith(fileseparator)){
      filename=(path)+file;
     }else{
      filename=(path)+fileseparator+file;
     }
    }else 
      filename=file;
    return filename;

  }
  /**
   * An existing path counts as taken only if another row's physical name resolves, through
   * getFullPath, to the same path, ignoring case. An existing directory that no row uses gives
   * false.
   */
  private boolean isFileExists(String file,String path,int index){
   String filename=getFullPath(file,path);
   System.out.println("filename  = "+filename);
// a missing directory is created and counts as not existing
   File f=new File(filename);
   if(!f.exists()){
    f.mkdirs();
    return false; 
   }
// check same physical name exists in table
   int size=getRowCount();  
   String temp=null;
   for(int i=0;i<size;i++){
    if(i!=index){
     temp=(String)getValueAt(i,2);
     if(temp.length()>0){
      if (getFullPath(temp,path).equalsIgnoreCase(filename)){
       return true;
      }
     } 
    }
   }
   return false;
  } 
  /**
   * Column 1 and 2 edits are checked before anything is stored. A rejected edit shows an error,
   * sets panel.error and leaves the cell unchanged. Accepted physical names are stored as full
   * paths, and ticking column 0 updates the single-check state.
   */
  public void setValueAt(Object value, int row, int col){
   panel.error=false;
   if( value == null ) return;
   Object orig_value = getValueAt( row, col );   
   // Committing an unchanged value skips the lookup. This matters once Next has written this row's
   // name into dmconfig.ini, where the lookup would otherwise find it.
   if(col==1 && !value.equals(orig_value) && value.toString().length()>0){
     if(isLogicalFileExists(((String)value).trim(),row)){    
      zenvedex.GuiUt.showErrorDlg(panel.parentDlg,value +" "+ res.getString("IVF_Step4_logical_name_already"),null);	
      panel.error=true;
      return;
    }
   }
   if(col==2){
// check same physical name is found in table	
    if(!value.equals(orig_value) && value.toString().length()>0 &&
       isFileExists(((String)value).trim(),db_dir,row)){
      zenvedex.GuiUt.showErrorDlg(panel.parentDlg,value +" "+ res.getString("IVF_Step4_physical_name_already"),null);	
      panel.error=true;
      return;
    }       
    // Storing the joined path keeps later duplicate checks in isFileExists comparing full paths
    // with full paths.
    value=getFullPath(((String)value).trim(),db_dir);
   }

   RowInfo rowData=(RowInfo)data.elementAt(row);
   rowData.setValueAt(value,col);  
    // Unticking clears the check state entirely, so every unchecked row's box becomes editable
    // again and Next is disabled.
    if(col==0){
     if(((Boolean)value).booleanValue()==true){
      isChecked=true;
      checkedRow=row;
      panel.next_Button.setEnabled(true);
     }else{
      isChecked=false;
      checkedRow=-1;
      panel.next_Button.setEnabled(false);
     }
   }
   fireTableCellUpdated(row, col);
   
   int rowNumber=0; 
   rowNumber=panel.serverSitePathTable.getRowCount();
     
// append an empty row once the last row has a logical name
   if (col==1&& !value.toString().equalsIgnoreCase("") )
    if(rowNumber==1 || !"".equals(panel.serverSitePathTable.getValueAt(rowNumber-1,1))){
     RowInfo newRow=panel.new RowInfo("","");
     data.addElement(newRow);   
     // The row is added straight to the Vector, and the table is redrawn with revalidate and
     // repaint.
     panel.serverSitePathTable.revalidate();
     panel.serverSitePathTable.repaint();
    } 
  }

 }
 /**
  * Starts editing the cell that is both selected in row and column. getSelectedRow and
  * getSelectedColumn give -1 when nothing is selected, which returns early.
  */
 void TableSelectionChanged(ListSelectionEvent e)
 {
  int row = serverSitePathTable.getSelectedRow();
  int col = serverSitePathTable.getSelectedColumn();
  if(row<0 || col<0) return;
  if(row<serverSitePathTable.getRowCount() && col<serverSitePathTable.getColumnCount())
  	serverSitePathTable.editCellAt(row,col);
 }

/**
 * Scans the login database's dmconfig.ini section. Variables not found in valueNameVector are
 * candidates, and each is read back as a Logical_file; those with an empty page number whose file
 * name is an existing directory become the pre-fill pairs.
 */
public class IniKeyWordInfo{
  /**
   * All entries are lowercase, because lookups first lowercase the name.
   */
  public Vector valueNameVector= new Vector(95);
  public IniFile ini=null;
  Vector ivfPhyVector=new Vector();
  Vector ivfLogVector=new Vector();
  boolean hasIVFSetting=false;
  public IniKeyWordInfo()
  { 
    valueNameVector.addElement("db_atcmt");
    valueNameVector.addElement("db_forcs");
    valueNameVector.addElement("db_usrfo");
    valueNameVector.addElement("db_bkcmp");
    valueNameVector.addElement("db_bksvr");
    valueNameVector.addElement("db_netec");
    valueNameVector.addElement("dd_ddbmd");
    valueNameVector.addElement("dd_gtsvr");
    valueNameVector.addElement("db_turbo");
    valueNameVector.addElement("db_atrmd");
    valueNameVector.addElement("db_fotyp");
    valueNameVector.addElement("db_idcap");
    valueNameVector.addElement("db_svlog");
    valueNameVector.addElement("rp_clear");
    valueNameVector.addElement("db_difco");
    valueNameVector.addElement("db_iosvr");
    valueNameVector.addElement("db_rmpad");
    valueNameVector.addElement("db_strop");
    valueNameVector.addElement("db_daifm");
    valueNameVector.addElement("db_daofm");
    valueNameVector.addElement("db_tmifm");
    valueNameVector.addElement("db_tmofm");
    valueNameVector.addElement("db_rtime");
    valueNameVector.addElement("db_bktim");
    valueNameVector.addElement("rp_btime");
    valueNameVector.addElement("db_fbktm");
    valueNameVector.addElement("db_bbfil");
    valueNameVector.addElement("db_dbfil");
    valueNameVector.addElement("db_jnfil");
    valueNameVector.addElement("db_tpfil");
    valueNameVector.addElement("db_splog");
    valueNameVector.addElement("db_order");
    valueNameVector.addElement("db_bkdir");
    valueNameVector.addElement("db_dbdir");
    valueNameVector.addElement("db_fodir");
    valueNameVector.addElement("db_spdir");
    valueNameVector.addElement("rp_lgdir");
    valueNameVector.addElement("db_bkodr");
    valueNameVector.addElement("db_lbdir");
    valueNameVector.addElement("db_bkfrm");
    valueNameVector.addElement("db_svadr");
    valueNameVector.addElement("db_usrid");
    valueNameVector.addElement("db_paswd");
    valueNameVector.addElement("rp_primy");
    valueNameVector.addElement("rp_sladr");
    valueNameVector.addElement("db_spinc");
    valueNameVector.addElement("rp_iterv");
    valueNameVector.addElement("dd_gtitv");
    valueNameVector.addElement("db_bkitv");
    valueNameVector.addElement("db_fbktv");
    valueNameVector.addElement("db_usrbb");
    valueNameVector.addElement("db_usrdb");
    valueNameVector.addElement("db_bmode");
    valueNameVector.addElement("db_smode");
    valueNameVector.addElement("db_cbmod");
    valueNameVector.addElement("db_umode");
    valueNameVector.addElement("db_lcode");
    valueNameVector.addElement("db_brows");
    valueNameVector.addElement("db_sqlst");
    valueNameVector.addElement("db_forux");
    valueNameVector.addElement("db_bfrsz");
    valueNameVector.addElement("db_ptnum");
    valueNameVector.addElement("db_extnp");
    valueNameVector.addElement("db_scasz");
    valueNameVector.addElement("db_maxco");
    valueNameVector.addElement("db_njnlb");
    valueNameVector.addElement("db_ctimo");
    valueNameVector.addElement("db_nbufs");
    valueNameVector.addElement("db_bkful");
    valueNameVector.addElement("db_dtclt");
    valueNameVector.addElement("db_letpt");
    valueNameVector.addElement("db_letrp");
    valueNameVector.addElement("dd_ctimo");
    valueNameVector.addElement("dd_ltimo");
    valueNameVector.addElement("db_strsz");
    valueNameVector.addElement("db_jnlsz");
    valueNameVector.addElement("db_ltimo");
    valueNameVector.addElement("rp_ptnum");
    valueNameVector.addElement("rp_retry");
    valueNameVector.addElement("db_itimo");
    valueNameVector.addElement("db_etrpt");
    valueNameVector.addElement("rp_reset");
    valueNameVector.addElement("db_bkfom");
    valueNameVector.addElement("db_gcchk");
    valueNameVector.addElement("db_gcwtm");
    valueNameVector.addElement("db_gcmxw");
    valueNameVector.addElement("db_stsvr");
    valueNameVector.addElement("db_fosub");
    valueNameVector.addElement("db_ermrv");
    valueNameVector.addElement("db_ermsv");
    valueNameVector.addElement("db_ifmem");
    valueNameVector.addElement("db_stacl");
    valueNameVector.addElement("db_bkzip");
    valueNameVector.addElement("db_isolv");
    valueNameVector.addElement("db_stpwd");
    valueNameVector.addElement("db_bkrts");
    valueNameVector.addElement("db_ctblm");
    valueNameVector.addElement("db_pgsiz");
    valueNameVector.addElement("db_wsort");
    valueNameVector.addElement("db_netzc");
    valueNameVector.addElement("db_fltdb");
    valueNameVector.addElement("db_lgsvr");
    valueNameVector.addElement("db_lgerr");
    valueNameVector.addElement("db_lgstm");
    valueNameVector.addElement("db_lgsys");
    valueNameVector.addElement("db_lgfsz");
    valueNameVector.addElement("db_lgfno");
    valueNameVector.addElement("db_lgsql");
    valueNameVector.addElement("db_lgpln");
    valueNameVector.addElement("db_lgpar");
    valueNameVector.addElement("db_lglck");
    valueNameVector.addElement("db_lgdir");

    this.ini=getIni();
    // The section read is the one named after the login database name.
    String existSectionArray[]=ini.getVariables(dalravia.DbFrame.frame.px.getLoginDbName());
    ini.getValues(dalravia.DbFrame.frame.px.getLoginDbName());
    Vector v=new Vector();

//	collect the variables that are not database keywords

    checkDefaultKeyIsExist(existSectionArray,v);
    int size=v.size();         
	if(size>0){

     // Set as soon as any non-keyword variable exists, even if none passes the directory test
     // below. In that case jbInit adds only the blank row.
     hasIVFSetting=true;

    zenvedex.JdmConfig config=new zenvedex.JdmConfig();
    int dbHandle = config.fileOpen("dmconfig.ini",dalravia.DbFrame.frame.px.getLoginDbName(), "r");
    String variable=null;
    java.io.File f=null;
    zenvedex.Logical_file lf=null;
    String pagenum=null;
    for(int i=0;i<size;i++){
     lf=(zenvedex.Logical_file)config.getPara(v.elementAt(i).toString(),53760);
     variable=lf.getFilename();
     pagenum=lf.getPagenum();
     // Only entries with an empty page number whose path is a directory on this machine are kept,
     // so the two vectors can hold fewer entries than v.
     if(pagenum.length()<=0){
           f=new java.io.File(variable);
           if(f.isDirectory()){
        ivfLogVector.add(v.elementAt(i).toString());
        ivfPhyVector.add(variable);
      }
      }
    }
    config.fileClose();

    }
  }
  public boolean isIVF()
  {
    return hasIVFSetting;
  }
  public Vector getLogIVF()
  {
    return ivfLogVector;
  }
  public Vector getPhyIVF()
  {
    return ivfPhyVector;
  }
	/**
	 * Adds to v the lowercased form of every name in sa that is not in valueNameVector, so v holds
	 * only lowercase names.
	 */
	private void checkDefaultKeyIsExist(String[] sa,Vector v)
	{
    int size=sa.length;
    String s=null;
    for(int i=0;i<size;i++){
      s=sa[i].toLowerCase();
      if(valueNameVector.indexOf(s)<0)
        v.add(s);
    } 
	}
  /**
   * Builds an IniFile over the path that JdmConfig.filePath resolves for dmconfig.ini.
   */
  private IniFile getIni()
  {
    JdmConfig config=new JdmConfig();
    String s="dmconfig.ini";
    s=config.filePath(s);
    return new IniFile(s,false);
  }
 }
}
