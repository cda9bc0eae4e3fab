/*
 * Table model for the import-text column-mapping grid. Each row is a TransferRowInfo with six
 * visible cells (source, destination, type, precision, scale, nullable), held in a Vector and read
 * by index. isCellEditable decides, per column and data type, which cells a user may change.
 * setValueAt keeps type, precision, scale and nullable consistent: a destination edit re-derives
 * the other cells by calling setValueAt again for columns 2 to 5, and a type edit clears or
 * defaults precision and scale. Every edit, including one that repeats the current value, notifies
 * the single registered ActionListener.
 */
package dorviria.importText;

import zenvedex.SqlTypeDef;
import zenvedex.infoObject.ColumnInfoObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

// transfer table model
public class TransferCols extends AbstractTableModel {
  /**
   * The localized headers below are read from this bundle in field-initializer order, so it must
   * stay declared above columnNames.
   */
  private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportTextRes",LocaleManager.getLocale());

  private final String[] columnNames = { 
    res.getString("Source_Col"),
    res.getString("Destination_Col"),
    res.getString("Type"),
    res.getString("Precision"),
    res.getString("Scale"),
    res.getString("Nullable")
  };  

  /**
   * Only one listener is kept, since addActionListener replaces any earlier one, and it is always
   * called with a null event.
   */
  private ActionListener listener= null; // ActionListener of Origin of Data.
  /**
   * Holds TransferRowInfo rows; every accessor casts without checking, so only that type may be
   * added.
   */
  private Vector data = new Vector();
  /**
   * In setValueAt this picks where the type text comes from: the destination's numeric type code
   * when true, or its dataType string when false. Only the boolean constructor sets it.
   */
  private boolean isColumn = false;
  /**
   * When false, only the destination column can be edited.
   */
  public boolean isSchemaEditable = true;
  private TransferSetting transferSetting = null;

  public TransferCols(TransferSetting paraTransferSetting) {
    transferSetting = paraTransferSetting;
  }

  public TransferCols() {
  }

  public int getColumnCount() {
    return columnNames.length;
  }

  public int getRowCount() {
    return data.size();
  }

  public String getColumnName(int col) {
    return columnNames[col].toString();
  }

  public Object getValueAt(int row, int col) {
    TransferRowInfo rowData = (TransferRowInfo) data.elementAt(row);
    return rowData.getValueAt(col);
  }

  /**
   * The class is taken from row 0's cell, so the model must hold at least one row when a view
   * asks.
   */
  public Class getColumnClass(int c) {
    TransferRowInfo rowData = (TransferRowInfo) data.elementAt(0);
    return rowData.getValueAt(c).getClass();
  }

  /**
   * Example with schema editing on: a "decimal" row allows precision and scale, an "integer" row
   * allows neither, and a "serial" row also locks nullable. Source is never editable, and
   * destination and type always are.
   */
  public boolean isCellEditable(int row, int col) {

    TransferRowInfo rowData = (TransferRowInfo) data.elementAt(row);
    if (isSchemaEditable) { //EDITABLE
      String type = rowData.getType().toLowerCase();
      String destName = rowData.getDestination();
      if (col == 0)
        return false;
      else
      if (col == 4) {
        if (type.equals("decimal"))
          return true;
        return false;
      } else if (col == 3) {
        // These types take no user-set precision, and domain types known to SchemaTypes are locked
        // the same way.
        if (type.equals("smallint") || type.equals("integer") ||
            type.equals("real") || type.equals("double") ||
            type.equals("date") || type.equals("time") ||
            type.equals("oid") ||type.equals("timestamp") ||
            type.equals("file") ||
            type.equals("long varbinary")||type.equals("long varchar")||
            type.equals("serial") ||
            type.equals("nclob") ||
            type.equals("clob") ||
            type.equals("blob")
            )
          return false;
        else
          if(SchemaTypes.isDomainType(type)){
              return false;
          }else
              return true;

      } else if (col == 5) {
        if (type.equals("serial") ||
            type.equals("file"))
          return false;

        return true;
      } else
        return true;

    } else { //NOT EDITABLE
      if (col == 1)
        return true;
      else
        return false;
    }
  }

  public void addValue(TransferRowInfo newData) {
    data.addElement(newData);
  }

