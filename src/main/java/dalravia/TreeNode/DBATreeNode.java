package dalravia.TreeNode;

import zenvedex.locale.LocaleChangeListener;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class defines a node aspect
 * on tree.
 *
 */
public abstract class DBATreeNode extends DefaultMutableTreeNode implements LocaleChangeListener {

	/**
	 * Freeze flag of this node.
	 */
	private boolean isFreeze = false;

	/**
	 * This method is invoked
	 * when node is selected.
	 */
	public abstract void displayObject();
  
	/**
	 * This method is invoked
	 * when a popup menu is requested for this node.
	 */
	public abstract void displayMenu(MouseEvent e);
  
	/**
	 * @return icon for this object
	 */
	public abstract ImageIcon getImageIcon();
  
	/**
	 * Sets the freeze flag of this node.
	 * @param doFreeze if <CODE>true</CODE>, node freezes.
	 */
	public final void setFreeze(boolean doFreeze){
		// Only stores the flag; this class gives it no effect of its own.
		isFreeze = doFreeze;
	}

	/**
	 * @see #setFreeze(boolean)
	 */
	public final boolean isFreeze(){
		return isFreeze;
	}


	/**
	 * @return a help ID.
	 */
	public abstract String getHelpID();

	/**
	 * @param key1,key2,key3 keys for a node. Numbers and cases of keys are depend on a TreeNode style.
	 * @return true if a key is found.
	 */
	public boolean isFound(String key1, String key2, String key3){
		// Default for nodes that cannot be searched; subclasses override it with their own key
		// order.
		return false;
	}

	/**
	 * @return the string representation of nodeobject.
	 */
	public abstract String toString();

	/**
	 * This method is called when informations of a TreeNode are needed to be refreshed.
	 */
	public abstract void refresh();

}
