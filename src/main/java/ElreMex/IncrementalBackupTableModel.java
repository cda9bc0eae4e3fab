package ElreMex;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 Table model for the incremental backup dialog.
 Each row holds the backup id, the journal file and the destination file.
 */
public class IncrementalBackupTableModel extends AbstractTableModel
{
  // vector of column names
  private String[] columnNames = {SmFrame.frame.res.getString("Backup_ID"),
     SmFrame.frame.res.getString("Journal_File"),
     SmFrame.frame.res.getString("Destination_File")};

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
    Object[] one_row = (Object[])data.elementAt(row);

    return one_row[col];
  }

  /*
   * JTable uses this method to determine the default renderer/
   * editor for each cell; the class is taken from the first row.
   */
  public Class getColumnClass(int c)
  {
    // Reads the first row, so the model must never be asked for a column class while it has no
    // rows.
    Object[] one_row = (Object[])data.elementAt(0);

    return one_row[c].getClass();
  }

  public void addValue(Object[] value)
  {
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
