/*
 * Extends JTable with typed cell editors built on the project's text-field classes, right-aligned
 * renderers for numeric columns, and keyboard flow between editable cells. Both constructors run
 * jbInit, which caches the row and column selection models, installs the default String and
 * Integer editors and hooks focus gain. editCellAt puts focus in the editor and makes the table
 * its next focusable component, so a typed Tab returns focus here. this_focusGained then finds the
 * Tab at the head of the event queue, and advanceEdit stops the edit and selects the next editable
 * cell. The setUp* methods can be called afterwards to replace editors per view column index.
 */
package zenvedex.comp;

import zenvedex.GuiUt;
import zenvedex.textField.BinaryField;
import zenvedex.textField.CharField;
import zenvedex.textField.DecimalField;
import zenvedex.textField.DoubleField;
import zenvedex.textField.FloatField;
import zenvedex.textField.IntegerField;
import zenvedex.textField.SmallintField;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

//==============================================================================
//==============================================================================
///
///    TITLE:  Extended JTable class
///
///    PURPOSE: JTable extensions
///
//==============================================================================
public class DbaTable extends JTable
{   static Class integerClass;
    /**
     * Class objects for Integer and String, looked up through classForName on first use and then
     * reused as keys for the default editor and renderer tables; being static, they are shared by
     * every DbaTable.
     */
    static Class stringClass;
    /**
     * Row and column selection models cached by jbInit; advanceEdit reads their lead indexes to
     * find the cell the user is on.
     */
    private DefaultListSelectionModel rlmodel = null;
    private DefaultListSelectionModel clmodel = null;
    /**
     * Column model cached so that column-model listeners can be added to it directly.
     */
    private TableColumnModel tcmodel          = null;
    /**
     * Only the most recently added row listener is kept here. Under the GuiUt version check,
     * advanceEdit calls it directly with a null event, so such a listener must accept a null
     * argument.
     */
    private ListSelectionListener rowlistener = null;
    /**
     * Hash code of the queued event last examined by this_focusGained, so a second focus gain
     * while the same event is still at the head of the queue does not advance twice; 0 until the
     * first check.
     */
    private int                   lasthashcode = 0;
    /**
     * Cell last passed to editCellAt, -1 until the first edit; together with the table's own
     * editing row and column it lets a repeat request for the cell already being edited return
     * early.
     */
    private int                   current_row = -1;
    private int                   current_col = -1;

    //==========================================================================
    //  Constructor
    //==========================================================================
    public DbaTable(TableModel model)
    {   super(model);
        // Failures in jbInit, including a ClassCastException when a selection model is not a
        // DefaultListSelectionModel, are printed and swallowed, leaving the table built but its
        // cached models and editors possibly unset.
        try
        {   jbInit();
        }
        catch(Exception e)
        {  e.printStackTrace();
        }
    }

    //==========================================================================
    //  Constructor
    //==========================================================================
    public DbaTable()
    {  
      // Runs the same setup against the default models that JTable's no-argument constructor
      // creates.
      try
        {   jbInit();
        }
        catch(Exception e)
        {   e.printStackTrace();
        }
    }

    //===========================================================================
    //   initializes members
    //===========================================================================
    private void jbInit() throws Exception
    {
        // The casts require the row selection model and the column model's selection model to be
        // DefaultListSelectionModel instances, which is what JTable and DefaultTableColumnModel
        // create by default.
        rlmodel = (DefaultListSelectionModel)getSelectionModel(); 
        tcmodel = getColumnModel();
        clmodel = (DefaultListSelectionModel)tcmodel.getSelectionModel();
        // Focus gain is the trigger for Tab-driven advancing; this_focusGained decides whether to
        // move on.
        addFocusListener(new FocusAdapter() 
        {
            public void focusGained(FocusEvent e) 
            {
                this_focusGained(e);
            }
        });
        
        // Installed as class defaults, so any column the model reports as String or Integer gets
        // these editors unless a per-column editor is set later.
        setUpCharEditor();
        setUpIntegerEditor();
    }
    
    
    public void editingCanceled(ChangeEvent e)
    {
        super.editingCanceled(e);
    }
    public void editingStopped(ChangeEvent e)
    {
        super.editingStopped(e);
    }


