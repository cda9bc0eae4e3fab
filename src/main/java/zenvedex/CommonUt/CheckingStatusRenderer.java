/*
 * Table cell renderer that shows a status icon for an Integer cell value, using the public
 * constants as indices into the icon array.
 */
package zenvedex.CommonUt;

import zenvedex.resource.DBAImageResource;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CheckingStatusRenderer extends DefaultTableCellRenderer {
	
	/**
	 * The order must match the constants below. FAIL and REPAIRFAIL share one image, and WAITING
	 * shows an icon built from an empty path.
	 */
	private ImageIcon [] images = {
	   new ImageIcon(""), // Waiting
 	   DBAImageResource.getResource(getClass(), "/dbautimages/inprocess.gif"),
 	   DBAImageResource.getResource(getClass(), "/dbautimages/checkok.gif"),
 	   DBAImageResource.getResource(getClass(), "/dbautimages/repairok.gif"),
 	   DBAImageResource.getResource(getClass(), "/dbautimages/checkfail.gif"),
 	   DBAImageResource.getResource(getClass(), "/dbautimages/checkfail.gif") // Repairing FAIL
	};
	
	public final static int WAITING    = 0;
	public final static int INPROCESS  = 1;
	public final static int SUCCESS    = 2;
	public final static int REPAIROK   = 3;
	public final static int FAIL       = 4;
	public final static int REPAIRFAIL = 5;
	
	public CheckingStatusRenderer() {
		setHorizontalAlignment(CENTER);		
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value,
										boolean isSelected, boolean hasFocus, int row, int col) {
		Integer i = (Integer) value;
		// Values outside 0..5 fall back to WAITING, so 7 shows the empty icon; the cast needs a
		// non-null Integer.
		if ( ( i.intValue() < 0 ) || ( i.intValue() >= images.length ) ) {
			i = new Integer(0);
		}
		setIcon(images[i.intValue()]);
		return this;
	}
}
