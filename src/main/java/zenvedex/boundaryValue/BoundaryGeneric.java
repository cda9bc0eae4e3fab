/*
 * Checks Long values against an inclusive numeric range in which zero is a special case decided by
 * a flag, and supplies a boxed default.
 */
package zenvedex.boundaryValue;

public class BoundaryGeneric extends BoundaryItem {

	private long maxValue = 0 ;
	private long minValue = 0 ;
	private long defaultValue = 0 ;
	private boolean canBeZero = false ;
	public BoundaryGeneric(long minValue, long maxValue, long defaultValue, boolean canBeZero){	
		setType (ITEM_TYPE_GENERIC) ;
		this.maxValue = maxValue ;
		this.minValue = minValue ;
		this.defaultValue = defaultValue ;
		this.canBeZero = canBeZero ;
	}
	public long getMaxValue() {
		return maxValue;
	}
	public void setMaxValue(long maxValue) {
		this.maxValue = maxValue;
	}
	public long getMinValue() {
		return minValue;
	}
	public void setMinValue(long minValue) {
		this.minValue = minValue;
	}

	public boolean isCanBeZero() {
		return canBeZero;
	}
	public void setCanBeZero(boolean canBeNull) {
		this.canBeZero = canBeNull;
	}
	
	/**
	 * @param defaultValue The defaultValue to set.
	 */
	public void setDefaultValue(long defaultValue) {
		this.defaultValue = defaultValue;
	}
	/**
	 * @return Returns the defaultValue.
	 */
	public long getDefaultValue() {
		return defaultValue;
	}
	
	public boolean checkValue(Object value) {
		boolean x_ret = false ;
		try {
			// A null or non-Long argument throws inside the try and is swallowed, so the result is
			// false.
			long lonValue = ((Long)value).longValue() ;
			// Zero is left out of the range test and decided only by canBeZero; e.g. with range
			// -5..5 and canBeZero false, 0 fails while 3 passes.
			if (minValue <= lonValue && lonValue <= maxValue && lonValue != 0)
				x_ret = true ;
			else if (lonValue == 0){
				if (canBeZero)
					x_ret = true ;
			}
		}
		catch (Exception e){
			// a value that is not a Long is treated as invalid
		}
		return x_ret ;
	}
	/**
	 * get default object
	 */
    public Object getDefault() {
        // Wraps the primitive default in a new Long on each call.
        return new Long(defaultValue);
    }
	public String toString(){
		return (new StringBuffer()).append("max Value: ").append(maxValue).append(" min Value: ").append(minValue).toString() ;
	}
}
