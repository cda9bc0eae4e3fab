/*
 * Checks that deleting a section from the database popup menu removes it from the ini file and
 * empties the frame's section list. setUp copies the bundled dmconfig.ini into a "norvirix" folder
 * under the working directory and points user.dir there, so the frame reads and writes only that
 * copy. tearDown restores user.dir and disposes the static frame on the event thread.
 */
package NorviRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.SwingUtilities;

import NorviRix.Preferences.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zenvedex.JdmConfig;

/**
 * The configuration tool's section list, on a copy of the sample dmconfig.ini in a folder of the
 * test's own.
 */
public class MainFrameTest
{
	/**
	 * The working directory before the test, kept so tearDown can put user.dir back.
	 */
	private String userDir;

	@Before
	public void setUp() throws Exception
	{
		userDir = System.getProperty("user.dir");
		File dir = new File(userDir, "norvirix").getAbsoluteFile();
		dir.mkdirs();
		InputStream in = getClass().getResourceAsStream("/dmconfig.ini");
		try
		{
			Files.copy(in, new File(dir, "dmconfig.ini").toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		finally
		{
			in.close();
		}
		// Set only after the copy succeeded, so the frame opened by the test finds dmconfig.ini in
		// the new user.dir.
		System.setProperty("user.dir", dir.getPath());
	}

	@After
	public void tearDown() throws Exception
	{
		System.setProperty("user.dir", userDir);
		// The frame is static and outlives the test, so it is disposed here on the event thread.
		if (MainFrame.frame != null)
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					MainFrame.frame.dispose();
				}
			});
	}

	@Test
	public void deleteSectionFromPopup() throws Exception
	{
		MainFrame frame = new MainFrame();
		// The sample ini holds exactly one section, SAMPLE.
		assertEquals(1, frame.Section_List.getModel().getSize());
		frame.Section_List.setSelectedValue("SAMPLE", false);
		assertEquals("SAMPLE", Preferences.selectedSection);

		frame.databasePopupMenu.DeleteSection_Menu_actionPerformed(null);

		assertFalse(JdmConfig.getDatabaseNames("dmconfig.ini", false).contains("SAMPLE"));
		assertEquals(0, frame.Section_List.getModel().getSize());
		// With its only section gone, the frame drops its section info to null.
		assertNull(frame.allSectionInfo);
	}
}
