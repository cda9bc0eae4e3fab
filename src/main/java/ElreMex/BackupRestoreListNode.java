package ElreMex;

import zenvedex.listCell.DBAListNode;

import javax.swing.ImageIcon;

/**
 * An entry of the backup and restore choice lists: its text and icon.
 */
public class BackupRestoreListNode implements DBAListNode
{
    private String text;
    private ImageIcon icon;

    public BackupRestoreListNode(String text, ImageIcon icon)
    {
        this.text = text;
        this.icon = icon;
    }

    public ImageIcon getImageIcon()
    {
        return icon;
    }

    public String toString()
    {
        return text;
    }

    /**
     * Always true: every entry of these lists is offered as enabled.
     */
    public boolean isEnable()
    {
        return true;
    }
}
