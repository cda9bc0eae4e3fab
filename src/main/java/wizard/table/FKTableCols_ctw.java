/*
 * Table model behind the foreign-key column picker: column 0 shows a column name and column 1 a
 * Boolean checkbox the user toggles. Each checkbox change is copied into the owning Panel_fk2_ctw.
 * The column's name, type and length are appended to, or removed from, selectedFk and its two
 * parallel vectors, and the column-order text field is rewritten from selectedFk. Rows are
 * FkRowInfo_ctw objects, and the row-indexed getters expose their fields that are not shown as
 * columns.
 */
package wizard.table;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FKTableCols_ctw extends AbstractTableModel
{
	DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
   final String[] columnNames = {res.getString("Column"),res.getString("Foreign_Key")};

   private Vector data = new Vector();
   /**
    * Panel whose selection vectors and column-order field setValueAt updates. It is set by the
    * constructor and must be non-null before any checkbox edit.
    */
   private Panel_fk2_ctw trueFk2 = null;

   public FKTableCols_ctw(Panel_fk2_ctw paraFk2)
  {
	trueFk2 = paraFk2;
  }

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
      return columnNames[col].toString();
   }

   public Object getValueAt(int row, int col)
   {
      FkRowInfo_ctw rowData = (FkRowInfo_ctw)data.elementAt(row);
      return rowData.getValueAt(col);
   }

   public Class getColumnClass(int c)
   {
      FkRowInfo_ctw rowData = (FkRowInfo_ctw)data.elementAt(0);
      // The class is taken from row 0, so on an empty model this throws
      // ArrayIndexOutOfBoundsException.
      return rowData.getValueAt(c).getClass();
   }

   public void addValue(FkRowInfo_ctw newData)
   {
      data.addElement(newData);
   }

   public boolean isCellEditable(int row, int col)
   {
      // Only the checkbox column can be edited, so the column names stay fixed.
      if (col == 0)
         return false;
      else
         return true;
   }

   public void setValueAt(Object value, int row, int col)
   {
      // A null edit leaves both the row and the selection unchanged.
      if (value == null) return;
      FkRowInfo_ctw rowData = (FkRowInfo_ctw)data.elementAt(row);
      // The old value is kept so that setting TRUE on a row that is already checked does not
      // append the column a second time.
      Object oldValue = rowData.getValueAt(col);
      rowData.setValueAt(value, col);
		int rowNumber = 0;
      rowNumber = data.size();
      if (col == 1 && getValueAt(row, col).equals(Boolean.TRUE))
      {
         // Assumes column 1 holds a Boolean, which FkRowInfo_ctw sets at creation. For example,
         // checking ID (false to true) appends ID with its type and length, while a repeated TRUE
         // only refreshes the text field.
         if (((Boolean)oldValue) == false)
         {
            trueFk2.selectedFk.addElement(getValueAt(row, 0));
            trueFk2.selectedFk.dataTypeVector.addElement(getTypeName(row));
            trueFk2.selectedFk.dataTypeLenVector.addElement(getTypeLength(row));
         }
         trueFk2.columnOrderTextField.setText(trueFk2.selectedFk.toString());
      }

      // Unchecking removes the column's entry from each vector at the position of its name, so
      // type and length stay in step with the names.
      if (col == 1 && getValueAt(row, col).equals(Boolean.FALSE))
      {

         int idx = trueFk2.selectedFk.indexOf(getValueAt(row, 0));
         // If the name was never selected, idx is -1 and the vectors are left as they are. The
         // text field is still refreshed.
         if (idx >= 0)
         {
            trueFk2.selectedFk.removeElementAt(idx);
            trueFk2.selectedFk.dataTypeVector.removeElementAt(idx);
            trueFk2.selectedFk.dataTypeLenVector.removeElementAt(idx);
         }
         trueFk2.columnOrderTextField.setText(trueFk2.selectedFk.toString());
      }

   }

   public void removeAll()
   {
      data.removeAllElements();
   }

   /**
    * Row-indexed accessors for fields not shown as columns. Each trims the stored value, and an
    * out-of-range row makes elementAt throw.
    */
   public String getTypeName(int row)
   {
      FkRowInfo_ctw rowData = (FkRowInfo_ctw)data.elementAt(row);
      return rowData.getTypeName();
   }

   public String getTypeLength(int row)
   {
      FkRowInfo_ctw rowData = (FkRowInfo_ctw)data.elementAt(row);
      return rowData.getTypeLength();
   }

   public String getTableName(int row)
   {
      FkRowInfo_ctw rowData = (FkRowInfo_ctw)data.elementAt(row);
      return rowData.getTableName();
   }

   public String getTableOwner(int row)
   {
      FkRowInfo_ctw rowData = (FkRowInfo_ctw)data.elementAt(row);
      return rowData.getTableOwner();
   }

   public String getColName(int row)
   {
      FkRowInfo_ctw rowData = (FkRowInfo_ctw)data.elementAt(row);
      return rowData.getColName();
   }

} //end of FKTableCols_ctw
