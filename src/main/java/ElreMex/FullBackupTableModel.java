package ElreMex;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 Table model for the full backup dialog.
 Each row holds the logical name, the physical file, the destination file and the file type
 (data or journal); the file type is kept in the row but not shown.
 */
public class FullBackupTableModel extends AbstractTableModel
{
  // vector of column names
  private String[] columnNames = {SmFrame.frame.res.getString("Logical_Name"),
     SmFrame.frame.res.getString("Physical_File"),
     SmFrame.frame.res.getString("Destination_File")};

  /**
   * Each element is an Object[] of four values: logical name, physical file, destination file and
   * file type. Only the first three are columns.
   */
  private Vector data = new Vector();

  public int getColumnCount()
  {
    return columnNames.length;
  }

  public int getRowCount()
  {
    return data.size();
  }

  public String getColumnName(int col)
  {
    return columnNames[col];
  }

  public Object getValueAt(int row, int col)
  {
    // col stays below 3 because there are three columns, so the file type at index 3 is never
    // returned here.
    Object[] one_row = (Object[])data.elementAt(row);

    return one_row[col];
  }

  public void addValue(Object[] value)
  {
    // The array is stored as given, so the caller's array and the row are the same object.
    data.addElement(value);
  }

  public void removeAll()
  {
    data.removeAllElements();
  }

  public void setValueAt(Object value, int row, int col)
  {
    // Null values are ignored, so a cell never becomes null through editing.
    if(value==null)
      return;

    Object[] one_row = (Object[])data.elementAt(row);

    // The row array is changed in place, so whoever holds it sees the new destination.
    one_row[col] = value;
  }

  public boolean isCellEditable(int row, int col)
  {
    // Only the destination column can be edited.
    if(col==2)
      return true;
    else
      return false;
  }
}
