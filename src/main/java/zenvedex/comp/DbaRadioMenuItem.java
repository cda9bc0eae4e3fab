/*
 * Radio-button menu item that, when LocaleManager reports a language choice other than 0, shows
 * its mnemonic in brackets after its text.
 */
package zenvedex.comp;

import zenvedex.locale.LocaleManager;

import javax.swing.JRadioButtonMenuItem;

public class DbaRadioMenuItem extends JRadioButtonMenuItem
{

  public DbaRadioMenuItem(String text, char mnemonic)
  {
    this();
    setText(text);
    setMnemonic(mnemonic);
  }

  public DbaRadioMenuItem(String text, char mnemonic, ReflectionAction action)
  {
    this();
    setText(text);
    setMnemonic(mnemonic);
    addActionListener(action);
  }

  public DbaRadioMenuItem()
  {}

  public void setMnemonic(char mnemonic)
  {
    super.setMnemonic(mnemonic);
    if(LocaleManager.getLanguageChoice() != 0)
    {
      // Example: text "Open" with mnemonic 'O' becomes "Open(O)". In the constructors setText runs
      // while the mnemonic is still 0, so the suffix is added here, once.
      String text = getText();
      if(text.length() > 0)
        super.setText(new StringBuffer().append(text).append("(").append(mnemonic).append(")").toString());
    }
  }

  public void setText(String text)
  {
    // Rebuilds the label from the text passed in, so replacing the text after a mnemonic is set
    // still gives a single suffix.
    if(getMnemonic() == 0 || LocaleManager.getLanguageChoice() == 0)
      super.setText(text);
    else
    if(LocaleManager.getLanguageChoice() != 0)
    {
      char mnemonic = (char)getMnemonic();
      super.setText(new StringBuffer().append(text).append("(").append(mnemonic).append(")").toString());
    }
  }
}
