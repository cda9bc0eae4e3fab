/*
 * Table model over a Vector of SelectedRowInfo rows, with two columns whose titles come from the
 * wizard resource bundle. Cell reads and writes are handed to the row object by column index;
 * column 0 is read-only and column 1 editable, and addValue, removeValue and removeAll change the
 * rows without firing events, leaving that to the caller.
 */
package wizard.view;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TableCols extends AbstractTableModel
{
    private DBAResourceBundle res=new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());

    /**
     * Depends on res being declared above it, since field initializers run in order and res must
     * exist when the titles are looked up.
     */
    private final String[] columnNames= { res.getString("Column"), res.getString("Alias") };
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
        return columnNames[col].toString().trim();
    }

    public Object getValueAt(int row, int col)
    {
        SelectedRowInfo rowData = (SelectedRowInfo) data.elementAt(row);
        return rowData.getValueAt(col);
    }

    /**
     * Takes the class of the first row's value in that column, so it needs at least one row.
     */
    public Class getColumnClass(int c)
    {
        SelectedRowInfo rowData = (SelectedRowInfo) data.elementAt(0);
        return rowData.getValueAt(c).getClass();
    }

    public void addValue(SelectedRowInfo newData)
    {
        data.addElement(newData);
    }

    public void removeValue(int x)
    {
        data.remove(x);
    }

    public void removeAll()
    {
        data.removeAllElements();
    }

    public boolean isCellEditable(int row, int col)
    {
        if(col==0)
            return false;
        else
            return true;
    }

    /**
     * A null value is ignored and leaves the cell as it was; other values go to the row object for
     * that column.
     */
    public void setValueAt(Object value, int row, int col)
    {
        if(value==null)
            return;
        SelectedRowInfo rowData=(SelectedRowInfo) data.elementAt(row);
        rowData.setValueAt(value,col);
    }
}
