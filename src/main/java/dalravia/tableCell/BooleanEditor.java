package dalravia.tableCell;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

/**
 * Edits a Boolean cell with a centred check box; a click toggles the value and ends the edit at
 * once, so the table's model receives the new value.
 */
public class BooleanEditor extends DefaultCellEditor {

    public BooleanEditor(JTable table, TableModel model) {
        super(new JCheckBox());
        ((JCheckBox)getComponent()).setHorizontalAlignment(SwingConstants.CENTER);
        // Editing starts on the first click, so one click both toggles and commits.
        setClickCountToStart(1);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
            int row, int column) {
        Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
        // The cell being edited takes the selection colour, matching its selected row.
        c.setBackground(table.getSelectionBackground());
        return c;
    }
}
