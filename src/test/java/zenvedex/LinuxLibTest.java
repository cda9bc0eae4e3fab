package zenvedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import testutil.SampleDb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class LinuxLibTest {

  /**
   * main lists the data sources of ~/.odbc.ini in file order, each with the URL it tries and, when
   * the connection works, the catalog it reaches; a name met a second time is left out.
   */
  @Test
  public void mainListsTheDataSourcesOfTheUsersOdbcIni() throws Exception {
    // Created so that the SAMPLE source connects and prints its catalog.
    SampleDb.create();
    File home = Files.createTempDirectory("home").toFile();
    FileWriter w = new FileWriter(new File(home, ".odbc.ini"));
    // The second [SAMPLE] section repeats a name, so it is dropped. The SALES keys in other letter
    // cases are still read.
    w.write("[SAMPLE]\nDescription = sample database\nDriver = /usr/lib/libodbcdrv.so\nDatabase = SAMPLE\n\n"
        + "[SALES]\ndriver=/usr/lib/libodbcdrv.so\nDATABASE=SALESDB\n\n"
        + "[SAMPLE]\nDriver=other\nDatabase=OTHER\n");
    w.close();
    String oldHome = System.getProperty("user.home");
    PrintStream oldOut = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // main finds .odbc.ini under user.home, so it reads the temp file.
    System.setProperty("user.home", home.getPath());
    // the modes of a program of its own (none set)
    System.clearProperty("DM_DRIVER_MODE");
    System.clearProperty("DM_CONNECT_MODE");
    System.setOut(new PrintStream(out, true));
    try {
      LinuxLib.main(new String[0]);
    } finally {
      // Restored in finally, so a failing main leaves stdout and user.home as they were.
      System.setOut(oldOut);
      System.setProperty("user.home", oldHome);
    }
    String[] lines = out.toString().split("\n");
    // The duplicate is reported before any source is listed.
    assertTrue(lines[0], lines[0].startsWith("Omit DSN name: \"SAMPLE\""));
    assertEquals("jdbc:odbc:SAMPLE;DRIVER={/usr/lib/libodbcdrv.so};DATABASE=SAMPLE", lines[1]);
    assertEquals("SAMPLE", lines[2]);
    assertEquals("jdbc:odbc:SALES;DRIVER={/usr/lib/libodbcdrv.so};DATABASE=SALESDB", lines[3]);
  }
}
