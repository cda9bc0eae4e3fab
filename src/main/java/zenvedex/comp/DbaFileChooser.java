package zenvedex.comp;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * File chooser that also takes its start directory as a path string.
 */
public class DbaFileChooser extends JFileChooser
{

  /**
   * Starts in the user's default folder, as JFileChooser does.
   */
  public DbaFileChooser()
  {}

  /**
   * A path that is a file, or does not exist, opens in the nearest existing folder above it
   * (JFileChooser walks up to it); null opens the user's default folder.
   */
  public void setCurrentDirectory(String path)
  {
    setCurrentDirectory(path == null ? null : new File(path));
  }
}