    //==========================================================================
    //  Starts editing a cell and gives the editor component the focus
    //==========================================================================
    public boolean editCellAt(int row, int col)
    {   boolean  result;
        Component c;

        //----------------------------------------------------------------------
        //   if user is re-editing current cell, just return
        //----------------------------------------------------------------------
        if(current_col == col && current_row == row && 
           getEditingColumn() == col  && getEditingRow() == row)
            return true;

        // The cell is recorded even if super.editCellAt refuses to edit, so current_row and
        // current_col track the last request rather than the last successful edit.
        current_col = col;
        current_row = row;

        //-----------------------------------------------------------------------
        //   Invoke editCellAt of super
        //-----------------------------------------------------------------------
        result = super.editCellAt(row, col);

        // getEditorComponent is null when super started no editor, for example on a non-editable
        // cell, and then the result is returned as is.
        c = getEditorComponent();
        //-----------------------------------------------------------------------
        //   No editor component: nothing more to do
        //-----------------------------------------------------------------------
        if(c == null)
            return result;

        // Focus moves into the editor so typing goes straight to it; selectAll makes the first
        // keystroke replace the old value instead of appending to it.
        c.requestFocus();
        if(c instanceof javax.swing.text.JTextComponent)
           ((javax.swing.text.JTextComponent)c).selectAll();

        // Making the table the editor's next focusable component sends a Tab out of the editor
        // back to this table, which raises the focus-gained event that drives advanceEdit.
        if(c instanceof javax.swing.JComponent)
        { ((javax.swing.JComponent)c).setNextFocusableComponent(this);
        }

        return result;

    }

    //==========================================================================
    //   Add a ListSelectionListener for row selection events
    //    keep a reference to the listener so we can notify it
    //     after some or our editing is done...
    //==========================================================================
    public void addRowSelectionListener(ListSelectionListener listener)
    {
        // A second registration adds another listener to the model but replaces the stored
        // rowlistener, so only the last one gets the direct call from advanceEdit.
        rlmodel.addListSelectionListener(listener);
        rowlistener = listener;
    }

    //==========================================================================
    //   Add a ListSelectionListener for column selection events
    //==========================================================================
    public void addColumnSelectionListener(ListSelectionListener listener)
    {
        clmodel.addListSelectionListener(listener);
    }

    //==========================================================================
    //   Add a TableColumnModelListener for column changes
    //   (such as the size beind changed)
    //==========================================================================
    public void addColumnSelectionListener(TableColumnModelListener listener)
    {
        // Despite the shared name, this overload registers with the column model and receives
        // column add, remove, move, margin and selection-change events.
        tcmodel.addColumnModelListener(listener);
    }


    //==========================================================================
    //   Set the selected row
    //==========================================================================
    public void setSelectedRow(int row)
    {  this.setRowSelectionInterval(row, row);
    }

    //==========================================================================
    //   Set the selected column
    //==========================================================================
    public void setSelectedColumn(int col)
    {   this.setColumnSelectionInterval(col, col);
    }

    //==========================================================================
    //   Set current row and column
    //==========================================================================
    public void setselectedCell(int row, int col)
    {   this.setRowSelectionInterval(row, row);
        // Each interval is a single index, which makes (row, col) the lead cell that advanceEdit
        // later reads back; JTable throws IllegalArgumentException for indexes outside the table.
        this.setColumnSelectionInterval(col, col);
    }


    //==========================================================================
    //  General Use
    //==========================================================================
    public void setUpIntegerEditorStr()
    {   IntegerField field = new IntegerField();
        // Index -1 targets the class-wide Integer default rather than a single column.
        setUpIntegerEditorStr(-1, field);
    }

    //==========================================================================
    //  General Use
    //==========================================================================
    public void setUpIntegerEditorStr(int index)
    {   IntegerField field = new IntegerField();
        setUpIntegerEditorStr(index, field);
    }

