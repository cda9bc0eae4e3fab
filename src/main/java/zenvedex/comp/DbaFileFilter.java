package zenvedex.comp;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter that shows directories and the files ending in "." + extension (in any case).
 */
public class DbaFileFilter extends FileFilter
{
  private String extension = null;
  private String description = null;

  public DbaFileFilter(String extension, String description)
  {
    this.extension = extension;
    this.description = description;
  }

  public boolean accept(File f)
  {
    // Directories always pass so the user can browse into them.
    if(f.isDirectory())
      return true;
    // Both sides are lower-cased: with extension "sql", "A.SQL" matches but "asql" does not.
    return f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
  }

  public String getDescription()
  {
    return description;
  }
}
