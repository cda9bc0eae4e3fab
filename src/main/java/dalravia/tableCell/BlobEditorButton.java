/*
 * Shows a large-object cell value in a modal read-only dialog when the button is pressed, then
 * stops the cell edit through the editor given by setEditor. setValue stores the BlobCellObject
 * and shows its text on the button. getContent drains the value's character reader or byte stream
 * into memory and puts back an in-memory reader or stream over the same data, so a later press can
 * read it again.
 */
package dalravia.tableCell;

import dalravia.Table.DataTableModel;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The button a BlobEditor shows in a large-object cell: pressing it shows the value in a dialog
 * (text as text, binary data in hexadecimal), then ends the edit with the cell's value.
 * The value's stream is read once and kept, so the cell can be shown again.
 */
public class BlobEditorButton extends JButton implements BlobEditorButtonInterface {

    private DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.dalravia.BlobDlgRes", LocaleManager.getLocale());
    /**
     * Set through setEditor; while null a press still shows the dialog but ends no edit.
     */
    private DBAAbstractCellEditor editor = null;
    private BlobCellObject value = null;
    private JDialog dialog = null;

    public BlobEditorButton() {
        addActionListener(new ReflectionAction(this, "this_actionPerformed"));
    }

    public void setTableAndModel(JTable table, DataTableModel model) {
    }

    public void setEditor(DBAAbstractCellEditor editor) {
        this.editor = editor;
    }

    public void setValue(BlobCellObject value) {
        this.value = value;
        setText(value.toString());
    }

    public Object getValue() {
        return value;
    }

    public void this_actionPerformed(ActionEvent e) {
        // No dialog for a null value, a value flagged isNull or a negative size; the edit is still
        // stopped below.
        if (value != null && !value.isNull && value.size >= 0) {
            JTextArea text = new JTextArea(getContent(), 20, 60);
            text.setEditable(false);
            text.setLineWrap(true);
            dialog = new JDialog(SwingUtilities.getWindowAncestor(this), res.getString("Large_Object")
                    + " - " + value.column_name, JDialog.DEFAULT_MODALITY_TYPE);
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttons.add(new DbaButton(new Dimension(80, 20), res.getString("OK"), 'O',
                    DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"),
                    new ReflectionAction(this, "OK_Button_actionPerformed")));
            dialog.getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
            dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
            dialog.pack();
            GuiUt.setCenterLocation(this, dialog);
            // The dialog is modal, so setVisible blocks until the dialog is hidden, and only then
            // is the edit stopped.
            dialog.setVisible(true);
        }
        if (editor != null)
            editor.stopCellEditing();
    }

    public void OK_Button_actionPerformed(ActionEvent e) {
        dialog.setVisible(false);
        dialog.dispose();
    }

    /**
     * The value as text: characters as read, bytes as pairs of hexadecimal digits.
     */
    private String getContent() {
        try {
            // A character reader is preferred over a byte stream when both are set; read returns
            // -1 at the end, which ends the loop.
            if (value.reader != null) {
                CharArrayWriter w = new CharArrayWriter();
                char[] buf = new char[4096];
                int n;
                while ((n = value.reader.read(buf)) > 0)
                    w.write(buf, 0, n);
                // The reader is used up by now, so a StringReader over the same text replaces it.
                value.reader = new StringReader(w.toString());
                return w.toString();
            }
            if (value.in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = value.in.read(buf)) > 0)
                    out.write(buf, 0, n);
                byte[] bytes = out.toByteArray();
                value.in = new ByteArrayInputStream(bytes);
                // Long character types are decoded byte for byte as ISO-8859-1, each byte becoming
                // the character with the same code.
                if (value.type.equalsIgnoreCase("long varchar") || value.type.equalsIgnoreCase("clob")
                        || value.type.equalsIgnoreCase("longvarchar"))
                    return new String(bytes, "ISO-8859-1");
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < bytes.length; i++)
                    sb.append(Character.forDigit((bytes[i] >> 4) & 0xF, 16)).append(Character.forDigit(bytes[i] & 0xF, 16));
                return sb.toString();
            }
        } catch (IOException ex) {
            // On a read error the message is shown and the dialog text is empty.
            GuiUt.showErrorDlg(this, ex.getMessage(), null);
        }
        return "";
    }
}
