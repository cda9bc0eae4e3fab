package ElreMex;

import zenvedex.textField.IntegerField;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a cell's value in an integer field; IntegerFieldEditor edits the cell in one of these.
 */
public class IntegerFieldRenderer extends IntegerField implements TableCellRenderer
{
    public Component getTableCellRendererComponent(
       JTable table,
       Object value,
       boolean isSelected,
       boolean hasFocus,
       int row,
       int col)
    {
        // One instance paints every cell, so the text is reset on each call. A null value shows as
        // an empty field.
        setText(value == null ? "" : value.toString());

        return this;
    }
}
