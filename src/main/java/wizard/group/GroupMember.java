/*
 * Pairs a name with its kind and renders it as the kind in parentheses, then the name, as in "(
 * Group ) admins".
 */
package wizard.group;

public
class GroupMember 
{
	public String 
	name = null;
	public String
	type = null;

	public GroupMember(String name,String type) {
		this.name = name;
		this.type = type;
	}

	public String toString() 
	{
		return new StringBuffer().append("( " ).append(type).append(" ) ").append(name).toString();
	}


}
