/*
 * Read-only Swing table model listing foreign-key rows under three headers (name, columns,
 * referenced table), taken from the localized wizard bundle. Rows are CreateTableFkRowInfo objects
 * appended with addValue and dropped with removeSelectedRow or removeAll. Each cell read and write
 * goes to the row's getValueAt or setValueAt by column index.
 */
package wizard.table;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class CreateTableFKCols extends AbstractTableModel
{
   DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
   /**
    * Headers are read once, when the model is built, so a later locale change does not alter them.
    */
   final String[] columnNames = {res.getString("Name"),res.getString("Columns"),
                                 res.getString("Referenced_Table")};

   private Vector data = new Vector();


   public int getColumnCount()
   {
      return columnNames.length;
   }

   public String getColumnName(int col)
   {
      return columnNames[col].toString().trim();
   }

   public int getRowCount()
   {
      return data.size();
   }

   public Object getValueAt(int row, int col)
   {
      CreateTableFkRowInfo rowData = (CreateTableFkRowInfo)data.elementAt(row);
      return rowData.getValueAt(col);
   }

   public Class getColumnClass(int c)
   {
      // The type comes from row 0, so on an empty model elementAt(0) throws
      // ArrayIndexOutOfBoundsException, and a null cell in row 0 throws NullPointerException.
      CreateTableFkRowInfo rowData = (CreateTableFkRowInfo)data.elementAt(0);
      return rowData.getValueAt(c).getClass();
   }

   public void addValue(CreateTableFkRowInfo newData)
   {
      data.addElement(newData);
   }

   public boolean isCellEditable(int row, int col)
   {
      return false;
   }

   public void setValueAt(Object value, int row, int col)
   {
      CreateTableFkRowInfo rowData = (CreateTableFkRowInfo)data.elementAt(row);
      rowData.setValueAt(value, col);
   }

   public void removeAll()
   {
      data.removeAllElements();
   }

   public void removeSelectedRow(int row)
   {
      // The row index must be in range, or Vector.remove throws ArrayIndexOutOfBoundsException.
      data.remove(row);
   }


}
