/*
 * Builds a table through the table wizard, including a unique key and a foreign key added from
 * sub-dialogs. It also adds foreign keys to existing tables through the foreign-key wizard. The
 * table wizard's pages sit in the static Wizard_tb.panels vector and the foreign-key wizard's
 * pages in its pages field, so tests reach pages by index rather than by what is showing.
 * Sub-dialogs opened by Add buttons are started with invokeLater and found by polling. Results are
 * checked through catalog queries, JDBC metadata and the database tree, with WZ9_DEPT, made once,
 * as the referenced table of each foreign key.
 */
package wizard.table;

import static org.junit.Assert.*;

import dalravia.DbFrame;
import dalravia.DbaStart;
import dalravia.TreeNode.DatabaseTreeNode;

import java.awt.Window;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Dialogs;
import testutil.Swing;
import wizard.WizardRun;

/**
 * The table wizard as the Create menu opens it (CreateObjectChoice(1)), and the foreign-key wizard
 * on an existing table (CreateObjectChoice(2)), on the sample database.
 */
public class Wizard_tbTest
{
	/**
	 * Assigned before any step that can fail, so the after method still closes a wizard left half
	 * done.
	 */
	private Window dlg;

	@BeforeClass
	public static void start() throws Exception
	{
		DbaStart.start();
		DbaStart.sql("CREATE TABLE SYSADM.WZ9_DEPT (ID integer NOT NULL, PRIMARY KEY (ID))");
	}

	@After
	public void close() throws Exception
	{
		Dialogs.uninstall();
		WizardRun.close(dlg);
	}

	@Test
	public void createsATableWithItsKeys() throws Exception
	{
		final Wizard_tb w = WizardRun.open(1, null, null, Wizard_tb.class);
		dlg = w;
		Swing.edt(() -> {
			w.Next_Button.doClick();
			// Element 1 is the name page.
			WizardRun.type(((Panel_tb2)Wizard_tb.panels.elementAt(1)).tableName_TextField, "WZ9_EMP");
			w.Next_Button.doClick();
			Panel_tb3 tb3 = (Panel_tb3)Wizard_tb.panels.elementAt(2);
			// Row 0 is ID as integer with column 6 ticked, and row 1 is DEPT as integer. The tick
			// on ID is what yields the primary key found in the results below.
			tb3.jTable1.setValueAt("ID", 0, 0);
			tb3.jTable1.setValueAt("integer", 0, 1);
			tb3.jTable1.setValueAt(Boolean.TRUE, 0, 6);
			tb3.jTable1.setValueAt("DEPT", 1, 0);
			tb3.jTable1.setValueAt("integer", 1, 1);
			// Three presses move from the column page at element 2 to element 5, the unique-key
			// page read below.
			w.Next_Button.doClick();
			w.Next_Button.doClick();
			w.Next_Button.doClick();
		});

		// a unique key on DEPT, through the page's Add button and its dialog
		final Panel_tb55 tb55 = (Panel_tb55)Wizard_tb.panels.elementAt(5);
		// invokeLater lets Add open its dialog without the test waiting on it; waitFor then polls
		// for that dialog.
		SwingUtilities.invokeLater(() -> tb55.Add_Button.doClick());
		final Wizard_unique_key uk = waitFor(Wizard_unique_key.class);
		Swing.edt(() -> {
			uk.constraintName_TextField.setText("WZ9_UK");
			// Index 1 of the column list is DEPT, the second column defined above.
			uk.columns_List.setSelectedIndex(1);
			uk.OK_Button_actionPerformed(null);
		});
		Swing.edt(() -> {
			// One row shows that the key was taken into the page's model.
			assertEquals(1, tb55.model.getRowCount());
			w.Next_Button.doClick();
		});

		// a foreign key from DEPT to WZ9_DEPT, through the page's Add button and the foreign-key wizard
		final Panel_tb6 tb6 = (Panel_tb6)Wizard_tb.panels.elementAt(6);
		SwingUtilities.invokeLater(() -> tb6.Add_Button.doClick());
		final Wizard_fk_ctw fk = waitFor(Wizard_fk_ctw.class);
		Swing.edt(() -> {
			fk.Next_Button.doClick();
			Panel_fk2_ctw fk2 = (Panel_fk2_ctw)fk.pages.elementAt(1);
			WizardRun.type(fk2.ForignKeyName_TextField, "WZ9_FK");
			// Row 1, column 1 ticks DEPT as the foreign-key column.
			fk2.table.setValueAt(Boolean.TRUE, 1, 1);
			fk.Next_Button.doClick();
			selectKeyOf((Panel_fk3_ctw)fk.pages.elementAt(2), "WZ9_DEPT");
			fk.Next_Button.doClick();
			// The remaining presses pass the later pages and finish the sub-wizard, whose key then
			// shows in tb6's table.
			fk.Next_Button.doClick();
			fk.Next_Button.doClick();
		});
		Swing.edt(() -> {
			assertEquals(1, tb6.jTableCols.getRowCount());
			w.Next_Button.doClick();
			w.Next_Button.doClick();
		});
		// Capture starts just before the last Next, so last() is the result of creating the table.
		Dialogs.install();
		Swing.edt(() -> w.Next_Button.doClick());
		assertEquals("Information: Create Table Successful", Dialogs.last());
		assertFalse(w.isDisplayable());

		// rows joins each row's trimmed values with spaces and separates rows with commas inside
		// brackets.
		assertEquals("[TABLE]", rows("select TABLE_TYPE from SYSTEM.SYSTABLE where TABLE_OWNER = 'SYSADM' and TABLE_NAME = 'WZ9_EMP'"));
		assertEquals("[ID INTEGER, DEPT INTEGER]", rows("select COLUMN_NAME, TYPE_NAME from SYSTEM.SYSCOLUMN"
			+ " where TABLE_OWNER = 'SYSADM' and TABLE_NAME = 'WZ9_EMP' order by COLUMN_ORDER"));
		String keys = rows("select INDEX_NAME, UNIQUE, NUM_COL from SYSTEM.SYSINDEX"
			+ " where TABLE_OWNER = 'SYSADM' and TABLE_NAME = 'WZ9_EMP' and UNIQUE != 0 order by UNIQUE desc");
		// The descending UNIQUE order puts the primary key row first. The unique key's name may
		// carry a suffix, which \S* matches.
		assertTrue(keys, keys.matches("\\[PRIMARYKEY 3 1, WZ9_UK\\S* 1 1\\]"));
		// startsWith leaves the delete rule unchecked in this case.
		assertTrue(foreignKey("WZ9_EMP").startsWith("WZ9_FK DEPT WZ9_DEPT ID "));
	}

