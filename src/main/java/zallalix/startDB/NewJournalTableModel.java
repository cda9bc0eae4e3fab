package zallalix.startDB;

import zenvedex.CommonUt.ColumnTableModel;

/**
 * The journal file table of StartDB_NewJournal: a ColumnTableModel whose cells are edited.
 */
public class NewJournalTableModel extends ColumnTableModel {

  public NewJournalTableModel(String[] header) {
    super(header);
  }

  /**
   * Every cell is editable, whatever its row or column.
   */
  public boolean isCellEditable(int row, int col) {
    return true;
  }
}
