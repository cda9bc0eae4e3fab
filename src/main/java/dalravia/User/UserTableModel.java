/*
 * Lists the groups for one user as rows of an Object array, holding a group-name String and an
 * Include Boolean. setEditable(true) records each row's Boolean in old_data as a baseline, after
 * which only the Include column can be edited. getUpdatingUser compares the current values with
 * that baseline to build ADD and REMOVE group statements. switchOrder swaps rows for a column
 * sorter.
 */
package dalravia.User;

import dalravia.tableModel.ColumnSorting;

import zenvedex.GuiUt;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class UserTableModel extends AbstractTableModel
                            implements ColumnSorting
{
    private DBAResourceBundle res = dalravia.DbFrame.frame.getResourceBundle();
    private String [] columnNames ={res.getString("Group_Name") ,
	res.getString("Include") };
    private Vector data = new Vector();
    /**
     * Stays null until setEditable(true) is called, then holds one Boolean per row in the same
     * index order as data.
     */
    private Vector old_data = null;
    private boolean isEditable = false;

    public int getColumnCount() { return columnNames.length; }
    public int getRowCount() { return data.size(); }
    public String getColumnName(int col) { return columnNames[col]; }
    public Object getValueAt(int row, int col) {
        Object[] rowData = (Object[])data.elementAt(row);
        return rowData[col];
    }
    /**
     * The class comes from the value in row 0, so at least one row must exist before this is
     * called.
     */
    public Class getColumnClass(int c) {
        Object[] rowData = (Object[])data.elementAt(0);
        return rowData[c].getClass();
    }
    public void addValue(Object[] newData)
    {
        data.addElement(newData);
    }

	public void switchOrder(int godown, int goup)
	{
		Object downRow = data.elementAt(godown);
		Object upRow = data.elementAt(goup);

		data.setElementAt(downRow, goup);
		data.setElementAt(upRow, godown);
	}

    /**
     * Only a true argument rebuilds the baseline; setEditable(false) keeps the earlier old_data.
     */
    public void setEditable(boolean editable)
    {
        isEditable = editable;
        if(isEditable)
        {
            old_data = new Vector();
            //save the original value of included usergroups
            int size = data.size();
            for(int i = 0; i < size; i++)
                old_data.addElement(
				new Boolean(
				((Boolean)getValueAt(i, 1)).booleanValue()));
        }
    }

    /**
     * Only column 1 (Include) is editable, and only while the editable flag is on.
     */
    public boolean isCellEditable(int row, int col) {
	if(isEditable && col == 1) return true;
        return false;
    }

    public void setValueAt(Object value, int row, int col)
    {
        Object[] rowData = (Object[])data.elementAt(row);
        rowData[col] = value;
    }

    public void removeAll()
    {
        data.removeAllElements();
    }


    /**
     * setEditable(true) must run first, because old_data is read by index for each row. A change
     * from false to true yields an ADD statement, a change from true to false yields REMOVE, and
     * unchanged rows yield nothing. Both names pass through GuiUt.getIDString. For example, a
     * baseline of [true,false] and current values of [false,true] give REMOVE for row 0 and then
     * ADD for row 1.
     */
    public Vector getUpdatingUser(String user)
    {
        Vector v = new Vector();
        Object[] cur_row = null;
        int size = data.size();

        for(int i = 0; i < size; i++)
        {
            cur_row = (Object[])data.elementAt(i);

            Boolean cur_value = (Boolean)cur_row[1];
            String group = (String)cur_row[0];
            Boolean old_value = (Boolean)old_data.elementAt(i);

            //if current is true, and original is false, then the record is added
            if(cur_value.booleanValue() && !old_value.booleanValue())
            {
                String add_str = "ADD  " + GuiUt.getIDString(user) +
                                            " TO GROUP " + GuiUt.getIDString(group);
                v.addElement((new String(add_str)));
            }

            if(!cur_value.booleanValue() && old_value.booleanValue())
            {
                v.addElement((new String("REMOVE  " + GuiUt.getIDString(user)
                                            + " FROM GROUP " + GuiUt.getIDString(group))));
            }
        }

       return v;
    }
}
