package dalravia.tableCell;

import wizard.ivftidx.IVFPhysicalRenderer;

import java.awt.Component;

/**
 * A path cell shown as a path field with a browse button: (parent) starts at the connected
 * database's directory, (parent, dir, maxLength) at dir, holding at most maxLength bytes.
 */
public class PhysicalRenderer extends IVFPhysicalRenderer {

    public PhysicalRenderer(Component parent_comp) {
        super(parent_comp);
    }

    /**
     * Both constructors pass their arguments on unchanged; everything else is inherited.
     */
    public PhysicalRenderer(Component parent_comp, String default_dir, int maxLength) {
        super(parent_comp, default_dir, maxLength);
    }
}
