package zenvedex.comp;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/**
 * Column model listener for users who only want columnSelectionChanged; the other events are
 * ignored.
 */
public abstract class TableColumnSelectionListener implements TableColumnModelListener
{
  public void columnAdded(TableColumnModelEvent e)
  {}

  public void columnRemoved(TableColumnModelEvent e)
  {}

  public void columnMoved(TableColumnModelEvent e)
  {}

  public void columnMarginChanged(ChangeEvent e)
  {}

  /**
   * Abstract, so a subclass must handle column selection changes to compile.
   */
  public abstract void columnSelectionChanged(ListSelectionEvent e);
}
