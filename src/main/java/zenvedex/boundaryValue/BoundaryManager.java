/*
 * Keeps one shared registry that maps upper-cased keywords to boundary checkers built from the
 * static arrStrBoundarys table. getInstance fills the registry on first use by calling init. init
 * reads each row, picks the checker class from the row's last element and stores the checker
 * through put. get and checkValue then look keywords up case-insensitively, and checkValue hands
 * the value to the stored checker.
 */
package zenvedex.boundaryValue;

import java.util.HashMap;

public class BoundaryManager {

	private BoundaryManager(){
		;
	}
	private boolean isInit = false ;
    /**
     * This is built before arrStrBoundarys and boundarys in textual static order, so the
     * constructor must not touch them; loading waits until getInstance.
     */
    private static BoundaryManager instance = new BoundaryManager();
    
    /**
     *  单例模式。
     * @return instance of bound manager
     */
    public static BoundaryManager getInstance(){
        // Later calls skip init once isInit is set; calling init again directly rebuilds the same
        // entries and overwrites them by key.
        if (!instance.isInit)
            instance.init() ;
        return instance ;
    }
    
    /**
     * Each row holds the keyword, minimum, maximum, default, the null-or-zero flag and then the
     * type code. init reads the type from the last element and reads the flag with
     * Boolean.valueOf, so any text other than "true" (ignoring case) means false.
     */
    public static String[][] arrStrBoundarys = {
									            {"DB_FBKTV", "0-00:00:00", "24854-23:59:59", "", "true", String.valueOf(BoundaryItem.ITEM_TYPE_ITERVAL)},
									            {"DB_DBKTV", "0-00:00:00", "24854-23:59:59", "", "true", String.valueOf(BoundaryItem.ITEM_TYPE_ITERVAL)},
									            {"DB_BKITV", "0-00:00:00", "24854-23:59:59", "", "true", String.valueOf(BoundaryItem.ITEM_TYPE_ITERVAL)},
									            {"DB_FBKTM", "1970-01-01 00:00:00", "2037-12-31 23:59:59", "", "true", String.valueOf(BoundaryItem.ITEM_TYPE_DATE)},
									            {"DB_BKTIM", "1970-01-01 00:00:00", "2037-12-31 23:59:59", "", "true", String.valueOf(BoundaryItem.ITEM_TYPE_DATE)},
									            {"BKRTIM", "1970-01-01 00:00:00", "2037-12-31 23:59:59", "", "true", String.valueOf(BoundaryItem.ITEM_TYPE_DATE)},
									            {"FILEPATH_LENGTH", "0", "255","0","true", String.valueOf(BoundaryItem.ITEM_TYPE_LENGTH)}
               							 };
				              

    /**
     * Static and shared; put upper-cases every key before storing it.
     */
    private static HashMap boundarys = new HashMap() ;

    public BoundaryItem get(String keyWord){
    	BoundaryItem  item = null ;
    	if (keyWord == null || keyWord.trim().length() == 0)
    		return item ;
    	try{
    		keyWord = keyWord.toUpperCase() ;
    		item = (BoundaryItem)boundarys.get(keyWord) ;
    	}
    	catch (Exception e){
    		e.printStackTrace() ;
    	}
    	return item ;
    }
    
    /**
     * Returns false for a blank keyword or one with no entry; e.g. checkValue("filepath_length",
     * new Long(0)) finds FILEPATH_LENGTH and returns that item's answer.
     */
    public boolean checkValue(String keyWord, Object value){
    	boolean x_ret = false ;
    	if (keyWord == null || keyWord.trim().length() == 0)
    		return x_ret ;
    	keyWord = keyWord.toUpperCase() ;
    	BoundaryItem item = (BoundaryItem)boundarys.get(keyWord) ;
    	if (item != null)
    		x_ret = item.checkValue(value) ;
    	return x_ret ;
    }
    
