package zenvedex.comp;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class LockedJFileChooserTest
{
  /** FilePathField's locked chooser stays in its folder although the typed path or browsing says otherwise. */
  @Test
  public void lockedChooserStaysInItsFolder() throws Exception
  {
    File locked = new File("locked").getCanonicalFile();
    File other = new File("other").getCanonicalFile();
    locked.mkdirs();
    other.mkdirs();
    new File(other, "f.ini").createNewFile();

    DbaFileChooser chooser = new LockedJFileChooser(locked.getPath());
    chooser.setCurrentDirectory(other.getPath());
    chooser.changeToParentDirectory();
    assertEquals(locked, chooser.getCurrentDirectory());

    // An unlocked chooser given a file path (BlobField) opens in the file's folder.
    DbaFileChooser free = new DbaFileChooser();
    free.setCurrentDirectory(new File(other, "f.ini").getPath());
    assertEquals(other, free.getCurrentDirectory());
  }
}
