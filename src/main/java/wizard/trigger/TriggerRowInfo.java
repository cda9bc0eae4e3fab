/*
 * Holds one table row: a column name, wrapped in double quotes when it contains a dot after its
 * first character, and a Boolean flag starting false.
 */
package wizard.trigger;

public
class TriggerRowInfo
{
	private Object data[] = new Object[2];

	public TriggerRowInfo(String colName)
	{
		int startdot = 0;
		startdot = colName.indexOf(".");
		if(startdot > 0)
		{
			data[0] = '"' + colName + '"';
		}
		else
		{
			data[0] = colName;
		}
		data[1] = Boolean.FALSE;
	}

	public Object getValueAt(int index)
	{
		return data[index];
	}

	public void
	setValueAt(Object value,int index)
	{
	  data[index] = value;
	}

}
