/*
 * Builds a restore-wizard page that loads the file-object backup entries from the file-object map
 * file into a table and lets the user choose to restore system file objects, user file objects,
 * both or neither. The constructor stores the paths and calls init, which lays out the page and
 * then fills the table through initRestore_Fo. The checkbox handlers copy both checkbox states
 * into the table model's sysfo and userfo flags, and the String renderer greys every row whose
 * type letter in column 0 is not checked. On Next, checkRestoreFOType writes a 0–3 code into the
 * static RestoreDlg.restoreFOType. The static flags RestoreDlg.hasIncJNL and hasCopyCrashJNL then
 * decide which page follows.
 */
package zallalix.restore;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.FOBackupObject;
import zenvedex.FullBackupFile;
import zenvedex.JRestoreFO;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaTable;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.TableColumnSelectionListener;
import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Restore wizard page that allows the restoration of system and/or user file objects.
 */
public class PanelRestoreFo extends AbstractWizardPanel
{
	private static final long serialVersionUID = -3901966877258564273L;
    /**
     * Field initializers run in declaration order, so this bundle must stay above the buttons
     * whose captions call res.getString during construction.
     */
    private DBAResourceBundle res =
        new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard",LocaleManager.getLocale());

    /**
     * Owning dialog: its Next method swaps the shown page and its dispose method closes the whole
     * wizard.
     */
    private RestoreDlg parentDlg = null;

    /**
     * Page shown again when Previous is pressed.
     */
    private AbstractWizardPanel previousPanel = null;
    private String title = null;

    /**
     * Cached following page. nextButtonActionPerformed reuses it only while it is still the type
     * the journal flags ask for, so going back and forward keeps that page's state.
     */
    private AbstractWizardPanel next = null;

    private SmHelpButton helpButton = new SmHelpButton();

    /**
     * The click handler is named only as a string, so the target method must stay public and keep
     * exactly this name. The same holds for the other two buttons.
     */
    private DbaButton cancelButton =
            new DbaButton(new Dimension(80,20), res.getString("Cancel"),'C',
    DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
    new ReflectionAction(this, "cancelButtonActionPerformed"));

    private DbaButton nextButton =
            new DbaButton(new Dimension(80,20), res.getString("Next_"), 'N',
    DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"),
    new ReflectionAction(this, "nextButtonActionPerformed"));
    private DbaButton previousButton =
            new DbaButton(new Dimension(80,20), res.getString("_Previous"), 'P',
    DBAImageResource.getResource(getClass(), "/dbautimages/previous.gif"),
    new ReflectionAction(this, "previousButtonActionPerformed"));
    /**
     * Table model shared by the table, initRestore_Fo, setTable and both checkbox handlers, which
     * set its sysfo and userfo flags.
     */
    private FoBackupTableCols foBackupTableCols = new FoBackupTableCols();
    private DbaTable table = new DbaTable(foBackupTableCols);
    /**
     * Package-visible, and also read by the anonymous renderer to decide each row's colour.
     */
    JCheckBox systemfoCheckBox     = new JCheckBox();
    JCheckBox userfoCheckBox      = new JCheckBox();

    /**
     * These four paths and tempDir are not used here except for the map path; they are handed
     * unchanged to whichever page comes next.
     */
    private String configFileFullPath = null;
    private String restoreDBName = null;
    private String historyFileFullPath = null;
    private String fOHistoryFileFullPath = null;
    private String tempDir = null;

    /**
     * The combined code 3 is the sum of the two single codes, 1 and 2. checkRestoreFOType maps the
     * checkbox pair onto these four values.
     */
    public static final int noFORestore = 0, RestoreSystemFO = 1, RestoreUserFO = 2, RestoreSystemAndUserFO = 3;

    /**
     *Constructor
     */

