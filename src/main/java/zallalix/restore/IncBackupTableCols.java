package zallalix.restore;

import zenvedex.GuiUt;
import zenvedex.IncBackupFile;
import zenvedex.locale.LocaleManager;
import zenvedex.resource.DBAResourceBundle;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The incremental backups after the chosen full backup (IncBackupFile rows): restore it (check
 * box), backup id, backup file (editable), time. The rows taken before the restore time start
 * checked; the checked rows stay a leading run, as the page reads them.
 */
public class IncBackupTableCols extends AbstractTableModel
{
	private DBAResourceBundle res = new DBAResourceBundle("svrmgrproperties.svrmgr.ResWizard", LocaleManager.getLocale());
	private final String[] columnNames = {res.getString("Restore"), res.getString("Backup_ID"),
		res.getString("Incremental_Backup_File_Name"), res.getString("Time")};
	private final Class[] columnClasses = {Boolean.class, Integer.class, String.class, String.class};
	private Vector data = new Vector();
	/** The restore time in seconds since 1970. */
	private int rTime = 0;

	/**
	 * Set rTime before addAll. Rows already added keep their check marks.
	 */
	public void setRTime(int rTime)
	{
		this.rTime = rTime;
	}

	public void addAll(Vector incBackupFiles)
	{
		for (int i = 0; i < incBackupFiles.size(); i++)
		{
			IncBackupFile f = (IncBackupFile)incBackupFiles.elementAt(i);
			// A row starts checked when its backup time is at or before rTime: with rTime 1000,
			// backups at 900 and 1100 start checked and unchecked. The checked rows form a leading
			// run only if the rows come in time order.
			f.setValueAt(Boolean.valueOf(GuiUt.convertStrToTime((String)f.getValueAt(3)) <= rTime), 0);
			data.addElement(f);
		}
		fireTableDataChanged();
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public int getRowCount()
	{
		return data.size();
	}

	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	public Object getValueAt(int row, int col)
	{
		return ((IncBackupFile)data.elementAt(row)).getValueAt(col);
	}

	public Class getColumnClass(int c)
	{
		return columnClasses[c];
	}

	public boolean isCellEditable(int row, int col)
	{
		// Only the check box and the backup file can be edited.
		return col == 0 || col == 2;
	}

	/**
	 * Checking a row checks the rows before it, unchecking one unchecks the rows after it: the
	 * backups are restored in order.
	 */
	public void setValueAt(Object value, int row, int col)
	{
		((IncBackupFile)data.elementAt(row)).setValueAt(value, col);
		if (col == 0)
		{
			boolean b = ((Boolean)value).booleanValue();
			for (int i = 0; i < data.size(); i++)
			{
				// With five rows, checking row 2 checks rows 0 to 2, and unchecking row 2 unchecks
				// rows 2 to 4.
				if ((b && i < row) || (!b && i > row))
					((IncBackupFile)data.elementAt(i)).setValueAt(value, 0);
			}
			// Other rows may have changed too, so the whole table is refreshed.
			fireTableDataChanged();
		}
		else
			fireTableCellUpdated(row, col);
	}
}
