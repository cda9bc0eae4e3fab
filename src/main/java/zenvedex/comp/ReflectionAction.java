package zenvedex.comp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Action listener that calls the public method of the target named methodName, passing it the
 * ActionEvent. The method is looked up when the action fires, so a name with no such method
 * only prints an error on use and does not stop the screen from being built.
 */
public class ReflectionAction implements ActionListener
{
  private Object target = null;
  private String methodName = null;

  public ReflectionAction(Object target, String methodName)
  {
    this.target = target;
    this.methodName = methodName;
  }

  public void actionPerformed(ActionEvent e)
  {
    call(target, methodName, ActionEvent.class, e);
  }

  /** Calls target's public method methodName(eventType), shared with ReflectionListSelection. */
  static void call(Object target, String methodName, Class eventType, Object e)
  {
    try
    {
      // getMethod finds only public methods, inherited ones included, and the parameter must be
      // declared exactly as eventType.
      Method m = target.getClass().getMethod(methodName, new Class[] {eventType});
      m.invoke(target, new Object[] {e});
    }
    catch(InvocationTargetException ex)
    {
      // An exception thrown by the handler itself is passed on unwrapped.
      Throwable t = ex.getTargetException();
      if(t instanceof RuntimeException)
        throw (RuntimeException)t;
      if(t instanceof Error)
        throw (Error)t;
      // A checked exception from the handler is only printed, since actionPerformed cannot throw
      // it.
      t.printStackTrace();
    }
    catch(Exception ex)
    {
      // A missing or inaccessible method ends up here and is printed, not thrown.
      ex.printStackTrace();
    }
  }
}
