/*
 * Title and description block for wizard steps: a large bold heading above a read-only,
 * word-wrapped text area given the button background so it reads like a label.
 */
package zenvedex.CommonUt;

import zenvedex.GuiUt;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class WizardTextArea extends JPanel {

	private boolean haveText = true;
	
	public WizardTextArea(String title, String text) {
		this(title, text, true);
	}	
	
	public WizardTextArea(String title, String text, boolean haveText) {
		this.haveText = haveText;
		
		JLabel label = new JLabel(title);
		Font f = GuiUt.getDefaultFont();
		// The heading is 8 points larger than the shared default font, or bold Dialog 20 when none
		// is set.
		if ( f != null ) 
			label.setFont(new Font( f.getName(), Font.BOLD, f.getSize() + 8));
		else
			label.setFont(new Font( "Dialog", Font.BOLD, 20));
			
		JTextArea textarea = new JTextArea(text);
		textarea.setBackground(UIManager.getColor("Button.background"));
		textarea.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 4));
		textarea.setEditable(false);
		textarea.setLineWrap(true);
		textarea.setWrapStyleWord(true);

		setLayout(new BorderLayout(0, 0));
		add(label, BorderLayout.NORTH);
		// With haveText false only the heading is shown; the text area is built but never added.
		if ( this.haveText ) add(textarea, BorderLayout.CENTER);
	}
}
