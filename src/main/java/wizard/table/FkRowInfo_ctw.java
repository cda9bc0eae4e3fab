/*
 * Holds one row of the column picker in a six-slot array: display name, checkbox state, type,
 * length, table name and owner. The slot numbers match the column indexes the table model passes
 * in, so slots 0 and 1 are the visible cells.
 */
package wizard.table;

public class FkRowInfo_ctw
{
   Object[] data = new Object[6];

   public FkRowInfo_ctw(String colName, String type, String length, String tableName, String tableOwner)
   {
		// The checkbox starts unchecked, and FKTableCols_ctw.setValueAt casts this slot to
		// Boolean.
		data[1] = Boolean.FALSE;
      int startdot = 0;
      startdot = colName.indexOf(".");
      // A name with a dot after its first character is wrapped in double quotes, so a.b becomes
      // "a.b". A name with no dot, or with a dot only at index 0, is kept as given. The table name
      // gets the same rule.
      if (   startdot > 0)
      {
         data[0] =  new StringBuffer().append("\"").append(colName).append("\"").toString();
      }
      else
      {
         data[0] = colName;
      }
      data[2] = type;
      data[3] = length;
      startdot = tableName.indexOf(".");
		if (   startdot > 0)
		{
			data[4] =  new StringBuffer().append("\"").append(tableName).append("\"").toString();
		}
		else
		{
			data[4] = tableName;
		}
      data[5] = tableOwner;
   }

   public Object getValueAt(int index)
   {
      return data[index];
   }

   public void setValueAt(Object value, int index)
   {
      data[index] = value;
   }

   public String getTypeName()
   {
      // Each getter calls toString, so a null slot throws NullPointerException.
      return data[2].toString().trim();
   }

   public String getTypeLength()
   {
      return data[3].toString().trim();
   }

   public String getTableName()
   {
      return data[4].toString().trim();
   }

   public String getTableOwner()
   {
      return data[5].toString().trim();
   }

   public String getColName()
   {
      return data[0].toString().trim();
   }

} //end of FkRowInfo_ctw
