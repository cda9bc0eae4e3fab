package zenvedex;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import testutil.SampleDb;

public class JdmConfigTest
{
    @BeforeClass
    public static void sample() throws Exception
    {
        SampleDb.create();
    }

    /** Lists (DB_BKDIR, BkDirDlg / ConfigItem) and file entries (ConfigItem mixed file, IVF paths). */
    @Test
    public void listsAndFilesSplitAtBlanksKeepingQuotedNames()
    {
        JdmConfig config = new JdmConfig();
        assertEquals(0, config.fileOpen("dmconfig.ini", SampleDb.NAME, "r+"));
        config.insertPara("DB_BKDIR", new String_array(new String[] {"/tmp/my backups", "/tmp/second"}), 53504);
        config.insertPara("MYFILE", "\"my file.db\" 100", 4096);
        config.insertPara("IVFPATH", "/tmp/ivf", 4096);

        assertArrayEquals(new String[] {"/tmp/my backups", "/tmp/second"},
            ((String_array)config.getPara("DB_BKDIR", 53504)).content);
        assertEquals("\"/tmp/my backups\" /tmp/second", config.getPara("DB_BKDIR", 4096));
        Logical_file lf = (Logical_file)config.getPara("MYFILE", 53760);
        assertEquals("my file.db", lf.getFilename());
        assertEquals("100", lf.getPagenum());
        assertEquals("", ((Logical_file)config.getPara("IVFPATH", 53760)).getPagenum());
        assertEquals("3", ((Logical_file)config.getPara("DB_USRBB", 53760)).getPagenum());

        config.procDelete("DB_BKDIR", 0);
        config.procDelete("MYFILE", 0);
        config.procDelete("IVFPATH", 0);
        config.fileClose();
    }

    @Test
    public void missingSectionReportedAndReadOnlyOpenWritesNothing()
    {
        JdmConfig config = new JdmConfig();
        assertTrue(config.fileOpen("dmconfig.ini", "NOSUCHDB", "r") != ZenveDexDef.RTN_OK);
        assertTrue(config.fileOpen("dmconfig.ini", "NOSUCHDB", "r+") != 0);
        assertNull(JdmConfig.getDBDir("NOSUCHDB"));
        assertNull(JdmConfig.getUserId("NOSUCHDB"));

        assertEquals(0, config.fileOpen("dmconfig.ini", SampleDb.NAME, "r"));
        assertTrue(config.insertPara("DB_BMODE", new Integer(1), 8192) != 0);
        assertNull(config.getPara("DB_BMODE", 8192));
        config.fileClose();

        Vector names = JdmConfig.getDatabaseNames(new File("dmconfig.ini").getAbsolutePath(), true);
        names.insertElementAt("  ", 0);
        assertEquals(Arrays.asList("  ", SampleDb.NAME), names);
    }
}
