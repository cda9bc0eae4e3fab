/*
 * A panel that holds a file path in a text field with a "..." button beside it. Pressing the
 * button opens a DbaFileChooser and writes the chosen file's absolute path back into the field.
 * The chooser starts in the directory typed in the field, or in the working directory when the
 * field is blank. getValue returns whatever text the field holds, whether typed or chosen.
 */
package zenvedex.textField;

import zenvedex.comp.DbaFileChooser;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class BlobField extends JPanel implements DbaTextField {

    private JTextField File_Name = new JTextField();

    public BlobField() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(new BorderLayout());
        // The button is kept only as a local; its listener just forwards the event to
        // Browse_Button_actionPerformed.
        JButton Browse_Button = new JButton("...");
        Browse_Button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Browse_Button_actionPerformed(e);
            }
        });
        add(File_Name, BorderLayout.CENTER);
        add(Browse_Button, BorderLayout.EAST);
    }

    void Browse_Button_actionPerformed(ActionEvent e) {
        DbaFileChooser chooser = new DbaFileChooser();
        String path = File_Name.getText();
        // A null or empty field falls back to the JVM's user.dir property, the directory the
        // program was started from.
        if (path != null && path.length() > 0) chooser.setCurrentDirectory(path); else chooser.setCurrentDirectory(System.getProperty("user.dir"));
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileHidingEnabled(false);
        chooser.setEnabled(false);
        // The dialog's title text is looked up under the key "Select_File" for the locale
        // LocaleManager currently reports.
        DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.ToolRes", LocaleManager.getLocale());
        chooser.showDialog(null, res.getString("Select_File"));
        File f = chooser.getSelectedFile();
        // A null selection leaves the current text as it was.
        if (f != null) File_Name.setText(f.getAbsolutePath());
    }

    public Object getValue() {
        return File_Name.getText();
    }

    /**
     * @see zenvedex.textField.DbaTextField#setInitValue(java.lang.String)
     */
    @Override
    public void setInitValue(String value) {
        throw new UnsupportedOperationException("Method setInitValue() not yet implemented.");
    }

    /**
     * @see zenvedex.textField.DbaTextField#isEmpty()
     */
    @Override
    public boolean isEmpty() {
        throw new UnsupportedOperationException("Method isEmpty() not yet implemented.");
    }

    public boolean isChanged() {
        throw new UnsupportedOperationException("Method isChanged() not yet implemented.");
    }
}
