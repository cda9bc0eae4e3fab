/*
 * Tree over a DefaultTreeModel that, on a locale change, reloads the whole model so every node is
 * displayed anew, then restores the selection it held before.
 */
package zenvedex.comp;

import zenvedex.locale.LocaleChangeEvent;
import zenvedex.locale.LocaleChangeListener;
import zenvedex.locale.LocaleManager;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class DbaTree extends JTree implements LocaleChangeListener
{   private DefaultTreeModel model = null;
//==========================================================================
//  Constructor
//==========================================================================
    public DbaTree(DefaultTreeModel model)
    {   super(model);
        this.model = model;

    }


    public void finalize() throws Throwable
    {  LocaleManager.getLocaleManager().removeLocaleChangeListener(this);
       super.finalize();
    }

    public void localeChanged(LocaleChangeEvent e)
    { TreePath path = getSelectionPath();
      // reload fires a structure change from the root, which clears the selection; that is why the
      // path is read before the reload and restored after it.
      model.reload();
      setSelectionPath(path);
    }    
}
