package zenvedex;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

/** Runs after the package phase, on the jar the build made. */
public class VersionManagerIT {

  @Test
  public void readsVersionAndBuildNumberFromTheBuiltJar() throws Exception {
    File jar = new File(System.getProperty("built.jar"));
    // a loader of its own, so the package zenvedex is defined from the jar and its manifest
    URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, null);
    Class c = loader.loadClass("zenvedex.VersionManager");
    SimpleDateFormat year = new SimpleDateFormat("yyyy");
    // The build year is compared as a UTC year.
    year.setTimeZone(TimeZone.getTimeZone("UTC"));
    assertEquals("1.0", call(c, "getVersion"));
    // build.number is the system property the IT run is given.
    assertEquals(System.getProperty("build.number"), call(c, "getBuildNO"));
    assertEquals(year.format(new Date()), call(c, "getBuildYear"));
    loader.close();
  }

  private static Object call(Class c, String name) throws Exception {
    Method m = c.getMethod(name);
    // These are static methods, so they are invoked with no receiver.
    return m.invoke(null);
  }
}
