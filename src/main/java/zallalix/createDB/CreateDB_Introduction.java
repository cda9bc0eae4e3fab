/*
 * First page of the create-database wizard, showing an introduction text with Next, Cancel and
 * Help buttons. Next builds the database-name page the first time it is pressed and reuses that
 * page afterwards. Going back and forward therefore keeps whatever was entered on the name page.
 */
package zallalix.createDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 *  wizard for create database: first page, it only leads on to the database name
 */
public class CreateDB_Introduction extends AbstractWizardPanel {

    private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.CreateDBRes",LocaleManager.getLocale());
    private String title = res.getString("Welcome_to_Create_Database");
    private CreateDBDialog dlg = null;
    /**
     * The name page, created on the first Next and kept so it can be shown again with its entries
     * intact.
     */
    private AbstractWizardPanel next = null;

    public CreateDB_Introduction(CreateDBDialog dlg){
        try{
            this.dlg = dlg;
            jbInit();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception{
        DbaButton next_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Next"), 'N',
          DBAImageResource.getResource(getClass(), "/dbautimages/next.gif"),
          new ReflectionAction(this,"next_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C',
          DBAImageResource.getResource(getClass(), "/dbautimages/cancel.gif"),
          new ReflectionAction(this,"cancel_Button_actionPerformed"));
        SmHelpButton help_Button = new SmHelpButton();

        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        WizardTextArea textArea = new WizardTextArea(title,res.getString("This_wizard_creates_a_database"));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        panel2.add(next_Button);
        panel2.add(new EmptyPanel());
        panel2.add(cancel_Button);
        panel2.add(help_Button);

        setImage(DBAImageResource.getResource(getClass(), "/svrmgrimages/CreateDB.jpg"));
        setButtonBar(panel2);
        setTextArea(textArea);
        // This page has no inputs, so its content area is an empty panel.
        setContent(new JPanel(), true);
        SmFrame.frame.enableDialogHelp(this, help_Button,"wizard_CreateDB_Introduction",null);
    }

    public void next_Button_actionPerformed(ActionEvent e) {
        // Passes this page as the name page's previous page, so that page's Previous returns here.
        if(next == null ){ next = new CreateDB_DBName(dlg,this);}
        dlg.Next(next);
    }

    /**
     * Closes the whole wizard; nothing has been saved to dmconfig.ini at this point.
     */
    public void cancel_Button_actionPerformed(ActionEvent e) {
        dlg.dispose();
    }

    /**
     * Used by CreateDBDialog.Next to build the "Frame_title - title" caption.
     */
    public String getTitle() {
        return title;
    }
}
