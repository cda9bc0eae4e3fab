/*
 * Copies the rows from start to end minus one of an already-open scrollable result set into
 * memory, once, at construction. Ordinary values become strings, and SQL NULL becomes an empty
 * string. Large-object cells keep a stream instead. Column names and types are parallel lists from
 * the caller: entry col of each matches result set column col+1.
 */
package dalravia.Table;

import dalravia.DbFrame;
import dalravia.tableCell.BlobCellObject;
import dalravia.tableModel.ColumnSorting;

import zenvedex.GuiUt;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * One window of a table's rows, read from a scrollable result set between start (inclusive) and
 * end (exclusive). A large-object cell holds a BlobCellObject of the table with the value's
 * stream; only those cells are editable, so a BlobEditor can open them.
 */
public class DataTableModel extends AbstractTableModel implements ColumnSorting {

	private String owner = null;
	private String table = null;
	private ArrayList columnNames = null;
	private ArrayList colTypeNames = null;
	/**
	 * One Object[] per row read, each columnNames.size() long; switchOrder swaps whole arrays.
	 */
	private Vector dataRecord = new Vector();

	public DataTableModel(ResultSet resultSet, String owner, String table, ArrayList columnNames,
			ArrayList colTypeNames, int start, int end) {
		this.owner = owner;
		this.table = table;
		this.columnNames = columnNames;
		this.colTypeNames = colTypeNames;
		intervalQuery(resultSet, start, end);
	}

	private void intervalQuery(ResultSet resultSet, int start, int end) {
		try {
			// Rows are reached by absolute 1-based position, so window row i is result set row
			// i+1; start 100 and end 200 read rows 101 to 200.
			for (int i = start; i < end; i++) {
				// absolute returns false past the last row, and reading stops there, so a window
				// that runs beyond the table is simply cut short.
				if (!resultSet.absolute(i + 1))
					break;
				Object[] rowData = new Object[columnNames.size()];
				for (int col = 0; col < columnNames.size(); col++) {
					String type = colTypeNames.get(col).toString();
					String column = columnNames.get(col).toString();
					if (!SchemaType.isBlobType(type)) {
						Object o = resultSet.getObject(col + 1);
						// wasNull is checked after getObject, so a SQL NULL yields an empty string
						// and o.toString is never reached for it.
						rowData[col] = resultSet.wasNull() ? "" : o.toString();
					} else if (type.equalsIgnoreCase("long varchar") || type.equalsIgnoreCase("clob")
							|| type.equalsIgnoreCase("nclob") || type.equalsIgnoreCase("longvarchar")) {
						Clob clob = resultSet.getClob(col + 1);
						// A NULL large object is recorded as length -1 with the null flag set and
						// no stream attached.
						boolean isNull = resultSet.wasNull() || clob == null;
						BlobCellObject cell = new BlobCellObject("", owner, table, column, type,
								isNull ? -1L : clob.length(), isNull);
						if (!isNull)
							cell.reader = clob.getCharacterStream();
						rowData[col] = cell;
					} else {
						Blob blob = resultSet.getBlob(col + 1);
						boolean isNull = resultSet.wasNull() || blob == null;
						BlobCellObject cell = new BlobCellObject("", owner, table, column, type,
								isNull ? -1L : blob.length(), isNull);
						if (!isNull)
							cell.in = blob.getBinaryStream();
						rowData[col] = cell;
					}
				}
				dataRecord.addElement(rowData);
			}
		} catch (SQLException sqle) {
			// A SQL error stops reading; the rows already added stay in the model.
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
	}

	public int getRowCount() {
		return dataRecord.size();
	}

	public int getColumnCount() {
		return columnNames.size();
	}

	public String getColumnName(int col) {
		return columnNames.get(col).toString();
	}

	public Object getValueAt(int row, int col) {
		return ((Object[])dataRecord.elementAt(row))[col];
	}

	public boolean isCellEditable(int row, int col) {
		// Editability depends only on the column type, so every cell of a large-object column can
		// open the editor, NULL ones included.
		return SchemaType.isBlobType(colTypeNames.get(col).toString());
	}

	/** The editor hands the (possibly re-read) BlobCellObject back; it replaces the cell. */
	public void setValueAt(Object value, int row, int col) {
		// Values of any other type are ignored, so plain cells never change.
		if (value instanceof BlobCellObject)
			((Object[])dataRecord.elementAt(row))[col] = value;
	}

	public void switchOrder(int godown, int goup) {
		// The ColumnSorting hook swaps the two rows' arrays in place.
		Object datadown = dataRecord.elementAt(godown);
		Object dataup = dataRecord.elementAt(goup);
		dataRecord.setElementAt(datadown, goup);
		dataRecord.setElementAt(dataup, godown);
	}
}
