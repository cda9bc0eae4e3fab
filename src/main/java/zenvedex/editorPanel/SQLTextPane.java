package zenvedex.editorPanel;

import javax.swing.JTextPane;

/**
 * Editable text pane showing the SQL a wizard is about to run; what it holds when the wizard
 * finishes is what runs.
 */
public class SQLTextPane extends JTextPane
{
    public SQLTextPane()
    {
        super();
    }
}
