package zenvedex.infoObject;

import zenvedex.SqlTypeDef;

/**
 * A destination column of a text import: its name, type and whether the user may change the
 * type (a column still to be created).
 */
public class ColumnInfoObject
{
    public String name = "";
    public boolean isEditable = false;
    /** Lower-case type name. */
    public String dataType = "";
    /** Type code, as SqlTypeDef gives it. */
    public int type;
    public int precision;
    public int scale;
    public boolean nullable = true;

    /**
     * Ignores this object's fields and only maps the code it is given, such as type.
     */
    public String getDBMakerDataType(int typeCode)
    {
        return SqlTypeDef.getDBMakerDataType(typeCode);
    }

    public int getType()
    {
        return type;
    }

    public Object getNullable()
    {
        return Boolean.valueOf(nullable);
    }

    public String toString()
    {
        // The name alone is what a list or combo box shows for this column.
        return name;
    }
}
