/*
 * Passes every key-release event straight to dbErmrvTextField_keyReleased on the DetailInfo given
 * at construction.
 */
package NorviRix.AllSectionInfo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DetailInfoKeyAdapter2 extends KeyAdapter 
{
	private final DetailInfo detailInfo;
	
	DetailInfoKeyAdapter2(DetailInfo detailInfo) 
	{
		this.detailInfo = detailInfo;
	}
	
	public void keyReleased(KeyEvent e) 
	{
		detailInfo.dbErmrvTextField_keyReleased(e);
	}
}
