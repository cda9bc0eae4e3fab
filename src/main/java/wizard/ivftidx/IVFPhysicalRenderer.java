/*
 * Draws a table cell as a directory-path field with a browse button, reusing the DirPathField
 * component for both display and editing. On each render it loads the cell's text into the field.
 * It then recolours the text background to match the table's selection state, or greys the field
 * and disables the button when the table itself is disabled.
 */
package wizard.ivftidx;

import dalravia.DbFrame;

import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.DirPathField;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class IVFPhysicalRenderer extends DirPathField 
     implements TableCellRenderer
{
  private DBAResourceBundle res = null;

  public IVFPhysicalRenderer(Component parent_comp)
  {
    // The starting directory comes from the current database connection's getDBDir, so a
    // connection must already be open when this renderer is built.
    super(parent_comp, DbFrame.conn_DatabaseConnection.getDBDir(), null, true, false,
	  null);
    // Only this constructor fills res; the protected constructor leaves it null and sets no button
    // text.
    res = DbFrame.frame.getResourceBundle();

    setButtonText(res.getString("Select_Path"));
  }

  /**
   * Starts at default_dir and holds at most maxLength bytes; uses nothing of the administration
   * tool (dalravia.tableCell.PhysicalRenderer in the configuration tool).
   */
  protected IVFPhysicalRenderer(Component parent_comp, String default_dir, int maxLength)
  {
    super(parent_comp, default_dir, null, true, false, null);
    // Swaps in the document of a separate CharField so the input rules built into that CharField
    // govern what File_Path accepts.
    File_Path.setDocument(new CharField(maxLength, true).getDocument());
  }

  public Component getTableCellRendererComponent(JTable table,
						 Object value,
						 boolean isSelected,
						 boolean hasFocus,
						 int row,
						 int col) 
  {

    setText(value.toString());

    Color fc = File_Path.getForeground();
    Color bc = File_Path.getBackground();

    // The enabled state of the whole table, not of the single cell, decides between the normal and
    // the greyed look.
    if (table.isEnabled()) 
    {
      if (isSelected)
      {
	setTextBackground(table.getSelectionBackground());
      } 
      else
      {
	setTextBackground(table.getBackground());
      }
      Browse_Button.setEnabled(true);
      File_Path.setForeground(fc);
      File_Path.setBackground(bc);
    } 
    else
    {
      // A disabled table disables Browse_Button, so the user cannot pick a path from a cell that
      // cannot be edited.
      Browse_Button.setEnabled(false);

      File_Path.setForeground(Color.gray);
      File_Path.setBackground(Color.lightGray);
    }

    return this;
  }
}
