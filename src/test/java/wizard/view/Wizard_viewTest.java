/*
 * Runs the view wizard from the name page through table, column and condition pages to the
 * statement page, then queries the created view. A three-row table is set up once, and the view's
 * WHERE clause is checked by which rows it returns. The second test picks direct SQL editing,
 * which jumps from the name page to the statement page holding only the CREATE VIEW head. The
 * statement is then finished by hand and run.
 */
package wizard.view;

import static org.junit.Assert.*;

import dalravia.DbFrame;
import dalravia.DbaStart;
import dalravia.TableNameObject;

import java.awt.Window;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import testutil.Dialogs;
import testutil.Swing;
import wizard.WizardRun;

/**
 * The view wizard as the Create menu opens it (CreateObjectChoice(6)), on the sample database.
 */
public class Wizard_viewTest
{
	private Window dlg;

	@BeforeClass
	public static void start() throws Exception
	{
		DbaStart.start();
		// Two of the three rows have DEP 10, so the condition's effect shows in which IDs survive.
		DbaStart.sql("CREATE TABLE SYSADM.WZ10_EMP (ID integer, NAME varchar(20), DEP integer)");
		DbaStart.sql("INSERT INTO SYSADM.WZ10_EMP VALUES (1, 'Ann', 10), (2, 'Bob', 20), (3, 'Cy', 10)");
	}

	@After
	public void close() throws Exception
	{
		Dialogs.uninstall();
		WizardRun.close(dlg);
	}

	@Test
	public void createsAViewOfTwoColumnsAndACondition() throws Exception
	{
		final Wizard_view w = WizardRun.open(6, null, null, Wizard_view.class);
		dlg = w;
		Swing.edt(() -> {
			w.Next_Button.doClick();
			WizardRun.type(Swing.find(w.getContentPane(), Panel_view2.class).viewName_TextField, "WZ10_V");
			w.Next_Button.doClick();
			Panel_view3 view3 = Swing.find(w.getContentPane(), Panel_view3.class);
			// Selecting the table in the list and pressing Add makes it the view's source.
			view3.jList1.setSelectedValue(new TableNameObject("SYSADM", "WZ10_EMP"), false);
			view3.Add_Button.doClick();
			w.Next_Button.doClick();
			Panel_view4 view4 = Swing.find(w.getContentPane(), Panel_view4.class);
			// The column page lists all three columns of the chosen table.
			assertEquals(3, view4.jList1.getModel().getSize());
			// Indices 0 and 1 add ID and NAME. Row 1, column 1 of the column table is then NAME's
			// alias, and setting it to EMP_NAME produces the AS clause.
			view4.jList1.setSelectionInterval(0, 1);
			view4.Add_Button.doClick();
			view4.jTableCols.setValueAt("EMP_NAME", 1, 1);
			w.Next_Button.doClick();
			Swing.find(w.getContentPane(), Panel_view5.class).jEditorPane1.setText("DEP = 10");
			w.Next_Button.doClick();
			// Columns are qualified by owner.table with quoted names, and the text typed on page
			// five becomes the WHERE clause.
			assertEquals("CREATE VIEW \"SYSADM\".\"WZ10_V\" AS\nSELECT SYSADM.WZ10_EMP.\"ID\", SYSADM.WZ10_EMP.\"NAME\" AS \"EMP_NAME\""
				+ "\nFROM \"SYSADM\".\"WZ10_EMP\"\nWHERE DEP = 10", Swing.find(w.getContentPane(), Panel_view6.class).jEditorPane1.getText());
		});
		Dialogs.install();
		Swing.edt(() -> w.Next_Button.doClick());
		assertEquals("Information: Create View Successful", Dialogs.last());
		assertFalse(w.isDisplayable());

		// Queried through the tool's own connection; the label of column 2 shows whether the alias
		// was applied.
		Statement stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();
		ResultSet rs = stmt.executeQuery("select * from SYSADM.WZ10_V order by ID");
		StringBuffer rows = new StringBuffer();
		while (rs.next())
			rows.append(rs.getMetaData().getColumnName(2)).append(" ").append(rs.getInt(1)).append(" ").append(rs.getString(2)).append("; ");
		stmt.close();
		// IDs 1 and 3 are the DEP 10 rows; Bob, with DEP 20, is filtered out.
		assertEquals("EMP_NAME 1 Ann; EMP_NAME 3 Cy; ", rows.toString());
	}

	@Test
	public void editingTheSqlDirectlyGoesFromTheNameToTheStatement() throws Exception
	{
		final Wizard_view w = WizardRun.open(6, null, null, Wizard_view.class);
		dlg = w;
		Swing.edt(() -> {
			w.Next_Button.doClick();
			Panel_view2 view2 = Swing.find(w.getContentPane(), Panel_view2.class);
			WizardRun.type(view2.viewName_TextField, "WZ10_V2");
			// Direct editing skips the table, column and condition pages.
			view2.editSqlDirect_RadioButton.setSelected(true);
			w.Next_Button.doClick();
			Panel_view6 view6 = Swing.find(w.getContentPane(), Panel_view6.class);
			assertEquals("CREATE VIEW \"SYSADM\".\"WZ10_V2\" AS\n", view6.jEditorPane1.getText());
			view6.jEditorPane1.setText(view6.jEditorPane1.getText() + "SELECT ID FROM SYSADM.WZ10_EMP WHERE DEP = 20");
		});
		Dialogs.install();
		Swing.edt(() -> w.Next_Button.doClick());
		assertEquals("Information: Create View Successful", Dialogs.last());
		// The view keeps only the DEP 20 row, Bob with ID 2, which is the value expected here.
		assertEquals(2, DbaStart.count("select ID from SYSADM.WZ10_V2"));
	}
}
