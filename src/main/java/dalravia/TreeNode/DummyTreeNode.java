/*
 * Placeholder node whose operations do nothing; its label, help ID and icon are all null, so any
 * code that renders or looks up this node must accept null.
 */
package dalravia.TreeNode;

import zenvedex.locale.LocaleChangeEvent;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

/**
 * Placeholder node with no content.
 *
 */
public class DummyTreeNode extends DBATreeNode {

	public ImageIcon getImageIcon(){
		return null;
	}

	public void localeChanged(LocaleChangeEvent e){}
	public String getHelpID(){
		return null;
	}
	public void displayMenu(MouseEvent e){}
	public String toString(){
		return null;
	}
	public void refresh(){}
	public void displayObject(){}

}
