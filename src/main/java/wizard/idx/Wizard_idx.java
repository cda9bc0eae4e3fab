/*
 * Dialog that hosts the index wizard pages and holds the state they share: table, uniqueness,
 * index name, column expression, tablespace and fillfactor, which combineSqlString turns into a
 * CREATE INDEX statement. Navigation asks the current page for its neighbour. next() creates
 * Panel_idx1 the first time and calls the page's next() after that, while Previous calls
 * previous(). Next is allowed only when the current page's check() passes. A null next page closes
 * the dialog.
 */
package wizard.idx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;
import dalravia.TableNameObject;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Stack;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class Wizard_idx extends JDialog
{
	/**
	 * Pages also read this bundle through the parent reference, so it must be set before any page
	 * is built.
	 */
	DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
	JPanel jPanel1 = new JPanel();
	private DbaButton Cancel_Button = new DbaButton();
	DbaButton Next_Button = new DbaButton();
	private DbaButton Previous_Button = new DbaButton();
	private HelpButton help_Button = new HelpButton();
	private Stack previous = new Stack();
	private Stack next = new Stack();
	Color sysColor;
	private boolean isMoreTimes = false;
	String ownerName = "";
	String tableName = "";
	/**
	 * Dereferenced by combineSqlString and read by pages, so it must be set before they run.
	 */
	TableNameObject tnObj = null;
	boolean isXmlIndex = false;
	boolean isUnique = false;
	String indexName = null;
	String indexColumns = null;
	String tsName = null;
	Integer fillfactor = null;
	boolean rebuild = false;

	public Wizard_idx(Frame frame, String title, boolean modal, String owner, String name)
	{
		super(frame, title, modal);
		try
		{
			ownerName = owner;
			tableName = name;
			jbInit();
			pack();
			setResizable(false);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public Wizard_idx(Frame frame, String owner, String name)
	{
		super(frame);
		try
		{
			ownerName = owner;
			tableName = name;
			jbInit();
			pack();
			setResizable(false);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public Wizard_idx(Frame frame)
	{
		this(frame, "", "");
	}

	/**
	 * For example, isUnique true, indexColumns c1, tsName TS and fillfactor 80 give create unique
	 * index <idx> on <owner>.<table> (c1)  IN TS fillfactor 80, where the bracketed parts are
	 * GuiUt.getIDString output. indexColumns and tsName are appended as given, and ") " followed
	 * by " IN " leaves two spaces.
	 */
	public String combineSqlString()
	{
		boolean sign = false;

		String sqlString = "create ";

		if (isUnique)
			sqlString = new StringBuffer().append(sqlString).append("unique ").toString();

		sqlString = new StringBuffer().append(sqlString).append("index ").toString();
		sqlString = new StringBuffer().append(sqlString).append(GuiUt.getIDString(indexName)).append(" on ").append(
					GuiUt.getIDString(tnObj.owner)).append(".").append(GuiUt.getIDString(tnObj.name)).append(" (").toString();
		sqlString = new StringBuffer().append(sqlString).append(indexColumns).toString();
		sqlString = new StringBuffer().append(sqlString).append(") ").toString();
		sqlString = new StringBuffer().append(sqlString).append(" IN ").append(tsName).toString();
		if (fillfactor != null)
			sqlString = new StringBuffer().append(sqlString).append(" fillfactor ").append(fillfactor.intValue()).toString();
		return sqlString;
	}

	void setHelpId(String id)
	{
		DbFrame.frame.enableDialogHelp(getRootPane(), help_Button, id, null);
	}

	void jbInit() throws Exception
	{
		getContentPane().setLayout(new BorderLayout());
		this.setSize(new Dimension(450, 350));
		sysColor = UIManager.getColor(new UIManager());

		jPanel1.setLayout(new XYLayout(640, 480));
		jPanel1.setPreferredSize(new Dimension(640, 480));
		jPanel1.setMaximumSize(new Dimension(640, 480));
		jPanel1.setMinimumSize(new Dimension(640, 480));
		Next_Button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Next_Button_actionPerformed(e);
			}
		});
		Previous_Button.addActionListener(new ReflectionAction(this, "Previous_Button_actionPerformed"));
		Cancel_Button.addActionListener(new ReflectionAction(this, "Cancel_Button_actionPerformed"));
		Cancel_Button.setMnemonic('C');
		Cancel_Button.setText(res.getString("Cancel"));
		Next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
		Next_Button.setMnemonic('N');
		Next_Button.setText(res.getString("Next_"));
		Previous_Button.setMnemonic('P');
		Previous_Button.setText(res.getString("_Previous"));
		Previous_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/previous.gif"));
		Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
		Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/cancelwizard.gif"));
		// Builds and shows the first page here. It runs before the buttons are placed, but
		// setPanel already sets the Previous button's enabled state.
		next();
		help_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/help.gif"));
		getContentPane().add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(Cancel_Button, new XYConstraints(462, 450, -1, -1));
		jPanel1.add(Previous_Button, new XYConstraints(246, 450, -1, -1));
		jPanel1.add(Next_Button, new XYConstraints(337, 450, -1, -1));
		jPanel1.add(help_Button, new XYConstraints(552, 450, -1, -1));
	}

	/**
	 * Null until the first next() call. A Previous step from a page with no predecessor also sets
	 * it back to null.
	 */
	private AbstractWizardPanel current = null;

	private void setPanel(AbstractWizardPanel p)
	{
		if (p != null)
		{
			// Pages take the top 440 pixels; the buttons sit at y 450 below them.
			jPanel1.add(p, new XYConstraints(0, 0, 640, 440));
			setHelpId(p.getHelpId());
			setTitle(p.getTitle());
			jPanel1.revalidate();
			jPanel1.repaint();
			// Previous is enabled only when the page reports a predecessor.
			Previous_Button.setEnabled(p.previous() != null);
		}
	}

	private AbstractWizardPanel next()
	{
		if (current == null)
		{
			current = new Panel_idx1(this);
		}
		else
		{
			jPanel1.remove(current);
			// The old page is removed first. A null result is skipped by setPanel and tells the
			// caller the wizard is finished.
			current = current.next();
		}
		setPanel(current);
		return current;
	}

	void Next_Button_actionPerformed(ActionEvent e)
	{
		// A failing check() keeps the user on the current page, which shows its own warning.
		if (!current.check())
			return;
		if (next() == null)
		{
			setVisible(false);
			dispose();
		}

		// Reaching a page that reports isFinal turns Next into Finish.
		if (current != null && current.isFinal())
		{
			Next_Button.setText(res.getString("Finish"));
			Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/finish.gif"));
			Next_Button.setMnemonic('F');
		}
	}


	public void Previous_Button_actionPerformed(ActionEvent e)
	{
		Next_Button.setEnabled(true);
		if (current == null)
			return;
		// Leaving a final page restores the Next label, icon and mnemonic.
		if (current.isFinal())
		{
			Next_Button.setMnemonic('N');
			Next_Button.setText(res.getString("Next_"));
			Next_Button.setIcon(DBAImageResource.getResource(getClass(), "/jdbaimages/next.gif"));
		}
		jPanel1.remove(current);
		setPanel(current = current.previous());
	}

	public void Cancel_Button_actionPerformed(ActionEvent e)
	{
		this.setVisible(false);
		this.dispose();
	}

}
