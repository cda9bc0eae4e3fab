/*
 * A Vector of column names whose text form quotes each name and joins them with a comma and a
 * space. For example, a and b give "a", "b", and an empty vector gives an empty string. The two
 * extra vectors travel with it, and toString ignores them.
 */
package wizard.table;

import java.util.Vector;

public class SelectedFkDescVector extends java.util.Vector {
    public Vector dataTypeVector = new Vector();
    public Vector dataTypeLenVector = new Vector();

    public String toString() {
        int size = size();
        if (size <= 0)
            return "";
        StringBuffer keys_str_sb = new StringBuffer();
        // Elements must be Strings, or the cast throws.
        keys_str_sb.append("\"").append((String)elementAt(0)).append("\"");
        for (int i = 1; i < size; i++)
            keys_str_sb.append(", \"").append((String)elementAt(i)).
                append("\"");
        return keys_str_sb.toString();
    }
}
