package zenvedex.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import zenvedex.ShowDropOptionsDlg;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

import org.junit.Test;

public class ReflectionActionTest
{
  private static AbstractButton button(Container c, String text)
  {
    for(Component comp : c.getComponents())
    {
      if(comp instanceof AbstractButton && text.equals(((AbstractButton)comp).getText()))
        return (AbstractButton)comp;
      if(comp instanceof Container)
      {
        AbstractButton b = button((Container)comp, text);
        if(b != null)
          return b;
      }
    }
    return null;
  }

  /** The drop-options dialog's OK button reaches its public handler by name and reads the choice. */
  @Test
  public void buttonCallsNamedHandler()
  {
    ShowDropOptionsDlg dlg = new ShowDropOptionsDlg((java.awt.Frame)null, "Drop", false, "Drop table T?",
                                                    JOptionPane.YES_NO_CANCEL_OPTION);
    dlg.setVisible(true);
    button(dlg.getContentPane(), "restrict").doClick();
    button(dlg.getContentPane(), "OK").doClick();
    assertEquals(1, dlg.getOption());   // DROP_OPTION_RESTRICT
    assertFalse(dlg.isVisible());
    dlg.dispose();
  }

  /** First wizard pages name a handler they lack: building and pressing must not throw. */
  @Test
  public void missingHandlerDoesNotThrow()
  {
    new ReflectionAction(new Object(), "previous_Button_actionPerformed")
      .actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
  }
}
