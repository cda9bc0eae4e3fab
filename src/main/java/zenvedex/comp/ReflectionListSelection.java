package zenvedex.comp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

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
    try
    {
      Method m = target.getClass().getMethod(methodName, new Class[] {ListSelectionEvent.class});
      m.invoke(target, new Object[] {e});
    }
    catch(InvocationTargetException ex)
    {
      Throwable t = ex.getTargetException();
      if(t instanceof RuntimeException)
        throw (RuntimeException)t;
      if(t instanceof Error)
        throw (Error)t;
      t.printStackTrace();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
}
