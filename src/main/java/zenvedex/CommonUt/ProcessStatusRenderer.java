/*
 * Cell renderer that maps an Integer status to one of three icons: SUCCESS to the checkok image,
 * FAIL to the checkfail image, and anything else to an icon built from an empty path.
 */
package zenvedex.CommonUt;

import zenvedex.resource.DBAImageResource;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ProcessStatusRenderer extends DefaultTableCellRenderer {
	
	private ImageIcon fail    = DBAImageResource.getResource(getClass(), "/dbautimages/checkfail.gif");
 	private ImageIcon success = DBAImageResource.getResource(getClass(), "/dbautimages/checkok.gif"); 	
	private ImageIcon waiting = new ImageIcon(""); 	
	
	public final static int WAITING    = 0;
	public final static int SUCCESS    = 1;
	public final static int FAIL       = 2;
	
	public ProcessStatusRenderer() {
		setHorizontalAlignment(CENTER);		
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value,
								boolean isSelected, boolean hasFocus, int row, int col) {
		Integer i = (Integer) value;
		ImageIcon image = null;
		switch (i.intValue()) {
			case ProcessStatusRenderer.SUCCESS :
				image = success;
				break;
			case ProcessStatusRenderer.FAIL :
				image = fail;
				break;
			// Any value other than 1 or 2, such as 0 or 9, shows the waiting icon.
			default :
				image = waiting;				
		}					
		
		setIcon(image);
		return this;
	}
}
