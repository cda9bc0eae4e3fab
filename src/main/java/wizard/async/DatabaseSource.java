/*
 * Describes one database for a selection list: its trimmed name, its user and a vendor type code.
 * toString turns these into the label that is displayed.
 */
package wizard.async;

import zenvedex.locale.LocaleManager;

/**
 * 비동기 복제 - database 리스트
 * 
 *  
 */
//---------------------------------------
// DatabaseSource
//---------------------------------------
public class DatabaseSource
{
	//---------------------------------------
	// DatabaseName
	//---------------------------------------
	public String dbname = null;
	//---------------------------------------
	// UserName
	//---------------------------------------
	public String username = null;
	//---------------------------------------
	// DatabaseType
	//---------------------------------------
	public int type = 0; // 1=Informix, 2=MS, 3=Oracle, 4=Sybase

	//---------------------------------------
	// 생성자
	//---------------------------------------
	public DatabaseSource(String source, String user, int type)
	{
		// source must not be null. Trimming it means an all-blank name is shown as a single space.
		this.dbname = source.trim();
		this.username = user;
		this.type = type;
	}
	//---------------------------------------
	// toString
	//---------------------------------------
	public String toString()
	{
		// An empty name gives " " rather than a vendor label.
		if(dbname.length() == 0)
		{
			return " ";
		}

		String s = null;

		String dbbrand = "DBMaker";
		// The brand used for the default case depends on the LocaleManager flag.
		if(! LocaleManager.getIsDBMaker())
		{
			dbbrand = "DBMaster";
		}

		// For example, dbname "sales" with type 3 gives "sales ( Oracle ) ". Type 0, or any code
		// not listed, gives the brand label instead.
		switch(type)
		{
		case 1:
			s = dbname + " ( Informix ) ";
		break;
		case 2:
			s = dbname + " ( Microsoft ) ";
		break;
		case 3:
			s = dbname + " ( Oracle ) ";
		break;
		case 4:
			s = dbname + " ( Sybase ) ";
		break;
		default:
			s = dbname + " ( " + dbbrand + " ) ";
		break;
		}

		return s;
	}
}
