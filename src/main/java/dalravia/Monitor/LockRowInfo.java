/*
 * Holds one lock row as nine values in an array addressed by the public index constants, with the
 * level text normalized on construction. LockTableModel shows the first eight values, and the OID
 * slot carries the raw object id used by the object filter.
 */
package dalravia.Monitor;

public class LockRowInfo {

    private Object[] data = new Object[9];

    public static int NAME=0;;
    public static int LK_GRAM=1;;
    public static int ID=2;
    public static int USER_NAME=3;
    public static int LK_CONNECTION=4;
    public static int LK_CURRENT_MODE=5;
    public static int LK_NEW_MODE=6;
    public static int LK_STATUS=7;
    public static int OID=8;

    public LockRowInfo(String id, String name, String lk_gram, int lk_connection, String user_name, String lk_status, String lk_current_mode, String lk_new_mode, String oid){
        data[ID] = id;
        data[NAME] = name;
        // Tuple locks are shown as ROW; file and tablespace locks as SYSTEM level
        if (lk_gram.equals("TUPLE")) {
            data[LK_GRAM] = new String("ROW");
        }else if (lk_gram.equals ("FILE") || lk_gram.equals ("TABLESPACE")){
            data[LK_GRAM] = "SYSTEM";
        }else {
            data[LK_GRAM] = lk_gram;
        }
        // Boxed so that isUpdated and the connection combo compare ids with equals.
        data[LK_CONNECTION] = new Integer(lk_connection);
        data[USER_NAME] = user_name;
        data[LK_STATUS] = lk_status;
        data[LK_CURRENT_MODE] = lk_current_mode;
        data[LK_NEW_MODE] = lk_new_mode;
        data[OID] = oid;
    }

    public Object getValueAt(int index){
        return data[index];
    }

    public void setValueAt(Object value, int col){
        data[col] = value;
    }

    /**
     * The object combo shows rows by this name, and getComboBoxList compares it with the previous
     * selection.
     */
    public String toString(){
        return (String) data[NAME];
    }
}
