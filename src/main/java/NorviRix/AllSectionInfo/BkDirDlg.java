/*
 * Shows a modal Swing dialog for editing a list of backup directories, each paired with an integer
 * in the second column of a table. The String_array given to a constructor is stored in sa and
 * must be set before jbInit runs, because both initTableContent and setUpColumns read it. Each
 * action event from the table model re-runs checkLegalPath to enable or disable OK. OK commits any
 * open edit, validates the rows again, sets the public result flag and hides the dialog. Callers
 * then read the first 32 rows back, either as one space-separated string (getBackUpPath) or as a
 * flat array (getContent4SA).
 */
package NorviRix.AllSectionInfo;

import NorviRix.Preferences.Preferences;

import ElreMex.IntegerFieldEditor;
import ElreMex.IntegerFieldRenderer;

import dalravia.tableCell.PhysicalEditor;
import dalravia.tableCell.PhysicalRenderer;

import zenvedex.CommonUt.DbaBkTableModel;
import zenvedex.GuiUt;
import zenvedex.String_array;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class BkDirDlg extends JDialog
{
    /**
     * Field initializers run in textual order, so res must stay above OK_Button and helpButton,
     * whose initializers call res.getString.
     */
    private DBAResourceBundle res = new DBAResourceBundle("dbautproperties.zenvedex.Res",
            LocaleManager.getLocale());
    String_array sa = null;

    /**
     * Compile-time constant initializers let these instance fields serve as case labels in the
     * constructors' switch on option; any other option value leaves the title unchanged.
     */
    public final int DB_BKDIR=0;
    public final int DB_BKODR=1;

    DbaBkTableModel model = new DbaBkTableModel();		
    /**
     * The table is built from model in its initializer, so model must be declared first.
     */
    JTable table = new JTable(model);
    /**
     * Starting directory given to the path cell renderer and editor when the input array has no
     * usable first entry.
     */
    String default_dir=System.getProperty("user.dir");
    private  DbaButton   OK_Button=new DbaButton(new Dimension(80,20),res.getString("OK"),'O',DBAImageResource.getResource(getClass(),"/dbautimages/ok.gif"),new ReflectionAction(this,"OK_Button_actionPerformed"));
    /**
     * Stays false unless OK passes validation; Cancel resets it to false, so a caller reads it
     * after the modal setVisible returns.
     */
    public boolean result=false;
    /**
     * Starts with no action; jbInit attaches the help action or disables the button, depending on
     * whether Preferences.mainHB is set.
     */
    DbaButton helpButton = new DbaButton(new Dimension(80, 20), res.getString("Help"), 'H', DBAImageResource.getResource(this.getClass(), "/dbautimages/help.gif"), null);

    /**
     * create BkDirDlg instance with frame as owner
     * @param frame
     * @param sap_dir
     * @param option DB_BKDIR   DB_BKODR
     */
    public BkDirDlg(Frame frame, String_array sap_dir, int option)
    {
        super(frame);
        setModal(true);		
        try
        {
            switch(option)
            {
                case DB_BKDIR:
                    setTitle(res.getString("Backup_Directory_Setting"));
                    break;
                case DB_BKODR:
                    setTitle(res.getString("Previous_Backup_Directory_Setting"));
                    break;
            }
            sa=sap_dir;
            // Without a help broker the button is disabled here and again in jbInit, so both paths
            // leave it disabled.
            if(Preferences.mainHB != null){
                Preferences.mainHB.enableHelpKey(this.getRootPane(), Preferences.helpres.getString("jconfigurationtool.backup"), null);
            }else{
                helpButton.setEnabled(false);
            }            
            jbInit();
            pack();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }		
    }

    public BkDirDlg(Frame frame, String title, boolean modal, String_array sap_dir, int option)
    {
        // The title passed in is replaced when option is DB_BKDIR or DB_BKODR and kept for any
        // other value; this overload registers no help key.
        super(frame, title, modal);
        try
        {
            switch(option)
            {
                case DB_BKDIR:
                    setTitle(res.getString("Backup_Directory_Setting"));
                    break;
                case DB_BKODR:
                    setTitle(res.getString("Previous_Backup_Directory_Setting"));
                    break;
            }
            sa=sap_dir;
            jbInit();
            pack();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }		
    }

    /**
     * create BkDirDlg instance with dialog as owner
     * @param dlg
     * @param sap_dir
     * @param option DB_BKDIR   DB_BKODR
     */
    public BkDirDlg(Dialog dlg, String_array sap_dir, int option)
    {
        super(dlg);
        setModal(true);
        try
        {
            switch(option)
            {
                case DB_BKDIR:
                    setTitle(res.getString("Backup_Directory_Setting"));
                    break;
                case DB_BKODR:
                    setTitle(res.getString("Previous_Backup_Directory_Setting"));
                    break;
            }
            sa=sap_dir;
            if(Preferences.mainHB != null){
                Preferences.mainHB.enableHelpKey(this.getRootPane(), Preferences.helpres.getString("jconfigurationtool.backup"), null);
            }else{
                helpButton.setEnabled(false);
            }            
            jbInit();
            pack();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public BkDirDlg(Dialog dlg, String title, boolean modal, String_array sap_dir, int option)
    {
        super(dlg, title, modal);
        try
        {
            switch(option)
            {
                case DB_BKDIR:
                    setTitle(res.getString("Backup_Directory_Setting"));
                    break;
                case DB_BKODR:
                    setTitle(res.getString("Previous_Backup_Directory_Setting"));
                    break;
            }
            sa=sap_dir;
            jbInit();
            pack();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        // pack() in every constructor runs after jbInit and resizes the dialog to its preferred
        // size, replacing this fixed size.
        setSize(new Dimension(350, 450)); 

        JPanel m_BottomPanel=new JPanel();
        DbaButton Cancel_Button=new DbaButton(new Dimension(80,20),res.getString("Cancel"),'C',DBAImageResource.getResource(getClass(),"/dbautimages/cancel.gif"),new ReflectionAction(this,"Cancel_Button_actionPerformed"));
        m_BottomPanel.add( OK_Button );
        m_BottomPanel.add( Cancel_Button);
        m_BottomPanel.add( helpButton);


        JScrollPane scroll = new JScrollPane();
        scroll.getViewport().add(table);
        this.getContentPane().add(scroll,BorderLayout.CENTER);		

        this.getContentPane().add(m_BottomPanel, BorderLayout.SOUTH);

        //init table data
        initTableContent();

        //set up editor
        setUpColumns();

        initColumnSizes();

        // The OK button's enabled state follows the table: every action event from the model
        // re-checks the rows with checkLegalPath.
        model.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setOkButton();
            }
        });

        //table add a listener for clear the editing when beginDrag
        table.getTableHeader().addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {		
                // A negative row or column means no cell is being edited, so there is nothing to
                // stop.
                if ((table.getEditingColumn()<0) || (table.getEditingRow()<0))
                {
                    return;
                }
                if (table.getCellEditor(table.getEditingRow(), table.getEditingColumn())!=null)
                {
                    table.getCellEditor().stopCellEditing();
                }
            }
        });
        if (Preferences.mainHB == null)
        {
            helpButton.setEnabled(false);
        }
        else
        {
          helpButton.addActionListener(new CSH.DisplayHelpFromSource(Preferences.mainHB));
        }


    }

    public void setOkButton()
    {
        // OK is enabled only while the current rows pass the same rules that
        // OK_Button_actionPerformed checks with isLegalPath.
        OK_Button.setEnabled(checkLegalPath());		
    }

    private void initColumnSizes()
    {
        TableColumn column = null;
        column = table.getColumnModel().getColumn(0);
        column.setPreferredWidth(300); 

        column = table.getColumnModel().getColumn(1);
        column.setPreferredWidth(40); 
    }

    /**
     * init table content: the array holds path/speed pairs; a speed that is not
     * a number is treated as the next path
     */

    private void initTableContent() 
    {
        if (sa!=null)
        {
            int count = sa.content.length;
            String path = null;
            int row = 0;
            for (int i=0;i < count;i+=2) 
            {
                path = sa.content[i];
                model.setValueAt(path, row, 0);
                if (i+1 < count) 
                {	
                    int x_ret = 0;

                    String text = sa.content[i+1];
                    boolean isFormatOk = true;
                    try
                    {
                        // Integer.parseInt throws NumberFormatException for an empty string or
                        // non-digits, and either sends the loop down the non-number path.
                        x_ret = Integer.parseInt(text);
                    }
                    catch(Exception e)
                    {
                        isFormatOk = false;
                    }
                    if (isFormatOk) 
                    {
                        // Re-rendering through String.valueOf normalizes the text, so "007" is
                        // stored as "7".
                        model.setValueAt(String.valueOf(x_ret), row, 1);
                    }
                    else
                    {
                        model.setValueAt(String.valueOf(""), row, 1);
                        i--;
                    }
                }
                row++;
            }
        }
    }

    /**
     * Builds "path speed path speed ..." from every row with any text, quoting a path that
     * contains a space unless it already starts or ends with a quote. Example: rows ("/my
     * dir","2") and ("/b","3") give "\"/my dir\" 2 /b 3"; a row with a blank speed leaves two
     * spaces inside the result, and only the ends are trimmed.
     */
    public String getBackUpPath()
    {
        //backUpPath = path speed path speed ...
        String bk_dir="";
        String col0Text="";
        String col1Text="";		
        for (int i=0; i < 32;i++)
        {
            col0Text = model.getValueAt(i, 0).toString().trim();
            col1Text = model.getValueAt(i, 1).toString().trim();
            if ( (col0Text.length()>0) || (col1Text.length()>0) )
            {
                if ((col0Text.indexOf(' ')>=0) &&
                    (!col0Text.startsWith("\"")) &&
                    (!col0Text.endsWith("\"")) )
                {
                    col0Text = "\"" + col0Text + "\""; 
                }
                bk_dir = bk_dir + col0Text + " " + col1Text + " ";
            }
        }
        bk_dir=bk_dir.trim();
        return (bk_dir);

    }

    /**
     * Flattens the rows in order and drops blank cells, so a path without a speed adds only the
     * path. initTableContent reads that layout back, because a following non-numeric path is taken
     * as the next row.
     */
    public String[] getContent4SA()
    {
        Vector list=new Vector();
        String col0Text="";
        String col1Text="";
        for (int i=0; i < 32;i++)
        {
            col0Text = model.getValueAt(i, 0).toString().trim();
            col1Text = model.getValueAt(i, 1).toString().trim();
            if ( (col0Text.length()>0) || (col1Text.length()>0) )
            {
                if (col0Text.length()>0)
                {
                    list.add(col0Text);
                }
                if (col1Text.length()>0)
                {
                    list.add(col1Text);
                }
            }
        }
        String[] sa=new String[list.size()];
        for (int i = 0, n = list.size(); i < n; i++) 
        {
            sa[i]=list.elementAt(i).toString().trim();
        }
        return sa;
    }

    /**
     * Rules: before the first path, no row may hold a speed alone. If the first path row also has
     * a speed, every later row needs both cells or neither. If it has no speed, it must be the
     * only non-empty row. At least one path is required. Example: ("/a","5") then ("/b","") is
     * illegal at row 1.
     */
    private boolean checkLegalPath()
    {
        //backUpPath = path speed path speed ...
        boolean legal=true;
        boolean searching=true;
        boolean firstRowComplete = true;
        String col0Text="";
        String col1Text="";
        int first_row=0;
        for (int i=0; i < 32;i++)
        {
            col0Text = model.getValueAt(i, 0).toString().trim();
            col1Text = model.getValueAt(i, 1).toString().trim();	
            if ( (col0Text.length()<=0) && (col1Text.length()>0) && searching)
            {
                legal=false;
                break;
            }

            if ( (col0Text.length()>0) && searching)
            {               
                searching = false;
                if (col1Text.length()>0)
                {
                    firstRowComplete = true;
                }
                else
                {
                    firstRowComplete = false;
                }
                first_row = i;
            }
            // Reached when rows 0 to 31 hold no path; a path in row 31 clears searching just
            // above, so this check only fails an all-empty table.
            if (searching && i==32-1) 
            {
                legal=false;
                break;
            }

            // Rows above the first path are blank here, because the check at the loop top rejects
            // a speed alone, so the initial true value passes them harmlessly.
            if (firstRowComplete) 
            {
                if (col0Text.length()>0)
                {
                    if (col1Text.length()<=0) 
                    {
                        legal = false;
                        break;
                    }
                } 
                else 
                {
                    if (col1Text.length()>0) 
                    {
                        legal = false;
                        break;
                    }
                }
            }
            else
            {
                if (col0Text.length()>0 ||
                        col1Text.length()>0) 
                {
                    // With an incomplete first row, only that row may hold any text.
                    if (i != first_row) 
                    {
                        legal = false;
                        break;
                    }
                }
            }
        }
        return (legal);
    }

    /**
     * Applies the same rules as checkLegalPath, row by row, and is used at OK time, while
     * checkLegalPath drives the button state.
     */
    private boolean isLegalPath()
    {
        //backUpPath = path speed path speed ...
        boolean legal=true;
        boolean searching=true;
        boolean firstRowComplete = true;
        String col0Text="";
        String col1Text="";
        int first_row=0;
        for (int i=0; i < 32;i++)
        {
            col0Text = model.getValueAt(i, 0).toString().trim();
            col1Text = model.getValueAt(i, 1).toString().trim();	
            if ( (col0Text.length()<=0) && (col1Text.length()>0) && searching)
            {
                legal=false;
                break;
            }

            if ( (col0Text.length()>0) && searching)
            {               
                searching = false;
                if (col1Text.length()>0)
                {
                    firstRowComplete = true;
                }
                else
                {
                    firstRowComplete = false;
                }
                first_row = i;
            }
            if (searching && i==32-1) 
            {
                legal=false;
                break;
            }

            if (firstRowComplete) 
            {
                if (col0Text.length()>0)
                {
                    if (col1Text.length()<=0) 
                    {
                        legal = false;
                        break;
                    }
                } 
                else 
                {
                    if (col1Text.length()>0) 
                    {
                        legal = false;
                        break;
                    }
                }
            }
            else
            {
                if (col0Text.length()>0 ||
                        col1Text.length()>0) 
                {
                    if (i != first_row) 
                    {
                        legal = false;
                        break;
                    }
                }
            }
        }
        return (legal);
    }

    private void setUpColumns()
    {
        TableColumn column = null;
        column = table.getColumnModel().getColumn(0);

        TableCellRenderer renderer = null;
        TableCellEditor editor = null;

        // The path cells are seeded with the first entry of the input array, or with user.dir when
        // the array is null, empty or starts with an empty string. Paths are limited to 255 minus
        // the 12 characters of "dmBackup.his", that is 243.
        if ( ( sa == null) || (sa.content.length <=0 ) ||  (sa.content[0].length()<=0) )
        {
            renderer = new PhysicalRenderer(this,default_dir,  255 - "dmBackup.his".length());
            editor = new PhysicalEditor(this,default_dir,255 - "dmBackup.his".length());
        }
        else
        {
            renderer = new PhysicalRenderer(this,sa.content[0],255 - "dmBackup.his".length());
            editor = new PhysicalEditor(this,sa.content[0], 255 - "dmBackup.his".length());
        }

        column.setCellRenderer(renderer);
        column.setCellEditor(editor);


        column = table.getColumnModel().getColumn(1);
        renderer =new  IntegerFieldRenderer();
        editor = new  IntegerFieldEditor();
        column.setCellRenderer(renderer);
        column.setCellEditor(editor);

    }

    public void OK_Button_actionPerformed(ActionEvent e)
    {
        // Commits the value of any cell still being edited into the model, so the check below sees
        // the last typed text.
        table.editingStopped(null);
        if (!isLegalPath())
        {
            // On failure the dialog stays open, and result keeps its previous value.
            GuiUt.showErrorDlg(this, res.getString("Please_input_correct_backup_directory_format"), null);
            return;
        }
        // result starts as false and is set to true only here, so the caller checks it after
        // the modal dialog returns.
        result = true;
        setVisible(false);
    }

    public void Cancel_Button_actionPerformed(ActionEvent e)
    {
        result = false;
        setVisible(false);
    }
}
