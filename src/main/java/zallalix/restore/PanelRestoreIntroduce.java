/*
 * First page of the restore wizard, showing a welcome text beside a picture with Next, Cancel and
 * Help buttons. Next builds the ini-location page once, passing itself as that page's previous
 * panel, and reuses it on later presses, so values entered there survive going back and forward.
 * Cancel drops that page and disposes of the dialog.
 */
package zallalix.restore;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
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

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * show  dm restore wizard  Introduce
 */
public class PanelRestoreIntroduce extends AbstractWizardPanel 
{
	private static final long serialVersionUID = -158463743080071067L;

	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard",
			                                               LocaleManager.getLocale());
	
	private RestoreDlg parentDlg = null;
	
	private String title = null;
	
	/**
	 * Ini-location page built on the first Next press and shown again on later ones.
	 */
	private AbstractWizardPanel next = null;
	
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

	public PanelRestoreIntroduce(RestoreDlg parentDlg) 
	{
		this.parentDlg = parentDlg;
		init();
	}
	
	private void init()
	{
		JPanel panel= new JPanel();
		
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12);
		
		JPanel jPanel1 = new JPanel();
		
		JLabel jLabel1 = new JLabel();
		
		// The welcome text is three resource strings joined, with a space only between the second
		// and the third.
		jTextPane1.setText(new StringBuffer().append(res.getString("Welcome_to_Restore"))
				                             .append(res.getString("Restoring_a_database"))
				                             .append(" ")
				                             .append(res.getString("1_Restore_a_Database"))
				                             .toString());
		
		panel.setLayout(new XYLayout(640, 440));
		
		
		
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.setLayout(new BorderLayout());
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		
		jTextPane1.setBackground(Color.white);
		
		jPanel1.add(jTextPane1, BorderLayout.CENTER);
		
		// The picture takes the left 250 pixels over the full 440 height and the text panel the
		// remaining 390; the image below is scaled to the same 250 by 440.
		panel.add(jLabel1, new XYConstraints(0,0,250,440));
		panel.add(jPanel1, new XYConstraints(250,0,390,440));

		 ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(),
         "/svrmgrimages/restorewizard-1.gif");
		 jLabel1.setIcon(new ImageIcon(imgIcon.getImage().getScaledInstance(250, 440, Image.SCALE_SMOOTH)));
		
		 
		JPanel buttonPanel=new JPanel(new FlowLayout(FlowLayout.RIGHT));
		nextButton.setBorder(BorderFactory.createRaisedBevelBorder());
		nextButton.setHorizontalTextPosition(SwingConstants.LEFT);

		previousButton.setBorder(BorderFactory.createRaisedBevelBorder());
		previousButton.setHorizontalTextPosition(SwingConstants.LEFT);

		cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
		cancelButton.setHorizontalTextPosition(SwingConstants.LEFT);
		
		  // Links the help button to the step-one help topic.
		  SmFrame.frame.enableDialogHelp(getRootPane(), helpButton,
			            "Wizard_restore_StepOneHelpIDInformation", null);
		// This page has no earlier page, so only Next, Cancel and Help are placed in the bar.
		buttonPanel.add(nextButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(helpButton);
		
		add(panel, BorderLayout.CENTER);
		setButtonBar(buttonPanel);
		
		nextButton.setEnabled(true);
		
	}
	
	public void nextButtonActionPerformed(ActionEvent e)
	{
		 // Built once with this panel as its previous panel, so Previous on that page returns here
		 // and the same instance comes back on the next forward step.
		 if(next == null)
		 {
			 next = new PanelRestoreInitLocation(parentDlg, this);
		 }
		
		 parentDlg.Next(next);
	}
	
	public void cancelButtonActionPerformed(ActionEvent e)
	{
		// Drops the cached page so nothing from this run is reused.
		next = null;
		parentDlg.dispose();
	}

	
	public String getTitle()
	{
		title ="Restore_Wizard_Introduce"; 
		return title;              
	}
}
