package dalravia;

import dalravia.MenuObject.CreateObjectPopupMenu;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.resource.HelpResourceBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.ResultSet;

import javax.help.CSH;
import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.WindowConstants;

/**
 * Main window of the database administration tool: the object tree on the left, the panel of the
 * selected object on the right, a status line below. main logs in first through LoginDlg.
 */
public class DbFrame extends JFrame implements LocaleChangeListener {

	/**
	 * The one frame; set first, because every node, menu item and panel reads it while it is
	 * built.
	 */
	public static DbFrame frame = null;
	/**
	 * startFrame, jbInit and exitTool all read this, so it has to be open before startFrame is
	 * called.
	 */
	public static DatabaseConnection conn_DatabaseConnection = null;
	/**
	 * Help IDs of the panels; stays null, as no help set is shipped.
	 */
	public static HelpResourceBundle helpres = null;
	/**
	 * Worked out once when the class is loaded.
	 */
	public static boolean isWindows = GuiUt.isWindows();

	public DBAResourceBundle res = null;
	public DefaultHelpBroker mainHB = null;
	public boolean isDBA = false;
	public boolean isResource = false;
	public boolean isLocalHost = true;
	/**
	 * Result set of the data a panel is browsing, closed when the panel leaves it.
	 */
	public ResultSet tableRS = null;
	public DbaPreference px = null;
	public TreePanel treePanel = null;
	public DbaMenuBar menubar = null;

	private JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	private JPanel contentArea = new JPanel(new BorderLayout());
	private Component contentPanel = null;
	private JLabel statusBar = new JLabel(" ");

	public static void main(String[] args) {
		// The frame is built before the dialog, because the dialog takes it as owner and its title
		// comes from frame.res.
		DbFrame frame = new DbFrame();
		LoginDlg dlg = new LoginDlg(frame, frame.res.getString("Login"), true);
		GuiUt.setCenterLocation(frame, dlg);
		dlg.show();
		// A failed or cancelled login ends the program before any window is built.
		if (!dlg.getResult()) {
			System.exit(0);
		}
		dlg.dispose();
		frame.startFrame();
	}

	/**
	 * Sets up what the login needs: the bundles, help broker and settings. The window itself is
	 * built by startFrame once a connection is open.
	 */
	public DbFrame() {
		frame = this;
		res = new DBAResourceBundle("jdbaproperties.dalravia.ToolRes", LocaleManager.getLocale());
		// Registered before any node, so res is swapped before the nodes re-read it.
		LocaleManager.getLocaleManager().addLocaleChangeListener(this);
		px = new DbaPreference();
		try {
			// With no help set found, mainHB stays null, the Help item is disabled and
			// enableDialogHelp does nothing.
			URL url = HelpSet.findHelpSet(getClass().getClassLoader(), "jdba.hs");
			if (url != null) {
				mainHB = (DefaultHelpBroker)new HelpSet(getClass().getClassLoader(), url).createHelpBroker();
			}
		} catch (Exception e) {
			// A help failure is only printed, so the tool still starts without help.
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Builds and shows the window for the database DbFrame.conn_DatabaseConnection is open on.
	 */
	public void startFrame() {
		// Copied from the connection once, here; later changes on the connection are not seen.
		isDBA = conn_DatabaseConnection.isDBA;
		isResource = conn_DatabaseConnection.isResource;
		isLocalHost = conn_DatabaseConnection.isLocalHost();
		try {
			jbInit();
		} catch (Exception e) {
			// A failure while building is only printed; the window is still packed and shown.
			e.printStackTrace();
		}
		pack();
		GuiUt.setCenterLocation(null, this);
		setVisible(true);
	}

	private void jbInit() throws Exception {
		setTitle(res.getString("Database_Administrator") + " - " + conn_DatabaseConnection.dbname);
		// Closing the window goes through exitTool, so the connection is closed before the program
		// ends.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exitTool();
			}
		});
		menubar = new DbaMenuBar();
		setJMenuBar(menubar);
		treePanel = new TreePanel(conn_DatabaseConnection.dbname);

		JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		DbaButton Create_Button = new DbaButton(
			new Dimension(80,20),
			res.getString("Create"),
			'C',
			DBAImageResource.getResource(getClass(),"/jdbaimages/create.gif"),
			new ReflectionAction(this, "Create_Button_actionPerformed"));
		toolbar.add(Create_Button);

		statusBar.setBorder(BorderFactory.createLoweredBevelBorder());
		splitPane.setLeftComponent(treePanel);
		splitPane.setRightComponent(contentArea);
		// pack() sizes the window from this preferred size; the tree gets the first 240 pixels.
		splitPane.setPreferredSize(new Dimension(900, 560));
		splitPane.setDividerLocation(240);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(toolbar, BorderLayout.NORTH);
		getContentPane().add(splitPane, BorderLayout.CENTER);
		getContentPane().add(statusBar, BorderLayout.SOUTH);
		treePanel.selectRoot();
	}

	/**
	 * The create list, shown under the toolbar's Create button.
	 */
	public void Create_Button_actionPerformed(ActionEvent e) {
		Component button = (Component)e.getSource();
		// Opens the popup right under the button: x 0, y the button's height.
		new CreateObjectPopupMenu().show(button, 0, button.getHeight());
	}

	/**
	 * Closes the connection and ends the program.
	 */
	public void exitTool() {
		// Disconnect first; System.exit would end the program before anything after it runs.
		conn_DatabaseConnection.disconnect();
		dispose();
		System.exit(0);
	}

	public static boolean isWindows() {
		return isWindows;
	}

	public DBAResourceBundle getResourceBundle() {
		return res;
	}

	public void localeChanged(LocaleChangeEvent e) {
		// Only res is replaced; texts already on screen keep the old language until they are read
		// again.
		res = new DBAResourceBundle("jdbaproperties.dalravia.ToolRes", LocaleManager.getLocale());
	}

	/**
	 * Shows the panel of the selected object in the right part of the window.
	 */
	public void setContentPanel(Component panel) {
		// Only one panel is shown at a time; revalidate and repaint are needed because the window
		// is already visible.
		contentArea.removeAll();
		contentPanel = panel;
		contentArea.add(panel, BorderLayout.CENTER);
		contentArea.revalidate();
		contentArea.repaint();
	}

	public Component getContentPanel() {
		return contentPanel;
	}

	public void setStatusDisc(String text) {
		statusBar.setText(text);
	}

	/**
	 * Gives the Help menu item the help ID of what is shown now.
	 */
	public void setHelpMenuitem(String helpid) {
		// A null ID leaves the previous help ID in place.
		if (helpid != null) {
			CSH.setHelpIDString(menubar.Help_Menuitem, helpid);
		}
	}

	/**
	 * Makes F1 on the component and its help button open the given help page, when a help set is
	 * loaded.
	 */
	public void enableDialogHelp(Component comp, HelpButton button, String helpid, HelpSet hs) {
		if (mainHB == null) {
			return;
		}
		CSH.setHelpIDString(comp, helpid);
		CSH.setHelpIDString(button, helpid);
		mainHB.enableHelpKey(comp, helpid, hs);
	}
}
