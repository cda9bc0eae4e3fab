/*
 * Holds one transfer-table row as a seven-slot Object array indexed like TransferCols' columns: 0
 * source, 1 destination, 2 type, 3 precision, 4 scale, 5 nullable, and 6, which each typed
 * constructor sets to "". The four typed constructors differ only in whether source and
 * destination are Strings or ColumnInfoObjects.
 */
package dorviria.importText;

import zenvedex.infoObject.ColumnInfoObject;

public class TransferRowInfo {
  public TransferRowInfo(String source, ColumnInfoObject destination, String type, String precision, String scale, Boolean nullable){
    data[0] = source;
    data[1] = destination;
    data[2] = type;
    data[3] = precision;
    data[4] = scale;
    data[5] = nullable;
    data[6] = "";
  }

  public TransferRowInfo(String source, String destination, String type, String precision, String scale, Boolean nullable){
    data[0] = source;
    data[1] = destination;
    data[2] = type;
    data[3] = precision;
    data[4] = scale;
    data[5] = nullable;
    data[6] = "";
  }

  public TransferRowInfo(ColumnInfoObject source, ColumnInfoObject destination, String type, String precision, String scale, Boolean nullable){
    data[0] = source;
    data[1] = destination;
    data[2] = type;
    data[3] = precision;
    data[4] = scale;
    data[5] = nullable;
    data[6] = "";
  }

  public TransferRowInfo(ColumnInfoObject source, String destination, String type, String precision, String scale, Boolean nullable){
    data[0] = source;
    data[1] = destination;
    data[2] = type;
    data[3] = precision;
    data[4] = scale;
    data[5] = nullable;
    data[6] = "";
  }

  /**
   * Copies element references, so getDuplicate yields a new array that shares the same cell
   * objects. The input may have at most seven elements.
   */
  public TransferRowInfo(Object[] objArray){
    for(int i=0;i<objArray.length;i++){
      data[i] = objArray[i];
    }
  }

  public Object getValueAt(int index){
    return data[index];
  }
  public void setValueAt(Object value, int index){
    data[index] = value;
  }

  /**
   * The String getters call toString on their slot, so a null slot throws. Precision and scale are
   * also trimmed.
   */
  public String getSource(){
    return data[0].toString();
  }

  public String getDestination(){
    return data[1].toString();
  }

  public String getType(){
    return data[2].toString();
  }

  public String getPrecision(){
    return data[3].toString().trim();
  }

  public String getScale(){
    return data[4].toString().trim();
  }

  public Object getNullable(){
    return data[5];
  }

  public TransferRowInfo getDuplicate(){
    return new TransferRowInfo(data);
  }

  private Object[] data = new Object[7];
}
