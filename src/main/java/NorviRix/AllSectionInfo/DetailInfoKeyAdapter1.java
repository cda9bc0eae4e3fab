/*
 * Listens for key releases and forwards each event unchanged to dbErmrvTextField_keyReleased on
 * the DetailInfo it was built with.
 */
package NorviRix.AllSectionInfo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DetailInfoKeyAdapter1 extends KeyAdapter 
{
	private final DetailInfo detailInfo;
	
	DetailInfoKeyAdapter1(DetailInfo detailInfo) 
	{
		this.detailInfo = detailInfo;
	}
	
	public void keyReleased(KeyEvent e) 
	{
		detailInfo.dbErmrvTextField_keyReleased(e);
	}
}
