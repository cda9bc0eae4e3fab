/*
 * Every way of moving items (a button, a double click or a drop) ends in move, which changes the
 * two DefaultListModels and then calls buttonRule so the four buttons match the new contents.
 * buttonRule also runs after each selection change and after each load or clear, so the button
 * states follow the models. Only one action listener is kept, and a later addActionListener
 * replaces the earlier one. Drag and drop stays off until setDataFlavor is called; after that, one
 * handler serves both lists and remembers which list a drag started from until the drag ends.
 */
package zenvedex.comp;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;

/**
 * Two lists, the available items on the left and the chosen ones on the right, with Add, Remove,
 * Add All and Remove All buttons between them; a double click, or dragging items of the set data
 * flavor onto the other list, also moves them. Moved items go to the end of the other list in
 * their order. Every move tells the action listener.
 */
public class DbaListChooser extends JPanel
{
  private DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res",
                                                        LocaleManager.getLocale());
  /**
   * These lists are visible to the package, but move and the loading methods cast their models to
   * DefaultListModel, so any model put in their place must be one.
   */
  JList leftList = new JList(new DefaultListModel());
  JList rightList = new JList(new DefaultListModel());
  private DbaButton Add_Button = new DbaButton(new Dimension(90, 20));
  private DbaButton Remove_Button = new DbaButton(new Dimension(90, 20));
  private DbaButton Add_All_Button = new DbaButton(new Dimension(90, 20));
  private DbaButton Remove_All_Button = new DbaButton(new Dimension(90, 20));
  /**
   * A single listener; while it is null, moves are not reported.
   */
  private ActionListener listener = null;
  /**
   * Null until setDataFlavor; the handler's Transferable offers exactly this flavor and nothing
   * else.
   */
  private DataFlavor flavor = null;

  public DbaListChooser()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      // A failure while building is only printed, which leaves a partly built panel.
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    JScrollPane leftScrollPane = new JScrollPane(leftList);
    JScrollPane rightScrollPane = new JScrollPane(rightList);
    rightScrollPane.setBorder(BorderFactory.createEtchedBorder());
    // The layout is 640 by 280: the left list spans x 0 to 260, the buttons sit at x 275, and the
    // right list spans 380 to 640.
    setLayout(new XYLayout(640, 280));

    Add_Button.setText(res.getString("Add"));
    Add_Button.addActionListener(new ReflectionAction(this, "Add_Button_actionPerformed"));
    Remove_Button.setText(res.getString("Remove"));
    Remove_Button.addActionListener(new ReflectionAction(this, "Remove_Button_actionPerformed"));
    Add_All_Button.setText(res.getString("Add_All"));
    Add_All_Button.addActionListener(new ReflectionAction(this, "Add_All_Button_actionPerformed"));
    Remove_All_Button.setText(res.getString("Remove_All"));
    Remove_All_Button.addActionListener(new ReflectionAction(this, "Remove_All_Button_actionPerformed"));

    leftList.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if(e.getClickCount() == 2)
          move(leftList, rightList);
      }
    });
    rightList.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if(e.getClickCount() == 2)
          move(rightList, leftList);
      }
    });
    leftList.addListSelectionListener(new ReflectionListSelection(this, "list_valueChanged"));
    rightList.addListSelectionListener(new ReflectionListSelection(this, "list_valueChanged"));

    add(leftScrollPane, new XYConstraints(0, 0, 260, 280));
    add(Add_Button, new XYConstraints(275, 35, -1, -1));
    add(Remove_Button, new XYConstraints(275, 70, -1, -1));
    add(Add_All_Button, new XYConstraints(275, 120, -1, -1));
    add(Remove_All_Button, new XYConstraints(275, 155, -1, -1));
    add(rightScrollPane, new XYConstraints(380, 0, 260, 280));
    // Both lists are empty here, so this first call starts all four buttons disabled.
    buttonRule();
  }

  public void addActionListener(ActionListener l)
  {
    listener = l;
  }

  /**
   * Items of this flavor can be dragged from one list and dropped on the other.
   */
  public void setDataFlavor(DataFlavor f)
  {
    flavor = f;
    // Dragging is enabled only once a flavor exists for the Transferable to advertise.
    leftList.setDragEnabled(true);
    rightList.setDragEnabled(true);
    // One handler is shared by both lists, so its source field tells which list a drag came from.
    ListTransferHandler handler = new ListTransferHandler();
    leftList.setTransferHandler(handler);
    rightList.setTransferHandler(handler);
  }

  public void setLeftList(Vector items)
  {
    // Items are copied in order and the right list is not touched.
    DefaultListModel model = (DefaultListModel)leftList.getModel();
    model.removeAllElements();
    for(int i = 0; i < items.size(); i++)
      model.addElement(items.elementAt(i));
    buttonRule();
  }

  public void emptyLeftList()
  {
    ((DefaultListModel)leftList.getModel()).removeAllElements();
    buttonRule();
  }

  public void emptyRightList()
  {
    ((DefaultListModel)rightList.getModel()).removeAllElements();
    buttonRule();
  }

  /**
   * The chosen items, in the order of the right-hand list.
   */
  public Object[] getSelection()
  {
    return ((DefaultListModel)rightList.getModel()).toArray();
  }

  public boolean isSelection()
  {
    return rightList.getModel().getSize() > 0;
  }

  public void Add_Button_actionPerformed(ActionEvent e)
  {
    move(leftList, rightList);
  }

  public void Remove_Button_actionPerformed(ActionEvent e)
  {
    move(rightList, leftList);
  }

  public void Add_All_Button_actionPerformed(ActionEvent e)
  {
    // Selecting the whole list first lets move treat Add All like Add; with 3 items this selects
    // indices 0 to 2.
    leftList.setSelectionInterval(0, leftList.getModel().getSize() - 1);
    move(leftList, rightList);
  }

  public void Remove_All_Button_actionPerformed(ActionEvent e)
  {
    rightList.setSelectionInterval(0, rightList.getModel().getSize() - 1);
    move(rightList, leftList);
  }

  public void list_valueChanged(ListSelectionEvent e)
  {
    buttonRule();
  }

  /**
   * Moves the selected items of from to the end of to, keeping their order, and tells the
   * listener.
   */
  private void move(JList from, JList to)
  {
    // The indices come in ascending order, so items keep their order at the end of to: with {1,3}
    // selected in [a,b,c,d], b and then d are appended.
    int[] selected = from.getSelectedIndices();
    DefaultListModel fromModel = (DefaultListModel)from.getModel();
    DefaultListModel toModel = (DefaultListModel)to.getModel();
    for(int i = 0; i < selected.length; i++)
      toModel.addElement(fromModel.elementAt(selected[i]));
    // Removing from the highest index down keeps the lower indices valid; removing index 1 first
    // would shift d from 3 to 2.
    for(int i = selected.length - 1; i >= 0; i--)
      fromModel.removeElementAt(selected[i]);
    // Both lists end with nothing selected, so the buttonRule call below leaves Add and Remove
    // disabled after every move.
    from.clearSelection();
    to.clearSelection();
    buttonRule();
    // The listener hears of every move with the command "move", even a move that found nothing
    // selected.
    if(listener != null)
      listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "move"));
  }

  /**
   * Add and Remove need a selection in their source list, Add All and Remove All only a non-empty
   * source list.
   */
  private void buttonRule()
  {
    Add_Button.setEnabled(!leftList.getSelectionModel().isSelectionEmpty());
    Remove_Button.setEnabled(!rightList.getSelectionModel().isSelectionEmpty());
    Add_All_Button.setEnabled(leftList.getModel().getSize() > 0);
    Remove_All_Button.setEnabled(rightList.getModel().getSize() > 0);
  }

  /**
   * Drags the selected items of a list; a drop on the other list moves them there.
   */
  private class ListTransferHandler extends TransferHandler
  {
    /**
     * Set when a drag starts and cleared when it ends.
     */
    private JList source = null;

    public int getSourceActions(JComponent c)
    {
      // Only moving is offered, never copying.
      return MOVE;
    }

    protected Transferable createTransferable(JComponent c)
    {
      source = (JList)c;
      // The values selected at the start of the drag travel as an Object array.
      final Object[] values = source.getSelectedValuesList().toArray();
      return new Transferable()
      {
        public DataFlavor[] getTransferDataFlavors()
        {
          return new DataFlavor[] {flavor};
        }

        public boolean isDataFlavorSupported(DataFlavor f)
        {
          return flavor.equals(f);
        }

        public Object getTransferData(DataFlavor f)
        {
          return values;
        }
      };
    }

    public boolean canImport(TransferSupport support)
    {
      // A drop is refused on the list the drag came from, and also when no drag from this chooser
      // is under way (source is null).
      return source != null && support.getComponent() != source &&
             support.isDataFlavorSupported(flavor);
    }

    public boolean importData(TransferSupport support)
    {
      if(!canImport(support))
        return false;
      // The drop moves the source list's selected items through move, so they go to the end of the
      // target list wherever they were dropped.
      move(source, (JList)support.getComponent());
      return true;
    }

    protected void exportDone(JComponent c, Transferable data, int action)
    {
      // Clearing after every drag, whether it was dropped or not, stops a finished drag's source
      // from allowing a later drop.
      source = null;
    }
  }
}
