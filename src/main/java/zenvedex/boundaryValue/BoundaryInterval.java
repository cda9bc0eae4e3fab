/*
 * Validates interval strings of the form "days-HH:MM:SS" against a minimum and a maximum kept in
 * the same form. checkValue splits the value and both bounds on "-", tests the day count as a
 * number, then passes the three time parts to checkTime, which compares them as times of day. The
 * split helpers below return the day half or the time half of a bound or of the default for
 * display. They give placeholder text when no default is set.
 */
package zenvedex.boundaryValue;

import java.util.Date;

/**
 * 用来检查间隔类的数据的类
 * 
 *
 */
public class BoundaryInterval extends BoundaryItem {

	private String strMin = null ;
	private String strMax = null ;
	private String strDefault = null ;
	private boolean canBeNull = false ;
	
	/**
	 * Bounds are stored unparsed, so a malformed bound only shows up when checkValue or a split
	 * helper runs.
	 */
	public BoundaryInterval (String strMin, String strMax, String strDefault, boolean canBeNull){
		setStrMin(strMin) ;
		setStrMax(strMax) ;
		setStrDefault(strDefault) ;
		setCanBeNull(canBeNull) ;
	}
	public boolean checkValue(Object value) {
		/**
		 * 基本上是判断数据是否符合规则的函数，left ≤ value ≤ right
		 * 对时间间隔的边界的检查主要是针对小时间、分钟间隔和秒钟间隔，
		 * 对days的间隔的检查较简单，只要判断其是否在对应的日子内即可
		 */
		boolean x_ret = false ;
		try{
			String strValue = (String)value ;
			// A null or blank value returns false at once.
			if (strValue == null || strValue.trim().length() == 0)
				return x_ret ;
			
			String arrStrValue[] = strValue.split("-") ;
			String arrStrMax[] = strMax.split("-") ;
			String arrStrMin[] = strMin.split("-") ;
			// Day and time are checked separately, not as one combined duration: with bounds
			// 0-00:00:00 and 24854-23:59:59, "3-12:00:00" passes because 3 lies in 0..24854 and
			// 12:00:00 lies in 00:00:00..23:59:59. Bad numbers or a missing time part throw, are
			// printed, and leave the result false.
			if (Long.parseLong(arrStrValue[0]) >= Long.parseLong(arrStrMin[0]) && Long.parseLong(arrStrValue[0]) <= Long.parseLong(arrStrMax[0])){ // first part is days
				if (checkTime(arrStrValue[1], arrStrMin[1], arrStrMax[1]))
					x_ret = true ;
			}
		}catch (Exception e){
			e.printStackTrace() ;
		}
		return x_ret ;
	}
	
	/**
	 * 检查时间是否符合要求
	 * @param strValue
	 * @param stMin
	 * @param strMax
	 * @return
	 */
	public boolean checkTime(String strValue, String stMin, String strMax){
		boolean x_ret = false ;
		try{
			String arrStrValue[] = strValue.split(":") ;
			String arrStrMin[] = stMin.split(":") ;
			String arrStrMax[] = strMax.split(":") ;
			Date valueDate = null ;
			Date minDate = null ;
			Date maxDate = null ;
			// 先new一个date
			if (arrStrValue.length == 3 && arrStrMin.length == 3 && arrStrMax.length == 3){
				// All three Dates start from the same instant, so only the hour, minute and second
				// set below differ. That turns the millisecond comparison into a time-of-day
				// comparison in the local time zone.
				long CurTime = System.currentTimeMillis() ;
				valueDate = new Date(CurTime) ;
				maxDate = new Date(CurTime) ;
				minDate = new Date(CurTime) ;
			
				valueDate.setHours(Integer.parseInt(arrStrValue[0])) ;
				valueDate.setMinutes(Integer.parseInt(arrStrValue[1])) ;
				valueDate.setSeconds(Integer.parseInt(arrStrValue[2])) ;	
			
				minDate.setHours(Integer.parseInt(arrStrMin[0])) ;
				minDate.setMinutes(Integer.parseInt(arrStrMin[1])) ;
				minDate.setSeconds(Integer.parseInt(arrStrMin[2])) ;
			
				maxDate.setHours(Integer.parseInt(arrStrMax[0])) ;
				maxDate.setMinutes(Integer.parseInt(arrStrMax[1])) ;
				maxDate.setSeconds(Integer.parseInt(arrStrMax[2])) ;
			
				if (valueDate.getTime() >= minDate.getTime() && valueDate.getTime() <= maxDate.getTime())
					x_ret = true ;
			}
		}
		catch (Exception e){
			e.printStackTrace() ;
		}
		return x_ret ;
	}
	
	/**
	 * 得到默认值
	 */
    public Object getDefault() {
        return strDefault;
    }
    
    public String toString(){
    	return new StringBuffer().append("MaxValue: ").append(getStrMax()).append("  MinValue:").append(getStrMin()).toString() ;    	
    }

	public String getStrMin() {
		return strMin;
	}
	public void setStrMin(String strMin) {
		this.strMin = strMin;
	}
	public String getStrMax() {
		return strMax;
	}
	public void setStrMax(String strMax) {
		this.strMax = strMax;
	}
	public String getStrDefault() {
		return strDefault;
	}
	public void setStrDefault(String strDefault) {
		this.strDefault = strDefault;
	}
	public boolean isCanBeNull() {
		return canBeNull;
	}
	public void setCanBeNull(boolean canBeNull) {
		this.canBeNull = canBeNull;
	}
	
	/**
	 * 得到当前间隔的最大值的天
	 * @return
	 */
	public String getMaxDay(){
		String strMaxDay = null ;
		if (getStrMax() != null)
			strMaxDay = getStrMax().split("-")[0] ;
		return strMaxDay ;
	}
	
	
	/**
	 * 得到当前间隔的最大值的时间
	 * @return
	 */
	public String getMaxTime(){
		String strMaxTime = null ;
		if (getStrMax() != null)
			strMaxTime = getStrMax().split("-")[1] ;
		return strMaxTime ;
	}
	/**
	 * 得到当前间隔的最小值的时间
	 * @return
	 */
	public String getMinTime(){
		String strMinTime = null ;
		if (getStrMin() != null)
			strMinTime = getStrMin().split("-")[1] ;
		return strMinTime ;
	}
	/**
	 * 得到当前间隔的最小值的天
	 * @return
	 */
	public String getMinDay(){
		String strMinDay = null ;
		if (getStrMin() != null)
			strMinDay = getStrMin().split("-")[0] ;
		return strMinDay ;
	}
	
	/**
	 * 得到默认的天
	 * @return
	 */
	public String getDefaultDay(){
		String strDefaultDay = null ;
		if (getStrDefault() != null && getStrDefault().length() != 0)
			strDefaultDay = getStrDefault().split("-")[0] ;
		else
			strDefaultDay = "" ;
		return strDefaultDay ;
	}
	
	/**
	 * 获得默认的时间
	 * @return
	 */
	public String getDefaultTime(){
		String strDefaultTime = null ;
		if (getStrDefault() != null && getStrDefault().length() != 0)
			strDefaultTime = getStrDefault().split("-")[1] ;
		else
			strDefaultTime = "  :  :  " ;
		return strDefaultTime ;
	}

}
