/*
 * The first page of the create-domain wizard: a static welcome screen with an image on the left
 * and explanatory text on the right, with the text read from the parent wizard's resources.
 */
package wizard.domain;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

//For create domain wizard

public class Panel_domain1 extends JPanel {
	private Wizard_domain parentWizard = null;  //parent wizard
	
	public Panel_domain1(Wizard_domain paraWizard) {
		super();
		try {
			// The wizard is assigned before jbInit because jbInit reads parentWizard.res. A null
			// wizard fails there, and the error is only printed.
			parentWizard = paraWizard;
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		} 
	}

	//Initialize component.
	private void jbInit() throws Exception {
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12, Color.white);
		JPanel jPanel1 = new JPanel();
		JLabel jLabel1 = new JLabel();
		

		// The resource strings are joined with no separator, so any spacing or line breaks must be
		// inside the strings themselves.
		String s = new StringBuffer()
			.append(parentWizard.res.getString("Welcome_to_Create_Domain")) 
			.append(parentWizard.res.getString("A_domain_is_a_type"))
			.append(parentWizard.res.getString("When_you_define"))
			.append(parentWizard.res.getString("Any_data_types"))
			.append(parentWizard.res.getString("1_Name_of_Domain"))
			.toString();
		jTextPane1.setText(s);	
		this.setLayout(new XYLayout(640, 440));
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.setLayout(new BorderLayout());
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel1.add(jTextPane1, BorderLayout.CENTER);
		// The image column is 244 wide, and the text panel starts at x=244 with width 390.
		this.add(jLabel1, new XYConstraints(0, 0, 244, 440));
		this.add(jPanel1, new XYConstraints(244, 0, 390, 440));
		
		ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(),
				"/jdbaimages/domainwizard-1.gif");
		jLabel1.setIcon(imgIcon);
	}
}
