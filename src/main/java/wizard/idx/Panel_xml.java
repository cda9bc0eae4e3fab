/*
 * Wizard page that builds the column expression for an XML index. On construction it lists the
 * table's XMLTYPE and XMLFILETYPE columns from SYSTEM.SYSCOLUMN. Choosing a file in the path field
 * parses it as a DTD, an XSD or an XML document into a node tree, which is shown fully expanded in
 * the scroll pane. check() requires a parsed tree and a selected node. next() then joins the
 * chosen function, column, node XPath and namespaces into one string, stores it in the parent
 * wizard's indexColumns, and returns the following page, which is created once and reused.
 */
package wizard.idx;

import com.syscom.tree.DmTree;
import com.syscom.ut.textField.FilePathField;
import com.syscom.xml.node.AbstractXmlMutableTreeNode;
import com.syscom.xml.treeBuilder.DTDHandler;
import com.syscom.xml.treeBuilder.XSDParser;
import com.syscom.xml.treeBuilder.XmlTreeBuilder;

import dalravia.DbFrame;
import dalravia.TableNameObject;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaFileFilter;
import zenvedex.comp.GridLayout2;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class Panel_xml extends AbstractWizardPanel
{
	private JComboBox columnComboBox = null;
	private FilePathField xmlField = null;
	/**
	 * Item order matters: next() treats index 0 (extract) as the case where the next page's unique
	 * option is turned off and cleared.
	 */
	private JComboBox udfComboBox = new JComboBox(new String[] { "extract", "extractValue" });
	private Wizard_idx parentWizard = null;

	private JScrollPane treePanel = new JScrollPane();
	/**
	 * Null until a file parses; a failed parse sets it back to null, so check() keeps blocking
	 * Next.
	 */
	private DmTree tree = null;
	private AbstractWizardPanel previous = null;
	/**
	 * Created lazily by next() and kept, so going back and forward again returns the same page
	 * with its state.
	 */
	private AbstractWizardPanel next = null;

	public Panel_xml(Wizard_idx parent, AbstractWizardPanel previous)
	{
		try
		{
			this.parentWizard = parent;
			this.previous = previous;
			// jbInit reads parentWizard.res and parentWizard.tnObj, so the parent must be assigned
			// first; any exception is printed and swallowed, leaving the panel partly built.
			jbInit();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public Panel_xml(Wizard_idx paraWizard)
	{
		this(paraWizard, null);
	}

	private void jbInit() throws Exception
	{
		DBAResourceBundle res = parentWizard.res;
		// Runs the column query during construction, so the parent wizard's tnObj must already
		// hold the table owner and name.
		columnComboBox = new JComboBox(getColumnName());
		xmlField = new FilePathField(this, null, new FileFilter[] { new DbaFileFilter("xml", res.getString("XML_Document_Type")),
					new DbaFileFilter("dtd", res.getString("DTD_Document_dtd_")), new DbaFileFilter("xsd", res.getString("XSD_Document_xsd_")) });
		xmlField.setPreferredSize(new Dimension(200, 22));
		// The listener finds the handler by this method name, so the name must match
		// xmlField_actionPerformed.
		xmlField.addActionListener(new ReflectionAction(this, "xmlField_actionPerformed"));
		xmlField.setBorder(BorderFactory.createEtchedBorder());

		JLabel imgLabel = new JLabel(DBAImageResource.getResource(getClass(), "/jdbaimages/idxwizard-2.gif"));
		imgLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		WizardTextPane jTextPane1 = new WizardTextPane(20, 12, res.getString("create_xml_index_desc"));
		JPanel left = new JPanel(new BorderLayout());
		left.add(imgLabel, BorderLayout.NORTH);
		left.add(jTextPane1, BorderLayout.CENTER);

		JPanel content = new JPanel(new BorderLayout());
		// Three rows of label and control pairs: column, schema or document file, and function.
		JPanel top = new JPanel(new GridLayout2(3, 2, 5, 5));
		top.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
		top.add(new JLabel(res.getString("xml_column")));
		top.add(columnComboBox);
		top.add(new JLabel(res.getString("schema_dtd_xml")));
		top.add(xmlField);
		top.add(new JLabel(res.getString("xml_udf")));
		top.add(udfComboBox);

		content.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		content.add(top, BorderLayout.NORTH);
		content.add(treePanel, BorderLayout.CENTER);

		setPreferredSize(new Dimension(640, 440));
		setLayout(new BorderLayout());
		add(left, BorderLayout.WEST);

		add(content, BorderLayout.CENTER);
	}

	/**
	 * On SQLException the error is shown and the vector is still returned, holding whatever rows
	 * were read so far, possibly none, which leaves the combo box empty.
	 */
	private Vector getColumnName()
	{
		Vector v = new Vector();
		TableNameObject tnObj = parentWizard.tnObj;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			String queryStr = new StringBuffer().append("select COLUMN_NAME from SYSTEM.SYSCOLUMN ").append(" where TABLE_NAME = ?").append(
						" and TABLE_OWNER = ?").append(
						" and (TYPE_NAME = 'XMLTYPE' or TYPE_NAME = 'XMLFILETYPE' )").append(" order by COLUMN_ORDER").toString();
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareStatement(queryStr);
			stmt.setString(1, tnObj.name);
			stmt.setString(2, tnObj.owner);
			rs = stmt.executeQuery();
			while (rs.next())
				v.addElement(rs.getString(1).trim());
			rs.close();
			stmt.close();
			return v;
		} catch (SQLException qtne)
		{
			GuiUt.showSQLException(this, null, qtne);
			System.out.println(qtne.getMessage());
			DbaObject.close(rs);
			DbaObject.close(stmt);
		}
		return v;
	}

	@Override
	public AbstractWizardPanel previous()
	{
		return previous;
	}

	@Override
	public AbstractWizardPanel next()
	{
		// Assumes check() passed; with no tree or no selection the dereferences below throw. For
		// example, function extract, column DOC, node XPath /a/b and no namespaces give
		// extract(DOC, '/a/b', NULL).
		String txt = null;
		TreePath ps = tree.getSelectionPath();
		txt = (String) udfComboBox.getSelectedItem();
		txt = new StringBuffer().append(txt).append("(").toString();
		txt = new StringBuffer().append(txt).append((String) columnComboBox.getSelectedItem()).toString();
		txt = new StringBuffer().append(txt).append(", '").toString();
		txt = new StringBuffer().append(txt).append(((AbstractXmlMutableTreeNode) ps.getLastPathComponent()).getXPath()).toString();
		txt = new StringBuffer().append(txt).append("', ").toString();
		// Keys are namespace URIs and values are prefixes, so {urn:x -> p} adds 'p="urn:x" ' with
		// a trailing space. Hashtable order is unspecified, so the order of several pairs can
		// vary.
		Hashtable ns = ((AbstractXmlMutableTreeNode) ps.getLastPathComponent()).getNamespaces();
		if (ns != null)
		{
			txt = new StringBuffer().append(txt).append("'").toString();
			Enumeration e = ns.keys();
			String prefix = null;
			String namespace = null;
			while (e.hasMoreElements())
			{
				namespace = (String) e.nextElement();
				prefix = (String) ns.get(namespace);
				txt = new StringBuffer().append(txt).append(prefix).append("=\"").append(namespace).append("\" ").toString();
			}
			txt = new StringBuffer().append(txt).append("'").toString();
		}
		else
		{
			txt = new StringBuffer().append(txt).append("NULL").toString();
		}
		txt = new StringBuffer().append(txt).append(")").toString();
		parentWizard.indexColumns = txt;

		if (next == null)
			next = new Panel_idx4(parentWizard, this);

		// Index 0 (extract) disables and clears the unique checkbox; any other choice only enables
		// it and keeps its previous state.
		if (udfComboBox.getSelectedIndex() == 0)
		{
			((Panel_idx4) next).unique_CheckBox.setEnabled(false);
			((Panel_idx4) next).unique_CheckBox.setSelected(false);
		}
		else
			((Panel_idx4) next).unique_CheckBox.setEnabled(true);
		return next;
	}

	@Override
	public String getTitle()
	{
		return parentWizard.res.getString("XML_index");
	}

	@Override
	public String getHelpId()
	{
		return "Wizard_idx_xmlHelpIDInformation";
	}

	@Override
	public boolean check()
	{
		if (tree == null)
		{
			GuiUt.showWarningDlg(parentWizard, parentWizard.res.getString("Warning"), parentWizard.res.getString("Please_xml_schema"));
			return false;
		}
		if (tree.getSelectionPath() == null)
		{
			GuiUt.showWarningDlg(parentWizard, parentWizard.res.getString("Warning"), parentWizard.res.getString("Please_select_node"));
			return false;
		}
		return true;
	}

	public void xmlField_actionPerformed(ActionEvent e)
	{
		// An empty path leaves the current tree in place.
		if (xmlField.isEmpty())
			return;
		tree = buildTree(xmlField.getText().trim());
		if (tree == null)
			return;
		// Integer.MAX_VALUE as the depth limit makes expansion continue until no new rows appear.
		expandTree(tree, Integer.MAX_VALUE, 1);
		// Single selection so next() reads exactly one node path.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// Adding to the viewport replaces its current view with the new tree.
		treePanel.getViewport().add(tree);
	}

	private DmTree buildTree(String filename)
	{
		DmTree t = null;
		AbstractXmlMutableTreeNode node = null;
		// The extension test is case-insensitive; any name not ending in dtd or xsd is parsed as
		// an XML document, and only that case keeps the root row visible.
		String temp = filename.toLowerCase();
		try
		{
			if (temp.endsWith("dtd"))
			{
				node = DTDHandler.getTree(filename);
				t = new DmTree(node);
				t.setRootVisible(false);
			}
			else if (temp.endsWith("xsd"))
			{
				node = XSDParser.getTree(filename);
				t = new DmTree(node);
				t.setRootVisible(false);
			}
			else
			{
				node = XmlTreeBuilder.getTree(filename);
				t = new DmTree(node);
			}
			return t;
		} catch (Exception e1)
		{
			System.out.println(e1.getMessage());
			e1.printStackTrace();
		}
		return null;
	}

	// Expands all rows, repeating while expansion reveals new rows
	private void expandTree(JTree tree, int max, int cur)
	{
		// Each pass expands only the rows that existed when it started, and expanding adds child
		// rows below them that the pass does not reach. So it recurses until the row count stops
		// changing or cur reaches max. For example, 3 rows becoming 7 triggers another pass; a
		// pass that leaves 7 rows stops.
		if (cur >= max)
			return;
		int count = tree.getRowCount();
		for (int i = 0; i < count; i++)
			tree.expandRow(i);
		if (tree.getRowCount() != count)
			expandTree(tree, max, cur + 1);
	}
}
