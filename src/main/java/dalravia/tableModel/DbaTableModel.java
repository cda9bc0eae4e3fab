/*
 * Stores rows as DBARowInfo objects in a list, with headers taken from either a String array or a
 * Vector. It implements ColumnSorting so a sorting wrapper can reorder rows in place. Each row
 * swap can also call a named method on a target object.
 */
package dalravia.tableModel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;

/**
This TableModel is used to setData by user.
This class can set column header first, then use addValue method here.
*/
public class DbaTableModel extends AbstractTableModel implements ColumnSorting{
    private ArrayList data = new ArrayList();
    private String [] columnNames = null;
    private Vector columnNamesV = null;

	/**
	 * Object and method to call after each row swap; while target is null no call is made.
	 */
	private Object target = null;
	private String methodname = null;

	public DbaTableModel(String [] columnNames){
		this.columnNames = columnNames;
	}
	public DbaTableModel(Vector columnNamesV){
		this.columnNamesV = columnNamesV;
	}
	public DbaTableModel(){}
	
	public void setColumnNames(String [] columnNames){
		this.columnNames = columnNames;
	}
	public void setColumnNames(Vector columnNamesV){
		this.columnNamesV = columnNamesV;
	}
    //May use String[] or Vector.
    public int getColumnCount() {
        // The array wins when both are set; with neither set, the Vector path throws a
        // NullPointerException.
        if(columnNames != null) return columnNames.length;
        return this.columnNamesV.size(); 
    }
    public int getRowCount() {
        return data.size();
    }
    public String getColumnName(int col) {
        if(columnNames != null) return columnNames[col];
        return (String)this.columnNamesV.elementAt(col);
    }
	public Object getValueAt(int row, int col) {
        DBARowInfo one_row = (DBARowInfo)data.get(row);
        return one_row.getValueAt(col);
    }
    public Class getColumnClass(int col) {
        // Needs at least one row with a non-null value in this column; row 0 decides the class.
        DBARowInfo one_row = (DBARowInfo)data.get(0);
        return one_row.getValueAt(col).getClass();
    }
    public void addValue(DBARowInfo newData) {
		data.add(newData);
	}
	
	public void setTargetTableValueChanged(Object target, String methodname){
			this.target = target;
			this.methodname = methodname;
	}

	/**
	 * The swap is symmetric; a sort calls it once per adjacent swap, so the target is notified
	 * once per swap.
	 */
	public void switchOrder(int godown, int goup){
		Object rowdown = data.get(godown);
		Object rowup = data.get(goup);
		data.set(goup, rowdown);
		data.set(godown, rowup);
		if(target == null) return;
		
		// Notify the target through its ListSelectionEvent handler, looked up by name
		try{
			Class c = Class.forName("javax.swing.event.ListSelectionEvent");
			Class [] argTypes = new Class[] {c};

			// getMethod finds only a public method taking exactly one ListSelectionEvent. It is
			// invoked with a null event, and any failure is printed after the swap is already
			// done.
			Method method = target.getClass().getMethod(methodname, argTypes);
			ListSelectionEvent e = null;
			Object [] args = new Object[]{e};
			
			method.invoke(target, args);
		}catch (Exception ex){
				System.out.println("get method error " + ex.getMessage());
		}
	}

    public void removeAll() {
		data.clear();
	}
	public void removeItemAt(int row){
		data.remove(row);
	}

	public void setValueAt(Object value, int row, int col){
		DBARowInfo one_row = (DBARowInfo)data.get(row);
		one_row.setValueAt(value, col);
	}


}
