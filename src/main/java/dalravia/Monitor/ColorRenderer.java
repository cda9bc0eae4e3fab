package dalravia.Monitor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer of the monitor tables: a cell that changed since the previous refresh is drawn in
 * red, numbers right-aligned.
 */
public class ColorRenderer extends DefaultTableCellRenderer {
	private MonitorTableModel model = null;

	public ColorRenderer(MonitorTableModel model) {
		this.model = model;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// super sets the text, background and selection colours; only alignment and foreground are
		// changed after it.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Alignment is set on every call because one component paints all the cells.
		setHorizontalAlignment((value instanceof Number) ? RIGHT : LEFT);
		// The monitor tables sort their model in place, so the view row is the model row.
		if (model.isUpdated(row, table.convertColumnIndexToModel(column))) {
			setForeground(Color.red);
		} else {
			// The foreground is reset for unchanged cells, or red from an earlier cell would carry
			// over.
			setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		}
		return this;
	}
}
