package wizard.view;

/**
 * One row of the chosen-columns grid (TableCols): slot 0 the list entry the column came from (put
 * back into the list when the row is removed), slot 1 its alias, "" when none.
 */
public class SelectedRowInfo
{
	/**
	 * Two fixed slots. Any index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
	 */
	private Object[] data = new Object[2];

	public SelectedRowInfo(Object listElement)
	{
		data[0] = listElement;
		data[1] = "";
	}

	public Object getValueAt(int index)
	{
		return data[index];
	}

	public void setValueAt(Object value, int index)
	{
		data[index] = value;
	}
}
