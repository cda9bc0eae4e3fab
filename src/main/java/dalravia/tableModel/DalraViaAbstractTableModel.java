/*
 * Wraps another TableModel, passes reads and writes straight through, and adds click-to-sort on a
 * JTable header. A header click finds the column by name, and the class of row 0's value picks a
 * comparison. A bubble sort then moves rows by calling switchOrder on the wrapped model, which
 * must therefore implement ColumnSorting. The last sorted column and direction are kept here, so a
 * second click on the same column reverses the order.
 */
package dalravia.tableModel;

import dalravia.DbFrame;

import zenvedex.GuiUt;
import zenvedex.resource.DBAResourceBundle;

import dalravia.tableCell.TableHeaderRenderer;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Model class for general table in DBA Tool Gui.
 * This model is derived from AbstractTableModel.
 */
public class DalraViaAbstractTableModel extends AbstractTableModel
{
	private JTable in_table = null;
	private JTable table = null;
	private TableModel model = null;
	private boolean isDesc = false;			//Flag for descending order
	private int sorting_column =-1;
	private String sorting_column_name = null;
	private MouseAdapter listMouseListener = null;
	private TableColumnModelListener tableColumnModelListener = null;
	/**
	 * Set while a header click is being handled, so a click that arrives during a sort is ignored.
	 */
	boolean isSorting = false;
	private boolean fromEditData = false;
	/**
	 * Maps a displayed column index to the wrapped model's column index.
	 */
	private int [] realorder = null;
	/**
	 * Constructor
	 * @param model underlying table model, which must implement ColumnSorting for sorting.
	 */
	public DalraViaAbstractTableModel(TableModel model) {
		this.model = model;
		// Starts as the identity map sized to the wrapped model's column count at construction, so
		// column 2 maps to 2.
		realorder = new int[model.getColumnCount()];
		int length = realorder.length;
		for(int i = 0; i < length; i++)
			realorder[i] = i;
	}

	/**
	 * Set table information (if triggered from EditData)
	 * @param table table
	 * @param fromEditData if triggered from EditData
	 */
	public void setTable(JTable table, boolean fromEditData) {
		this.table = table;
		this.fromEditData = fromEditData;
	}

	/**
	 * Get column count for this TableModel.
	 */
	public int getColumnCount() {
		return model.getColumnCount();
	}

	/**
	 * Get row count for this TableModel.
	 */
	public int getRowCount() {
		return model.getRowCount();
	}

	/**
	 * Get Column name for this TableModel.
	 */
	public String getColumnName(int col) {
		// Out-of-range indexes give an empty string instead of reaching the wrapped model;
		// getSortingColumn relies on this before any sort has run.
		if( col < 0 || col >= this.getColumnCount() ) return "";
		return model.getColumnName(col);
	}

	/**
	 * This method use model.getValueAt method to get data.
	 */
	public Object getValueAt(int row, int col) {
		return model.getValueAt(row, col) ;
	}

	public Class getColumnClass(int c) {
		return model.getColumnClass(c);
	}

	public int getRealColumn(int col) {
		// Indexes outside the map are returned unchanged.
		if(col < 0 || col >= realorder.length )
			return col;
		return realorder[col];
	}

	/**
	 * If changed columns order, The column maybe not editable.
	 */
	public boolean isCellEditable(int row, int col) {
		// Unlike getRealColumn there is no range check here, so col must lie inside the map.
		if(realorder[col] != col) 
			return model.isCellEditable(row,realorder[col]);
		return model.isCellEditable(row, col);
	}

	/**
	 * This method is use model.setValueAt method to set data.
	 */
	public void setValueAt(Object value, int row, int col) {
		model.setValueAt(value, row, col);
	}

