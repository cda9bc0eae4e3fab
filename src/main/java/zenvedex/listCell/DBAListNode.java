package zenvedex.listCell;

import javax.swing.ImageIcon;

/**
 * An item of a list drawn by DBAListCellRenderer: its icon, its text (toString) and whether it
 * can be chosen.
 */
public interface DBAListNode
{
    ImageIcon getImageIcon();

    /**
     * False greys the item out; it is still drawn.
     */
    boolean isEnable();
}
