package zenvedex.resource;

import java.net.URL;
import javax.swing.ImageIcon;

/**
 * Loads the images of the tools from the class path.
 */
public class DBAImageResource
{
    /**
     * The image at the class-path resource path, or an empty icon where there is none.
     */
    public static ImageIcon getResource(Class c, String path)
    {
        URL url = c.getResource(path);
        // A missing resource gives an empty icon rather than null, so callers need no check.
        return url == null ? new ImageIcon() : new ImageIcon(url);
    }
}
