package datatransfer;

/**
 * The format options of an XML transfer. The XML import reads the values of a record as the
 * text of its fields and has no option to set.
 */
public class XmlFormat {

  /**
   * Holds no state, so any two instances are interchangeable.
   */
  public XmlFormat() {
  }
}
