/*
 * Checks that editing a DbaBkTableModel cell stores the value and fires its registered action
 * listener exactly once.
 */
package zenvedex.CommonUt;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.junit.Test;

public class DbaBkTableModelTest
{
    /** The backup directory dialog re-checks its rows on every edit through the listener. */
    @Test
    public void editTellsTheListener()
    {
        DbaBkTableModel model = new DbaBkTableModel();
        // An array, so the anonymous listener can increment the count.
        final int[] calls = {0};
        model.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                calls[0]++;
            }
        });
        model.setValueAt("/backup one", 0, 0);
        assertEquals(1, calls[0]);
        assertEquals("/backup one", model.getValueAt(0, 0));
    }
}
