/*
 * Collects the database, user and password, copies them into the shared StartDBDialog, and reads
 * that database's current journal keys into dio.origkeys before opening the journal page. The
 * combo box is filled from the database names in dmconfig.ini. Picking a database puts its default
 * user in the user field and clears the password. jbInit runs that same handler once, so the first
 * entry starts out filled. Focus goes to the password field.
 */
package zallalix.startDB;

import ElreMex.SmFrame;
import ElreMex.SmHelpButton;

import com.borland.jbcl.layout.VerticalFlowLayout;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.JdmConfig;
import zenvedex.String_array;
import zenvedex.ZenveDexDef;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.textField.CharField;
import zenvedex.textField.CharPasswordField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * First page of the start-database wizard: the database to start and the user that starts it.
 * Next reads the database's journal keys from dmconfig.ini.
 */
public class StartDB_DBName extends AbstractWizardPanel {
  private DBAResourceBundle res = new DBAResourceBundle(
      "svrmgrproperties.svrmgr.StartDBRes", LocaleManager.getLocale());
  private String title = res.getString("Start_database");
  private StartDBDialog dio = null;

  /**
   * The list of names is read once, when the page is built; databases added to dmconfig.ini later
   * appear only on a new page.
   */
  private JComboBox databaseName_ComboBox = new JComboBox(JdmConfig.getDatabaseNames("dmconfig.ini", false));
  private CharField userName_TextField = new CharField(128);
  private CharPasswordField password_TextField = new CharPasswordField(16);

  public StartDB_DBName(StartDBDialog dio) {
    try {
      this.dio = dio;
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    DbaButton next_Button = new DbaButton(new Dimension(80, 20),
        res.getString("Next"), 'N',
        DBAImageResource.getResource(this.getClass(), "/dbautimages/next.gif"),
        new ReflectionAction(this, "next_Button_actionPerformed"));
    DbaButton cancel_Button = new DbaButton(new Dimension(80, 20),
        res.getString("Cancel"), 'C',
        DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"),
        new ReflectionAction(this, "cancel_Button_actionPerformed"));
    SmHelpButton help_Button = new SmHelpButton();

    JPanel jpanel5 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel jpanel3 = new JPanel(new VerticalFlowLayout());
    JPanel jpanel7 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel jpanel8 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel jpanel9 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    WizardTextArea textArea = new WizardTextArea(this.title, res.getString("Choose_the_database"));
    JLabel jlabel3 = new JLabel(res.getString("Database"));
    JLabel jlabel4 = new JLabel(res.getString("User_name"));
    JLabel jlabel5 = new JLabel(res.getString("Password"));

    next_Button.setHorizontalTextPosition(SwingConstants.LEFT);
    databaseName_ComboBox.setPreferredSize(new Dimension(253, 20));
    userName_TextField.setPreferredSize(new Dimension(253, 20));
    password_TextField.setPreferredSize(new Dimension(253, 20));
    jlabel3.setPreferredSize(new Dimension(80, 20));
    jlabel4.setPreferredSize(new Dimension(80, 20));
    jlabel5.setPreferredSize(new Dimension(80, 20));
    databaseName_ComboBox.addActionListener(new ReflectionAction(this,
        "databaseName_ComboBox_actionPerformed"));

    jpanel5.add(next_Button);
    jpanel5.add(new EmptyPanel());
    jpanel5.add(cancel_Button);
    jpanel5.add(help_Button);
    jpanel7.add(jlabel3);
    jpanel7.add(databaseName_ComboBox);
    jpanel8.add(jlabel4);
    jpanel8.add(userName_TextField);
    jpanel9.add(jlabel5);
    jpanel9.add(password_TextField);
    jpanel3.add(jpanel7);
    jpanel3.add(jpanel8);
    jpanel3.add(jpanel9);

    setImage(DBAImageResource.getResource(getClass(), "/svrmgrimages/StartDB.jpg"));
    setButtonBar(jpanel5);
    setTextArea(textArea);
    setContent(jpanel3);

    SmFrame.frame.enableDialogHelp(this, help_Button, "wizard_StartDB_DBName", null);
    // Called directly with a null event, which the handler does not use, so the first selected
    // database fills the user field.
    databaseName_ComboBox_actionPerformed(null);
  }

  /**
   * The database's default user fills the user field.
   */
  public void databaseName_ComboBox_actionPerformed(ActionEvent e) {
    Object name = databaseName_ComboBox.getSelectedItem();
    // With no selection (an empty list) or no default user, the user field is left empty.
    String user = name == null ? null : JdmConfig.getDefaultUser(name.toString());
    userName_TextField.setText(user == null ? "" : user);
    // The password is cleared on every change of database, so one typed for another database is
    // never carried over.
    password_TextField.setText("");
  }

  public void cancel_Button_actionPerformed(ActionEvent e) {
    dio.dispose();
  }

  public void next_Button_actionPerformed(ActionEvent e) {
    // With nothing selected, for example when dmconfig.ini lists no database, Next does nothing.
    if (databaseName_ComboBox.getSelectedItem() == null) {
      return;
    }
    dio.DBName = databaseName_ComboBox.getSelectedItem().toString();
    dio.username = userName_TextField.getText();
    dio.password = new String(password_TextField.getPassword());

    // A fresh JournalKeys on every Next, so going back and choosing another database keeps no rows
    // from the first. If the section can't be read, all eight rows stay "" and the size stays
    // null.
    dio.origkeys = new StartDBDialog.JournalKeys();
    JdmConfig config = new JdmConfig();
    // A failed open is not reported; the wizard goes on with the empty keys.
    if (config.fileOpen("dmconfig.ini", dio.DBName, "r") == ZenveDexDef.RTN_OK) {
      String_array jnfil = (String_array) config.getPara("DB_JNFIL", 53504);
      // Copies at most the first eight files into the fixed eight slots. For example, ten files in
      // the file give slots 0..7, and the last two are dropped. A missing DB_JNFIL leaves all
      // slots "".
      for (int i = 0; jnfil != null && i < jnfil.size() && i < 8; i++) {
        dio.origkeys.DB_JNFIL[i] = jnfil.content[i];
      }
      dio.origkeys.DB_JNLSZ = (String) config.getPara("DB_JNLSZ", 4096);
      config.fileClose();
    }
    // Passes this page as the previous one, so Previous on the next page returns here with the
    // entries intact.
    dio.Next(new StartDB_NewJournal(dio, this));
  }

  public String getTitle() {
    return title;
  }

  /**
   * The user is normally filled in from the default user, so focus goes straight to the password.
   */
  public Component getFocusComponent() {
    return password_TextField;
  }
}
