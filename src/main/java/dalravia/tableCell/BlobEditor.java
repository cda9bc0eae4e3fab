/*
 * Uses a BlobEditorButtonInterface component as a cell editor that starts on one click. The
 * component is told its editor and, with the longer constructor, the table and model; it receives
 * each cell's value before being shown and supplies the committed value.
 */
package dalravia.tableCell;

import dalravia.Table.DataTableModel;

import java.awt.Component;

import javax.swing.JTable;

public class BlobEditor extends DBAAbstractCellEditor {
    private BlobEditorButtonInterface editorComponent = null;
    private JTable table = null;
    private DataTableModel model = null;
    
    /**
     * Calls the one-argument constructor first so editorComponent is set before the table and
     * model are passed to it.
     */
    public BlobEditor(BlobEditorButtonInterface ebli, JTable table, DataTableModel model) {
    	this(ebli);
    	this.table = table;
    	this.model = model;
    	editorComponent.setTableAndModel(this.table, this.model);
    }

    public BlobEditor(BlobEditorButtonInterface ebli) {
        editorComponent = ebli;
        setClickCountToStart(1);
         editorComponent.setEditor(this);
    }

    public Object getCellEditorValue() {
      return editorComponent.getValue();
    }

    public Component getTableCellEditorComponent(JTable table, Object value, 
                                                 boolean isSelected, int row, 
                                                 int column) {
        BlobCellObject blob = null;
      if ((value instanceof BlobCellObject))
        blob = (BlobCellObject)value;
      else {
     // A value that is not a BlobCellObject becomes an empty placeholder of size -1, so the
     // component always gets a cell object.
     blob = new BlobCellObject("", "", "", "", "", -1L, false);
      }
      editorComponent.setValue(blob);
      return (Component)editorComponent;
    }
  }
