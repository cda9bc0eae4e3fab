/*
 * Table cell editor that puts a cell value's text into an IntegerFieldRenderer as its editing
 * component and returns that text as the edited value, or an empty string when the text is null.
 */
package ElreMex;

import dalravia.tableCell.DBAAbstractCellEditor;

import java.awt.Component;

import javax.swing.JTable;

public class IntegerFieldEditor extends DBAAbstractCellEditor
{
  private IntegerFieldRenderer renderer = new IntegerFieldRenderer();

  public Component getTableCellEditorComponent(
     JTable table,
     Object value,
     boolean isSelected,
     int row,
     int col)
  {
    // The cell value must be non-null, since toString is called on it directly.
    String text = value.toString();

    renderer.setText(text);

    return renderer;
  }

  public Object getCellEditorValue()
  {
    if(renderer.getText() == null)
      return "";

    String text = renderer.getText().toString();

    return text;
  }

}
