/*
 * Builds the text of a column reference once, qualified by alias, else by table, else bare, and
 * returns it from toString.
 */
package wizard.view;

import dalravia.TableNameObject;

import zenvedex.GuiUt;

public class ColumnObject
{
	
	
	TableNameObject tb_obj=null;
	String tb_alias=null;
	
	String  col_name=null;
	
	// the complete column reference.
	
	String out_str=null;
	
	public ColumnObject(TableNameObject obj, String alias, String col_name)
	{
		this.tb_obj=obj;
		this.tb_alias=alias;
		this.col_name=col_name;
		
		// Alias must not be null; an empty alias falls to the table name, or to the bare column
		// when the table is null.
		if (tb_alias.length() >0)
		{
			out_str=GuiUt.getIDString(tb_alias)+ 
			        "." + 
				    GuiUt.getIDString(col_name);
	    
		}
		else
		   if (tb_obj!=null) 
		   {
			out_str=tb_obj.toString()+
				    "." + 
				    GuiUt.getIDString(col_name);
	    
		   }
		   else
  		   {
			out_str=GuiUt.getIDString(col_name);
	    
		   }
	}
	
	public String toString()
	{
		return out_str;
	}
	
	

}
