package dorviria.importXML;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The element structure of an XML file, as its elements show it: the root element, and for every
 * element the names of its child elements and of its attributes, in the order they first occur.
 * The base element of an import is one of these elements; each occurrence of it is a record.
 */
public class XmlDTD extends DefaultHandler {

  private String rootElement = null;
  private Vector elements = new Vector();
  private Hashtable children = new Hashtable();
  private Hashtable attributes = new Hashtable();
  /**
   * Stack of the elements currently open; its last entry is the parent of a starting element.
   */
  private Vector open = new Vector();

  /**
   * Reads the structure of the file; a file that is not well-formed XML throws the parser's
   * exception.
   */
  public XmlDTD(String fileName) throws Exception {
    SAXParserFactory.newInstance().newSAXParser().parse(new File(fileName), this);
  }

  public void startElement(String uri, String localName, String qName, Attributes attrs) {
    if (rootElement == null)
      rootElement = qName;
    if (!elements.contains(qName)) {
      elements.addElement(qName);
      // Children and attributes are merged over all occurrences of an element name, wherever it
      // occurs.
      children.put(qName, new Vector());
      attributes.put(qName, new Vector());
    }
    if (open.size() > 0) {
      Vector v = (Vector) children.get(open.lastElement());
      if (!v.contains(qName))
        v.addElement(qName);
    }
    Vector a = (Vector) attributes.get(qName);
    for (int i = 0; i < attrs.getLength(); i++)
      if (!a.contains(attrs.getQName(i)))
        a.addElement(attrs.getQName(i));
    open.addElement(qName);
  }

  public void endElement(String uri, String localName, String qName) {
    // The parser only reports well-formed nesting, so the ending element is the last one opened.
    open.removeElementAt(open.size() - 1);
  }

  public String getRootElement() {
    return rootElement;
  }

  /**
   * The elements that can be records: those with child elements or attributes.
   */
  public Vector getBaseElements() {
    Vector v = new Vector();
    for (int i = 0; i < elements.size(); i++)
      if (getChildren((String) elements.elementAt(i)).size() > 0 || getAttributes((String) elements.elementAt(i)).size() > 0)
        v.addElement(elements.elementAt(i));
    return v;
  }

  /**
   * Returns null for a name that is not an element of the file.
   */
  public Vector getChildren(String element) {
    return (Vector) children.get(element);
  }

  public Vector getAttributes(String element) {
    return (Vector) attributes.get(element);
  }
}
