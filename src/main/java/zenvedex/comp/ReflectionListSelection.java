package zenvedex.comp;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * List selection listener that calls the public method of the target named methodName, passing
 * it the ListSelectionEvent (which may be null: DbaTable calls valueChanged(null)).
 */
public class ReflectionListSelection implements ListSelectionListener
{
  private Object target = null;
  private String methodName = null;

  public ReflectionListSelection(Object target, String methodName)
  {
    this.target = target;
    this.methodName = methodName;
  }

  public void valueChanged(ListSelectionEvent e)
  {
    // Looks for a method taking ListSelectionEvent, so a handler declared with ActionEvent is not
    // found.
    ReflectionAction.call(target, methodName, ListSelectionEvent.class, e);
  }
}
