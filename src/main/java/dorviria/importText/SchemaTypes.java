package dorviria.importText;

import dalravia.Table.SchemaType;

/**
 * The column types of the server, as the administration tool's SchemaType gives them: a type name
 * that is none of the server's own types is the name of a domain.
 */
public class SchemaTypes extends SchemaType {
}
