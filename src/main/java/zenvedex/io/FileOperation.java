package zenvedex.io;

import java.io.File;
import java.nio.file.InvalidPathException;
import java.nio.file.Paths;

/**
 * File helpers shared by the tools.
 */
public class FileOperation
{
    private static FileOperation instance = null;

    private FileOperation()
    {
    }

    public static FileOperation getInstance()
    {
        if (instance == null)
            instance = new FileOperation();
        return instance;
    }

    /**
     * Whether path names an existing directory (directoryOnly) or file: an empty text does too (it
     * clears the value); a text that is no path of this system, or names nothing or an object of
     * the other kind, does not.
     */
    public static boolean isFilePath(String path, boolean directoryOnly)
    {
        if (path == null || path.length() == 0)
            return true;
        try
        {
            // Only checks that the text parses as a path; the result is not used.
            Paths.get(path);
        }
        catch (InvalidPathException e)
        {
            return false;
        }
        File f = new File(path);
        // A path that does not exist fails both checks, and so does a directory checked with
        // directoryOnly false.
        return directoryOnly ? f.isDirectory() : f.isFile();
    }
}
