/*
 * Edits a table cell by handing out the path-selection field of an IVFPhysicalRenderer as the
 * editor component. It loads that field with the cell's text and later returns whatever text the
 * field holds as the edited value.
 */
package wizard.ivftidx;

import dalravia.tableCell.DBAAbstractCellEditor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

public class IVFPhysicalEditor extends DBAAbstractCellEditor
{
  IVFPhysicalRenderer renderer = null;
  JButton b = new JButton();

  public IVFPhysicalEditor(Component parent_comp)
  {
    renderer = new IVFPhysicalRenderer(parent_comp);

    // Only the public constructor wires button b so that a press ends editing; the protected
    // constructor leaves b without a listener.
    b.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
	fireEditingStopped(); //Make the renderer reappear.
      }
    });
  }

  protected IVFPhysicalEditor(Component parent_comp, String default_dir, int maxLength)
  {
    renderer = new IVFPhysicalRenderer(parent_comp, default_dir, maxLength);
  }

  public Component getTableCellEditorComponent(JTable table,
					       Object value,
					       boolean isSelected,
					       int row,
					       int col)
  {
    // The cell value must be non-null because toString() is called on it directly; its string form
    // is what the user sees and edits.
    String text = value.toString();
    renderer.setText(text);
    return renderer;
  }

  public Object getCellEditorValue()
  {
    String text = renderer.getText();
    return text;
  }
}
