package wizard.tidx;

import java.awt.datatransfer.DataFlavor;

/**
 * A column of the chosen table as the text index wizards list it: its name and type name. The
 * flavor lets DbaListChooser drag columns between its lists.
 */
public class ColumnObject {

  public static final DataFlavor COLUMNOBJECT_FLAVOR = new DataFlavor(ColumnObject.class, "ColumnObject");

  public String name = null;
  public String type = null;

  public ColumnObject(String columnName, String typeName) {
    name = columnName;
    type = typeName;
  }

  /**
   * Lists and combo boxes show only the column name; the type is never displayed.
   */
  public String toString() {
    return name;
  }
}
