package monitor;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The table of monitored items under the chart: line, scale, name and last value of each.
 */
public class TablePanel extends JPanel {

  /**
   * Static, and each new TablePanel replaces it; MonitorFrame reaches the table only through this
   * field.
   */
  public static JTable table = null;

  public TablePanel(DataSet dataset) {
    table = new JTable(new DataTableModel(dataset));
    // Single selection, so the selected row names the one item for remove and line style.
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.getColumnModel().getColumn(0).setCellRenderer(new LineRenderer());
    setLayout(new BorderLayout());
    add(new JScrollPane(table), BorderLayout.CENTER);
  }
}
