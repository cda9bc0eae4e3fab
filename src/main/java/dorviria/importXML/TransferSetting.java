/*
 * Final wizard page of the XML import. The constructor builds the page, then getTables fills the
 * table list from the system catalog. Choosing a table runs table_ComboBox_actionPerformed, which
 * reads the table's columns into the shared editor model and fills the TransferCols grid with one
 * row per record field and its matched destination. Finish runs importRows, which builds one
 * parameterised INSERT from the grid and streams the file through a SAX handler, executing the
 * INSERT once per base element. It relies on dtd, sourceFileName, selectedBaseElement and
 * asAttribute, left on the shared ImXmlDialog by SourceXmlName, and on its connection.
 */
package dorviria.importXML;

import datatransfer.DataTransferFrame;
import datatransfer.HelpButton;

import dorviria.importText.TransferCols;
import dorviria.importText.TransferRowInfo;

import zenvedex.CommonUt.AbstractWizardPanel;
import zenvedex.CommonUt.EmptyPanel;
import zenvedex.CommonUt.WizardTextArea;
import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.SqlTypeDef;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.infoObject.ColumnInfoObject;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAImageResource;
import zenvedex.resource.DBAResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Last page of the XML import: chooses the destination table and, for each field of a record,
 * the column it goes to; Finish inserts every record of the file into the table.
 */
public class TransferSetting extends AbstractWizardPanel {
    private DBAResourceBundle res = new DBAResourceBundle("dttproperties.Import.dtt_ImportXmlRes", LocaleManager.getLocale());
    private String title = res.getString("Page_title_transferSetting");
    private ImXmlDialog imx = null;
    private AbstractWizardPanel previous = null;
    // false when the page could not be set up; the previous page then stays
    boolean initResult = false;

    JComboBox table_ComboBox = new JComboBox();
    /**
     * Owner and name of each table, at the same index as its entry in table_ComboBox.
     */
    private Vector owners = new Vector();
    private Vector names = new Vector();
    // the columns of the chosen table, and "none" for a field that is not imported
    private DefaultComboBoxModel columnModel = new DefaultComboBoxModel();
    /**
     * Added last to columnModel and used as the destination of a field with no matching column.
     */
    private ColumnInfoObject none = new ColumnInfoObject();
    TransferCols transferCols = new TransferCols();
    private JTable table = new JTable(transferCols);

    public TransferSetting(ImXmlDialog imx, AbstractWizardPanel previous) {
        try {
            this.imx = imx;
            this.previous = previous;
            jbInit();
            // Runs after jbInit, because the combo listener that jbInit installs fires when
            // getTables adds the first table.
            initResult = getTables();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        DbaButton back_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Previous"), 'P', DBAImageResource.getResource(this.getClass(), "/dbautimages/previous.gif"), new ReflectionAction(this, "back_Button_actionPerformed"));
        DbaButton finish_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Finish"), 'F', DBAImageResource.getResource(this.getClass(), "/dbautimages/finish.gif"), new ReflectionAction(this, "finish_Button_actionPerformed"));
        DbaButton cancel_Button = new DbaButton(new Dimension(80, 20), true, res.getString("Cancel"), 'C', DBAImageResource.getResource(this.getClass(), "/dbautimages/cancel.gif"), new ReflectionAction(this, "cancel_Button_actionPerformed"));
        HelpButton help_Button = new HelpButton();

        JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel panel6 = new JPanel(new BorderLayout());
        JPanel panel7 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        WizardTextArea area1 = new WizardTextArea(title, res.getString("Choose_the_table_and_columns"));
        JLabel jlabel1 = new JLabel(res.getString("Table"));
        JScrollPane scroll = new JScrollPane(table);

        jlabel1.setPreferredSize(new Dimension(80, 20));
        table_ComboBox.setPreferredSize(new Dimension(253, 20));
        table_ComboBox.addActionListener(new ReflectionAction(this, "table_ComboBox_actionPerformed"));
        // the records go into an existing table: only the destination of a field is chosen
        transferCols.isSchemaEditable = false;
        // Column 1 of the grid holds the destination; its editor shares columnModel, so refilling
        // the model for a new table changes the choices offered.
        table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox(columnModel)));
        scroll.setPreferredSize(new Dimension(400, 150));

        panel4.add(back_Button);
        panel4.add(finish_Button);
        panel4.add(new EmptyPanel());
        panel4.add(cancel_Button);
        panel4.add(help_Button);

        panel7.add(jlabel1);
        panel7.add(table_ComboBox);
        panel6.add(panel7, BorderLayout.NORTH);
        panel6.add(scroll, BorderLayout.CENTER);

        this.setImage(DBAImageResource.getResource(this.getClass(), "/dttimages/ImportXML.jpg"));
        this.setButtonBar(panel4);
        this.setTextArea(area1);
        this.setContent(panel6);

