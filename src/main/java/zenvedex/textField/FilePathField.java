/*
 * Panel of a text field and browse button for picking a file or directory path, with optional file
 * filters and a locked mode. The many constructors fill in defaults and funnel into the
 * six-argument array constructor, which stores the settings and lays out the panel. Each browse
 * click builds a fresh chooser and keeps it in the chooser field, so getFileFilter can report the
 * last selected filter; an approved choice is written into the field. The single registered
 * ActionListener is called with a null event after an approved choice and on every key release in
 * the field.
 */
package zenvedex.textField;

import zenvedex.GuiUt;
import zenvedex.comp.DbaFileChooser;
import zenvedex.comp.LockedJFileChooser;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

public class FilePathField extends JPanel{
   private DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res", 
								LocaleManager.getLocale());   
	/**
	 * The browse handler accepts chosen paths of at most LEN_FNAME-1 characters, which is 254 by
	 * default.
	 */
	private int LEN_FNAME = 255;         		
   /**
    * The chooser last opened by the browse handler; until then getFileFilter returns "".
    */
   DbaFileChooser    chooser=null;
   String fileseparator = System.getProperty("file.separator");
   CharField     File_Path = new CharField(LEN_FNAME,true);
   public JButton       Browse_Button = new JButton();

   boolean  isDirectorlyOnly = false;

   private java.awt.Component parent_comp=null;
   private String button_text=null;
   private String default_dir=null;
   private boolean islocked = false;
   private FileFilter[] filter = null;

   ActionListener listener = null;
	public FilePathField(boolean isDirectoryOnly){
   	// The cast selects the single-filter constructor; a bare null would be ambiguous between the
   	// FileFilter and FileFilter[] overloads.
   	this(null, null, null, isDirectoryOnly, false, (FileFilter)null);
   }   
	public FilePathField(boolean isDirectoryOnly,FileFilter[] filter){
   	this(null, null, null, isDirectoryOnly, false,filter);
   } 
	public FilePathField(java.awt.Component comp,boolean isDirectoryOnly,FileFilter afilter){
   	this(comp, null, null, isDirectoryOnly, false, afilter);
   } 
	public FilePathField(java.awt.Component comp,boolean isDirectoryOnly,FileFilter[] filter){
   	this(comp, null, null, isDirectoryOnly, false, filter);
   } 
	public FilePathField(java.awt.Component comp,String default_dir,String buttonText,boolean isDirectoryOnly){
   	this(comp, default_dir, buttonText, isDirectoryOnly, false, (FileFilter)null);
   } 
	/**
	 * The field was built with 255 characters, so a new length is set on it as well as on the
	 * chooser check. Zero keeps 255.
	 */
	public FilePathField(java.awt.Component comp,String default_dir,String buttonText,boolean isDirectoryOnly, int pLEN_FNAME){
   	this(comp, default_dir, buttonText, isDirectoryOnly, false, (FileFilter)null);
		if(pLEN_FNAME!=0) LEN_FNAME=File_Path.max_length=pLEN_FNAME;
   }   
	public FilePathField(java.awt.Component comp,boolean isDirectoryOnly){
   	this(comp, null, null, isDirectoryOnly, false,(FileFilter)null);
   } 

	public FilePathField(java.awt.Component comp,String default_dir,String buttonText,boolean isDirectoryOnly,boolean islocked,FileFilter afilter){
   	// Casting to FileFilter[] routes the call to the array constructor instead of back into this
   	// one. A non-null single filter is then wrapped in a one-element array.
   	this(comp, default_dir, buttonText, isDirectoryOnly, islocked, (FileFilter[])null);
   	if(afilter !=null){
   		filter=new FileFilter[1];
   		filter[0]=afilter;
   	}	
   } 
   /**
    * All settings are stored before jbInit, which reads islocked and default_dir to decide whether
    * the browse button starts disabled. Layout errors are printed, not thrown.
    */
   public FilePathField(java.awt.Component comp,String default_dir,String buttonText,boolean isDirectoryOnly,boolean islocked,FileFilter[] filter){
      parent_comp=comp;
      this.default_dir=default_dir;
      this.button_text=buttonText;
      this.isDirectorlyOnly = isDirectoryOnly;
      this.islocked = islocked;
      
      this.filter=filter;

      try {
         jbInit();
      }catch(Exception ex) {
         ex.printStackTrace();
      }
   }

   /**
    * Replaces any earlier listener; only one is kept.
    */
   public void addActionListener(ActionListener l) {
      listener = l;
   }


   private void jbInit() throws Exception {
      File_Path.setCaretPosition(0);
      this.setLayout(new BorderLayout());

      Browse_Button.setMargin(new Insets(2, 2, 2, 2));
      Browse_Button.setText("...");
      Browse_Button.setPreferredSize(new Dimension(22, 22));
      Browse_Button.setBorder(BorderFactory.createRaisedBevelBorder());

      Browse_Button.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Browse_Button_actionPerformed(e);
         }
      });
      File_Path.setBorder(null);
      File_Path.addKeyListener(new java.awt.event.KeyAdapter() {
         public void keyReleased(KeyEvent e) {
            File_Path_keyReleased(e);
         }
      });

      this.add(File_Path, BorderLayout.CENTER);
      this.add(Browse_Button,BorderLayout.EAST);
      // Only a locked field without a default directory starts with its button disabled, and
      // setEnabled(true) later re-enables it.
      if(islocked && default_dir ==null){
      	Browse_Button.setEnabled(false);
      }
   }

   public void setTextBackground(Color color){
   	File_Path.setBackground(color);	
   }

   public void setButtonText(String text) {
      this.button_text = text;
   }

   public void setText(String text) {
      this.File_Path.setText(text);
   }

   public String getText() {
			String s=this.File_Path.getText();
      return s;
   }

	/**
	 * Returns the description of the filter selected in the most recent chooser, even if that
	 * dialog was cancelled.
	 */
	public String getFileFilter() {
			String filterName="";
			if(chooser!=null){
				filterName = chooser.getFileFilter().getDescription();
			}
      return filterName;
   }


   public void setEnabled(boolean enable){
   	super.setEnabled(enable);
      File_Path.setEnabled(enable);
      this.Browse_Button.setEnabled(enable);
   }

   void Browse_Button_actionPerformed(ActionEvent e) {
   	  DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res",LocaleManager.getLocale());

      // A locked field opens a LockedJFileChooser built on default_dir; otherwise a plain
      // DbaFileChooser is used. A new chooser is made per click and replaces the one getFileFilter
      // reads.
      if(this.islocked){
      	chooser = new LockedJFileChooser(this.default_dir);
      }else{	
      	chooser = new DbaFileChooser();
      }	
		// Filters are added in array order; with a null array none are added.
		if(this.filter !=null){
			int length = filter.length;
			for(int i = 0; i < length; i++){
				chooser.addChoosableFileFilter(this.filter[i]);
			}	
		}	

		chooser.setLocale(LocaleManager.getLocale());
		String path = File_Path.getText();

		// The separator must occur after index 0, so a path whose only separator is its first
		// character falls through to default_dir or the working directory.
		if( path !=null && 
			  path.length() > 0 && 
			  path.indexOf(fileseparator)>0 ){
         chooser.setCurrentDirectory(path);
		}
		else if( default_dir !=null ){
			chooser.setCurrentDirectory(default_dir);
		}else{
      	chooser.setCurrentDirectory(System.getProperty("user.dir"));
		}

      if(isDirectorlyOnly){
      	chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      }

      chooser.setMultiSelectionEnabled(false);
	  	chooser.setFileHidingEnabled(false);

  		// The localized label is cached in button_text and reused on later clicks.
  		if(this.button_text==null){
  			this.button_text=res.getString("Open");
  		}

  		int state = chooser.showDialog(parent_comp, this.button_text);


  		if (state!=JFileChooser.APPROVE_OPTION) {
  			 return;
  		}

      File f=chooser.getSelectedFile();

  		if(f==null){
  			return;
  		}
  		if(f.getPath()==null){
      	return;
  		}
  		
  		// With the default LEN_FNAME of 255, a 254-character path is accepted and a 255-character
  		// one rejected. A rejection leaves the field unchanged and does not notify the listener.
  		// The message goes to a dialog when a parent component was given, otherwise to standard
  		// output.
  		if(f.getPath().length()>LEN_FNAME-1){
  			if(this.parent_comp !=null){
  				GuiUt.showErrorDlg(this.parent_comp, 
  						"File path is longer than "+(LEN_FNAME-1)+".", null);
  			}else{
         		System.out.println("File path is longer than "+(LEN_FNAME-1)+".");
  			}	
  		}else{
         if(isDirectorlyOnly){
         	File_Path.setText(f.getPath());
            this.File_Path.setCaretPosition(0);
         }else{	
         	String pathname=f.getParent();
            // A file directly inside default_dir is stored by name only; a file anywhere else
            // keeps its full path.
            if( pathname.equals(this.default_dir) ){
            	File_Path.setText(f.getName());
            	this.File_Path.setCaretPosition(0);
            }else{	
            	File_Path.setText(f.getPath());
            	this.File_Path.setCaretPosition(0);
            }	
         }	

      	if (this.listener != null){ 
      		this.listener.actionPerformed(null);
      	}
      }
   }


   /**
    * Notifies on every key release, whether or not the text changed.
    */
   void File_Path_keyReleased(KeyEvent e) {
      if (listener != null) this.listener.actionPerformed(null);
   }
}
