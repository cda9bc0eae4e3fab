/*
 * Table model behind the table wizard's column-definition grid, with seven columns: name, type,
 * precision, scale, nullable, default value and primary key. Each row is a SchemaRowInfo held in a
 * Vector. The model decides which cells are editable from the row's type and key flag, fills in or
 * clears precision and scale when the type changes, and appends a blank row once the last name is
 * filled. It also keeps the Panel_tb3 it was built with in step, updating its selectedPK vector
 * and PrimaryKey_TextField whenever a key column is ticked, unticked or renamed.
 */
package wizard.table;

import dalravia.Table.SchemaType;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class SchemaCols extends AbstractTableModel {
    /**
     * Header titles come from the wizard resource bundle in the current locale; their order must
     * match SchemaRowInfo slots 0 to 6.
     */
    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",LocaleManager.getLocale());
    final String[] columnNames = {res.getString("Name"),res.getString("Type"),res.getString("Precision"),res.getString("Scale"),
                                  res.getString("Nullable"),res.getString("Default_Value"),res.getString("Primary_Key")};
    private Vector data = new Vector();
    private Panel_tb3 trueTb3 = null;
    public SchemaCols(Panel_tb3 paraTb3)
    {
        trueTb3 = paraTb3;
    }
    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return data.size();
    }

    public String getColumnName(int col) {
        return columnNames[col].toString();
    }

    public Object getValueAt(int row, int col) {
        SchemaRowInfo rowData = (SchemaRowInfo)data.elementAt(row);
        return rowData.getValueAt(col);
    }

    /*
     * JTable uses this method to determine the default renderer/
     * editor for each cell.  If we didn't implement this method,
     * then the last column would contain text ("true"/"false"),
     * rather than a check box.
     */
    public Class getColumnClass(int c) {
        // Reads row 0, so it throws while the model has no rows; the Boolean values in columns 4
        // and 6 make those cells check boxes.
        SchemaRowInfo rowData = (SchemaRowInfo)data.elementAt(0);
        return rowData.getValueAt(c).getClass();
    }

    /*
     * Don't need to implement this method unless your table's
     * editable.
     */
    public boolean isCellEditable(int row, int col) {
        boolean myStore = true;
        SchemaRowInfo rowData = (SchemaRowInfo)data.elementAt(row);
        String type = rowData.getColType();

        // Until a row has a name, every cell except the name is locked.
        if(col > 0 && rowData.getColName().length() == 0)
            return false;

        // Scale is editable only for decimal. Below, precision is locked for fixed-size and domain
        // types, and nullable is locked for serial and key columns. The type, the key box and the
        // name stay editable.
        if (col == 3) {
            if(type.equals("decimal"))
                return true;
            else
                return false;
        }
        else if (col == 2) {
            // Type names are compared in lower case exactly as written, so a type stored in
            // another case is not matched here.
            if(type.equals("smallint")||type.equals("integer")||type.equals("real")||type.equals("double")||
               type.equals("date")||type.equals("time")||type.equals("oid")||type.equals("timestamp")||
               type.equals("file") || type.equals("long varbinary") || type.equals("long varchar") || type.equals("blob") || type.equals("clob") || type.equals("nclob"))
                return false;
            else if(SchemaType.isDomainType(type))
                return false; 
            else
                return true;
        }
        else if (col == 4) {
            //Nullable
            if(type.equals("serial") || rowData.getPrimaryKey().equals(Boolean.TRUE))
                return false;
            else
                return true;
        }
        else if(col == 5) {
            // Default is also locked for any domain type whose upper-cased name contains FILE.
            if(type.equals("file") || type.equals("serial"))
                return false;
            else if(SchemaType.isDomainType(type) && type.toUpperCase().indexOf("FILE") >= 0)
                return false;
            else
                return true;
        }   
        //Note that the data/cell address is constant,
        //no matter where the cell appears onscreen.
        return true;
    }


    public void addValue(SchemaRowInfo newData) {
        data.addElement(newData);
    }
    public void addEmptyRow()
    {
        // Blank-row template: no name, char with size 10, nullable, no default, not a key;
        // setValueAt builds the same row.
        SchemaRowInfo myRowInfo = new SchemaRowInfo("", "char","10","",Boolean.TRUE,"",Boolean.FALSE);
        addValue(myRowInfo);
    }
    public void setValueAt(Object value, int row, int col)
    {
        // Null and unchanged values are ignored, so for them no row is appended and the key list
        // is left alone.
        if(value == null)
            return;
        SchemaRowInfo rowData = (SchemaRowInfo)(data.elementAt(row));
        Object oldValue = rowData.getValueAt(col);

        if(value.equals(oldValue))
            return;
        else
            rowData.setValueAt(value, col);

        int rowNumber = 0;
        rowNumber = data.size();
        if(col == 0 && value.toString().length() > 0)
        {
            // Because || binds looser than &&, a single row always gets a follower. Otherwise a
            // row is added only when the last name is non-empty and there are at most 252 rows, so
            // this path stops at 253. For example, with 3 rows, naming row 2 (the last) appends
            // row 3.
            if(rowNumber == 1 || ((String)getValueAt(rowNumber-1,0)).length() != 0 && rowNumber <= 252)
            {
                SchemaRowInfo newRow = new SchemaRowInfo("", "char","10","",Boolean.TRUE,"",Boolean.FALSE);
                addValue(newRow);
                fireTableChanged(new TableModelEvent(this));
            }

            // Renaming a key column replaces its old name in selectedPK at the same position,
            // keeping the key order.
            if(getValueAt(row,6).equals(Boolean.TRUE))
            {
                int i = trueTb3.selectedPK.indexOf(oldValue);
                if(i >=0 && i < trueTb3.selectedPK.size())
                {
                    trueTb3.selectedPK.removeElementAt(i);
                    trueTb3.selectedPK.insertElementAt(value,i);
                }
            }
        }
        // A type change resets the dependent cells. For example, char(20) to integer clears
        // precision and scale, and integer to varchar fills the now-empty precision with 10.
        // Decimal gets 10 and 0, serial gets 1, and domain types clear both.
        if(col == 1)
        {
            // Only the checks use the lower-cased type; the cell keeps the value as entered.
            String type = value.toString().toLowerCase();
            if(type.equals("smallint")||type.equals("integer")||type.equals("real")||type.equals("double")||
               type.equals("date")||type.equals("time")||type.equals("oid")||type.equals("timestamp")||
               type.equals("file")||type.equals("long varbinary") || type.equals("long varchar") || type.equals("blob") || type.equals("clob") || type.equals("nclob"))
                rowData.setValueAt("",col+1);
            if(!type.equals("decimal"))
                rowData.setValueAt("",col+2);
            if((type.equals("char")||type.equals("binary")||type.equals("varchar")||type.equals("nchar")||type.equals("nvarchar"))
                && rowData.getValueAt(col+1).toString().length() == 0)
                rowData.setValueAt("10",col+1);
            if(type.equals("decimal"))
            {
                rowData.setValueAt("10",col+1);
                rowData.setValueAt("0",col+2);
            }
            if(type.equals("serial"))
            {
                rowData.setValueAt("1",col+1);
            }
            if(SchemaType.isDomainType(type))
            {
                rowData.setValueAt("",col+1);
                rowData.setValueAt("",col+2);
            }
            // A whole-table event makes the precision and scale cells repaint.
            fireTableChanged(new TableModelEvent(this));
        }
        // Ticking a key adds the name only on a false-to-true change, forces nullable off, and
        // shows the list in Vector form, for example [id, name].
        if(col == 6 && getValueAt(row, col).equals(Boolean.TRUE))
        {
            if(((Boolean)oldValue)  == false)
                trueTb3.selectedPK.addElement(getValueAt(row, 0));
            rowData.setValueAt(Boolean.FALSE,4);
            trueTb3.PrimaryKey_TextField.setText(trueTb3.selectedPK.toString());
        }
        // Unticking removes the first matching name from selectedPK and refreshes the text field.
        if(col == 6 && getValueAt(row, col).equals(Boolean.FALSE))
        {
            trueTb3.selectedPK.removeElement(getValueAt(row, 0));
            trueTb3.PrimaryKey_TextField.setText(trueTb3.selectedPK.toString());
        }
    }
    public void removeAll()
    {
        // Fires no table event, unlike the edits in setValueAt.
        data.removeAllElements();
    }
     public String  getColName(int row) {
        SchemaRowInfo rowData = (SchemaRowInfo)data.elementAt(row);
        return rowData.getColName();
    }
    public String  getColType(int row) {
        SchemaRowInfo rowData = (SchemaRowInfo)data.elementAt(row);
        return rowData.getColType();
    }
    public String  getTypeSize(int row)
    {
        SchemaRowInfo rowData = (SchemaRowInfo)data.elementAt(row);
        return rowData.getTypeSize();
    }
    public String  getScale(int row)
    {
        SchemaRowInfo rowData = (SchemaRowInfo)data.elementAt(row);
        return rowData.getScale();
    }
    public String  getNullable(int row)
    {
        SchemaRowInfo rowData = (SchemaRowInfo)data.elementAt(row);
        return rowData.getNullable();
    }
    public String  getDefaultValue(int row) {
        SchemaRowInfo rowData = (SchemaRowInfo)data.elementAt(row);
        return rowData.getDefaultValue();
    }
    public void removeSelectedRow(int row)
    {
        // Removes by index, fires no event and leaves selectedPK unchanged.
        data.remove(row);
    }
}
