/*
 * Stand-in for JBuilder's com.borland.jbcl.layout.VerticalFlowLayout (JBCL is served by no registry).
 * Stacks the visible children top to bottom with the given gaps; alignment TOP, MIDDLE or BOTTOM
 * places the stack, horizontalFill stretches each child to the container's width, verticalFill
 * gives the last child the height that is left.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the visible children in one column, with alignment, gaps and fill flags fixed at
 * construction. The fields are final and the class has no getters or setters, unlike JBCL's
 * VerticalFlowLayout, whose alignment, gaps and fill flags are bean properties that can be read
 * and changed after it is built.
 */
public class VerticalFlowLayout implements LayoutManager, java.io.Serializable
{
    public static final int TOP = 0;
    public static final int MIDDLE = 1;
    public static final int BOTTOM = 2;

    private final int alignment;
    private final int hgap;
    private final int vgap;
    private final boolean horizontalFill;
    private final boolean verticalFill;

    public VerticalFlowLayout()
    {
        this(TOP, 5, 5, true, false);
    }

    public VerticalFlowLayout(int alignment)
    {
        this(alignment, 5, 5, true, false);
    }

    public VerticalFlowLayout(int alignment, int hgap, int vgap, boolean horizontalFill, boolean verticalFill)
    {
        this.alignment = alignment;
        this.hgap = hgap;
        this.vgap = vgap;
        this.horizontalFill = horizontalFill;
        this.verticalFill = verticalFill;
    }

    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
    }

    private Dimension size(Container parent, boolean preferred)
    {
        synchronized (parent.getTreeLock())
        {
            int w = 0, h = 0, n = 0;
            for (Component comp : parent.getComponents())
            {
                if (!comp.isVisible())
                    continue;
                Dimension d = preferred ? comp.getPreferredSize() : comp.getMinimumSize();
                w = Math.max(w, d.width);
                h += d.height;
                n++;
            }
            Insets in = parent.getInsets();
            return new Dimension(w + 2 * hgap + in.left + in.right,
                                 h + Math.max(0, n - 1) * vgap + 2 * vgap + in.top + in.bottom);
        }
    }

    public Dimension preferredLayoutSize(Container parent)
    {
        return size(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        return size(parent, false);
    }

    public void layoutContainer(Container parent)
    {
        synchronized (parent.getTreeLock())
        {
            Insets in = parent.getInsets();
            int width = parent.getWidth() - in.left - in.right - 2 * hgap;
            int height = parent.getHeight() - in.top - in.bottom;
            int used = size(parent, true).height - in.top - in.bottom;
            int y = in.top + vgap;
            if (!verticalFill && alignment == MIDDLE)
                y += Math.max(0, (height - used) / 2);
            else if (!verticalFill && alignment == BOTTOM)
                y += Math.max(0, height - used);
            Component last = null;
            for (Component comp : parent.getComponents())
                if (comp.isVisible())
                    last = comp;
            for (Component comp : parent.getComponents())
            {
                if (!comp.isVisible())
                    continue;
                Dimension d = comp.getPreferredSize();
                int w = horizontalFill ? width : Math.min(d.width, width);
                int h = d.height;
                if (verticalFill && comp == last)
                    h = Math.max(h, in.top + height - vgap - y);
                comp.setBounds(in.left + hgap, y, w, h);
                y += h + vgap;
            }
        }
    }
}
