/*
 * Checks Long lengths against an inclusive minimum and maximum, accepting zero only when the
 * canBeZero flag allows it.
 */
package zenvedex.boundaryValue;

public class BoundaryLength extends BoundaryItem {

// 最小长度
private long minValue = 0 ;
// 最大长度
private long maxValue = 0 ;
// 默认长度
private long defaultValue = 0 ;
//根据各个数据库的特性以及长度的默认值，可以确定这些Item值能不能为0
private boolean canBeZero = false ;

	public BoundaryLength(long minValue, long maxValue, long defaultValue, boolean canBeZero){	
		setType(ITEM_TYPE_LENGTH) ;
		setMinValue(minValue) ;
		setMaxValue(maxValue) ;
		setDefaultValue(defaultValue) ;
		setCanBeZero(canBeZero) ;
	}
	
	public boolean checkValue(Object value) {
		boolean x_ret = false ;
		
		try {
			long lvalue =((Long)value).longValue() ;
			// Zero never goes through the range test: with bounds 0..255 and canBeZero true, as in
			// the FILEPATH_LENGTH row, 0 passes by the flag, 12 passes the range and 300 fails. A
			// null or non-Long argument is printed and gives false.
			if (lvalue != 0 && lvalue <= maxValue && lvalue >= minValue)
				x_ret = true ;
			else if (lvalue == 0) {
				if (canBeZero)
					x_ret = true ;
			}
		}
		catch (Exception e){
			e.printStackTrace() ;
		}
		
		return x_ret ;
	}
    public Object getDefault() {
        // Boxes the primitive default into a new Long on each call.
        return new Long(defaultValue);
    }
    
	/** 
	 * 以下函数为获得最大值和最小值的函数
	 * @return
	 */
	
	public long getMinValue() {
		return minValue;
	}

	public void setMinValue(long minValue) {
		this.minValue = minValue;
	}

	public long getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(long maxValue) {
		this.maxValue = maxValue;
	}
    
    public long getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(long compote) {
		this.defaultValue = compote;
	}
	public boolean isCanBeZero() {
		return canBeZero;
	}
	public void setCanBeZero(boolean canBeZero) {
		this.canBeZero = canBeZero;
	}

	public String toString(){
    	return (new StringBuffer()).append("max Value: ").append(maxValue).append(" min Value: ").append(minValue).toString() ;
    }
}
