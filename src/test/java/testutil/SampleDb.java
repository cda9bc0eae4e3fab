package testutil;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import zenvedex.JdmConfig;

/**
 * Test helper: puts a fresh copy of the sample dmconfig.ini (stubs/dmconfig.ini, on the class path)
 * in the working directory and creates its database there with the stand-in's create command, once
 * per JVM, so that tests can log in to SAMPLE as SYSADM with an empty password.
 */
public class SampleDb
{
    public static final String NAME = "SAMPLE";
    public static final String USER = "SYSADM";
    public static final String PASSWORD = "";

    private static boolean created = false;

    public static synchronized void create() throws Exception
    {
        // The setup runs once per JVM. Later calls do nothing, even if the files changed.
        if (created)
            return;
        File ini = new File(System.getProperty("user.dir"), "dmconfig.ini");
        InputStream in = SampleDb.class.getResourceAsStream("/dmconfig.ini");
        try
        {
            // A copy of the ini replaces whatever is in the working directory before the database
            // directory is looked up.
            Files.copy(in, ini.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        finally
        {
            in.close();
        }
        File dir = new File(JdmConfig.getDBDir(NAME));
        // A relative database directory is taken against user.dir, the same base as the ini.
        if (!dir.isAbsolute())
            dir = new File(System.getProperty("user.dir"), dir.getPath());
        // Old database files are removed so the create starts empty.
        delete(dir);
        dbmaker.sql.CreateDatabase.create(NAME);
        // This is set only after a successful create, so a failed call is retried by the next one.
        created = true;
    }

    private static void delete(File f)
    {
        // listFiles() is null for a plain file or a missing path, which is then just deleted.
        // Delete failures are ignored.
        File[] files = f.listFiles();
        if (files != null)
            for (int i = 0; i < files.length; i++)
                delete(files[i]);
        f.delete();
    }
}
