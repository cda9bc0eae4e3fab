package dalravia.tableCell;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.table.TableCellEditor;

/**
 * Base of the tool's table cell editors: subclasses supply the editor component and its value;
 * editing starts after the set number of mouse clicks (one unless set otherwise).
 */
public abstract class DBAAbstractCellEditor extends AbstractCellEditor implements TableCellEditor {

    private int clickCountToStart = 1;

    public void setClickCountToStart(int count) {
        clickCountToStart = count;
    }

    public boolean isCellEditable(EventObject e) {
        if (e instanceof MouseEvent) {
            // A single click starts editing unless set otherwise.
            return ((MouseEvent)e).getClickCount() >= clickCountToStart;
        }
        // Keyboard and other non-mouse events, and a null event, start editing at once.
        return true;
    }
}
