package wizard.command;

import wizard.CreateObjectDlg;

import java.awt.Frame;

import javax.swing.JTextArea;

/**
 * Modal dialog that creates a stored command, an SQL statement kept in the database under a name:
 * CREATE COMMAND <name> AS <SQL text>.
 */
public class CreateStoredCommandDlg extends CreateObjectDlg {

	private JTextArea SQL_Text = new JTextArea();

	public CreateStoredCommandDlg(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		jbInit();
	}

	public CreateStoredCommandDlg(Frame frame) {
		super(frame);
		jbInit();
	}

	private void jbInit() {
		init("Create_Stored_Command", "Command_Name", "SQL_Text", SQL_Text, "Create_Stored_Command_SQL",
			"A_stored_command_is_an_SQL_statement_kept_in_the_database_under_a_name",
			"CreateStoredCommandDlgHelpIDInformation", "/jdbaimages/stored_command.gif");
	}

	protected String getStatement(String name) {
		String text = SQL_Text.getText().trim();
		// Empty SQL text gives no statement.
		if ( text.length() == 0 )
			return null;
		// The name goes in as passed, and the text after AS as trimmed.
		return "CREATE COMMAND " + name + " AS " + text;
	}
}
