package zenvedex.comp;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.JTextPane;
import javax.swing.UIManager;

/**
 * Read-only text pane for the descriptions of wizard pages: a margin of the given width on every
 * side and a plain font of the given point size, on the panel background unless a colour is
 * given (the welcome pages use white).
 */
public class WizardTextPane extends JTextPane
{

  public WizardTextPane(int margin, int fontSize)
  {
    setEditable(false);
    setMargin(new Insets(margin, margin, margin, margin));
    // The float cast matters: deriveFont(float) changes the point size, whereas deriveFont(int)
    // would set the style.
    setFont(getFont().deriveFont((float)fontSize));
    // Takes the look and feel's Button.background colour as the background.
    setBackground(UIManager.getColor("Button.background"));
  }

  public WizardTextPane(int margin, int fontSize, String text)
  {
    this(margin, fontSize);
    setText(text);
  }

  public WizardTextPane(int margin, int fontSize, Color background)
  {
    this(margin, fontSize);
    // Applied after the default colour, so it replaces it.
    setBackground(background);
  }

  public WizardTextPane(int margin, int fontSize, Color background, String text)
  {
    this(margin, fontSize, background);
    setText(text);
  }
}
