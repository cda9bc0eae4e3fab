package dalravia.tableCell;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Column header of the tool's lists. Its tooltip is the column name: a click on the header finds
 * the column to sort by that text (DalraViaAbstractTableModel.addMouseListenerToHeaderInTable).
 */
public class TableHeaderRenderer extends DefaultTableCellRenderer {

    public TableHeaderRenderer() {
        setHorizontalAlignment(CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // Without a table, the tooltip falls back to the header value.
        String name = (table != null) ? table.getColumnName(column) : String.valueOf(value);
        setText(value == null ? "" : value.toString());
        // Header-click sorting finds the column by this tooltip, so it must stay the column name.
        setToolTipText(name);
        if (table != null && table.getTableHeader() != null) {
            // Copies the header's colours and font so this renderer matches it; without a table,
            // the current ones stay.
            setForeground(table.getTableHeader().getForeground());
            setBackground(table.getTableHeader().getBackground());
            setFont(table.getTableHeader().getFont());
        }
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
    }
}
