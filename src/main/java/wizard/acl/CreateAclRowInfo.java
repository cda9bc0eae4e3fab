/*
 * Holds one table row in a two-slot array: a name at index 0 and a Boolean flag that starts false.
 */
package wizard.acl;

public class CreateAclRowInfo {
	
	Object[] data = new Object[2];
	public CreateAclRowInfo(String theName){
		data[0]=theName;
		data[1]=Boolean.FALSE;
	}
	
	public Object getValueAt(int index){
		return data[index];
	}
	
	public void setValueAt(Object theObj , int theIndex){
		data[theIndex]=theObj;
	}
}
