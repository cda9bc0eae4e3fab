package zenvedex.listCell;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Draws a DBAListNode with its icon and text, greyed out when it is not enabled; other items by
 * their text.
 */
public class DBAListCellRenderer extends DefaultListCellRenderer
{
    public DBAListCellRenderer()
    {
        super();
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus)
    {
        // Runs first so the colours, text and selection state come from the default renderer
        // before the icon and enabled state are set.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof DBAListNode)
        {
            DBAListNode node = (DBAListNode)value;
            setIcon(node.getImageIcon());
            // A node is greyed out if either the node or the whole list is disabled.
            setEnabled(list.isEnabled() && node.isEnable());
        }
        return this;
    }
}
