package dalravia.Table;

import zenvedex.SqlTypeDef;

import java.sql.Types;
import java.util.Vector;

/**
 * The server's column types as the tool names them (lower case): the basic types a column can
 * take, which of them hold large objects, and whether a type name is a domain's.
 */
public class SchemaType {

	private static final String[] BASIC_TYPES = {
		"char", "varchar", "nchar", "nvarchar", "binary", "decimal", "smallint", "integer",
		"real", "double", "date", "time", "timestamp", "long varchar", "long varbinary",
		"blob", "clob", "nclob", "oid", "file", "serial" };

	/**
	 * Both spellings of long varchar are listed so either passes isBlobType; only the spaced one
	 * is a basic type.
	 */
	private static final String[] BLOB_TYPES = {
		"long varchar", "longvarchar", "long varbinary", "blob", "clob", "nclob" };

	/**
	 * A new Vector each call, so a caller may remove or add entries.
	 */
	public static Vector getBasicTypes() {
		Vector v = new Vector();
		for (int i = 0; i < BASIC_TYPES.length; i++)
			v.addElement(BASIC_TYPES[i]);
		return v;
	}

	/**
	 * True for a type whose values are large objects (read as streams, shown as BlobCellObject).
	 */
	public static boolean isBlobType(String type) {
		if (type == null)
			return false;
		// Case and surrounding blanks are ignored; null is no large-object type.
		String t = type.trim();
		for (int i = 0; i < BLOB_TYPES.length; i++)
			if (BLOB_TYPES[i].equalsIgnoreCase(t))
				return true;
		return false;
	}

	/**
	 * True for a type name that is none of the server's own types: the name of a domain.
	 */
	public static boolean isDomainType(String type) {
		// type must not be null; a blank name is never a domain.
		String t = type.trim().toLowerCase();
		return t.length() > 0 && SqlTypeDef.getDBMakerDataTypeToInt(t) == Types.OTHER;
	}
}
