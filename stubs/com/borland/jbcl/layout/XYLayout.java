/*
 * Stand-in for JBuilder's com.borland.jbcl.layout.XYLayout (JBCL is served by no registry).
 * Places each child at its XYConstraints; a width or height of 0 or less takes the child's
 * preferred size. The layout's size is the one given to the constructor, else the children's extent.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * Places each child at the position and size its XYConstraints give, with the layout's own width
 * and height fixed at construction. Both fields are final and the class has no getters or setters,
 * unlike JBCL's XYLayout, whose width and height are bean properties that can be read and changed
 * later.
 */
public class XYLayout implements LayoutManager2, java.io.Serializable
{
    private final int width;
    private final int height;
    private final Map<Component, XYConstraints> constraints = new HashMap<Component, XYConstraints>();

    public XYLayout()
    {
        this(0, 0);
    }

    public XYLayout(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    public void addLayoutComponent(Component comp, Object constr)
    {
        constraints.put(comp, constr instanceof XYConstraints ? (XYConstraints) constr : new XYConstraints());
    }

    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
        constraints.remove(comp);
    }

    private Rectangle bounds(Component comp)
    {
        XYConstraints c = constraints.get(comp);
        if (c == null)
            c = new XYConstraints();
        Dimension pref = (c.width <= 0 || c.height <= 0) ? comp.getPreferredSize() : null;
        return new Rectangle(c.x, c.y, c.width > 0 ? c.width : pref.width, c.height > 0 ? c.height : pref.height);
    }

    private Dimension size(Container parent)
    {
        synchronized (parent.getTreeLock())
        {
            Insets in = parent.getInsets();
            int w = width, h = height;
            if (w <= 0 || h <= 0)
            {
                int right = 0, bottom = 0;
                for (Component comp : parent.getComponents())
                {
                    if (!comp.isVisible())
                        continue;
                    Rectangle r = bounds(comp);
                    right = Math.max(right, r.x + r.width);
                    bottom = Math.max(bottom, r.y + r.height);
                }
                if (w <= 0)
                    w = right;
                if (h <= 0)
                    h = bottom;
            }
            return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
        }
    }

    public Dimension preferredLayoutSize(Container parent)
    {
        return size(parent);
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        return size(parent);
    }

    public Dimension maximumLayoutSize(Container parent)
    {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent)
    {
        synchronized (parent.getTreeLock())
        {
            Insets in = parent.getInsets();
            for (Component comp : parent.getComponents())
            {
                Rectangle r = bounds(comp);
                comp.setBounds(r.x + in.left, r.y + in.top, r.width, r.height);
            }
        }
    }

    public float getLayoutAlignmentX(Container parent)
    {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container parent)
    {
        return 0.5f;
    }

    public void invalidateLayout(Container parent)
    {
    }
}
