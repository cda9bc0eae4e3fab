/*
 * Final step of the IVF text index wizard: it assembles a CREATE IVF TEXT INDEX statement from
 * choices held on the parent IVFTidxWizardDlg, shows it in an SQL editor pane, and on Finish
 * executes whatever text the pane then holds. The statement is built once, at the end of
 * construction, so the dialog's index name, table, columns, size and ordering fields must be
 * filled before this panel is created. Previous hands the kept earlier panel back to the dialog,
 * while Cancel and a successful Finish dispose of the dialog.
 */
package wizard.ivftidx;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.HelpButton;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.comp.WizardTextPane;
import zenvedex.editorPanel.SQLTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import wizard.tidx.ColumnObject;

public class IVFTidxWizardPanel6 extends AbstractWizardPanel {
    DBAResourceBundle res = new DBAResourceBundle("jdbaproperties.wizard.ResWizard",
            LocaleManager.getLocale());
    String title = res.getString("IVF_Step6_title");

    //定义父窗口
    IVFTidxWizardDlg parentDlg = null;
    //初始化后一窗口
    AbstractWizardPanel next = null;
    //初始化前一窗口
    AbstractWizardPanel previous = null;
    //定义按钮
    DbaButton cancel_Button = new DbaButton();
    DbaButton next_Button = new DbaButton();
    DbaButton previous_Button = new DbaButton();
    HelpButton help_Button = new HelpButton();

    /**
     * Holds the generated statement; Finish reads the pane's text at click time, so whatever the
     * pane holds then is what gets executed.
     */
    SQLTextPane jEditorPane1 = new SQLTextPane();

