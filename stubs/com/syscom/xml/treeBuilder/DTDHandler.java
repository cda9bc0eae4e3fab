/*
 * Stand-in for the maker's com.syscom.xml.treeBuilder.DTDHandler (the maker's XML library is not
 * available): reads the element and attribute declarations of a DTD with the JDK's SAX parser
 * into a tree. Under a root named after the file are the elements no other element contains;
 * under each element its attributes and the elements its content model names.
 */
package com.syscom.xml.treeBuilder;

import com.syscom.xml.node.AbstractXmlMutableTreeNode;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.ext.DeclHandler;
import org.xml.sax.helpers.DefaultHandler;

public class DTDHandler
{
	private static final Pattern NAME = Pattern.compile("[A-Za-z_:][\\w.:-]*");

	/**
	 * @throws Exception when the file can't be read or is no DTD
	 */
	public static AbstractXmlMutableTreeNode getTree(String file) throws Exception
	{
		final Map<String, List<String>> contents = new LinkedHashMap<String, List<String>>();
		final Map<String, List<String>> attributes = new LinkedHashMap<String, List<String>>();
		SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
		parser.setProperty("http://xml.org/sax/properties/declaration-handler", new DeclHandler()
		{
			public void elementDecl(String name, String model)
			{
				List<String> names = new ArrayList<String>();
				Matcher m = NAME.matcher(model.replace("#PCDATA", ""));
				while (m.find())
				{
					if (!m.group().equals("EMPTY") && !m.group().equals("ANY"))
						names.add(m.group());
				}
				contents.put(name, names);
			}

			public void attributeDecl(String eName, String aName, String type, String mode, String value)
			{
				if (!attributes.containsKey(eName))
					attributes.put(eName, new ArrayList<String>());
				attributes.get(eName).add(aName);
			}

			public void internalEntityDecl(String name, String value)
			{
			}

			public void externalEntityDecl(String name, String publicId, String systemId)
			{
			}
		});
		// A document of no content whose external subset is the DTD: parsing it reads the DTD.
		String doc = "<!DOCTYPE dtd SYSTEM \"" + new File(file).toURI() + "\"><dtd/>";
		parser.parse(new InputSource(new StringReader(doc)), new DefaultHandler());

		Set<String> roots = new LinkedHashSet<String>(contents.keySet());
		for (Map.Entry<String, List<String>> e : contents.entrySet())
		{
			for (String child : e.getValue())
			{
				if (!child.equals(e.getKey()))
					roots.remove(child);
			}
		}
		if (roots.isEmpty())
			roots.addAll(contents.keySet());

		XmlNode root = new XmlNode(new File(file).getName(), "", new Hashtable());
		for (String name : roots)
			addElement(root, name, contents, attributes);
		return root;
	}

	private static void addElement(XmlNode parent, String name, Map<String, List<String>> contents,
		Map<String, List<String>> attributes)
	{
		boolean expand = !parent.isOnPath(name);
		XmlNode node = parent.add(name, null, null);
		if (!expand)
			return;
		if (attributes.containsKey(name))
		{
			for (String a : attributes.get(name))
				node.add("@" + a, null, null);
		}
		if (contents.containsKey(name))
		{
			for (String child : contents.get(name))
				addElement(node, child, contents, attributes);
		}
	}
}
