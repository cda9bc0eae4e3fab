/*
 * Combines a text field and a browse button into one panel for choosing a file or directory path.
 * The button opens a DirectoryChooser that starts in the folder from the typed text, the default
 * directory or the working directory. An approved choice is written back into the text field. Both
 * an approved choice and each key release notify the single registered ActionListener with a null
 * event, so callers must read the path through getText rather than from the event.
 */
package zenvedex.textField;

import zenvedex.DirectoryChooser;
import zenvedex.GuiUt;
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

public class DirPathField extends JPanel{
   private String fileseparator = System.getProperty("file.separator");
   public CharField File_Path = new CharField(255, true);
   public JButton Browse_Button = new JButton("...");

   private java.awt.Component parent_comp=null;
   private String button_text=null;
   private String default_dir=null;
   private boolean isDirectorlyOnly = false;
   private boolean islocked = false;

   private FileFilter[] filter = null;


   private ActionListener listener = null;
   /**
    * Stores the settings before jbInit runs, because jbInit reads islocked and default_dir to
    * decide whether to disable the button. A failure while building the layout is printed, and the
    * panel is still constructed.
    */
   public DirPathField(java.awt.Component comp,String default_dir,String buttonText,boolean isDirectoryOnly,boolean islocked,FileFilter[] filter){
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
    * Only one listener is kept; each call replaces the previous one.
    */
   public void addActionListener(ActionListener l) {
      listener = l;
   }


   private void jbInit() throws Exception {
      File_Path.setCaretPosition(0);
      this.setLayout(new BorderLayout());

      Browse_Button.setMargin(new Insets(2, 2, 2, 2));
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
      // A locked field with no default directory starts with a disabled button. A later
      // setEnabled(true) turns it back on, because setEnabled sets the button and the text field
      // alike.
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
      return this.File_Path.getText();
   }

   public void setEnabled(boolean enable){
   	super.setEnabled(enable);
      File_Path.setEnabled(enable);
      this.Browse_Button.setEnabled(enable);
   }
   void Browse_Button_actionPerformed(ActionEvent e) {
   	  DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res",LocaleManager.getLocale());

      DirectoryChooser chooser = new DirectoryChooser(this.default_dir);

		chooser.setLocale(LocaleManager.getLocale());

		String path = File_Path.getText();

		// The separator must appear after index 0. With '/' as the separator, 'data/in' gives 4
		// and the chooser starts there, while '/data' gives 0 and falls through to the default or
		// working directory.
		if( path !=null && 
			 path.length() > 0 && 
			 path.indexOf(this.fileseparator)>0 ){
			chooser.setCurrentDirectory(new File(path));
		}
		else if( default_dir !=null ){
			chooser.setCurrentDirectory(new File(default_dir));
		}else{
      	chooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
      }

      if(this.isDirectorlyOnly){
      	chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      }

  		chooser.setMultiSelectionEnabled(false);
	  	chooser.setFileHidingEnabled(false);

		// The localized 'Open' label is stored back into button_text, so it is looked up once and
		// reused on later clicks unless setButtonText changes it.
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

		// A path over 254 characters shows an error and leaves both the field and the listener
		// untouched.
		if(f.getPath().length()>254){
			GuiUt.showErrorDlg(this.parent_comp, res.getString("File_path_is_longer_than"), null);
		}else{
			if(this.isDirectorlyOnly){
         	File_Path.setText(f.getPath());
            this.File_Path.setCaretPosition(0);
         }else{	
         	String pathname=f.getParent();
            // A file directly inside the default directory is stored by name alone. With
            // default_dir '/data', choosing '/data/a.txt' stores 'a.txt', while '/other/a.txt'
            // keeps the full path.
            if( pathname.equals(this.default_dir) ){
            	File_Path.setText(f.getName());
            	this.File_Path.setCaretPosition(0);
            }else{	
            	File_Path.setText(f.getPath());
            	this.File_Path.setCaretPosition(0);
            }	
         }	

      	// Runs only after the text has been set, so the listener sees the new path.
      	if (this.listener != null) this.listener.actionPerformed(null);
      }
   }
   /**
    * Fires on every key release, including keys that leave the text unchanged.
    */
   void File_Path_keyReleased(KeyEvent e) {
      if (listener != null) this.listener.actionPerformed(null);
   }
}
