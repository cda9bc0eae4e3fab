import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class propertiesCheckerTest {

  /**
   * Run in a folder of its own (its file names are relative there), it writes the bundle's value
   * for each key of the one input file present, in the input's order; the other input files are
   * absent and give empty outputs.
   */
  @Test
  public void writesTheBundleValuesOfTheInputFilesKeys() throws Exception {
    // A child JVM is started because a running JVM cannot change its own working directory. Each
    // file name is resolved under dir, which is the child's working directory.
    File dir = Files.createTempDirectory("pc").toFile();
    FileWriter w = new FileWriter(new File(dir,
        "d:\\cvs\\v40\\jtools\\javasource\\monitor\\Monitorproperties\\Monitor\\MonitorRes_zh_TW.properties"));
    // The input has a comment line, spaces around '=' and a second '=' in a value. The expected
    // output keeps only the trimmed part before the first '=' as the key.
    w.write("# monitor\nOK=zh OK\nCancel = zh Cancel\nauto=a=b\n");
    w.close();

    ProcessBuilder pb = new ProcessBuilder(
        new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", System.getProperty("java.class.path"), "propertiesChecker");
    pb.directory(dir);
    pb.redirectErrorStream(true);
    pb.redirectOutput(new File(dir, "out.txt"));
    Process p = pb.start();
    // If the process has not ended in 60 seconds, waitFor returns false and the test fails instead
    // of hanging.
    assertTrue(p.waitFor(60, TimeUnit.SECONDS));
    String log = new String(Files.readAllBytes(new File(dir, "out.txt").toPath()));
    assertEquals(log, 0, p.exitValue());
    assertTrue(log, log.contains("assignment = # monitor"));

    String result = new String(Files.readAllBytes(
        new File(dir, "d:\\bak\\jtools_properties\\big5\\monitor\\MonitorRes.big5").toPath()));
    assertEquals("OK=OK\r\nCancel=Cancel\r\nauto=auto\r\n", result);
    // File.length() is 0 for a file that does not exist, so this also holds if the file is never
    // written.
    assertEquals(0, new File(dir, "d:\\bak\\jtools_properties\\big5\\jdba\\wizard\\ResWizard.big5").length());
  }
}