	/**
	 * Sort rows by the given column; sorting the same column again toggles descending order.
	 */
	public void sortByColumn(int column)
	{
		// A repeated click on the same column flips the direction; a different column always
		// starts ascending.
		if(sorting_column==column)isDesc=!isDesc;
		else isDesc=false;
		sorting_column =column;
		sorting_column_name = getColumnName(column);
		int row_count = model.getRowCount();
		// Column and direction are recorded before this check, so clicking an empty table still
		// affects the direction of the next sort.
		if(row_count<=0)return;

		// Row 0's value decides the comparison for every row, so all cells in the column are
		// expected to share its type.
		Object type = model.getValueAt(0,column);
		
		if(type instanceof Number)
		{
			compareNumberColumn(column, row_count);
			return;    //Number
		}

		if(type instanceof String){
			boolean strtonum =true;
			String temp = null;
			double [] d_array = new double[row_count];
			// Tries to read every cell as a number after dropping one trailing percent sign, so
			// "50%" becomes 50.0. "N/A" becomes Double.MAX_VALUE and sorts last when ascending.
			// Any other unparsable text stops the scan and switches to text ordering.
			for(int i = 0; i<row_count; i++){
				temp = (String)model.getValueAt(i, column); 
				if(temp.endsWith("%"))
					temp = temp.substring(0, temp.length()-1);
				try{
					d_array[i] = Double.parseDouble(temp);
				}catch (Exception e){
					if(!temp.equals("N/A")){
						strtonum =false;
						break;
					}
					d_array[i] = Double.MAX_VALUE;
				}
			}

			if(type instanceof String && !strtonum){
				compareStringColumn(column, row_count);
			}else if (type instanceof String && strtonum){//Type String, but holds numbers
				compareStringToNumberColumn(column,d_array,row_count);
			}
			return;
		}else if(type instanceof Boolean){
			compareBooleanColumn(column, row_count);
			return;
		}
		
			

		// Only this fallthrough path fires a table change event; the branches above return first,
		// and the header click handler repaints the frame after sorting.
		compareDefaultColumn(column,row_count);
		fireTableChanged(new TableModelEvent(this));
	}

	/**
	 * This is a bubble sort: pass i carries the largest remaining value (the smallest when
	 * descending) to position i. Each swap is mirrored in the wrapped model through switchOrder
	 * and in d_array, so d_array[j] keeps describing model row j. Example, ascending 3,1,2: pass 2
	 * swaps rows 0 and 1 to get 1,3,2, then rows 1 and 2 to get 1,2,3; pass 1 swaps nothing. Equal
	 * values never swap, so ties keep their order.
	 */
	private void compareNumberColumn(int column, int size){
		int result = 0;
		double temp=0;
		double [] d_array = new double[size];
		for(int i =0; i< size; i++){
			d_array[i] =((Number)model.getValueAt(i, column)).doubleValue();
		}
		for(int i=size-1;i>=0;i--){
			for(int j=1;j<=i;j++){
				if(d_array[j-1]>d_array[j])result = 1;
				else if(d_array[j-1]<d_array[j])result = -1;
				else result =0;

				if(result>0 && isDesc==false)
				{
						((ColumnSorting)model).switchOrder(j-1,j);
						temp = d_array[j-1];
						d_array[j-1] = d_array[j];
						d_array[j] = temp;
				}
				else if(result <0 && isDesc==true)
				{
						((ColumnSorting)model).switchOrder(j-1,j);
						temp = d_array[j-1];
						d_array[j-1] = d_array[j];
						d_array[j] = temp;
				}
			}
		}
	}

	/**
	 * Uses the same bubble sort, but it rereads both cells from the wrapped model on each
	 * comparison because switchOrder has already moved the rows. Case is ignored, so "abc" and
	 * "ABC" count as equal and stay in place.
	 */
	private void compareStringColumn(int column, int size){
		int result =0;
		for(int i=size-1;i>=0;i--){
			for(int j=1;j<=i;j++){
				String string1=(String)model.getValueAt(j-1,column);
				String string2=(String)model.getValueAt(j,column);
				result = string1.compareToIgnoreCase(string2);
				if(result>0 &&isDesc==false){
					((ColumnSorting)model).switchOrder(j-1,j);
				}else if(result <0 && isDesc==true){
					((ColumnSorting)model).switchOrder(j-1,j);
				}
			}
		}
	}
	/**
	 * d_array comes from the parse in sortByColumn and is swapped together with each model swap,
	 * so index j still matches model row j.
	 */
	private void compareStringToNumberColumn(int column, double [] d_array, int size){
		int result =0;
		for(int i=size-1;i>=0;i--){
			for(int j=1;j<=i;j++){
				if(d_array[j-1]>d_array[j])result = 1;
				else if(d_array[j-1]<d_array[j])result = -1;
				else result =0;

				if(result>0 && isDesc==false)
				{
						((ColumnSorting)model).switchOrder(j-1,j);
						double temp = d_array[j-1];
						d_array[j-1] = d_array[j];
						d_array[j] = temp;
				}else if(result <0 && isDesc==true){
						((ColumnSorting)model).switchOrder(j-1,j);
						double temp = d_array[j-1];
						d_array[j-1] = d_array[j];
						d_array[j] = temp;
				}
			}
		}
	}

/*is boolean type,  sorting*/
	private void compareBooleanColumn(int column, int size){
		int result = 0;
		for(int i=size-1;i>=0;i--){
			for(int j=1;j<=i;j++){
				Boolean boolean1=(Boolean)model.getValueAt(j-1,column);
				Boolean boolean2=(Boolean)model.getValueAt(j,column);

				// Ascending order puts false before true: result is 1 only when the earlier row
				// holds true and the later row holds false.
				if(boolean1.equals(boolean2))result = 0;
				else if(boolean1.booleanValue())result = 1;
				else result = -1;

				if(result>0 &&isDesc==false)
				{
					((ColumnSorting)model).switchOrder(j-1,j);
				}else if(result <0 && isDesc==true)
				{
					((ColumnSorting)model).switchOrder(j-1,j);
				}
			}
		}
	}

