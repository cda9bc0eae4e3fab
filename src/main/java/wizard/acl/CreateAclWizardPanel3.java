/*
 * Third wizard step: the user types the allowed IP addresses into a SQL text pane, and Next stays
 * disabled while that text is blank. On Next the trimmed text is stored in the dialog's iplist
 * field before step four is created or, if it already exists, told to rebuild its SQL. Previous
 * returns to the step-two panel, whose ticks are kept.
 */
package wizard.acl;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class CreateAclWizardPanel3 extends AbstractWizardPanel {

	DBAResourceBundle res =new  DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
	
	String title = res.getString("Create_Acl_Step3_title");
	CreateAclWizardDlg parentDlg = null;
	
	AbstractWizardPanel next = null;
	AbstractWizardPanel previous = null;
	DbaButton cancel_Button = new DbaButton();
	DbaButton next_Button = new DbaButton();
	DbaButton previous_Button = new DbaButton();
	HelpButton help_Button = new HelpButton();

	/**
	 * A field rather than a local so the key handler and Next can read the typed text.
	 */
	SQLTextPane jEditorPane1 = new SQLTextPane();

   /**
    * Exceptions from building the layout are printed and swallowed.
    */
   public CreateAclWizardPanel3(CreateAclWizardDlg dlg,AbstractWizardPanel previous){

		try
		{
			parentDlg = dlg;
			this.previous = previous;
         jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

   void jbInit() throws Exception{

		   this.setBorder(null);
		   this.setLayout(new BorderLayout());
		   
		   JPanel centerPanel = new JPanel(new XYLayout());
		   JPanel jPanel1 = new JPanel(new XYLayout(640, 44));
		   JPanel jPanel2 = new JPanel(new XYLayout());
		   JScrollPane jScrollPane1 = new JScrollPane();
		   WizardTextPane   jTextPane1 = new WizardTextPane(18,12,
		   												res.getString("Create_Acl_Step3_Description"));
		   JScrollPane jScrollPane2 = new JScrollPane();
		    
		   // Each key release re-checks the text, so Next follows whether anything non-blank has
		   // been typed.
		   jEditorPane1.addKeyListener(new KeyAdapter(){
		   		public void keyReleased(KeyEvent e){
		   			jEditorPane1_keyReleased(e);
		   		}
		   });
		   
		   jScrollPane1.setBorder(null);

		 jScrollPane2.getViewport().add(jEditorPane1, null);
      	jScrollPane1.getViewport().add(jTextPane1, null);
	
		// Replaces the unsized XYLayout given at construction with a 640 by 480 one, the same size
		// the other steps use.
		centerPanel.setLayout(new XYLayout(640, 480));
		
		centerPanel.add(jPanel2, new XYConstraints(250,0,390,440));
		// Reuses the step-two picture rather than a separate image for this step.
		centerPanel.add(new JLabel(DBAImageResource.getResource(getClass(), "/jdbaimages/aclwizard-2.gif")), new XYConstraints(0, 0, 250, 150));
		centerPanel.add(jScrollPane1, new XYConstraints(0,150,250,290));
		jPanel2.add(jScrollPane2,new XYConstraints(12,33,363,390));
		jPanel2.add(new JLabel(res.getString("Input_allowed_IP_address")),new XYConstraints(12,12,-1,-1));
		
		this.setLayout(new BorderLayout());

		DbFrame.frame.enableDialogHelp(this,
									 help_Button, 
									 "wizard.create.acl",
									 null);


		previous_Button.addActionListener(new ReflectionAction(this,"previous_Button_actionPerformed"));
		cancel_Button.addActionListener(new ReflectionAction(this,"cancel_Button_actionPerformed"));
		next_Button.addActionListener(new ReflectionAction(this,"next_Button_actionPerformed"));


		cancel_Button.setMnemonic('C');
	   cancel_Button.setText(res.getString("Cancel"));
	   next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
	   next_Button.setMnemonic('N');
	   next_Button.setText(res.getString("Next_"));
	   previous_Button.setMnemonic('P');
	   previous_Button.setText(res.getString("_Previous"));
      previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif") );
      next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
      cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
      help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));
      this.add(jPanel1, BorderLayout.SOUTH);
      jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
      jPanel1.add(previous_Button, new XYConstraints(242, 13, -1, -1));
      jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
      jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));
      this.add(centerPanel, BorderLayout.CENTER);
	
	  // Set last, so the step opens with Next off until a key release finds text.
	  next_Button.setEnabled(false);
   }



   public void next_Button_actionPerformed(ActionEvent e){
  	   parentDlg.iplist = jEditorPane1.getText().trim();
	   if(next==null)
			next = new CreateAclWizardPanel4(parentDlg,this);
	   else
		   ((CreateAclWizardPanel4) next).buildSQL();
	   parentDlg.Next(next);
	}

	public void cancel_Button_actionPerformed(ActionEvent e){
	parentDlg.dispose();
	}
	
	public void previous_Button_actionPerformed(ActionEvent e){
	parentDlg.Next(previous);
	}

	
	public String getTitle(){
	  return title;
	}


void jEditorPane1_keyReleased(KeyEvent e) {
	if(jEditorPane1.getText().trim().length()==0){
			next_Button.setEnabled(false);
	}
	else
		next_Button.setEnabled(true);

}

}
