/*
 * Shows one database view as a three-tab pane. Properties holds the view's SQL definition,
 * Permissions lists each user and group with its select right, and Browse data hosts a
 * ViewDataPanel that is built on the first visit to that tab. The constructor right-trims the
 * owner and name, then jbInit loads the column schema into schemaTableModel, builds the tabs and
 * fills the definition and permission lists. The permission tab moves between two modes: Modify
 * reloads and unlocks it, Confirm runs the generated statements and then falls through to Cancel,
 * and Cancel reloads and locks it again. Leaving the browse tab closes the frame-wide tableRS
 * result set.
 */
package dalravia.View;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.Table.SchemaTableModel;
import dalravia.Table.UserGroupRenderer;
import dalravia.tableCell.BooleanEditor;
import dalravia.tableCell.BooleanRenderer;
import dalravia.tableModel.DBARowInfo;
import dalravia.tableModel.DalraViaAbstractTableModel;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.DbaPanel;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import dbmaker.sql.JdbcOdbcResultSet;
import dbmaker.sql.JdbcOdbcResultSetMetaData;
import dbmaker.sql.JdbcOdbcStatement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.help.CSH;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public class ViewInfo extends DbaTabbedPane{
    /**
     * Field initializers run in declaration order before the constructor body. So DbFrame.frame
     * must already exist, and res must stay above the buttons that read their labels from it.
     */
    private DBAResourceBundle res = DbFrame.frame.getResourceBundle();

    private JEditorPane Prop_SQL 						= new JEditorPane();

    private ViewPermissionTableModel permissionTableModel	= null;
    private DalraViaAbstractTableModel absModel = null;
    private JTable		table								= null;

    private DbaButton Permission_Cancel_Button	= new DbaButton(
														new Dimension(80, 20), 
														res.getString("Cancel"),
														'C',
														DBAImageResource.getResource(getClass(), "/jdbaimages/cancel.gif"),
														new ReflectionAction(this, "Permission_Cancel_Button_actionPerformed")); 
    private DbaButton Permission_Confirm_Button= new DbaButton(new Dimension(80, 20), res.getString("Confirm"), 'N', DBAImageResource.getResource(getClass(), "/jdbaimages/confirm.gif"), new ReflectionAction(this, "Permission_Confirm_Button_actionPerformed"));
    private DbaButton Permission_Modify_Button = new DbaButton(new Dimension(80, 20), res.getString("Start_Modify"), 'M', DBAImageResource.getResource(getClass(), "/jdbaimages/start_modify.gif"), new ReflectionAction(this, "Permission_Modify_Button_actionPerformed"));
    
	/**
	 * res1 must be declared before SchemaColumnNames, whose initializer reads the column titles
	 * from it.
	 */
	DBAResourceBundle res1 = new DBAResourceBundle("jdbaproperties.dalravia.TableRes", LocaleManager.getLocale());
	
	String	view_owner="";
	String	view_name	="";
	String	view_def="";

	private String[] SchemaColumnNames = {	res1.getString("Name"), 
												res1.getString("Type"), 
												res1.getString("Precision"), 
												res1.getString("Scale") , 
												res1.getString("Nullable"), 
												res1.getString("Primary_Key"),
												res1.getString("Default_Value"),
												res1.getString("Constraint") };
	/**
	 * getViewResultSchema appends one row per view column, in the column order of the view's
	 * result set.
	 */
	public SchemaTableModel schemaTableModel = new SchemaTableModel(SchemaColumnNames);
	public ViewDataPanel	viewDataPanel	= null;
    /**
     * Creates a new ViewInfo instance.
     *
     * @param view_owner an <code>String</code> value
     * @param view_name an <code>String</code> value
     */
    public ViewInfo(String view_owner, String view_name) {
        try {
            this.view_owner = GuiUt.rightTrim(view_owner);
            this.view_name = GuiUt.rightTrim(view_name);
            // jbInit may throw any Exception; a failure is only printed, and the constructor
            // returns with a partly built pane.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
		DbaPanel	jPanel1 		= new DbaPanel(DbFrame.helpres, "view.info.properties");
		DbaPanel	jPanel2 		= new DbaPanel(DbFrame.helpres, "view.info.permission");
		viewDataPanel	= new ViewDataPanel("view.info.browseveiwdata", this);

		JPanel 	jPanel8 		= new JPanel();
		JLabel		jLabel3 		= new JLabel();
		JScrollPane sp2 = new JScrollPane();
		JToolBar		jToolBar2	= new JToolBar();
		JScrollPane sp3 = new JScrollPane();
		JLabel		jLabel1		= new JLabel();

		getViewResultSchema();//initialize model
		// The permission rows live in permissionTableModel. The JTable sees them through the
		// absModel wrapper, which gets a header mouse listener further down.
		permissionTableModel = new ViewPermissionTableModel(view_owner, view_name);
		absModel = new DalraViaAbstractTableModel(permissionTableModel);
		table = new JTable(absModel);
		table.getTableHeader().setReorderingAllowed(false);
		
        setPreferredSize(new Dimension(300, 300));
        jPanel1.setLayout(new BorderLayout());
        jPanel8.setLayout(new BorderLayout());
        jLabel3.setText(res.getString("SQL_Script_a"));
        jPanel2.setLayout(new BorderLayout());
        jToolBar2.setFloatable(false);
        jLabel1.setText(res.getString("SQL_Script_b"));
        jPanel1.add(jPanel8, BorderLayout.CENTER);
        jPanel8.add(sp2, BorderLayout.CENTER);
        jPanel8.add(jLabel1, BorderLayout.NORTH);
        sp2.getViewport().add(Prop_SQL, null);
        jPanel2.add(jToolBar2, BorderLayout.NORTH);
        jToolBar2.add(Permission_Modify_Button, null);
        jToolBar2.add(Permission_Confirm_Button, null);
        jToolBar2.add(Permission_Cancel_Button, null);
        jPanel2.add(sp3, BorderLayout.CENTER);
        sp3.getViewport().add(table, null);
        add(jPanel1, res.getTitle("Properties"));
        add(jPanel2,  res.getTitle("Permissions"));
        add(viewDataPanel,  res.getTitle("Browse_data"));

        // setEditable writes to permissionTableModel and to table, so it can only run after both
        // are created above. The pane starts read-only.
        setEditable(false);
        getViewInfo();
        getViewPermission();
		setUpUserGroupRenderer(table, 0);
		setUpBooleanRendererEditor(table);

		absModel.addMouseListenerToHeaderInTable(table);
	
		addChangeListener(new ChangeListener(){
				public void stateChanged(ChangeEvent e){
					ViewInfo.this.this_stateChanged(e);
				}
			});
    }

    public void this_stateChanged(ChangeEvent e){
		int index = getSelectedIndex();
		// A negative index means no tab is selected.
		if ( index < 0 || index >= getComponentCount())
			return;
		// Any tab other than Browse data (index 2) releases the shared result set, so it stays
		// open only while that tab is shown.
		if ( index != 2 && DbFrame.frame.tableRS!=null) {
			DbaObject.close(DbFrame.frame.tableRS);
			DbFrame.frame.tableRS=null;
		}
		//change help ID string first.
		Component panel = getComponentAt(index);
		if (panel instanceof DbaPanel) {
			String helpid = ((DbaPanel)panel).getHelpIDString();	
			DbFrame.frame.setHelpMenuitem(helpid);
			CSH.setHelpIDString(this, helpid);
		}
		// The wait cursor covers the lazy build of the browse panel. A panel with no child
		// components has not been set up yet, so initPanel runs only on the first visit.
		DbFrame.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		switch(index){
			case 2: 
				if (viewDataPanel.getComponentCount()==0){
					viewDataPanel.initPanel();
				}
				break;
		}
		DbFrame.frame.setCursor(Cursor.getDefaultCursor());
	}
    /**
     * Installs a UserGroupRenderer on the given column of the table's column model; jbInit uses
     * column 0.
     */
    private void setUpUserGroupRenderer(JTable table, int index) {
        TableColumn column = null;
        Component comp = null;
        column = table.getColumnModel().getColumn(index);
        column.setCellRenderer(new UserGroupRenderer());
    }

	static Class booleanClass;
	/**
	 * booleanClass is looked up once and cached in the static field. Both calls then register an
	 * editor and a renderer for every column whose class is Boolean.
	 */
	private void setUpBooleanRendererEditor(JTable table){
			// set the default editor for all boolean columns
		table.setDefaultEditor( (booleanClass == null) ?
				booleanClass = classForName("java.lang.Boolean") : booleanClass,
				new BooleanEditor(table, table.getModel()));
		// set the renderer for all boolean columns
		table.setDefaultRenderer( (booleanClass == null) ?
				booleanClass = classForName("java.lang.Boolean") : booleanClass,
				new BooleanRenderer(table.getBackground(),
						table.getSelectionBackground()));

	}
    private void setEditable(boolean bEdit) {
        permissionTableModel.isEditable = bEdit;
        Prop_SQL.setEditable(bEdit);
        Permission_Modify_Button.setEnabled(!bEdit);
        Permission_Confirm_Button.setEnabled(bEdit);
        Permission_Cancel_Button.setEnabled(bEdit);
        table.setForeground(bEdit?Color.black:Color.gray);
        // While editing, tab 1 (Permissions) is fixed through the superclass; leaving edit mode
        // releases it.
        if (bEdit)
        	super.fixTabbedPanelAt(1);
        else
        	super.releaseTabbedPanel();
    }

	// doubles the quote character so a name stays inside its SQL literal or identifier
	private static String escapeQuotes(String s, String quote){
		// For example, O'Brien with quote ' becomes O''Brien. With a double quote the same
		// doubling keeps the name inside a quoted identifier. Null stays null.
		return (s == null) ? null : s.replace(quote, quote + quote);
	}
    
    /**
     * Only the first matching row is used. If no row matches, view_def keeps its earlier value,
     * empty on the first load, and the editor shows that value.
     */
    private void getViewInfo() {
		Statement stmt = null;
		ResultSet rs = null;
        try {
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().				createStatement();

            String query = new StringBuffer()
					.append("select VIEW_DEFINITION from SYSTEM.SYSVIEWDATA ")
					.append("where VIEW_OWNER = '").append(escapeQuotes(view_owner, "'")).append("'")
					.append(" and VIEW_NAME = '").append(escapeQuotes(view_name, "'")).append("'").toString();
            rs = stmt.executeQuery(query);
            if (rs.next()) {
                view_def = rs.getString(1);
            }
			// On success the result set and statement are closed and cleared. The catch closes
			// whatever was opened before it shows the SQL error.
			rs.close();
			stmt.close();
			rs = null;
			stmt=null;			
            Prop_SQL.setText(view_def);
        } catch (SQLException sqle) {
			DbaObject.close(rs);
			DbaObject.close(stmt);
            GuiUt.showSQLException(DbFrame.frame, null, sqle);
        }
    }
    private void getViewPermission() {
		Statement stmt = null;
		ResultSet rs = null;
        try {
            stmt = DbFrame.conn_DatabaseConnection.getDbConnection().
				createStatement();
			boolean includePublic = false;
			String owner = escapeQuotes(view_owner, "'");
			String name = escapeQuotes(view_name, "'");

            // Three branches are joined: users with a grant on the view, groups other than PUBLIC,
            // and a direct grant to PUBLIC. The third column tags each row as USER or GROUP, and
            // group rows carry 0 for the DBA and RESOURCE flags.
            String query = new StringBuffer()
					.append("select USER_NAME, SEL_ALL, 'USER', DBA, RESOURCE from ")
					.append("SYSAUTHUSER usr outer SYSAUTHTABLE au ")
					.append("where usr.USER_NAME = au.GRANTEE ")
					.append("and TABLE_OWNER = '").append(owner).append("'")
					.append(" and TABLE_NAME = '").append(name).append("'")
					.append(" union all ")
					.append("select GROUP_NAME, SEL_ALL, 'GROUP', 0, 0 ")
					.append("from SYSAUTHGROUP grp outer SYSAUTHTABLE au ")
					.append("where grp.GROUP_NAME = au.GRANTEE ")
					.append("and TABLE_OWNER = '").append(owner).append("'")
					.append(" and TABLE_NAME = '").append(name).append("'")
					.append(" and GROUP_NAME != 'PUBLIC'")
					.append(" union all ")
					.append("select GRANTEE, SEL_ALL, 'GROUP', 0, 0 ")
					.append("from SYSAUTHTABLE au ")
					.append("where TABLE_OWNER = '").append(owner).append("'")
					.append(" and TABLE_NAME = '").append(name).append("'")
					.append(" and GRANTEE = 'PUBLIC'")
					.toString();
            rs = stmt.executeQuery(query);
            while (rs.next()) {
                String grantee = rs.getString(1);	
				// Records that PUBLIC came back from the query, so it is not added a second time
				// below.
				if (grantee.equals("PUBLIC"))
					includePublic=true;

                short sel_all = rs.getShort(2);
                String type = rs.getString(3);
                short dba = rs.getShort(4);
                short resource = rs.getShort(5);
                // The select flag shown is 1 for a DBA, also 1 for a RESOURCE user whose name
                // equals the view owner, and SEL_ALL otherwise. For example, the owner with
                // RESOURCE and SEL_ALL 0 shows 1. The last two arguments pass the DBA and RESOURCE
                // flags as booleans.
                ViewPermissionRowInfo aRow = new ViewPermissionRowInfo(
                    grantee,
                    (dba == 1) ? (short) 1
                                   : ((resource == 1 && grantee.equals(view_owner)) ? 
								   		(short) 1 : sel_all),
                    type,
                    dba == 1,
					resource == 1);
                permissionTableModel.addValue(aRow);
            }

			rs.close();
			stmt.close();
			rs = null;
			stmt=null;
			// PUBLIC is always listed. If it has no grant row, a row with select set to 0 is
			// added.
			if (!includePublic){
					//for the group PUBLIC
                ViewPermissionRowInfo aRow = new ViewPermissionRowInfo("PUBLIC", (short) 0, "GROUP");
                permissionTableModel.addValue(aRow);
			}
        } catch (SQLException sqle) {
			DbaObject.close(rs);
			DbaObject.close(stmt);
            GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
    }
    
	/**
	 * Runs a select over the whole view only to read its result metadata, and turns each column
	 * into one schema row with an empty default and constraint and primary key false. The owner
	 * and name are escaped with a double quote because they are written as quoted identifiers.
	 */
	public	void getViewResultSchema(){
		JdbcOdbcStatement dbmaker_stmt				= null;
		JdbcOdbcResultSet dbmaker_rs					=null;
		JdbcOdbcResultSetMetaData dbmaker_rsmd= null;

		try {
				dbmaker_stmt = (JdbcOdbcStatement)DbFrame.conn_DatabaseConnection.			getDbConnection().createStatement();
				dbmaker_rs	 = (JdbcOdbcResultSet)dbmaker_stmt.
						executeQuery("Select * from \""+escapeQuotes(view_owner, "\"")+"\".\""+
																	escapeQuotes(view_name, "\"")+"\"");
				dbmaker_rsmd = (JdbcOdbcResultSetMetaData)dbmaker_rs.getMetaData();
				int columnCount = dbmaker_rsmd.getColumnCount();
				String columnName = null;
				String columnTypeName = null;
				String ownerName = null;
				String tableName = null;
				int length = 0;
				int scale = 0;
				int nullable = ResultSetMetaData.columnNullable;
				int jdbcDisplaySize=0;
				for (int i = 0; i < columnCount; i++) {
					columnName = GuiUt.rightTrim(dbmaker_rsmd.
														getColumnName(i + 1));
					jdbcDisplaySize = dbmaker_rsmd.getColumnDisplaySize(i+1);
					columnTypeName = dbmaker_rsmd.getColumnTypeName(i + 1);
					length = dbmaker_rsmd.getPrecision(i + 1);					
					if (columnTypeName.equalsIgnoreCase("BINARY")  || 
							columnTypeName.equalsIgnoreCase("OID")||
							columnTypeName.equalsIgnoreCase("NCHAR")  ||
							columnTypeName.equalsIgnoreCase("NVARCHAR") ){
						// The precision of these types is halved before display; for example, 20
						// becomes 10.
						length /= 2;
					} 
					
					scale = dbmaker_rsmd.getScale(i + 1);				
					nullable = dbmaker_rsmd.isNullable(i + 1);
					ownerName = dbmaker_rsmd.getSchemaName(i + 1);
					tableName = dbmaker_rsmd.getTableName(i + 1);
					schemaTableModel.addValue(new DBARowInfo(
								getSchemeRowInfo(columnName, columnTypeName, length,scale, nullable,"","",false)));
				}
				dbmaker_rs.close();
				dbmaker_stmt.close();
		} catch (SQLException sqle){
			DbaObject.close(dbmaker_rs);
			DbaObject.close(dbmaker_stmt);
            GuiUt.showSQLException(DbFrame.frame, null, sqle);
		}
	}
	/**
	 * Builds the 8-slot row array, indexed by the SchemaTableModel constants. The type is
	 * lower-cased. Size is filled only for binary, char, decimal, varchar, nchar and nvarchar, and
	 * scale only for decimal; every other type gets an empty string.
	 */
	private Object[] getSchemeRowInfo(
				String name, String orig_type, int size,
				int scale,int nullable,String default_value, String constraint,boolean primaryKey)
	{
				String type = orig_type.toLowerCase();
				Object[] data = new  Object[8];
				data[SchemaTableModel.NAME] = name;
				data[SchemaTableModel.TYPE] = type;
				if (type.equals("binary") || type.equals("char") ||
							type.equals("decimal") || type.equals("varchar") || 
							type.equals("nchar") || type.equals("nvarchar"))
					data[SchemaTableModel.SIZE]= Integer.toString(size);
				else
					data[SchemaTableModel.SIZE]= new String("");
				if (type.equals("decimal"))
					data[SchemaTableModel.SCALE]=Integer.toString(scale);
				else
					data[SchemaTableModel.SCALE]= new String("");

				// Only columnNoNulls yields false, so columnNullableUnknown is shown as nullable.
				if (nullable == ResultSetMetaData.columnNoNulls)
					data[SchemaTableModel.NULLABLE]=new Boolean(false);
				else
					data[SchemaTableModel.NULLABLE]=new Boolean(true);

				data[SchemaTableModel.PRIMARYKEY]=new Boolean(primaryKey);

				data[SchemaTableModel.DEFAULT] 	  = default_value;
				data[SchemaTableModel.CONSTRAINT]= constraint;

				return data;
	}
	/**
	 * Enters edit mode and reloads the grants from the database, so edits start from current data.
	 * Firing on absModel makes the JTable redraw.
	 */
	public void Permission_Modify_Button_actionPerformed(ActionEvent e) {
			setEditable(true);

			permissionTableModel.removeAll();
			getViewPermission();
			absModel.fireTableChanged(new TableModelEvent(absModel));
			DbFrame.frame.setStatusDisc(res.getString("Start_modifying_view"));
	}

	/**
	 * Executes the pending permission changes and reloads the permission list.
	 */
	public void Permission_Confirm_Button_actionPerformed(ActionEvent e) {
		// Each pending change comes back as one SQL statement. The statements are joined with a
		// semicolon and newline and run as one batch.
		Vector vector = permissionTableModel. getUpdatingPermission(view_owner, view_name);
		StringBuffer query_sb= new StringBuffer();
		int count =vector.size();
		for (int i =0; i<count; i++)
			query_sb.append((String)vector.elementAt(i)).append(";\n");

		// With no changes, nothing is executed. If execution fails, the method returns and the
		// pane stays in edit mode with the edits kept; on success the cancel handler locks the tab
		// and reloads the grants.
		if ( query_sb.length() > 0 ){
			boolean result = DatabaseConnection.executeMultiSQL(query_sb.toString());
			if (!result){
				return;
			}
		}

		vector.removeAllElements();
		vector=null;
		Permission_Cancel_Button_actionPerformed(null);
	}

	/**
	 * Leaves edit mode and drops any unsaved edits by clearing the model and reloading it from the
	 * database, then redraws the table.
	 */
	public void Permission_Cancel_Button_actionPerformed(ActionEvent e) {
			setEditable(false);

			permissionTableModel.removeAll();
			getViewPermission();
			table.setForeground(Color.gray);
			absModel.fireTableChanged(new TableModelEvent(absModel));
			
			DbFrame.frame.setStatusDisc(res.getString("Cancel_modifying_view"));
	}
	
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked error, so callers need no
	 * try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
