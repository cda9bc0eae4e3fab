/*
 * Holds an inclusive date-time range plus an optional default, each parsed once from "yyyy-MM-dd
 * HH:mm:ss" strings, and checks Date values against that range. The constructor fills the bounds
 * and checkValue compares millisecond times. The get...Date and get...Time helpers split each
 * stored instant into its date part and its time-of-day part for display. The three formats are
 * static, so every instance shares them.
 */
package zenvedex.boundaryValue;

import java.sql.Timestamp;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BoundaryDate extends BoundaryItem {

	/**
	 * The constructor parses its strings with this pattern; a string that does not match it makes
	 * the constructor throw ParseException.
	 */
	public static Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ;
	public static Format dateFormat = new SimpleDateFormat("yyyy-MM-dd") ;
	public static Format timeFormat = new SimpleDateFormat("HH:mm:ss");
	private Date maxValue = null ;
	private Date minValue = null ;
	private Date defaultValue = null ;
	private boolean canBeNull = false ;
	
	public BoundaryDate(String strMin, String strMax, String strDefault, boolean canBeNull)
            throws ParseException {
		setType(ITEM_TYPE_DATE) ;
		// A null or blank string leaves the matching field null, which means no bound or no
		// default was given.
		if (strMax != null && strMax.trim().length() != 0)
			maxValue = (Date)format.parseObject(strMax) ;
		if (strMin != null && strMin.trim().length() != 0)
			minValue = (Date)format.parseObject(strMin) ;
		if (strDefault != null && strDefault.trim().length() != 0)
			defaultValue = (Date)format.parseObject(strDefault) ;
		setCanBeNull (canBeNull) ;
	}
	public Date getMaxValue() {
		return maxValue;
	}
	public void setMaxValue(Date maxValue) {
		this.maxValue = maxValue;
	}
	public Date getMinValue() {
		return minValue;
	}
	public void setMinValue(Date minValue) {
		this.minValue = minValue;
	}
	public boolean isCanBeNull() {
		return canBeNull;
	}
	public void setCanBeNull(boolean canBeNull) {
		this.canBeNull = canBeNull;
	}
	/**
	 * @param defaultValue The defaultValue to set.
	 */
	public void setDefaultValue(Timestamp defaultValue) {
		this.defaultValue = defaultValue;
	}
	/**
	 * @return Returns the defaultValue.
	 */
	public Date getDefaultValue() {
		return defaultValue;
	}
	
	/**
	 * Bounds are inclusive on millisecond time; e.g. with the range 1970-01-01 00:00:00 to
	 * 2037-12-31 23:59:59, 2006-01-01 12:00:00 passes and 2038-01-01 00:00:00 fails. A non-null
	 * value can pass only when both bounds are set, and a non-Date argument or any other exception
	 * is printed and gives false.
	 */
	public boolean checkValue(Object value) {
		boolean x_ret = false ;
		try {
			Date dtValue = (Date)value ;
			if (dtValue != null){
				if (minValue.getTime() <= dtValue.getTime() && dtValue.getTime() <= maxValue.getTime())
					x_ret = true ;
			}
			else {
				// A null value passes only when canBeNull is set.
				if (canBeNull)
					x_ret = true ;
			}
		}
		catch (Exception e){
			e.printStackTrace() ;
		}
		return x_ret ;
	}
	/**
	 * 获得最大日期,例如2006-01-01 
	 * @return
	 */
	public String getMaxDate(){
		// A bound of 2006-01-01 13:40:30 gives "2006-01-01" here and "13:40:30" from getMaxTime;
		// the result is null when no bound is set.
		String x_ret = null ;
		if (maxValue != null)
			x_ret = dateFormat.format(maxValue) ;
		return x_ret ;
	}
	
	/**
	 * 获得最小日期,例如2006-01-01
	 * @return
	 */
	public String getMinDate(){
		String x_ret = null ;
		if (minValue != null)
			x_ret = dateFormat.format(minValue) ;
		return x_ret ;
	}
	
	/**
	 * 获得默认日期,例如2006-01-01
	 * @return
	 */
	
	public String getDefaultDate(){
		String x_ret = null ;
		if (defaultValue != null)
			x_ret = dateFormat.format(defaultValue) ;
		return x_ret ;
	}
	
	/**
	 * 获得最大时间,例如 12:40:30
	 * @return
	 */
	public String getMaxTime(){
		String x_ret = null ;
		if (maxValue != null)
			x_ret = timeFormat.format(maxValue) ;
		return x_ret ;
	}
	
	/**
	 * 获得最小时间,例如 12:40:30
	 * @return
	 */
	public String getMinTime(){
		String x_ret = null ;
		if (minValue != null)
			x_ret = timeFormat.format(minValue) ;
		return x_ret ;
	}
	
	/**
	 * 获得默认时间,例如 12:40:30
	 * @return
	 */
	public String getDefaultTime(){
		String x_ret = null ;
		if (defaultValue != null)
			x_ret = timeFormat.format(defaultValue) ;
		return x_ret ;
	}

    public Object getDefault() {
        return defaultValue;
    }
    public String toString(){
    	return (new StringBuffer()).append("max Value: ").append(maxValue).append(" min Value: ").append(minValue).toString() ;
    }

}
