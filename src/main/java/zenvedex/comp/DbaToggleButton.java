/*
 * Toggle button fixed at 110 by 24 pixels with no margin. When LocaleManager's language choice is
 * not 0, it appends its mnemonic in brackets to its text unless that letter already appears there
 * in either case.
 */
package zenvedex.comp;

import zenvedex.locale.LocaleManager;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class DbaToggleButton extends JToggleButton
{

  public DbaToggleButton()
  {  
      // Preferred, minimum and maximum sizes are equal, so layout managers that honour them can
      // neither stretch nor shrink the button.
      setPreferredSize(new Dimension(110,24));
      setMinimumSize(new Dimension(110,24));
      setMaximumSize(new Dimension(110,24));
      setMargin(new Insets(0,0,0,0));
  }

  public DbaToggleButton(String text, char mnemonic, ReflectionAction action, ImageIcon icon)
  {  this();
     setText(text);
     setMnemonic(mnemonic);
     addActionListener(action);
     setIcon(icon);
  }

  public DbaToggleButton(String text, char mnemonic, ImageIcon icon)
  {   this();
      setText(text);
      setMnemonic(mnemonic);
      setIcon(icon);
  }

  public void setMnemonic(char mnemonic)
  {  super.setMnemonic(mnemonic);
     if(LocaleManager.getLanguageChoice() != 0)
     {  String text = getText();
        String upper_t = text.toUpperCase();
        String lower_t = text.toLowerCase();

        // Example: text "Save" with mnemonic 's' stays "Save" because the lowercase copy contains
        // 's'; with 'x' it becomes "Save(x)".
        if(text.length() > 0) 
        { if(upper_t.indexOf(mnemonic) < 0 &&
             lower_t.indexOf(mnemonic) < 0)
               super.setText(new StringBuffer().append(text).append("(").append(mnemonic).append(")").toString());
        }
     }
  }

  public void setText(String text)
  {  if(getMnemonic() == 0 || LocaleManager.getLanguageChoice() == 0)
        super.setText(text);
     else if(LocaleManager.getLanguageChoice() != 0   )
     {  char mnemonic = (char)getMnemonic();
        String upper_t = text.toUpperCase();
        String lower_t = text.toLowerCase();

        // With a mnemonic set and a nonzero language choice, an empty string never reaches the
        // superclass, so the previous text stays.
        if(text.length() > 0)
        { if(upper_t.indexOf(mnemonic) < 0 &&
             lower_t.indexOf(mnemonic) < 0)
               super.setText(new StringBuffer().append(text).append("(").append(mnemonic).append(")").toString());
          else if(text.length() > 0)   
                super.setText(text);
        }
     }
  }

}
