/*
 * Serves one slice of a query result as a Swing table model. The constructor calls intervalQuery,
 * which walks rows start to end-1 of the shared ResultSet by absolute position and copies each row
 * into an Object[] stored in dataRecord. Columns whose type name SchemaType.isBlobType accepts
 * become BlobCellObject cells that hold a length and a stream or reader; all other columns become
 * strings. Column 0 of the table is a blank column added ahead of the data, so the column methods
 * shift their indexes by one.
 */
package dalravia.View;

import dalravia.DbFrame;
import dalravia.Table.SchemaType;
import dalravia.tableCell.BlobCellObject;
import dalravia.tableModel.ColumnSorting;

import zenvedex.GuiUt;

import java.io.InputStream;
import java.io.Reader;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ViewBrowseDataTableModel extends AbstractTableModel 
	implements ColumnSorting{

	String queryString	= null;
	Connection conn		= null;
	ArrayList	 columnNames;
	ArrayList	 colTypeNames;
	Object[]	 rowData;
	
	public Vector dataRecord= null;
	public int	  start, end;
	public boolean isEditable=false;
	public ResultSet resultSet = null;
	
	public ViewBrowseDataTableModel(ResultSet resultSet, ArrayList columnSet, ArrayList colTypeSet, 
		   					    			String queryString, int start, int end){
		this.resultSet	= resultSet;
		this.start		= start;
		this.end		= end;
		this.columnNames= columnSet;
		this.colTypeNames=colTypeSet;
				
		intervalQuery(queryString,start,end);
	}					
		
	public void intervalQuery(String query, int start, int end){
		try{
			
			dataRecord= new Vector();
			long length = -1;
			InputStream in = null;
			Clob clob=null;
			Blob blob=null;
			for ( int i=start; i<end; i++) {
				// Each row gets its own array because every array is kept in dataRecord; reusing
				// one would make all rows share the last row's values.
				rowData = new Object[columnNames.size()];	
					
				// JDBC rows are 1-based, so interval index i reads row i+1; with start=10 and
				// end=20, rows 11 to 20 are loaded. Absolute positioning needs a scrollable
				// ResultSet. Any SQLException ends the loop and is shown in an error dialog,
				// leaving only the rows read so far.
				resultSet.absolute(i+1);
				String type = null;
				for (int col=0; col<columnNames.size(); ++col){ 
					type = colTypeNames.get(col).toString();
										
					if (SchemaType.isBlobType(type)) {
						if (type.equalsIgnoreCase("long varchar") ||
							type.equalsIgnoreCase("clob") || type.equalsIgnoreCase("longvarchar")){
							clob = resultSet.getClob(col+1);
							if (resultSet.wasNull()){
								length=-1;
								in=null;
							} else {
								if(clob != null){
									length = clob.length();
									in= clob.getAsciiStream();
								} else {
									length=-1;
									in=null;
								}
							}
							// wasNull reports on the last getter call, here getClob, so the null
							// flag matches the value read above. A length of -1 with a null stream
							// marks a null or absent value.
							rowData[col] = new BlobCellObject(
								"VIEW",
								columnNames.get(col).toString(),
								colTypeNames.get(col).toString(),
								length,
								resultSet.wasNull(),
								in
							);
						} else if (type.equalsIgnoreCase("nclob")){
							Reader reader=null;
							clob = resultSet.getClob(col+1);
							if (resultSet.wasNull()){
								length=-1;
								reader=null;
							} else {
								if(clob != null){
									length = clob.length();
									// For nclob, the length comes from the Clob but the content is
									// read as a character stream from the same column.
									reader= resultSet.getCharacterStream(col+1);
								} else {
									length=-1;
									reader=null;
								}
							} 

							// Here the last getter is getCharacterStream, so wasNull reflects that
							// call rather than getClob.
							rowData[col] = new BlobCellObject(
									"VIEW",
									columnNames.get(col).toString(),
									colTypeNames.get(col).toString(),
									length,
									resultSet.wasNull(),
									reader,
									null
							);							
						} else {
							blob = resultSet.getBlob(col+1);
							if (resultSet.wasNull()){
								length=-1;
								in=null;
							} else {
								if(blob != null){
									length = blob.length();
									in= blob.getBinaryStream();
								} else {
									length=-1;
									in=null;
								}
							} 

							rowData[col] = new BlobCellObject(
									"VIEW",
									columnNames.get(col).toString(),
									colTypeNames.get(col).toString(),
									length,
									resultSet.wasNull(),
									in
							);
						}						
					} else {
						Object o = resultSet.getObject(col+1);
						// SQL NULL is shown as an empty string; any other value is stored as its
						// toString text.
						rowData[col] = (resultSet.wasNull())? "":o.toString();
					}
				}
				dataRecord.addElement(rowData);
			}
		} catch (SQLException sqle){
			GuiUt.showErrorDlg(DbFrame.frame, sqle.getMessage(), null);
		} catch (Exception e){
			GuiUt.showErrorDlg(DbFrame.frame, e.getMessage(), null);
		}
	}
	
	public int getRowCount(){
		// Counts the requested interval, not the rows actually loaded into dataRecord.
		return (end - start);
	}

	public int getColumnCount(){
		// One extra column for the blank leading column.
		return (columnNames.size()+1);
	}

	public String getColumnName(int col){
		if(col ==0 )
			return "";
		else
			return columnNames.get(col-1).toString();
	}

	public Object getValueAt(int row, int col){
		if (col==0){
			return "";
		}
		Object[] rowData= (Object[]) dataRecord.get(row);
		// column 0 is the blank leading column, data columns start at 1
		return rowData[col-1];
	}

	public void addValue(Object[] newData){
		dataRecord.addElement(newData);
	}

	/**
	 * Swaps the two rows in place, so the row count stays the same.
	 */
	public void switchOrder(int godown, int goup){
		Object datadown=dataRecord.elementAt(godown);
		Object dataup = dataRecord.elementAt(goup);
		dataRecord.setElementAt(datadown, goup);
		dataRecord.setElementAt(dataup, godown);
	}	
	
	public void setValueAt(Object	value, int row, int  col){
		if(col == 0){
			return;
		}
		BlobCellObject obj=null;
		String dataType =  colTypeNames.get(col-1).toString();
		// For large-object columns, only a BlobCellObject with a non-negative size and no null
		// flag gets past these checks.
		if (SchemaType.isBlobType(dataType)){
			if (!(value instanceof BlobCellObject)){
				return;
			} else {
				obj = (BlobCellObject)value;
				if(obj.size < 0 || obj.isNull){
					return;
				}
			}
		}
	}
	
	public void removeRow(int row){
		dataRecord.removeElementAt(row);
	}
	
	public void removeAll(){
		dataRecord.removeAllElements();
	}

	public void addAll(Vector v) {
		dataRecord.addAll(v);
	}
	
	public Object getRowValue(int row){
		return dataRecord.elementAt(row);
	}
	
	public boolean isCellEditable(int row, int col){
		if (col<0) return false; 

		// Large-object data columns are editable whatever isEditable says; column 0 and all other
		// columns follow isEditable.
		if (col>=1 && SchemaType.isBlobType(colTypeNames.get(col-1).toString())){
			return true;	
		} 	
		
		return isEditable;
	}	
}