  /**
   * Null values are ignored. Setting a cell to its current value changes nothing but still
   * notifies the listener.
   */
  public void setValueAt(Object value, int row, int col) {
    if (value == null)
      return;

    TransferRowInfo rowData = (TransferRowInfo) data.elementAt(row);
    Object oldValue = rowData.getValueAt(col);

    if (value.equals(oldValue))
      if (listener != null) {
        listener.actionPerformed(null);
        return;
      } else
        return;

    rowData.setValueAt(value, col);

    // For a destination edit the cell must hold a ColumnInfoObject, because it is cast directly.
    if (col == 1) {
      // destination
      Object obj = rowData.getValueAt(col);
      ColumnInfoObject cio = (ColumnInfoObject) obj;

      // For an editable destination, the row's current type, precision and scale cells are copied
      // into it first. Non-empty precision and scale text must parse as integers, or parseInt
      // throws.
      if (cio.isEditable) {
        cio.dataType = getValueAt(row, 2).toString().
            toLowerCase().trim();
        cio.type = SqlTypeDef.getDBMakerDataTypeToInt(cio.dataType);
        if (getValueAt(row, 3).toString().trim().length() != 0)
          cio.precision = Integer.parseInt(getValueAt(row, 3).
                                           toString().trim());
        if (getValueAt(row, 4).toString().trim().length() != 0)
          cio.scale = Integer.parseInt(getValueAt(row, 4).toString().trim());
      }

      String type = "";
      String precision = "";
      String scale = "";

      if (isColumn) {
        type = cio.getDBMakerDataType(cio.getType());
      } else {
        type = cio.dataType.toLowerCase().trim();

      }

      precision = new Integer(cio.precision).toString();
      scale = new Integer(cio.scale).toString();

      // Fixed-size and large-object types show blank precision and scale. Any non-decimal type
      // then also blanks its scale.
      if (type.equals("smallint") || type.equals("integer") ||
          type.equals("real") ||
          type.equals("double") || type.equals("date") ||
          type.equals("time") ||
          type.equals("oid") || type.equals("timestamp") ||
          type.equals("file") ||
          type.equals("long varbinary") ||
          type.equals("long varchar") ||
          type.equals("serial") ||
          // blob, clob and nclob show no precision and scale in the transfer table
          type.equals("nclob")||
          type.equals("clob") ||
          type.equals("blob")
          ) {
        precision = "";
        scale = "";
      }

      if (!type.equals("decimal")) {
        scale = "";
      }

      // Trace for a decimal destination with precision 12 and scale 3: the type call runs the
      // column-2 branch, which writes 10 and 0; the next two calls then overwrite those with "12"
      // and "3". An integer destination ends with both cells blank.
      setValueAt(type, row, 2);
      setValueAt(precision, row, 3);
      setValueAt(scale, row, 4);
      setValueAt(cio.getNullable(), row, 5);

    }

    // For a type edit: char-like types with empty precision get "10", decimal always resets to 10
    // and 0, serial blanks precision and forces nullable to TRUE, and domain types blank both.
    // These writes go straight to the row, so no listener call happens per cell.
    if (col == 2) {
      // data type
      String type = value.toString().toLowerCase();
      if (type.equals("smallint") || type.equals("integer") || type.equals("real") ||
          type.equals("double") ||
          type.equals("date") || type.equals("time") || type.equals("oid") ||
          type.equals("timestamp") ||
          type.equals("file") ||
          type.equals("long varbinary") || type.equals("long varchar") ||
          type.equals("serial") ||
          type.equals("nclob")||
          type.equals("clob") ||
          type.equals("blob"))
        rowData.setValueAt("", col + 1);

      if (!type.equals("decimal"))
        rowData.setValueAt("", col + 2);

      if ((type.equals("char") || type.equals("binary") ||
           type.equals("varchar") || type.equals("nchar") ||
           type.equals("nvarchar"))
          && rowData.getValueAt(col + 1).toString().length() == 0)
        rowData.setValueAt("10", col + 1);

      if (type.equals("decimal")) {
        rowData.setValueAt("10", col + 1);
        rowData.setValueAt("0", col + 2);
      }

      if (type.equals("serial")) {
        rowData.setValueAt("", col + 1);
        rowData.setValueAt(Boolean.TRUE, col + 3);
      }
      
      if(SchemaTypes.isDomainType(type)){
          rowData.setValueAt("", col+1);
          rowData.setValueAt("", col+2);
      }
      
      fireTableChanged(new TableModelEvent(this));
    }
    // This fires for every change, so a type edit fires twice and a destination edit fires once
    // more for each nested call.
    fireTableChanged(new TableModelEvent(this));
    
    if (listener!=null)
      listener.actionPerformed(null);
  }

  /**
   * No table event is fired here, nor in removeSelectedRow or setData, so views refresh only on a
   * later event.
   */
  public void removeAll() {
    data.removeAllElements();
  }

  public String getColType(int row) {
    TransferRowInfo rowData = (TransferRowInfo) data.elementAt(row);

    return rowData.getType();
  }

  public String getTypeSize(int row) {
    TransferRowInfo rowData = (TransferRowInfo) data.elementAt(row);

    return rowData.getPrecision();
  }

  public String getScale(int row) {
    TransferRowInfo rowData = (TransferRowInfo) data.elementAt(row);

    return rowData.getScale();
  }

  public Object getNullable(int row) {
    TransferRowInfo rowData = (TransferRowInfo) data.elementAt(row);

    return rowData.getNullable();
  }

  public void removeSelectedRow(int row) {

    data.remove(row);

  }

  public void addActionListener(ActionListener listener) {
    this.listener = listener;
  }

  /**
   * Each row gets a new array, but the cell objects themselves, such as the destination
   * ColumnInfoObject, stay shared with this model.
   */
  public Vector getCloneData(){
    Object[] objArray = data.toArray();
    Vector v = new Vector(objArray.length);
    for(int i=0;i<objArray.length;i++){
      v.add(((TransferRowInfo)objArray[i]).getDuplicate());
    }
    return v;
  }

  /**
   * Replaces the row store by reference, so later edits through the model change the caller's
   * Vector.
   */
  public void setData(Vector v){
    data = v;
  }

  public TransferCols(boolean isColumn) {
    this.isColumn = isColumn;
  }
}
