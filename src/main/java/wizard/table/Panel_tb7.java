/*
 * Builds the advanced-options page of the table wizard. The page offers a table type (permanent or
 * temporary), a lock mode (table, page or row), a fill-factor percentage and a no-cache flag,
 * shown beside a picture and a localized help text. The constructor stores the wizard and runs
 * jbInit, which reads every label from the wizard's resource bundle and asks the database for the
 * ctblm system option to pick the default lock mode. The Use Default Setting button resets the
 * controls through Default_Button_actionPerformed, which reuses the ctblm value kept from
 * construction.
 */
package wizard.table;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DbFrame;

import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.IntegerField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class Panel_tb7 extends JPanel
{
    /**
     * Package-visible option controls; this class only sets their state and never reads it back.
     */
    JCheckBox NoCache_CheckBox = new JCheckBox();
    JRadioButton permanent_RadioButton = new JRadioButton();
    JRadioButton temporary_RadioButton = new JRadioButton();
    JRadioButton tableLockModel_RadioButton = new JRadioButton();
    JRadioButton pageLockModel_RadioButton = new JRadioButton();
    JRadioButton rowLockModel_RadioButton = new JRadioButton();
    DbaButton Default_Button = new DbaButton(new Dimension(120, 20), true);
    IntegerField FillFactor_TextField = new IntegerField(0, 0, 3);
    private Wizard_tb parentWizard = null;
    /**
     * Holds the system option read once in jbInit; the value 1 makes row locking the default, and
     * any other value leaves page locking.
     */
    int ctblm = 0;

    public Panel_tb7(Wizard_tb paraWizard)
    {
        try
        {
            // The wizard must be stored before jbInit, because every label is read through
            // parentWizard.res; a null wizard makes jbInit throw at its first label.
            parentWizard = paraWizard;
            jbInit();
        }
        catch (Exception ex)
        {
            // Any failure in jbInit, including a database error from the ctblm lookup, is only
            // printed. Every step after the failing one is skipped, so the panel can be left
            // partly built.
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        JScrollPane    jScrollPane1  = new JScrollPane();
        // The help text joins four resource strings and is shown in the left scroll pane.
        WizardTextPane jTextPane1    = new WizardTextPane(18,12,new String(parentWizard.res.getString("Advance_information_")+
                                                                           parentWizard.res.getString("Specify_the_table_as")+
                                                                           parentWizard.res.getString("Factor_only")+
                                                                           parentWizard.res.getString("Cache_only")));
        // Uses absolute placement on a 640 by 440 page: the picture fills the top-left 250 by 150,
        // the help text fills the 250 by 290 below it, and the option column fills the right-hand
        // 390 by 440.
        setLayout(new XYLayout(640, 440));
        jScrollPane1.setBorder(null);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        NoCache_CheckBox.setText(parentWizard.res.getString("no_cache"));
        // Two separate groups make the table type and the lock mode each an exclusive choice; the
        // variable is reused for the second group once the first is filled.
        ButtonGroup bg = new ButtonGroup();
        bg.add(permanent_RadioButton);
        bg.add(temporary_RadioButton);
        permanent_RadioButton.setSelected(true);
        permanent_RadioButton.setText(parentWizard.res.getString("Permanent"));
        temporary_RadioButton.setText(parentWizard.res.getString("Temporary"));
        bg = new ButtonGroup();
        bg.add(tableLockModel_RadioButton);
        bg.add(pageLockModel_RadioButton);
        bg.add(rowLockModel_RadioButton);
        tableLockModel_RadioButton.setText(parentWizard.res.getString("Table"));
        // Page locking is the preset choice; the ctblm lookup below may switch it to row.
        pageLockModel_RadioButton.setSelected(true);
        pageLockModel_RadioButton.setText(parentWizard.res.getString("Page"));
        rowLockModel_RadioButton.setText(parentWizard.res.getString("Row"));
        
        
        DbFrame frame = DbFrame.frame;
        // Reads the ctblm system option through a stored procedure with one integer output
        // parameter, using the shared connection held by DbFrame.
        java.sql.CallableStatement cstmt = DbFrame.conn_DatabaseConnection.getDbConnection().prepareCall("{call GetSystemOption('ctblm', ?)}");
        cstmt.registerOutParameter(1,java.sql.Types.INTEGER);
        cstmt.executeQuery();
        ctblm = cstmt.getInt(1);
        // Only the value 1 changes the default; selecting row locking deselects page through the
        // group.
        if(ctblm == 1)
            rowLockModel_RadioButton.setSelected(true);
        cstmt.close();
        
        Default_Button.setBorder(BorderFactory.createRaisedBevelBorder());
        Default_Button.setText(parentWizard.res.getString("Use_Default_Setting"));
        // The handler is passed as a method-name string, so the name of
        // Default_Button_actionPerformed must match it exactly.
        Default_Button.addActionListener(new ReflectionAction(this,"Default_Button_actionPerformed"));
        FillFactor_TextField.setText("100");
        FillFactor_TextField.setHorizontalAlignment(FillFactor_TextField.RIGHT);
        JPanel jPanel5 = new JPanel(new XYLayout());
        jPanel5.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),BorderFactory.createEmptyBorder(5,5,5,5)));
        jPanel5.add(NoCache_CheckBox, new XYConstraints(7, 5, 148, 24));
        JPanel jPanel3 = new JPanel(new XYLayout());
        jPanel3.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),BorderFactory.createEmptyBorder(5,5,5,5)));
        jPanel3.add(new JLabel(parentWizard.res.getString("Fill_Factor")), new XYConstraints(8, 5, 65, 20));
        jPanel3.add(FillFactor_TextField, new XYConstraints(69, 3, 28, 24));
        jPanel3.add(new JLabel("%"), new XYConstraints(99, 7, 22, 20));
        JPanel jPanel2 = new JPanel(new XYLayout());
        jPanel2.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),BorderFactory.createEmptyBorder(5,5,5,5)));
        jPanel2.add(new JLabel(parentWizard.res.getString("Table_Mode_")), new XYConstraints(6, 2, 193, 17));
        jPanel2.add(tableLockModel_RadioButton, new XYConstraints(7, 26, 100, 15));
        jPanel2.add(pageLockModel_RadioButton, new XYConstraints(117, 24, 105, 18));
        jPanel2.add(rowLockModel_RadioButton, new XYConstraints(230, 22, 105, 21));
        JPanel jPanel4 = new JPanel(new XYLayout());
        jPanel4.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),BorderFactory.createEmptyBorder(5,5,5,5)));
        jPanel4.add(new JLabel(parentWizard.res.getString("Table_Type_")), new XYConstraints(8, 5, 197, 16));
        jPanel4.add(temporary_RadioButton, new XYConstraints(139, 23, 87, 13));
        jPanel4.add(permanent_RadioButton, new XYConstraints(7, 24, 100, 13));
        JPanel jPanel6 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jPanel6.add(Default_Button);
        // The order of the adds below sets the vertical order of the boxes: default button, table
        // type, lock mode, fill factor, then cache.
        JPanel jPanel1 = new JPanel(new VerticalFlowLayout(2,10,10,true,false));
        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        add(jPanel1, new XYConstraints(250, 0, 390, 440));
        jPanel1.add(jPanel6);
        jPanel1.add(jPanel4);
        jPanel1.add(jPanel2);
        jPanel1.add(jPanel3);
        jPanel1.add(jPanel5);
        add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        add(new JLabel(DBAImageResource.getResource(getClass(),"/jdbaimages/tblwizard-2.gif")), new XYConstraints(0, 0, 250, 150));
        jScrollPane1.getViewport().add(jTextPane1, null);
    }

    /**
     * Resets the page to the same state jbInit sets up: permanent table, lock mode chosen by
     * ctblm, fill factor 100 and no-cache unchecked.
     */
    public void Default_Button_actionPerformed(ActionEvent e)
    {
        // A button in a ButtonGroup changes only when another member of the group is selected, so
        // the explicit false calls here do not clear a group's selection.
        permanent_RadioButton.setSelected(true);
        temporary_RadioButton.setSelected(false);
        tableLockModel_RadioButton.setSelected(false);
        if(ctblm == 1)
            rowLockModel_RadioButton.setSelected(true);
        else
            pageLockModel_RadioButton.setSelected(true);
        rowLockModel_RadioButton.setSelected(false);
        FillFactor_TextField.setText("100");
        NoCache_CheckBox.setSelected(false);
    }
}
