package dalravia.Table;

import dalravia.tableModel.DbaTableModel;

/**
 * The columns of a table or view, one DBARowInfo a column; the constants are the slots of a row
 * (Name, Type, Precision, Scale, Nullable, Primary_Key, Default_Value, Constraint).
 */
public class SchemaTableModel extends DbaTableModel {

	/**
	 * These index each row's Object[] and must match the header order of TableInfo's
	 * SchemaColumnNames.
	 */
	public static final int NAME       = 0;
	public static final int TYPE       = 1;
	public static final int SIZE       = 2;
	public static final int SCALE      = 3;
	public static final int NULLABLE   = 4;
	public static final int PRIMARYKEY = 5;
	public static final int DEFAULT    = 6;
	public static final int CONSTRAINT = 7;

	public SchemaTableModel(String[] columnNames) {
		super(columnNames);
	}
}
