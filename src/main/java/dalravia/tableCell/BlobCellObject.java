/*
 * Describes one large-object table cell: where it lives (owner, table, column, oid), its type and
 * size, and optionally an input stream, reader or component carrying the content. Each constructor
 * applies the same two rules: size is forced to -1 for a null cell, and an oid of "VIEW" in any
 * case marks the cell as a view. toString turns this into the cell's label, preferring a file name
 * over a type tag.
 */
package dalravia.tableCell;

import java.awt.Component;
import java.io.InputStream;
import java.io.Reader;

public class BlobCellObject {

  /**
   * Holds -1 whenever the cell is null, which toString renders as empty.
   */
  public long size = 0;
  public String filename = "";
  public String oid = "";
  public String table_owner = "";
  public String table_name = "";
  public String column_name = "";
  public String type = "";
  public boolean asSystemFileObject = false;
  public boolean isView = false;
  public boolean isNull = false;
  public InputStream in = null;
  public Reader reader = null;
  public Component comp = null;

  public BlobCellObject(String oid, String table_owner, String table_name, 
                        String column_name, String type, long size, boolean isNull) {
    this.oid = oid;
    this.table_owner = table_owner;
    this.table_name = table_name;
    this.column_name = column_name;
    this.type = type;
    this.isNull = isNull;
    this.size = size;
    // A null cell gets size -1 whatever size was passed in.
    if (isNull)
       this.size = -1L;
    // The comparison ignores case, so "view" also sets isView.
    if ((this.oid != null) && this.oid.equalsIgnoreCase("VIEW")) {
      isView = true;
    }
  }
  
  public BlobCellObject(String oid, 
 		                    String column_name, String type, long size, 
 		                    boolean isNull, InputStream in) {
 	 this(oid, column_name, type, size, isNull, in, null);		        	
  }
  
  /**
   * Table owner and table name are not set here and keep their empty defaults.
   */
  public BlobCellObject(String oid, 
                        String column_name, String type, long size, 
                        boolean isNull, InputStream in, Component comp) {
    this.oid = oid;
    this.column_name = column_name;
    this.type = type;
    this.isNull = isNull;
    this.size = size;
    this.in = in;
    if (isNull)
      this.size = -1L;
    if ((this.oid != null) && this.oid.equalsIgnoreCase("VIEW")) {
      isView = true;
    }
    this.comp = comp;
  }
  
  /**
   * Matches the stream constructor but keeps a character reader in place of in.
   */
  public BlobCellObject(String oid, 
                        String column_name, String type, long size, 
                        boolean isNull, Reader reader, Component comp) {
    this.oid = oid;
    this.column_name = column_name;
    this.isNull = isNull;
    this.size = size;
    this.type = type;
    this.reader = reader;
    if (isNull)
      this.size = -1L;
    if ((this.oid != null) && this.oid.equalsIgnoreCase("VIEW")) {
      isView = true;
    }
    this.comp = comp;
  }
  
  
  
  public String toString() {
   if ((filename != null) && (filename.length() > 0)) return filename;

   // Null cells, and any cell with size -1, render as an empty string.
   if (isNull || size == -1)
     return "";
   
   // Type matching ignores case; "long varchar" and "clob" share the CLOB tag, and any other type
   // falls back to BLOB, e.g. type "image" with size 42 gives "<BLOB> 42".
   if (type.equalsIgnoreCase("file")) {
	 return(new String("<FILE> " + size));  
   } else 
   if (type.equalsIgnoreCase("long varchar")) {
     return(new String("<CLOB> " + size));
   } else 
   if (type.equalsIgnoreCase("clob")) {
     return(new String("<CLOB> " + size));
   } else 
   if (type.equalsIgnoreCase("nclob")) {
     return(new String("<NCLOB> " + size));
   } else{
	 return(new String("<BLOB> " + size));  
   }
  }
 
}
