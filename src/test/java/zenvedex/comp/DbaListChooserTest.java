package zenvedex.comp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.Vector;

import org.junit.Test;

public class DbaListChooserTest
{
  public int actions = 0;

  public void setNextButton(ActionEvent e)
  {
    actions++;
  }

  /** As the text index wizard uses it: columns in, chosen columns moved right and back, lists emptied. */
  @Test
  public void movesItemsBetweenLists()
  {
    DbaListChooser chooser = new DbaListChooser();
    chooser.addActionListener(new ReflectionAction(this, "setNextButton"));
    chooser.setLeftList(new Vector<Object>(java.util.Arrays.asList("A", "B", "C")));
    assertFalse(chooser.isSelection());

    chooser.leftList.setSelectedIndices(new int[] {0, 2});
    chooser.Add_Button_actionPerformed(null);
    assertArrayEquals(new Object[] {"A", "C"}, chooser.getSelection());
    assertEquals(1, chooser.leftList.getModel().getSize());
    assertEquals(1, actions);

    chooser.rightList.setSelectedIndex(0);
    chooser.Remove_Button_actionPerformed(null);
    assertArrayEquals(new Object[] {"C"}, chooser.getSelection());
    assertEquals("A", chooser.leftList.getModel().getElementAt(1));
    assertEquals(2, actions);

    chooser.Add_All_Button_actionPerformed(null);
    assertArrayEquals(new Object[] {"C", "B", "A"}, chooser.getSelection());
    assertTrue(chooser.isSelection());

    chooser.emptyLeftList();
    chooser.emptyRightList();
    assertFalse(chooser.isSelection());
    assertEquals(0, chooser.leftList.getModel().getSize());
  }
}
