/*
 * Modal dialog that lists two restore options, a normal restore and a restore from tape, and
 * reports the chosen list index through getChoice. getListNode adds the entries in the order that
 * matches NORMAL_RESTORE (0) and TAPE_RESTORE (1), so callers compare the index directly with
 * those constants. OK, a double click and Cancel each set choice and then hide and dispose the
 * dialog; -1 means nothing was chosen.
 */
package ElreMex;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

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

// Lets the user choose between a normal restore and a restore from tape
public class RestoreOptionsDlg extends JDialog
{
    /**
     * These values equal the positions of the entries added in getListNode; reordering those
     * entries changes what each constant selects.
     */
    static final int NORMAL_RESTORE = 0;
    static final int TAPE_RESTORE = 1;

    private JList OptionList = new JList();
    /**
     * Stays -1 when Cancel is pressed or the window is closed without OK.
     */
    private int choice = -1;

    private DbaButton OK_Button =new DbaButton(SmFrame.frame.res.getString("OK"), 'O', new ReflectionAction(this, "OK_Button_actionPerformed"));

    public RestoreOptionsDlg(Frame frame, String title, boolean modal)
    {
        super(frame,title, modal);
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

    public RestoreOptionsDlg(Frame frame)
    {
        super(frame);
        setModal(true);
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
     * Moves focus to OK once the window opens, so the keyboard starts on the button rather than
     * the list.
     */
    public void processWindowEvent(WindowEvent e)
    {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_OPENED)
        {
            OK_Button.requestFocus();
        }
    }
    /**
     * The list scrolls in a fixed 280 by 210 area, with the button row placed directly below it at
     * y=210.
     */
    void jbInit() throws Exception
    {


        JPanel panel1 = new JPanel();

        SmHelpButton help_Button = new SmHelpButton();
        JScrollPane jScrollPane1 = new JScrollPane();
        JPanel jPanel1 = new JPanel();
        DbaButton Cancel_Button =new DbaButton(SmFrame.frame.res.getString("Cancel"), 'C', new ReflectionAction(this, "Cancel_Button_actionPerformed"));

        SmFrame.frame.enableDialogHelp(getRootPane(), help_Button, "RestoreOptionsDlgHelpIDInformation", null);

        setTitle(SmFrame.frame.res.getString("Restore"));

        OK_Button.setIcon(DBAImageResource.getResource(getClass(), 
                                                       "/dbautimages/ok.gif"));
        Cancel_Button.setIcon(DBAImageResource.getResource(getClass(), 
                                                           "/dbautimages/cancel.gif"));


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

        jPanel1.add(OK_Button,null);
        jPanel1.add(Cancel_Button, null);
        jPanel1.add(help_Button, null);
        getListNode();
        DBAListCellRenderer renderer = new DBAListCellRenderer();

        OptionList.setCellRenderer(renderer);
        jScrollPane1.getViewport().add(OptionList, null);
        panel1.add(jScrollPane1,new XYConstraints(0, 0, 280, 210));
        panel1.add(jPanel1,new XYConstraints(0, 210, 280, -1));

    }
    /**
     * Both entries use the same icon. Index 0 is preselected, so pressing OK without touching the
     * list returns NORMAL_RESTORE.
     */
    private void getListNode()
    {
        DefaultListModel model = new DefaultListModel();

        model.addElement(new BackupRestoreListNode(SmFrame.frame.res.getString("Restore"), DBAImageResource.getResource(getClass(), 
                                                                    "/svrmgrimages/online_full_backup.gif")));

        model.addElement(new BackupRestoreListNode(SmFrame.frame.res.getString("Restore_from_Tape"), DBAImageResource.getResource(getClass(), 
                                                                    "/svrmgrimages/online_full_backup.gif")));
        OptionList.setModel(model);

        OptionList.setSelectedIndex(0);
    }
    public int getChoice(){return choice;}

    public void OK_Button_actionPerformed(ActionEvent e)
    {
        // If the user has cleared the selection, getSelectedIndex gives -1, which matches the
        // cancel value.
        choice = OptionList.getSelectedIndex(); 
        setVisible(false);
        dispose();
    }
    public void Cancel_Button_actionPerformed(ActionEvent e)
    {
        choice = -1;
        setVisible(false);
        dispose();
    }
    /**
     * The first click of a double click already selects the item under the pointer, so OK then
     * takes that item.
     */
    void OptionList_mouseClicked(MouseEvent e)
    {
        if(  e.getClickCount() == 2)
            OK_Button_actionPerformed(null);
    }
}
