/*
 * Stand-in for the maker's com.syscom.tree.DmTree (the maker's tree library is not available):
 * the JTree its XML index page shows a parsed XML document, DTD or XML schema in.
 */
package com.syscom.tree;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;

public class DmTree extends JTree
{
	public DmTree(TreeNode root)
	{
		super(root);
	}
}
