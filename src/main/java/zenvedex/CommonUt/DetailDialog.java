package zenvedex.CommonUt;

import zenvedex.GuiUt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;

import javax.swing.JDialog;

/**
 * A dialog over another one that shows a single detail panel; the panel closes it.
 */
public class DetailDialog extends JDialog
{
	public DetailDialog(Dialog owner, boolean modal)
	{
		super(owner, modal);
		getContentPane().setLayout(new BorderLayout());
	}

	/**
	 * Shows content as the whole dialog, sized to it and centred over the owner.
	 */
	public void setContent(Component content)
	{
		// Any earlier content is replaced.
		getContentPane().removeAll();
		getContentPane().add(content, BorderLayout.CENTER);
		// pack comes first because setCenterLocation places the dialog by its current size.
		pack();
		GuiUt.setCenterLocation(getOwner(), this);
	}
}
