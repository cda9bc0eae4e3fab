package wizard;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * A create wizard whose pages are passive panels (user, group, view, domain): the dialog keeps the
 * pages in step order, shows one at a time above Previous, Next, Cancel and Help (laid out as in
 * Wizard_idx), checks a page before leaving it, and turns Next into Finish on the last page. A page
 * is built when it is first shown (it reads the database then, and a name page starts with Next
 * disabled). A wizard builds its pages (createPanel), names the title of each step, and says what a
 * page must hold (check), what a page needs before it is shown (prepare) and what Finish does
 * (finish).
 */
public abstract class PageWizard extends JDialog
{
	public DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
	public DbaButton Next_Button = new DbaButton();
	public Color sysColor = UIManager.getColor(new UIManager());
	private DbaButton Previous_Button = new DbaButton();
	private DbaButton Cancel_Button = new DbaButton();
	private HelpButton help_Button = new HelpButton();
	private JPanel jPanel1 = new JPanel();
	/**
	 * The pages built so far, in step order.
	 */
	private Vector panels = new Vector();
	/**
	 * Index in panels of the page shown.
	 */
	public int current = -1;
	/**
	 * Title key of each step.
	 */
	private String[] titles;

	public PageWizard(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
	}

	public PageWizard(Frame frame)
	{
		super(frame);
	}

	public PageWizard(Dialog owner, String title, boolean modal)
	{
		super(owner, title, modal);
	}

	public PageWizard(Dialog owner)
	{
		super(owner);
	}

	/**
	 * Lays out the buttons and the first page; titles holds the title key of each step.
	 */
	protected void jbInit(String[] titles, String helpId) throws Exception
	{
		// Set before showPanel(0), which reads titles[current] for the title and for Finish.
		this.titles = titles;
		getContentPane().setLayout(new BorderLayout());
		jPanel1.setLayout(new XYLayout(640, 480));
		jPanel1.setPreferredSize(new Dimension(640, 480));
		Next_Button.addActionListener(new ReflectionAction(this, "Next_Button_actionPerformed"));
		Previous_Button.addActionListener(new ReflectionAction(this, "Previous_Button_actionPerformed"));
		Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
		Cancel_Button.setMnemonic('C');
		Cancel_Button.setText(res.getString("Cancel"));
		Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		Previous_Button.setMnemonic('P');
		Previous_Button.setText(res.getString("_Previous"));
		Previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
		Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
		help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));
		// DbFrame.frame must exist before any wizard is built.
		DbFrame.frame.enableDialogHelp(getRootPane(), help_Button, helpId, null);
		// Builds page 0 through createPanel, so whatever createPanel(0) reads must be ready before
		// jbInit runs.
		showPanel(0);

		getContentPane().add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(Cancel_Button, new XYConstraints(462, 450, -1, -1));
		jPanel1.add(Previous_Button, new XYConstraints(246, 450, -1, -1));
		jPanel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));
		jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));
		pack();
		setResizable(false);
	}

	/**
	 * Shows page index in place of the current one; on the last page Next becomes Finish.
	 */
	protected void showPanel(int index)
	{
		// Builds the page before removing the old one. An index not below titles.length throws
		// when the title is read.
		JPanel panel = page(index);
		if (current >= 0)
			jPanel1.remove(page(current));
		current = index;
		// Every page takes the same 640 by 440 place above the buttons at y 450.
		jPanel1.add(panel, new XYConstraints(0, 0, 640, 440));
		setTitle(title(titles[current]));
		Previous_Button.setEnabled(current > 0);
		// Finish depends on the number of steps in titles, not on how many pages are built.
		if (current == titles.length - 1)
		{
			Next_Button.setText(res.getString("Finish"));
			Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
			Next_Button.setMnemonic('F');
		}
		else
		{
			Next_Button.setText(res.getString("Next_"));
			Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
			Next_Button.setMnemonic('N');
		}
		jPanel1.revalidate();
		jPanel1.repaint();
	}

	/**
	 * Next, Enter in a page's field, and Finish on the last page. The page shown must pass its
	 * check before the next one is prepared and shown, or the wizard finishes.
	 */
	public void Next_Button_actionPerformed(ActionEvent e)
	{
		if (!check())
			return;
		// On the last step, Next finishes instead of moving on, and only after check passes.
		if (current == titles.length - 1)
		{
			finish();
			return;
		}
		int next = nextIndex();
		// prepare runs before the page is shown, so it can fill the page from the earlier ones.
		prepare(next);
		showPanel(next);
	}

	public void Previous_Button_actionPerformed(ActionEvent e)
	{
		// A page may have disabled Next, as a name page starts that way. Going back skips check
		// and turns Next on again.
		Next_Button.setEnabled(true);
		showPanel(previousIndex());
	}

	public void Cancel_Button_actionPerformed(ActionEvent e)
	{
		setVisible(false);
		dispose();
	}

	/**
	 * Page index, built now if it is not yet.
	 */
	protected JPanel page(int index)
	{
		// Pads with nulls so any index can be set. From size 1, index 3 adds three nulls, giving
		// size 4.
		while (panels.size() <= index)
			panels.addElement(null);
		if (panels.elementAt(index) == null)
			panels.setElementAt(createPanel(index), index);
		// Each page is built once and kept, so its input survives going back and forth.
		return (JPanel)panels.elementAt(index);
	}

	protected abstract JPanel createPanel(int index);

	/**
	 * The dialog's title for the step whose title key is key.
	 */
	protected String title(String key)
	{
		return res.getString(key);
	}

	/**
	 * A wizard that skips steps here needs previousIndex to lead back the same way.
	 */
	protected int nextIndex()
	{
		return current + 1;
	}

	protected int previousIndex()
	{
		return current - 1;
	}

	/**
	 * Whether the page shown may be left forward (or finished); a page that may not says why.
	 */
	protected boolean check()
	{
		// By default every page may be left.
		return true;
	}

	/**
	 * Fills page index from the pages before it, just before it is shown.
	 */
	protected void prepare(int index)
	{
	}

	protected abstract void finish();

	/**
	 * Runs the statement; on success says so and closes the wizard, which otherwise stays open.
	 */
	protected void execute(String sql, String successKey)
	{
		// The statement is trimmed first. On failure nothing closes, so the user can go back and
		// change the pages.
		if (DatabaseConnection.executeSQL(this, sql.trim(), false))
		{
			GuiUt.showInformationDlg(this, res.getString(successKey));
			setVisible(false);
			dispose();
		}
	}
}
