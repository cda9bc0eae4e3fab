/*
 * List entry describing one kind of object that can be created, for use in a DBAListNode list. The
 * constructor maps the integer choice to a localized label and an icon, and it decides whether the
 * entry is enabled. That decision uses the frame's local-host flag, the connection's secure flag
 * and the login user name. toString supplies the label, getImageIcon the icon and isEnable the
 * enabled state. All three are fixed once the constructor returns.
 */
package dalravia.MenuObject;

import dalravia.DbFrame;
import dalravia.LoginDlg;

import zenvedex.listCell.DBAListNode;
import zenvedex.resource.DBAImageResource;

import javax.swing.ImageIcon;

/**
 * List node for the object creation list
 */
public class CreateObjectListNode implements DBAListNode {

  /** Text String */
  private String text;
  /** Icon */
  private ImageIcon icon;
  /** Posible show this object **/
  private boolean enable = true;
  /**
   * The index passed to the constructor, stored unchanged.
   */
  int choice;

  /**
   * Constructor with list index
   * @param choice Index of the object type
   */
  public CreateObjectListNode(int choice) {
    this.choice = choice;
    // The only choices that can clear enable are 0, 7, 8 and 20. Any value not matched by a case
    // leaves text and icon null while enable stays true, so toString then returns null.
    switch (choice) {
      case 0:
        text = new String(DbFrame.frame.res.getString("Create_Tablespace"));
        this.icon = DBAImageResource.getResource(getClass(),
                                                 "/jdbaimages/tablespace.gif");
        // The tablespace entry is enabled only when the frame's isLocalHost flag is set.
        if (!DbFrame.frame.isLocalHost) {
          enable = false;
        }
        break;
      case 1:
        text = new String(DbFrame.frame.res.getString("Create_Table"));
        this.icon = DBAImageResource.getResource(getClass(),
                                                 "/jdbaimages/table.gif");
        break;
      case 2:
        text = new String(DbFrame.frame.res.getString("Create_Foreign_Key"));
        this.icon = DBAImageResource.getResource(getClass(),
                                                 "/jdbaimages/foreign_key.gif");
        break;
      case 3:
        text = new String(DbFrame.frame.res.getString("Create_Index"));
        this.icon = DBAImageResource.getResource(getClass(),
                                                 "/jdbaimages/index.gif");
        break;
      case 4:
        text = new String(DbFrame.frame.res.getString("Create_Text_Index"));
        this.icon = DBAImageResource.getResource(getClass(),
                                                 "/jdbaimages/text_index.gif");
        break;
      case 5:
        text = new String(DbFrame.frame.res.getString("Create_Trigger"));
        this.icon = DBAImageResource.getResource(getClass(),
                                                 "/jdbaimages/trigger.gif");
        break;
      case 6:
        text = new String(DbFrame.frame.res.getString("Create_View"));
        this.icon = DBAImageResource.getResource(getClass(),
                                                 "/jdbaimages/view.gif");
        break;
      case 7:
        text = new String(DbFrame.frame.res.getString("Create_User"));
        icon = DBAImageResource.getResource(getClass(),
                                            "/jdbaimages/user.gif");
        // Both conditions are needed: a secure connection and a login name exactly equal to
        // "SYSADM". The comparison is case-sensitive, so a secure login as "sysadm" still disables
        // the entry.
        if (!DbFrame.conn_DatabaseConnection.isSecure ||
            !LoginDlg.loginUserName.equals("SYSADM")) {
          enable = false;
        }
        break;
      case 8:
        text = new String(DbFrame.frame.res.getString("Create_Group"));
        icon = DBAImageResource.getResource(getClass(),
                                            "/jdbaimages/group.gif");
        // Unlike the user entry, the group entry depends only on the secure connection, not on the
        // login name.
        if (!DbFrame.conn_DatabaseConnection.isSecure) {
          enable = false;
        }
        break;

      case 9:
        text = new String(DbFrame.frame.res.getString("Create_Domain"));
        this.icon = DBAImageResource.getResource(getClass(),
                                                 "/jdbaimages/domain.gif");
        break;
      case 10:
        text = new String(DbFrame.frame.res.getString("Create_Synonym"));
        this.icon = DBAImageResource.getResource(getClass(),
                                                 "/jdbaimages/synonym.gif");
        break;
      case 11:
        text = new String(DbFrame.frame.res.getString("Create_Schedule"));
        this.icon = DBAImageResource.getResource(getClass(),
                                                 "/jdbaimages/schedule.gif");
        break;
      case 12:
        // Choices 12 and 13 share the replication icon and differ only in their label.
        text = new String(DbFrame.frame.res.getString("Create_Sync_Replication"));
        this.icon = DBAImageResource.getResource(getClass(),
                                                 "/jdbaimages/replication.gif");
        break;
      case 13:
        text = new String(DbFrame.frame.res.getString("Create_Async_Replication"));
        this.icon = DBAImageResource.getResource(getClass(),
                                                 "/jdbaimages/replication.gif");
        break;
      case 14:
        text = new String(DbFrame.frame.res.getString("Create_Stored_Command"));
        this.icon = DBAImageResource.getResource(getClass(),
                                                 "/jdbaimages/stored_command.gif");
        break;
      case 15:
        text = new String(DbFrame.frame.res.getString("Create_Stored_Procedure"));
        this.icon = DBAImageResource.getResource(getClass(),
                                                 "/jdbaimages/stored_procedure.gif");
        break;
      case 16:
        text = new String(DbFrame.frame.res.getString("Create_Database_Link"));
        this.icon = DBAImageResource.getResource(getClass(),
                                                 "/jdbaimages/database_link.gif");
        break;
      case 18:
        text = new String(DbFrame.frame.res.getString("Create_Ivf_Text_Index"));
        this.icon = DBAImageResource.getResource(getClass(),
                                                 "/jdbaimages/ivf_text_index.gif");
        break;
      case 19:
        text = new String(DbFrame.frame.res.getString("Create_Schema"));
        this.icon = DBAImageResource.getResource(getClass(),
                                                 "/jdbaimages/schema.gif");
        break;
      case 20:
        text = new String(DbFrame.frame.res.getString("Create_Acl"));
        icon = DBAImageResource.getResource(getClass(),
                                            "/jdbaimages/acl.gif");
        // The same rule as choice 7: disabled unless the connection is secure and the user is
        // exactly "SYSADM".
        if (!DbFrame.conn_DatabaseConnection.isSecure ||
            !LoginDlg.loginUserName.equals("SYSADM")) {
          enable = false;
        }
        break;
      case 21:
        text = new String(DbFrame.frame.res.getString("Add_Jarfile"));
        this.icon = DBAImageResource.getResource(getClass(),
                                                 "/jdbaimages/jarfile.gif");
        break;

    }
  }

  /**
   * Returns the icon chosen in the constructor, which is null for an unmatched choice.
   */
  public ImageIcon getImageIcon() {
    return icon;
  }

  /**
   * The label shown for the entry; it comes from the frame's resource bundle at construction and
   * does not follow later changes.
   */
  public String toString() {
    return text;
  }

  /**
   * False only for the permission-gated choices whose conditions failed at construction time.
   */
  public boolean isEnable() {
    return enable;
  }
}
