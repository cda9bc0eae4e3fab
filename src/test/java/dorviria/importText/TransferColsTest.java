package dorviria.importText;

import static org.junit.Assert.assertEquals;

import zenvedex.infoObject.ColumnInfoObject;

import org.junit.Test;

public class TransferColsTest {

  /**
   * A text column mapped onto a table column takes the column's type, whatever the letter case the
   * type name comes in, and a type typed in capitals locks and unlocks precision and scale as the
   * same type in small letters does.
   */
  @Test
  public void typeNamesInAnyLetterCaseAreHandledAlike() {
    // Row 0 starts with no table column, and row 1 with a created, editable one. Column 1 is the
    // table column, column 2 the type, and columns 3 and 4 are checked for locking.
    TransferCols cols = new TransferCols();
    ColumnInfoObject amount = new ColumnInfoObject();
    amount.name = "AMOUNT";
    amount.dataType = "INTEGER";
    cols.addValue(new TransferRowInfo("col1", (ColumnInfoObject) null, "varchar", "10", "", Boolean.TRUE));
    ColumnInfoObject created = new ColumnInfoObject();
    created.name = "COL2";
    created.isEditable = true;
    cols.addValue(new TransferRowInfo("col2", created, "varchar", "10", "", Boolean.TRUE));

    cols.setValueAt(amount, 0, 1);
    assertEquals("AMOUNT", cols.getValueAt(0, 1).toString());
    // The type is taken in lower case, INTEGER becoming "integer". The size is cleared and column
    // 3 is locked.
    assertEquals("integer", cols.getColType(0));
    assertEquals("", cols.getTypeSize(0));
    assertEquals(false, cols.isCellEditable(0, 3));

    cols.setValueAt("INTEGER", 1, 2);
    assertEquals("", cols.getTypeSize(1));
    assertEquals(false, cols.isCellEditable(1, 3));
    cols.setValueAt("DECIMAL", 1, 2);
    // For DECIMAL the size reads "10" again, and both columns 3 and 4 become editable.
    assertEquals("10", cols.getTypeSize(1));
    assertEquals(true, cols.isCellEditable(1, 3));
    assertEquals(true, cols.isCellEditable(1, 4));
  }
}
