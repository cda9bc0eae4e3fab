package wizard.procedure;

import wizard.CreateObjectDlg;

import java.awt.Frame;

import javax.swing.JTextArea;

/**
 * Modal dialog that creates a stored procedure from its source: CREATE PROCEDURE <name> AS
 * '<source>', the source a string literal (its quotes doubled).
 */
public class CreateStoredProcedureDlg extends CreateObjectDlg {

	private JTextArea Source = new JTextArea();

	public CreateStoredProcedureDlg(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		jbInit();
	}

	public CreateStoredProcedureDlg(Frame frame) {
		super(frame);
		jbInit();
	}

	private void jbInit() {
		init("Create_Stored_Procedure", "Procedure_Name", "Procedure_Source", Source, "Create_Stored_Procedure_SQL",
			"A_stored_procedure_is_a_program_kept_in_the_database_under_a_name",
			"CreateStoredProcedureDlgHelpIDInformation", "/jdbaimages/stored_procedure.gif");
	}

	protected String getStatement(String name) {
		String text = Source.getText().trim();
		// A blank source gives null, meaning no statement at all.
		if ( text.length() == 0 )
			return null;
		// Doubling each quote keeps the source one literal: it's -> 'it''s'. The name is inserted
		// exactly as given.
		return "CREATE PROCEDURE " + name + " AS '" + text.replace("'", "''") + "'";
	}
}
