package zenvedex.comp;

import zenvedex.resource.HelpResourceBundle;

import javax.help.CSH;
import javax.swing.JPanel;

/**
 * Panel that carries the JavaHelp ID of its screen: helpKey is looked up in helpres, and the ID
 * is set on the panel for context help. Without a help bundle (null, as when no help set is
 * shipped) the panel has no help ID.
 */
public class DbaPanel extends JPanel
{
  private String helpID = null;

  public DbaPanel(HelpResourceBundle helpres, String helpKey)
  {
    // helpKey is only read when a bundle is given; without one, getHelpIDString returns null.
    if(helpres != null)
    {
      helpID = helpres.getString(helpKey);
      CSH.setHelpIDString(this, helpID);
    }
  }

  public String getHelpIDString()
  {
    return helpID;
  }
}
