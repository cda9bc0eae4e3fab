/*
 * Renders Boolean cells with one reused centred check box, painted in the colours given to the
 * constructor or, where those are null, in the table's own.
 */
package dalravia.tableCell;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a Boolean cell as a centred check box, in the given background colours (the table's own
 * when none are given).
 */
public class BooleanRenderer extends JCheckBox implements TableCellRenderer {

    private Color background = null;
    private Color selectionBackground = null;

    public BooleanRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        // Opaque so the background chosen for each cell is painted.
        setOpaque(true);
    }

    public BooleanRenderer(Color background, Color selectionBackground) {
        this();
        this.background = background;
        this.selectionBackground = selectionBackground;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // Anything but Boolean.TRUE, null included, shows unchecked; the state is set on every
        // call because this one component draws every cell.
        setSelected(Boolean.TRUE.equals(value));
        if (isSelected) {
            setBackground(selectionBackground != null ? selectionBackground : table.getSelectionBackground());
        } else {
            setBackground(background != null ? background : table.getBackground());
        }
        return this;
    }
}
