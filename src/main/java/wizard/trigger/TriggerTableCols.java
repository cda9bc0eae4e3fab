/*
 * Supplies a two-column table model whose rows are TriggerRowInfo objects: the column name, which
 * is read-only, and an editable Boolean flag. Each edit rescans all rows and enables the wizard's
 * Next button only while at least one flag is true.
 */
package wizard.trigger;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TriggerTableCols extends AbstractTableModel
{

  private DBAResourceBundle res= new DBAResourceBundle("jdbaproperties.wizard.ResWizard",
	LocaleManager.getLocale());
	private final String[] columnNames ={res.getString("Column_Name"),
                                  res.getString("Column_Constraint")};
  private Vector data = new Vector();
  private Wizard_trg parentWizard = null;

  public
  TriggerTableCols(Wizard_trg paraWizard)
  {
    parentWizard = paraWizard;
  }

  public int
  getColumnCount()
  {
    return columnNames.length;
  }

  public int
  getRowCount()
  {
    return data.size();
  }

  public String
  getColumnName(int col)
  {
    return columnNames[col].toString().trim();
  }

  public Object
  getValueAt(int row,int col)
  {
    TriggerRowInfo rowData = (TriggerRowInfo)data.elementAt(row);
    return rowData.getValueAt(col);
  }

  public Class
  getColumnClass(int c)
  {
    // Column classes come from the first row's values, String and Boolean, so a JTable draws the
    // flag column as check boxes; at least one row must be present.
    TriggerRowInfo rowData = (TriggerRowInfo)data.elementAt(0);
    return rowData.getValueAt(c).getClass();
  }

  public void
  addValue(TriggerRowInfo newData)
  {
    data.addElement(newData);
  }

  public boolean
  isCellEditable(int row,int col)
  {
    if (col == 0)
    {
      return false;
    }
    else
    {
      return true;
    }
  }


  public void
  setValueAt( Object value,
              int row,
              int col )
  {
	TriggerRowInfo rowData = (TriggerRowInfo)data.elementAt(row);
    rowData.setValueAt(value,col);

    //
    // Check if the "Next" button need change it state
    //

    int rowCount =         getRowCount();

    Boolean objB  = null;
    boolean b     = false;

    for (int i = 0; i < rowCount; i++)
    {
      // The cast assumes every value in column 1 is a Boolean. Example: with three rows, ticking
      // row 2 sets b true and enables Next; unticking it leaves all flags false and disables Next.
      objB = (Boolean)getValueAt(i,1);
      if (objB.booleanValue())
      {
        b = true;
        break;
      }
    }
    parentWizard.Next_Button.setEnabled(b);
  }

	public void
	removeAll()
	{
		data.removeAllElements();
	}

}