    //==========================================================================
    //  General Use
    //==========================================================================
    public void setUpIntegerEditorStr(int index, IntegerField textField)
    {  IntegerField field  = textField;
       field.setHorizontalAlignment(JTextField.RIGHT);
       // This editor hands the table a String, not an Integer: a value of 42 becomes "42" and a
       // null value becomes "". getValue must return an Integer or null, or the cast throws
       // ClassCastException when editing stops.
       DefaultCellEditor d_editor =
       new DefaultCellEditor(field)
       {  public Object getCellEditorValue()
          { Integer temp = (Integer)field.getValue();
            return new String(temp == null ? "" : temp.toString());
          }
       };

       TableCellRenderer renderer = null;
       TableColumn       column   = null;

       // A negative index replaces the Integer class default, affecting every Integer column
       // without its own editor; any other index targets that view column and throws if it lies
       // outside the column model.
       if(index < 0)
       {  this.setDefaultEditor(integerClass == null ?
                   (integerClass = classForName("java.lang.Integer")) :
                   integerClass, d_editor);
          renderer = this.getDefaultRenderer(integerClass == null ?
                   (integerClass = classForName("java.lang.Integer")) :
                    integerClass);
       }
       else
       { column = this.getColumnModel().getColumn(index);
         column.setCellEditor(d_editor);
         // TableColumn.getCellRenderer returns null when no renderer was set on the column, so
         // such a column falls through and gets the right-aligned renderer below.
         renderer = column.getCellRenderer();
       }

       // An existing DefaultTableCellRenderer, or a subclass of it, is kept whatever its
       // alignment; only other renderer types, or none, are replaced.
       if(renderer instanceof DefaultTableCellRenderer)
          return;

       DefaultTableCellRenderer d_renderer = new DefaultTableCellRenderer();

       d_renderer.setHorizontalAlignment(JLabel.RIGHT);

       // The new renderer goes where the editor went: to the class default for a negative index,
       // otherwise to the column fetched above.
       if(index < 0)
          this.setDefaultRenderer(integerClass == null ?
                   (integerClass = classForName("java.lang.Integer")):
                    integerClass, d_renderer);
       else if(column != null)
          column.setCellRenderer(d_renderer);
    }

    //==========================================================================
    //  Create a number editor that groups numbers in 3's
    //==========================================================================
    public void setUpIntegerEditor()
    {  IntegerField field  = new IntegerField(0, 5);
       field.setHorizontalAlignment(JTextField.RIGHT);
       // Unlike the Str variants, this editor returns the field's value object itself, so the
       // model receives whatever getValue yields rather than a String.
       DefaultCellEditor d_editor =
       new DefaultCellEditor(field)
       {  public Object getCellEditorValue()
           {  return field.getValue();
           }
       };

       // jbInit calls this method, so every DbaTable starts with this editor for Integer columns;
       // calling it again installs a new field in its place.
       this.setDefaultEditor(integerClass == null ?
                   (integerClass = classForName("java.lang.Integer")):
                   integerClass, d_editor);

       TableCellRenderer renderer = this.getDefaultRenderer(integerClass == null ?
                   (integerClass = classForName("java.lang.Integer")) :
                   integerClass);

       // The same keep-or-replace rule for the renderer as in setUpIntegerEditorStr, applied here
       // only to the Integer class default.
       if(renderer instanceof DefaultTableCellRenderer)
          return;

       DefaultTableCellRenderer d_renderer = new DefaultTableCellRenderer();

       d_renderer.setHorizontalAlignment(JLabel.RIGHT);

       this.setDefaultRenderer(integerClass == null ?
                   (integerClass = classForName("java.lang.Integer")) :
                   integerClass, d_renderer);

    }


