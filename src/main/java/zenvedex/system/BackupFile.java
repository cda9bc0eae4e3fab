package zenvedex.system;

import zenvedex.GuiUt;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Component;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Copies the files of one backup (a backup directory and a backup type: 1 offline full, 2 online
 * full, 3 incremental, 4 incremental to current) to their backup destinations. A destination
 * ending in ".gz" (DB_BKZIP=1) is written gzip-compressed. A failed copy returns false and leaves
 * its reason in copyFileErrorMessage.
 */
public class BackupFile
{
    public String copyFileErrorMessage = "";

    /**
     * Neither argument is kept; the only state is copyFileErrorMessage, which each copy resets.
     */
    public BackupFile(String bkdir, int backup_type)
    {
    }

    public boolean copyFile(String logical_name, String src, String dest)
    {
        return copyFile(logical_name, src, dest, null);
    }

    /**
     * Copies src to dest, replacing dest. logical_name is the file's logical name, null for
     * dmconfig.ini and journals.
     */
    public boolean copyFile(String logical_name, String src, String dest, Component parent)
    {
        // Cleared first, so after a successful copy the message is always empty.
        copyFileErrorMessage = "";
        InputStream in = null;
        OutputStream out = null;
        try
        {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            // The gzip stream wraps the file stream, so closing it also closes the file.
            if (dest.endsWith(".gz"))
                out = new GZIPOutputStream(out);
            byte[] buf = new byte[65536];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            // Closed here, not only in finally, so an error while writing the last bytes or the
            // gzip trailer is caught and reported as a failed copy. Setting out to null stops
            // finally from closing it again.
            out.close();
            out = null;
            return true;
        }
        catch (IOException e)
        {
            DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res", LocaleManager.getLocale());
            copyFileErrorMessage = GuiUt.mapStringForProperty(res.getString("Can_not_copy_file"),
                new String[] {src, dest}) + "\n" + e.getMessage();
            return false;
        }
        finally
        {
            // Reached with open streams only after a failure. An error on closing is ignored,
            // because the failure is already recorded.
            try
            {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            }
            catch (IOException e)
            {
            }
        }
    }
}
