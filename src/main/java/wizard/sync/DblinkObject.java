/*
 * Keeps a right-trimmed owner, name and user for one entry and prints it as "(owner)name"; the
 * user is held but never printed.
 */
package wizard.sync;

import zenvedex.GuiUt;

public class DblinkObject
{
 public String owner = null;
 public String name = null;
 public String user = null;
 
 public DblinkObject(String owner,String name, String user)
 { this.owner = GuiUt.rightTrim(owner);
   this.name = GuiUt.rightTrim(name);
   this.user = GuiUt.rightTrim(user);
 }
 
 public String toString()
 {
  return new StringBuffer().append("(").append(owner).append(")").append(name).toString();
 }
}
