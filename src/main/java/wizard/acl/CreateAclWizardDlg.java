/*
 * Hosts a multi-step wizard in a 640x500 dialog, showing one AbstractWizardPanel at a time in the
 * center of a BorderLayout panel. Steps move forward and back by calling Next, and they pass the
 * chosen users and addresses on to later steps through the userlist and iplist fields.
 */
package wizard.acl;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class CreateAclWizardDlg extends javax.swing.JDialog{


  DBAResourceBundle res = new  DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());

  AbstractWizardPanel current = null;
  JPanel self = new JPanel(new BorderLayout(10,0));
  /**
   * Comma-separated user names written by step two's buildUserList, for example "U1,U2".
   */
  String userlist = null;
  String iplist = null;

  public CreateAclWizardDlg(Frame parent , boolean modal) {
    super(parent, modal);
	
	setSize(640,500);
	
	//Put the first Panel in place
	Next(new CreateAclWizardPanel1(this));
	
	getContentPane().add(self);
	self.add(current,BorderLayout.CENTER);
	
	
    }
    
	/**
	 * Clears the host panel first so only one step is shown; revalidate and repaint are needed
	 * because the swap can happen while the dialog is showing.
	 */
	public void Next(AbstractWizardPanel panel){
		self.removeAll();
		current = panel;
		setTitle(res.getString("Create_Acl_Wizard")+" "+panel.getTitle());
		self.add(current,BorderLayout.CENTER);
		current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		self.revalidate();
		self.repaint();
      current.grabFocus();
	}
}
