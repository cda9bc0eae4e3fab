/*
 * Contract for boundary checks: validate values, describe bounds, and supply a default.
 */
package zenvedex.boundaryValue;

public interface BoundaryValue {
	
	public boolean checkValue(Object value) ;
	public String toString();
	public Object getDefault() ;
}
