package monitor;

import zenvedex.listCell.DBAListNode;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import javax.swing.ImageIcon;

/**
 * A selectable monitor key. isEnable is cleared while a DataSet item uses it.
 */
public class KeyObject implements DBAListNode, LocaleChangeListener {

  private DBAResourceBundle res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());

    String key = null;

    private int keynumber = 0;


    // True if no other display item is using the key
    boolean isEnable = true;

    /** Creates a new instance of KeyObject */
    public KeyObject(String key, int keynumber) {
        this.key = key;
        this.keynumber = keynumber;
        LocaleManager.getLocaleManager().addLocaleChangeListener(this);
    }
    public ImageIcon getImageIcon() {
        return null;
    }
    public String toString() {
        return res.getString(key);
    }
    public int getKeyNumber() {
        return keynumber;
    }
    public boolean isEnable() {
        return isEnable;
    }

    /* flag string with 'y' at this key's position and 'n' everywhere else */

    public String getSecondArgumentString() {
	// keynumber must be below the length of this template, or the write throws
	// ArrayIndexOutOfBoundsException.
	String s = "nnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnnn";
	byte ba[] = s.getBytes();
	ba[keynumber] = (byte)'y';

	return (new String(ba));
    }

    /**
     * This always reloads from the global locale and ignores the locale carried in the event.
     */
    public void localeChanged(LocaleChangeEvent e) {
      res = new DBAResourceBundle("Monitorproperties.Monitor.MonitorRes", LocaleManager.getLocale());
    }
}
