package dalravia.Group;

import dalravia.DbFrame;
import dalravia.tableModel.ColumnSorting;

import zenvedex.GuiUt;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 *
 * This class extends the AbstractTableModel class
 * and Provides data storage for GroupProperty Table.
 */


public class GroupTableModel extends AbstractTableModel
                             implements ColumnSorting
{

  /**
   * Column 2 ("Include") must hold Boolean values. setEditable and getUpdatingGroup cast it to
   * Boolean.
   */
  private String[] columnNames = {
                             DbFrame.frame.res.getString("User_Group"),
                             DbFrame.frame.res.getString("Type"),
                             DbFrame.frame.res.getString("Include") };


  private Vector data = new Vector();
  /*
   * Save the old data for selected user group .
   */
  private Vector old_data = null;
  private boolean isEditable = false;

  public int getColumnCount() {
    return columnNames.length;
  }

  public int getRowCount() {
    return data.size();
  }

  public String getColumnName(int col) {
    return columnNames[col];
  }

  public Object getValueAt(int row, int col) {
    Object[] rowData = (Object[])data.elementAt(row);
    return rowData[col];
  }

  public Class getColumnClass(int c) {
      // The class is taken from row 0, so the model must have at least one row. With no rows,
      // elementAt throws. A Boolean class lets JTable draw column 2 as a check box.
      Object[] rowData = (Object[])data.elementAt(0);
    return rowData[c].getClass();
  }


  /**
   * Add the data for one row.
   *<br><br>
   */

  public void addValue(Object[] newData){

      data.addElement(newData);
  }

  /**
   * Switch posiion of two rows.
   *
   * <br><br>
   * @param nums of two rows
   * @see #<AbstractTableModel>
   */

  public void switchOrder(int godown, int goup){
      Object downRow= data.elementAt(godown);
      Object upRow  = data.elementAt(goup);

      data.setElementAt(downRow, goup);
      data.setElementAt(upRow , godown);
  }

  /**
   * Set cells editable
   *
   * <br><br>
   * @param  editable flag
   */
  public void setEditable(boolean editable) {

      isEditable= editable;
      //store the current value of table for updating use later
      if (isEditable){

          // Include values are snapshotted in row order. getUpdatingGroup compares by index, so
          // rows must not be added, removed or reordered until it runs.
          old_data = new Vector();
          int size= data.size();

          for (int i= 0; i < size; i++) {
              old_data.addElement(new Boolean( ((Boolean)getValueAt(i, 2)).booleanValue() ) );
          }
      }
  }

  /**
   * Tell whether a cell is editable; only the 'Include' column is,
   * and only in edit mode.
   *
   * <br><br>
   * @param nums of rows and columns
   * @see #<AbstractTableModel>
   */
  public boolean isCellEditable(int row, int col) {
      if(isEditable ==true && col==2)
          return true;
      return false;
  }

  public void setValueAt(Object value, int row, int col) {
      Object[] rowData = (Object[])data.elementAt(row);
      // The cell is changed in place, and no table event is fired here.
      rowData[col]=  value;
  }

  /**
   * remove all data from table model
   *
   */
  public void removeAll(){
      data.removeAllElements();
  }


  /**
   * Get SQL command to applys change to SQL server.
   *<br><br>
   * This method compares current table's value with saved old value and
   * generates SQL command based on those two values.
   * @param the group name
   */

  public Vector getUpdatingGroup(String group){

      // setEditable(true) must have been called first, or old_data is null. old_data needs an
      // entry for every row.
      StringBuffer add_str_sb= new StringBuffer();
      StringBuffer remove_str_sb= new StringBuffer();
      int size= data.size();

      for (int i= 0; i < size; i++) {

          Object[] cur_row = (Object[])data.elementAt(i);
          Boolean cur_value= (Boolean) cur_row[2];
          String  user=(String) cur_row[0];

          Boolean old_value= (Boolean) old_data.elementAt(i);

          // Only rows whose Include value changed produce SQL; unchanged rows are ignored.
          if (cur_value.booleanValue()==true && old_value.booleanValue() == false){

              // The first user gets the "ADD  " prefix and later users are joined with ", ". For
              // example, newly checked a and b for group g give "ADD  a, b TO GROUP g", with each
              // name passed through getIDString.
              if( add_str_sb.length() == 0)
                  add_str_sb.append("ADD  ")
                   .append( GuiUt.getIDString(user));
              else
                  add_str_sb.append(", " )
                   .append( GuiUt.getIDString(user));
          }

          if ( cur_value.booleanValue()==false && old_value.booleanValue() == true ) {

            if(remove_str_sb.length() == 0)
                remove_str_sb.append("REMOVE  ")
                   .append( GuiUt.getIDString(user));
            else
                remove_str_sb.append(", ")
                   .append( GuiUt.getIDString(user));
          }
      }


      // The result holds at most two statements, REMOVE before ADD. It is empty when nothing
      // changed.
      Vector v= new Vector();
      if (remove_str_sb.length()>0){

          remove_str_sb.append(" FROM GROUP ")
              .append( GuiUt.getIDString(group));
          v.addElement(remove_str_sb.toString());
      }

      if (add_str_sb.length()>0){

          add_str_sb.append(" TO GROUP ")
              .append( GuiUt.getIDString(group));
          v.addElement( add_str_sb.toString());
      }

      return v;
  }

}
