/*
 * Stand-in for the maker's com.syscom.xml.treeBuilder.XmlTreeBuilder (the maker's XML library is
 * not available): reads an XML document with the JDK's DOM parser into a tree of its elements and
 * attributes, the document element at the root.
 */
package com.syscom.xml.treeBuilder;

import com.syscom.xml.node.AbstractXmlMutableTreeNode;

import java.io.File;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XmlTreeBuilder
{
	/**
	 * @throws Exception when the file can't be read or is no well-formed XML
	 */
	public static AbstractXmlMutableTreeNode getTree(String file) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element root = factory.newDocumentBuilder().parse(new File(file)).getDocumentElement();
		XmlNode top = new XmlNode("", "", new java.util.Hashtable());
		XmlNode node = addElement(top, root);
		node.removeFromParent();
		return node;
	}

	private static XmlNode addElement(XmlNode parent, Element e)
	{
		XmlNode node = parent.add(e.getTagName(), e.getNamespaceURI(), e.getPrefix());
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++)
		{
			Attr a = (Attr) attrs.item(i);
			if (!XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(a.getNamespaceURI()))
				node.add("@" + a.getName(), a.getNamespaceURI(), a.getPrefix());
		}
		for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
		{
			if (c instanceof Element)
				addElement(node, (Element) c);
		}
		return node;
	}
}
