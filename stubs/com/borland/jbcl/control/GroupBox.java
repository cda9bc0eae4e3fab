/*
 * Stand-in for JBuilder's com.borland.jbcl.control.GroupBox (JBCL is served by no registry):
 * a panel with a titled border.
 */
package com.borland.jbcl.control;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class GroupBox extends JPanel
{
    public GroupBox()
    {
        this("");
    }

    public GroupBox(String label)
    {
        setBorder(BorderFactory.createTitledBorder(label));
    }
}
