/*
 * Holds one column definition in an eight-slot array: name, type, precision, scale, nullable,
 * default, primary key, and a last slot that starts empty. SchemaCols reads and writes the slots
 * by column number. The string getters return each slot's text, trimmed for precision, scale and
 * nullable.
 */
package wizard.table;

public class SchemaRowInfo
{
    Object[] data = new Object[8];
    public SchemaRowInfo(String cName, String cType, String typeSize, String scale, Boolean nullable, String defaultValue, Boolean isPK)
    {
        int startdot = 0;
        // A dot after the first character quotes the name, so a.b becomes "a.b".
        startdot = cName.indexOf(".");
        if(startdot > 0)
            data[0] = "\"" + cName + "\"";
        else
            data[0] = cName;
        data[1] = cType;
        data[2] = typeSize;
        data[3] = scale;
        data[4] = nullable;
        data[5] = defaultValue;
        data[6] = isPK;
        data[7] = ""; 
    }
    public Object getValueAt(int index) {
        // No bounds check; an index outside 0 to 7 throws.
        return data[index];
    }
    public void setValueAt(Object value, int index) {
        data[index] = value;
    }
    public String getColName()
    {
        return data[0].toString();
    }
    public String getColType()
    {
        return data[1].toString();
    }
    public String getTypeSize()
    {
        return data[2].toString().trim();
    }
    public String getScale()
    {
        return data[3].toString().trim();
    }
    public String getNullable()
    {
        // With the Boolean passed to the constructor, this returns true or false.
        return data[4].toString().trim();
    }
    public String getDefaultValue()
    {
        return data[5].toString();
    }
    public Object getPrimaryKey()
    {
        return data[6];
    }
}
