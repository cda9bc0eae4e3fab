/*
 * Shows a dialog asking how a drop should proceed. It holds an information icon, the message, and
 * radio buttons for the default, restrict or cascade option, with default preselected. Each button
 * handler stores a JOptionPane constant in result and hides the dialog without disposing it, so
 * the caller can read result and getOption after a modal show returns. Only OK updates the chosen
 * option, and the No button appears only when options equals JOptionPane.YES_NO_CANCEL_OPTION.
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
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ShowDropOptionsDlg
    extends JDialog
{
    /**
     * res must stay declared above the button fields, because field initializers run in order and
     * the buttons take their labels from it.
     */
    private DBAResourceBundle res = new DBAResourceBundle(
        "dbautproperties.zenvedex.Res", LocaleManager.getLocale());
    private String msg = null;
    private int options = 0;
    /**
     * result starts at 1, the value of JOptionPane.NO_OPTION, and keeps that value if the window
     * is closed without pressing a button.
     */
    int result = 1;
    static final int DROP_OPTION_DEFAULT = 0;    //按默认选项进行，可能是restrict，可能是cascade
    static final int DROP_OPTION_RESTRICT = 1;    //按restrict选项进行
    static final int DROP_OPTION_CASCADE = 2;    //按cascade选项进行
    /**
     * After No or Cancel this still holds its earlier value, which is DROP_OPTION_DEFAULT on a
     * fresh dialog.
     */
    private int option = DROP_OPTION_DEFAULT;

    /**
     * The string names the public handler method below; keep the two in step when renaming.
     */
    private DbaButton OK_Button = new DbaButton(new Dimension(80, 20),
                                                res.getString("OK"), 'O',
        DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"),
        new ReflectionAction(this, "OK_Button_actionPerformed"));
    private JRadioButton defaultButton = new JRadioButton(res.getString("default"));
    private JRadioButton restrictButton = new JRadioButton(res.getString("restrict"));
    private JRadioButton cascadeButton = new JRadioButton(res.getString("cascade"));

    public ShowDropOptionsDlg(Frame frame, String title, boolean modal,
                              String msg, int options)
    {
        super(frame, title, modal);
        this.msg = msg;
        this.options = options;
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

    public ShowDropOptionsDlg(JDialog comp, String title, boolean modal,
                              String msg, int options)
    {
        super(comp, title, modal);
        this.msg = msg;
        this.options = options;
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

    public ShowDropOptionsDlg(Frame frame, String msg, int options)
    {
        super(frame);
        // The owner-only JDialog constructor gives a modeless, untitled dialog, so these
        // constructors make it modal and title it Options.
        setModal(true);
        this.msg = msg;
        this.options = options;
        setTitle("Options");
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

    public ShowDropOptionsDlg(JDialog comp, String msg, int options)
    {
        super(comp);
        setModal(true);
        this.msg = msg;
        this.options = options;
        setTitle("Options");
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
            // Focus is requested on WINDOW_OPENED, once the dialog is on screen, so OK holds the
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
        DbaButton NO_Button = new DbaButton(new Dimension(80, 20),
                                            res.getString("No"), 'N',
                                            DBAImageResource.getResource(
                                                getClass(),
                "/dbautimages/none.gif"),
                new ReflectionAction(this, "NO_Button_actionPerformed"));
        DbaButton Cancel_Button = new DbaButton(new Dimension(80, 20),
                                                res.getString("Cancel"), 'C',
            DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
            new ReflectionAction(this, "Cancel_Button_actionPerformed"));

        MessageArea.setBackground(UIManager.getColor(new UIManager()));
        MessageArea.setBorder(null);
        MessageArea.setEditable(false);

        panel3.add(OK_Button, null);
        // Any other value, for example OK_CANCEL_OPTION, gives only OK and Cancel.
        if (options == JOptionPane.YES_NO_CANCEL_OPTION)
        {
            panel3.add(NO_Button, null);
        }
        panel3.add(Cancel_Button, null);

        JScrollPane1.setBorder(null);
        JScrollPane1.getViewport().add(MessageArea, null);
        MessageArea.setText(msg);
        MessageArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        panel4.add(MessageArea, null);
        JPanel optionsP = new JPanel(new FlowLayout(FlowLayout.LEFT));
        ButtonGroup bg = new ButtonGroup();
        bg.add(defaultButton);
        bg.add(restrictButton);
        bg.add(cascadeButton);
        // The ButtonGroup keeps one of the three selected, and default starts selected, so OK
        // finds one of its three branches true.
        defaultButton.setSelected(true);
        optionsP.add(defaultButton);
        optionsP.add(restrictButton);
        optionsP.add(cascadeButton);
        panel4.add(optionsP);
        icon.setHorizontalAlignment(SwingConstants.CENTER);
        panel1.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        // msg must not be null here. The panel grows 15 pixels per 40 characters: a 100-character
        // message gives 100/40+1 = 3 and a height of 15*3+100 = 145.
        int height = (msg.length() / 40 + 1);
        panel1.setPreferredSize(new Dimension(400, 15 * height + 100));
        panel1.add(icon, BorderLayout.WEST);
        panel1.add(panel3, BorderLayout.SOUTH);
        panel1.add(panel4, BorderLayout.CENTER);
        getContentPane().add(panel1);
    }

    public void OK_Button_actionPerformed(ActionEvent e)
    {
        // Only OK reads the radio buttons, mapping them to the DROP_OPTION constants in button
        // order.
        result = JOptionPane.OK_OPTION;

        if (defaultButton.isSelected())
        {
            option = DROP_OPTION_DEFAULT;
        }
        else if (restrictButton.isSelected())
        {
            option = DROP_OPTION_RESTRICT;
        }
        else if (cascadeButton.isSelected())
        {
            option = DROP_OPTION_CASCADE;
        }

        // Hiding without dispose lets a blocked modal setVisible call return while result and
        // option stay readable.
        setVisible(false);
    }

    public int getOption()
    {
        return option;
    }

    public void NO_Button_actionPerformed(ActionEvent e)
    {
        // option is left as it was; only result changes.
        result = JOptionPane.NO_OPTION;
        setVisible(false);
    }

    public void Cancel_Button_actionPerformed(ActionEvent e)
    {
        result = JOptionPane.CANCEL_OPTION;
        setVisible(false);
    }

}