        DataTransferFrame.frame.enableDialogHelp(this, help_Button, "wizard_ImportXml_TransferSetting", null);
    }

    /**
     * Offers the user tables of the database; the first is chosen.
     */
    private boolean getTables() {
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = imx.connection.getDbConnection().createStatement();
            rs = stmt.executeQuery("SELECT TABLE_OWNER, TABLE_NAME FROM SYSTEM.SYSTABLE WHERE TABLE_TYPE = 'TABLE' ORDER BY TABLE_OWNER, TABLE_NAME");
            while (rs.next()) {
                owners.addElement(GuiUt.rightTrim(rs.getString(1)));
                names.addElement(GuiUt.rightTrim(rs.getString(2)));
                // Owner and name are stored before the item is added. Adding the first item to the
                // empty combo selects it and fires the action listener, which reads index 0 of
                // owners and names at once.
                table_ComboBox.addItem(owners.lastElement() + "." + names.lastElement());
            }
        } catch (SQLException sqle) {
            GuiUt.showSQLException(imx, null, sqle);
            // After a failed query the list keeps the tables read so far, and initResult becomes
            // false.
            return false;
        } finally {
            DbaObject.close(rs);
            DbaObject.close(stmt);
        }
        return true;
    }

    /**
     * Lists the fields of a record against the columns of the chosen table; a field goes to the
     * column of its name, whatever the letter case, or nowhere.
     */
    public void table_ComboBox_actionPerformed(ActionEvent e) {
        int index = table_ComboBox.getSelectedIndex();
        // Index is -1 while the list is empty.
        if (index < 0)
            return;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector columns = new Vector();
        try {
            stmt = imx.connection.getDbConnection().prepareStatement("SELECT COLUMN_NAME, TYPE_NAME, LENGTH, SCALE, NULLABLE FROM SYSTEM.SYSCOLUMN WHERE TABLE_OWNER = ? AND TABLE_NAME = ? ORDER BY COLUMN_ORDER");
            stmt.setString(1, (String) owners.elementAt(index));
            stmt.setString(2, (String) names.elementAt(index));
            rs = stmt.executeQuery();
            while (rs.next()) {
                ColumnInfoObject cio = new ColumnInfoObject();
                cio.name = GuiUt.rightTrim(rs.getString(1));
                cio.dataType = GuiUt.rightTrim(rs.getString(2)).toLowerCase();
                cio.type = SqlTypeDef.getDBMakerDataTypeToInt(cio.dataType);
                cio.precision = rs.getInt(3);
                cio.scale = rs.getInt(4);
                cio.nullable = rs.getShort(5) == 1;
                columns.addElement(cio);
            }
        } catch (SQLException sqle) {
            // After a failed query the grid is still rebuilt, with only the columns read before
            // the error.
            GuiUt.showSQLException(imx, null, sqle);
        } finally {
            DbaObject.close(rs);
            DbaObject.close(stmt);
        }

        columnModel.removeAllElements();
        for (int i = 0; i < columns.size(); i++)
            columnModel.addElement(columns.elementAt(i));
        // none goes last, so the table's own columns keep their catalog order at the top of the
        // editor's list.
        columnModel.addElement(none);

        transferCols.removeAll();
        Vector fields = getFields();
        for (int i = 0; i < fields.size(); i++) {
            String field = (String) fields.elementAt(i);
            // Example: fields id, name and note against columns ID and NAME map id to ID, name to
            // NAME and note to none. When several columns match, the last one wins, because the
            // loop does not stop at the first match.
            ColumnInfoObject dest = none;
            for (int j = 0; j < columns.size(); j++)
                if (((ColumnInfoObject) columns.elementAt(j)).name.equalsIgnoreCase(field))
                    dest = (ColumnInfoObject) columns.elementAt(j);
            // The row is added with no destination and then given dest through setValueAt at row
            // i. This holds because the grid was emptied and rows are added in field order.
            transferCols.addValue(new TransferRowInfo(field, (ColumnInfoObject) null, "", "", "", Boolean.TRUE));
            transferCols.setValueAt(dest, i, 1);
        }
        // One change event covers the whole rebuild.
        transferCols.fireTableDataChanged();
    }

    /**
     * The fields of a record: the child elements of the base element, or its attributes.
     */
    Vector getFields() {
        if (imx.asAttribute)
            return imx.dtd.getAttributes(imx.selectedBaseElement);
        return imx.dtd.getChildren(imx.selectedBaseElement);
    }

    public void back_Button_actionPerformed(ActionEvent e) {
        imx.Next(previous);
    }

    public void finish_Button_actionPerformed(ActionEvent e) {
        int count = 0;
        // Commits a destination still being chosen in the grid; otherwise importRows would read
        // the value from before the edit.
        if (table.isEditing())
            table.getCellEditor().stopCellEditing();
        try {
            count = importRows();
        } catch (SQLException sqle) {
            GuiUt.showSQLException(imx, null, sqle);
            return;
        } catch (Exception ex) {
            GuiUt.showErrorDlg(imx, res.getString("XML_file_does_not_parse") + "\n" + imx.sourceFileName, ex.getMessage());
            return;
        }
        // -1 means importRows has already shown its message, and the page stays open.
        if (count < 0)
            return;
        GuiUt.showInformationDlg(imx, GuiUt.mapStringForProperty(res.getString("Records_imported"), Integer.toString(count)));
        // The dialog closes only after a successful import; on any error the page stays open for
        // another try.
        imx.connection.disconnect();
        imx.dispose();
    }

    /**
     * Inserts each record of the file into the chosen table, the value of each field that has a
     * destination column as a parameter; a field a record lacks is NULL. Returns the number of
     * records inserted, or -1 when no field has a destination.
     */
    int importRows() throws Exception {
        int index = table_ComboBox.getSelectedIndex();
        final Vector sources = new Vector();
        StringBuffer columns = new StringBuffer();
        StringBuffer values = new StringBuffer();
        // Example: rows id to ID, note to none and name to NAME give columns from
        // GuiUt.getIDString of ID and NAME, values "?, ?", and sources [id, name]. Parameter 1
        // then takes a record's id and parameter 2 its name.
        for (int i = 0; i < transferCols.getRowCount(); i++) {
            ColumnInfoObject dest = (ColumnInfoObject) transferCols.getValueAt(i, 1);
            // A destination with an empty name takes no parameter.
            if (dest.name.length() == 0)
                continue;
            // The separator goes before every entry but the first, which is why sources is tested
            // before it is added to.
            if (sources.size() > 0) {
                columns.append(", ");
                values.append(", ");
            }
            sources.addElement(transferCols.getValueAt(i, 0));
            columns.append(GuiUt.getIDString(dest.name));
            values.append("?");
        }
        if (index < 0 || sources.size() == 0) {
            GuiUt.showErrorDlg(imx, res.getString("Choose_a_destination_column"), null);
            return -1;
        }
        String sql = "INSERT INTO " + GuiUt.getIDString((String) owners.elementAt(index)) + "." + GuiUt.getIDString((String) names.elementAt(index))
            + " (" + columns + ") VALUES (" + values + ")";
        final PreparedStatement stmt = imx.connection.getDbConnection().prepareStatement(sql);
        // An array, so the anonymous handler can count through a final reference.
        final int[] count = {0};
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(new File(imx.sourceFileName), new DefaultHandler() {
                // record is non-null only between the start and end tag of a base element. depth
                // counts the levels below it, so depth 1 is a field.
                private Hashtable record = null;
                private String field = null;
                private StringBuffer text = new StringBuffer();
                private int depth = 0;

                public void startElement(String uri, String localName, String qName, Attributes attrs) {
                    // An element with the base name inside a record is treated as a field or a
                    // deeper level, not as a new record.
                    if (record == null && qName.equals(imx.selectedBaseElement)) {
                        record = new Hashtable();
                        depth = 0;
                        // In attribute mode the record is complete at its start tag; child
                        // elements are still counted by depth but not stored.
                        if (imx.asAttribute)
                            for (int i = 0; i < attrs.getLength(); i++)
                                record.put(attrs.getQName(i), attrs.getValue(i));
                    } else if (record != null) {
                        depth++;
                        if (depth == 1) {
                            field = qName;
                            // Text is reset for each field and collected until its end tag,
                            // including the text of any elements nested inside the field.
                            text.setLength(0);
                        }
                    }
                }

                public void characters(char[] ch, int start, int length) {
                    if (field != null)
                        text.append(ch, start, length);
                }

                public void endElement(String uri, String localName, String qName) throws SAXException {
                    if (record == null)
                        return;
                    // At the end of the base element the record is inserted at once, so at most
                    // one record is held at a time.
                    if (depth == 0) {
                        try {
                            for (int i = 0; i < sources.size(); i++)
                                stmt.setString(i + 1, (String) record.get(sources.elementAt(i)));
                            stmt.executeUpdate();
                        } catch (SQLException sqle) {
                            // SAXException is the only checked exception this callback may throw,
                            // so the SQL error travels wrapped and is unwrapped below.
                            throw new SAXException(sqle);
                        }
                        // Counted only after executeUpdate returns.
                        count[0]++;
                        record = null;
                        return;
                    }
                    if (depth == 1 && !imx.asAttribute) {
                        // A field repeated within one record keeps its last value.
                        record.put(field, text.toString().trim());
                        field = null;
                    }
                    depth--;
                }
            });
        } catch (SAXException sax) {
            // Unwrapping lets finish_Button_actionPerformed show the SQL error rather than the
            // parse message.
            if (sax.getException() instanceof SQLException)
                throw (SQLException) sax.getException();
            throw sax;
        } finally {
            // Closed after success, an SQL error or a parse error alike.
            DbaObject.close(stmt);
        }
        return count[0];
    }

    public void cancel_Button_actionPerformed(ActionEvent e) {
        // As on the source page, only a live connection is disconnected.
        if (imx.connection != null) {
            if (imx.connection.isConnected) {
                imx.connection.disconnect();
            }
        }
        imx.dispose();
    }

    public String getTitle() {
        return title;
    }
}
