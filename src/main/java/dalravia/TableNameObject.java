package dalravia;

import zenvedex.GuiUt;

/**
 * A table named by owner and name, as the wizards list and choose them.
 */
public class TableNameObject {

	public String owner = null;
	public String name = null;

	/**
	 * Both names are right-trimmed, so padded catalog values can be passed as read.
	 */
	public TableNameObject(String owner, String name) {
		this.owner = GuiUt.rightTrim(owner);
		this.name = GuiUt.rightTrim(name);
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof TableNameObject)) {
			return false;
		}
		TableNameObject other = (TableNameObject)obj;
		// Names are compared exactly, case included, after the trimming done in the constructor.
		return owner.equals(other.owner) && name.equals(other.name);
	}

	public int hashCode() {
		// Hashes the same owner.name text that equals compares, so equal objects always hash
		// alike.
		return toString().hashCode();
	}

	/**
	 * @return owner.name, the text shown in lists and used as the table prefix of a column.
	 */
	public String toString() {
		return owner + "." + name;
	}
}
