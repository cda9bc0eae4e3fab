/*
 * Backs the user selection table with a Vector of CreateAclRowInfo rows, showing each row's two
 * slots as the User and Allow columns, with only the Allow column editable. The same rows also act
 * as a list of names through the ListModel methods, which read column 0.
 */
package wizard.acl;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

/**
 * Table model of users and their allow flags, also usable as a list model.
 */
public class CreateAclTableCols extends AbstractTableModel implements ListModel {
	
	private DBAResourceBundle res =new  DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());
	
	/**
	 * Headers come from the same bundle keys that step two uses to look up columns by name, so
	 * those keys must stay in step.
	 */
	private final String[] columnNames = { res.getString("User"),
	 	 			    res.getString("Allow") };
						
	private Vector data = new Vector();
	
	public int getColumnCount(){
		return columnNames.length;
	}
	
	public int getRowCount() {
        return data.size();
      }
      
     public String getColumnName(int col){
     	return columnNames[col].toString().trim();
     }
     
     
     public Object getValueAt(int row, int col){
     	CreateAclRowInfo rowData = (CreateAclRowInfo)data.elementAt(row);
	return rowData.getValueAt(col);
     }
     

    	/**
    	 * Reads the class from row 0, so at least one row must exist; once rows are loaded, column
    	 * 1 reports Boolean.
    	 */
    	public Class getColumnClass(int c){
    		CreateAclRowInfo rowData = (CreateAclRowInfo)data.elementAt(0);
		return rowData.getValueAt(c).getClass();
   	}

	public void addValue(CreateAclRowInfo newData){
 		data.addElement(newData);
	}
	
	public void removeValue(int x){
		data.remove(x);
	}
	
	
	public void removeAll(){
		data.removeAllElements();
	}

	/*
	 * Make the column zero not editable
	 */	

	public boolean isCellEditable(int row, int col){
		if(col == 0){
			return false;
		}
		else{
				return true;
		}
	}
	
	/**
	 * Writes straight into the row object, so an edited Allow cell replaces the Boolean stored in
	 * slot 1.
	 */
	public void setValueAt(Object value, int row, int col) {
        CreateAclRowInfo rowData = (CreateAclRowInfo)data.elementAt(row);
        rowData.setValueAt(value, col);
       
      }

	/*
	 * ListModel view of the first column; listeners are not tracked.
	 */

	public void addListDataListener( ListDataListener l){
	}

	public void removeListDataListener( ListDataListener l){
	}

	public  int getSize(){
		return getRowCount();
	}

	public    Object getElementAt(int index){
		return getValueAt(index,0);
	}

	
}