	private void compareDefaultColumn(int column, int size){
		int result =0;
		
		for(int i=size-1;i>=0;i--){
			for(int j=1;j<=i;j++){
				Object object1=model.getValueAt(j-1,column);
				Object object2=model.getValueAt(j,column);

				// FileSize pairs compare by byte count narrowed to int. Any other pair compares by
				// toString, case-sensitively, so "B" sorts before "a".
				if(object1 instanceof FileSize && object2 instanceof FileSize){
					int int1 =(int)((FileSize)object1).getValue();
					int int2 =(int) ((FileSize)object2).getValue();
					if(int1>int2)result = 1;
					else if(int1<int2)result = -1;
					else result =0;
				}
				else {
					String string1=object1.toString();
					String string2=object2.toString();
					result = string1.compareTo(string2);
				}

				if(result>0 &&isDesc==false)
				{
					((ColumnSorting)model).switchOrder(j-1,j);
				}else if(result <0 && isDesc==true)
				{
					((ColumnSorting)model).switchOrder(j-1,j);
				}
			}
		}
	}

	/**
	 * Returns the first column whose name matches exactly, or -1; a null header matches nothing
	 * and gives -1.
	 */
	public int getColumnByHeader(String header){
		int count = getColumnCount();
		for(int i =0;i< count; i ++){
			if(getColumnName(i).equals(header)) return i;
		}
		return -1;
	}
	/**
	 * Add mouse listener to table header.
	 */
	public void addMouseListenerToHeaderInTable(final JTable in_table)
	{
		final JTable table = in_table;
		final TableModel tableModel = this.model;
		this.in_table = in_table;
		table.setColumnSelectionAllowed(false);
		// The listener is built once and reused, so removeMouseListenerToHeaderInTable can detach
		// the same instance; each call still adds it to the given header.
		if(this.listMouseListener == null){
		this.listMouseListener = new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{	
				if(isSorting) return;
				isSorting = true;
				///First, show the cursor is in busy.
				DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				table.getColumnModel();
				JTableHeader th=(JTableHeader)e.getSource();
				// The header's tooltip text at the click point is taken as the column name and
				// mapped back to an index through getColumnByHeader.
				String header = th.getToolTipText(e);
				int column = getColumnByHeader(header);
				if(column <0){
					// Returns early after clearing isSorting, so later clicks still sort.
					DbFrame.frame.setCursor(Cursor.getDefaultCursor());
					isSorting = false;
					return;
				}
				DBAResourceBundle res = DbFrame.frame.getResourceBundle();
				DbFrame.frame.setStatusDisc(GuiUt.mapStringForProperty(res.getString("Sorting_by"),
						tableModel.getColumnName(column)));
				sortByColumn(column);
				DbFrame.frame.repaint();
				// The wait cursor and isSorting are reset only after the sort and repaint finish.
				DbFrame.frame.setCursor(Cursor.getDefaultCursor());
				isSorting = false;
			}
		};
		}
		JTableHeader th = table.getTableHeader();
		th.addMouseListener(this.listMouseListener);
		TableColumn tcol = null;
		// Installs a TableHeaderRenderer on each column, indexing the table's column model by the
		// wrapped model's column count, so the table must hold at least that many columns.
		for(int i = 0; i < tableModel.getColumnCount(); i++)
		{
			tcol = table.getColumnModel().getColumn(i);
			tcol.setHeaderRenderer(new TableHeaderRenderer());
		}
	}

	public void removeMouseListenerToHeaderInTable(JTable in_table) {
		JTableHeader th = in_table.getTableHeader();

		// There is nothing to remove if addMouseListenerToHeaderInTable was never called.
		if(listMouseListener != null){
			th.removeMouseListener(listMouseListener);
		}

	}
	
	/**
	 * Get model for table
	 * @return TableModel
	 */
	public TableModel getModel() { 
		return model; 
	}

	/**
	 * Get the sorting column name.
	 */
	public String getSortingColumn(){
		// Returns the name captured at the last sort when present; otherwise sorting_column is -1
		// before any sort, which yields an empty string.
		if(this.sorting_column_name != null)
			return this.sorting_column_name;
		return getColumnName(this.sorting_column);
	}

	public boolean isDescSort() { return isDesc; }
}
