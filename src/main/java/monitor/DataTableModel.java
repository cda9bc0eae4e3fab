/*
 * Presents the DataSet as a four-column Swing table: the item itself, its scale, its localized
 * name and one recent sample. Rows map to DataSet items by index, and every cell is read straight
 * from the dataset when it is asked for. The model registers for locale changes. On a change it
 * reloads the column titles and rebuilds the columns of the shared TablePanel table, keeping their
 * widths and the first column's renderer.
 */
package monitor;

import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class DataTableModel extends AbstractTableModel implements LocaleChangeListener {

  private DBAResourceBundle res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());

  private String[] columnNames = {
    res.getString("TableModel_Line"),
    res.getString("TableModel_Scale"),
    res.getString("TableModel_Name"),
    res.getString("TableModel_Value")};

  private DataSet dataset = null;

  public DataTableModel(DataSet dataset) {
    this.dataset = dataset;
    LocaleManager.getLocaleManager().addLocaleChangeListener(this);
  }

  public int getColumnCount() {
    return columnNames.length;
  }

  public int getRowCount() {
    return dataset.getItemCount();
  }

  public String getColumnName(int col) {
    return columnNames[col];
  }

  public Object getValueAt(int row, int col) {
    DataObject obj = dataset.getItem(row);
    // Index of the sample shown in the value column, counted back from slot 59: linepos 0 gives
    // 59, linepos 10 gives 49, and a linepos of 60 or more gives a negative index, which shows as
    // an empty cell.
    int last = 60 - dataset.linepos - 1;
    int[] lastvalue = obj.getData();
    switch (col) {
      case 0:
        // Column 0 returns the DataObject itself rather than text.
        return obj;
      case 1:
        return obj.proportion.toString();
      case 2:
        return res.getString(obj.key);
      case 3:
        if (last < 0)
          return new String();
        // Keys 31, 32 and 33 show negative samples as plain numbers; every other key shows a
        // negative sample as N/A.
        if ((obj.keyindex == 31) || (obj.keyindex == 32) || (obj.keyindex == 33))
          return (new Integer(lastvalue[last])).toString();
        else {
          if (lastvalue[last] < 0)
            return (new String("N/A"));
          return (new Integer(lastvalue[last])).toString();
        }
    }
    return null;
  }

   public Class getColumnClass(int c) {
    // The class is taken from whatever row 0 returns for the column.
    return getValueAt(0, c).getClass();
  }

  public void localeChanged(LocaleChangeEvent e) {
    // A null event falls back to the manager's current locale.
    if (e == null)
      res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());
    else
      res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", e.getLocale());

    columnNames = new String[]{
        res.getString("TableModel_Line"),
        res.getString("TableModel_Scale"),
        res.getString("TableModel_Name"),
        res.getString("TableModel_Value")};
    // The renderer is saved here because the structure change below replaces the column objects.
    TableCellRenderer renderer = TablePanel.table.getColumnModel().getColumn(0).getCellRenderer();

    // Store old column widths
    int colWidth0 = TablePanel.table.getColumnModel().getColumn(0).getWidth();
    int colWidth1 = TablePanel.table.getColumnModel().getColumn(1).getWidth();
    int colWidth2 = TablePanel.table.getColumnModel().getColumn(2).getWidth();
    int colWidth3 = TablePanel.table.getColumnModel().getColumn(3).getWidth();

    // With the JTable default of building columns from the model, this recreates all four columns
    // and drops their widths and renderers, which is why both are saved above and put back below.
    fireTableStructureChanged();

    // Reset column sizes
    TablePanel.table.getColumnModel().getColumn(0).setPreferredWidth(colWidth0);
    TablePanel.table.getColumnModel().getColumn(1).setPreferredWidth(colWidth1);
    TablePanel.table.getColumnModel().getColumn(2).setPreferredWidth(colWidth2);
    TablePanel.table.getColumnModel().getColumn(3).setPreferredWidth(colWidth3);

    // Restore the renderer of the first column
    TablePanel.table.getColumnModel().getColumn(0).setCellRenderer(renderer);
  }
}
