/*
 * Stand-in for the maker's com.syscom.xml.node.AbstractXmlMutableTreeNode (the maker's XML library
 * is not available): a node of the tree built from an XML document, DTD or XML schema. It shows
 * its name and knows the XPath that selects it and the namespaces of that XPath's prefixes.
 */
package com.syscom.xml.node;

import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;

public abstract class AbstractXmlMutableTreeNode extends DefaultMutableTreeNode
{
	private String xpath;
	private Hashtable namespaces;

	/**
	 * @param name the element name, or "@" and the attribute name
	 * @param namespaces namespace URI to prefix, for the prefixes in xpath
	 */
	protected AbstractXmlMutableTreeNode(String name, String xpath, Hashtable namespaces)
	{
		super(name);
		this.xpath = xpath;
		this.namespaces = namespaces;
	}

	public String getXPath()
	{
		return xpath;
	}

	/**
	 * @return namespace URI to prefix of the prefixes the XPath uses; null when it uses none.
	 */
	public Hashtable getNamespaces()
	{
		return namespaces.isEmpty() ? null : namespaces;
	}
}