	@Test
	public void anEmptyTableNameOrNoColumnStopsTheWizardAtItsPage() throws Exception
	{
		final Wizard_tb w = WizardRun.open(1, null, null, Wizard_tb.class);
		dlg = w;
		Dialogs.install();
		Swing.edt(() -> {
			w.Next_Button.doClick();
			Panel_tb2 tb2 = (Panel_tb2)Wizard_tb.panels.elementAt(1);
			// A name of blanks counts as no name, so Next stays on page 1.
			WizardRun.type(tb2.tableName_TextField, "  ");
			w.Next_Button.doClick();
			assertEquals(1, w.current);
			assertEquals("Error: Please enter the table name", Dialogs.last());

			WizardRun.type(tb2.tableName_TextField, "WZ9_NONE");
			w.Next_Button.doClick();
			// The first Next leaves the name page; the second, with no column filled in, is
			// refused on page 2.
			w.Next_Button.doClick();
			assertEquals(2, w.current);
			assertEquals("Error: Please add at least one column", Dialogs.last());
		});
	}

	@Test
	public void addsAForeignKeyToAnExistingTable() throws Exception
	{
		// Made inside the test, so WZ9_ITEM exists only from this point on.
		DbaStart.sql("CREATE TABLE SYSADM.WZ9_ITEM (NO integer, DEPT integer)");
		final Wizard_fk_ctw fk = WizardRun.open(2, "SYSADM", "WZ9_ITEM", Wizard_fk_ctw.class);
		dlg = fk;
		Dialogs.install();
		Swing.edt(() -> {
			fk.Next_Button.doClick();
			Panel_fk2_ctw fk2 = (Panel_fk2_ctw)fk.pages.elementAt(1);
			WizardRun.type(fk2.ForignKeyName_TextField, "WZ9_ITEM_FK");
			fk2.table.setValueAt(Boolean.TRUE, 1, 1);
			fk.Next_Button.doClick();
			selectKeyOf((Panel_fk3_ctw)fk.pages.elementAt(2), "WZ9_DEPT");
			fk.Next_Button.doClick();
			((Panel_fk4_ctw)fk.pages.elementAt(3)).DeleteAction_ComboBox.setSelectedItem("CASCADE");
			// The CASCADE chosen on element 3 is read back as importedKeyCascade in the delete
			// rule.
			fk.Next_Button.doClick();
			fk.Next_Button.doClick();
		});
		assertEquals("Information: Create Foreign Key Successful", Dialogs.last());
		assertEquals("WZ9_ITEM_FK DEPT WZ9_DEPT ID " + DatabaseMetaData.importedKeyCascade, foreignKey("WZ9_ITEM"));
		// dropped from the list of foreign keys
		DbaStart.dropListed(DatabaseTreeNode.FOREIGNKEY, 2, "WZ9_ITEM_FK");
		assertEquals(0, DbaStart.count("select count(*) from SYSTEM.SYSFOREIGNKEY where FK_NAME = 'WZ9_ITEM_FK'"));
		assertEquals(-1, DbaStart.listed(DatabaseTreeNode.FOREIGNKEY, 2, "WZ9_ITEM_FK"));
	}

