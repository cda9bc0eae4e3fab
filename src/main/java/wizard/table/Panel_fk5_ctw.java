/*
 * Shows a summary page for the foreign key as a table of five labelled rows whose value cells
 * start empty. Its own resource bundle supplies the column and row labels, while the parent
 * wizard's bundle supplies the heading and help text. The field initializers build the model and
 * the table; jbInit then copies the rows into the model and lays out the page.
 */
package wizard.table;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DbaTableModel;

import zenvedex.comp.WizardTextPane;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class Panel_fk5_ctw extends JPanel
 {
    /**
     * This is declared before columnNames and data because Java runs field initializers in source
     * order, and both arrays call res.getString while they are built.
     */
    private DBAResourceBundle res
			=	new DBAResourceBundle("jdbaproperties.wizard.ResWizard", LocaleManager.getLocale());

    private String[] columnNames = {
		res.getString("Name"),
		res.getString("Data")
	};

    /**
     * Each label gets a leading space and an empty value, and the order here sets the row order in
     * the table.
     */
    private Object[][] data
    	= {
    	      {" "+res.getString("Foreign_Key_Name"), ""},
    	      {" "+res.getString("Reference_Table_Name"), ""},
    	      {" "+res.getString("Reference_Column"), ""},
    	      {" "+res.getString("Update_Action") , ""},
    	      {" "+res.getString("Delete_Action")  , ""}
    	  };

    DbaTableModel model = new DbaTableModel(columnNames);
    /**
     * The table is bound to the model here, so rows appended later in jbInit show up without
     * replacing the model.
     */
    JTable jTable1 = new JTable(model);
    private Wizard_fk_ctw parentWizard	=	null;

    public Panel_fk5_ctw(Wizard_fk_ctw paraWizard)
    {
        try
         {
            parentWizard =	paraWizard;
            jbInit();
         }
        catch (Exception ex)
         {
            ex.printStackTrace();
         }
    }

	private void jbInit() throws Exception
	{
		JLabel jLabel2					= new JLabel();
		JPanel jPanel1					= new JPanel();
		JScrollPane jScrollPane1		= new JScrollPane();
		WizardTextPane jTextPane1		= new WizardTextPane(20,12);
		JLabel jLabel1					= new JLabel();

		// Each row is wrapped in a DBARowInfo and appended in order, so row 0 is the key name and
		// row 4 the delete action.
		for(int i=0; i< data.length; i++)
		 {
		    model.addValue(new DBARowInfo(data[i]));
		 }

		setLayout(new XYLayout(640, 440));
		jLabel2.setText(parentWizard.res.getString("Foreign_Key_ctw"));
		jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel1.setLayout(new XYLayout());
		jTextPane1.setText(new String	(parentWizard.res.getString("The_foreign_key")));

		jScrollPane1.setBorder(null);
		jTable1.setBorder(BorderFactory.createLoweredBevelBorder());
		jLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
		// Here the help text sits at the top right, and the table panel spans the full 640-pixel
		// width below the 150-pixel-high picture.
		this.add(jPanel1,    new XYConstraints(0, 150, 640, 290));
		jPanel1.add(jLabel2,   new XYConstraints(12, 12, -1, -1));
		jPanel1.add(jTable1, 	   new XYConstraints(12, 33, 613, 239));
		this.add(jScrollPane1,    new XYConstraints(250, 0, 390, 150));
		this.add(jLabel1,   new XYConstraints(0, 0, 250, 150));
		jScrollPane1.getViewport().add(jTextPane1, null);
		
		ImageIcon imgIcon				=	DBAImageResource.getResource(this.getClass(), "/jdbaimages/fkwizard-2.gif");
		jLabel1.setIcon(imgIcon);
	}
}
