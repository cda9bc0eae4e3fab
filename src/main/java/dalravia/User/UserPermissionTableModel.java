/*
 * Holds per-object permission rows for a JTable, each stored as a UserPermissionRowInfo in a
 * Vector. Column 0 is a PermissionObject and columns 1 to 8 are Select through Execute. Callers
 * add rows with addValue and then call setEditable, which runs makeCopy on each row, so that
 * getUpdatingData can later collect every row's result for a user. isCellEditable decides
 * editability from the editable flag, the object's owner and its numeric type. switchOrder lets a
 * column sorter swap rows in place.
 */
package dalravia.User;

import dalravia.tableModel.ColumnSorting;

import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.table.AbstractTableModel;

public class UserPermissionTableModel extends AbstractTableModel
        implements ColumnSorting,
                   LocaleChangeListener {

    private DBAResourceBundle res= dalravia.DbFrame.frame.getResourceBundle();
    /**
     * There are nine columns: index 0 is the object and 1 to 8 are the privileges in this order,
     * which the column limits in isCellEditable depend on.
     */
    private String [] columnNames= {
	res.getString("Object"),
	res.getString("Select"),
        res.getString("Delete"),
	res.getString("Insert"),
        res.getString("Update"),
	res.getString("Alter"),
        res.getString("Index"),
        res.getString("Reference"),
        res.getString("Execute")};
    private Vector  data= new Vector();

    /**
     * Callers set user and isResource; within this class, only isCellEditable reads them.
     */
    public String user=null;
    public boolean isResource=false;

    private boolean isEditable = false;
    private DefaultListModel columnlist = null;

    public UserPermissionTableModel()
    {
    }

    public UserPermissionTableModel(DefaultListModel columnList)
    {
        columnlist = columnList;
    }


    public int getColumnCount() { return columnNames.length; }

    public int getRowCount() { return data.size(); }

    public String getColumnName(int col) { return columnNames[col]; }

    public Object getValueAt(int row, int col) {
        UserPermissionRowInfo rowData = (UserPermissionRowInfo)data.elementAt(row);
        return rowData.getValueAt(col);
    }

    /**
     * The class is taken from the value in row 0, so the model needs at least one row before this
     * is called.
     */
    public Class getColumnClass(int c) {
        UserPermissionRowInfo rowData = (UserPermissionRowInfo)data.elementAt(0);
        return rowData.getValueAt(c).getClass();
    }

    public void addValue(UserPermissionRowInfo newData)
    {
          data.addElement(newData);
    }

    public void setValueAt(Object value, int row, int col)
    {
        UserPermissionRowInfo rowData = (UserPermissionRowInfo)data.elementAt(row);
        rowData.setValueAt(value, col);
    }

    /**
     * makeCopy runs on every row whether the flag becomes true or false, and rows added later get
     * no copy from this call.
     */
    public void setEditable(boolean editable)
    {
        isEditable = editable;
        //make a copy of all rows
        int size = data.size();
        for(int i = 0; i < size; i++)
            ((UserPermissionRowInfo)data.elementAt(i)).makeCopy();
    }

    /**
     * Column 0 is never editable, and neither is any cell while the flag is off. When isResource
     * is set and the object's owner equals user, ignoring case, the whole row is locked.
     * Otherwise, type 0 allows columns 1 to 7 (Select to Reference), type 2 allows 1 to 4 (Select
     * to Update), types 3 and 4 allow only column 8 (Execute), and any other type allows none.
     */
    public boolean isCellEditable(int row, int col)
    {
        if(!isEditable) return false;

        if(col == 0) return false;

        PermissionObject obj = (PermissionObject)getValueAt(row, 0);

        if(isResource && user != null &&
            obj.owner.equalsIgnoreCase(user))
            return false;

        if(obj.type == 0)
        {
            if(col > 7) return false;
            else return true;
        }
        else if(obj.type == 2)
        {
            if(col > 4) return false;
            else return true;
        }
        else if(obj.type == 3 ||
                obj.type == 4)
        {
            if(col == 8) return true;
            else return false;
        }
        return false;
    }

    public void removeAll()
    {
        data.removeAllElements();
    }

    public void localeChanged(LocaleChangeEvent e)
    {
        res = new DBAResourceBundle("jdbaproperties.dalravia.PermissionRes",
                                    LocaleManager.getLocale());
    }

    /**
     * Swaps two rows in place, and equal indexes leave data unchanged. No table event is fired, so
     * the caller must refresh the view.
     */
    public void switchOrder(int godown, int goup)
    {
        Object downRow = data.elementAt(godown);
        Object upRow = data.elementAt(goup);

        data.setElementAt(downRow, goup);
        data.setElementAt(upRow, godown);
    }

    /**
     * Appends each row's results for user in row order, so an empty model gives an empty Vector.
     */
    public Vector getUpdatingData(String user)
    {
        Vector v = new Vector();
        UserPermissionRowInfo one_row = null;
        int size = data.size();
        for(int i = 0; i < size; i++)
        {
            one_row = (UserPermissionRowInfo)data.elementAt(i);
            v.addAll(one_row.getUpdatingData(user));
        }

        return v;
    }
}
