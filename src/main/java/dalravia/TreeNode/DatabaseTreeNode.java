/*
 * Category node under the database root, one per object kind such as tables, users or locks. An
 * integer type picks an entry from four parallel arrays: help ID, resource key for the label, icon
 * path and class name of the list panel. Selecting the node creates that panel by reflection and
 * shows it. The label is rebuilt from the current resource bundle on each locale change, and
 * refresh rebuilds the matching subtree for some kinds before redisplaying.
 */
package dalravia.TreeNode;

import dalravia.DbFrame;
import dalravia.Popupmenu.List_Popupmenu;

import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

/**
 * This nodeobject is for root lists of tree
 * of each database informations.
 * @see RootTreeNode
 * @see DBATreeNode
 */
public class DatabaseTreeNode extends DBATreeNode {

	/**
	 * Read while the object is being built, so DbFrame.frame and its bundle must already exist
	 * before any node is made.
	 */
	private DBAResourceBundle res = DbFrame.frame.getResourceBundle();

	private boolean isFreeze = false;

	/**
	 * Entries 0 to 23 line up with the type constants below, as do resources, images and
	 * classnames; an entry added or reordered in one array must be matched in all four.
	 */
	private static final String[] helpids =
	{ "tablespace.list",
	  "table.list",
	  "view.list",
	  "lock.info",
	  "status.info",
	  "session.info",
	  "pendingtransaction.info",
	  "monitor.info",
	  "user.list",
	  "group.list",
	  "synonym.list",
	  "domain.list",
	  "index.list",
	  "textindex.list",
	  "foreignkey.list",
	  "trigger.list",
	  "storedcommand.list",
	  "storedprocedure.list",
	  "databaselink.list",
	  "schedule.list",
	  "replication.list",
	  "ivftextindex.list",
	  "schema.list",
	  "acl.list"
	};

	/**
	 * Keys looked up in the resource bundle for the node label, both at construction and on each
	 * locale change.
	 */
	private static final String[] resources =
	{ "Tablespaces",
	  "Tables",
	  "Views",
	  "Lock",
	  "Status",
	  "Session",
	  "Pending_Transaction",
	  "Database_Monitor",
	  "User",
	  "Group",
	  "Synonym",
	  "Domain",
	  "Indexes",
	  "Text_Indexes",
	  "Foreign_Key",
	  "Triggers",
	  "Stored_Command",
	  "Stored_Procedure",
	  "Database_Link",
	  "Schedule",
	  "Replication",
	  "Ivf_Text_Indexes",
	  "Schema",
	  "Acl"
	};

	String[] images = 
	{"/jdbaimages/tablespace.gif",
	 "/jdbaimages/table.gif",
	 "/jdbaimages/view.gif",
	 "/jdbaimages/lock.gif",
	 "/jdbaimages/status.gif",
	 "/jdbaimages/session.gif",
	 "/jdbaimages/pending_tranx.gif",
	 "/jdbaimages/database_monitor.gif",
	 "/jdbaimages/user.gif",
	 "/jdbaimages/group.gif",
	 "/jdbaimages/synonym.gif",
	 "/jdbaimages/domain.gif", 
	 "/jdbaimages/index.gif",
	 "/jdbaimages/text_index.gif",
	 "/jdbaimages/foreign_key.gif",
	 "/jdbaimages/trigger.gif",
	 "/jdbaimages/stored_command.gif",
	 "/jdbaimages/stored_procedure.gif",
	 "/jdbaimages/database_link.gif",
	 "/jdbaimages/schedule.gif",
	 "/jdbaimages/replication.gif",
	 "/jdbaimages/ivf_text_index.gif",
	 "/jdbaimages/schema.gif",
	 "/jdbaimages/acl.gif"
	};

	/**
	 * Each named class is created with its no-argument constructor and cast to JTabbedPane in
	 * displayObject.
	 */
	private static final String[] classnames =
	{ "dalravia.Tablespace.TableSpaceList",
	  "dalravia.Table.TableList",
	  "dalravia.View.ViewList",
	  "dalravia.Monitor.LockInfo",
	  "dalravia.Monitor.StatusInfo",
	  "dalravia.Monitor.SessionInfo",
	  "dalravia.Monitor.PendingTranxInfo",
	  "dalravia.Monitor.MonitorInfo",
	  "dalravia.User.UserList",
	  "dalravia.Group.GroupList",
	  "dalravia.Synonym.SynonymList",
	  "dalravia.Domain.DomainList",
	  "dalravia.Index.IndexList",
	  "dalravia.TextIndex.TextIndexList",
	  "dalravia.ForeignKey.ForeignKeyList",
	  "dalravia.Trigger.TriggerList",
	  "dalravia.StoredCommand.StoredCommandList",
	  "dalravia.StoredProcedure.StoredProcedureList",
	  "dalravia.DatabaseLink.DatabaseLinkList",
	  "dalravia.Schedule.ScheduleList",
	  "dalravia.Replication.ReplicationList",
	  "dalravia.IVFTextIndex.IVFTextIndexList",
	  "dalravia.Schema.SchemaList",
	  "dalravia.Acl.AclList"
	};

