package zenvedex;

import javax.swing.JFileChooser;

/**
 * File chooser that starts in a given directory (the user's default one when none is given).
 */
public class DirectoryChooser extends JFileChooser
{
    public DirectoryChooser(String startDir)
    {
        super(startDir);
    }
}
