package zallalix.restore;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Wizard host of the restore. The pages pass what they choose to each other through the static
 * fields below; each new wizard starts them afresh.
 */
public class RestoreDlg extends JDialog
{
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard", LocaleManager.getLocale());
	private JPanel self = new JPanel(new BorderLayout());
	private AbstractWizardPanel current = null;

	/** The time to restore to, "yyyy/MM/dd HH:mm:ss". */
	public static String restoreTime = null;
	/** The time of the chosen full backup, "yyyy/MM/dd HH:mm:ss". */
	public static String fullBackupBeginTime = null;
	public static boolean hasFOHistoryFileFullPath = false;
	public static boolean hasCopyCrashJNL = false;
	public static boolean hasIncJNL = false;
	/** One of PanelRestoreFo.noFORestore .. RestoreSystemAndUserFO. */
	public static int restoreFOType = 0;

	public RestoreDlg(Frame parent, boolean modal)
	{
		super(parent, modal);
		// The statics outlive any one dialog. Clearing them here keeps a previous wizard's choices
		// from reaching the new pages. This must happen before Next below, because the first page
		// is built there.
		restoreTime = null;
		fullBackupBeginTime = null;
		hasFOHistoryFileFullPath = false;
		hasCopyCrashJNL = false;
		hasIncJNL = false;
		restoreFOType = 0;
		this.setSize(650, 530);
		this.getContentPane().add(self);
		this.Next(new PanelRestoreIntroduce(this));
	}

	/**
	 * Shows the given page; the pages give their titles as keys of the wizard's bundle.
	 */
	public void Next(AbstractWizardPanel panel)
	{
		// Only one page is held at a time, so the old page is removed before the new one is added.
		self.removeAll();
		current = panel;
		setTitle(res.getString(panel.getTitle()));
		self.add(current, BorderLayout.CENTER);
		current.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// The dialog may already be shown, so changing its children needs revalidate and repaint
		// before the new page lays out and paints.
		self.revalidate();
		self.repaint();
		Component comp = current.getFocusComponent();
		if (comp != null)
			comp.requestFocus();
	}
}
