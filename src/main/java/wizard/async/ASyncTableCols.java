/*
 * A Swing table model over a Vector of ASyncRowInfo rows. It has five localized column headers, in
 * the same order as the row's five indexes. Cell reads and edits go straight through to the shared
 * row objects. Column 0, the database link, is read-only.
 */
package wizard.async;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * 비동기 복제 테이블 컬럼 정보
 * 
 *  
 */
//---------------------------------------
// ASyncTableCols
//---------------------------------------
public class ASyncTableCols extends AbstractTableModel
{
	//---------------------------------------
	// 자원파일
	//---------------------------------------
	private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",
			LocaleManager.getLocale());
	//---------------------------------------
	// ColumnNames
	//---------------------------------------
	private final String[] columnNames ={res.getString("Database_Link"),
			res.getString("Table_Owner"),
			res.getString("Table_Name_async"),
			res.getString("Projected_Column_Name"),
			res.getString("Options")};
	//---------------------------------------
	// 데이터 (Vector)
	//---------------------------------------
	private Vector data = new Vector();
	//---------------------------------------
	// 컬럼 개수를 리턴
	//---------------------------------------
	public int getColumnCount()
	{
		// Always 5, matching the five values each ASyncRowInfo holds.
		return columnNames.length;
	}
	//---------------------------------------
	// 행의 개수를 리턴
	//---------------------------------------
	public int getRowCount()
	{
		return data.size();
	}
	//---------------------------------------
	// 해당하는 index에 컬럼 이름을 리턴
	//---------------------------------------
	public String getColumnName(int col)
	{
		// Leading and trailing spaces in the localized header text are stripped.
		return columnNames[col].toString().trim();
	}
	//---------------------------------------
	// 데이터 얻기
	//---------------------------------------
	public Object getValueAt(int row, int col)
	{
		// A row index out of range throws ArrayIndexOutOfBoundsException from the Vector.
		ASyncRowInfo rowData = (ASyncRowInfo)data.elementAt(row);

		return rowData.getValueAt(col);
	}
	//---------------------------------------
	// getColumnClass
	//---------------------------------------
	public Class getColumnClass(int c)
	{
		// The column class is taken from the first row's value. On an empty model this throws, and
		// a null value in row 0 causes a NullPointerException.
		ASyncRowInfo rowData = (ASyncRowInfo)data.elementAt(0);

		return rowData.getValueAt(c).getClass();
	}
	//---------------------------------------
	// 데이터 넣기
	//---------------------------------------
	public void addValue(ASyncRowInfo newData)
	{
		// Unlike removeValue, this fires no change event, so callers must refresh the table view
		// themselves.
		data.addElement(newData);
	}
	//---------------------------------------
	// 데이터 삭제 ( 선택한 한 행)
	//---------------------------------------
	public void removeValue(int x)
	{
		//------------------------------------------------
		// 백터에서 삭제하고...
		//------------------------------------------------
		data.removeElementAt(x);
		//------------------------------------------------
		// 테이블 변경을 알린다.
		//------------------------------------------------
		fireTableChanged(new TableModelEvent(this));
	}
	//---------------------------------------
	// 데이터 삭제 (전체)
	//---------------------------------------
	public void removeAll()
	{
		// 전체 삭제 하고 끝낸다.
		data.removeAllElements();
	}
	//---------------------------------------
	// cell을 에딧할 수 있는가?
	//---------------------------------------
	public boolean isCellEditable(int row, int col)
	{
		// Only the database link column is locked. Every other cell can be edited.
		if((col == 0))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	//---------------------------------------
	// 셀안의 값을 변경한다.
	//---------------------------------------
	public void setValueAt(Object value, int row, int col)
	{
		// A null edit is dropped, so the cell keeps its previous value.
		if(value == null)
		{
			// 데이터 의미없음
			return;
		}

		ASyncRowInfo rowData = (ASyncRowInfo)data.elementAt(row);

		// The row object is changed in place, and no change event is fired.
		rowData.setValueAt(value, col);
	}
}
