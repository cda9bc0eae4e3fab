/*
 * Runs the configuration tool on a private copy of the sample dmconfig.ini: setUp copies the
 * classpath resource into a norvirix folder and points user.dir at it before any test starts the
 * frame, and tearDown restores user.dir and disposes the frame. Each test edits fields of the
 * SAMPLE section, presses Save and reads the stored keyword back through read, which opens the
 * copy read-only with JdmConfig. Keyword type codes are passed through as they stand and must
 * match those the tool stores.
 */
package NorviRix.AllSectionInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import NorviRix.MainFrame;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Dialogs;
import zenvedex.JdmConfig;
import zenvedex.String_array;

/**
 * The configuration tool from its start: a copy of the sample dmconfig.ini in a folder of the
 * test's own, its section SAMPLE chosen in the main frame, keywords edited, saved and read back.
 */
public class AllSectionInfoTest
{
	private String userDir;
	private File dir;

	@Before
	public void setUp() throws Exception
	{
		// Kept so tearDown can restore the working directory for later tests.
		userDir = System.getProperty("user.dir");
		dir = new File(userDir, "norvirix").getAbsoluteFile();
		dir.mkdirs();
		InputStream in = getClass().getResourceAsStream("/dmconfig.ini");
		try
		{
			// REPLACE_EXISTING gives every test the unedited sample, even after an earlier test
			// saved changes to the copy.
			Files.copy(in, new File(dir, "dmconfig.ini").toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		finally
		{
			in.close();
		}
		// Set only after the copy exists, so nothing opened later finds the folder empty.
		System.setProperty("user.dir", dir.getPath());
		Dialogs.install();
	}

	@After
	public void tearDown() throws Exception
	{
		Dialogs.uninstall();
		System.setProperty("user.dir", userDir);
		// MainFrame.frame is null when no test created a frame; disposal runs on the event thread.
		if (MainFrame.frame != null)
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					MainFrame.frame.dispose();
				}
			});
	}

	/** Starts the tool and picks the sample's section in its list, as a click does. */
	static AllSectionInfo openSample()
	{
		MainFrame frame = new MainFrame();
		JList list = (JList)find(frame.getContentPane(), JList.class);
		// false means no scrolling; selecting the value is what makes the tool show the section's
		// panel.
		list.setSelectedValue("SAMPLE", false);
		return (AllSectionInfo)find(frame.getContentPane(), AllSectionInfo.class);
	}

	/**
	 * Depth-first search that returns c itself when it matches, otherwise the first match among
	 * its children in order, or null when none matches.
	 */
	static Component find(Component c, Class type)
	{
		if (type.isInstance(c))
			return c;
		if (c instanceof Container)
			for (Component k : ((Container)c).getComponents())
			{
				Component f = find(k, type);
				if (f != null)
					return f;
			}
		return null;
	}

	static Object read(String key, int type)
	{
		JdmConfig config = new JdmConfig();
		// fileOpen must return 0 for the read to count; the value is read from the section on
		// disk, not from the open tool.
		assertEquals(0, config.fileOpen("dmconfig.ini", "SAMPLE", "r"));
		Object value = config.getPara(key, type);
		config.fileClose();
		return value;
	}

	@Test
	public void editNumberPathAndDateTime() throws Exception
	{
		AllSectionInfo info = openSample();
		DetailInfo detail = info.detailInfo;
		assertEquals("./sampledb", detail.dbDirField.getText());
		File newDir = new File(dir, "otherdb");
		newDir.mkdirs();

		// Date and time are typed into two separate fields and must be stored as one value, "date
		// time".
		detail.ptNumField.setValue(2345);
		detail.dbDirField.setText(newDir.getPath());
		detail.bkTimField.dateTextField.setText("2030/01/02");
		detail.bkTimField.timeTextField.setText("10:20:30");
		info.Save_Button_actionPerformed(null);

		// The port, set as a number, reads back as the string "2345" under type code 4096.
		assertEquals("2345", read("DB_PTNUM", 4096));
		assertEquals(newDir.getPath(), read("DB_DBDIR", 4096));
		assertEquals("2030/01/02 10:20:30", read("DB_BKTIM", 51200));
		// untouched keywords stay as they were
		assertEquals("30", read("DB_CTIMO", 4096));
	}

	@Test
	public void clientCharsetAndDefaultRemovesKey() throws Exception
	{
		AllSectionInfo info = openSample();
		JComboBox client = (JComboBox)find(info.charSetEncodingPanel, JComboBox.class);
		// A fresh section shows index 0, the DEFAULT entry.
		assertEquals(0, client.getSelectedIndex());

		client.setSelectedIndex(CharSetEncodingPanel.charSetArrayList.indexOf("UTF-8"));
		info.Save_Button_actionPerformed(null);
		assertEquals("UTF-8", read("db_clilcode", 4096));

		// a fresh start shows the stored charset; DEFAULT then removes the keyword
		info = openSample();
		client = (JComboBox)find(info.charSetEncodingPanel, JComboBox.class);
		assertEquals(CharSetEncodingPanel.charSetArrayList.indexOf("UTF-8"), client.getSelectedIndex());
		client.setSelectedIndex(0);
		info.Save_Button_actionPerformed(null);
		// Saving with DEFAULT chosen removes db_clilcode, so it reads back as null.
		assertNull(read("db_clilcode", 4096));
	}

	@Test
	public void backupDirectoriesFromBkDirDlg() throws Exception
	{
		// The Dialogs helper is taken out for this test, so only the listener below deals with the
		// window that opens.
		Dialogs.uninstall();
		final String a = new File(dir, "bk one").getPath();
		final String b = new File(dir, "bk2").getPath();
		// The dialog is modal: fill its table and press OK as soon as it opens.
		AWTEventListener user = new AWTEventListener()
		{
			public void eventDispatched(AWTEvent e)
			{
				if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof BkDirDlg)
				{
					BkDirDlg dlg = (BkDirDlg)e.getSource();
					// Two rows are filled, each with a path in column 0 and a size in column 1,
					// before OK is pressed.
					dlg.model.setValueAt(a, 0, 0);
					dlg.model.setValueAt("10", 0, 1);
					dlg.model.setValueAt(b, 1, 0);
					dlg.model.setValueAt("20", 1, 1);
					dlg.OK_Button_actionPerformed(null);
				}
			}
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(user, AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			final AllSectionInfo info = openSample();
			assertEquals("", info.detailInfo.bkDirField.getText());
			// shown from the event thread, as a click does: a modal dialog shown and closed at once
			// from another thread may never return
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					info.detailInfo.BkDir_Button_actionPerformed(null);
				}
			});
			// The first path contains a space, so the field shows it in quotes; the second has
			// none and is shown bare.
			assertEquals("\"" + a + "\" 10 " + b + " 20", info.detailInfo.bkDirField.getText());
			info.Save_Button_actionPerformed(null);
		}
		finally
		{
			// Removed in finally so a failing test does not leave the listener filling later
			// dialogs.
			Toolkit.getDefaultToolkit().removeAWTEventListener(user);
		}
		// The stored array alternates path and size, so two rows give four entries.
		String_array sa = (String_array)read("DB_BKDIR", 53504);
		assertEquals(4, sa.content.length);
		assertEquals(a, sa.content[0]);
		assertEquals("10", sa.content[1]);
		assertEquals(b, sa.content[2]);
		assertEquals("20", sa.content[3]);
	}

	@Test
	public void pathThatDoesNotExistOrIsOfTheWrongKindRefused() throws Exception
	{
		AllSectionInfo info = openSample();
		// One path does not exist and the other is a file, not a folder; both must be refused.
		File[] paths = { new File(dir, "no-such-folder"), new File(dir, "dmconfig.ini") };
		for (File path : paths)
		{
			info.detailInfo.dbDirField.setText(path.getPath());
			// Checking the path is what clears a refused field and shows the error.
			info.detailInfo.dbDirField.saveFiledText();
			assertEquals("", info.detailInfo.dbDirField.getText());
			assertTrue(Dialogs.last(), Dialogs.last().contains("Error with file path"));
		}
		// One message per refused path.
		assertEquals(2, Dialogs.shown().size());
	}

	@Test
	public void blankDateRemovesKeyword() throws Exception
	{
		JdmConfig config = new JdmConfig();
		config.fileOpen("dmconfig.ini", "SAMPLE", "r+");
		// The keyword is stored first so that the blank date has something to remove.
		config.insertPara("DB_BKTIM", "2030/01/02 10:20:30", 51200);
		config.fileClose();
		AllSectionInfo info = openSample();
		assertEquals("2030/01/02", info.detailInfo.bkTimField.dateTextField.getDateText());

		// Only the mask characters remain, which counts as a blank date.
		info.detailInfo.bkTimField.dateTextField.setText("    /  /  ");
		info.Save_Button_actionPerformed(null);
		assertNull(read("DB_BKTIM", 51200));
	}

	@Test
	public void bkDirDlgRefusesSizeWithoutPath() throws Exception
	{
		new MainFrame();
		BkDirDlg dlg = new BkDirDlg(MainFrame.frame, null, 0);
		// Row 0 gets a size but no path, which OK must refuse with one message.
		dlg.model.setValueAt("10", 0, 1);
		dlg.OK_Button_actionPerformed(null);
		assertEquals(1, Dialogs.shown().size());
		assertTrue(Dialogs.last(), Dialogs.last().contains("Please input correct backup directory format"));
		dlg.dispose();
	}
}
