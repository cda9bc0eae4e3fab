/*
 * Holds one row of the asynchronous replication table as five values, addressed by index: database
 * link, table owner, table name, projected column name and options. ASyncTableCols reads and
 * writes cells through getValueAt and setValueAt, and toSQLString renders the row as one
 * replication target clause.
 */
package wizard.async;

/**
 * 비동기 복제 Row 정보
 *  
 */
//---------------------------------------
// ASyncRowInfo
//---------------------------------------
public class ASyncRowInfo
{
  //--------------------------------------
  // 필드 
  //--------------------------------------
  private Object[] data = new Object[5];
  //--------------------------------------
  // 생성자
  //--------------------------------------
  public ASyncRowInfo(final String dbLinkName,
                      final String tableOwnerName,
                      final String tableName,
                      final String projectedColumnName,
                      final String options)
  {
    // This index order fixes both the column order in ASyncTableCols and the order of parts in
    // toSQLString.
    data[0] = dbLinkName;
    data[1] = tableOwnerName;
    data[2] = tableName;
    data[3] = projectedColumnName;
    data[4] = options;
  }
  //--------------------------------------
  // Value 얻기
  //--------------------------------------
  public Object getValueAt(final int index)
  {
    // An index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
    return data[index];
  }
  //--------------------------------------
  // Value 지정
  //--------------------------------------
  public void setValueAt(final Object value, final int index)
  {
    data[index] = value;
  }
  //--------------------------------------
  // SQL 스트링 변환
  //--------------------------------------
  public String toSQLString()
  {
    // For example, link L, owner o, table t, columns c1,c2 and options X produce L:"o"."t" (c1,c2)
    // X. A null value is appended as the text null.
    return new StringBuffer().
               append(data[0]).
               append(":\"").
               append(data[1]).
               append("\".\"").
               append(data[2]).
               append("\" (").
               append(data[3]).
               append(") ").
               append(data[4]).
               toString();
  }  
}
