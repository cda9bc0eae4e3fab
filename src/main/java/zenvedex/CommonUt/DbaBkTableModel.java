/*
 * Editable two-column table model (directory and size) whose headers come from the locale resource
 * bundle and whose rows are DbaBkRowInfo objects. It starts with 32 blank rows. Each accepted edit
 * fires a whole-table change and then calls one optional action listener.
 */
package zenvedex.CommonUt;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class DbaBkTableModel extends AbstractTableModel {
	private DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale());
	/**
	 * Sets the initial row count and the Vector's starting capacity; more rows can still be added.
	 */
	public final int MAX = 32;

	private String[] names = {
		res.getString("Directory"),
		res.getString("Size")
	};

	private Vector data = new Vector(MAX);
	private ActionListener listener = null;
	
	/**
	 * Column indices that match the order of the names array.
	 */
	public final int BACKUP_DIRECTORY = 0;
	public final int SIZE = 1;

	public DbaBkTableModel() {
		DbaBkRowInfo new_row = null;
		for (int i = 0; i < MAX; i++){
			new_row = new DbaBkRowInfo("", "");
			addValue(new_row);
		}
	}

	public int getColumnCount() {
		return names.length;
	}

	public int getRowCount() {
		return data.size();
	}

	public String getColumnName(int col) {
		return names[col].toString().trim();
	}

	public Object getValueAt(int row, int col) {
		DbaBkRowInfo arow = (DbaBkRowInfo) data.elementAt(row);
		// Cells are returned as trimmed strings, whatever type is stored.
		String s = arow.getValueAt(col).toString().trim();
		return s;
	}

	public Class getColumnClass(int c) {
		DbaBkRowInfo row = (DbaBkRowInfo) data.elementAt(0);
		return row.getValueAt(c).getClass();
	}

	public void addValue(DbaBkRowInfo new_row){
		data.addElement(new_row);
	}

	public void removeValue(int idx){
		data.remove(idx);
	}

	public void removeAll(){
		data.removeAllElements();
	}

	public boolean isCellEditable(int row, int col) {
		return true;
	}

	public void setValueAt(Object value, int row, int col) {
		// A null edit is dropped without firing any event.
		if ( value == null ) return;

		getValueAt(row, col);
		DbaBkRowInfo arow = (DbaBkRowInfo) data.elementAt(row);
		arow.setValueAt(value, col);
		fireTableChanged(new TableModelEvent(this));
		// The listener receives null rather than an ActionEvent.
		if (listener != null) listener.actionPerformed(null);
	}

	public void addActionListener(ActionListener listener) {
		// Only one listener is kept; a second call replaces the first.
		this.listener = listener;
	}		
}
