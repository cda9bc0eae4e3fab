/*
 * A Swing panel that edits a file or directory path in a text field, with a "..." button that
 * opens a chooser. Pressing Enter or leaving the field runs saveFiledText, which checks the text
 * with FileOperation.isFilePath; a bad path clears the field and shows an error dialog.
 * setInitValue records the trimmed start value, isChanged compares the trimmed text with it, and
 * save writes getText's result to the given keyword or deletes the keyword when the text is empty.
 * A non-empty orderStr makes browsing start in a folder under the installation directory, and the
 * button is hidden when that directory cannot be found.
 */
package NorviRix;

import NorviRix.Preferences.Preferences;

import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaFileChooser;
import zenvedex.comp.LockedJFileChooser;
import zenvedex.comp.ReflectionAction;
import zenvedex.dbalib;
import zenvedex.io.FileOperation;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ConfigFilePathField
    extends JPanel
    implements ConfigComponent {
  /**
   * Supplies the error text in saveFiledText; the browse handler builds its own local bundle of
   * the same name for the dialog titles.
   */
  private DBAResourceBundle res = new DBAResourceBundle(
      "configproperties.NorviRixRes", LocaleManager.getLocale());
  CharField File_Path = new CharField(255, true);
  JButton Browse_Button = new JButton();
  /**
   * When true the chooser is set to mode 1 for directories, and isFilePath is asked to accept a
   * directory.
   */
  boolean isDirectorlyOnly = false ; 
  public String initStr = null;
  /**
   * Empty for ordinary browsing; "db_order" or "db_stpwd", in any case, picks the codeorder or
   * stopword folder under shared in the installation directory.
   */
  String orderStr = "";
  String shareddir= "";
  /**
   * The platform separator, used only when building the shared folder paths.
   */
  String fileseparator = System.getProperty("file.separator");
  /**
   * Exceptions from jbInit are printed and swallowed, so the panel can be left only partly set up.
   */
  public ConfigFilePathField(boolean isDirectoryOnly, String inStr) {
    isDirectorlyOnly = isDirectoryOnly ;    
    orderStr = inStr;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  public ConfigFilePathField(boolean isDirectoryOnly) {
	this(isDirectoryOnly,"");  
  }
  private void jbInit() throws Exception {
    this.setLayout(new BorderLayout());
        
    Browse_Button.setBorder(BorderFactory.createRaisedBevelBorder());
    Browse_Button.setMaximumSize(new Dimension(19, 23));
    Browse_Button.setMinimumSize(new Dimension(22, 22));
    Browse_Button.setPreferredSize(new Dimension(22, 22));
    Browse_Button.setMargin(new Insets(2, 2, 2, 2));
    Browse_Button.setText("...");
    Browse_Button.
        addActionListener(new ReflectionAction(this,
                                               "Browse_Button_actionPerformed"));
    this.add(File_Path, BorderLayout.CENTER);
    this.add(Browse_Button, BorderLayout.EAST);
    // no browsing in the shared directories without an installation directory
    if (orderStr.length() != 0 &&  getInstDir() == null  ) {
    	Browse_Button.setEnabled(false) ;
    	Browse_Button.setVisible(false) ;
    }
    File_Path.setBorder(BorderFactory.createLoweredBevelBorder());
    File_Path.setBorder(BorderFactory.createLoweredBevelBorder());
    
    // Both the Enter key release and focus loss validate, so a bad path is cleared whichever way
    // the user leaves the field.
    File_Path.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
              if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                saveFiledText();
              }
            }
          });
    File_Path.addFocusListener(new FocusAdapter() {
              public void focusLost(FocusEvent e) {
                saveFiledText();
              }
            });
    
  }
  public void setText(String text) {
    File_Path.setText(text);
  }
  public boolean isEmpty() {
    String txt = File_Path.getText();
    return (txt == null || txt.trim().length() == 0);
  }
  public void addKeyListener(KeyListener listener) {
    File_Path.addKeyListener(listener);
  }
  /**
   * Text with a space is wrapped in double quotes unless it already starts or ends with one, e.g.
   * a b becomes "a b" while "a b stays as it is; save stores this quoted form.
   */
  public String getText() {
    String textContent = File_Path.getText();
    if (textContent.indexOf(' ') >= 0
        && !textContent.startsWith("\"")  && !textContent.endsWith("\"") ) {
      textContent = "\"" + textContent + "\"";
    }
    return textContent;
  }
  /**
   * Passes the state on to both children so that the field and the button follow the panel.
   */
  public void setEnabled( boolean enable) {
	  super.setEnabled(enable);
	  File_Path.setEnabled(enable);
	  Browse_Button.setEnabled(enable);
  }
  /**
   * initStr keeps the trimmed value while the field shows it untrimmed; a null value leaves both
   * unchanged.
   */
  public void setInitValue(Object value) {
    if (value != null) {
      initStr = ( (String) value).trim();
      File_Path.setText( (String) value);
    }
  }
  /**
   * Returns the result code of procDelete or insertPara. When the text is empty after trimming,
   * the keyword is deleted instead of stored as an empty value.
   */
  public int save(JdmConfig config, String keyword) {
    int rc = 0;
    String txt = getText().trim();
    if (txt.length() == 0) {
      rc = config.procDelete(keyword, 0);
    }
    else {
      rc = config.insertPara(keyword, txt, 4096);
    }
    return rc;
  }
  
 /**
  * Until setInitValue runs, initStr is null, so any text, even an empty field, counts as changed.
  */
 public boolean isChanged() 
 {
 	String curStr = File_Path.getText().trim() ;
 	if (curStr == null)
 		return false ;
 	if (curStr.equals(initStr)) 		
 		return false ;
 		
 	return true ; 		
 }  	
   /**
    * utInstDir fills a 255-byte buffer and returns 0 on success. The bytes are decoded with the
    * default charset, and trim drops the unused zero bytes at the end. Any other return code gives
    * null, which jbInit uses to hide the button.
    */
   public String getInstDir()
   {
   	dbalib lib = new dbalib() ;
   	byte[] ba = new byte[255];
  	int rc = lib.utInstDir(ba);
	boolean b  = true ;	
  	if (rc == 0)			
  		return new String(ba).trim() ;
  	return null ; 
   	
   }
  /**
   * Referred to by name in the ReflectionAction set up in jbInit, so it must stay public and keep
   * this name.
   */
  public void Browse_Button_actionPerformed(ActionEvent e) {
   DBAResourceBundle res = new DBAResourceBundle("configproperties.NorviRixRes",
                                                 LocaleManager.getLocale());
    // The start directory falls back step by step: orderStr, then the database directory of
    // Preferences.selectedSection, then the installation directory, then user.dir. Only the
    // ordinary branch below uses it, and there orderStr is always empty.
    String curDir = orderStr;
    if (curDir == null || curDir.length() == 0) {
      curDir = JdmConfig.getDBDir(Preferences.selectedSection);
    }
    if (curDir == null || curDir.length() == 0) {
      curDir = getInstDir();
    }
    if (curDir == null || curDir.length() == 0) {
      curDir = System.getProperty("user.dir");
    }
    // With an installation directory of /opt/x/ and "db_order", the chooser opens at
    // /opt/x/shared/codeorder. Any other non-empty orderStr leaves s null.
    if (orderStr.length() != 0) {
      String s=null;
      if ( orderStr.equalsIgnoreCase("db_order")) {
      	s =getInstDir()+"shared"+fileseparator+"codeorder";
      }else if ( orderStr.equalsIgnoreCase("db_stpwd")) {
        s =getInstDir()+"shared"+fileseparator+"stopword";      
      }
      LockedJFileChooser chooser = new LockedJFileChooser();
      chooser.setCurrentDirectory(s);
      int state;
      chooser.setMultiSelectionEnabled(false);
      chooser.setFileHidingEnabled(false);
      if (isDirectorlyOnly)
      {
      	  // Mode 1 is used for directory-only fields and mode 0 otherwise, with the dialog titled
      	  // Select_Path or Select_File to match.
      	  chooser.setFileSelectionMode(1);
      	  state=chooser.showDialog(ConfigFilePathField.this,
                               res.getString("Select_Path"));
      } else
      {
      	chooser.setFileSelectionMode(0);      
      	state=chooser.showDialog(ConfigFilePathField.this,
                               res.getString("Select_File"));
      } 
      // State 0 is taken as approval. The chosen path is put into the field directly and is not
      // checked here.
      if (state == 0) {
        // Zu öffnende Datei vom FileChooser abfragen
        File f = chooser.getSelectedFile();
        if (f != null) {
          File_Path.setText(f.getPath());
        }
      }
    
    }else
    {
      DbaFileChooser chooser = new DbaFileChooser();
      String path=File_Path.getText();
      // The chooser starts at the path already typed, and only an empty field falls back to
      // curDir.
      if (path !=null && path.length() >0 )  
      	chooser.setCurrentDirectory(path); 
      else
      	chooser.setCurrentDirectory(curDir);
      int state;
      chooser.setMultiSelectionEnabled(false);
      chooser.setFileHidingEnabled(false);
      if (isDirectorlyOnly)
      {
      	  chooser.setFileSelectionMode(1);
	      // If the typed text names a file, e.g. /data/db/x.cfg, the chooser steps up to /data/db
	      // so that directory selection opens in the folder that holds it.
	      File file = chooser.getCurrentDirectory() ;
	      if( ! file.isDirectory() ) file = file.getParentFile() ;
	      chooser.setCurrentDirectory(file) ;
      	  state=chooser.showDialog(ConfigFilePathField.this,
                               res.getString("Select_Path"));
      } else
      {
      	chooser.setFileSelectionMode(0);      
      	state=chooser.showDialog(ConfigFilePathField.this,
                               res.getString("Select_File"));
      }  
      if (state == 0) {
        // Zu öffnende Datei vom FileChooser abfragen
        File f = chooser.getSelectedFile();
        if (f != null) {
          File_Path.setText(f.getPath());
        }
      }
    }
  }
  
  /**
   * The tooltip is set on the field as well, so it shows over the text area and not only over the
   * panel's edges.
   */
  public void setToolTipText(String str)
  {
  	super.setToolTipText(str) ;
  	File_Path.setToolTipText(str) ;
  }
  
  /**
   * Despite the name, nothing is stored here. The text is only checked, and a failing path empties
   * the field and shows an error dialog over MainFrame.frame.
   */
  public void saveFiledText()
  {
  	String path = File_Path.getText();
  	
  	FileOperation.getInstance();
  	boolean x_ret = FileOperation.isFilePath(path,isDirectorlyOnly);
  	if (x_ret == false)
  	{
  		setText(null) ;
        GuiUt.showErrorDlg(MainFrame.frame, res.getString("Error_with_file_path_from_textfield"), null ) ;  	
  	}
  } 
}
