/*
 * Shows an information dialog with an icon, the message in a read-only text pane inside a scroll
 * pane, and a single OK button. Each constructor stores msg, then jbInit builds a 400 by 120
 * layout and sets the localized Information title, after which pack sizes the window around it. OK
 * hides and disposes the dialog.
 */
package zenvedex;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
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
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ShowInformationDlg
    extends JDialog
{
    private DBAResourceBundle res = new DBAResourceBundle(
        "dbautproperties.zenvedex.Res", LocaleManager.getLocale());
    private String msg = null;
    /**
     * OK is a field so processWindowEvent can focus it. It must follow res, since field
     * initializers run top to bottom and the label comes from res.
     */
    private DbaButton OK_Button = new DbaButton(new Dimension(80, 20),
                                                res.getString("OK"), 'O',
        DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"),
        new ReflectionAction(this, "OK_Button_actionPerformed"));

    /**
     * 缺点，会覆盖dia的other属性，如settitle
     * @param frame Frame
     * @param title String
     * @param modal boolean
     * @param msg String
     */
    public ShowInformationDlg(Frame frame,
                              String title, boolean modal, String msg)
    {
        super(frame, title, modal);
        this.msg = msg;
        try
        {
            // If jbInit throws, the exception is printed and pack and setResizable are skipped.
            jbInit();
            pack();
            setResizable(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public ShowInformationDlg(JDialog comp,
                              String title, boolean modal, String msg)
    {
        super(comp, title, modal);
        this.msg = msg;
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

    public ShowInformationDlg(Frame frame, String msg)
    {
        super(frame);
        // The owner-only JDialog constructor yields a modeless dialog, so these two constructors
        // switch modality on themselves.
        setModal(true);
        this.msg = msg;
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

    public ShowInformationDlg(JDialog comp, String msg)
    {
        super(comp);
        setModal(true);
        this.msg = msg;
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
            // Focus is requested on WINDOW_OPENED, when the dialog is displayed, so OK has the
            // keyboard focus from the start.
            this.OK_Button.requestFocus();
        }
    }

    void jbInit() throws Exception
    {
        JPanel panel1 = new JPanel(new BorderLayout(5, 5));
        JPanel panel2 = new JPanel(new BorderLayout(5, 5));
        JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JPanel panel4 = new JPanel(new VerticalFlowLayout(FlowLayout.CENTER));
        JLabel icon = new JLabel(DBAImageResource.getResource(getClass(),
            "/dbautimages/information.gif"));

        JScrollPane JScrollPane1 = new JScrollPane();
        JTextPane MessageArea = new JTextPane();
        setTitle(res.getString("Information"));

        MessageArea.setBackground(UIManager.getColor(new UIManager()));
        MessageArea.setBorder(null);
        MessageArea.setEditable(false);
        panel3.add(OK_Button, null);
        JScrollPane1.setBorder(null);
        JScrollPane1.getViewport().add(MessageArea, null);
        MessageArea.setText(msg);
        MessageArea.setBorder(BorderFactory.createEmptyBorder(15, 1, 1, 1));
        panel4.add(JScrollPane1, null);
        icon.setHorizontalAlignment(SwingConstants.CENTER);
        panel1.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        // Unlike the error dialog, this height does not depend on message length; longer text
        // scrolls inside the scroll pane.
        panel1.setPreferredSize(new Dimension(400, 120));
        panel1.add(icon, BorderLayout.WEST);
        panel1.add(panel3, BorderLayout.SOUTH);
        panel1.add(JScrollPane1, BorderLayout.CENTER);
        getContentPane().add(panel1);
    }

    public void OK_Button_actionPerformed(ActionEvent e)
    {
        setVisible(false);
        // Hiding lets a modal setVisible call return, and dispose then frees the window's native
        // resources.
        dispose();
    }
}
