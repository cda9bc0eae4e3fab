package wizard.sync;

import zenvedex.listCell.DBAListNode;
import zenvedex.resource.DBAImageResource;

import javax.swing.ImageIcon;

/**
 * A column in Panel_sync3's lists (drawn by DBAListCellRenderer): its name, with a key icon when
 * it is a primary key column.
 */
public class ShowPKImage implements DBAListNode
{
  String columnName = null;
  boolean isPrimaryKey = false;

  public ShowPKImage(String columnName, boolean isPrimaryKey)
  {
    this.columnName = columnName;
    this.isPrimaryKey = isPrimaryKey;
  }

  /**
   * Only a primary key column gets the key icon; any other column gets null.
   */
  public ImageIcon getImageIcon()
  {
    if(isPrimaryKey)
      return DBAImageResource.getResource(getClass(), "/jdbaimages/primarykey.gif");
    return null;
  }

  public boolean isEnable()
  {
    return true;
  }

  /**
   * The list shows this name, and Wizard_sync's columnList writes it into the statement.
   */
  public String toString()
  {
    return columnName;
  }
}
