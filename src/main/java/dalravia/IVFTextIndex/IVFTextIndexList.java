/*
 * Lists IVF text indexes through TextIndexList, for the whole database or, given an owner and
 * table, for one table, and adds a Rebuild button to the inherited button panel. Rebuild asks a
 * modal dialog for incremental or full, runs the statement through DatabaseConnection.executeSQL
 * and reports success on the status line.
 */
package dalravia.IVFTextIndex;

import dalravia.DatabaseConnection;
import dalravia.DbFrame;
import dalravia.DbaMenuBar;
import dalravia.TextIndex.TextIndexList;
import dalravia.TreeNode.DatabaseTreeNode;

import zenvedex.GuiUt;
import zenvedex.comp.DbaButton;
import zenvedex.comp.ReflectionAction;
import zenvedex.resource.DBAImageResource;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

/**
 * The IVF text indexes of the database, or of one table (its Ivf_Text_Index node); Create, Drop and
 * Rebuild (RebuildIVFTextIndexDlg asks incremental or full).
 */
public class IVFTextIndexList extends TextIndexList {

	public IVFTextIndexList() {
		// No owner or table is passed, which gives the database-wide list.
		super(DatabaseTreeNode.IVFTEXTINDEX, "ivftextindex.list", "Ivf_Text_Indexes", "IVF",
			"The_number_of_ivf_text_indexes_is", DbaMenuBar.IVFTEXTINDEX, null, null);
		addRebuildButton();
	}

	public IVFTextIndexList(String table_owner, String table_name) {
		// Owner and table are right-trimmed before they are passed on.
		super(DatabaseTreeNode.IVFTEXTINDEX, "ivftextindex.list", "Ivf_Text_Indexes", "IVF",
			"The_number_of_ivf_text_indexes_is", DbaMenuBar.IVFTEXTINDEX,
			GuiUt.rightTrim(table_owner), GuiUt.rightTrim(table_name));
		addRebuildButton();
	}

	/**
	 * The action calls Rebuild_Button_actionPerformed by name through ReflectionAction, so
	 * renaming that method breaks the button.
	 */
	private void addRebuildButton() {
		buttonPanel.add(new DbaButton(new Dimension(80, 20), DbFrame.frame.res.getString("Rebuild"), 'B',
			DBAImageResource.getResource(getClass(), "/jdbaimages/rebuild.gif"),
			new ReflectionAction(this, "Rebuild_Button_actionPerformed")), null);
	}

	/**
	 * Asks incremental or full, then REBUILD IVF TEXT INDEX "i" FOR "o"."t" [FULL].
	 */
	public void Rebuild_Button_actionPerformed(ActionEvent e) {
		int row = getSelectedRow();
		// Nothing happens when no row is selected.
		if (row < 0) return;
		String index = getIndexName(row);
		RebuildIVFTextIndexDlg dlg = new RebuildIVFTextIndexDlg(DbFrame.frame,
			DbFrame.frame.res.getString("Rebuild"), true, index);
		GuiUt.setCenterLocation(DbFrame.frame, dlg);
		// The dialog is modal, so show returns only after it closes; result and fullrb are read
		// before dispose.
		dlg.show();
		boolean result = dlg.result;
		boolean full = dlg.fullrb;
		dlg.dispose();
		// A cancelled dialog runs nothing.
		if (!result) return;
		// With index IX and full chosen this gives REBUILD IVF TEXT INDEX "IX" FOR followed by the
		// row's table text and FULL; the status line changes only when executeSQL returns true.
		if (DatabaseConnection.executeSQL("REBUILD IVF TEXT INDEX " + GuiUt.getIDString(index)
				+ " FOR " + getTableText(row) + (full ? " FULL" : ""))) {
			DbFrame.frame.setStatusDisc(DbFrame.frame.res.getString("Index_has_been") + " " + index);
		}
	}
}