    //==========================================================================
    //  Create a number editor
    //==========================================================================
    public void setUpIntegerEditor(int index)
    {   setUpIntegerEditor(index, new IntegerField(5));
    }
    //==========================================================================
    //  Some messing about to avoid numeric formatting by the grid's field;
    //  Create a number editor
    //==========================================================================
    public void setUpIntegerEditor(int index, IntegerField textField )
    {  IntegerField field  = textField;
       field.setHorizontalAlignment(JTextField.RIGHT);
       DefaultCellEditor d_editor =
       new DefaultCellEditor(field)
       {  public Object getCellEditorValue()
           {    return field.getValue();
           }
       };

       // index is a view column index; an index outside the column model throws before the editor
       // is installed.
       TableColumn column = this.getColumnModel().getColumn(index);

       column.setCellEditor(d_editor);

       // A column without its own renderer yields null here and gets the right-aligned one below;
       // a column already holding a DefaultTableCellRenderer keeps it.
       TableCellRenderer renderer = column.getCellRenderer();

       if(renderer instanceof DefaultTableCellRenderer)
          return;

       DefaultTableCellRenderer d_renderer = new DefaultTableCellRenderer();

       d_renderer.setHorizontalAlignment(JLabel.RIGHT);

       column.setCellRenderer(d_renderer);
    }

    //==========================================================================
    //  Some messing about to avoid numeric formatting by the grid's field;
    //  Create a number editor
    //==========================================================================
    public void setUpShortEditor(int index)
    {   SmallintField field = new SmallintField();
        // Delegates with a new SmallintField; the two-argument form does the installing.
        setUpShortEditor(index, field);
    }

  //==========================================================================
  //  Some messing about to avoid numeric formatting by the grid's field;
  //  Create a number editor
  //==========================================================================
  public void setUpShortEditor(int index, SmallintField textField)
  {   SmallintField field  = textField;

      field.setHorizontalAlignment(JTextField.RIGHT);
      // The editor value is the SmallintField's getValue object, whereas setUpShortEditorStr
      // passes on the raw text.
      DefaultCellEditor d_editor =
      new DefaultCellEditor(field)
      {  public Object getCellEditorValue()
           {  return field.getValue();
           }
      };

      TableColumn column = this.getColumnModel().getColumn(index);

      column.setCellEditor(d_editor);

      TableCellRenderer renderer = column.getCellRenderer();

      if(renderer instanceof DefaultTableCellRenderer)
         return;

      DefaultTableCellRenderer d_renderer = new DefaultTableCellRenderer();

      d_renderer.setHorizontalAlignment(JLabel.RIGHT);

      column.setCellRenderer(d_renderer);
    }
    //==========================================================================
    //  Some messing about to avoid numeric formatting by the grid's field;
    //  Create a number editor
    //==========================================================================
    public void setUpShortEditorStr(int index)
    {  SmallintField field = new SmallintField();
       setUpShortEditorStr(index, field);
    }

    //==========================================================================
    //  Some messing about to avoid numeric formatting by the grid's field;
    //  Create a number editor
    //==========================================================================
    public void setUpShortEditorStr(int index, SmallintField textField)
    {  SmallintField field  = textField;

       field.setHorizontalAlignment(JTextField.RIGHT);
       // Returns getText, the characters exactly as typed, so no conversion by the field reaches
       // the model; an empty field gives an empty string.
       DefaultCellEditor d_editor =
       new DefaultCellEditor(field)
         {  public Object getCellEditorValue()
            {  return field.getText();
            }
       };
       TableColumn column = this.getColumnModel().getColumn(index);

       column.setCellEditor(d_editor);

       TableCellRenderer renderer = column.getCellRenderer();

       if(renderer instanceof DefaultTableCellRenderer)
          return;

       DefaultTableCellRenderer d_renderer = new DefaultTableCellRenderer();

       d_renderer.setHorizontalAlignment(JLabel.RIGHT);

       column.setCellRenderer(d_renderer);
    }

    //==========================================================================
    //  Create a string number editor
    //==========================================================================
    public void setUpDecimalEditorStr(int index, DecimalField textField)
    {  DecimalField field  = textField;
       field.setHorizontalAlignment(JTextField.RIGHT);
       // getValue must return a String or null, or the cast throws ClassCastException when editing
       // stops; null becomes "", so this editor never hands the model null.
       DefaultCellEditor d_editor =
       new DefaultCellEditor(field)
       {  public Object getCellEditorValue()
          { String temp = (String)field.getValue();
            return new String(temp == null ? "" : temp);
          }
       };

       TableColumn       column   = null;
       column = this.getColumnModel().getColumn(index);
       column.setCellEditor(d_editor);

       TableCellRenderer renderer = column.getCellRenderer();

       if(renderer instanceof DefaultTableCellRenderer)
          return;

       DefaultTableCellRenderer d_renderer = new DefaultTableCellRenderer();

       d_renderer.setHorizontalAlignment(JLabel.RIGHT);
       column.setCellRenderer(d_renderer);
    }