	public final int type;

	private ImageIcon icon = null;

	private String toString = null;

	/**
	 * These values are array indexes, so they must stay contiguous from 0 and in the same order as
	 * the arrays.
	 */
	public static final int TABLESPACE = 0;
	public static final int TABLE = 1;
	public static final int VIEW = 2;
	public static final int LOCK = 3;
	public static final int STATUS = 4;
	public static final int SESSION = 5;
	public static final int PENDINGTRANX = 6;
	public static final int MONITOR = 7;
	public static final int USER = 8;
	public static final int GROUP = 9;
	public static final int SYNONYM = 10;
	public static final int DOMAIN = 11;
	public static final int INDEX = 12;
	public static final int TEXTINDEX = 13;
	public static final int FOREIGNKEY = 14;
	public static final int TRIGGER = 15;
	public static final int COMMAND = 16;
	public static final int PROCEDURE = 17;
	public static final int DATABASELINK = 18;
	public static final int SCHEDULE = 19;
	public static final int REPLICATION = 20;
	public static final int IVFTEXTINDEX = 21;
	public static final int SCHEMA = 22;
	public static final int ACL = 23;

	/**
	 * A type outside 0 to 23 throws ArrayIndexOutOfBoundsException on the images lookup. The node
	 * registers itself with the locale manager here, so the manager holds a reference to every
	 * node made.
	 */
	public DatabaseTreeNode(int type){
		this.type = type;
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
		icon = DBAImageResource.getResource(getClass(), images[type]);
		toString = res.getString(resources[type]);
	}

	public int getType(){
		return type;
	}

	public String getHelpID(){
		return helpids[type];
	}

	public String toString(){
		return toString;
	}

	/**
	 * Only the label follows the locale; the icon chosen at construction stays.
	 */
	public void localeChanged(LocaleChangeEvent e){
		res = DbFrame.frame.getResourceBundle();
		toString = res.getString(resources[type]);
	}

	public ImageIcon getImageIcon(){
		return icon;
	}

	/**
	 * If the class cannot be loaded, created or cast, the message is printed and the content panel
	 * keeps whatever it showed before.
	 */
	public void displayObject(){

		try{
			JTabbedPane tp = (JTabbedPane)Class.forName(classnames[type]).newInstance();
			DbFrame.frame.setContentPanel(tp);
		}catch(Exception ex){
			System.out.println(ex.getMessage());
		}
	}

	public void displayMenu(MouseEvent e){
		List_Popupmenu popup = new List_Popupmenu(this);
		popup.show(e.getComponent(), e.getX(), e.getY());
		popup = null;
	}

	/**
	 * Only tables, tablespaces, replication, views, triggers, users, groups, commands, procedures
	 * and schedules rebuild a subtree; replication shares the tablespace refresh. Every type then
	 * redisplays its list panel.
	 */
	public void refresh(){

		switch(type){
		case DatabaseTreeNode.TABLE: DbFrame.frame.treePanel.refreshTableTree(); break;
		case DatabaseTreeNode.TABLESPACE: 
		case REPLICATION:
			DbFrame.frame.treePanel.refreshTableSpaceTree(); break;
		case DatabaseTreeNode.VIEW: DbFrame.frame.treePanel.refreshViewTree(); break;
		case DatabaseTreeNode.TRIGGER: DbFrame.frame.treePanel.refreshTriggerTree(); break;
		case DatabaseTreeNode.USER: DbFrame.frame.treePanel.refreshUserTree(); break;
		case DatabaseTreeNode.GROUP: DbFrame.frame.treePanel.refreshGroupTree(); break;
		case DatabaseTreeNode.COMMAND: DbFrame.frame.treePanel.refreshCommandTree(); break;
		case DatabaseTreeNode.PROCEDURE: DbFrame.frame.treePanel.refreshProcedureTree(); break;
		case DatabaseTreeNode.SCHEDULE: DbFrame.frame.treePanel.refreshScheduleTree(); break;
		default: break;
		}

		displayObject();
	}

}
