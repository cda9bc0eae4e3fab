package zenvedex.comp;

import zenvedex.locale.LocaleManager;

import javax.swing.JMenuItem;

/**
 * Menu item whose label gets the mnemonic appended as "(M)" when LocaleManager reports a language
 * choice other than 0, like DbaRadioMenuItem.
 */
public class DbaMenuItem extends JMenuItem
{

  public DbaMenuItem()
  {}

  public void setMnemonic(char mnemonic)
  {
    super.setMnemonic(mnemonic);
    if(LocaleManager.getLanguageChoice() != 0)
    {
      String text = getText();
      // Unlike DbaButton, the suffix is added even when the label already contains the mnemonic
      // letter.
      if(text.length() > 0)
        super.setText(new StringBuffer().append(text).append("(").append(mnemonic).append(")").toString());
    }
  }

  public void setText(String text)
  {
    if(getMnemonic() == 0 || LocaleManager.getLanguageChoice() == 0)
      super.setText(text);
    else
    {
      char mnemonic = (char)getMnemonic();
      // Any label gets the suffix, an empty one included: "" becomes "(F)".
      super.setText(new StringBuffer().append(text).append("(").append(mnemonic).append(")").toString());
    }
  }
}