    //===================================================
    //  Create a number editor
    //===================================================
    public void setUpDoubleEditor(int index)
    {  DoubleField field = new DoubleField(5);
       field.setHorizontalAlignment(JTextField.RIGHT);
       // The DoubleField's value object goes to the model unchanged; the column keeps any
       // DefaultTableCellRenderer it already has and otherwise gets a right-aligned one.
       DefaultCellEditor d_editor =
       new DefaultCellEditor(field)
       {  public Object getCellEditorValue()
          {  return field.getValue();
          }
       };

       TableColumn column = this.getColumnModel().getColumn(index);

       column.setCellEditor(d_editor);

       TableCellRenderer renderer = column.getCellRenderer();

       if(renderer instanceof DefaultTableCellRenderer)
          return;

       DefaultTableCellRenderer d_renderer = new DefaultTableCellRenderer();

       d_renderer.setHorizontalAlignment(JLabel.RIGHT);

       column.setCellRenderer(d_renderer);
    }

    //===================================================
    //  Create a number editor
    //===================================================
    public void setUpFloatEditor(int index)
    {   FloatField field = new FloatField(5);
        field.setHorizontalAlignment(JTextField.RIGHT);
        // Same pattern as setUpDoubleEditor with a FloatField; the model gets the field's getValue
        // result.
        DefaultCellEditor d_editor =
        new DefaultCellEditor(field)
                    {  public Object getCellEditorValue()
                       {  return field.getValue();
                       }
                    };

       TableColumn column = this.getColumnModel().getColumn(index);

       column.setCellEditor(d_editor);

       TableCellRenderer renderer = column.getCellRenderer();

       if(renderer instanceof DefaultTableCellRenderer)
          return;

       DefaultTableCellRenderer d_renderer = new DefaultTableCellRenderer();

       d_renderer.setHorizontalAlignment(JLabel.RIGHT);

       column.setCellRenderer(d_renderer);
    }

    //===================================================
    //  Create a binary editor
    //===================================================
    public void setUpBinaryEditor(int index)
    {   BinaryField field = new BinaryField(5);

        // Only the column's editor is replaced here: alignment and rendering stay as the column or
        // its class default already has them.
        DefaultCellEditor d_editor =
        new DefaultCellEditor(field)
        {  public Object getCellEditorValue()
           {  return field.getValue();
           }
        };

        TableColumn column = this.getColumnModel().getColumn(index);

        column.setCellEditor(d_editor);
    }

    //===================================================
    //  Create a string editor
    //===================================================
    public void setUpCharEditor(int index, CharField textField)
    {   CharField field = textField;
        // As with the binary editor, the column's renderer is left untouched and the model
        // receives the CharField's getValue result.
        DefaultCellEditor d_editor =
        new DefaultCellEditor(field)
        {  public Object getCellEditorValue()
           {  return field.getValue();
           }
        };

        TableColumn column = this.getColumnModel().getColumn(index);

        column.setCellEditor(d_editor);
    }

    //===================================================
    //  Create a string editor
    //===================================================
    public void setUpCharEditor(int index)
    {   setUpCharEditor(index, new CharField());
    }

    //===================================================
    //  Default editor for String columns
    //===================================================
    public void setUpCharEditor()
    {   CharField field = new CharField();

        DefaultCellEditor d_editor =
        new DefaultCellEditor(field)
        {  public Object getCellEditorValue()
           {  return field.getValue();
           }
        };

        // Registered under String.class from jbInit; columns the model reports as Object keep
        // JTable's own default editor.
        this.setDefaultEditor(stringClass == null ?
                      (stringClass = classForName("java.lang.String")) :
                       stringClass, d_editor);
    }


    private class Listener implements ActionListener
    {   Listener()
        {
        }

        public void actionPerformed(ActionEvent e)
        {  e.getSource();
           int i = 0;
        }
    }

