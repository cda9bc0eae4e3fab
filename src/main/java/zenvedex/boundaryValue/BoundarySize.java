/*
 * Checks Integer values against an inclusive range in which zero is decided by a flag instead of
 * by the range.
 */
package zenvedex.boundaryValue;

public class BoundarySize extends BoundaryItem {

	private int minValue = 0 ;
	private int maxValue = 0 ;
	private int defaultValue = 0 ;
	private boolean canBeZero = false ;
	
	public boolean checkValue(Object value) {
		boolean x_ret = false ;
		try{
			// A null or non-Integer argument throws, is printed, and gives false.
			int iValue = ((Integer)value).intValue() ;
			// E.g. with range 1..10 and canBeZero false, 5 passes while 0 and 11 fail.
			if (iValue != 0 && iValue >= minValue && iValue <= maxValue)
				return true ;
			if (iValue == 0){
				if (canBeZero)
					return true ;
			}
		}
		catch (Exception e){
			e.printStackTrace() ;
		}		
		return x_ret ;	
	}
	
    public BoundarySize(int minValue, int maxValue, int defaultValue, boolean canBeZero){	
		setType(ITEM_TYPE_SIZE) ;
		setMinValue(minValue) ;
		setMaxValue(maxValue) ;
		setDefaultValue(defaultValue) ;	
		setCanBeBoolean(canBeZero) ;
    }
    
	/**
	 * get default object
	 */
	public Object getDefault() {
		// Returns null; the stored default can only be read through getDefaultValue.
		return null ;
	}

	public int getMinValue() {
		return minValue;
	}
	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}
	public int getMaxValue() {
		return maxValue;
	}
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}
	public int getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(int defaultValue) {
		this.defaultValue = defaultValue;
	}
	public boolean getCanBeBoolean() {
		return canBeZero;
	}
	/**
	 * Sets canBeZero, the flag that checkValue consults for a zero value.
	 */
	public void setCanBeBoolean(boolean canBeBoolean) {
		this.canBeZero = canBeBoolean;
	}

}
