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
     * Whether path can stand for a directory (directoryOnly) or a file: an empty text can (it
     * clears the value), a text that is no path of this system cannot, nor one naming an existing
     * object of the other kind.
     */
    public static boolean isFilePath(String path, boolean directoryOnly)
    {
        if (path == null || path.length() == 0)
            return true;
        try
        {
            Paths.get(path);
        }
        catch (InvalidPathException e)
        {
            return false;
        }
        File f = new File(path);
        if (f.exists())
            return directoryOnly ? f.isDirectory() : f.isFile();
        return true;
    }
}
