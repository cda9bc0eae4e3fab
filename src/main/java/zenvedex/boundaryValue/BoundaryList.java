package zenvedex.boundaryValue;

import java.util.LinkedList;
import java.util.List;

/**
 * the bound for key word and boolean 
 */
public class BoundaryList extends BoundaryItem {
	/**
	 * Stays null unless the constructor's list string has at least one entry.
	 */
	private List normalValue = null ;
	private Object defaultValue = null ;
	private boolean canBeNull = false ;

    /**
     * Constructor function
     * @param strNormalValue
     * @param Default
     * @param canBeNull : Specifies whether the values can be null.
     */
    public BoundaryList(String strNormalValue, String Default, boolean canBeNull) {
    	
    
    	// Entries are split on commas and trimmed; an empty entry such as the one in "a,,b" is
    	// kept as "". A null or empty list string leaves normalValue null.
    	if (strNormalValue != null && strNormalValue.length() != 0){
	    	String arrStrNormal[] = strNormalValue.split(",") ;
			if (arrStrNormal != null && arrStrNormal.length !=0)
				for (int i = 0 ; i < arrStrNormal.length ; i++){
					if (arrStrNormal[i] != null && arrStrNormal.length != 0){
						if (normalValue == null)
							normalValue = new LinkedList() ;
						normalValue.add(arrStrNormal[i].trim()) ;
					}				
				}
    	}
		
		setCanBeNull(canBeNull) ;
		// The default is trimmed but not checked against the allowed values.
		if (Default != null)
			setDefaultValue(Default.trim()) ;
    }  
	
	/**
	 * The value is cast to String; a null value takes the canBeNull branch.
	 */
	public boolean checkValue(Object value) {
		boolean x_ret = false ;

				try{
					String _str = (String)value ;
					if (_str != null){
						for (int i = 0 ; i < normalValue.size() ; i++){
							if (_str.trim().equalsIgnoreCase((String)normalValue.get(i))){
								x_ret = true ;
								break ;
							}
						}
					}
					else {
						if (canBeNull)
							x_ret = true ;
					}
					return x_ret;
				}
				catch (Exception e){
					e.printStackTrace() ;
				}
		return x_ret ;
	}

	public Object getDefault() {
		return defaultValue;
	}
	/**
	 * @return Returns the normalValue.
	 */
	public List getNormalValue() {
		return normalValue;
	}
	/**
	 * @param normalValue The normalValue to set.
	 */
	public void setNormalValue(List normalValue) {
		this.normalValue = normalValue;
	}
	/**
	 * @return Returns the defaultValue.
	 */
	public Object getDefaultValue() {
		return defaultValue;
	}
	/**
	 * @param defaultValue The defaultValue to set.
	 */
	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}
	/**
	 * @return Returns the canBeNull.
	 */
	public boolean isCanBeNull() {
		return canBeNull;
	}
	/**
	 * @param canBeNull The canBeNull to set.
	 */
	public void setCanBeNull(boolean canBeNull) {
		this.canBeNull = canBeNull;
	}
    /**
     * Values are appended with no separator; this needs normalValue to be non-null.
     */
    public String toString(){
    	StringBuffer sb = new StringBuffer("The valid value is:") ;

    	for (int i = 0 ; i < normalValue.size(); i++)
    		sb.append(normalValue.get(i)) ;
    	return String.valueOf(sb) ;
    }

	
}
