/*
 * Part of the stand-in for the maker's com.syscom.xml.treeBuilder classes: the node they build.
 */
package com.syscom.xml.treeBuilder;

import com.syscom.xml.node.AbstractXmlMutableTreeNode;

import java.util.Hashtable;

class XmlNode extends AbstractXmlMutableTreeNode
{
	XmlNode(String name, String xpath, Hashtable namespaces)
	{
		super(name, xpath, namespaces);
	}

	/**
	 * The child of that name, added when there is none yet (repeated elements make one node).
	 * Its XPath is this node's and "/" name; a prefix is recorded with its namespace URI.
	 */
	XmlNode add(String name, String uri, String prefix)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			if (getChildAt(i).toString().equals(name))
				return (XmlNode) getChildAt(i);
		}
		Hashtable ns = new Hashtable();
		Hashtable own = getNamespaces();
		if (own != null)
			ns.putAll(own);
		if (prefix != null && prefix.length() > 0 && uri != null && uri.length() > 0)
			ns.put(uri, prefix);
		XmlNode child = new XmlNode(name, getXPath() + "/" + name, ns);
		add(child);
		return child;
	}

	/**
	 * True when this node or one above it has that name: a declaration that contains itself is
	 * not expanded again.
	 */
	boolean isOnPath(String name)
	{
		for (XmlNode n = this; n != null; n = (XmlNode) n.getParent())
		{
			if (n.toString().equals(name))
				return true;
		}
		return false;
	}
}
