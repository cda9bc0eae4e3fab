package zenvedex.comp;

import java.io.File;

/**
 * File chooser locked to one folder: the first folder it is given, in the constructor or by
 * setCurrentDirectory(String), is kept, and any later change of folder (by the caller or by
 * browsing in the dialog) is refused. A null path locks nothing.
 */
public class LockedJFileChooser extends DbaFileChooser
{
  private File lockedDir;

  public LockedJFileChooser()
  {}

  public LockedJFileChooser(String lockedDir)
  {
    setCurrentDirectory(lockedDir);
  }

  public void setCurrentDirectory(String path)
  {
    if(lockedDir == null && path != null)
    {
      super.setCurrentDirectory(path);
      // Keeps the folder JFileChooser settled on, which for a file path is its parent.
      lockedDir = getCurrentDirectory();
    }
  }

  public void setCurrentDirectory(File dir)
  {
    // lockedDir is still null while JFileChooser's constructor sets its start folder through this
    // method.
    if(lockedDir == null)
      super.setCurrentDirectory(dir);
  }
}
