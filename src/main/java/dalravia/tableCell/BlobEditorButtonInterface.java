package dalravia.tableCell;

import dalravia.Table.DataTableModel;

import javax.swing.JTable;

/**
 * The component a BlobEditor shows in a LOB cell (it must be a java.awt.Component): it gets the
 * cell's BlobCellObject, and its value becomes the cell value when the edit ends.
 */
public interface BlobEditorButtonInterface {

    public void setTableAndModel(JTable table, DataTableModel model);

    /**
     * The component ends the edit through this editor.
     */
    public void setEditor(DBAAbstractCellEditor editor);

    public void setValue(BlobCellObject value);

    /**
     * Becomes the cell's value once the edit ends.
     */
    public Object getValue();
}
