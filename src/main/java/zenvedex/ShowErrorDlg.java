/*
 * Shows an error message with an error icon, an OK button and, when extra text is given, a More
 * Info button. jbInit builds the layout, sizes the outer panel from the message length, and sets
 * the title to the localized Error string, which replaces any title passed to a constructor. OK
 * hides and disposes the dialog. More Info opens another error dialog, owned by this one, with the
 * extra text as its message.
 */
package zenvedex;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

public class ShowErrorDlg
    extends JDialog
{
    private DBAResourceBundle res = new DBAResourceBundle(
        "dbautproperties.zenvedex.Res", LocaleManager.getLocale());
    private String msg = null;
    private String moreinfo = null;
    /**
     * OK is a field, unlike the other buttons, because processWindowEvent gives it focus. It must
     * come after res, since field initializers run top to bottom.
     */
    private DbaButton OK_Button = new DbaButton(new Dimension(80, 20),
                                                res.getString("OK"), 'O',
        DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"),
        new ReflectionAction(this, "OK_Button_actionPerformed"));

    public ShowErrorDlg(Dialog comp, String title, boolean modal,
                        String msg, String moreinfo)
    {
        super(comp, title, modal);
        this.msg = msg;
        this.moreinfo = moreinfo;
        // If jbInit throws, the exception is printed and pack and setResizable are skipped.
        try
        {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public ShowErrorDlg(Frame frame, String title, boolean modal,
                        String msg, String moreinfo)
    {
        super(frame, title, modal);
        this.msg = msg;
        this.moreinfo = moreinfo;
        try
        {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public ShowErrorDlg(Dialog comp, String msg, String moreinfo)
    {
        super(comp);
        // The owner-only JDialog constructor makes a modeless dialog, so modality is switched on
        // here; the title comes from jbInit.
        setModal(true);
        this.msg = msg;
        this.moreinfo = moreinfo;
        try
        {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public ShowErrorDlg(Frame frame, String msg, String moreinfo)
    {
        super(frame);
        setModal(true);
        this.msg = msg;
        this.moreinfo = moreinfo;
        try
        {
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void processWindowEvent(WindowEvent e)
    {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_OPENED)
        {
            // Focus is requested once the dialog is displayed, so OK has the keyboard focus from
            // the start.
            this.OK_Button.requestFocus();
        }
    }

    void jbInit() throws Exception
    {
        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JLabel jLabel1 = new JLabel(DBAImageResource.getResource(getClass(),
            "/dbautimages/error.gif"));

        DbaButton More_Button = new DbaButton(new Dimension(80, 20),
                                              res.getString("More_Info"), 'M',
            DBAImageResource.getResource(getClass(),
                                         "/dbautimages/combodown.gif"),
            new ReflectionAction(this, "More_Button_actionPerformed"));

        JTextPane MessageArea = new JTextPane();
        JScrollPane jScrollPane2 = new JScrollPane();
        JPanel panel4 = new JPanel(new BorderLayout());
        setTitle(res.getString("Error"));

        MessageArea.setBackground(UIManager.getColor(new UIManager()));
        MessageArea.setBorder(null);
        MessageArea.setEditable(false);
        jScrollPane2.setHorizontalScrollBarPolicy(
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setBorder(null);
        panel4.add(jScrollPane2, BorderLayout.CENTER);
        jScrollPane2.getViewport().add(MessageArea, null);
        panel2.add(OK_Button, null);

        // A null or empty moreinfo keeps More Info out of the button panel; the disable step at
        // the end tests the same condition.
        if (moreinfo != null && moreinfo.length() != 0)
        {
            panel2.add(More_Button, null);
        }

        MessageArea.setText(msg);
        // Height uses the byte length in the platform encoding, so multi-byte text gets taller
        // boxes. For example, 120 bytes gives (2+1)*30+50 = 140. The value is clamped to 120..400,
        // and a null msg counts as empty.
        int preferred_h = ((msg == null ? 0 : msg.getBytes().length) / 50 + 1) * 30 + 50; //用于计算外围面板大小
        preferred_h = (preferred_h < 120) ? 120 : preferred_h;
        preferred_h = (preferred_h > 400) ? 400 : preferred_h;

        JPanel panel1 = new JPanel(new BorderLayout(10, 10));
        panel1.setPreferredSize(new Dimension(400, preferred_h));
        panel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        panel1.add(jLabel1, BorderLayout.WEST);
        panel1.add(panel4, BorderLayout.CENTER);
        panel1.add(panel2, BorderLayout.SOUTH);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel1, BorderLayout.CENTER);

        if (moreinfo == null || moreinfo.length() == 0)
        {
            More_Button.setEnabled(false);
        }
    }

    public void OK_Button_actionPerformed(ActionEvent e)
    {
        setVisible(false);
        // Hiding first lets a modal setVisible call return, and dispose then frees the window's
        // native resources.
        dispose();
    }

    public void More_Button_actionPerformed(ActionEvent e)
    {
        // Passes this dialog as owner, moreinfo as the new message, and null for the new dialog's
        // own extra text.
        GuiUt.showErrorDlg(this, moreinfo, null);
    }

}
