/*
 * Checks that CheckingStatusRenderer shows an image loaded from the class path for SUCCESS, and an
 * icon of width -1 for a value outside its range.
 */
package zenvedex.CommonUt;

import static org.junit.Assert.*;

import javax.swing.ImageIcon;
import javax.swing.JTable;

import org.junit.Test;

public class CheckingStatusRendererTest
{
    @Test
    public void showsTheStatusImageFromTheClassPathAndNoneOutOfRange()
    {
        CheckingStatusRenderer r = new CheckingStatusRenderer();
        JTable table = new JTable();
        r.getTableCellRendererComponent(table, Integer.valueOf(CheckingStatusRenderer.SUCCESS), false, false, 0, 0);
        assertTrue(((ImageIcon) r.getIcon()).getIconWidth() > 0);
        r.getTableCellRendererComponent(table, Integer.valueOf(99), false, false, 0, 0);
        assertEquals(-1, ((ImageIcon) r.getIcon()).getIconWidth());
    }
}