    /**
     * parentDlg and previous are assigned before jbInit because buildSQL, run at the end of
     * jbInit, reads the dialog's fields; any exception during setup is only printed, which leaves
     * a partly built panel.
     */
    public IVFTidxWizardPanel6(IVFTidxWizardDlg dlg, AbstractWizardPanel previous) {
        try {
            parentDlg = dlg;
            this.previous = previous;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        setBorder(null);
        setLayout(new BorderLayout());
        JPanel centerPanel = new JPanel(new XYLayout());
        JPanel jPanel1 = new JPanel(new XYLayout(640, 44));//按钮的容器面板

        JPanel jPanel2 = new JPanel(new XYLayout());
        JScrollPane jScrollPane1 = new JScrollPane();
        WizardTextPane jTextPane1 = new WizardTextPane(18, 12,
                new String(res.getString("IVF_Step6_Description1")));
        JScrollPane jScrollPane2 = new JScrollPane();
        jScrollPane1.setBorder(null);
        jScrollPane2.getViewport().add(jEditorPane1, null);
        jScrollPane1.getViewport().add(jTextPane1, null);

        centerPanel.setLayout(new XYLayout(640, 480));

        // On the 640 by 480 canvas the picture takes the top left 250 by 150, the description
        // fills the 290 pixels below it, and the SQL area occupies the right 390 pixels.
        centerPanel.add(jPanel2, new XYConstraints(250, 0, 390, 440));
        centerPanel.add(new JLabel(DBAImageResource.getResource(this.getClass(),
                "/jdbaimages/tidxwizard-2.gif")), new XYConstraints(0, 0, 250, 150));
        centerPanel.add(jScrollPane1, new XYConstraints(0, 150, 250, 290));
        jPanel2.add(jScrollPane2, new XYConstraints(12, 33, 363, 390));

        jPanel2.add(new JLabel(res.getString("IVF_Step6_SQL_script")),
                new XYConstraints(12, 12, -1, -1));

        setLayout(new BorderLayout());

        DbFrame.frame.enableDialogHelp(this, help_Button, "Wizard_ivftidx", null);
        previous_Button.addActionListener(new ReflectionAction(this,
                "previous_Button_actionPerformed"));
        cancel_Button.addActionListener(new ReflectionAction(this,
                "cancel_Button_actionPerformed"));
        next_Button.addActionListener(new ReflectionAction(this,
                "next_Button_actionPerformed"));
        cancel_Button.setMnemonic('C');
        cancel_Button.setText(res.getString("Cancel"));
        next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
        next_Button.setMnemonic('N');
        next_Button.setText(res.getString("Finish"));
        previous_Button.setMnemonic('P');
        previous_Button.setText(res.getString("_Previous"));
        previous_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/jdbaimages/previous.gif"));
        next_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/jdbaimages/next.gif"));
        cancel_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/jdbaimages/cancelwizard.gif"));
        help_Button.setIcon(DBAImageResource.getResource(this.getClass(),"/jdbaimages/help.gif"));

        add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(cancel_Button, new XYConstraints(458, 13, -1, -1));
        jPanel1.add(previous_Button, new XYConstraints(242, 13, -1, -1));
        jPanel1.add(next_Button, new XYConstraints(333, 13, -1, -1));
        jPanel1.add(help_Button, new XYConstraints(548, 13, -1, -1));

        add(centerPanel, BorderLayout.CENTER);

        // Fills the editor only after every component exists, so the panel shows the statement on
        // its first display.
        buildSQL();
    }

    public void next_Button_actionPerformed(ActionEvent e) {
        DatabaseConnection conn_DatabaseConnection=DbFrame.conn_DatabaseConnection;
        // The trimmed editor text is executed; only a true result shows the success message and
        // closes the dialog, otherwise the dialog stays open on this step.
        if (DatabaseConnection.executeSQL(parentDlg, jEditorPane1.getText().trim(), false)) {
            GuiUt.showInformationDlg(parentDlg, res.getString(
                    "IVF_Step6_SQL_Creation_Successful"));
            parentDlg.setVisible(false);
            parentDlg.dispose();
        }
    }

    public void cancel_Button_actionPerformed(ActionEvent e) {
        parentDlg.dispose();
    }

    public void previous_Button_actionPerformed(ActionEvent e) {
        // Returns to the stored earlier panel instance rather than a new one, so its entries are
        // still there.
        parentDlg.Next(previous);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Rebuilds the statement from scratch on each call, clearing the editor first. For index idx
     * on table o.t with columns c1 and c2, no storage path, size 100 and no ordering, the result
     * is CREATE IVF TEXT INDEX idx ON o.t ( c1, c2) TOTAL TEXT SIZE 100 MB, with each identifier
     * written as GuiUt.getIDString returns it.
     */
    public void buildSQL() {
        jEditorPane1.setText("");
        //create text
        String sqlStr = "CREATE IVF TEXT INDEX "+GuiUt.getIDString(parentDlg.indexName) + " ON ";
        sqlStr = sqlStr + GuiUt.getIDString(parentDlg.selectedTableNameObject.owner) + ".";
        sqlStr = sqlStr + GuiUt.getIDString(parentDlg.selectedTableNameObject.name) + " ";
        //columns
        int size = parentDlg.selected_columns.length;
        ColumnObject co = null;
        String tmpStr = "";
        sqlStr = sqlStr + "( ";
        // Each selected column is appended followed by ", ", so the joined list always ends with a
        // trailing comma and space.
        for (int i = 0; i < size; i++) {
            co = (ColumnObject) parentDlg.selected_columns[i];
            tmpStr = tmpStr + GuiUt.getIDString(co.name) + ", ";
        }
        //delete last string ", "
        tmpStr = tmpStr.trim();
        tmpStr = tmpStr.substring(0, tmpStr.length() - 1);
        sqlStr = sqlStr + tmpStr + ")";
        //path
        if (parentDlg.logName != null) {
            sqlStr = sqlStr + " STORAGE PATH " + parentDlg.logName;
        }

        sqlStr = sqlStr + " TOTAL TEXT SIZE " + Integer.toString(parentDlg.totalTextSize) +
                " MB";
        //order  by
        if (parentDlg.isOrder) { //is order

            sqlStr = sqlStr + " ORDER BY " + GuiUt.getIDString(parentDlg.orderColumnObject.name);
            if (parentDlg.isAscending) {
                sqlStr = sqlStr + " ASC";
            } else {
                sqlStr = sqlStr + " DESC";
            }
        }

        jEditorPane1.setText(sqlStr);
    }
}
