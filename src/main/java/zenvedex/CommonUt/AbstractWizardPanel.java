/*
 * Lays out one wizard step from four slots: an image, a title and description block, a content
 * panel and a button bar. The constructor's flag picks one of two fixed arrangements. By default
 * the image sits west of the whole panel, the text sits north of the content and the content fills
 * the centre. In the old style, a left column holds the image above the text and a right column
 * holds the content. Subclasses fill the slots by calling the setters after construction.
 */
package zenvedex.CommonUt;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class AbstractWizardPanel extends JPanel implements WizardPanel {
	private JPanel content 		= new JPanel(new BorderLayout());
	/**
	 * The left and right columns are attached to the view only in the old style; otherwise they
	 * stay unused.
	 */
	private JPanel oldLeft  	= new JPanel(new BorderLayout()); // For old style
	private JPanel oldRight 	= new JPanel(new BorderLayout());	
	private boolean isOldStyle 	= false;
	
	public AbstractWizardPanel() {
		this(false);		
	}

	/**
	 * The style can't change later, because the nested old-style panels are wired in only here.
	 */
	public AbstractWizardPanel(boolean oldStyle) {
		isOldStyle = oldStyle;
		setBorder(BorderFactory.createEmptyBorder(5, 3, 0, 3));		
		setLayout(new BorderLayout(10, 5));		
		add(content, BorderLayout.CENTER);
		if ( isOldStyle ) {
			JPanel oldTop = new JPanel(new BorderLayout());
			oldTop.add(oldLeft, BorderLayout.WEST);
			oldTop.add(oldRight, BorderLayout.CENTER);
			content.add(oldTop, BorderLayout.CENTER);			
		}
	}	
	
	public void setImage(ImageIcon image) {
		if ( isOldStyle ) {
			JLabel label = new JLabel(image);
			label.setPreferredSize(new Dimension(250, 150));
			oldLeft.add(label, BorderLayout.NORTH);
		} else {
			add(new JLabel(image), BorderLayout.WEST);
		}
	}
	
	public void setButtonBar(JPanel bpanel) {
		JPanel panel1 = new JPanel(new VerticalFlowLayout());
	    JPanel panel2 = new JPanel();
	    // This 630 by 2 etched strip draws a separator line above the buttons.
	    panel2.setPreferredSize(new Dimension(630, 2));
	    panel2.setBorder(BorderFactory.createEtchedBorder());
	    panel1.add(panel2,null);
	    panel1.add(bpanel,null);
		add(panel1, BorderLayout.SOUTH);
	}	
	
	public void setTextArea(WizardTextArea text) {
		if ( isOldStyle ) {
			text.setPreferredSize(new Dimension(250, 100));
			oldLeft.add(text, BorderLayout.CENTER);
		} else {
			content.add(text, BorderLayout.NORTH);
		}		
	}
	
	/**
	 * When noBorder is false, the panel is wrapped in an etched line plus 10-pixel padding; both
	 * styles apply the same border.
	 */
	public void setContent(JPanel panel, boolean noBorder) {
		if ( isOldStyle ) {
			if ( !noBorder ) {
				panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(
					Color.white, new Color(148, 145, 140)), BorderFactory.createEmptyBorder(10, 10, 10,10)));
			} 
			oldRight.add(panel, BorderLayout.CENTER);
		} else {
			if ( !noBorder ) {
				panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(
					Color.white, new Color(148, 145, 140)), BorderFactory.createEmptyBorder(10, 10, 10,10)));
			} 			
			content.add(panel, BorderLayout.CENTER);
		}
	}
	
	public void setContent(JPanel panel) {
		setContent(panel, false);
	}
	
	/**
	 * By default every step is accepted and there is no focus component; subclasses may override
	 * both.
	 */
	public boolean initResult() {
		return true;
	}
	
	/**
	* set focus in the panel -- return the component which should have focus
	*/
	public Component getFocusComponent() {
		return null;
	}
}
