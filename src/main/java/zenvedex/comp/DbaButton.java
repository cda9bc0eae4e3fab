package zenvedex.comp;

import zenvedex.locale.LocaleManager;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Button of a fixed size (80 x 20 pixels unless one is given) with no margin, whose label gets
 * the mnemonic appended as "(M)" when LocaleManager reports a language choice other than 0.
 */
public class DbaButton extends JButton
{

  public DbaButton()
  {
    this(new Dimension(80,20));
  }

  public DbaButton(Dimension size)
  {
    // Preferred, minimum and maximum are all set to size, so layouts can neither stretch nor
    // shrink the button.
    setPreferredSize(size);
    setMinimumSize(size);
    setMaximumSize(size);
    setMargin(new Insets(0,0,0,0));
  }

  /**
   * Every caller passes true; what false would change is not known, so the flag has no effect.
   */
  public DbaButton(Dimension size, boolean flag)
  {
    this(size);
  }

  public DbaButton(String text, char mnemonic, ReflectionAction action)
  {
    // The text is set before the mnemonic, so setMnemonic appends the suffix to the label just
    // set.
    this();
    setText(text);
    setMnemonic(mnemonic);
    addActionListener(action);
  }

  public DbaButton(Dimension size, String text, char mnemonic, ImageIcon icon, ReflectionAction action)
  {
    this(size);
    setText(text);
    setMnemonic(mnemonic);
    setIcon(icon);
    addActionListener(action);
  }

  public DbaButton(Dimension size, boolean flag, String text, char mnemonic, ImageIcon icon, ReflectionAction action)
  {
    this(size, text, mnemonic, icon, action);
  }

  public void setMnemonic(char mnemonic)
  {
    super.setMnemonic(mnemonic);
    // The "(M)" suffix is added only when the label does not already contain the mnemonic in
    // either case, as in DbaToggleButton.
    if(LocaleManager.getLanguageChoice() != 0)
    {
      String text = getText();
      // Both cases are checked, so mnemonic 'a' on the label "Add" adds no suffix.
      if(text.length() > 0 &&
         text.toUpperCase().indexOf(mnemonic) < 0 &&
         text.toLowerCase().indexOf(mnemonic) < 0)
        super.setText(new StringBuffer().append(text).append("(").append(mnemonic).append(")").toString());
    }
  }

  public void setText(String text)
  {
    if(getMnemonic() == 0 || LocaleManager.getLanguageChoice() == 0)
      super.setText(text);
    else
    {
      // Swing stores a letter mnemonic as its upper-case key code, so 'f' comes back as 'F'.
      char mnemonic = (char)getMnemonic();
      if(text.length() > 0 &&
         text.toUpperCase().indexOf(mnemonic) < 0 &&
         text.toLowerCase().indexOf(mnemonic) < 0)
        super.setText(new StringBuffer().append(text).append("(").append(mnemonic).append(")").toString());
      else
        super.setText(text);
    }
  }
}
