/*
 * Walks the XML import wizard page by page against a sample database, calling each page's button
 * handlers directly: introduction, source file, destination login, transfer settings, then finish.
 * page() reads the current page out of the dialog's content pane, so each step casts it to the
 * page it expects next. The database and a temp directory for the XML files are made once per
 * class; each test gets a fresh frame and dialog, disposed afterwards along with the dialog
 * capture. Results are checked through a separate connection.
 */
package dorviria.importXML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import datatransfer.DataTransferFrame;


import testutil.Dialogs;
import testutil.SampleDb;

import zenvedex.SyscomCommonDatabaseConnection;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;
import zenvedex.comp.SteppedComboBox;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;


import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ImXmlDialogTest {

  /**
   * Shared by all tests; write puts each XML file here.
   */
  private static File dir;
  private DataTransferFrame frame;
  private ImXmlDialog imx;

  @BeforeClass
  public static void db() throws Exception {
    SampleDb.create();
    dir = Files.createTempDirectory("xml").toFile();
  }

  @Before
  public void setUp() {
    Dialogs.install();
    frame = new DataTransferFrame();
    imx = new ImXmlDialog(DataTransferFrame.frame, true);
  }

  @After
  public void tearDown() {
    imx.dispose();
    frame.dispose();
    Dialogs.uninstall();
  }

  /**
   * From the tool's first page to Finish: three records of an XML file go into a table of the
   * sample database, each field into the column of its name.
   */
  @Test
  public void importsTheRecordsOfAnXmlFileIntoATable() throws Exception {
    // ID is DECIMAL(8,2) NOT NULL, so ids read back as 1.00 and the settings page shows scale 2
    // for it.
    execute("CREATE TABLE SYSADM.XMLPEOPLE (ID DECIMAL(8,2) NOT NULL, NAME VARCHAR(20), CITY VARCHAR(20))");
    File xml = write("people.xml", "<?xml version=\"1.0\"?>\n<people>\n"
        + " <person><id>1</id><name>Ann</name><city>Oslo</city></person>\n"
        + " <person><id>2</id><name>Bob</name></person>\n"
        + " <person><id>3</id><name>O'Neil &amp; Co</name><city>Rome</city></person>\n</people>\n");

    ((Introduction) page()).next_Button_actionPerformed(null);
    SourceXmlName source = (SourceXmlName) page();
    source.fileName_TextField.setText(xml.getPath());
    source.next_Button_actionPerformed(null);
    // The repeating element, person, is taken as the record, and each of its children as a field.
    assertEquals("person", imx.selectedBaseElement);

    DestinationDataSource dest = (DestinationDataSource) page();
    ((SteppedComboBox) find(dest, SteppedComboBox.class)).setSelectedItem(SampleDb.NAME);
    ((CharField) find(dest, CharField.class)).setText(SampleDb.USER);
    ((CharPasswordField) find(dest, CharPasswordField.class)).setText(SampleDb.PASSWORD);
    dest.next_Button_actionPerformed(null);

    TransferSetting setting = (TransferSetting) page();
    setting.table_ComboBox.setSelectedItem("SYSADM.XMLPEOPLE");
    // Fields are matched to columns by name: row 1 is name, mapped to NAME of type varchar, and
    // row 0 is id, with scale 2 in column 4 and FALSE in column 5.
    assertEquals("NAME", setting.transferCols.getValueAt(1, 1).toString());
    assertEquals("varchar", setting.transferCols.getValueAt(1, 2));
    assertEquals("2", setting.transferCols.getValueAt(0, 4));
    assertEquals(Boolean.FALSE, setting.transferCols.getValueAt(0, 5));
    setting.finish_Button_actionPerformed(null);
    assertTrue(Dialogs.shown().toString(), Dialogs.last().contains("3 records imported"));

    // Bob has no city, so that column stays NULL and reads as null. The &amp; entity is stored as
    // a plain &, and the apostrophe goes in unchanged.
    String rows = query("SELECT ID, NAME, CITY FROM SYSADM.XMLPEOPLE ORDER BY ID");
    assertEquals("1.00 Ann Oslo|2.00 Bob null|3.00 O'Neil & Co Rome|", rows);
  }

  /**
   * An XML file that is not well-formed is reported and the wizard stays on the source page.
   */
  @Test
  public void reportsAnXmlFileThatDoesNotParse() throws Exception {
    // The id element is closed but the person element never is, so the file is not well-formed.
    File xml = write("broken.xml", "<people><person><id>1</id></people>");
    ((Introduction) page()).next_Button_actionPerformed(null);
    SourceXmlName source = (SourceXmlName) page();
    source.fileName_TextField.setText(xml.getPath());
    source.next_Button_actionPerformed(null);
    assertTrue(Dialogs.shown().toString(), Dialogs.last().contains("does not parse"));
    assertTrue(page() instanceof SourceXmlName);
    // No DTD is kept from a file that failed to parse.
    assertNull(imx.dtd);
  }

  /**
   * The content pane's first component holds the current page as its first child.
   */
  private Component page() {
    return ((Container) imx.getContentPane().getComponent(0)).getComponent(0);
  }

  /**
   * Depth first, checking c itself before its children; returns the first match, or null when
   * nothing matches.
   */
  private static Component find(Component c, Class type) {
    if (type.isInstance(c))
      return c;
    if (c instanceof Container)
      for (Component k : ((Container) c).getComponents()) {
        Component f = find(k, type);
        if (f != null)
          return f;
      }
    return null;
  }

  /**
   * Overwrites any file of that name in the temp directory, writing in the platform's default
   * charset.
   */
  private static File write(String name, String text) throws Exception {
    File f = new File(dir, name);
    FileWriter w = new FileWriter(f);
    w.write(text);
    w.close();
    return f;
  }

  /**
   * Opens and closes its own connection for each statement, independent of the wizard's.
   */
  private static void execute(String sql) throws Exception {
    SyscomCommonDatabaseConnection c = new SyscomCommonDatabaseConnection(SampleDb.NAME, SampleDb.USER, SampleDb.PASSWORD, null);
    Statement stmt = c.getDbConnection().createStatement();
    stmt.execute(sql);
    stmt.close();
    c.disconnect();
  }

  /**
   * Joins the three columns of each row with spaces and ends each row with |. A NULL column
   * becomes the text null, because StringBuffer appends a null String that way.
   */
  private static String query(String sql) throws Exception {
    SyscomCommonDatabaseConnection c = new SyscomCommonDatabaseConnection(SampleDb.NAME, SampleDb.USER, SampleDb.PASSWORD, null);
    Statement stmt = c.getDbConnection().createStatement();
    ResultSet rs = stmt.executeQuery(sql);
    StringBuffer sb = new StringBuffer();
    while (rs.next())
      sb.append(rs.getString(1)).append(' ').append(rs.getString(2)).append(' ').append(rs.getString(3)).append('|');
    stmt.close();
    c.disconnect();
    return sb.toString();
  }
}
