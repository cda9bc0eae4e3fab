package dalravia.tableModel;

/**
 * A table model whose rows can be reordered by DalraViaAbstractTableModel's column sort.
 */
public interface ColumnSorting {

	/**
	 * Swaps the two rows; the sort always passes neighbouring rows.
	 */
	public void switchOrder(int godown, int goup);
}
