/*
 * A modal list dialog offering two create-object entries, codes 12 and 13. OK or a double click
 * stores the selected entry's code in choice and disposes the dialog, and Cancel stores -1. Every
 * constructor ends in jbInit, which sets the title from owner and name, wires the buttons and
 * fills the list with the first entry selected. The caller reads getChoice after the dialog has
 * closed.
 */
package dalravia.MenuObject;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.listCell.DBAListCellRenderer;
import zenvedex.resource.DBAImageResource;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Lets the user choose the kind of replication to create, synchronous or asynchronous.
 * getChoice gives the chosen kind's DbaMenuBar.CreateObjectChoice code (12 or 13), -1 on Cancel.
 * The table given to the owner/name forms is named in the title; the caller passes it on.
 */
public class CreateReplicationDlg extends JDialog
{
    /**
     * Holds the CreateObjectListNode entries built in getListNode.
     */
    private JList OptionList = new JList();
    /**
     * Stays -1 unless OK picks an entry; Cancel sets -1 again, and closing the window leaves it
     * unchanged.
     */
    private int choice = -1;
    /**
     * Owner and name are used only to build the title.
     */
    private String owner = null;
    private String name = null;

    /**
     * Kept as a field so that processWindowEvent can focus it when the window opens; it is built
     * during field initialization, so DbFrame.frame must already exist.
     */
    private DbaButton OK_Button = new DbaButton(DbFrame.frame.res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));

    public CreateReplicationDlg(Frame frame, String title, boolean modal)
    {
        // No table is passed, so the title gets no owner.name suffix.
        this(frame, title, modal, null, null);
    }

    public CreateReplicationDlg(Frame frame)
    {
        // Delegates to the three-argument form, which makes the dialog modal; jbInit then sets the
        // title.
        this(frame, null, null);
    }

    /**
     * The title passed to super is replaced by jbInit's setTitle.
     */
    public CreateReplicationDlg(Frame frame, String title, boolean modal, String owner, String name)
    {
        super(frame, title, modal);
        this.owner = owner;
        this.name = name;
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

    public CreateReplicationDlg(Frame frame, String owner, String name)
    {
        // JDialog(Frame) creates a dialog that is not modal, so modality is set here.
        super(frame);
        setModal(true);
        this.owner = owner;
        this.name = name;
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

    /**
     * Runs the normal window handling first; when the window opens, focus starts on OK.
     */
    public void processWindowEvent(WindowEvent e)
    {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_OPENED)
        {
            OK_Button.requestFocus();
        }
    }

    void jbInit() throws Exception
    {
        JPanel panel1 = new JPanel();
        HelpButton help_Button = new HelpButton();
        JScrollPane jScrollPane1 = new JScrollPane();
        JPanel jPanel1 = new JPanel();
        DbaButton Cancel_Button = new DbaButton(DbFrame.frame.res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));

        DbFrame.frame.enableDialogHelp(getRootPane(), help_Button, "create_replication_dlg", null);

        // For owner U1 and table T1 the title becomes the Create_Replication text followed by
        // (U1.T1).
        if (name == null)
            setTitle(DbFrame.frame.res.getString("Create_Replication"));
        else
            setTitle(DbFrame.frame.res.getString("Create_Replication") + " (" + owner + "." + name + ")");

        OK_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"));

        panel1.setLayout(new XYLayout());
        OptionList.addMouseListener(
            new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    OptionList_mouseClicked(e);
                }
            });

        getContentPane().add(panel1);

        jPanel1.add(OK_Button, null);
        jPanel1.add(Cancel_Button, null);
        jPanel1.add(help_Button, null);
        // Fills the model and selects index 0, so OK without a click picks the first entry.
        getListNode();
        OptionList.setCellRenderer(new DBAListCellRenderer());
        jScrollPane1.getViewport().add(OptionList, null);
        panel1.add(jScrollPane1, new XYConstraints(0, 0, 280, 210));
        panel1.add(jPanel1, new XYConstraints(0, 210, 280, -1));
    }

    private void getListNode()
    {
        DefaultListModel model = new DefaultListModel();
        model.addElement(new CreateObjectListNode(12));
        model.addElement(new CreateObjectListNode(13));
        OptionList.setModel(model);
        OptionList.setSelectedIndex(0);
    }

    public int getChoice() { return choice; }

    public void OK_Button_actionPerformed(ActionEvent e)
    {
        CreateObjectListNode node = (CreateObjectListNode)OptionList.getSelectedValue();
        // The node is null only when nothing is selected, and then choice becomes -1.
        choice = (node == null) ? -1 : node.choice;
        setVisible(false);
        // The dialog is disposed after it is hidden; choice is still read from the field
        // afterwards.
        dispose();
    }

    public void Cancel_Button_actionPerformed(ActionEvent e)
    {
        choice = -1;
        setVisible(false);
        dispose();
    }

    void OptionList_mouseClicked(MouseEvent e)
    {
        // A double click acts as OK on the current selection, which the click has already set to
        // the row under the pointer.
        if (e.getClickCount() == 2)
            OK_Button_actionPerformed(null);
    }
}