    public PanelRestoreFo
        (RestoreDlg parentDlg,
        AbstractWizardPanel previousPanel,
        String configFileFullPath,
        String restoreDBName,
        String historyFileFullPath,
        String fOHistoryFileFullPath,
        String tempDir)
    {
        // All paths must be assigned before init runs, because init ends by calling
        // initRestore_Fo, which opens fOHistoryFileFullPath.
        this.parentDlg = parentDlg;
        this.previousPanel = previousPanel;
        this.configFileFullPath = configFileFullPath;
        this.restoreDBName = restoreDBName;
        this.historyFileFullPath = historyFileFullPath;
        this.fOHistoryFileFullPath = fOHistoryFileFullPath;
        this.tempDir = tempDir;
        init();

    }

    /**
     *initialize restore Fo panel
     */
    private void init()
    {
        JPanel panel = new JPanel ();
        JScrollPane jScrollPane1 = new JScrollPane ();
        JPanel jPanel1 = new JPanel ();
        JPanel jPanel2 = new JPanel ();
        JPanel jPanel3 = new JPanel ();
        JScrollPane jScrollPane3 = new JScrollPane ();
        JPanel jPanel4 = new JPanel ();
        JLabel jLabel1 = new JLabel ();
        WizardTextPane jTextPane1 = new WizardTextPane (20, 12);

        // The page uses absolute 640x440 placement: the image label at 0,0 is 250x150, the text at
        // 250,0 is 390x150, and the checkbox and table block fills the 640x290 area from y=150.
        panel.setLayout (new XYLayout (640, 440));
        // The introductory text is four resource strings joined with single spaces, except that
        // the first two are joined directly.
        jTextPane1.setText (res.getString("Restore_File_object")
                            + res.getString("Restore_fileobject_from")
                            + " "
                            + res.getString("Restore_wizard_open_dm")
                            + " "
                            + res.getString("Please_modify_dmfomap"));
        jTextPane1.setBackground (Color.white);
        jScrollPane1.setBorder (null);
        jPanel1.setLayout (new XYLayout ());
        jLabel1.setBorder (BorderFactory.createLoweredBevelBorder ());
        // Only the system checkbox starts checked, so pressing Next without touching anything
        // stores RestoreSystemFO.
        systemfoCheckBox.setSelected (true);
        systemfoCheckBox.addActionListener (new ReflectionAction(this,"systemfoCheckBox_actionPerformed") );
        userfoCheckBox.addActionListener (new ReflectionAction(this,"userfoCheckBox_actionPerformed") );
        jPanel2.setBorder (BorderFactory.createEtchedBorder ());
        jPanel2.setLayout (new BorderLayout ());
        // For language choice 2 the checkboxes are stacked vertically in a 55-pixel strip. Any
        // other choice puts them in one left-aligned row 32 pixels high.
        if (LocaleManager.getLanguageChoice() == 2) {
            jPanel3.setMinimumSize (new Dimension (10, 55));
            jPanel3.setPreferredSize (new Dimension (10, 55));
            jPanel3.setLayout (new VerticalFlowLayout (0,
                    50, 0, true, false));
        } else {
        jPanel3.setMinimumSize (new Dimension (10, 32));
        jPanel3.setPreferredSize (new Dimension (10, 32));
        jPanel3.setLayout (new FlowLayout (FlowLayout.LEFT, 10, 0));
        }

        systemfoCheckBox.setText (res.getString("Restore_system_fileobj"));
        userfoCheckBox.setText (res.getString("Restore_user_fileobj"));
        jPanel4.setPreferredSize (new Dimension (120, 10));
        panel.add (jScrollPane1, new XYConstraints (250, 0, 390, 150));
        panel.add (jPanel1, new XYConstraints (0, 150, 640, 290));
        jPanel1.add (jPanel2, new XYConstraints (0, 0, 640, 290));
        jPanel2.add (jPanel3, BorderLayout.NORTH);

        jPanel3.add (systemfoCheckBox, null);
        jPanel3.add (userfoCheckBox, null);
        // The 120-pixel spacer panel is added only in the horizontal row layout.
        if (LocaleManager.getLanguageChoice() != 2) {
            jPanel3.add (jPanel4, null);
        }
        jPanel2.add (jScrollPane3, BorderLayout.CENTER);
        jScrollPane3.getViewport ().add (table, null);

        panel.add (jLabel1, new XYConstraints (0, 0, 250, 150));
        jScrollPane1.getViewport ().add (jTextPane1, null);

        // Image //
        ImageIcon imgIcon = DBAImageResource.getResource(this.getClass(), "/svrmgrimages/restorewizard-2.gif");
        // Scaling to exactly 250x150 makes the picture fill its XYConstraints slot whatever the
        // source size is.
        jLabel1.setIcon(new ImageIcon(imgIcon.getImage().getScaledInstance(250, 150, Image.SCALE_SMOOTH))); // Fixed Size Image //

        // Widths are 40 for the type column and 250 each for the two name columns. They are set
        // before the rows are loaded.
        this.initColumnSizes(this.table);
        setUpFoRenderer(table);
        // Both listeners react only when the selected column is 1 and the selection has settled,
        // so clicking in column 1 starts cell editing whether the selection moves by column or by
        // row.
        table.addColumnSelectionListener(
            new TableColumnSelectionListener() {
                public void columnSelectionChanged(ListSelectionEvent e) {
                    if (table.getSelectedColumn() == 1) { // Select Column 1 //
                        if (e.getValueIsAdjusting() == false) {
                            TableSelectionChanged(e);
                        }
                    }
                }
            }
            );
        table.addRowSelectionListener(
            new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    if (table.getSelectedColumn() == 1) { // Select Column 1 //
                        if (e.getValueIsAdjusting() == false) {
                            TableSelectionChanged(e);
                        }
                    }
                }
            }
            );

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT)) ;
        nextButton.setBorder(BorderFactory.createRaisedBevelBorder());
        nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
        previousButton.setBorder(BorderFactory.createRaisedBevelBorder());
        previousButton.setHorizontalTextPosition(SwingConstants.LEFT);
        cancelButton.setBorder(BorderFactory.createRaisedBevelBorder());
        cancelButton.setHorizontalTextPosition(SwingConstants.LEFT);

        // Binds the help button to the wizard's step-one help topic.
        SmFrame.frame.enableDialogHelp(this.getRootPane(), helpButton, "Wizard_restore_StepOneHelpIDInformation",null);


        buttonPanel.add(previousButton);
        buttonPanel.add(nextButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(helpButton);
        this.add(panel, BorderLayout.CENTER) ;
        this.setButtonBar(buttonPanel);
        nextButton.setEnabled(true);

        // Loading runs last, after the column widths and the renderer are in place.
        initRestore_Fo() ;
    }

    /**
     *Next Button Clicked event.
     */

    public void nextButtonActionPerformed(ActionEvent e)
    {
        // The checkbox choice is stored in RestoreDlg.restoreFOType before any following page is
        // created or shown.
        checkRestoreFOType();
        // An incremental journal takes precedence over a copy-crash journal. When neither flag is
        // set, the summary page follows.
        if (RestoreDlg.hasIncJNL)
        {
            // If the cached page is of another type, a new page replaces it and the old page's
            // state is dropped.
            if (next == null || !(next instanceof PanelRestoreIncJNL))
            {
                next =
                    new PanelRestoreIncJNL
                    (
                    parentDlg,
                    this,
                    configFileFullPath,
                    restoreDBName,
                    historyFileFullPath,
                    fOHistoryFileFullPath,
                    tempDir
                    );
            }

        }
        // NOT a Incremental JNL //
        else if (RestoreDlg.hasCopyCrashJNL)
        {
            if (next == null || !(next instanceof PanelRestoreCrashJNL))
            {
                next =
                    new PanelRestoreCrashJNL
                    (
                    parentDlg,
                    this,
                    configFileFullPath,
                    restoreDBName,
                    historyFileFullPath,
                    fOHistoryFileFullPath,
                    tempDir
                    );
            }
        } else {
            if (next == null || !(next instanceof PanelRestoreSummary))
            {
                next =
                    new PanelRestoreSummary
                    (
                    parentDlg,
                    this,
                    configFileFullPath,
                    restoreDBName,
                    historyFileFullPath,
                    fOHistoryFileFullPath,
                    tempDir
                    );
            }
        }
        parentDlg.Next(next);

    }

    /**
    *Previous button event handler.
    */

    public void previousButtonActionPerformed(ActionEvent e)
    {
        // Going back keeps this page's checkbox state, because the page object is not rebuilt.
        parentDlg.Next(previousPanel);
    }

    /**
     *Cancel button event handler.
     */

    public void cancelButtonActionPerformed(ActionEvent e)
    {
        // Closes the whole dialog without storing the file-object choice.
        parentDlg.dispose();
    }

    /**
     *get panel title
     *@return title
     */

    public String getTitle()
    {
        title = "Restore_File_Objects";
        return title;
    }

    /**
    *check Restore FO type.
    */
    private void checkRestoreFOType()
    {
        // The non-short-circuit & gives the same result here as && would. For example, system
        // checked and user unchecked gives 1, both checked give 3, and neither checked gives 0.
        if (systemfoCheckBox.isSelected() & userfoCheckBox.isSelected())
        {
            RestoreDlg.restoreFOType = PanelRestoreFo.RestoreSystemAndUserFO;
        }

        else if  (systemfoCheckBox.isSelected() & !userfoCheckBox.isSelected())
        {
            RestoreDlg.restoreFOType = PanelRestoreFo.RestoreSystemFO;
        }
        else if  (!systemfoCheckBox.isSelected() & userfoCheckBox.isSelected())
        {
            RestoreDlg.restoreFOType = PanelRestoreFo.RestoreUserFO;
        }
        else
        {
            RestoreDlg.restoreFOType = PanelRestoreFo.noFORestore;
        }
    }

    /**
    *init restore fo information from fo map file
    */

    private void initRestore_Fo()
    {
        // Returns with an empty table if the map cannot be opened (nonzero rc). The map is closed
        // whatever getFoBkInfo returns, and the print call runs only on success.
        JRestoreFO restorefo = new JRestoreFO();
        int rc = restorefo.utOpenFoMap(fOHistoryFileFullPath);
        if (rc != 0)
        {
            return;
        }
        rc=restorefo.getFoBkInfo();
        restorefo.utCloseFoMap();

        if (rc == 0)
        {
            restorefo.print();
        }
        FOBackupObject foBackupObject = null;
        FoBackupRowInfo newRow=null;


        // Rows are built from restorefo.fo even when getFoBkInfo returned nonzero.
        for (int i=0;i<restorefo.fo.size();i++)
        {
            foBackupObject= (FOBackupObject)restorefo.fo.elementAt(i);

            // Type 0 becomes "s" and any other type becomes "u". The renderer compares this
            // column-0 letter against the checkboxes.
            if (foBackupObject.type == 0) {
            	newRow=new FoBackupRowInfo("s", foBackupObject.bkname.trim(), foBackupObject.origname.trim());
            }
            else {
            	newRow=new FoBackupRowInfo("u", foBackupObject.bkname.trim(), foBackupObject.origname.trim());
            }

            // The model change is announced and the table repainted once per added row.
            foBackupTableCols.addValue(newRow);
            foBackupTableCols.fireTableChanged(null);
            table.revalidate();
            table.repaint();
        }
    }

    /**
    *init fo table column
    *@param table DBATable
    *@return void
    */
    private void initColumnSizes(DbaTable table)
    {
        TableColumn column = null;
        // Expects the model to have at least three columns; getColumn throws if it has fewer.
        column = table.getColumnModel().getColumn(0);
        column.setPreferredWidth(40);
        column = table.getColumnModel().getColumn(1);
        column.setPreferredWidth(250);
        column = table.getColumnModel().getColumn(2);
        column.setPreferredWidth(250);
    }

    /**
    *set vector to fo table cols.
    *@param Vector fobackup file.
    *@return void
    */
    public void setTable(Vector paraVector)
    {
        // Replaces every row with entries from a Vector of FullBackupFile objects, in the order
        // backup file, physical file, logical file. Unlike initRestore_Fo, it fires no table
        // change, and a null name field would throw on trim.
        FoBackupRowInfo newRow = null;
        FullBackupFile myFullBackupFile = null;
        String backupFile = null;
        String logicalFile = null;
        String physicalFile = null;

        foBackupTableCols.removeAll();

        for (int i = 0; i < paraVector.size(); i++)
        {
            myFullBackupFile = (FullBackupFile)paraVector.elementAt(i);
            backupFile = myFullBackupFile.backup_file.trim();
            logicalFile = myFullBackupFile.logical_file.trim();
            physicalFile = myFullBackupFile.physical_file.trim();
            newRow = new FoBackupRowInfo(backupFile, physicalFile, logicalFile);
            foBackupTableCols.addValue(newRow);
        }


    }

    /**
     * Both checkbox handlers recompute both model flags from both checkboxes, so either click
     * leaves the model consistent. editingStopped ends any open cell edit, and the repaint lets
     * the renderer recolour the rows.
     */
    public void systemfoCheckBox_actionPerformed(ActionEvent e) {
        if (systemfoCheckBox.isSelected())
            foBackupTableCols.sysfo = true;
        else
            foBackupTableCols.sysfo = false;

        if (userfoCheckBox.isSelected())
            foBackupTableCols.userfo = true;
        else
            foBackupTableCols.userfo = false;

        table.editingStopped(null);
        this.revalidate();
        this.repaint();
    }

    public void userfoCheckBox_actionPerformed(ActionEvent e) {
        if (systemfoCheckBox.isSelected())
            foBackupTableCols.sysfo = true;
        else
            foBackupTableCols.sysfo = false;

        if (userfoCheckBox.isSelected())
            foBackupTableCols.userfo = true;
        else
            foBackupTableCols.userfo = false;

        table.editingStopped(null);
        this.revalidate();
        this.repaint();
    }


    /**
     * The bounds checks skip editing when nothing is selected (row or column -1) or when the
     * selection lies past the current row or column count.
     */
    private void TableSelectionChanged (ListSelectionEvent e) {
        // Got selectedRow and SelectedColumnt //
        int row = table.getSelectedRow();
        int col = table.getSelectedColumn();
        if (row>=0 && col>=0)
            if (row<table.getRowCount() && col<table.getColumnCount())
                table.editCellAt(row, col);
    }

	/**
	 * Lazily cached Class object for String, looked up on first use by setUpFoRenderer.
	 */
	static Class stringClass;
	private void setUpFoRenderer(DbaTable table) {
    // Get Column name string class //
    table.setDefaultRenderer(
      (stringClass==null) ?
      (stringClass = classForName("java.lang.String")) : stringClass,
      new DefaultTableCellRenderer() {
      		private static final long serialVersionUID = 1078844208383817497L;

 			// The colour comes from column 0 of the same row, not from the cell's own value. For
 			// example, a "u" row while only the system checkbox is checked is drawn light grey.
 			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
 				String s = (String)table.getValueAt(row, 0);
 				if ((s.equals("s") && systemfoCheckBox.isSelected()) ||
					(s.equals("u") && userfoCheckBox.isSelected()))
 					setForeground(Color.black);
 				else
 					setForeground(Color.lightGray);
 				setText((String)value);
 				return this;
 			}
      });
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError carrying the
     * same message.
     */
    static Class classForName(String className) {
        Class c = null;
        try {
          c = Class.forName(className);
        }
        catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
        return c;
    }


}