    private boolean put(String keyWord, BoundaryItem item){
    	boolean x_ret = false ;
    	if (keyWord == null || item == null || keyWord.trim().length() == 0)
    		return x_ret ;
    	try
    	{
    		keyWord = keyWord.toUpperCase() ;
    		boundarys.put(keyWord, item) ;
    		x_ret = true ;
    	}
    	catch (Exception e){
    		e.printStackTrace() ;
    	}
    	return x_ret ;
    }
    
    public void init(){
    	if (arrStrBoundarys != null && arrStrBoundarys.length != 0){
    		for (int i = 0 ; i < arrStrBoundarys.length ; i++){
    			String arrStrItem[] = arrStrBoundarys[i] ;
    			if (arrStrItem != null && arrStrItem.length != 0){
    				// A row whose type text is empty is skipped; a type that matches no branch
    				// leaves item null and is skipped below.
    				String strType = arrStrItem[arrStrItem.length - 1] ;
    				if (strType == null || strType.length() == 0)
    					continue ;
    				BoundaryItem item = null ;
    				String strKeyWord = arrStrItem[0] ;
    				if (strType.equalsIgnoreCase(String.valueOf(BoundaryItem.ITEM_TYPE_DATE))){
						// A ParseException from a bad date string is printed and leaves item null,
						// so that row is dropped without stopping the other rows.
						try {
							String strMin = arrStrItem[1] ;
							String strMax = arrStrItem[2] ;
							String strDefault = arrStrItem[3] ;
							boolean canBeNull = Boolean.valueOf(arrStrItem[4]).booleanValue() ;
							item = new BoundaryDate(strMin, strMax, strDefault, canBeNull) ;
						} catch (Exception e) { e.printStackTrace() ; }
    				}
    				
    				else if (strType.equalsIgnoreCase(String.valueOf(BoundaryItem.ITEM_TYPE_GENERIC))){
						try {
							// Long.valueOf throws NumberFormatException on empty or non-numeric
							// text, which drops the row the same way.
							long numberMin = Long.valueOf(arrStrItem[1]).longValue();
							long numberMax = Long.valueOf(arrStrItem[2]).longValue();
							long numberDefault = Long.valueOf(arrStrItem[3]).longValue();
							boolean canBeNull = Boolean.valueOf(arrStrItem[4]).booleanValue() ;
							item = new BoundaryGeneric(numberMin, numberMax, numberDefault, canBeNull) ;
						} catch (Exception e) { e.printStackTrace() ;}
    				}
    				
    				else if (strType.equalsIgnoreCase(String.valueOf(BoundaryItem.ITEM_TYPE_LENGTH))){
						try {
							long numberMin = Long.valueOf(arrStrItem[1]).longValue();
							long numberMax = Long.valueOf(arrStrItem[2]).longValue();
							long numberDefault = Long.valueOf(arrStrItem[3]).longValue();
							boolean canBeNull = Boolean.valueOf(arrStrItem[4]).booleanValue() ;
							item = new BoundaryLength(numberMin, numberMax, numberDefault, canBeNull) ;
						} catch (Exception e) { e.printStackTrace() ;}
    				}
    				
    				else if (strType.equalsIgnoreCase(String.valueOf(BoundaryItem.ITEM_TYPE_ITERVAL))){
    					String strMin = arrStrItem[1] ; 
    					String strMax = arrStrItem[2] ;
    					String strDefault = arrStrItem[3] ;
    					boolean canBeNull = Boolean.valueOf(arrStrItem[4]).booleanValue() ;
    					item = new  BoundaryInterval(strMin, strMax, strDefault, canBeNull) ;
    				}
					// Rows with a blank keyword or no built item are not registered.
					if (strKeyWord == null || strKeyWord.trim().length() == 0 || item == null)
						continue ;

					put(strKeyWord, item) ;
    			}
    			
    		}
    	}
    	isInit = true ;
    }
}
