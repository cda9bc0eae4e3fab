package zenvedex;

import java.sql.Types;

/**
 * Data type names of the server and their numeric codes: the java.sql.Types code where JDBC has
 * one, codes from 1001 on for the server's own types (oid, file, serial).
 */
public class SqlTypeDef
{
    /**
     * NAMES and CODES are parallel: entry i of one pairs with entry i of the other, so both must
     * change together.
     */
    private static final String[] NAMES = {
        "char", "varchar", "nchar", "nvarchar", "binary", "decimal", "smallint", "integer",
        "real", "double", "date", "time", "timestamp", "long varchar", "long varbinary",
        "blob", "clob", "nclob", "oid", "file", "serial"};
    private static final int[] CODES = {
        Types.CHAR, Types.VARCHAR, Types.NCHAR, Types.NVARCHAR, Types.BINARY, Types.DECIMAL,
        Types.SMALLINT, Types.INTEGER, Types.REAL, Types.DOUBLE, Types.DATE, Types.TIME,
        Types.TIMESTAMP, Types.LONGVARCHAR, Types.LONGVARBINARY, Types.BLOB, Types.CLOB,
        Types.NCLOB, 1001, 1002, 1003};

    /** The code of a lower-case type name; Types.OTHER for a name that is not a type. */
    public static int getDBMakerDataTypeToInt(String typeName)
    {
        // The match is case-sensitive, so "CHAR" gives Types.OTHER.
        for (int i = 0; i < NAMES.length; i++)
            if (NAMES[i].equals(typeName))
                return CODES[i];
        return Types.OTHER;
    }

    /** The lower-case type name of a code; "" for a code that is not a type. */
    public static String getDBMakerDataType(int typeCode)
    {
        for (int i = 0; i < CODES.length; i++)
            if (CODES[i] == typeCode)
                return NAMES[i];
        // Types.OTHER is not in CODES, so it also gives "".
        return "";
    }
}
