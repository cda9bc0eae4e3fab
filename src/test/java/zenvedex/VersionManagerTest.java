package zenvedex;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Test;

public class VersionManagerTest {

  /**
   * Loaded from a jar whose manifest carries the entries the build writes, VersionManager gives
   * the version, build number, build date and year.
   */
  @Test
  public void readsVersionAndBuildNumberFromTheJarManifest() throws Exception {
    Manifest mf = new Manifest();
    Attributes a = mf.getMainAttributes();
    a.put(Attributes.Name.MANIFEST_VERSION, "1.0");
    a.put(Attributes.Name.IMPLEMENTATION_VERSION, "1.0 (2026/12/12,#57)");
    a.put(Attributes.Name.SPECIFICATION_VERSION, "1.0");
    File jar = new File(Files.createTempDirectory("vm").toFile(), "backend.jar");
    JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), mf);
    out.putNextEntry(new JarEntry("zenvedex/VersionManager.class"));
    InputStream in = VersionManager.class.getResourceAsStream("VersionManager.class");
    out.write(in.readAllBytes());
    in.close();
    out.close();

    // a loader of its own, so the package zenvedex is defined from this jar and its manifest
    URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, null);
    Class c = loader.loadClass("zenvedex.VersionManager");
    assertEquals("1.0", call(c, "getVersion"));
    assertEquals("1.0 (2026/12/12,#57)", call(c, "getBuildVersion"));
    assertEquals("57", call(c, "getBuildNO"));
    assertEquals("2026/12/12", call(c, "getBuildDate"));
    assertEquals("2026", call(c, "getBuildYear"));
    loader.close();
  }

  private static Object call(Class c, String name) throws Exception {
    Method m = c.getMethod(name);
    return m.invoke(null);
  }
}
