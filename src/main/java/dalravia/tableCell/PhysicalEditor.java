package dalravia.tableCell;

import wizard.ivftidx.IVFPhysicalEditor;

import java.awt.Component;

/**
 * Edits a path cell in a PhysicalRenderer-like path field; the typed or chosen text becomes the
 * cell value.
 */
public class PhysicalEditor extends IVFPhysicalEditor {

    public PhysicalEditor(Component parent_comp) {
        super(parent_comp);
    }

    /**
     * Both constructors pass their arguments on unchanged; all behaviour is inherited.
     */
    public PhysicalEditor(Component parent_comp, String default_dir, int maxLength) {
        super(parent_comp, default_dir, maxLength);
    }
}
