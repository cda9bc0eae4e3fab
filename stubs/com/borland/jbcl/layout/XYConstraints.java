/*
 * Stand-in for JBuilder's com.borland.jbcl.layout.XYConstraints (JBCL is served by no registry).
 * Only the members the project calls: a position and a size; a width or height of 0 or less
 * means the component's preferred size.
 */
package com.borland.jbcl.layout;

public class XYConstraints implements Cloneable, java.io.Serializable
{
    int x, y, width, height;

    public XYConstraints()
    {
        this(0, 0, 0, 0);
    }

    public XYConstraints(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