    /**
     * Answers false where JTable answers true, so the focus system does not treat the table as
     * managing its own Tab traversal.
     */
    public boolean isManagingFocus()
    {   return false;
    }

    //---------------------------------------------------------------------------
    //  Move to the next editable cell if the lead cell is being edited
    //---------------------------------------------------------------------------
    private void advanceEdit()
    {  int rowIndex,
           columnIndex;


       // The lead indexes mark the cell the user last moved to. Advancing happens only while that
       // exact cell is being edited; with no edit in progress nothing happens.
       rowIndex    = rlmodel.getLeadSelectionIndex();
       columnIndex = clmodel.getLeadSelectionIndex();

       if(isEditing())
       {  if(getEditingRow()    != rowIndex ||
             getEditingColumn() != columnIndex)
             return;

          advanceEdit(rowIndex, columnIndex);
       }
    }

    //---------------------------------------------------------------------------
    //  Select the next editable cell in this row, else the first one in the
    //  next row
    //---------------------------------------------------------------------------
    private void advanceEdit(int rowIndex, int columnIndex)
    {   int columnCount;
        int rowCount;

        // Stopping the edit first commits the editor's value to the model before the selection
        // moves; the null event goes straight to JTable's handler.
        editingStopped(null);
        // The column count is in view order, matching setselectedCell and isCellEditable, while
        // the row count comes from the model.
        columnCount = this.getColumnCount();
        rowCount    = this.getModel().getRowCount();

        // Example: on row 2, column 1 of four columns, with column 2 read-only and column 3
        // editable, the loop skips 2, selects (2, 3) and returns without reaching the next row.
        for(int i = columnIndex + 1; i < columnCount; i++)
        {  if(isCellEditable(rowIndex, i) == false)
               continue;
           setselectedCell(rowIndex, i);
           return;
        }
        // On the last row, when no editable cell lies to the right, the edit has already stopped
        // and the selection stays where it is.
        if(rowIndex + 1 >= rowCount)
           return;
        // Otherwise the first editable column of the next row is selected; only the selection
        // changes, and editing does not start. If that row has no editable cell, the selection is
        // unchanged but the code below still runs.
        for(int i = 0; i < columnCount; i++)
        {  if(isCellEditable(rowIndex + 1, i) == false)
               continue;
           setselectedCell(rowIndex + 1, i);
           break;
        }
        // This direct notification happens only on the move to the next row, and only when GuiUt's
        // version string contains GuiUt.JDK13; the listener receives null rather than a
        // ListSelectionEvent.
        if(GuiUt.getJavaVersion().indexOf(GuiUt.JDK13) >= 0)
        { if(rowlistener != null)
             rowlistener.valueChanged(null);
        }
        return;
    }

    //---------------------------------------------------------------------------
    //  On regaining focus through a typed tab, advance to the next cell
    //---------------------------------------------------------------------------
    void this_focusGained(FocusEvent e)
    { EventQueue eq = getToolkit().getSystemEventQueue();
      AWTEvent lastEvent;

      // peekEvent returns the event at the head of the system queue without removing it, or null
      // when the queue is empty, in which case this focus gain does nothing.
      lastEvent = eq.peekEvent();
      if(lastEvent == null)
         return;

      // The same queued event can still be at the head of the queue on a later focus gain;
      // matching its hash code stops it from advancing twice.
      if(lasthashcode == lastEvent.hashCode())
        return;

      lasthashcode = lastEvent.hashCode();
      // Only KEY_TYPED events count. AWT sets their keyCode to VK_UNDEFINED, so for a typed Tab it
      // is the keyChar test, against the tab character, that matches.
      if(lastEvent.getID() == KeyEvent.KEY_TYPED) 
      { KeyEvent keyEvent = (KeyEvent)lastEvent;

            if(keyEvent.getKeyCode() == KeyEvent.VK_TAB           ||
               keyEvent.getKeyChar() == KeyEvent.VK_TAB         )
                 advanceEdit();
      }
    }

    /**
     * Turns a failed lookup into NoClassDefFoundError, which is unchecked, so the callers need no
     * try block; they pass only java.lang.Integer and java.lang.String.
     */
    static Class classForName(String name)
    {   try
        {   return Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {   throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
