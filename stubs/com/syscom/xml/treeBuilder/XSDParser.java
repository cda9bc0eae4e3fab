/*
 * Stand-in for the maker's com.syscom.xml.treeBuilder.XSDParser (the maker's XML library is not
 * available): reads an XML schema with the JDK's DOM parser into a tree. Under a root named after
 * the file are the schema's global elements; under each element its attributes and the elements
 * of its type (inline or named, with sequences, choices, groups and extended base types).
 * Elements of the target namespace carry the prefix the schema declares for it.
 */
package com.syscom.xml.treeBuilder;

import com.syscom.xml.node.AbstractXmlMutableTreeNode;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XSDParser
{
	private Map<String, Element> globals = new HashMap<String, Element>();
	private String tns;
	private String prefix = null;
	private boolean qualified;

	/**
	 * @throws Exception when the file can't be read or is no well-formed XML
	 */
	public static AbstractXmlMutableTreeNode getTree(String file) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element schema = factory.newDocumentBuilder().parse(new File(file)).getDocumentElement();
		XSDParser p = new XSDParser();
		p.tns = schema.getAttribute("targetNamespace");
		p.qualified = "qualified".equals(schema.getAttribute("elementFormDefault"));
		NamedNodeMap attrs = schema.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++)
		{
			Attr a = (Attr) attrs.item(i);
			if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(a.getNamespaceURI()) && a.getPrefix() != null
				&& a.getValue().equals(p.tns) && p.tns.length() > 0)
				p.prefix = a.getLocalName();
		}
		// global declarations by kind and name, e.g. "element:book", "complexType:BookType"
		for (Node c = schema.getFirstChild(); c != null; c = c.getNextSibling())
		{
			if (c instanceof Element && ((Element) c).hasAttribute("name"))
				p.globals.put(c.getLocalName() + ":" + ((Element) c).getAttribute("name"), (Element) c);
		}

		XmlNode root = new XmlNode(new File(file).getName(), "", new Hashtable());
		for (Node c = schema.getFirstChild(); c != null; c = c.getNextSibling())
		{
			if (c instanceof Element && c.getLocalName().equals("element"))
				p.addElement(root, (Element) c, true);
		}
		return root;
	}

	/**
	 * The global declaration of that kind a reference such as "tns:BookType" names; null if none.
	 */
	private Element global(String kind, String ref)
	{
		return globals.get(kind + ":" + ref.substring(ref.indexOf(':') + 1));
	}

	private void addElement(XmlNode parent, Element decl, boolean isGlobal)
	{
		if (decl.hasAttribute("ref"))
		{
			decl = global("element", decl.getAttribute("ref"));
			if (decl == null)
				return;
			isGlobal = true;
		}
		String name = decl.getAttribute("name");
		boolean inTns = (isGlobal || qualified) && tns.length() > 0;
		if (inTns && prefix != null)
			name = prefix + ":" + name;
		boolean expand = !parent.isOnPath(name);
		XmlNode node = parent.add(name, inTns ? tns : null, inTns ? prefix : null);
		if (!expand)
			return;
		if (decl.hasAttribute("type"))
		{
			Element type = global("complexType", decl.getAttribute("type"));
			if (type != null)
				walk(node, type);
		}
		walk(node, decl);
	}

	/**
	 * Adds the elements and attributes a type, particle or extension declares.
	 */
	private void walk(XmlNode node, Element e)
	{
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (!(n instanceof Element) || !XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(n.getNamespaceURI()))
				continue;
			Element c = (Element) n;
			String kind = c.getLocalName();
			if (kind.equals("element"))
				addElement(node, c, false);
			else if (kind.equals("attribute"))
			{
				String name = c.hasAttribute("ref") ? c.getAttribute("ref") : c.getAttribute("name");
				node.add("@" + name, null, null);
			}
			else if (kind.equals("group") || kind.equals("attributeGroup"))
			{
				Element g = c.hasAttribute("ref") ? global(kind, c.getAttribute("ref")) : c;
				if (g != null)
					walk(node, g);
			}
			else if (kind.equals("extension") || kind.equals("restriction"))
			{
				Element base = c.hasAttribute("base") ? global("complexType", c.getAttribute("base")) : null;
				if (base != null)
					walk(node, base);
				walk(node, c);
			}
			else if (kind.equals("complexType") || kind.equals("sequence") || kind.equals("choice")
				|| kind.equals("all") || kind.equals("complexContent") || kind.equals("simpleContent"))
				walk(node, c);
		}
	}
}
