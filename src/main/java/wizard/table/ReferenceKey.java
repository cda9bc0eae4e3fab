/*
 * Describes a table key that a foreign key can reference, keeping the owner, table, index name and
 * column descriptions. The constructor precomputes three texts: the display string returned by
 * toString, one description per column, and a quoted, parenthesised column list. toSQLString
 * builds the qualified table name when it is called.
 */
package wizard.table;

import dalravia.LoginDlg;

import zenvedex.GuiUt;

import java.util.Vector;

public class ReferenceKey {
    public String table_owner = null;
    public String table_name = null;
    public String index_name = null;
    String out = "";
    public Vector columns = null;
    public Vector columnsStr = null;
    public String columnStr = null;

    /**
     * columns must be non-empty and hold String arrays of at least four entries, since
     * getColumnsStr reads the first element; table_owner must be non-null.
     */
    public ReferenceKey (String table_owner, String table_name, String index_name, Vector columns) {
        this.table_owner = table_owner;
        this.table_name = table_name;
        this.index_name = index_name;
        // The owner prefix is left off for tables owned by the logged-in user. For example, owner
        // SYS with table a.b and index pk displays as SYS."a.b"[pk], because a dot after the first
        // character quotes the table name.
        if (!table_owner.equals(LoginDlg.loginUserName))
            out = table_owner + ".";
        
        int dot = 0;
        dot = table_name.indexOf(".");
        if(dot > 0)
            out += "\"" + table_name + "\"" + "[" + index_name + "]";
        else
            out += table_name + "[" + index_name + "]";
        this.columns = columns;

        columnsStr = new Vector();
        for (int i = 0; i < columns.size(); i++) {
            String[] one_column = (String[])columns.elementAt(i);
            // An empty third entry leaves out the size: {id, integer, "", x} gives id[integer]:x,
            // while {nm, char, 10, y} gives nm[char(10)]:y.
            if (one_column[2].length() == 0)
                columnsStr.addElement(one_column[0] + "[" + one_column[1] + "]:" +
                                      one_column[3]);
            else
                columnsStr.addElement(one_column[0] + "[" + one_column[1] + "(" +
                                      one_column[2] + ")" + "]:" + one_column[3]);
        }

        columnStr = getColumnsStr();
    }

    public String toString() {
        return out;
    }

    public String toSQLString() {
        String str = null;
        // Passes owner and table through GuiUt.getIDString separately, then joins them with a dot.
        str = GuiUt.getIDString(table_owner) + "." +
            GuiUt.getIDString(table_name);
        return str;
    }

    public String getColumnsStr() {
        // Throws on an empty columns vector. For example, columns id and nm give ( "id","nm" ).
        Object[] one_column = (Object[])(columns.elementAt(0));
        String str = "\"" + (String)one_column[0] + "\"";
        for (int i = 1; i < columns.size(); i++) {
            one_column = (Object[])(columns.elementAt(i));
            str += ",\"" + one_column[0] + "\"";
        }
        str = "( " + str + " )";
        return str;
    }
}
