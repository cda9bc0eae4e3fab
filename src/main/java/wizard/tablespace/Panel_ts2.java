/*
 * Builds the second wizard page, where the user names the tablespace and picks its mode. The name
 * field controls the wizard's Next button: Next is enabled only while the field holds text. This
 * is checked once at build time and again after every key release, and Enter acts like pressing
 * Next. The two radio buttons share one group and one handler, which writes the choice into the
 * wizard's isRegular flag. Layout is absolute: the image at top left, the help text below it, and
 * the input panels in a 390-pixel column on the right.
 */
package wizard.tablespace;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.resource.DBAImageResource;
import zenvedex.textField.CharField;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class Panel_ts2 extends JPanel {
    /**
     * Package-visible so that other classes in the wizard package can read the entered tablespace
     * name.
     */
    CharField tableSpace_TextField = new CharField(128,true);
    JRadioButton regular_RadioButton = new JRadioButton();
    JRadioButton autoExtended_RadioButton = new JRadioButton();
    /**
     * Owning wizard, set before jbInit runs; every resource lookup and the Next button state go
     * through it.
     */
    private Wizard_ts parentWizard = null;
    
    public Panel_ts2(Wizard_ts paraWizard) {
        try {
            parentWizard = paraWizard;
            jbInit();
            
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception{
        
        // Grouping the buttons makes them mutually exclusive, so selecting one clears the other.
        ButtonGroup bg=new ButtonGroup();
        
        final JPanel jPanel1 = new JPanel();
        final JPanel jPanel3 = new JPanel();
        final JLabel jLabel1 = new JLabel();
        final JScrollPane jScrollPane1 = new JScrollPane();
        final WizardTextPane jTextPane1 = new WizardTextPane(16,12);
        final JPanel jPanel2 = new JPanel();
        final JLabel jLabel2 = new JLabel();
        final JLabel jLabel3 = new JLabel(DBAImageResource.getResource(getClass(),"/jdbaimages/tblspacewizard-2.gif"));
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new XYLayout(250, 310));
        
        bg.add(regular_RadioButton);
        bg.add(autoExtended_RadioButton);
        
        jTextPane1.setText(parentWizard.res.getString("Name_the_tablespace")
                        +parentWizard.res.getString("Aregular_tablespace"));
        
        jScrollPane1.setBorder(null);
        
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new XYLayout());
        
        jLabel2.setText(parentWizard.res.getString("Tablespace_Name_"));
        tableSpace_TextField.setMaximumSize(new Dimension(4, 20));
        tableSpace_TextField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                tableSpace_TextField_keyReleased(e);
            }
        });
        
        // ReflectionAction routes each click to the public handler named by the string, so
        // renaming a handler also requires changing that string.
        regular_RadioButton.addActionListener(new ReflectionAction(this,
                   "regular_RadioButton_actionPerformed"));
        autoExtended_RadioButton.addActionListener(new ReflectionAction(this,
                  "autoExtended_RadioButton_actionPerformed"));
        
        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new XYLayout());
        jLabel1.setText(parentWizard.res.getString("Mode_"));
        regular_RadioButton.setText(parentWizard.res.getString("Regular"));
        // Auto Extend starts selected, but isRegular is only written by the handlers, so the
        // wizard keeps its own initial value until a button is clicked.
        autoExtended_RadioButton.setSelected(true);
        autoExtended_RadioButton.setText(parentWizard.res.getString("Auto_Extend"));
        
        // The mode box sits at y=369, just below the name box at y=306; both are 364 wide inside
        // the 390-wide right panel.
        jPanel1.add(jPanel3,          new XYConstraints(10, 369, 364, 53));
        jPanel3.add(jLabel1,              new XYConstraints(10, 2, 50, 24));
        jPanel3.add(regular_RadioButton,  new XYConstraints(8, 21, 88, -1));
        jPanel3.add(autoExtended_RadioButton,  new XYConstraints(150, 21, 101, -1));
        jPanel1.add(jPanel2,          new XYConstraints(10, 306, 364, 53));
        jPanel2.add(jLabel2,                new XYConstraints(11, 4, -1, -1));
        jPanel2.add(tableSpace_TextField, new XYConstraints(9, 23, 340, 19));
        setLayout(new XYLayout(640, 440));
        add(jPanel1,      new XYConstraints(250, 0, 390, 440));
        add(jScrollPane1,     new XYConstraints(0, 150, 250, 290));
        add(jLabel3,     new XYConstraints(0, 0, 250, 150));
        jScrollPane1.getViewport().add(jTextPane1, null);
        
        tableSpace_TextField.requestFocus();
        tableSpace_TextField.grabFocus();
        // The field is normally empty at this point, so Next starts disabled and this page cannot
        // be passed without a name.
        parentWizard.Next_Button.setEnabled(tableSpace_TextField.getText().length() > 0);
    }
    
    //================================== key action==========================
    void tableSpace_TextField_keyReleased(KeyEvent e) {
        // Runs on key release, after the typed character is in the field, so the length reflects
        // the edit just made; deleting the last character disables Next again.
        parentWizard.Next_Button.setEnabled(tableSpace_TextField.getText().length() > 0);
        
        // Calls the wizard's Next handler directly with a null event, so that handler must not
        // depend on its event argument.
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            //just like enter pressed on next button
            parentWizard.Next_Button_actionPerformed(null);
    }
    
    /**
     * Reads the Regular button rather than the event source: it is true when Regular was chosen
     * and false otherwise.
     */
    public void regular_RadioButton_actionPerformed(ActionEvent e) {
        if (regular_RadioButton.isSelected())
            parentWizard.isRegular = true;
        else
            parentWizard.isRegular = false;
    }
    
    /**
     * Because the group keeps exactly one button selected after a click, checking the Regular
     * button's state also gives the right answer when Auto Extend was clicked.
     */
    public void autoExtended_RadioButton_actionPerformed(ActionEvent e) {
        regular_RadioButton_actionPerformed(e);
    }
}