	@Test
	public void theForeignKeyWizardStopsWithoutColumns() throws Exception
	{
		DbaStart.sql("CREATE TABLE SYSADM.WZ9_NOFK (A integer)");
		final Wizard_fk_ctw fk = WizardRun.open(2, "SYSADM", "WZ9_NOFK", Wizard_fk_ctw.class);
		dlg = fk;
		Dialogs.install();
		Swing.edt(() -> {
			fk.Next_Button.doClick();
			WizardRun.type(((Panel_fk2_ctw)fk.pages.elementAt(1)).ForignKeyName_TextField, "WZ9_NOFK_FK");
			// No column is ticked, so Next stays on page 1.
			fk.Next_Button.doClick();
			assertEquals(1, fk.current);
			assertEquals("Error: Please select some columns", Dialogs.last());
		});
	}

	/** The referenced key's columns come from SYSINDEX.RESERVE3, two bytes a column. */
	@Test
	public void offersAKeyOfTwoColumnsInItsOrder() throws Exception
	{
		// The key is declared as (B, A), the reverse of the column order, so the offered key shows
		// whether the key's own order is kept.
		DbaStart.sql("CREATE TABLE SYSADM.WZ9_P2 (A integer NOT NULL, B integer NOT NULL, PRIMARY KEY (B, A))");
		DbaStart.sql("CREATE TABLE SYSADM.WZ9_C2 (X integer, Y integer)");
		final Wizard_fk_ctw fk = WizardRun.open(2, "SYSADM", "WZ9_C2", Wizard_fk_ctw.class);
		dlg = fk;
		Dialogs.install();
		Swing.edt(() -> {
			fk.Next_Button.doClick();
			Panel_fk2_ctw fk2 = (Panel_fk2_ctw)fk.pages.elementAt(1);
			WizardRun.type(fk2.ForignKeyName_TextField, "WZ9_C2_FK");
			// Both X and Y are ticked so that a two-column key can be matched.
			fk2.table.setValueAt(Boolean.TRUE, 0, 1);
			fk2.table.setValueAt(Boolean.TRUE, 1, 1);
			fk.Next_Button.doClick();
			selectKeyOf((Panel_fk3_ctw)fk.pages.elementAt(2), "WZ9_P2");
			assertEquals("( \"B\",\"A\" )", ((ReferenceKey)((Panel_fk3_ctw)fk.pages.elementAt(2)).ReferencedTableNames_ComboBox
				.getSelectedItem()).columnStr);
		});
		// No dialog may have appeared while the key was read.
		assertTrue(Dialogs.shown().toString(), Dialogs.shown().isEmpty());
	}

	/**
	 * Selects each item whose table_name matches, so the last match wins, and nothing changes when
	 * there is no match.
	 */
	private static void selectKeyOf(Panel_fk3_ctw fk3, String table)
	{
		JComboBox keys = fk3.ReferencedTableNames_ComboBox;
		for (int i = 0; i < keys.getItemCount(); i++)
			if (((ReferenceKey)keys.getItemAt(i)).table_name.equals(table))
				keys.setSelectedIndex(i);
	}

	/**
	 * Polls the windows every 50 ms for up to 200 rounds, at least 10 s, then fails. The empty
	 * event task lets the dialog finish its setup first.
	 */
	private static <T extends Window> T waitFor(Class<T> c) throws Exception
	{
		for (int i = 0; i < 200; i++)
		{
			for (Window w : Window.getWindows())
				if (c.isInstance(w) && w.isShowing())
				{
					Swing.edt(() -> {});
					return c.cast(w);
				}
			Thread.sleep(50);
		}
		throw new AssertionError(c.getName() + " did not open");
	}

	/** The foreign key of the table: name, column, referenced table and column, delete rule. */
	private static String foreignKey(String table) throws Exception
	{
		// Only the first imported-key row is read, so a table with several keys reports just one.
		ResultSet rs = DbFrame.conn_DatabaseConnection.getDbConnection().getMetaData().getImportedKeys(null, "SYSADM", table);
		assertTrue(rs.next());
		// DELETE_RULE is read as a short, so the string ends in the numeric rule constant, for
		// example importedKeyCascade.
		String s = rs.getString("FK_NAME") + " " + rs.getString("FKCOLUMN_NAME") + " " + rs.getString("PKTABLE_NAME") + " "
			+ rs.getString("PKCOLUMN_NAME") + " " + rs.getShort("DELETE_RULE");
		rs.close();
		return s;
	}

	private static String rows(String query) throws Exception
	{
		// Values are trimmed, columns joined by one space and rows by ", ". No rows give "[]", and
		// two rows give a result such as "[ID INTEGER, DEPT INTEGER]".
		Statement stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
		ResultSet rs = stmt.executeQuery(query);
		StringBuilder sb = new StringBuilder("[");
		int n = rs.getMetaData().getColumnCount();
		while (rs.next())
		{
			// A length above 1 means a row already follows the opening bracket.
			if (sb.length() > 1)
				sb.append(", ");
			for (int i = 1; i <= n; i++)
				sb.append(i > 1 ? " " : "").append(rs.getString(i).trim());
		}
		stmt.close();
		return sb.append("]").toString();
	}
}
